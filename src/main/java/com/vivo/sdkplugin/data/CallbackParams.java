/*
 * Holds account data for a callback plus plugin fields inherited from PluginInfo, and converts it
 * to and from a map. fromMap reads an enabled flag and a tags string under decoded keys, then lets
 * fillFromMap copy the shared fields. toMap writes the same two entries and then calls toMap(map)
 * for the rest. Several accessors are aliases: the open id is the inherited id, the display name
 * is the inherited parentKey, and getUid and getUserId return one field.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import stringguard.core.text.codec.runtime.StringDecoder2;
import stringguard.core.text.codec.runtime.StringDecryptorB;

public class CallbackParams extends PluginInfo {
    /**
     * The tags string, stored whole by splitTags; toMap writes it back only when it is non-empty.
     */
    private String extra;
    public boolean enabled = false;
    // the signed-in account's record
    private String token;
    private String uid;
    private String account;
    private String alias;
    private String phone;
    private String packageName;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        // The detailed text with id, parentKey, iconUrl, enabled and detailUrl appears only when
        // debug logging is on. Otherwise the inherited form is used.
        if (Logger.isDebug) {
            StringBuilder builder = new StringBuilder(StringDecoder2.decode(new byte[]{}, 35)).append(id)
                    .append(StringDecoder2.decode(new byte[]{}, 33)).append(parentKey)
                    .append(StringDecoder2.decode(new byte[]{}, 43)).append(iconUrl)
                    .append(StringDecoder2.decode(new byte[]{}, 148)).append(enabled)
                    .append(StringDecryptorB.decode(new byte[]{}, 85)).append(detailUrl)
                    .append(StringDecryptorB.decode(new byte[]{}, 131));
            return builder.toString();
        } else
            return super.toString();
    }

    /**
     * Creates params from the given map
     *
     * @param map callback map
     * @return params, or null when the map is null or empty
     */
    public static CallbackParams fromMap(Map map) {
        // A null or empty map logs an error and yields null, so callers must check the result.
        if (null != map && map.size() > 0) {
            CallbackParams params = new CallbackParams();
            //read enabled
           String enabled = (String) map.get(StringDecoder2.decode(new byte[]{}, 120));
            if (!TextUtils.isEmpty(enabled)) {
                // Only the exact string "1" enables. Any other non-empty value disables, and an
                // empty or absent value leaves the default false.
                params.setEnabled(String.valueOf(1).equals(enabled));
            }
            //read tags
           String tags = (String) map.get(StringDecryptorB.decode(new byte[]{}, 129));
            if (!TextUtils.isEmpty(tags)) {
                params.splitTags(tags);
            }
            // Copies the remaining fields from the same map into params, after enabled and tags
            // are set.
            fillFromMap(map, params);
            return params;
        } else
            Logger.error(StringDecryptorB.decode(new byte[]{}, 206), StringDecoder2.decode(new byte[]{}, 117));
        return null;
    }

    /**
     * Get display name
     *
     * @return name or id when name is empty
     */
    public String getDisplayName() {
        // Falls back to id when parentKey is null or empty. For example, parentKey "" with id "42"
        // gives "42".
        if (!TextUtils.isEmpty(parentKey))
            return parentKey;
        else
            return id;
    }


    /**
     * @return has a name or not
     */
    public boolean hasName() {
        return !TextUtils.isEmpty(parentKey);
    }

    public Map toMap() {
        Map map = new HashMap();
        // enabled is written as "1" or "0", the same form fromMap reads back.
        String enabled = String.valueOf(this.enabled ? 1 : 0);
        map.put(StringDecoder2.decode(new byte[]{}, 248), enabled);
        if (!TextUtils.isEmpty(extra)) {
            String tags = extra;
            map.put(StringDecryptorB.decode(new byte[]{}, 10), tags);
        }
        // Adds the inherited fields to the same map after the entries above.
        toMap(map);
        return map;
    }

    public void splitTags(String tags){
        // The tags string is kept as one value, not split.
        extra = tags;
    }

    public String getOpenId() {
        return id;
    }

    public void setOpenId(String openId) {
        // The open id is the inherited id, so this also changes the fallback of getDisplayName.
        setId(openId);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /** The account's nickname. */
    public String getAlias() {
        return alias;
    }

    /**
     * Writes alias, which getAlias returns. The display name, held in parentKey, is not changed.
     */
    public void setName(String name) {
        this.alias = name;
    }

    public void setDisplayName(String displayName) {
        setParentKey(displayName);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
