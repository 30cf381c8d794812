/*
 * Checks under Robolectric what the channel helper reports to the listener, stores in GameConfig
 * and passes to the stub channel SDK and the loopback back end. setUp resets the singletons,
 * builds an Activity launched with the game-center extra, initialises the helper with game id 12
 * and secret "k", and leaves the server running with an empty queue. Each listener result is
 * recorded as "code message", so index 0 holds the init report whenever initSdk ran first. Steps
 * whose work is posted to the main looper are followed by idle before any assertion.
 */
package weltatra.superniu.android.sdk.oppo;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;

import com.nearme.game.sdk.GameCenterSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import gameserver.UserApiServer;
import weltatra.superniu.android.sdk.config.GameConfig;
import weltatra.superniu.android.sdk.config.ServerConfig;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;
import weltatra.superniu.android.sdk.open.NiuSuperSDKListener;
import weltatra.superniu.android.sdk.open.NiuSuperUpLoadData;
import weltatra.superniu.android.sdk.open.NiuSuperUserInfo;
import weltatra.superniu.android.sdk.open.WeltatraSuper;
import weltatra.superniu.android.sdk.util.ToastUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OppoChannelHelperTest {
    private final List<String> results = new ArrayList<String>();
    private Activity activity;
    private OppoChannelHelper helper;

    @Before
    public void setUp() throws Exception {
        // Robolectric keeps static fields from one test to the next.
        for (Class<?> c : Arrays.asList(OppoChannelHelper.class, GameConfig.class, NiuSuperUserInfo.class, GameCenterSDK.class)) {
            // Only fields named instance are cleared. GameCenterSDK's static secret and ssoid
            // counter and ToastUtil's context carry over between tests, so ssoids vary and the
            // login test compares against GameConfig rather than a fixed number.
            setInstance(c, null);
        }
        // The stub's isFromGameCenter reads this extra, so every test sees a launch from the game
        // center.
        activity = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra(GameCenterSDK.EXTRA_FROM_GAME_CENTER, true)).setup().get();
        helper = OppoChannelHelper.getInstance();
        // The values 12 and "k" come back in the sign check below as the first and last parts of
        // the signed text.
        helper.init(activity, 12, "k", 30001, new NiuSuperSDKListener() {
            @Override
            public void finishProcess(int code, Bundle bundle) {
                results.add(code + " " + bundle.getString("supersdkmsg"));
            }
        });
        UserApiServer.start(ServerConfig.getInstance().getBaseUrl());
        // start does nothing once the server runs; clearing drops forms left by earlier tests, so
        // each poll sees this test's upload.
        UserApiServer.RECEIVED.clear();
    }

    @Test
    public void initStartsSdkAndReportsSuccess() {
        helper.initSdk();
        // The init report arrives synchronously, with no idle needed.
        assertEquals(Arrays.asList("66173005 初始化成功"), results);
        assertTrue(helper.isFromGameCenter(activity));
    }

    @Test
    public void loginSavesUserAndUploadsChannelInfo() throws Exception {
        helper.initSdk();
        helper.login(activity);
        // Runs the stub's posted user-info reply; the login result only reaches the listener after
        // that.
        idle();
        assertEquals("66173000 登录成功", results.get(1));
        assertTrue(WeltatraSuper.getInstance().isLogined());
        // Blocks up to ten seconds for the background POST; on a timeout form is null and the next
        // line fails the test.
        Map<String, String> form = UserApiServer.RECEIVED.poll(10, TimeUnit.SECONDS);
        assertEquals(GameConfig.getInstance().getUserId(), form.get("userid2"));
        // The stub's user info has an empty channel, and the test expects it sent as "0".
        assertEquals("0", form.get("channel"));
    }

    @Test
    public void loginBeforeInitOrRefusedReportsNoLogin() {
        helper.login(activity);
        idle();
        // Before initSdk, login is expected to reach the listener not at all.
        assertTrue(results.isEmpty());

        helper.initSdk();
        // An empty secret makes the stub's doLogin fail with 1004, which the test expects as
        // "message - code" at index 1, after the init report.
        GameCenterSDK.init("", activity);
        helper.login(activity);
        assertEquals("66173009 sdk not initialized - 1004", results.get(1));
        assertNull(GameConfig.getInstance().getUserId());
    }

    @Test
    public void channelUploadSendsEmptyPartsAsZeroAndSigns() throws Exception {
        GameConfig.getInstance().setUserId("u1");
        OppoChannelHelper.uploadLoginChannelInfo("c1", "");
        Map<String, String> form = UserApiServer.RECEIVED.poll(10, TimeUnit.SECONDS);
        assertEquals("0", form.get("adid"));
        // The signed text is game id, user id, channel, adid and timestamp followed by the secret,
        // joined with no separators: "12" + "u1" + "c1" + "0" + timestamp + "k", hashed as in
        // DigestUtil.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("12u1c10" + form.get("timestamp") + "k").getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), form.get("sign"));
    }

    @Test
    public void payBuildsOrderAndReportsUnpaid() {
        helper.pay(activity, order(), true, "");
        idle();
        // The stub always fails payment with 1010, and the test expects the failure code and
        // message joined by "_" after the prefix.
        assertEquals(Arrays.asList("66173013 支付失败：1010_unpaid: billing is not available"), results);
        // Expected as 6 from payAmount times 100 from goodMultiple.
        assertEquals(600, GameCenterSDK.getInstance().lastPayInfo.amount);
    }

    @Test
    public void payWithoutStateOrCallbackUrlOnlyToasts() {
        // With the state false, only a toast of the given message is expected.
        helper.pay(activity, order(), false, "下单失败");
        idle();
        assertEquals("下单失败", ShadowToast.getTextOfLatestToast());

        final Resources res = activity.getResources();
        // Replaces ToastUtil's context so that the string resource oppo_app_hui resolves to empty
        // text while every other lookup stays normal.
        ToastUtil.init(new ContextWrapper(activity) {
            @Override
            public Resources getResources() {
                return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public CharSequence getText(int id) {
                        return id == res.getIdentifier("oppo_app_hui", "string", getPackageName()) ? "" : super.getText(id);
                    }
                };
            }
        });
        helper.pay(activity, order(), true, "");
        idle();
        // With that resource empty, pay is expected to toast a data error and never call doPay;
        // lastPayInfo is null because setUp made a fresh stub instance.
        assertEquals("支付数据错误[callbak]", ShadowToast.getTextOfLatestToast());
        assertNull(GameCenterSDK.getInstance().lastPayInfo);
    }

    @Test
    public void roleReportStoresAndReports() {
        NiuSuperUpLoadData data = new NiuSuperUpLoadData();
        data.setRoleId("r1");
        data.setServerID("s1");
        // The role report is synchronous, so it is checked without idle.
        helper.uploadGameData(activity, data);
        assertEquals("r1", GameConfig.getInstance().getRoleId());
        assertEquals("s1", GameCenterSDK.getInstance().lastReport.serverId);
    }

    @Test
    public void logoutClearsLoginButKeepsGame() throws Exception {
        // Logging out before any login is expected to toast and report nothing to the listener.
        helper.logout(activity);
        idle();
        assertEquals("未登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());

        helper.initSdk();
        helper.login(activity);
        idle();
        // Waits for the login upload to reach the server before logging out.
        UserApiServer.RECEIVED.poll(10, TimeUnit.SECONDS);
        helper.logout(activity);
        // Index 2 follows the init and login reports.
        assertEquals("66173001 注销成功", results.get(2));
        assertFalse(WeltatraSuper.getInstance().isLogined());
        assertNull(GameConfig.getInstance().getUserId());
        // The game id survives because GameConfig.clear copies gameId, appSecret and platform into
        // the new instance.
        assertEquals(12, GameConfig.getInstance().getGameId());
    }

    @Test
    public void exitFinishesAfterInitOnly() {
        helper.exitSdk(activity);
        // Before initSdk, exit is expected to leave the Activity running.
        assertFalse(activity.isFinishing());

        helper.initSdk();
        helper.exitSdk(activity);
        assertEquals("66173010 退出游戏", results.get(1));
        // The stub's onExit confirms at once, so no user step is needed before the Activity
        // finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stateAndSmallCalls() {
        helper.updateLoginState(true);
        assertTrue(WeltatraSuper.getInstance().isLogined());
        GameConfig.getInstance().setUserId("null");
        // The literal text "null" counts as no user id, as in StringUtil.isNull.
        assertFalse(helper.hasValidUserId());
        GameConfig.getInstance().setUserId("u1");
        assertTrue(helper.hasValidUserId());
        helper.checkFromGameCenter(activity);
        assertTrue(helper.isFromGameCenter(activity));
        helper.showGoBackGameToast();
        // Comparing the whole list shows that only showGoBackGameToast reached the listener in
        // this test.
        assertEquals(Arrays.asList("66173012 返回游戏"), results);
    }

    private static NiuSuperPayParams order() {
        NiuSuperPayParams params = new NiuSuperPayParams();
        params.setNiuOrderId("o1");
        params.setPayAmount(6);
        params.setGoodMultiple(100);
        return params;
    }

    /**
     * Sets a static field named instance through reflection and throws if the class has none.
     */
    private static void setInstance(Class<?> c, Object value) throws Exception {
        Field f = c.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Runs everything posted to the paused main looper, such as toasts and the stub's user-info
     * reply.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
