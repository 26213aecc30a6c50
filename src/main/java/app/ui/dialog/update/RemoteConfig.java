/*
 * Holds update-prompt settings read from a string map: the constructor fetches each field by a
 * decoded key through readString, falling back to a default when the key is absent, and parses
 * three fields as integers. Afterwards callers change the ready and downloaded flags through
 * setters and read the rest through getters.
 */
package app.ui.dialog.update;

import java.util.HashMap;

import app.lib.text.codec.strings.StringDecoder;
import app.lib.text.codec.strings.TextDecoder;

public class RemoteConfig {

    public String tittle;
    public String leftBtn;
    public String description;
    public String saveDir;
    public int type;
    public int showLevel;
    public int forceLevel;

    /**
     * The dialog task parses this with Integer.parseInt to pick the prompt level, so it needs to
     * hold a decimal integer.
     */
    public String version;
    public boolean downloaded;
    public boolean ready;

    public boolean getReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public RemoteConfig(HashMap<String, String> appConfig) {
        // With a null map every field keeps its Java default: null strings, zero levels and false
        // flags.
        if (appConfig != null) {
            tittle = readString(appConfig, StringDecoder.decode(new byte[]{}, 208), "");
            leftBtn = readString(appConfig, TextDecoder.decode(new byte[]{}, 59), "");
            description = readString(appConfig, TextDecoder.decode(new byte[]{}, 1), "");
            version = readString(appConfig, TextDecoder.decode(new byte[]{}, 26), "");
            saveDir = readString(appConfig, TextDecoder.decode(new byte[]{}, 25), "");
            // parseInt throws NumberFormatException on non-numeric text, and also on a key that
            // maps to null.
            type = Integer.parseInt(readString(appConfig, TextDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 193)));
            forceLevel = Integer.parseInt(readString(appConfig, StringDecoder.decode(new byte[]{}, 212), TextDecoder.decode(new byte[]{}, 244)));
            showLevel = Integer.parseInt(readString(appConfig, TextDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 130)));
        }
    }

    /**
     * Checks containsKey rather than testing get for null, so a key present with a null value
     * returns null instead of the default.
     */
    public final String readString(HashMap<String, String> appConfig, String key, String defaultString) {
        String valueString = defaultString;
        if (appConfig.containsKey(key)) {
            valueString = appConfig.get(key);
        }
        return valueString;
    }

    public String getVersion() {
        return version;
    }

    public String getTittle() {
        return tittle;
    }

    public String getLeftBtn() {
        return leftBtn;
    }

    public int getShowLevel() {
        return showLevel;
    }

    public int getForceLevel() {
        return forceLevel;
    }

    public int getType() {
        return type;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setDelay(long delay) {
    }

    public String getDescription() {
        return description;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
