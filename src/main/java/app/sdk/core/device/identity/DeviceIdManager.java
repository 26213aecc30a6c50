/*
 * Produces a device identifier and keeps it in MMKV. resolveId first reuses a stored id. Otherwise
 * it hashes the given OAID into a name-based UUID, or falls through fillIdFromDevice's layers
 * until one value passes isValidId. getUuid re-reads the stored id and, while it is empty and
 * AdTracker is enabled, retries resolveId once more than 1500 ms have passed since the first empty
 * read. rawId carries a label for the source used, and getEncodedId returns it Base64-encoded.
 */
package app.sdk.core.device.identity;

import android.os.Build;
import android.text.TextUtils;

import com.device.info.DeviceInfo;
import com.tencent.mmkv.MMKV;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import ad.sdk.bridge.AdTracker;
import app.config.asset.Base64Codec;
import app.sdk.core.util.common.Logger;
import app.sdk.core.util.common.PrefsStore;
import app.text.codec.crypt.decode.StringDecoder;
import app.text.codec.crypt.decode.StringDecoder2;

// 设备标识生成器：按多层来源依次兜底，结果持久化到 MMKV
public class DeviceIdManager {

    public static DeviceIdManager instance;
    /**
     * Label for the source of uuid, either a device value plus a decoded suffix or, on the OAID
     * path, a decoded label alone; stored next to uuid and encoded by getEncodedId.
     */
    public String rawId;
    /**
     * Overwritten from PrefsStore at the start of every resolveId and getUuid call, before any
     * derivation.
     */
    public String uuid;
    /**
     * Once positive, resolveId takes the OAID branch even with an empty OAID, so a retry can still
     * reach fillIdFromDevice.
     */
    public int retryCount;
    /**
     * Set only by the first empty read in getUuid and never moved afterwards: first empty read at
     * 10000 ms, read at 11000 does not retry (1000 ≤ 1500), reads at 12000 and 12100 both retry.
     */
    public long lastRetryTime;

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    /**
     * On the first call (retryCount 0) with an empty oaid, only the counter rises and nothing is
     * resolved yet.
     */
    public void resolveId(String oaid, boolean fromRetry) {
        uuid = PrefsStore.getString(StringDecoder2.decrypt(new byte[]{}, 136), "");
        if (isValidId(uuid)) return;

        if (retryCount > 0 || !TextUtils.isEmpty(oaid)) {
            String message = StringDecoder.decrypt(new byte[]{}, 184) + oaid;
            Logger.log(StringDecoder2.decrypt(new byte[]{}, 183), message);

            // An invalid OAID reaches the device fallback only when an ad app id is set or the
            // call comes from getUuid's retry.
            if (isValidId(oaid)) {
                rawId = StringDecoder.decrypt(new byte[]{}, 29);
                // nameUUIDFromBytes gives an MD5-based version 3 UUID, so the same OAID always
                // maps to the same uuid.
                uuid = UUID.nameUUIDFromBytes(oaid.getBytes()).toString();
                PrefsStore.getMMKV().putString(StringDecoder.decrypt(new byte[]{}, 96), uuid);
                PrefsStore.getMMKV().putString(StringDecoder.decrypt(new byte[]{}, 64), rawId);
            } else if (AdTracker.getInstance().getAdAppId() != null || fromRetry) {
                fillIdFromDevice();
            }
        } else {
            retryCount++;
        }
    }

    /**
     * Null or empty is invalid; otherwise valid unless the whole string matches the decoded
     * pattern, since matches() needs a full match.
     */
    public boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) return false;
        return !Pattern.compile(StringDecoder.decrypt(new byte[]{}, 10)).matcher(id).matches();
    }

    // === 以下是各层兜底的具体实现 ===

    public final void fillIdFromDevice() {
        // Each later layer runs only while uuid is still invalid, so the first source that yields
        // a valid value wins. Each layer logs even when its source came back empty.
        int sdkVersion = Build.VERSION.SDK_INT;

        // 第1层：仅 SDK 26 以下，设备信息组合
        if (sdkVersion < 26) {
            // The hashed value combines model and hardware, while rawId records only hardware plus
            // a suffix.
            String model = DeviceInfo.getModel() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(model)) {
                rawId = DeviceInfo.getHardware() + StringDecoder2.decrypt(new byte[]{}, 202);
                uuid = UUID.nameUUIDFromBytes(model.getBytes()).toString();
            }
            String initLog = StringDecoder.decrypt(new byte[]{}, 144) + model;
            Logger.log(StringDecoder.decrypt(new byte[]{}, 0), initLog);
        }

        // 第2层：缓存的设备 token
        if (!isValidId(uuid)) {
            String propsToken = DeviceInfo.getCachedToken();
            if (!TextUtils.isEmpty(propsToken)) {
                rawId = propsToken + StringDecoder2.decrypt(new byte[]{}, 251);
                uuid = UUID.nameUUIDFromBytes(propsToken.getBytes()).toString();
            }
            String propsLog = StringDecoder.decrypt(new byte[]{}, 49) + propsToken;
            Logger.log(StringDecoder.decrypt(new byte[]{}, 91), propsLog);
        }

        // 第3层：持久化的 UUID
        if (!isValidId(uuid)) {
            String persistedUuid = DeviceInfo.getOrCreateUuid2();
            if (!TextUtils.isEmpty(persistedUuid)) {
                rawId = persistedUuid + StringDecoder2.decrypt(new byte[]{}, 142);
                uuid = UUID.nameUUIDFromBytes(persistedUuid.getBytes()).toString();
            }
            String persistLog = StringDecoder2.decrypt(new byte[]{}, 218) + persistedUuid;
            Logger.log(StringDecoder.decrypt(new byte[]{}, 212), persistLog);
        }

        // 第4层：品牌匹配时组合系统属性与硬件信息
        if (!isValidId(uuid)) {
            // Locale.ROOT keeps lowercasing independent of the device locale, e.g. no Turkish
            // dotless i.
            String brand = DeviceInfo.getBrand();
            if (!TextUtils.isEmpty(brand) &&
                (brand.toLowerCase(Locale.ROOT).equals(StringDecoder.decrypt(new byte[]{}, 60)) ||
                 brand.toLowerCase(Locale.ROOT).equals(StringDecoder2.decrypt(new byte[]{}, 152)))) {
                String aggregated = DeviceInfo.getSystemProperty("") + DeviceInfo.getHardware();
                if (!TextUtils.isEmpty(aggregated)) {
                    rawId = DeviceInfo.getHardware() + StringDecoder.decrypt(new byte[]{}, 251);
                    uuid = UUID.nameUUIDFromBytes(aggregated.getBytes()).toString();
                }
                String aggLog = StringDecoder2.decrypt(new byte[]{}, 36) + aggregated;
                Logger.log(StringDecoder.decrypt(new byte[]{}, 8), aggLog);
            }
        }

        // 第5层：SDK 26 及以上，序列号 + 构建编号
        if (!isValidId(uuid) && sdkVersion >= 26) {
            String serial = DeviceInfo.getSerial();
            if (!TextUtils.isEmpty(serial)) {
                // A serial equal to the decoded value is skipped entirely, including its log.
                if (!serial.equals(StringDecoder.decrypt(new byte[]{}, 6))) {
                    String serialId = DeviceInfo.getSerial() + DeviceInfo.getBuildId();
                    if (!TextUtils.isEmpty(serialId)) {
                        rawId = DeviceInfo.getBuildId() + StringDecoder.decrypt(new byte[]{}, 148);
                        uuid = UUID.nameUUIDFromBytes(serialId.getBytes()).toString();
                    }
                    String serialLog = StringDecoder2.decrypt(new byte[]{}, 229) + serialId;
                    Logger.log(StringDecoder2.decrypt(new byte[]{}, 67), serialLog);
                }
            }
        }

        // 第6层：启动时间偏移 + 硬件信息
        if (!isValidId(uuid)) {
            String timeIdentifier = DeviceInfo.getBootTimeOffset() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(timeIdentifier)) {
                rawId = DeviceInfo.getHardware() + StringDecoder2.decrypt(new byte[]{}, 177);
                uuid = UUID.nameUUIDFromBytes(timeIdentifier.getBytes()).toString();
            }
            String timeLog = StringDecoder.decrypt(new byte[]{}, 66) + timeIdentifier;
            Logger.log(StringDecoder2.decrypt(new byte[]{}, 198), timeLog);
        }

        // 第7层：兜底默认标识
        if (!isValidId(uuid)) {
            Logger.log(StringDecoder2.decrypt(new byte[]{}, 154), StringDecoder2.decrypt(new byte[]{}, 229));
            // rawId keeps whatever an earlier layer or call left in it.
            uuid = StringDecoder.decrypt(new byte[]{}, 255);
        }

        // 将标识写入 MMKV
        if (!uuid.equals(StringDecoder2.decrypt(new byte[]{}, 11))) {
            PrefsStore.getMMKV().putString(StringDecoder2.decrypt(new byte[]{}, 13), uuid);
            PrefsStore.getMMKV().putString(StringDecoder.decrypt(new byte[]{}, 204), rawId);
        }
    }

    // === 外部接口方法 ===

    public String getUuid() {
        // Returns the stored id when present; a retry updates the field but the value returned is
        // whatever resolveId left in uuid.
        uuid = PrefsStore.getString(StringDecoder2.decrypt(new byte[]{}, 99), "");
        if (TextUtils.isEmpty(uuid) && AdTracker.getInstance().isEnabled()) {
            long lastTime = lastRetryTime;
            long currentTime = System.currentTimeMillis();
            if (lastTime == 0) {
                lastRetryTime = currentTime;
            } else if (currentTime - lastRetryTime > 1500) {
                retryCount++;
                resolveId(DeviceInfo.getOaid(), true);
            }
        }
        return uuid;
    }

    /**
     * The result is cached in rawId, so only the first call with an empty field touches MMKV or
     * the decoded default.
     */
    public String getEncodedId() {
        if (TextUtils.isEmpty(rawId)) {
            rawId = PrefsStore.getMMKV().getString(StringDecoder2.decrypt(new byte[]{}, 229), "");
            if (TextUtils.isEmpty(rawId)) {
                rawId = StringDecoder2.decrypt(new byte[]{}, 88);
            }
        }
        String encoded = Base64Codec.encode(rawId.getBytes());
        String encodeLog = StringDecoder.decrypt(new byte[]{}, 61) + encoded;
        Logger.log(StringDecoder.decrypt(new byte[]{}, 241), encodeLog);
        return encoded;
    }

    /**
     * Passes false for fromRetry, so an invalid token reaches the device fallback only if an ad
     * app id is set.
     */
    public void refreshId(String token) {
        resolveId(token, false);
    }
}
