package device.ouid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ProviderInfo;

import com.ex.gkbb.vivo.stub.IdServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import device.ouid.internal.core.id.provider.Factories;
import device.ouid.internal.core.id.provider.State;
import device.ouid.sdk.core.id.api.StringDecryptorB;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OuidTest {

    @Test
    public void ouidComesFromThePhonesIdService() {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = Factories.AUTHORITY;
        info.name = IdServiceProvider.class.getName();
        info.packageName = context.getPackageName();
        shadowOf(context.getPackageManager()).addOrUpdateProvider(info);
        Robolectric.setupContentProvider(IdServiceProvider.class, Factories.AUTHORITY);
        StringDecryptorB.init(context);
        assertTrue(StringDecryptorB.isInitialized());
        assertEquals(IdServiceProvider.OUID, StringDecryptorB.getOuid(context));
    }

    @Test
    public void callsBeforeInitAreRefusedAndNoServiceMeansNotReady() {
        State.initialized = false;
        try {
            StringDecryptorB.isInitialized();
            fail();
        } catch (RuntimeException expected) {
        }
        try {
            StringDecryptorB.getOuid(RuntimeEnvironment.getApplication());
            fail();
        } catch (RuntimeException expected) {
        }
        StringDecryptorB.init(RuntimeEnvironment.getApplication());
        assertFalse(StringDecryptorB.isInitialized());
    }
}
