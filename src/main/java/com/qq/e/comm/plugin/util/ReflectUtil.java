/*
 * Wraps Java reflection lookups and calls so that failures come back as null or false, with the
 * error logged or its stack trace printed, instead of checked exceptions. The helpers fit together
 * as loadClass, then newInstance, getField or getMethod, then setField or invoke; each later step
 * accepts a null from the earlier one and passes it on as null or false. The publicOnly flag
 * chooses between public lookups (getField and getMethod, which include inherited members) and
 * declared lookups (any visibility, this class only), and on invoke and setField controls whether
 * setAccessible is called first. Only the Class-based setField turns failure into a
 * ReflectException.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ServiceLocator.strings.runtime.crypto.decoder.StringDecryptor;
import ServiceLocator.strings.runtime.crypto.decoder.StringDecryptorB;

public class ReflectUtil {

    /**
     * 根据类路径名获取该类的class对象
     */
    public static Class loadClass(String className) {
        Class clz = null;
        try {
            // Class.forName runs the class's static initializers on success; only
            // ClassNotFoundException is caught.
            clz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.log(e.toString(), new Object[0]);
        }
        return clz;
    }

    /**
     * 创建类的实例对象
     *
     * @param clz Class对象
     * @return 返回该类的实例
     */
    public static Object newInstance(Class clz) {
        if (clz != null) {
            try {
                // Needs an accessible no-argument constructor; an exception thrown by the
                // constructor itself is not caught here.
                return clz.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 反射调用方法
     *
     * @param object             类实例,为null时直接返回null
     * @param method             Method对象
     * @param publicOnly 为false时若该Method不可访问则先设置为可访问
     * @param args               对应的参数
     * @return 方法返回值
     */
    public static Object invoke(Object object, Method method, boolean publicOnly, Object... args) {
        // A null result is ambiguous: it can mean a null object or method, a caught exception, or
        // a method that returned null or void. A null object returns at once, so static methods
        // cannot be called through here.
        if (object != null && method != null) {
            try {
                // With publicOnly true the accessibility flag is never changed, so calling a
                // non-public method ends in IllegalAccessException and a null result.
                if (!publicOnly && !method.isAccessible()) {
                    //设置为可访问
                    method.setAccessible(true);
                }
                return method.invoke(object, args);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Object invoke(Object object, Method method, Object... args) {
        // Defaults to publicOnly true, so accessibility is never changed.
        return invoke(object, method, true, args);
    }

    public static Field getField(Class clz, String name) {
        // Defaults to the public lookup, which also finds public fields of superclasses and
        // interfaces.
        return getField(clz, name, true);
    }

    /**
     * 获取指定Field对象
     *
     * @param clz               指定Class对象
     * @param name              Field名称
     * @param publicOnly true表示用getField查找公有Field，false表示用getDeclaredField查找本类声明的Field
     * @return 返回指定Class对象中的相应名称的Field对象
     */
    public static Field getField(Class clz, String name, boolean publicOnly) {
        // A null class or an empty or null name returns null without any lookup.
        if (clz != null && !TextUtils.isEmpty(name)) {
            try {
                if (publicOnly) {
                    return clz.getField(name);
                } else {
                    return clz.getDeclaredField(name);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * paramTypes must match the declared parameter types exactly; a mismatch gives
     * NoSuchMethodException and null.
     */
    public static Method getMethod(Class clz, String name, boolean publicOnly, Class... paramTypes) {
        if (clz != null && !TextUtils.isEmpty(name)) {
            try {
                if (publicOnly) {
                    return clz.getMethod(name, paramTypes);
                } else {
                    return clz.getDeclaredMethod(name, paramTypes);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Method getMethod(Class clz, String name, Class... paramTypes) {
        return getMethod(clz, name, true, paramTypes);
    }

    /**
     * Thrown only by the Class-based setField, with separate messages for a failed lookup and a
     * failed write.
     */
    public static class ReflectException extends Exception {
        public ReflectException(String msg) {
            super(msg);
        }
    }

    /**
     * 通过反射设置Field
     *
     * @param clz               该Field所属Class对象
     * @param name              Field名称
     * @param object            Field所属的类实例对象
     * @param publicOnly true表示用getField查找公有Field，false表示用getDeclaredField查找并在需要时设置为可访问
     * @param value             要设置的Field中的值
     * @throws ReflectException 获取Field失败或设置Field值失败时抛出
     */
    public static boolean setField(Class clz, String name, Object object,
                            boolean publicOnly, Object value) throws ReflectException {
        // Lookup and write use the same publicOnly flag; this method returns true or throws, and
        // never returns false.
        Field f = getField(clz, name, publicOnly);
        if (f == null) {
            throw new ReflectException(StringDecryptor.decrypt(new byte[]{}, 142));
        }
        if (!setField(f, object, publicOnly, value)) {
            throw new ReflectException(StringDecryptorB.decrypt(new byte[]{}, 235));
        }
        return true;
    }

    public static boolean setField(Field f, Object object, Object value) {
        return setField(f, object, true, value);
    }

    public static boolean setField(Field f, Object object,
                            boolean publicOnly, Object value) {
        // The object must be non-null, so static fields are not written here and yield false.
        if (f != null && object != null) {
            try {
                if (!publicOnly && !f.isAccessible()) {
                    f.setAccessible(true);
                }
                // Only IllegalAccessException is caught; a value of the wrong type makes Field.set
                // throw IllegalArgumentException to the caller.
                f.set(object, value);
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
