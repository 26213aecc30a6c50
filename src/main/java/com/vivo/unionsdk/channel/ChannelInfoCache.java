/*
 * Process-wide singleton that gets the app's channel code once, checks it with the server, and
 * hands the outcome to registered ChannelInfoCallback listeners on the main thread. init either
 * restores a stored channel and state from DeviceStore or starts ChannelInfoLoader, which reports
 * back through onReadResult. A newly read channel is persisted and sent as a command. If listeners
 * are waiting, it is then checked through ChannelInfoRequest with a ChannelCheckListener.
 * Listeners stay in the Vector until NotifyCallbacksTask delivers to them and clears it, so each
 * registration is answered once.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.DeviceStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.pay2.SdkInitializer;
import com.vivo.unionsdk.utils.Logger;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import ServiceLocator.runtime.support.strings.codec.StringDecoder;
import ServiceLocator.runtime.support.strings.codec.StringDecoder2;

public class ChannelInfoCache implements ChannelInfoCallback {

    private Context context;
    private List callbacks;
    private Handler mainHandler;
    /**
     * Set once a channel is known, either when it is restored in init or when it is read in
     * onReadResult. Later reads are ignored.
     */
    private AtomicBoolean readDone;
    /**
     * Verification outcome set by ChannelCheckListener. It is 0 at first or after an unexpected
     * result, and 1 or 2 after server results 1 and 0. State 1 makes NotifyCallbacksTask deliver
     * the stored channel.
     */
    private int state;
    private String channelCode;
    private String pendingChannelCode;

    public interface ChannelReadCallback {
        void onChannelResult(int result, String channel);
    }

    public static class SingletonHolder {
        private static final ChannelInfoCache INSTANCE = new ChannelInfoCache();

        public static ChannelInfoCache getInstance() {
            return INSTANCE;
        }
    }

    private ChannelInfoCache() {
        this.readDone = new AtomicBoolean(false);
        this.state = 0;
        this.pendingChannelCode = null;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.callbacks = new Vector<ChannelInfoCallback>();
    }

    public static ChannelInfoCache getInstance() {
        return ChannelInfoCache.SingletonHolder.getInstance();
    }

    // Accessors used by the listener and the notify task.
    public static int getState(ChannelInfoCache cache) {
        return cache.state;
    }

    public static String getChannel(ChannelInfoCache cache) {
        return cache.channelCode;
    }

    public static List getCallbacks(ChannelInfoCache cache) {
        return cache.callbacks;
    }

    public static int setState(ChannelInfoCache cache, int state) {
        cache.state = state;
        return state;
    }

    public static Context getContext(ChannelInfoCache cache) {
        return cache.context;
    }

    public static void notifyCallbacks(ChannelInfoCache cache, String channelCode) {
        cache.postToCallbacks(channelCode);
    }

    /**
     * Must run before the other members, which call DeviceStore and getPackageName on this
     * context. The application context is kept rather than the one passed in, so the singleton
     * does not hold a shorter-lived context.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        DeviceStore store = DeviceStore.getInstance(this.context);
        this.channelCode = store.getChannel();
        // With no stored channel, the channel is read from the APK in the background, and readDone
        // stays false until onReadResult runs.
        if (TextUtils.isEmpty(this.channelCode)) {
            ChannelInfoLoader.requestChannelInfo(this.context, this);
        } else {
            Logger.debug(StringDecoder2.decode(new byte[0], 249),
                    StringDecoder2.decode(new byte[0], 107));
            this.readDone.set(true);
            // Restores the last verification state so that registerCallback can answer without
            // asking the server again when the state is 1.
            this.state = DeviceStore.getInstance(this.context).getChannelState();
        }
    }

    public void registerCallback(ChannelInfoCallback callback) {

        // The listener is added before the checks because every path ends in postToCallbacks or
        // requestChannel, and those only notify listeners already in the list.
        this.callbacks.add(callback);
        if (readDone.get()) {
            // With state 1, NotifyCallbacksTask replaces the posted value with the stored channel.
            // Any other state verifies the channel again.
            if (this.state == 1) {
                postToCallbacks(pendingChannelCode);
            } else {
                requestChannel();
            }
        } else {
            // While the read is still running, the listener just waits, because onReadResult calls
            // requestChannel when the callback list is non-empty.
            Logger.debug(StringDecoder2.decode(new byte[0], 227),
                    StringDecoder2.decode(new byte[0], 184));
        }
    }

    @Override
    public void onReadResult(String channelCode) {
        Logger.debug(StringDecoder2.decode(new byte[0], 246),
                StringDecoder.decode(new byte[0], 64) + this.callbacks.size());
        // Only the first result is used; any later delivery is logged and dropped.
        if (readDone.get()) {
            Logger.debug(StringDecoder.decode(new byte[0], 161),
                    StringDecoder2.decode(new byte[0], 159));
            return;
        }
        this.readDone.set(true);
        this.channelCode = channelCode;
        DeviceStore.getInstance(this.context).setChannel(channelCode);
        // The command is sent before verification, so it goes out even when no listener is
        // registered.
        sendChannelInfo();
        if (this.callbacks.size() > 0)
            this.requestChannel();
    }

    public String getChannelCode() {
        return this.channelCode;
    }

    private void sendChannelInfo() {
        // Nothing is sent for an empty channel or when SdkInitializer reports legacy mode.
        if (!TextUtils.isEmpty(this.channelCode)) {
            if (!SdkInitializer.getInstance().isLegacy()) {
                SendChannelInfoCommand sendChannelInfoCommand = new SendChannelInfoCommand();
                sendChannelInfoCommand.setParams(channelCode);
                CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), sendChannelInfoCommand);
                Logger.debug(StringDecoder2.decode(new byte[0], 2),
                        StringDecoder.decode(new byte[0], 220) + this.channelCode);
            }
        }
    }

    private void requestChannel() {
        // An empty channel cannot be verified, so listeners are notified directly. With a state
        // other than 1, they receive an empty string.
        if (TextUtils.isEmpty(this.channelCode)) {
            this.postToCallbacks(null);
        } else {
            ChannelInfoRequest.sendChannelRequest(this.context.getPackageName(),
                    this.channelCode, new ChannelCheckListener(this));
        }
    }

    /**
     * Nothing is posted without listeners, since the task would only clear an empty list. Posting
     * to the main looper makes callbacks run on the UI thread, whatever thread calls this.
     */
    private void postToCallbacks(String channelCode) {
        if (this.callbacks.size() == 0) {
            return;
        }
        this.mainHandler.post(new NotifyCallbacksTask(this, channelCode));
    }
}
