/*
 * An activity that only passes onCreate to its superclass and sets no layout. No code here assigns
 * or reads its button, first-location flag or radio listener.
 */
package talneno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;

public class BaiduMap extends Activity
{
    Button requestLocButton;
    boolean isFirstLoc = true;// 是否首次定位
    RadioGroup.OnCheckedChangeListener radioButtonListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

}
