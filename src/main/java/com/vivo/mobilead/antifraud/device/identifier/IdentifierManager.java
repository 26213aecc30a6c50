/*
 * Chooses a device-identifier source by the phone's manufacturer and also collects battery
 * readings. The constructor lowercases Build.MANUFACTURER, tests it against a chain of substrings,
 * and stores the IdProvider for the first match, or null. getDeviceId then asks that provider for
 * its value under a fixed time limit, or returns an empty string when nothing matched.
 * getBatteryInfo is static and independent of any instance; it reads the sticky battery broadcast
 * through the shared application context in AppContextHolder and copies five integer extras into a
 * map.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.context.AppContextHolder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import ServiceLocator.internal.strings.codec.decoders.StringDecoder2;
import ServiceLocator.internal.strings.codec.decoders.StringDecryptorB;

public class IdentifierManager {

    /**
     * Time limit in milliseconds passed to the provider for each device-id request.
     */
    private static final long timeoutMillis = 150;

    private Context context;

    /**
     * Null when the context was null or no manufacturer substring matched; getDeviceId checks for
     * this.
     */
    private IdProvider provider;

    /**
     * Leaves context and provider null, so getDeviceId on such an instance always returns an empty
     * string.
     */
    public IdentifierManager(){
    }

    // Picks the vendor-specific provider from the device manufacturer.
    public IdentifierManager(Context context){
        this.context = context;
        IdProvider selected;
        if (context != null) {
            // Locale.ROOT keeps the lowercasing independent of the device language, so a substring
            // test cannot fail because of locale-specific case rules such as the Turkish dotless
            // i.
            String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
            // The tests run in order and the first substring found wins, so a manufacturer string
            // containing two of the substrings gets the earlier provider.
            if (manufacturer.contains(StringDecryptorB.decode(new byte[]{}, 27))) {
                selected = new BoundServiceIdFetcher(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 108))) {
                selected = new VendorProviderB(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 39))) {
                selected = new VendorProviderC(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 129))) {
                selected = new ProviderIdFetcher(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 116))) {
                selected = new VendorProviderE(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 47))) {
                selected = new VendorProviderF(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 10))) {
                selected = new VendorProviderG(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 32))) {
                selected = new VendorProviderH(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 110))) {
                selected = new ContentResolverIdProvider(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 133))) {
                selected = new ReflectionIdProvider(context);
            } else if (manufacturer.contains(StringDecryptorB.decode(new byte[]{}, 149))) {
                selected = new ServiceBinderIdProvider(context);
            } else {
                // An unrecognised manufacturer leaves no provider.
                selected = null;
            }
        } else {
            selected = null;
        }
        provider = selected;
    }

    /**
     * Builds a provider by the same kind of ordered manufacturer test as the constructor, with its
     * own set of substrings, and returns it without storing it; a null context or no match gives
     * null.
     */
    private IdProvider createProvider() {
        if (context == null) return null;
        String manufacturer = android.os.Build.MANUFACTURER.toLowerCase(Locale.ROOT);

        if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 79))) {
            return new BoundServiceIdFetcher(context);
        }

        if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 116))) {
            return new VendorProviderB(context);
        }

        if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 223))) {
            return new VendorProviderC(context);
        }

        if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 163))) {
            return new ProviderIdFetcher(context);
        }

        if (manufacturer.contains(StringDecryptorB.decode(new byte[]{}, 172))) {
            return new VendorProviderE(context);
        }

        if (manufacturer.contains(StringDecryptorB.decode(new byte[]{}, 129))) {
            return new VendorProviderF(context);
        }

        if (manufacturer.contains(StringDecryptorB.decode(new byte[]{}, 14))) {
            return new VendorProviderG(context);
        }

        if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 192))) {
            return new VendorProviderH(context);
        }

        if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 150))) {
            return new ContentResolverIdProvider(context);
        }

        if (manufacturer.contains(StringDecryptorB.decode(new byte[]{}, 102))) {
            return new ReflectionIdProvider(context);
        }

        if (manufacturer.contains(StringDecoder2.decode(new byte[]{}, 100))) {
            return new ServiceBinderIdProvider(context);
        }

        return null;
    }

    /**
     * Delegates to the stored provider with the fixed timeout; without a provider the result is an
     * empty string, never null from this method itself.
     */
    public final String getDeviceId() {
        if (provider == null) {
            return "";
        }
        return provider.getDeviceIdWithTimeout(timeoutMillis);
    }

    /**
     * Returns an empty map when no application context has been stored or when the battery
     * broadcast cannot be read.
     */
    public static Map<String, Integer> getBatteryInfo() {
        Map<String, Integer> result = new HashMap<>();

        Context context = AppContextHolder.context;

        if (context == null) {
            return result;
        }

        try {
            // Registering a null receiver registers nothing and only returns the last sticky
            // broadcast matching the filter, or null if none has been sent.
            Intent intent = context.registerReceiver(null,
                    new IntentFilter(StringDecoder2.decode(new byte[]{}, 176)));
            if (intent == null) {
                return result;
            }
            // Extras missing from the intent fall back to the defaults given here: 0 for every
            // value except level, which falls back to 100.
            int battery = intent.getIntExtra(StringDecryptorB.decode(new byte[]{}, 133), 0);
            int charge_plug = intent.getIntExtra(StringDecryptorB.decode(new byte[]{}, 218), 0);
            int level = intent.getIntExtra(StringDecryptorB.decode(new byte[]{}, 19), 100);
            int scale = intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 241), 0);
            int status = intent.getIntExtra(StringDecryptorB.decode(new byte[]{}, 63), 0);
            result.put(StringDecryptorB.decode(new byte[]{}, 80), battery);
            result.put(StringDecoder2.decode(new byte[]{}, 155), charge_plug);
            result.put(StringDecoder2.decode(new byte[]{}, 139), level);
            result.put(StringDecoder2.decode(new byte[]{}, 54), scale);
            result.put(StringDecryptorB.decode(new byte[]{}, 85), status);
        } catch (Exception e) {
            // ignore
        }

        return result;
    }
}
