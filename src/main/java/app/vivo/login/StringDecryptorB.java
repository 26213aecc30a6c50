/*
 * Bridges vivo union SDK account events to app callbacks and holds config listeners for a one-shot
 * result. registerCallback forwards each login, cancel and logout event to the callback passed in,
 * then to nestedConfigs. addListener queues a listener and schedules dispatchResult.
 * dispatchResult resolves cacheMap, falling back to a stored MMKV string, then notifies and drops
 * every queued listener. cacheMap is shared: a delayed dispatch reads whatever value it holds when
 * it runs.
 */
package app.vivo.login;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.concurrent.CopyOnWriteArrayList;

import app.sdk.core.base.callback.ConfigSyncer;
import app.sdk.core.base.callback.vivo.account.AccountCallback;
import app.config.asset.HandlerUtil;
import app.sdk.core.base.util.Logger;
import app.config.asset.MMKVStore;
import app.text.crypto.codec.impl.StringDecoder;
import app.text.crypto.codec.impl.StringDecoder2;

/**
 * 底层登录类
 */
public class StringDecryptorB {

    public static StringDecryptorB instance;
    /**
     * Pending listeners; copy-on-write lets dispatchResult remove entries while iterating.
     */
    public CopyOnWriteArrayList<ConfigSyncer> seenKeys =
            new CopyOnWriteArrayList<ConfigSyncer>();

    public String cacheMap;

    public AccountCallback nestedConfigs;

    public static AccountCallback getNestedConfigs(StringDecryptorB decryptor) {
        return decryptor.nestedConfigs;
    }

    public static UserInfo passUserInfo(UserInfo userInfo) {
        return userInfo;
    }

    public static String getCacheMap(StringDecryptorB decryptor) {
        return decryptor.cacheMap;
    }

    /**
     * Creates the shared instance lazily on first call; later calls return the same object.
     */
    public static StringDecryptorB getInstance() {
        if (instance == null) {
            synchronized (StringDecryptorB.class) {
                instance = new StringDecryptorB();
            }
        }
        return instance;
    }

    public void setCacheMap(String onlineConfig) {
        this.cacheMap = onlineConfig;
    }

    public void registerCallback(final Activity activity, final AccountCallback callback) {
        // 通过Callback对象接收帐户登录结果
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(final String openId, final String authToken, final String username) {
                // the token itself is not written to the log
                String message = StringDecoder.decode(new byte[]{}, 250) + (authToken == null ? "null" : "***");
                Logger.log(StringDecoder.decode(new byte[]{}, 154), message);
                final UserInfo userInfo = new UserInfo();
                userInfo.setAuthToken(authToken);
                userInfo.setUsername(username);
                userInfo.setOpenId(openId);
                StringDecryptorB.passUserInfo(userInfo);
                // Both receivers get the same arguments, with the passed callback always first;
                // either may be null and is then skipped.
                if (callback != null) {
                    callback.onVivoAccountLogin(openId, authToken, username);
                }
                if (getNestedConfigs(StringDecryptorB.this) != null) {
                    getNestedConfigs(StringDecryptorB.this).onVivoAccountLogin(openId, authToken, username);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Logger.logEvent(StringDecoder.decode(new byte[]{}, 211),
                        StringDecoder.decode(new byte[]{}, 37));
                if (callback != null) {
                    callback.onVivoAccountLoginCancel();
                }
                if (getNestedConfigs(StringDecryptorB.this) != null) {
                    getNestedConfigs(StringDecryptorB.this).onVivoAccountLoginCancel();
                }
            }

            @Override
            public void onVivoAccountLogout(int retCode) {
                // The logout message is the decoded prefix followed by the SDK return code.
                String message = StringDecoder.decode(new byte[]{}, 131) + retCode;
                Logger.logEvent(StringDecoder2.decode(new byte[]{}, 64), message);
                if (callback != null) {
                    callback.onVivoAccountLogout(retCode);
                }
                if (getNestedConfigs(StringDecryptorB.this) != null) {
                    getNestedConfigs(StringDecryptorB.this).onVivoAccountLogout(retCode);
                }
            }
        });
    }

    /**
     * Adds a listener once, ignoring duplicates by equals, then schedules a dispatch that reaches
     * every queued listener, not only this one.
     */
    public void addListener(ConfigSyncer listener) {
        if (!seenKeys.contains(listener)) {
            seenKeys.add(listener);
        }
        // If the stored flag is true, the cached value is dispatched at once. Otherwise the
        // dispatch runs 2000 ms later on the handler, so a cacheMap set in between is the value
        // delivered.
        if (MMKVStore.getBoolean(StringDecoder2.decode(new byte[]{}, 88), false)) {
            dispatchResult(cacheMap);
        } else {
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchResult(cacheMap);
                }
            }, 2000L);
        }
    }

    /**
     * Delivers result to each queued listener and then removes it, so each listener hears exactly
     * one result; a listener added later needs a new dispatch.
     */
    public void dispatchResult(String result) {
        this.cacheMap = result;
        // A null or empty result falls back to the string saved in MMKV, or to an empty string
        // when none is stored.
        if (result == null || result.isEmpty()) {
            this.cacheMap = MMKVStore.getString(StringDecoder.decode(new byte[]{}, 146), "");
        }
        CopyOnWriteArrayList<ConfigSyncer> copyOnWriteArrayList = this.seenKeys;
        if (copyOnWriteArrayList == null) {
            return;
        }
        // The loop walks a snapshot of the list, so removing inside it skips nothing; a null entry
        // is removed without a call.
        for (ConfigSyncer listener : copyOnWriteArrayList) {
            if (listener != null) {
                listener.onResult(cacheMap);
            }
            seenKeys.remove(listener);
        }
    }
}
