package com.vivo.mobilead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ex.gkbb.vivo.GameActivity;
import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdResolver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Device data: the anti-fraud token request that the SDK's init starts, and the order of the device id's sources. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of StartTest, whose LocalServer holds the port
public class AdDeviceDataTest {

    @Before
    public void start() {
        Robolectric.buildActivity(GameActivity.class).setup();
    }

    @Test
    public void tokenRequestCollectsTheDeviceFingerprint() throws Exception {
        AdRequestsTest.await(() -> !DeviceIdResolver.getInstance().getValue().isEmpty());
        JSONObject fingerprint = new JSONObject(DeviceIdResolver.getInstance().getValue());
        assertEquals(RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion, fingerprint.getInt("targetSdk"));
        assertTrue(fingerprint.has("sensors") && fingerprint.has("vendorId"));
    }

    @Test
    public void deviceIdIsTheServerTokenWhenThereIsOneElseTheFingerprint() throws Exception {
        AdRequestsTest.await(() -> !DeviceIdResolver.getInstance().getValue().isEmpty());
        AppContextHolder.cachedToken = null;
        assertEquals(DeviceIdResolver.getInstance().getValue(), DeviceIdManager.Request().getDeviceId());
        AppContextHolder.cachedToken = "token";
        assertEquals("token", DeviceIdManager.Request().getDeviceId());
        AppContextHolder.cachedToken = null;
    }
}
