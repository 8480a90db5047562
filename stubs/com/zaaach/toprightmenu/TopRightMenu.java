// Stand-in for TopRightMenu (com.zaaach.toprightmenu.TopRightMenu and its OnMenuItemClickListener), not
// available here. Working replacement written from its caller: a PopupWindow shown at an anchor, listing each
// item's icon and text in a column; tapping an item dismisses the popup and calls back with its position.
package com.zaaach.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TopRightMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private final Activity activity;
    private final List<MenuItem> menuItems = new ArrayList<>();
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * The height defaults to WRAP_CONTENT here, unlike TopRightMenu, which defaults to a height of
     * 480.
     */
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OnMenuItemClickListener listener;
    private PopupWindow popupWindow;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }

    public TopRightMenu setHeight(int height) {
        this.height = height;
        return this;
    }

    public TopRightMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> items) {
        menuItems.addAll(items);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This stub never dims the background and shows the popup without an animation style, whereas
     * TopRightMenu does both by default.
     */
    public TopRightMenu showAsDropDown(View anchor, int xoff, int yoff) {
        dismiss();
        popupWindow = new PopupWindow(buildContent(), width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, xoff, yoff);
        return this;
    }

    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private View buildContent() {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(12);
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem item = menuItems.get(i);
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);

            ImageView icon = new ImageView(activity);
            icon.setImageResource(item.getIcon());
            row.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));

            TextView text = new TextView(activity);
            text.setText(item.getText());
            text.setTextColor(Color.DKGRAY);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setPadding(padding, 0, 0, 0);
            row.addView(text);

            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onMenuItemClick(position);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        return scroll;
    }

    private int dp(int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
