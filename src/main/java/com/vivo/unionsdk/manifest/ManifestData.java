package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/** What the SDK's manifest description asks of the app's manifest. */
public class ManifestData {
    private final ArrayList<MetaDataItem> metaData = new ArrayList<>();
    private final ArrayList<ActivityComponent> invalidActivities = new ArrayList<>();
    private final ArrayList<ActivityComponent> activities = new ArrayList<>();
    private final ArrayList<ActivityComponent> removedActivities = new ArrayList<>();
    private final ArrayList<ComponentInfo> services = new ArrayList<>();
    private final ArrayList<ComponentInfo> requiredServices = new ArrayList<>();
    private final ArrayList<ComponentInfo> receivers = new ArrayList<>();
    private final ArrayList<String> stringResources = new ArrayList<>();
    private final ArrayList<String> drawableResources = new ArrayList<>();
    private final ArrayList<String> layoutResources = new ArrayList<>();
    private final ArrayList<String> permissions = new ArrayList<>();
    private final ArrayList<String> usesPermissions = new ArrayList<>();
    private final ArrayList<String> libraries = new ArrayList<>();

    public ArrayList<MetaDataItem> getMetaData() {
        return metaData;
    }

    /** Activities that must no longer be declared. */
    public ArrayList<ActivityComponent> getInvalidActivities() {
        return invalidActivities;
    }

    /** Activities that must be declared as described (theme, intent filters). */
    public ArrayList<ActivityComponent> getActivities() {
        return activities;
    }

    /** Activity aliases that must not be declared. */
    public ArrayList<ActivityComponent> getRemovedActivities() {
        return removedActivities;
    }

    /** Services that must no longer be declared. */
    public ArrayList<ComponentInfo> getServices() {
        return services;
    }

    public ArrayList<ComponentInfo> getRequiredServices() {
        return requiredServices;
    }

    public ArrayList<String> getStringResources() {
        return stringResources;
    }

    public ArrayList<String> getDrawableResources() {
        return drawableResources;
    }

    public ArrayList<String> getLayoutResources() {
        return layoutResources;
    }

    public void addActivity(ActivityComponent activity) {
        activities.add(activity);
    }

    public void addActivityAlias(ActivityComponent alias) {
        removedActivities.add(alias);
    }

    public void addLegacyActivity(ActivityComponent activity) {
        invalidActivities.add(activity);
    }

    public void addService(ComponentInfo service) {
        services.add(service);
    }

    public void addReceiver(ComponentInfo receiver) {
        receivers.add(receiver);
    }

    public void addMetaData(MetaDataItem item) {
        metaData.add(item);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public void addUsesPermission(String permission) {
        usesPermissions.add(permission);
    }

    public void addLibrary(String library) {
        libraries.add(library);
    }
}
