/*
 * Callback through which results reach the game: a numeric code and a Bundle whose "supersdkmsg"
 * string holds the message text.
 */
package weltatra.superniu.android.sdk.open;

import android.os.Bundle;

public interface NiuSuperSDKListener {
    void finishProcess(int code, Bundle bundle);
}
