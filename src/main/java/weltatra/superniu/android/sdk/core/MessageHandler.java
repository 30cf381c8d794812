/*
 * A Handler fixed to the main looper that passes each message to the callback, so the callback
 * always runs on the main thread, whichever thread sends the message.
 */
package weltatra.superniu.android.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler extends Handler {
    public interface MessageCallback {
        void handleMessage(Message m);
    }

    private final MessageCallback callback;

    public MessageHandler(Context context, MessageCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.handleMessage(msg);
    }
}
