/*
 * Keeps the last toast in a static field so the next call can cancel it before showing its own.
 */
package com.lansadex.agent.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 同一时间只显示一个 Toast，新的替换旧的
 */
public class SingleToast {
    private static Toast sToast;

    public static void showToast(Context context, String msg) {
        if (sToast != null) {
            sToast.cancel();
        }
        // Built on the application context, so the static field never holds an activity.
        sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
