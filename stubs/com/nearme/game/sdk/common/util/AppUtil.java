/* Stand-in for the channel SDK's process helper: it finishes the Activity and leaves the JVM running. */
package com.nearme.game.sdk.common.util;

import android.app.Activity;
import android.content.Context;

public class AppUtil {
    public static void exitGameProcess(Context context) {
        ((Activity) context).finish();
    }
}
