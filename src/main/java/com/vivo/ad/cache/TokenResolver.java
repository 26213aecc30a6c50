/*
 * Decides whether the cached token can be reused or a new one must be issued. It weighs the stored
 * timestamp against the maximum age and refresh interval from CacheStore. A valid token is
 * returned directly; otherwise ConfigFetcher issues a fresh token and starts a background request.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ServiceLocator.core.internal.text.codec.StringDecoder2;
import ServiceLocator.core.internal.text.codec.StringDecryptorB;

/**
 * 核心token获取实现
 */
public class TokenResolver {

    /**
     * Synchronized on the class, so two calls never run this check at the same time and cannot
     * both issue a new token. Age is measured in seconds, and Math.abs treats a future timestamp
     * as being as old as its distance from now.
     */
    public static synchronized String resolveToken(Context context, SharedPreferences prefs) {
        // 初始化存储
        CacheStore store = CacheStore.create(context, prefs);

        // 获取当前时间戳
        long now = System.currentTimeMillis();
        // 获取当前存储的 token 值
        String storedToken = store.getToken();
        // 获取存储的时间戳
        long storedTimestamp = store.getTimestamp();
        // 计算 token 的存活时间
        long ageSeconds = Math.abs(now - storedTimestamp) / 1000;
        // 检查 token 是否存在且未超过最大存活时间
        boolean isTokenValid = !TextUtils.isEmpty(storedToken) && ageSeconds <= store.getMaxAge();

        // With the defaults, age 18000 is at most 28800, so the token is valid. Because it also
        // exceeds 14400, the timestamp is rewritten before returning; age 3600 returns without a
        // write. Both paths return the same stored token.
        if (isTokenValid) {
            // 检查是否需要刷新 token
            if (ageSeconds > store.getRefreshInterval()) {
                store.saveTimestamp(now); // 更新时间戳
                if (DebugLog.debugEnabled) {
                    DebugLog.logInfo(StringDecryptorB.decode(new byte[]{},
                                    43),
                            StringDecryptorB.decode(new byte[]{},
                                    71) + storedToken + StringDecryptorB.decode(new byte[]{},
                                    247) + storedTimestamp + StringDecryptorB.decode(new byte[]{},
                                    81) + store.getRefreshInterval());
                }
                return storedToken; // 返回已存储的 token
            }

            if (DebugLog.debugEnabled) {
                DebugLog.logInfo(StringDecoder2.decode(new byte[]{},
                                53),
                        StringDecoder2.decode(new byte[]{},
                                182) + storedToken + StringDecoder2.decode(new byte[]{},
                                120) + storedTimestamp + StringDecoder2.decode(new byte[]{},
                                222) + store.getRefreshInterval());
            }
            return storedToken; // 返回已存储的 token
        } else {
            // 生成新的 token 并异步获取
            String newToken = ConfigFetcher.fetchAsync(context, store, now);
            if (DebugLog.debugEnabled) {
                DebugLog.logInfo(StringDecryptorB.decode(new byte[]{},
                                93),
                        StringDecryptorB.decode(new byte[]{},
                                208) + newToken + StringDecryptorB.decode(new byte[]{},
                                171) + storedTimestamp + StringDecryptorB.decode(new byte[]{},
                                143) + store.getMaxAge());
            }
            // The new token is returned before the provider has replied.
            return newToken; // 返回新的 token
        }
    }
}
