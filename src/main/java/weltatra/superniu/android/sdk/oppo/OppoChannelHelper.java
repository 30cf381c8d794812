/*
 * Connects a game-center channel SDK (GameCenterSDK) to the shared NiuSuper SDK callbacks through
 * a lazily created singleton. init stores the listener, app id and game config and starts
 * SdkManager. initSdk then initializes GameCenterSDK and sets the initialized flag that login and
 * exitSdk check. Login chains three asynchronous calls: doLogin, then token/ssoid retrieval, which
 * saves the user into GameConfig, then user-info retrieval, which posts channel data to the
 * backend. Results reach the game as a numeric code plus a "supersdkmsg" Bundle passed through
 * sendResult.
 */
package weltatra.superniu.android.sdk.oppo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import weltatra.superniu.android.sdk.config.GameConfig;
import weltatra.superniu.android.sdk.config.ServerConfig;
import weltatra.superniu.android.sdk.core.HttpCallbacks;
import weltatra.superniu.android.sdk.core.HttpRequest;
import weltatra.superniu.android.sdk.core.MessageHandler;
import weltatra.superniu.android.sdk.core.SdkManager;
import weltatra.superniu.android.sdk.util.ToastUtil;
import weltatra.superniu.android.sdk.util.DigestUtil;
import weltatra.superniu.android.sdk.util.StringUtil;
import weltatra.superniu.android.sdk.util.ConfigUtil;
import weltatra.superniu.android.sdk.util.LogUtil;
import weltatra.superniu.android.sdk.util.RequestHeaders;
import weltatra.superniu.android.sdk.open.NiuSuperPayParams;
import weltatra.superniu.android.sdk.open.NiuSuperSDKListener;
import weltatra.superniu.android.sdk.open.NiuSuperUpLoadData;
import weltatra.superniu.android.sdk.open.NiuSuperUserInfo;
import weltatra.superniu.android.sdk.open.WeltatraSuper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives partly in static fields (listener, app id, context) and partly on the single
 * instance (initialized, fromGameCenter), so it is shared by every caller of getInstance.
 */
public class OppoChannelHelper {
    // OPPO游戏SDK API
    private static OppoChannelHelper instance = null;
    /**
     * Assigned by init and by setSdkListener, and the most recent assignment wins; sendResult
     * reads it for every result it sends.
     */
    public static NiuSuperSDKListener sdkListener;
    /**
     * Static but written through this.appId in init; getAppId returns 0 until init has run.
     */
    private static int appId = 0;
    /**
     * Saved by init and used by initGameCenter both as a Context and cast to Activity, so init
     * must receive an Activity before initSdk is called.
     */
    private static Context appContext = null;
    // 建立回调Handler
    static MessageHandler messageHandler = new MessageHandler(ToastUtil.getContext(), new MessageHandler.MessageCallback() {
        @Override
        public void handleMessage(Message m) {
            // Only messages with what equal to 10000000 have an effect; the text comes from
            // m.obj.toString(), so obj must be non-null for that code.
            if (10000000 == m.what) {
                ToastUtil.showToast(m.obj.toString());
            }
        }
    });
    /**
     * Set to true only at the end of initGameCenter; while it is false, login logs a warning and
     * exitSdk returns without doing anything.
     */
    private boolean initialized = false;

    // 是否从游戏中心启动
    private boolean fromGameCenter = false;

    /**
     * The first call creates the instance and later calls return that same object.
     */
    public static OppoChannelHelper getInstance() {
        if (instance == null) {
            instance = new OppoChannelHelper();
        }
        return instance;
    }

    /**
     * Casts the context to Activity to read its launch Intent; once the flag is true it is never
     * re-evaluated or reset.
     */
    public void checkFromGameCenter(Context activity) {
        if (!fromGameCenter) {
            fromGameCenter = GameCenterSDK.isFromGameCenter(activity, ((Activity) activity).getIntent());

            LogUtil.info("onCreate", "是否从游戏中心开启 = " + fromGameCenter);
        }
    }


    /**
     * The lifecycle forwarders below have empty bodies, so calling them has no effect.
     */
    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onStart(Context activity) {
    }

    public void onPause(Context activity) {

    }

    public void onResume(Context activity) {

    }

    public void onStop(Context activity) {

    }

    public void onDestroy(Context activity) {

    }

    public void onRestart(Context activity) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    /*
     *初始化sdk
     */
    public void init(final Context context, int gameId, String oppoAppSecret, int oppoAppId, final NiuSuperSDKListener listener) {
        // Runs first so that the later toasts and string-resource lookups have a context.
        ToastUtil.init(context);
        sdkListener = listener;
        this.appId = oppoAppId;
        GameConfig.getInstance().setGameId(gameId);
        GameConfig.getInstance().setAppSecret(oppoAppSecret);
        GameConfig.getInstance().setPlatform("oppo");
        appContext = context;
        SdkManager.init(context);
    }

    /**
     * Must be called after init, because initGameCenter reads appContext, which init sets.
     */
    public void initSdk() {
        initGameCenter();
    }

    private void initGameCenter() {
        // 初始化OPPO游戏SDK
        GameCenterSDK.init(ConfigUtil.getValue("0", 0, ToastUtil.getString("oppo_app_mizhi")), appContext);

        // Repeats the launch check against appContext, and is skipped if checkFromGameCenter
        // already found a game-center launch.
        if (!fromGameCenter) {
            fromGameCenter = GameCenterSDK.isFromGameCenter(appContext, ((Activity) appContext).getIntent());
            LogUtil.info("doinit", "是否从游戏中心开启 = " + fromGameCenter);

        }

        // The init code reaches the listener before initialized becomes true, so the flag is still
        // false during that callback.
        showInitSuccessToast();
        initialized = true;
    }

    public void setSdkListener(NiuSuperSDKListener listener) {
        sdkListener = listener;
    }

    // 登录 login
    public void login(final Context context) {
        // Calling login before initSdk sends nothing to the listener; the only effect is a log
        // warning.
        if (!initialized) {
            LogUtil.warn("OppoChannelHelper", "can`t login before init");
            return;
        }
        // Success only starts the token step. Failure sends code 66173009 with "message - code",
        // for example "cancel - 1004".
        GameCenterSDK.getInstance().doLogin(context, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                fetchTokenAndSsoid();
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                sendResult(66173009,
                        resultMsg + " - " + resultCode);
            }
        });
    }

    // 获取token和ssoid
    private void fetchTokenAndSsoid() {
        // The result JSON must contain both token and ssoid. getString throws if either is
        // missing, and the exception is only printed, so login stops with no code sent. For
        // {"token":"t","ssoid":"s"} it saves uid=s, token=t and sid=s.
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    // 解析信息，数据在resultMsg里，json格式，需要解析
                    JSONObject resultJson = new JSONObject(resultMsg);
                    String token = resultJson.getString("token");
                    String ssoid = resultJson.getString("ssoid");
                    getInstance().saveLoginInfo(ssoid, token, ssoid);
                    getInstance().showLoginSuccessToast();

                    // Runs after saveLoginInfo, so uploadLoginChannelInfo's GameConfig.getUserId()
                    // already returns the ssoid.
                    fetchUserInfo(token, ssoid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                sendResult(66173009,
                        resultMsg + " - " + resultCode);
            }
        });
    }

    private void fetchUserInfo(String token, String ssoid) {
        // optString yields "" for absent keys, so missing fields never throw here. A failure is
        // only logged and sends no code to the listener.
        GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    JSONObject json = new JSONObject(resultMsg);
                    String ssoid = json.optString("ssoid");
                    String channel = json.optString("channel");
                    String adId = json.optString("adId");
                    String userName = json.optString("userName");
                    LogUtil.warn("登录信息", "ssoid=" + ssoid);
                    LogUtil.warn("登录信息", "channel=" + channel);
                    LogUtil.warn("登录信息", "adId=" + adId);
                    LogUtil.warn("登录信息", "userName=" + userName);
                    uploadLoginChannelInfo(channel, adId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                LogUtil.warn("登录信息：" + resultCode, "" + resultMsg);
            }
        });
    }

    /**
     * Posts appid, platform, channel, both user ids, adid, timestamp and sign to the base URL plus
     * "/super/oppo_user_api.php"; both response callbacks are empty, so the outcome is ignored.
     */
    public static void uploadLoginChannelInfo(String channel, String adId)    //上传渠道信息
    {
        // Empty values become "0" before signing, so the signature and the posted fields use the
        // same value.
        if (StringUtil.isEmpty(channel)) channel = "0";
        if (StringUtil.isEmpty(adId)) adId = "0";
        String timestamp = StringUtil.getTimestamp();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("appid", "" + GameConfig.getInstance().getGameId()));
        params.add(new BasicNameValuePair("platform", "oppo"));
        params.add(new BasicNameValuePair("channel", channel));
        params.add(new BasicNameValuePair("userid", GameConfig.getInstance().getUserId()));
        params.add(new BasicNameValuePair("userid2", NiuSuperUserInfo.getInstance().getUserId()));
        params.add(new BasicNameValuePair("adid", adId));
        params.add(new BasicNameValuePair("timestamp", timestamp));
        // The digest input becomes gameId + userId + channel + adId + timestamp + appSecret. For
        // example, game 12, user "s", channel "0", adId "0" and timestamp "T" give "12s00T"
        // followed by the secret.
        params.add(new BasicNameValuePair("sign", (buildSign(GameConfig.getInstance().getUserId() + channel, adId + timestamp)).toLowerCase()));
        LogUtil.debug("NiuSuperRequest.UpLoadLoginChannelInfo", "信息报道=UpLoadLoginChannelInfo");
        new HttpRequest(ServerConfig.getInstance().getBaseUrl().concat("/super/oppo_user_api.php"), params, RequestHeaders.create(),
                new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObj) throws JSONException {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * 保存登陆信息
     */
    public void saveLoginInfo(String uid, String token, String sid) {
        // The same three values are read later by uploadLoginChannelInfo and cleared by
        // GameConfig.clear during logout.
        GameConfig.getInstance().setUserId(uid);
        GameConfig.getInstance().setToken(token);
        GameConfig
                .getInstance()
                .setSid(sid);
        // Posts SdkManager.onLogin to the main looper, so it runs on the UI thread whatever thread
        // the SDK callback used.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SdkManager.onLogin();
            }
        });
    }

    // 统计 onUserEvent
    public void onUserEvent(String url, String mobile, String data, boolean isPreLogin, int loginSuccessTime) {
    }

    /**
     * Posted to the main thread. It pays only when payState is true and the order id is non-empty;
     * otherwise it shows errMessage as a toast and sends nothing to the listener.
     */
    public void pay(final Context context, final NiuSuperPayParams params, final boolean payState, final String errMessage) {

        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (payState && StringUtil.isNotEmpty(params.getNiuOrderId())) {
                    doPay(context, params, "");
                } else {
                    ToastUtil.showToast(errMessage);
                }

            }
        });

    }

    /**
     * Concatenates the game id, the two parts and the app secret, digests the result with
     * DigestUtil and lower-cases it.
     */
    private static String buildSign(String loginSign, String orderSign) {
        return DigestUtil.digest(String.format("%s%s%s%s",
                "" + GameConfig.getInstance().getGameId(), loginSign, orderSign, GameConfig.getInstance().getAppSecret()))
                .toLowerCase();
    }

    //支付 pay
    private void doPay(final Context context, NiuSuperPayParams params, String ssoid) {
        // The amount is payAmount × goodMultiple, for example 6 × 100 = 600; the order id fills
        // both of PayInfo's first two arguments.
        final PayInfo payInfo = new PayInfo(params.getNiuOrderId(), params.getNiuOrderId(), params.getPayAmount() * params.getGoodMultiple());
        String content = params.getOrderDesc();
        // An empty description falls back to the app name followed by the recharge text and the
        // order id.
        payInfo.setProductDesc(StringUtil.isEmpty(content) ? (ToastUtil.getAppName() + "商品充值，订单号" + params.getNiuOrderId()) : content);
        content = params.getCurrencyName();
        payInfo.setProductName(StringUtil.isEmpty(content) ? (ToastUtil.getAppName() + "充值") : content);
        // The callback URL comes from configuration. When it is empty, the payment is abandoned
        // with a toast and the listener receives no code.
        String callback = ConfigUtil.getValue("0", 0, ToastUtil.getString("oppo_app_hui"));
        if (StringUtil.isEmpty(callback)) {
            ToastUtil.showToast("支付数据错误[callbak]");
        } else {
            payInfo.setCallbackUrl(callback);
            // Success sends code 66173003 with the SDK's raw message; failure sends code 66173013
            // with "支付失败：code_message".
            GameCenterSDK.getInstance().doPay(context, payInfo, new ApiCallback() {
                @Override
                public void onSuccess(String resultMsg) {
                    onPaySuccess(resultMsg);
                }

                @Override
                public void onFailure(String resultMsg, int resultCode) {
                    onPayFailure("支付失败：" + resultCode + "_" + resultMsg);
                }
            });
        }
    }

    // 退出游戏 exit
    public void exitSdk(final Context context) {
        // Before initSdk this returns silently.
        if (!initialized) {
            return;
        }
        try {
            // The context must be an Activity. A failed cast or any other exception here is caught
            // and only printed.
            GameCenterSDK.getInstance().onExit((Activity) context, new GameExitCallback() {
                @Override
                public void exitGame() {
                    // Runs only when GameCenterSDK calls exitGame; the process exit is requested
                    // before the exit code is sent to the listener.
                    AppUtil.exitGameProcess(context);
                    showExitToast();
                }
            });
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    // 上传 uploadGameData
    public void uploadGameData(Context context, NiuSuperUpLoadData data) {
        // The role data is stored in GameConfig and SdkManager is notified before the report to
        // GameCenterSDK, whose result callbacks are empty.
        GameConfig.getInstance().setRoleId(data.getRoleId());
        GameConfig.getInstance().setRoleName(data.getRoleName());
        GameConfig.getInstance().setRoleLevel("" + data.getRoleLevel());
        GameConfig.getInstance().setServerId(data.getServerID());
        GameConfig.getInstance().setServerName(data.getServerName());
        SdkManager.onRoleUpdate();
        GameCenterSDK.getInstance().doReportUserGameInfoData(new ReportUserGameInfoParam(data.getRoleId(), data.getRoleName(), data.getRoleLevel(), data.getServerID(), data.getServerName(), "unknown", null), new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                //数据上报成功回调
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                //数据上报失败回调
            }
        });
    }

    // 登出 logout
    public void logout(Context context) {
        // doLogout runs only when WeltatraSuper reports a login. Otherwise a toast is the only
        // effect.
        if (WeltatraSuper.getInstance().isLogined()) {
            doLogout();
        } else {
            ToastUtil.showToast("未登录！");
        }
    }

    /**
     * Same as exitSdk, including its initialized check.
     */
    public void exitGame2(Context context) {
        exitSdk(context);
    }

    public void updateLoginState(Boolean loggedIn) {
        // Both flags always receive the same value; a null Boolean would throw at booleanValue().
        GameConfig.getInstance().setLoginState(loggedIn.booleanValue());
        GameConfig.getInstance().setLoggedIn(loggedIn.booleanValue());
    }

    public boolean hasValidUserId() {
        // True only when the stored user id passes both the null check and the empty check, which
        // after login means an ssoid was saved.
        return !StringUtil.isNull(GameConfig.getInstance().getUserId()) && !StringUtil.isEmpty(GameConfig.getInstance().getUserId());
    }

    public int getAppId() {
        return this.appId;
    }

    public void showGoBackGameToast() {
        sendResult(66173012, ToastUtil.getString(ToastUtil.getStringId("niu_super_toast_gobackgame")));
    }

    public void showInitSuccessToast() {
        sendResult(66173005, ToastUtil.getString(ToastUtil.getStringId("niu_super_toast_init_success")));
    }

    public void showLoginSuccessToast() {
        sendResult(66173000, ToastUtil.getString(ToastUtil.getStringId("niu_super_toast_login_sucess")));
    }

    /**
     * SdkManager.onLogout runs before GameConfig.clear, so it still sees the user data, and the
     * success code is sent after both.
     */
    public void doLogout() {
        SdkManager.onLogout();
        GameConfig.clear();
        sendResult(66173001, ToastUtil.getString(ToastUtil.getStringId("niu_super_toast_logout_success")));
    }

    public void showExitToast() {
        sendResult(66173010, ToastUtil.getString(ToastUtil.getStringId("niu_super_toast_exit")));
    }

    public void onPaySuccess(String message) {
        sendResult(66173003, message);
    }

    public void onPayFailure(String message) {
        sendResult(66173013, message);
    }

    public void onSaveInstanceState(Context context) {
        // oppo 不用处理
    }

    /**
     * The context argument is ignored; the method returns the flag cached by checkFromGameCenter
     * or initGameCenter.
     */
    public boolean isFromGameCenter(Context context) {
        return fromGameCenter;
    }

    /**
     * Always uses the static listener through the singleton; if neither init nor setSdkListener
     * has set it, this throws a NullPointerException.
     */
    private void sendResult(int msgId, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("supersdkmsg", msg);
        OppoChannelHelper.getInstance().sdkListener.finishProcess(msgId, bundle);
    }
}
