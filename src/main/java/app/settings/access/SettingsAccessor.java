package app.settings.access;

import ad.sdk.bridge.CoreAccessor;
import app.config.asset.ResourceConfig;
import app.singleton.SingletonBase;

public class SettingsAccessor extends SingletonBase {

    public ResourceConfig name = null;
    public SettingsAccessor() {
        name = ResourceConfig.getInstance(CoreAccessor.getHelper().getContext());
    }

    public static SettingsAccessor sharedInstance() {
        return (SettingsAccessor)SingletonBase.getInstance(SettingsAccessor.class);
    }
    
    public String getValue(String identifier) {
        if (this.name == null)
            return "";
        return this.name.lookup(identifier);
    }
    
    public String getValueOrDefault(String fallback, String identifier) {
        if (this.name == null)
            return "";
        return this.name.findInSection(fallback, identifier);
    }

    public String getValueWithFlag(String identifier, boolean flag) {
        if (this.name == null)
            return "";
        return this.name.find(identifier, flag);
    }
}
