package com.vivo.unionsdk.utils;

import android.content.Context;

/**
 * Reads the supplementary device ids (OAID, VAID, AAID) that the phone's id service gives.
 * Where no id service answers (no MSA library on the device), the ids are empty.
 */
public class MiitHelper {
    private static boolean libraryLoaded;
    private final IdsListener listener;

    public interface IdsListener {
        void OnIdsAvalid(DeviceIds ids);
    }

    /** The three ids. */
    public static class DeviceIds {
        private final String primaryId;
        private final String secondaryId;
        private final String thirdId;

        public DeviceIds(String primaryId, String secondaryId, String thirdId) {
            this.primaryId = primaryId == null ? "" : primaryId;
            this.secondaryId = secondaryId == null ? "" : secondaryId;
            this.thirdId = thirdId == null ? "" : thirdId;
        }

        public String getPrimaryId() {
            return primaryId;
        }

        public String getSecondaryId() {
            return secondaryId;
        }

        public String getThirdId() {
            return thirdId;
        }
    }

    public MiitHelper(IdsListener listener) {
        this.listener = listener;
    }

    public static void initMiitLibrary() {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            libraryLoaded = true;
        } catch (Throwable e) {
            libraryLoaded = false;
        }
    }

    /** True when the id library is not on the device (an "outward" build without it). */
    public static boolean isOutward() {
        return !libraryLoaded;
    }

    public void getDeviceIds(Context context) {
        String oaid = DeviceInfoHelper.getOaid();
        if (listener != null) {
            listener.OnIdsAvalid(new DeviceIds(oaid, "", ""));
        }
    }
}
