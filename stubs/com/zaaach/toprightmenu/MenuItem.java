// Stand-in for TopRightMenu's item (com.zaaach.toprightmenu.MenuItem), not available here.
// Working replacement: an icon resource and a text, shown as one row of TopRightMenu.
package com.zaaach.toprightmenu;

public class MenuItem {

    private final int icon;
    private final String text;

    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
