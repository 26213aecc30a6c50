package app.sdk.core.device.identity;

import static org.junit.Assert.assertEquals;

import com.device.info.DeviceInfo;
import com.ex.gkbb.vivo.Buttons;
import com.ex.gkbb.vivo.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.UUID;

import app.config.asset.Base64Codec;
import app.sdk.core.util.common.PrefsStore;
import app.text.codec.crypt.decode.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceIdManagerTest {

    @Before
    public void setUp() {
        Buttons.startApp();
        DeviceIdManager.instance = null;
        // no id stored yet (the store key is the code's own hidden one)
        PrefsStore.getMMKV().putString(StringDecoder2.decrypt(new byte[]{}, 136), "");
    }

    // The uuid and the raw id are stored under hidden keys that are equal here, so the stored
    // value is the raw id; the manager's own fields hold the id it made.
    @Test
    public void theAdvertisingIdGivesTheDeviceUuid() throws Exception {
        GameActivity game = Buttons.start();
        Buttons.press(game, "Device id", 0);
        DeviceIdManager.getInstance().refreshId("oaid-1234");
        assertEquals(UUID.nameUUIDFromBytes("oaid-1234".getBytes()).toString(), DeviceIdManager.getInstance().uuid);
    }

    @Test
    public void withoutAnAdvertisingIdTheStoredDeviceUuidIsUsed() {
        DeviceIdManager ids = DeviceIdManager.getInstance();
        ids.refreshId("");
        assertEquals("", ids.uuid);
        ids.resolveId("", true);
        String persisted = DeviceInfo.getOrCreateUuid2();
        assertEquals(UUID.nameUUIDFromBytes(persisted.getBytes()).toString(), ids.uuid);
        assertEquals(Base64Codec.encode(persisted.getBytes()), ids.getEncodedId());
    }
}
