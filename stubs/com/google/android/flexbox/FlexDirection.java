// Stand-in for Flexbox's direction values (com.google.android.flexbox.FlexDirection), not available here.
// Same values as Flexbox defines them.
package com.google.android.flexbox;

public final class FlexDirection {

    public static final int ROW = 0;
    public static final int ROW_REVERSE = 1;
    public static final int COLUMN = 2;
    public static final int COLUMN_REVERSE = 3;

    private FlexDirection() {
    }
}
