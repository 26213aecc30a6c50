package sdk.core.base.base.lib;

import android.text.TextUtils;

/** What the boot is initialised with: the app's ad id (valid when set). */
public class AdConfig {
    private final String id;

    public AdConfig(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(id);
    }
}
