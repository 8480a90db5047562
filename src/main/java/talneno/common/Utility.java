package talneno.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.util.Locale;
import java.util.Random;

/**
 * Small helpers shared by the screens: dialogs and popups built from a layout, toasts, logs.
 */
public class Utility {

    private static final String TAG = "Utility";

    /** Gets the inflated view of a dialog built by showD. */
    public interface Iview {
        void setView(View view, AlertDialog alertDialog);
    }

    /** Gets the inflated view of a dialog built by showD2. */
    public interface Iview2 {
        void setView(View view, Dialog dialog);
    }

    /** Gets the inflated view of a popup built by showPW. */
    public interface IviewP {
        void setView(View view, PopupWindow window);
    }

    /** Uses the system display density, so no context is needed. */
    public static int dp2Px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** An AlertDialog holding the layout; iview is called before the dialog shows. */
    public static AlertDialog showD(Activity activity, int layout, Iview iview) {
        View view = activity.getLayoutInflater().inflate(layout, null);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(view).create();
        iview.setView(view, alertDialog);
        alertDialog.show();
        return alertDialog;
    }

    /** A plain Dialog without title holding the layout; iview is called before the dialog shows. */
    public static Dialog showD2(Activity activity, int layout, Iview2 iview) {
        View view = activity.getLayoutInflater().inflate(layout, null);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        iview.setView(view, dialog);
        dialog.show();
        return dialog;
    }

    /**
     * A full-width popup of the given height shown at the bottom of the anchor's window; a touch
     * outside or back dismisses it.
     */
    public static PopupWindow showPW(Activity activity, int layout, View anchor, int height, IviewP iview) {
        View view = activity.getLayoutInflater().inflate(layout, null);
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        iview.setView(view, window);
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        return window;
    }

    /** The device language code, e.g. "en" or "ja". */
    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** A random string of letters and digits of the given length. */
    public static String getRandom(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static void showLogTest(String text) {
        Log.d(TAG, text);
    }

    /** Not shown yet: the caller shows it. */
    public static ProgressDialog getProgressDialog(Context context, String text) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(text);
        return progressDialog;
    }

    public static void closeProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
