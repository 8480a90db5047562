/*
 * Shows the lb_demo layout without a title bar. It hands the LB view found there an LB.Ido
 * callback: setViewList returns a list holding one view inflated from lay1, and the other two
 * callbacks have empty bodies.
 */
package talneno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

import talneno.android.R;
import talneno.view.LB;

public class LBDemo extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; Android throws if a window feature
		// is requested after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lb_demo);
		LB lbbb=(LB)findViewById(R.id.lbBB);
		lbbb.create(new LB.Ido() {
            @Override
            public ArrayList<View> setViewList() {
                ArrayList<View> viewList = new ArrayList<View>();
                    // Inflating with a null root means no parent layout params are applied to
                    // lay1's root view.
                    viewList.add(LayoutInflater.from(LBDemo.this).inflate(R.layout.lay1, null));
                return viewList;
            }

            @Override
            public void gundongjt(int position) {

            }

            @Override
            public void finishtodo() {

            }

        });
		
		
	}
}
