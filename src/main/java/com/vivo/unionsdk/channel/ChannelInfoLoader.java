/*
 * Reads the app's channel code from its own installed APK on a background task, and falls back to
 * NetChannelReader when that fails. ReadChannelTask locates the APK through PackageManager, lets
 * ChannelReaderUtil pick the format, and passes a valid channel to the callback's onReadResult. An
 * invalid result and any exception both hand the same callback to the network reader, so the
 * caller receives a result through onReadResult either way.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.NetChannelReader;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import ServiceLocator.runtime.support.strings.codec.StringDecoder;
import ServiceLocator.runtime.support.strings.codec.StringDecoder2;

public class ChannelInfoLoader {

    /**
     * Returns at once. The read runs through TaskExecutor, and onReadResult is called on whatever
     * thread runs the task.
     */
    public static void requestChannelInfo(Context context, ChannelInfoCallback callback) {
        TaskExecutor.execute(new ReadChannelTask(context,
                context.getPackageName(), callback));
    }

    public static  class ReadChannelTask implements Runnable {
        private final ChannelInfoCallback callback;
        private final String packageName;
        private final Context context;

        public ReadChannelTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Without a callback there is nobody to receive the result, so no file or network work
            // is done.
            if (callback == null)
                return;
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                        packageName, 0);
                // sourceDir is the path of the installed base APK, which is the file the readers
                // parse.
                String apk = applicationInfo.sourceDir;
                File file = new File(apk);
                // Mode 1 or 2 replaces the generic reading with the V1 or V2 reader. Any other
                // mode keeps ChannelReaderUtil's result.
                int mode = ChannelReaderUtil.getMode(file, packageName);
                ChannalInfo channalInfo = ChannelReaderUtil.readChannel(file, packageName);
                if (mode == 1) {
                    channalInfo = V1ChannelReader.readChannel(file, packageName);
                } else if (mode == 2) {
                    channalInfo = V2ChannelReader.readChannl(file, packageName);
                }
                // isRight decides validity. channalInfo is not null-checked, so a null reader
                // result throws here and reaches the catch, which also falls back to the network.
                if (channalInfo.isRight()) {
                    String channelCode = channalInfo.getChannel();
                    Logger.info(StringDecoder.decode(new byte[0], 13),
                            StringDecoder2.decode(new byte[0], 126) + channelCode);
                    callback.onReadResult(channelCode);
                } else {
                    // When mException is present it is logged, so the reason the local read failed
                    // is kept before the network is tried.
                    Exception exception = channalInfo.mException;
                    if (exception != null) {
                        Logger.info(StringDecoder2.decode(new byte[0], 251),
                                StringDecoder2.decode(new byte[0], 2),
                                exception);
                    } else {
                        Logger.info(StringDecoder2.decode(new byte[0], 232),
                                StringDecoder.decode(new byte[0], 219));
                    }
                    NetChannelReader.getChannelInfo(this.context,
                            packageName, callback);
                }

            } catch (Exception e) {
                // Covers a missing package (NameNotFoundException) as well as reader failures, and
                // falls back to the network reader just as an invalid result does.
                Logger.error(StringDecoder.decode(new byte[0], 229),
                        StringDecoder.decode(new byte[0], 180), e);
                NetChannelReader.getChannelInfo(this.context,
                        packageName, callback);
            }
        }
    }
}
