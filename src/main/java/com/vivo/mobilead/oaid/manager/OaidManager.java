/*
 * Holds one process-wide OAID and VAID, filled in one of two ways depending on the device
 * manufacturer. init first stores the context, then checks the manufacturer. On matching devices,
 * loadCachedIds reads both IDs and a status code from DeviceIdStore. On all others, it loads three
 * classes by name, starts MdidSdkHelper with a proxy listener that copies the IDs out of the
 * supplier it is handed, and registers the callback field with OaidRegistry. The getters return
 * whatever the fields hold when called, so they can be null until a source has answered.
 */
package com.vivo.mobilead.oaid.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.util.OaidCallback;
import com.vivo.mobilead.util.OaidRegistry;
import com.vivo.mobilead.cache2.DeviceIdStore;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Locale;

import ServiceLocator.runtime.strings.codec.impl.StringDecoder2;
import ServiceLocator.runtime.strings.codec.impl.StringDecryptorB;
import diagnostics.log.StringDecoderC;

public class OaidManager {
    /**
     * Set true by the registry callback on a result and false on an error.
     */
    private boolean initialized;

    private String oaid;

    private String vaid;

    /**
     * Stays -1 until loadCachedIds runs; readStatus then maps the stored state to 1, 0 or 2.
     */
    private int status = -1;

    /**
     * volatile lets other threads see a fully constructed instance under the double-checked
     * locking in getInstance.
     */
    private static volatile OaidManager instance;

    private Context context;

    private OaidManager() {
    }

    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    public int getStatus() {
        return status;
    }

    public void attachContext(Context context) {
        // A context is kept only if it can give an application context; otherwise the earlier one,
        // or null, stays.
        if (context != null && context.getApplicationContext() != null) {
            this.context = context;
        }
    }

    public void init(final Context applicationContext) {
        attachContext(applicationContext);
        try {
            // Matching manufacturers read stored IDs; all others go through the MDID SDK and the
            // registry.
            boolean isSupport = isVendorSupported();
            if (!isSupport) {
                try {
                    // If any of these classes cannot be loaded, the throw skips InitSdk and lands
                    // in the error log below, but registration below still runs.
                    Class.forName(StringDecryptorB.decode(new byte[]{}, 182));
                    Class.forName(StringDecryptorB.decode(new byte[]{}, 84));
                    Class.forName(StringDecryptorB.decode(new byte[]{}, 52));
                    // The listener is a dynamic proxy, so every listener method is routed to
                    // invoke and handled by its argument count, not its name.
                    MdidSdkHelper.InitSdk(applicationContext, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(),
                            new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                                private void readIds(Object obj) {
                                    if (obj instanceof com.bun.miitmdid.interfaces.IdSupplier) {
                                        com.bun.miitmdid.interfaces.IdSupplier supplier = (com.bun.miitmdid.interfaces.IdSupplier) obj;
                                        try {
                                            // These fields are written from the SDK callback,
                                            // which can arrive after init has returned.
                                            oaid = supplier.getOAID();
                                            vaid = supplier.getVAID();
                                        } catch (Throwable th) {
                                        }
                                    }
                                }

                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    // Calls with no arguments read nothing.
                                    if (args == null) {
                                        return null;
                                    }
                                    // The supplier is the only argument, or the second of two
                                    if (args.length == 1) {
                                        readIds(args[0]);
                                    } else if (args.length == 2) {
                                        readIds(args[1]);
                                    }
                                    return null;
                                }
                            }));
                } catch (Throwable th) {
                    StringDecoderC.logError(StringDecryptorB.decode(new byte[]{}, 110), StringDecryptorB.decode(new byte[]{}, 12));
                }
                // Runs whether or not InitSdk succeeded, so a later registry result can overwrite
                // oaid.
                OaidRegistry.registerCallback(applicationContext, callback);
            } else {
                loadCachedIds();
            }
        } catch (Exception ex) {
        }
    }

    private void loadCachedIds() {
        // Uses the context kept by attachContext, which is null if no context was ever accepted.
        DeviceIdStore.prepare(context);
        oaid = DeviceIdStore.readOaid(context);
        vaid = DeviceIdStore.readVaid(context);
        status = readStatus(context);
    }

    private static boolean isVendorSupported() {
        String manufacturer = Build.MANUFACTURER;
        boolean z = true;
        // An empty or missing manufacturer counts as unsupported.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Locale.ROOT keeps the lowercasing independent of the device language.
        String lower = manufacturer.toLowerCase(Locale.ROOT);
        if (!lower.contains(StringDecoder2.decode(new byte[]{}, 177)) && !lower.startsWith(StringDecryptorB.decode(new byte[]{}, 129))) {
            z = false;
        }
        return z;
    }

    private final OaidCallback callback = new OaidCallback() {
        @Override
        public void onOaidResult(String oaid) {
            initialized = true;
            // Only oaid is replaced; vaid keeps its SDK value or null.
            OaidManager.this.oaid = oaid;
        }

        @Override
        public void onOaidError(Exception exception) {
            initialized = false;
        }
    };

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    private int readStatus(Context context) {
        try {
            String state = DeviceIdStore.readStatus(context);
            // The constant is on the left of equals, so a null state falls through to 2 instead of
            // throwing.
            if (StringDecoder2.decode(new byte[]{}, 113).equals(state)) {
                return 1;
            } else if (StringDecryptorB.decode(new byte[]{}, 13).equals(state)) {
                return 0;
            }
        } catch (Exception ignore) {
        }
        // 2 covers any unrecognised state and any failure while reading it.
        return 2;
    }
}
