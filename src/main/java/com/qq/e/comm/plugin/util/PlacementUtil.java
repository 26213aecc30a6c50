/*
 * Two placement helpers. One joins an id, a decoded separator and a key into one string. The other
 * reads a service's delimited list of placement ids from the manager singleton and tests whether a
 * given id is in it.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.util.HashSet;
import java.util.Set;

import ServiceLocator.runtime.strings.codec.decoder.StringDecoder;
import ServiceLocator.runtime.strings.codec.decoder.StringDecoder2;

public class PlacementUtil {
    private static final String TAG;

    static {
        TAG = StringDecoder2.decode(new byte[0],10);
    }

    public static String getConfigValue(String id, String key) {
        return StringFormatter.combine(id, StringDecoder.decode(new byte[0],55), key);
    }

    public static boolean containsPlacementId(String serviceId, int placementId) {
        // The service's list is fetched with a decoded default and split on a decoded separator
        // into strings, one per id.
        String[] placements = GDTADManager.getInstance().getSM().getStringForPlacement(StringDecoder2.decode(new byte[0],214), serviceId, StringDecoder.decode(new byte[0],157)).split(StringDecoder.decode(new byte[]{-44},248));
        Set allPlacementIds = new HashSet();
        // The try wraps the whole loop, so the first entry that is not an integer stops parsing;
        // ids added before it are kept, and the error message is logged.
        try {
            int length = placements.length;
            for (int i = 0; i < length; i++) {
                allPlacementIds.add(Integer.parseInt(placements[i]));
            }
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
        // The int is boxed to Integer to match the stored ids. For example, entries "1", "x", "3"
        // leave only 1 in the set, so asking for 3 returns false.
        return allPlacementIds.contains(placementId);
    }
}
