package app.sdk.core.common.realname;

/** Where the game learns whether the loaded pay channels need the player's real name. */
public class RealNameHolder {

    public interface Callback {
        void onResult(boolean needsRealName);
    }

    public static Callback callback;
}
