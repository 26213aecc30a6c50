package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.TestApp;
import com.ex.gkbb.vivo.stub.StoreServiceApp;
import com.vivo.unionsdk.cmd.CommandCodes;
import com.vivo.unionsdk.core.UnionSdkLegacy;
import com.vivo.unionsdk.impl.UnionSdkImpl;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.pay2.ReportManager;
import com.vivo.unionsdk.pay2.SdkInitializer;
import com.vivo.unionsdk.pay2.SdkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** The store SDK's start, its link to the service app, and the features sent as commands. */
@RunWith(RobolectricTestRunner.class)
public class UnionStartTest {

    @Before
    public void setUp() throws Exception {
        UnionTestSupport.reset();
    }

    private static VivoConfigInfo releaseConfig() {
        VivoConfigInfo config = new VivoConfigInfo();
        config.setSelfCheck(false);
        return config;
    }

    @Test
    public void startLinksTheServiceAppAndTheAssistViewFollowsTheGameActivity() throws Exception {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        UnionTestSupport.settle();
        assertTrue(SdkInitializer.getInstance().getHandler() instanceof UnionSdkLegacy);
        assertTrue(UnionTestSupport.received(CommandCodes.CLIENT_LAUNCH, "{"));
        assertTrue(UnionTestSupport.received(CommandCodes.CLIENT_RECONNECT, "{"));
        assertTrue(UnionTestSupport.received(CommandCodes.SHOW_ASSIST_VIEW, "\"fullScreen\""));
        game.pause();
        UnionTestSupport.settle();
        assertTrue(UnionTestSupport.received(CommandCodes.HIDE_ASSIST_VIEW, "\"delay\":\"200\""));
    }

    @Test
    public void assistFeaturesEachSendTheirCommand() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup();
        UnionTestSupport.settle();
        AtomicInteger vibration = new AtomicInteger(-2);
        VivoUnionSDK.queryVibrateStatus(vibration::set);
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo("r1", "7", "Hero", "s1", "Server 1"));
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.SECRETARY);
        SdkManager.getInstance().showCoolLight(3);
        SdkManager.getInstance().vibrate(5);
        UnionTestSupport.settle();
        assertEquals(1, vibration.get());
        assertTrue(UnionTestSupport.received(CommandCodes.ROLE_INFO, "\"roleName\":\"Hero\""));
        assertTrue(UnionTestSupport.received(CommandCodes.JUMP_INDIRECT, "SECRETARY"));
        assertTrue(UnionTestSupport.received(CommandCodes.SHOW_COOL_LIGHT, "\"level\":\"3\""));
        assertTrue(UnionTestSupport.received(CommandCodes.GAME_VIBRATE, "\"effectId\":\"5\""));
    }

    @Test
    @Config(application = TestApp.WithoutStoreApp.class)
    public void aServiceAppThatDoesNotAnswerTheBindTurnsTheSdkToItsWebPages() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "";
        info.versionCode = StoreServiceApp.VERSION_CODE;
        info.applicationInfo = new ApplicationInfo();
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        UnionTestSupport.freshSdk();
        VivoUnionSDK.initSdk(RuntimeEnvironment.getApplication(), "union-app-id", false, releaseConfig());
        UnionTestSupport.settle();
        assertTrue(SdkInitializer.getInstance().getHandler() instanceof UnionSdkImpl);
    }

    @Test
    public void withoutPrivacyConsentTheLinkWaitsForTheReportConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UnionTestSupport.freshSdk();
        VivoConfigInfo config = releaseConfig();
        config.setPassPrivacy(false);
        VivoUnionSDK.initSdk(app, "union-app-id", false, config);
        UnionTestSupport.settle();
        assertFalse(UnionTestSupport.received(CommandCodes.CLIENT_LAUNCH, "{"));
        ReportManager.getInstance().report(app);
        UnionTestSupport.settle();
        assertTrue(UnionTestSupport.received(CommandCodes.CLIENT_LAUNCH, "{"));
    }

    @Test
    public void startRules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            VivoUnionSDK.initSdk(app, "union-app-id", false, null);
            fail("a start without config");
        } catch (IllegalArgumentException expected) {
            // the config is required
        }
        AtomicReference<Throwable> offMain = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                VivoUnionSDK.initSdk(app, "union-app-id", false, releaseConfig());
            } catch (Throwable t) {
                offMain.set(t);
            }
        });
        thread.start();
        thread.join();
        assertTrue(offMain.get() instanceof IllegalArgumentException);
        UnionTestSupport.freshSdk();
        VivoConfigInfo otherProcess = releaseConfig();
        otherProcess.setProcessName(app.getPackageName() + ":push");
        VivoUnionSDK.initSdk(app, "union-app-id", false, otherProcess);
        UnionTestSupport.settle();
        assertTrue(SdkInitializer.getInstance().isProcessMismatch());
        assertTrue(StoreServiceApp.COMMANDS.isEmpty());
    }
}
