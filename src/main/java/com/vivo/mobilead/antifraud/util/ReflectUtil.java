package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reflection calls for the device collectors; each gives null when the member is not there. */
public class ReflectUtil {

    public static Object invokeMethod(Object target, String name) {
        return invokeMethodWithArgs(target, name, new Class[0], new Object[0]);
    }

    public static Object invokeMethodWithArgs(Object target, String name, Class<?>[] types, Object[] args) {
        try {
            Method m = target.getClass().getMethod(name, types);
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object invokeStaticMethod(String className, String name, Class<?>[] types, Object[] args) {
        try {
            Method m = Class.forName(className).getMethod(name, types);
            m.setAccessible(true);
            return m.invoke(null, args);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object getField(Object target, String name) {
        try {
            Field f = target.getClass().getField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Field[] getFields(String className) {
        try {
            return Class.forName(className).getFields();
        } catch (Throwable t) {
            return new Field[0];
        }
    }

    public static Object getFieldValue(String className, String name) {
        try {
            Field f = Class.forName(className).getField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (Throwable t) {
            return null;
        }
    }
}
