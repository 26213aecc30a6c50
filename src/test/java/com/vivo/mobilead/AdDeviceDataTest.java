package com.vivo.mobilead;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ex.gkbb.vivo.GameActivity;
import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.device.AppSignatureHelper;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdResolver;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdStorage;
import com.vivo.mobilead.antifraud.deviceid.IdCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Device data: the order of the device id's sources, and its collectors' defaults. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of StartTest, whose LocalServer holds the port
public class AdDeviceDataTest {

    @Before
    public void start() {
        Robolectric.buildActivity(GameActivity.class).setup();
    }

    @Test
    public void deviceIdIsTheServerTokenWhenThereIsOneElseTheFingerprint() throws Exception {
        AdRequestsTest.await(() -> !DeviceIdResolver.getInstance().getValue().isEmpty());
        AppContextHolder.cachedToken = null;
        assertEquals(DeviceIdResolver.getInstance().getValue(), DeviceIdManager.getInstance().getDeviceId());
        AppContextHolder.cachedToken = "token";
        assertEquals("token", DeviceIdManager.getInstance().getDeviceId());
        AppContextHolder.cachedToken = null;
    }

    @Test
    public void theStartSetsUpEveryLocalIdStore() throws Exception {
        AdRequestsTest.await(() -> !DeviceIdResolver.getInstance().getValue().isEmpty());
        IdCallback ids = new IdCallback();
        DeviceIdStorage.getInstance().fillIdentifiers(ids);
        assertEquals(DeviceIdStorage.getInstance().getFallbackValue(), ids.fallbackId);
    }

    @Test
    public void debuggableIsNoBeforeTheContextIsSet() {
        Context context = AppContextHolder.appContext;
        AppContextHolder.appContext = null;
        try {
            assertEquals(0, AppSignatureHelper.isDebuggable());
        } finally {
            AppContextHolder.appContext = context;
        }
    }
}
