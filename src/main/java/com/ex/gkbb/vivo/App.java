package com.ex.gkbb.vivo;

import android.app.Application;
import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import sdk.core.base.base.lib.AdConfig;
import sdk.core.base.base.lib.SdkBoot;

/** The program's start: the Application named in the manifest, which drives the boot class. */
public class App extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkBoot.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkBoot.applicationCreate(this);
        SdkBoot.init(this, new AdConfig(getString(R.string.ad_app_id)));
        // the store SDK starts on the main thread at the application's create
        VivoConfigInfo union = new VivoConfigInfo();
        union.setSelfCheck(false);
        VivoUnionSDK.initSdk(this, getString(R.string.union_app_id), false, union);
    }
}
