/* Stand-in for the channel's sign-in and billing SDK: one local player, every payment unpaid. */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import java.util.UUID;

public class GameCenterSDK {
    public static final String EXTRA_FROM_GAME_CENTER = "stub.from_game_center";
    private static GameCenterSDK instance;
    private static String appSecret;
    private static int nextSsoid = 10001;
    private String token;
    private String ssoid;
    /**
     * These two fields exist only in this stub, so tests can read the last order and role report;
     * the real SDK class has no such fields.
     */
    public PayInfo lastPayInfo;
    public ReportUserGameInfoParam lastReport;

    public static void init(String secret, Context context) {
        appSecret = secret;
    }

    public static boolean isFromGameCenter(Context context, Intent intent) {
        return intent.getBooleanExtra(EXTRA_FROM_GAME_CENTER, false);
    }

    public static GameCenterSDK getInstance() {
        if (instance == null) {
            instance = new GameCenterSDK();
        }
        return instance;
    }

    public void doLogin(Context context, ApiCallback callback) {
        if (appSecret == null || appSecret.isEmpty()) {
            callback.onFailure("sdk not initialized", 1004);
            return;
        }
        ssoid = String.valueOf(nextSsoid++);
        token = UUID.randomUUID().toString();
        callback.onSuccess("login success");
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        callback.onSuccess("{\"token\":\"" + token + "\",\"ssoid\":\"" + ssoid + "\"}");
    }

    public void doGetUserInfo(final ReqUserInfoParam param, final ApiCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || !token.equals(param.token)) {
                    callback.onFailure("unknown token", 1006);
                    return;
                }
                callback.onSuccess("{\"ssoid\":\"" + ssoid + "\",\"channel\":\"\",\"adId\":\"\",\"userName\":\"player" + ssoid + "\"}");
            }
        });
    }

    public void doPay(Context context, PayInfo payInfo, ApiCallback callback) {
        lastPayInfo = payInfo;
        callback.onFailure("unpaid: billing is not available", 1010);
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        lastReport = param;
        callback.onSuccess("reported");
    }
}
