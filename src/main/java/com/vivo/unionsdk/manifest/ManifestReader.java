/*
 * Builds an InstalledManifest for the running app by parsing the app's own APK through reflection
 * on a parser class whose name comes from a decoded string. loadManifest chooses a constructor and
 * a parse signature by SDK level and parses the APK at sourceDir. It then reads five fields of the
 * parsed object in a fixed order: regular activities, entrance activities, services, component
 * names and metadata. Each static helper takes one field value, returns early on null, and adds
 * ComponentInfo or ActivityComponent objects to the shared InstalledManifest. Any reflective
 * failure ends the whole load, logs the error and yields null.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.InstalledManifest;
import com.vivo.unionsdk.utils.Logger;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import ServiceLocator.core.runtime.text.decoder.ENotify;
import ServiceLocator.core.runtime.text.decoder.EParams;

public class ManifestReader {

    /**
     * getField finds only public fields, searching the runtime class and its superclasses, and
     * throws NoSuchFieldException when no such field exists.
     */
    private static Field findPublicField(Object object, String fieldName) throws NoSuchFieldException {
        Class c = object.getClass();
        Field field = c.getField(fieldName);
        field.setAccessible(true);
        return field;
    }

    /**
     * getDeclaredField finds fields of any visibility, but only those declared on the exact
     * runtime class and not on its superclasses; setAccessible lets private fields be read.
     */
    private static Field findDeclaredField(Object object, String fieldName) throws NoSuchFieldException {
        Class thisClass = object.getClass();
        Field field = thisClass.getDeclaredField(fieldName);
        if (field == null) {
            field = thisClass.getField(fieldName);
        }
        field.setAccessible(true);
        return field;
    }

    /**
     * Matches on the exact runtime class and the exact parameter types, so an inherited method or
     * a changed signature throws NoSuchMethodException.
     */
    private static Method findDeclaredMethod(Object object, String method, Class... parameterTypes) throws NoSuchMethodException {
        Class thisClass = object.getClass();
        Method localMethod = thisClass.getDeclaredMethod(method, parameterTypes);
        localMethod.setAccessible(true);
        return localMethod;
    }

    /**
     * A null parameterTypes selects the no-arg constructor and a null parameterArgs calls it with
     * no arguments, so both must be null or both must be set.
     */
    private static Object createInstance(String className, Class[] parameterTypes, Object[] parameterArgs) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> localClass = Class.forName(className);
        Constructor constructor = null;
        if (parameterTypes == null) {
            constructor = localClass.getDeclaredConstructor();
        } else {
            constructor = localClass.getDeclaredConstructor(parameterTypes);
        }
        Object instance = null;
        if (parameterArgs == null) {
            instance = constructor.newInstance();
        } else {
            instance = constructor.newInstance(parameterArgs);
        }
        return instance;
    }

    /**
     * A null Bundle leaves the manifest's existing metadata in place instead of overwriting it.
     */
    private static void addMetaData(InstalledManifest appInfo, Bundle metaData) {
        if (metaData == null) {
            return;
        }
        appInfo.setMetaData(metaData);
    }

    /**
     * Each name is cast to String and registered as a bare entrance ComponentInfo; a non-String
     * element throws ClassCastException and aborts loadManifest.
     */
    private static void addComponentNames(InstalledManifest appInfo, ArrayList names) {
        if (names == null) {
            return;
        }
        for (Iterator iterator = names.iterator(); iterator.hasNext(); ) {
            String componentName = (String) iterator.next();
            appInfo.addEntranceComponent(new ComponentInfo(componentName));
        }
    }

    /**
     * Each element holds its ServiceInfo in a declared field; only the service name is kept, and
     * services are added as ordinary, non-entrance components.
     */
    private static void addServices(InstalledManifest appInfo, Object paramObj) throws IllegalAccessException, NoSuchFieldException {
        ArrayList services = (ArrayList) paramObj;
        if (services == null) {
            return;
        }
        for (Iterator iterator = services.iterator(); iterator.hasNext(); ) {
            Object localObj = iterator.next();
            ServiceInfo info = (ServiceInfo) findDeclaredField(localObj, EParams.decode(new byte[]{}, 139)).get(localObj);
            appInfo.addComponent(new ComponentInfo(info.name));
        }
    }

    /**
     * isEntrance chooses the InstalledManifest list: false for the regular activity field, true
     * for the entrance field.
     */
    private static void addActivities(InstalledManifest appInfo, Object paramObj, Boolean isEntrance) throws IllegalAccessException, NoSuchFieldException {
        ArrayList activities = (ArrayList) paramObj;
        if (activities == null) {
            return;
        }
        for (Iterator iterator = activities.iterator(); iterator.hasNext(); ) {
            Object localObj = iterator.next();
            // The ActivityInfo comes from a declared field of the element, while the filter list
            // below is read through a public-field lookup.
            ActivityInfo info = (ActivityInfo) findDeclaredField(localObj, EParams.decode(new byte[]{}, 188)).get(localObj);
            ActivityComponent component = new ActivityComponent(info.name);
            component.setTheme(info.theme);
            // reads intent filter
            ArrayList intentFilters = (ArrayList) findPublicField(localObj, EParams.decode(new byte[]{}, 85)).get(localObj);
            // When the filter list is null, the component is still added, just without filters.
            if (intentFilters != null) {
                for (Iterator iterator2 = intentFilters.iterator(); iterator2.hasNext(); ) {
                    IntentFilter localIntentFilter = (IntentFilter) iterator2.next();
                    component.addIntentFilter(localIntentFilter);
                }
            }
            if (isEntrance) {
                appInfo.addEntranceComponent(component);
            } else {
                appInfo.addComponent(component);
            }
        }
    }

    /**
     * Returns null when the package lookup fails or when any reflective step throws, so callers
     * must handle a null manifest.
     */
    public static InstalledManifest loadManifest(Context context) {
        ApplicationInfo localApplicationInfo = null;
        try {
            // Flags 0 request only the basic ApplicationInfo, which is enough to get sourceDir.
            localApplicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        if (localApplicationInfo == null) {
            return null;
        }

        try {
            InstalledManifest appInfo = new InstalledManifest();
            // True below API 21, where the parser gets the APK path and the four-argument parse is
            // used; from API 21 the no-arg constructor and the (File, int) parse are used.
            Boolean hasApi = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
            // older platforms construct the parser with the apk path
            Class[] pClass = new Class[]{String.class};
            Object[] params = new Object[]{localApplicationInfo.sourceDir};
            if (!hasApi) {
                pClass = null;
                params = null;
            }

            Object parser = createInstance(EParams.decode(new byte[]{}, 85), pClass, params);

            Method parseMethod = null;
            if (hasApi) {
                parseMethod = findDeclaredMethod(parser, ENotify.decode(new byte[]{}, 110), File.class, String.class, DisplayMetrics.class, int.class);
            } else {
                parseMethod = findDeclaredMethod(parser, EParams.decode(new byte[]{}, 184), File.class, int.class);
            }

            // Default metrics fill the DisplayMetrics parameter of the pre-21 parse signature.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            Object parsedApk = null;
            if (hasApi) {
                // The APK path is passed both as a File and as a String, with parse flags 0.
                parsedApk = parseMethod.invoke(parser, new File(localApplicationInfo.sourceDir), localApplicationInfo.sourceDir, metrics, 0);
            } else {
                parsedApk = parseMethod.invoke(parser, new File(localApplicationInfo.sourceDir), 0);
            }

            // If any later field lookup throws, components already added are lost, because the
            // method then returns null instead of appInfo.
            Field activitiesField = findDeclaredField(parsedApk, ENotify.decode(new byte[]{}, 220));
            addActivities(appInfo, activitiesField.get(parsedApk), false);

            Field entranceActivitiesField = findDeclaredField(parsedApk, ENotify.decode(new byte[]{}, 182));
            addActivities(appInfo, entranceActivitiesField.get(parsedApk), true);

            Field servicesField = findDeclaredField(parsedApk, ENotify.decode(new byte[]{}, 55));
            addServices(appInfo, servicesField.get(parsedApk));

            Field componentNamesField = findDeclaredField(parsedApk, EParams.decode(new byte[]{}, 217));
            addComponentNames(appInfo, (ArrayList) componentNamesField.get(parsedApk));

            Field metaDataField = findDeclaredField(parsedApk, EParams.decode(new byte[]{}, 10));
            addMetaData(appInfo, (Bundle) metaDataField.get(parsedApk));

            return appInfo;
        } catch (Exception localException) {
            // After logging, control falls through to the null return.
            Logger.error(EParams.decode(new byte[]{}, 202), ENotify.decode(new byte[]{}, 78), localException);
        }
        return null;
    }
}
