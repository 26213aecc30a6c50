/*
 * Supplies the OAID by calling, through reflection, a method on a class loaded by name. The
 * constructor loads the class once and creates one instance with its no-argument constructor,
 * logging any failure. isAvailable checks that instance. requestOaid invokes the getter with the
 * stored context and reports either the string or the failure to the callback.
 */
package com.vivo.mobilead.oaid.source;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;

import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.OaidCallback;
import com.vivo.mobilead.util.OaidException;
import com.vivo.mobilead.util.OaidSource;

import ServiceLocator.runtime.strings.codec.impl.StringDecoder2;
import ServiceLocator.runtime.strings.codec.impl.StringDecryptorB;

/**
 * 通过反射方式获取OAID
 */
public class ReflectOaidSource implements OaidSource {
    private final Context context;
    /**
     * Both are null if class loading failed; clazz can be set while instance stays null if
     * creating the instance failed.
     */
    private Class<?> clazz;
    private Object instance;

    @SuppressLint("PrivateApi")
    public ReflectOaidSource(Context context) {
        this.context = context;
        try {
            clazz = Class.forName(StringDecryptorB.decode(new byte[]{}, 190));
            // If this throws, clazz is already set but instance stays null, which isAvailable
            // reports as unavailable.
            instance = clazz.newInstance();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private String invokeOaidGetter() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // Looks up a public method taking one Context and casts its result to String; a non-String
        // result throws ClassCastException, which requestOaid reports as an error.
        return (String) clazz.getMethod(StringDecryptorB.decode(new byte[]{}, 195), new Class<?>[]{Context.class})
                .invoke(instance, context);
    }

    @Override
    public boolean isAvailable() {
        return instance != null;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        // A missing context or callback returns silently, with neither callback method called.
        if (context == null || callback == null) {
            return;
        }
        // Checked before invoking, so a failed constructor is reported as an OaidException rather
        // than a NullPointerException.
        if (clazz == null || instance == null) {
            callback.onOaidError(new OaidException(StringDecryptorB.decode(new byte[]{}, 14)));
            return;
        }
        try {
            String oaid = invokeOaidGetter();
            // An empty value is treated as an error, so onOaidResult only receives a non-empty
            // OAID.
            if (oaid == null || oaid.length() == 0) {
                throw new OaidException(StringDecryptorB.decode(new byte[]{}, 169));
            }
            Logger.log(StringDecoder2.decode(new byte[]{}, 181) + oaid);
            callback.onOaidResult(oaid);
        } catch (Exception e) {
            // Reflection failures land here, including an exception thrown inside the target
            // method, which arrives wrapped in InvocationTargetException.
            Logger.logException(e);
            callback.onOaidError(e);
        }
    }
}
