/*
 * Holds the class-name lists and load records used by ClassCheckTask, but no shown method touches
 * its fields directly. Each member passes this, or the given checker, plus its arguments to a
 * gdtadv call tagged with an integer code, and returns what that call yields. Static accessors
 * that take the checker as a parameter let ClassCheckTask read the lists and record loads.
 */
package com.qq.e.comm.plugin.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stringguard.runtime.core.text.codec.EncodedStrings;

import yaq.gdtadv;

public class ClassChecker {
    private static final String logTag = EncodedStrings.decode(new byte[]{29}, 77);
    private String[] pluginClasses;
    private String[] fallbackClasses;
    private String[] skipClasses;
    private String[] reportClasses;
    /**
     * These concurrent collections can be added to and counted from whichever thread runs a
     * ClassCheckTask, without outside locking.
     */
    private CopyOnWriteArrayList<String> loadedClasses;
    private ConcurrentHashMap<String, Integer> loadCounts;
    private boolean initialized;

    public static class InstanceHolder {
        /**
         * With the holder idiom, the instance is created when InstanceHolder is first touched, and
         * class initialization makes that happen exactly once.
         */
        private static ClassChecker instance = new ClassChecker();

        public static ClassChecker getInstance() {
            return instance;
        }
    }

    private ClassChecker() {
        // Setup runs inside construction, which here happens during InstanceHolder's
        // initialization.
        init();
    }

    private void init() {
        gdtadv.getVresult(158, 0, this);
    }

    public static ClassChecker getInstance() {
        // Returns what gdtadv yields rather than reading InstanceHolder.instance itself.
        return (ClassChecker) gdtadv.getobjresult(155, 1);
    }

    /**
     * The static forms take the checker as a parameter, which is how ClassCheckTask calls
     * markLoaded and the list getters.
     */
    public static void markFallbackLoaded(ClassChecker checker, String className) {
        gdtadv.getVresult(151, 1, checker, className);
    }

    public static void markLoaded(ClassChecker checker, String className) {
        gdtadv.getVresult(146, 1, checker, className);
    }

    private void logMessage(String message) {
        gdtadv.getVresult(152, 0, this, message);
    }

    private void logWarning(String message) {
        gdtadv.getVresult(156, 0, this, message);
    }

    private void reportEvent(String event, String className, String plugin, int version) {
        gdtadv.getVresult(153, 0, this, event, className, plugin, version);
    }

    private void logEvent(String event, String className, String plugin, int version) {
        gdtadv.getVresult(148, 0, this, event, className, plugin, version);
    }

    public int getLoadCount(String className) {
        return gdtadv.getIresult(160, 0, this, className);
    }

    public void setLoadCount(String className, int count) {
        gdtadv.getVresult(161, 0, this, className, count);
    }

    private void logStackTrace(boolean isAnonymous, StackTraceElement[] stackTrace, String className, String[] plugins, int version) {
        gdtadv.getVresult(149, 0, this, isAnonymous, stackTrace, className, plugins, version);
    }

    public void resetLoadCounts() {
        gdtadv.getVresult(162, 0, this);
    }

    public static void reportError(ClassChecker checker, boolean isAnonymous, StackTraceElement[] stackTrace, String className, String[] plugins, int version) {
        gdtadv.getVresult(147, 1, checker, isAnonymous, stackTrace, className, plugins, version);
    }

    public static String[] getPluginClasses(ClassChecker checker) {
        return (String[]) gdtadv.getobjresult(150, 1, checker);
    }

    public static String[] getFallbackClasses(ClassChecker checker) {
        return (String[]) gdtadv.getobjresult(154, 1, checker);
    }

    public static String[] getReportClasses(ClassChecker checker) {
        return (String[]) gdtadv.getobjresult(157, 1, checker);
    }

    public static String getLogPrefix() {
        return (String) gdtadv.getobjresult(145, 1);
    }

    public static String[] getSkipClasses(ClassChecker checker) {
        return (String[]) gdtadv.getobjresult(159, 1, checker);
    }
}
