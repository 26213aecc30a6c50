package device.ouid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ComponentName;

import com.ex.gkbb.vivo.stub.IdServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import device.ouid.internal.core.id.provider.State;
import device.ouid.sdk.core.id.api.StringDecryptorB;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OuidTest {

    @Test
    public void ouidComesFromThePhonesIdService() {
        // the simulated phone has the id service from the start (TestApp)
        Context context = RuntimeEnvironment.getApplication();
        StringDecryptorB.init(context);
        assertTrue(StringDecryptorB.isInitialized());
        assertEquals(IdServiceProvider.OUID, StringDecryptorB.getOuid(context));
    }

    @Test
    public void callsBeforeInitAreRefusedAndNoServiceMeansNotReady() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).removeProvider(new ComponentName(context, IdServiceProvider.class));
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
