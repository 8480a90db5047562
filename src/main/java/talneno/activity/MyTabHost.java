/*
 * A four-tab screen whose tab bar is a RadioGroup, not the TabHost's own widgets. onCreate
 * registers this activity as the group's listener and builds the tabs in initTab. Child activities
 * run inside a LocalActivityManager, which onResume must forward resume events to. Checking a
 * radio button maps its id to tab index 0 to 3. An "index" string extra in the launching intent
 * can also pick the tab. The back key is intercepted to show a confirm dialog whose buttons either
 * finish the activity or just dismiss it.
 */
package talneno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import talneno.android.R;
import talneno.common.Utility;

/**
 * Hosts four tabs, each running a BaiduMap (an empty screen), and asks before finishing on back.
 * A tab running this activity again would build its own tabs without end.
 */
public class MyTabHost extends Activity implements RadioGroup.OnCheckedChangeListener {
	private RadioGroup mainTab;
	private RadioButton RadioButton0, RadioButton1, RadioButton2,
			RadioButton3;
	private TabHost.TabSpec tabSpec;
	private TabHost tabHost;
	LocalActivityManager mLocalActivityManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		mainTab = (RadioGroup) findViewById(R.id.main_tab);
		mainTab.setOnCheckedChangeListener(this);
		RadioButton0 = (RadioButton) findViewById(R.id.radio_button0);
		RadioButton1 = (RadioButton) findViewById(R.id.radio_button1);
		RadioButton2 = (RadioButton) findViewById(R.id.radio_button2);
		RadioButton3 = (RadioButton) findViewById(R.id.radio_button3);

		// initTab must come first, because setCurrentTab returns silently while tabHost is still
		// null.
		initTab(savedInstanceState);

		setCurrentTab(0);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// The same launching intent is read on every resume, so an extra of "2" switches back to
		// the third tab each time. A non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		String index = getIntent().getStringExtra("index");
		if (!TextUtils.isEmpty(index)) {
			setCurrentTab(Integer.parseInt(index));
		}
		mLocalActivityManager.dispatchResume();
	}

	void initTab(Bundle savedInstanceState) {
		tabHost = (TabHost) findViewById(R.id.tabHost);
		// The second argument puts the manager in single mode, keeping only one started child
		// activity at a time.
		mLocalActivityManager = new LocalActivityManager(this, true);
		mLocalActivityManager.dispatchCreate(savedInstanceState);
		// setup with the manager is required before adding tabs whose content is an Intent;
		// without it addTab throws IllegalStateException.
		tabHost.setup(mLocalActivityManager);
		// The add order fixes the indices: A is 0 through D is 3, matching the radio mapping in
		// onCheckedChanged.
		tabSpec = tabHost.newTabSpec("A");
		tabSpec.setIndicator("A");
		// Each tab launches BaiduMap as its content.
		tabSpec.setContent(new Intent(this, BaiduMap.class));
		tabHost.addTab(tabSpec);
		tabSpec = tabHost.newTabSpec("B");
		tabSpec.setIndicator("B");
		tabSpec.setContent(new Intent(this, BaiduMap.class));
		tabHost.addTab(tabSpec);
		tabSpec = tabHost.newTabSpec("C");
		tabSpec.setIndicator("C");
		tabSpec.setContent(new Intent(this, BaiduMap.class));
		tabHost.addTab(tabSpec);
		tabSpec = tabHost.newTabSpec("D");
		tabSpec.setIndicator("D");
		tabSpec.setContent(new Intent(this, BaiduMap.class));
		tabHost.addTab(tabSpec);
	}

	void setCurrentTab(int position) {
		if (tabHost == null) {
			return;
		}
		tabHost.setCurrentTab(position);
	}

	/**
	 * setCompoundDrawables uses the drawable's current bounds, so setBounds is needed. The box
	 * runs from (1,1) to (dp2Px(65), dp2Px(20)), and the image is placed above the button text.
	 */
	void setRadioStyle(RadioButton radiobutton, int id) {
		Drawable drawable = this.getResources().getDrawable(id);
		drawable.setBounds(1, 1, Utility.dp2Px(65),Utility.dp2Px(20));
		radiobutton.setCompoundDrawables(null, drawable, null, null);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id leaves the current tab unchanged.
		if (checkedId == R.id.radio_button0) {
			setCurrentTab(0);
		} else if (checkedId == R.id.radio_button1) {
			setCurrentTab(1);
		} else if (checkedId == R.id.radio_button2) {
			setCurrentTab(2);
		} else if (checkedId == R.id.radio_button3) {
			setCurrentTab(3);
		}
	}

/**
 * Holds the last back-key dialog so a second one is not stacked on a showing one.
 */
AlertDialog alertDialog;
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		  if(event.getKeyCode()==KeyEvent.KEYCODE_BACK)
		  {
		  // While the dialog is up the event is returned unhandled and super is not called.
		  if (alertDialog != null && alertDialog.isShowing()) {									
				return false;
			}
		 // The callback's alertDialog parameter shadows this field. Inside the click listeners it
		 // refers to the dialog that was passed to setView.
		 alertDialog = Utility. showD(MyTabHost.this, R.layout.tc, new Utility.Iview() {	
						@Override
						public void setView(View view, final AlertDialog alertDialog) {
						   Button qd=(Button)view.findViewById(R.id.qd);
						   Button qx=(Button)view.findViewById(R.id.qx);
						     qd.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
													   alertDialog.dismiss();
													   MyTabHost.this.finish();
													}
						     });
						   qx.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
									      alertDialog.dismiss();
											}
						   });
						}
					});
		  // Consuming the back key keeps the default back handling from finishing the activity;
		  // only the confirm button finishes it.
		  return true;
		  }
		return super.dispatchKeyEvent(event);
	}
	
}
