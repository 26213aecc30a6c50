package com.ex.gkbb.vivo.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.agent.api.SocialAgent;

import java.util.HashMap;

import results.Payload;
import results.PayloadResultCallback;

/**
 * Stand-in for a social platform's agent (type 1, the default platform): signs in a local
 * account, and shares and invites by answering done with what it was given.
 */
public class LocalSocialAgent implements SocialAgent {
    public static final String ACCOUNT = "{\"openid\":\"local-player\",\"nickname\":\"Player\"}";
    private boolean inited;
    private boolean logined;
    private HashMap<String, String> userInfo = new HashMap<>();

    @Override
    public void init(Context context, Runnable onReady) {
        inited = true;
        onReady.run();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isLogined() {
        return logined;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public boolean inviteEnable() {
        return true;
    }

    @Override
    public void login(PayloadResultCallback callback) {
        logined = true;
        callback.onResult(new Payload(Payload.CODE_OK, ACCOUNT));
    }

    @Override
    public void login(int taskType, PayloadResultCallback callback) {
        login(callback);
    }

    @Override
    public void logout() {
        logined = false;
    }

    @Override
    public Payload getLoginResult() {
        return logined ? new Payload(Payload.CODE_OK, ACCOUNT) : null;
    }

    @Override
    public Payload getUserInfo() {
        return logined ? new Payload(Payload.CODE_OK, userInfo.isEmpty() ? ACCOUNT : userInfo.toString()) : null;
    }

    @Override
    public void setUserInfo(HashMap<String, String> info) {
        userInfo = info;
    }

    @Override
    public void updateUserInfo(PayloadResultCallback callback) {
        callback.onResult(getUserInfo() != null ? getUserInfo() : new Payload(Payload.CODE_FAILED, null));
    }

    @Override
    public void updateUserInfo(PayloadResultCallback callback, int gender) {
        updateUserInfo(callback);
    }

    @Override
    public void share(HashMap<String, String> params, PayloadResultCallback callback) {
        callback.onResult(new Payload(Payload.CODE_OK, "shared " + params));
    }

    @Override
    public void invite(HashMap<String, String> params, PayloadResultCallback callback) {
        callback.onResult(new Payload(Payload.CODE_OK, "invited " + params));
    }

    @Override
    public void askPeopleForSomething(int type, String[] scopes, String schema, String deepLink, PayloadResultCallback callback) {
        callback.onResult(new Payload(Payload.CODE_OK, "asked " + type));
    }

    @Override
    public void launchMiniProgram(String appId, String path) {
    }

    @Override
    public void openApplication() {
    }

    @Override
    public void openWxCustomer(String corpId, String customerUrl, PayloadResultCallback callback) {
        callback.onResult(new Payload(Payload.CODE_OK, customerUrl));
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }
}
