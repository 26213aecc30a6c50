/*
 * Holds one activity taken from the installed package: its name through the ComponentInfo base,
 * its theme resource id, and its intent filters, which ManifestReader adds one at a time before
 * passing the component to InstalledManifest.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import java.util.ArrayList;

import ServiceLocator.core.runtime.text.decoder.ENotify;
import ServiceLocator.core.runtime.text.decoder.EParams;

public class ActivityComponent extends ComponentInfo {
    /**
     * getIntentFilters returns this list itself, so callers see later additions; addIntentFilter
     * skips null filters.
     */
    private ArrayList intentFilters = new ArrayList();

    private int theme;

    public ActivityComponent(String name) {
        super(name);
    }

    @Override
    public String toString() {
        return ENotify.decode(new byte[]{}, 234) + getName() + EParams.decode(new byte[]{}, 228) + intentFilters + EParams.decode(new byte[]{}, 239);
    }

    public ArrayList getIntentFilters() {
        return intentFilters;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void addIntentFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            intentFilters.add(intentFilter);
        }
    }
}
