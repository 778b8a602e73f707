/*
 * Builds a short toast from a string resource; the caller must still call show().
 */
package com.raltetix.news.hdrb.weiget;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static Toast makeText(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }
}
