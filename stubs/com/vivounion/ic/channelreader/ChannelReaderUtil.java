package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

/** Stand-in for the store's channel-reader library: which reader an APK needs (1 = V1, 0 = none). */
public class ChannelReaderUtil {
    public static int getMode(File apk, String packageName) {
        return apk != null && apk.isFile() ? 1 : 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return V1ChannelReader.readChannel(apk, packageName);
    }
}
