/*
 * Reads the name of the connected Wi-Fi network and a list of nearby access points, each entry a
 * normalized BSSID and signal level ordered strongest first. Both methods log what they read, and
 * scans that take over 100 ms are reported as a bucketed duration.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.qq.e.comm.plugin.report.ReportManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class WifiHelper {

    /**
     * Returns null when there is no WifiManager or connection info, or when any exception is
     * thrown.
     */
    public static String getSsid(Context applicationContext) {
        String ssid = null;
        try {
            WifiManager wifiManager = (WifiManager) applicationContext.getApplicationContext().getSystemService(StringDecoder2.decode(new byte[]{}, 24));
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    ssid = connectionInfo.getSSID();
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 247) + ssid, new Object[0]);
                    // On API 17 and above, the first and last characters are dropped only when the
                    // SSID both starts and ends with the marker strings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ssid != null && ssid.startsWith(StringDecoder.decode(new byte[]{}, 224)) && ssid.endsWith(StringDecoder.decode(new byte[]{}, 183))) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 224) + e.getMessage(), new Object[0]);
        }
        return ssid;
    }

    /**
     * Returns null without permission, on an empty scan, or on an exception before the list is
     * created. An exception mid-loop returns the entries added so far.
     */
    public static List<String> getScanResults(Context applicationContext, int size) {
        ArrayList<String> array = null;

        if (PermissionUtil.hasCallingPermission(applicationContext)) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                WifiManager wifiManager = (WifiManager) applicationContext.getSystemService(StringDecoder.decode(new byte[]{}, 36));
                List scanResults = wifiManager.getScanResults();
                // Only the getScanResults call itself is timed.
                reportScanDuration((int) (System.currentTimeMillis() - currentTimeMillis));
                if (scanResults != null && scanResults.size() != 0) {
                    array = new ArrayList<>();
                    // Strongest signal first
                    Collections.sort(scanResults, new ScanResultComparator());
                    // This counts entries added. With size 3 and 10 results, the 3 strongest are
                    // kept. When size is zero or negative, the count never equals it after
                    // incrementing, so all results are kept.
                    int i = 0;
                    for (Object next : scanResults) {
                        ScanResult scanResult = (ScanResult) next;
                        Logger.debug(scanResult.SSID + StringDecoder.decode(new byte[]{}, 113) + scanResult.BSSID + StringDecoder.decode(new byte[]{}, 95) + scanResult.level, new Object[0]);
                        // Each entry is the BSSID with one substring removed and uppercased, then
                        // a separator and the level.
                        array.add(scanResult.BSSID.replace(StringDecoder2.decode(new byte[]{}, 218), "").toUpperCase() + StringDecoder2.decode(new byte[]{}, 99) + scanResult.level);
                        i++;
                        if (i == size) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 79) + e.getMessage(), new Object[0]);
            }
        }
        return array;
    }

    private static void reportScanDuration(int i) {
        // For example, 350 ms reports 3, 1000 ms reports 10, and 2500 ms reports 12, so values
        // above 10 mean more than one second.
        if (i > 100) {
            // Up to one second in tenths, above that in whole seconds offset by 10
            ReportManager.report(9120001, null, i > 100 && i <= 1000 ? i / 100 : 10 + (i / 1000));
        }
    }


    /**
     * Sorts in descending level order. Subtracting is fine here because dBm levels are far from
     * overflow.
     */
    public static class ScanResultComparator implements Comparator {
        private ScanResultComparator() {
        }

        @Override // java.util.Comparator
        public int compare(Object scanResult1, Object scanResult2) {
            return ((ScanResult) scanResult2).level - ((ScanResult) scanResult1).level;

        }
    }
}
