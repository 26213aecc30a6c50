package com.agent.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import results.Payload;
import results.PayloadResultCallback;

/** A social platform (login, share, invite, ...) that ShareManager loads by class name. */
public interface SocialAgent {
    void init(Context context, Runnable onReady);

    int getType();

    boolean isInited();

    boolean isLogined();

    boolean isSupport();

    boolean inviteEnable();

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void login(PayloadResultCallback callback);

    void login(int taskType, PayloadResultCallback callback);

    void logout();

    Payload getLoginResult();

    Payload getUserInfo();

    void setUserInfo(HashMap<String, String> userInfo);

    void updateUserInfo(PayloadResultCallback callback);

    void updateUserInfo(PayloadResultCallback callback, int gender);

    void share(HashMap<String, String> params, PayloadResultCallback callback);

    void invite(HashMap<String, String> params, PayloadResultCallback callback);

    void askPeopleForSomething(int type, String[] scopes, String schema, String deepLink, PayloadResultCallback callback);

    void launchMiniProgram(String appId, String path);

    void openApplication();

    void openWxCustomer(String corpId, String customerUrl, PayloadResultCallback callback);
}
