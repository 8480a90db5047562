package talneno.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file.
 */
public class SPTool {

    private static final String NAME = "talneno_sp";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** A new editor each call: the caller applies or commits it. */
    public static SharedPreferences.Editor getEdit(Context context) {
        return getSharedPreferences(context).edit();
    }
}
