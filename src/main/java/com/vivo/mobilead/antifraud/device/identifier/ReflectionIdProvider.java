/*
 * Gets a device identifier by reflection: it loads a class by name, creates an instance, and calls
 * a method on it that takes a Context and returns a String. Any failure along the way, such as a
 * missing class, a missing method or a non-string result, gives an empty string.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.Context;

import ServiceLocator.internal.strings.codec.decoders.StringDecryptorB;

public final class ReflectionIdProvider extends IdProvider {
    private Context context;

    public ReflectionIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        try {
            Class<?> cls = Class.forName(StringDecryptorB.decode(new byte[]{}, 51));
            // Class.newInstance requires the loaded class to have an accessible no-argument
            // constructor.
            Object instance = cls.newInstance();
            return (String) cls.getMethod(StringDecryptorB.decode(new byte[]{}, 138), Context.class).invoke(instance, new Object[]{context});
        } catch (Exception unused) {
            return "";
        }
    }
}
