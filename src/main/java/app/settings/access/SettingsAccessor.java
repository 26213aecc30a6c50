/*
 * Gives shared access to a resource configuration: the singleton looks up the configuration for
 * the helper's context once, at construction, and each getter passes its key on to that
 * configuration, returning an empty string when none was obtained.
 */
package app.settings.access;

import ad.sdk.bridge.CoreAccessor;
import app.config.asset.ResourceConfig;
import app.singleton.SingletonBase;

public class SettingsAccessor extends SingletonBase {

    public ResourceConfig config = null;
    public SettingsAccessor() {
        // If this yields null, every getter returns "" instead of failing.
        config = ResourceConfig.getInstance(CoreAccessor.getHelper().getContext());
    }

    public static SettingsAccessor sharedInstance() {
        return (SettingsAccessor)SingletonBase.getInstance(SettingsAccessor.class);
    }
    
    public String getValue(String identifier) {
        if (this.config == null)
            return "";
        return this.config.lookup(identifier);
    }
    
    public String getValueOrDefault(String fallback, String identifier) {
        if (this.config == null)
            return "";
        return this.config.findInSection(fallback, identifier);
    }

    public String getValueWithFlag(String identifier, boolean flag) {
        if (this.config == null)
            return "";
        return this.config.find(identifier, flag);
    }
}
