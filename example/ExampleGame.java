/*
 * Drives the channel helper through one full session inside a single Robolectric test that asserts
 * nothing and prints what happens instead: each listener result, any new toast, and the back end's
 * copy of each form it receives. The order of calls matters. helper.init supplies the listener,
 * the loopback server must be running before login so the login upload has somewhere to go, and
 * idle follows each step that posts work to the main looper.
 */
import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import gameserver.UserApiServer;
import weltatra.superniu.android.sdk.config.ServerConfig;
import weltatra.superniu.android.sdk.oppo.OppoChannelHelper;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;
import weltatra.superniu.android.sdk.open.NiuSuperSDKListener;
import weltatra.superniu.android.sdk.open.NiuSuperUpLoadData;

import static org.robolectric.Shadows.shadowOf;

// Plays the game's part under Robolectric: init, login, role report, pay, logout and exit.
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    @Test
    public void play() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OppoChannelHelper helper = OppoChannelHelper.getInstance();
        helper.init(activity, 1001, "example-game-secret", 30001, new NiuSuperSDKListener() {
            @Override
            public void finishProcess(int code, Bundle bundle) {
                // Both the example and the test read the message text under the Bundle key
                // "supersdkmsg".
                System.out.println("[listener] " + code + " " + bundle.getString("supersdkmsg"));
            }
        });
        // getBaseUrl reads a string resource through ToastUtil's stored context, so that context
        // must already be set when this line runs.
        UserApiServer.start(ServerConfig.getInstance().getBaseUrl());
        helper.initSdk();
        helper.login(activity);
        idle();
        // Blocks for up to ten seconds until the login upload's form arrives, which lets the
        // background POST finish before the next steps; on a timeout poll just returns null and
        // the run goes on.
        UserApiServer.RECEIVED.poll(10, TimeUnit.SECONDS);

        NiuSuperUpLoadData role = new NiuSuperUpLoadData();
        role.setRoleId("r1");
        role.setRoleName("勇者");
        role.setRoleLevel(12);
        role.setServerID("s1");
        helper.uploadGameData(activity, role);

        NiuSuperPayParams order = new NiuSuperPayParams();
        order.setNiuOrderId("order-1");
        order.setPayAmount(6);
        // The test expects these two values, 6 and 100, to become a channel PayInfo amount of 600.
        order.setGoodMultiple(100);
        helper.pay(activity, order, true, "");
        idle();
        // With the state false and a message, the test expects only a toast of that message.
        helper.pay(activity, order, false, "订单创建失败");
        idle();
        helper.logout(activity);
        helper.exitSdk(activity);
        idle();
    }

    /**
     * Counts the toasts before running the queued main-looper tasks, then prints the latest one
     * only if the count rose; when several toasts appear in one idle, only the last is printed.
     */
    private static void idle() {
        int shown = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.shownToastCount() > shown) {
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }
}
