/*
 * Keeps one static Context from init, and every other method reads it, so init must come first or
 * these calls throw. showToast posts to the main looper, so background threads may call it; under
 * Robolectric the toast appears only after the looper is idled. Strings are looked up by resource
 * name.
 */
package weltatra.superniu.android.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    private static Context context = null;

    public static void init(Context c) {
        context = c;
    }

    public static Context getContext() {
        return context;
    }

    public static void showToast(final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The context is read when the task runs, not when showToast is called.
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String getString(String name) {
        return getString(getStringId(name));
    }

    public static String getString(int id) {
        // Context.getString goes through getResources, which is why the test can swap in a
        // ContextWrapper with its own Resources to change what a name resolves to.
        return context.getString(id);
    }

    public static int getStringId(String name) {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
