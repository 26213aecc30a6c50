package com.ex.gkbb.vivo;

import android.content.Context;
import android.content.pm.ProviderInfo;

import com.ex.gkbb.vivo.boot.Boot;
import com.ex.gkbb.vivo.stub.BootServer;
import com.ex.gkbb.vivo.stub.IdServiceProvider;
import com.ex.gkbb.vivo.stub.StoreServiceApp;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import device.ouid.internal.core.id.provider.Factories;

/**
 * The tests' application (robolectric.properties): the manifest's App, with the boot's and the store
 * SDK's once-per-process state reset first, because Robolectric makes a new App for each test in one
 * process, the report server's stand-in answering, and the simulated phone set up before the app starts:
 * the store's service app (unless -Dstore.app=none) and the phone maker's id service.
 */
public class TestApp extends App {

    @Override
    protected void attachBaseContext(Context base) {
        Boot.reset();
        com.vivo.unionsdk.UnionTestSupport.resetSdk();
        BootServer.start();
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        installStoreApp();
        ProviderInfo info = new ProviderInfo();
        info.authority = Factories.AUTHORITY;
        info.name = IdServiceProvider.class.getName();
        info.packageName = getPackageName();
        Shadows.shadowOf(getPackageManager()).addOrUpdateProvider(info);
        Robolectric.setupContentProvider(IdServiceProvider.class, Factories.AUTHORITY);
        super.onCreate();
    }

    protected void installStoreApp() {
        StoreServiceApp.install(this);
    }

    /** App's own attachBaseContext, without the reset. */
    public void attachAsApp(Context base) {
        super.attachBaseContext(base);
    }

    /** A phone without the store's service app (as -Dstore.app=none), for a test's {@code @Config(application = ...)}. */
    public static class WithoutStoreApp extends TestApp {
        @Override
        protected void installStoreApp() {
        }
    }
}
