/*
 * Restores and stores per-user web cookies keyed by an id: saveCookie writes an encrypted cookie
 * string under the user's display name and records that id, and syncCookies later looks the id up,
 * reads the cached string, parses it into name/value pairs and sets each on Android's
 * CookieManager. init must run first, because every method reads the static application context it
 * stores.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.data.CallbackParams;
import com.vivo.unionsdk.utils.FileStore;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.web.WebCookieHelper;

import java.util.HashMap;
import java.util.Map;

import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u6b1au8975u8975u8070u6b1a_2;
import u8975u8975u77d8u7e92u6b1a.u6b1au8975u8975u8070u6b1a.u6b1au8975u8975u8070u6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a.u8975u6b1au6b1au6b1au6b1a_2;

public class CookieSyncManager {
    /**
     * Static and shared by the singleton; stays null until init, so earlier calls hand null to
     * FileStore.
     */
    private static Context appContext;

    public static final class CookieHolder {
        private static final CookieSyncManager instance = new CookieSyncManager();

        public static CookieSyncManager getInstance() {
            return instance;
        }
    }

    private CookieSyncManager() {
    }

    public static CookieSyncManager init(Context context) {
        appContext = context.getApplicationContext();
        return CookieHolder.getInstance();
    }

    public String getUniqueId() {
        return FileStore.readStoredId(appContext);
    }

    public void syncCookies(CookieSyncListener listener) {
        // A null listener makes the call a no-op; otherwise finish is called exactly once, either
        // on the early return or in the finally block.
        if (listener != null) {
            String uniqueId = null;
            CallbackParams callbackParams = WebCookieHelper.parseUserInfo(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 170));
            if (callbackParams != null) {
                uniqueId = callbackParams.getDisplayName();
                // An empty display name falls back to the id stored on disk, which is also passed
                // to LoginManager.reportStatus; a null parse result skips this and leaves uniqueId
                // null, ending in the early return.
                if (TextUtils.isEmpty(uniqueId)) {
                    uniqueId = FileStore.readStoredId(appContext);
                    Logger.error(u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 186), u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 62) + uniqueId);
                    LoginManager.getInstance().reportStatus(uniqueId);
                }
            }
            if (TextUtils.isEmpty(uniqueId)) {
                Logger.error(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 14), u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 84));
                listener.finish();
                return;
            }
            try {
                String cookies = FileStore.readCachedString(appContext, uniqueId);
                if (!TextUtils.isEmpty(cookies)) {
                    CookieManager.getInstance().setAcceptCookie(true);
                    // Each parsed pair is rebuilt as name, separator, value and set against the
                    // same fixed URL.
                    for (Map.Entry<String, String> entry : parseCookieString(cookies).entrySet()) {
                        CookieManager.getInstance().setCookie(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 183), entry.getKey() + u8975u6b1au6b1au6b1au6b1a_2.襵欚欚欚欚(new byte[]{}, 170) + entry.getValue());
                    }
                    // flush, which persists the cookies, exists only from API 21, so older
                    // versions skip it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        CookieManager.getInstance().flush();
                    }
                }
            } catch (Exception e) {
                Logger.warn(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 154), u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 43) + e.toString());
            } finally {
                listener.finish();
            }
        }
    }

    public boolean saveCookie(CallbackParams callbackParams, String cookie) {
        boolean success;
        success = false;
        String uniqueId = callbackParams != null ? callbackParams.getDisplayName() : null;
        if (!TextUtils.isEmpty(uniqueId) && !TextUtils.isEmpty(cookie)) {
            try {
                // Success reflects only writeEncryptedFile; if writeStoredValue throws afterwards,
                // the catch leaves success false even though the file was written.
                boolean written = FileStore.writeEncryptedFile(appContext, uniqueId, cookie);
                FileStore.writeStoredValue(appContext, uniqueId);
                success = written;
            } catch (Exception e) {
                Logger.error(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 98), u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 38) + e.toString());
            }
        }
        return success;
    }

    /**
     * Keeps only entries that split into exactly two parts; keys are trimmed, values are not, and
     * a repeated key keeps its last value. split takes a regular expression and drops trailing
     * empty strings, so an entry ending in the pair separator yields one part and is skipped, as
     * is one whose value contains that separator again.
     */
    private static Map<String, String> parseCookieString(String cookies) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(cookies)) {
            return map;
        }
        for (String cookie : cookies.split(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 192))) {
            if (!TextUtils.isEmpty(cookie)) {
                String[] keyValues = cookie.split(u6b1au8975u8975u8070u6b1a_2.襵欚欚欚欚(new byte[]{}, 164));
                if (keyValues.length == 2) {
                    map.put(keyValues[0].trim(), keyValues[1]);
                }
            }
        }
        return map;
    }
}
