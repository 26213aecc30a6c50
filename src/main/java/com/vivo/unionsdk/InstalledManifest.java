package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityComponent;
import com.vivo.unionsdk.manifest.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/** The installed app's manifest as read back: activities, services and meta-data by name. */
public class InstalledManifest {
    private Bundle metaData = new Bundle();
    private final Map<String, ComponentInfo> activityMap = new HashMap<>();
    private final Map<String, ComponentInfo> serviceMap = new HashMap<>();
    private final Map<String, ComponentInfo> requiredServiceMap = new HashMap<>();
    private final Map<String, ComponentInfo> manifestActivityMap = new HashMap<>();

    public Bundle getMetaData() {
        return metaData;
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public Map getActivityMap() {
        return activityMap;
    }

    public Map getServiceMap() {
        return serviceMap;
    }

    public Map getRequiredServiceMap() {
        return requiredServiceMap;
    }

    public Map getManifestActivityMap() {
        return manifestActivityMap;
    }

    /** An activity or service of the app. */
    public void addComponent(ComponentInfo component) {
        if (component instanceof ActivityComponent) {
            activityMap.put(component.getName(), component);
            manifestActivityMap.put(component.getName(), component);
        } else {
            serviceMap.put(component.getName(), component);
            requiredServiceMap.put(component.getName(), component);
        }
    }

    /** An entrance (alias) activity, or another entry component, of the app. */
    public void addEntranceComponent(ComponentInfo component) {
        if (component instanceof ActivityComponent) {
            manifestActivityMap.put(component.getName(), component);
        } else {
            requiredServiceMap.put(component.getName(), component);
        }
    }
}
