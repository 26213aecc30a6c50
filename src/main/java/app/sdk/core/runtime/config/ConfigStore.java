package app.sdk.core.runtime.config;

/** Runtime settings of the pay side: its one setting is the name of the pay config that ships with the app. */
public class ConfigStore {
    /** The pay config's file name (plain setting): an asset, or a file of the same name that replaces it. */
    public static String payConfigFile = "pay_config.xml";

    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public String getValueWithFlag(String key) {
        return payConfigFile;
    }
}
