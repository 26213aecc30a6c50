/*
 * Wraps a shared provider: init loads it and records whether that succeeded, and the other methods
 * throw until init has run, then report that result or fetch the "OUID" value.
 */
package device.ouid.sdk.core.id.api;

import android.content.Context;

import device.ouid.internal.core.id.provider.State;
import device.ouid.internal.core.id.provider.Factories;

public class StringDecryptorB {
    public static boolean isInitialized() {
        if(State.initialized)
            return State.ready;
        else
            throw new RuntimeException("SDK Need Init First!");
    }

    public static void init(Context context) {
        State.ready = Factories.Holder.provider.load(context.getApplicationContext());
        // Set only after load returns, so a load that throws leaves the SDK uninitialized.
        State.initialized = true;
    }

    public static String getOuid(Context context) {
        if (State.initialized)
            return Factories.Holder.provider.getValue(context.getApplicationContext(), "OUID");
        else
            throw new RuntimeException("SDK Need Init First!");
    }
}
