/*
 * Gathers the current serving cell's location for a device profile, flattens it into a string map,
 * and also reads one identifier string from a service object. The constructor captures the shared
 * application context and a service object obtained from it. getCellInfoMap checks two
 * permissions, then asks getCellLocation, which picks a service name and class through
 * detectVariant and tries several reflected getters in turn. Its last step converts a cell info
 * list through cellLocationFromList, and getCellInfoMap then falls back to a getter on the
 * constructor's service object. A GSM or CDMA result is written into the map under decoded keys,
 * and exceptions are swallowed rather than passed to callers.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.util.ReflectUtil;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import strguard.core.runtime.decoder.impl.PrimaryStringDecoder;
import strguard.core.runtime.decoder.impl.SecondaryStringDecoder;

/**
 * Collects cell location details (GSM and CDMA) through reflection.
 */
public final class CellInfoProvider {

    /**
     * Service object fetched once in the constructor by a reflected context call with
     * TELEPHONY_SERVICE. It stays null when no application context is held or that call fails;
     * getIdentifier then returns its default and getCellInfoMap skips its last fallback.
     */
    private Object serviceObject = null;
    /**
     * Application context captured in the constructor; while it is null, invokeContextMethod
     * yields null.
     */
    private Context context = null;

    /**
     * Looks up a declared no-parameter method by name on the object's own runtime class, opens its
     * access, calls it and unboxes the result to int. A null or non-Integer result throws, which
     * cellLocationFromList catches per list entry and treats as a skipped entry.
     */
    private static int invokeIntMethod(Object o, String name, Object... args)
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        final Method m = o.getClass().getDeclaredMethod(name);
        if (!m.isAccessible()) {
            m.setAccessible(true);
        }
        final Object res = m.invoke(o, args);
        return (Integer) res;
    }

    /**
     * Turns the first readable entry of a cell info list into a GsmCellLocation or
     * CdmaCellLocation. Each entry is matched against four classes loaded by decoded name and gets
     * a type code from 1 to 4; code 4 builds a CDMA location and codes 1 to 3 a GSM one. Null,
     * unmatched and failing entries are skipped, and a null or empty list gives null. Example: for
     * [null, entry matching cL], the null is skipped, the second entry gets code 3, its lac and
     * cid are read, gloc is set and returned.
     */
    private CellLocation cellLocationFromList(List<?> cellInfoList) {
        if (cellInfoList == null || cellInfoList.isEmpty()) {
            return null;
        }
        final ClassLoader loader = ClassLoader.getSystemClassLoader();
        GsmCellLocation gloc = null;
        CdmaCellLocation cdloc = null;
        // Holds the code of the last entry examined; the choice between cdloc and gloc after the
        // loop depends on it, so it must still be 4 for the CDMA result to be returned.
        int cellType = 0;
        for (int i = 0; i < cellInfoList.size(); i++) {
            final Object cellObj = cellInfoList.get(i);
            if (cellObj == null) {
                continue;
            }
            try {
                // The four candidate classes are loaded through the system class loader again for
                // every entry; a load failure lands in the catch below and skips only this entry.
                final Class<?> cJ = loader.loadClass(StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 60)));
                final Class<?> cT = loader.loadClass(StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 79)));
                final Class<?> cL = loader.loadClass(StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 234)));
                final Class<?> cC = loader.loadClass(StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 17)));
                // The first match wins in the order cJ, cT, cL, cC; an entry matching none gets
                // code 0 and the loop moves on.
                if (cJ.isInstance(cellObj)) {
                    cellType = 1;
                } else if (cT.isInstance(cellObj)) {
                    cellType = 2;
                } else if (cL.isInstance(cellObj)) {
                    cellType = 3;
                } else if (cC.isInstance(cellObj)) {
                    cellType = 4;
                } else {
                    cellType = 0;
                }
                if (cellType <= 0) {
                    continue;
                }
                final Class<?> cLocation;
                if (cellType == 1) {
                    cLocation = cJ;
                } else if (cellType == 2) {
                    cLocation = cT;
                } else if (cellType == 3) {
                    cLocation = cL;
                } else {
                    cLocation = cC;
                }
                // Calls a no-argument getter on the entry; the object it returns is what the int
                // getters below read, and a null result skips the entry.
                final Object cid = invokeMethod(cLocation.cast(cellObj),
                        StringUtils.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 183)));
                if (cid == null) {
                    continue;
                }
                if (cellType == 4) {
                    cdloc = new CdmaCellLocation();
                    final int systemId = invokeIntMethod(cid, StringUtils.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 218)));
                    final int networkId = invokeIntMethod(cid, StringUtils.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 117)));
                    final int baseId = invokeIntMethod(cid, StringUtils.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 137)));
                    final int longitude = invokeIntMethod(cid, StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 97)));
                    // setCellLocationData takes base station id, latitude, longitude, system id
                    // and network id in that order, so the inline getter fills the latitude slot
                    // and the value held in longitude fills the longitude slot.
                    cdloc.setCellLocationData(baseId,
                            invokeIntMethod(cid, StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 106))),
                            longitude, systemId, networkId);
                    break;
                }
                final int lac;
                final int cidInt;
                // Code 3 reads lac and cid through one pair of getter names, codes 1 and 2 through
                // another; either pair goes to setLacAndCid and the loop stops at that first
                // success.
                if (cellType == 3) {
                    lac = invokeIntMethod(cid, StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 171)));
                    cidInt = invokeIntMethod(cid, StringUtils.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 133)));
                    gloc = new GsmCellLocation();
                } else {
                    lac = invokeIntMethod(cid, StringUtils.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 168)));
                    cidInt = invokeIntMethod(cid, StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 136)));
                    gloc = new GsmCellLocation();
                }
                gloc.setLacAndCid(lac, cidInt);
                break;
            } catch (Exception ignored) {
            }
        }
        if (cellType == 4) {
            return cdloc;
        }
        return gloc;
    }

    /**
     * Calls a decoded single-String method on the application context with the given name as its
     * argument and returns the result, or null when context is null or the call throws.
     */
    private Object invokeContextMethod(String name) {
        try {
            if (context != null) {
                final Object cm = ReflectUtil.invokeMethodWithArgs(
                        context.getApplicationContext(),
                        StringUtils.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 138)),
                        new Class[]{String.class},
                        new Object[]{name}
                );
                return cm;
            }
        } catch (Exception ignored) {
            return null;
        }
        return null;
    }

    /**
     * Returns 1 or 2 depending on which of two framework classes can be loaded,
     * 0 if neither, and -1001 if access to the second one is denied.
     */
    private static int detectVariant() {
        // Any exception from the first lookup, SecurityException included, falls through to the
        // second; only a SecurityException from the second lookup gives -1001.
        try {
            Class.forName(StringUtils.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 225)));
            return 1;
        } catch (Exception ignored) {
            // 忽略异常
        }
        try {
            Class.forName(
                    StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 126))
            );
            return 2;
        } catch (SecurityException ignored) {
            return -1001;
        } catch (Exception ignored) {
            // 忽略异常
        }
        return 0;
    }

    /**
     * Maps the detectVariant result to one of three decoded service names and fetches that service
     * through invokeContextMethod; -1001 returns null without any lookup.
     */
    private Object lookupService() {
        int variant = detectVariant();
        String serviceName;
        if (variant != 0) {
            if (variant != 1) {
                if (variant != 2) {
                    return null;
                }
                serviceName = SecondaryStringDecoder.decode(new byte[]{}, 244);
            } else {
                serviceName = SecondaryStringDecoder.decode(new byte[]{}, 73);
            }
        } else {
            serviceName = SecondaryStringDecoder.decode(new byte[]{}, 251);
        }
        return invokeContextMethod(StringUtils.decodeString(serviceName));
    }

    /**
     * Finds a declared method on the object's exact runtime class whose parameter types match the
     * argument classes, with Integer mapped to primitive int, so invokeMethod(x, name, 0) finds a
     * method taking an int. Inherited methods are not found, and a null argument throws at
     * getClass. No match throws NoSuchMethodException, which callers treat as a signal to try the
     * next option.
     */
    private static Object invokeMethod(Object o, String name, Object... args)
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Class<?> cls = o.getClass();
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
            if (types[i] == Integer.class) {
                types[i] = int.class;
            }
        }
        final Method m = cls.getDeclaredMethod(name, types);
        if (!m.isAccessible()) {
            m.setAccessible(true);
        }
        return m.invoke(o, args);
    }

    /**
     * Loads the class that getCellLocation checks its service against, choosing the decoded class
     * name from detectVariant the same way the service name is chosen. For -1001 no name is
     * chosen; any load failure returns null.
     */
    private Class<?> loadServiceClass() {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        String className = null;
        int variant = detectVariant();
        if (variant != 0) {
            if (variant != 1) {
                if (variant == 2) {
                    className = StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 5));
                }
            } else {
                className = StringUtils.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 98));
            }
        } else {
            className = StringUtils.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 110));
        }
        try {
            return loader.loadClass(className);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * False without an application context; on Android M and later, true only when a decoded
     * runtime permission is granted; on earlier versions true, since permissions there are granted
     * at install time.
     */
    private static boolean hasRequiredPermission() {
        android.content.Context ctx = AppContextHolder.appContext;
        if (ctx == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ctx.checkSelfPermission(PrimaryStringDecoder.decode(new byte[]{}, 38)) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Gets a service by a variant-specific decoded name and requires it to be an instance of
     * loadServiceClass's class. It then tries getters until one returns non-null: a decoded method
     * with no argument, the same method with int 0, then with int 1, a second method with 1, and
     * finally cellLocationFromList on a list from a third method. Each failed attempt is
     * swallowed, and the result is cast to CellLocation; any exception in the outer try yields
     * null.
     */
    private CellLocation getCellLocation() {
        try {
            int variant = detectVariant();
            final Object service;
            String serviceName;
            if (variant != 0) {
                if (variant != 1) {
                    if (variant != 2) {
                        service = null;
                    } else {
                        serviceName = PrimaryStringDecoder.decode(new byte[]{}, 233);
                        service = invokeContextMethod(StringUtils.decodeString(serviceName));
                    }
                } else {
                    serviceName = SecondaryStringDecoder.decode(new byte[]{}, 9);
                    service = invokeContextMethod(StringUtils.decodeString(serviceName));
                }
            } else {
                serviceName = SecondaryStringDecoder.decode(new byte[]{}, 238);
                service = invokeContextMethod(StringUtils.decodeString(serviceName));
            }
            if (service == null) {
                return null;
            }
            Object res;
            final Class<?> tcls = loadServiceClass();
            // A service of another class leaves res null, so the method returns null without
            // trying any getter.
            if (tcls.isInstance(service)) {
                final Object casted = tcls.cast(service);
                final String methodName = StringUtils.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 200));
                res = null;
                try {
                    res = invokeMethod(casted, methodName);
                } catch (Exception ignored) {
                }
                if (res == null) {
                    // The calls with 0 and with 1 share one try, so if the call with 0 throws, the
                    // call with 1 is never made.
                    try {
                        res = invokeMethod(casted, methodName, 0);
                        if (res == null) {
                            res = invokeMethod(casted, methodName, 1);
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (res == null) {
                    final String altMethodName = StringUtils.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 87));
                    try {
                        res = invokeMethod(casted, altMethodName, 1);
                    } catch (Exception ignored) {
                    }
                }
                if (res == null) {
                    final String listMethodName = StringUtils.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 230));
                    List cellInfoList = null;
                    try {
                        cellInfoList = (List) invokeMethod(casted, listMethodName);
                    } catch (Exception ignored) {
                    }
                    res = cellLocationFromList(cellInfoList);
                }
            } else {
                res = null;
            }
            if (res != null) {
                return (CellLocation) res;
            }
        } catch (Exception ignored) {
            return null;
        }
        return null;
    }

    /**
     * Captures the shared application context and, through a reflected call on it, the
     * TELEPHONY_SERVICE object. Both fields stay null when no context is held, and if the call
     * throws, context is already set while serviceObject stays null.
     */
    public CellInfoProvider() {
        try {
            android.content.Context ctx = AppContextHolder.appContext;
            if (ctx != null) {
                this.context = ctx;
                this.serviceObject = ReflectUtil.invokeMethodWithArgs(
                        ctx,
                        StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 170)),
                        new Class[]{String.class},
                        new Object[]{Context.TELEPHONY_SERVICE}
                );
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns "" without a context or, on Android M and later, without a decoded permission.
     * Otherwise it reads a String from serviceObject through one decoded method, and if that is
     * null or empty tries a second method, mapping a null result to "". With serviceObject null
     * the initial "" is returned.
     */
    public String getIdentifier() {
        String result = "";
        try {
            android.content.Context ctx = AppContextHolder.appContext;
            if (ctx == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ctx.checkSelfPermission(PrimaryStringDecoder.decode(new byte[]{}, 100)) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            if (serviceObject != null) {
                final String methodName = StringUtils.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 176));
                result = (String) ReflectUtil.invokeMethod(serviceObject, methodName);
                if (result == null || result.isEmpty()) {
                    final String fallbackMethodName = StringUtils.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 162));
                    result = (String) ReflectUtil.invokeMethod(serviceObject, fallbackMethodName);
                    if (result == null) {
                        result = "";
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Returns an empty map unless at least one of two decoded permissions is granted to this
     * package. A GSM location adds a type entry plus cid and lac; a CDMA location adds a type
     * entry plus base station id, network id, system id, latitude and longitude, all as decimal
     * strings. Any other location type, or none, leaves the map empty.
     */
    public HashMap<String, String> getCellInfoMap() {
        final HashMap<String, String> map = new HashMap<String, String>();
        String errorValue = "";
        try {
            final PackageManager pm = context.getPackageManager();
            final String permission = PrimaryStringDecoder.decode(new byte[]{}, 96);
            final boolean hasFirst = pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            final String altPermission = PrimaryStringDecoder.decode(new byte[]{}, 164);
            final boolean hasSecond = pm.checkPermission(altPermission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (!hasFirst && !hasSecond) {
                return map;
            }
            // errorValue is set only after the permission check, so an exception before this point
            // records the error entry with "" and one after records the decoded value.
            errorValue = StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 76));
            CellLocation cellLocation = getCellLocation();
            // Used only when getCellLocation gave null and the constructor obtained a service; the
            // result is cast, so a non-CellLocation return throws into the catch.
            if (cellLocation == null && serviceObject != null) {
                final String methodName = StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 204));
                cellLocation = (CellLocation) ReflectUtil.invokeMethod(
                        serviceObject,
                        methodName
                );
            }
            if (cellLocation == null) {
                return map;
            }
            if (cellLocation instanceof GsmCellLocation) {
                map.put(SecondaryStringDecoder.decode(new byte[]{}, 206),
                        StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 13)));
                final GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                map.put(StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 175)), String.valueOf(gsmCellLocation.getCid()));
                map.put(StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 214)), String.valueOf(gsmCellLocation.getLac()));
            } else if (cellLocation instanceof CdmaCellLocation) {
                map.put(PrimaryStringDecoder.decode(new byte[]{}, 163),
                        StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 144)));
                final CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                map.put(StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 169)), String.valueOf(cdmaCellLocation.getBaseStationId()));
                map.put(StringUtils.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 219)), String.valueOf(cdmaCellLocation.getNetworkId()));
                map.put(StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 87)), String.valueOf(cdmaCellLocation.getSystemId()));
                map.put(StringUtils.decodeString(PrimaryStringDecoder.decode(new byte[]{}, 141)), String.valueOf(cdmaCellLocation.getBaseStationLatitude()));
                map.put(StringUtils.decodeString(SecondaryStringDecoder.decode(new byte[]{}, 205)), String.valueOf(cdmaCellLocation.getBaseStationLongitude()));
            } else {
                return map;
            }
            return map;
        } catch (Exception ignored) {
            // The error entry is added alongside any entries already put, so the returned map can
            // mix partial cell data with the error marker.
            map.put(PrimaryStringDecoder.decode(new byte[]{}, 185), errorValue);
            return map;
        }
    }
}
