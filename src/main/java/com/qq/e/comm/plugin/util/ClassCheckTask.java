/*
 * Probes each plugin class name with Class.forName, then each fallback name, logging the outcome.
 * Each name that loads is recorded through ClassChecker's static markers.
 */
package com.qq.e.comm.plugin.util;

import stringguard.runtime.core.text.codec.EncodedStrings;

public class ClassCheckTask implements Runnable {
    public final ClassChecker checker;

    public ClassCheckTask(ClassChecker classChecker) {
        this.checker = classChecker;
    }

    @Override
    public void run() {
        if (ClassChecker.getPluginClasses(checker) != null && ClassChecker.getPluginClasses(checker).length > 0) {
            for (String str : ClassChecker.getPluginClasses(checker)) {
                try {
                    // Class.forName also initializes the class, so its static initializers run
                    // here. Only ClassNotFoundException is caught, so linkage or initializer
                    // errors escape run.
                    Class.forName(str);
                    Logger.log(ClassChecker.getLogPrefix() + EncodedStrings.decode(new byte[0], 196) + str, new Object[0]);
                    ClassChecker.markLoaded(this.checker, str);
                } catch (ClassNotFoundException unused) {
                    Logger.log(ClassChecker.getLogPrefix() + EncodedStrings.decode(new byte[0], 35) + str, new Object[0]);
                }
            }
        }
        // The fallback list is still processed when the plugin list is null or empty.
        if (ClassChecker.getFallbackClasses(checker) == null || ClassChecker.getFallbackClasses(checker).length <= 0) {
            return;
        }
        for (String fallbackClass : ClassChecker.getFallbackClasses(checker)) {
            try {
                Class.forName(fallbackClass);
                Logger.log(ClassChecker.getLogPrefix() + EncodedStrings.decode(new byte[]{-21, -125, -26, -108, -15, -47, -72, -53, -21, -118, -86, -55, -91, -60, -73, -60, 43, -105, 13}, 159) + fallbackClass, new Object[0]);
                // Fallback hits are recorded through a separate marker from plugin hits.
                ClassChecker.markFallbackLoaded(this.checker, fallbackClass);
            } catch (ClassNotFoundException unused) {
                Logger.log(ClassChecker.getLogPrefix() + EncodedStrings.decode(new byte[0], 99) + fallbackClass, new Object[0]);
            }
        }
    }
}
