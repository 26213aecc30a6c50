package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/** Receives the service app's commands and runs the matching {@link Callback} on the main thread. */
public class CommandServer {
    private static final String TAG = "CommandServer";
    private static CommandServer instance;
    private final Context context;
    private final Handler handler;
    private final Map<Integer, Class<? extends Callback>> callbacks = new HashMap<>();

    private CommandServer(Context context) {
        this.context = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
        register(CommandCodes.LOGIN_RESULT, LoginResultCallback.class);
        register(CommandCodes.LOGIN_CANCEL, LoginCancelCallback.class);
        register(CommandCodes.LOGOUT, LogoutCallback.class);
        register(CommandCodes.SECRETARY_ACTION, SecretaryActionCallback.class);
        register(CommandCodes.VIBRATE_STATUS, VibrateStatusResultCallback.class);
        register(CommandCodes.PAY_RESULT, PayResultCallback.class);
        register(CommandCodes.SIGN_PAY_RESULT, SignPayResultCallback.class);
        register(CommandCodes.EXIT_RESULT, ExitResultCallback.class);
        register(CommandCodes.REAL_NAME_INFO, RealNameInfoCallback.class);
        register(CommandCodes.REAL_NAME_RESULT, RealNameResultCallback.class);
        register(CommandCodes.MISS_ORDER, MissOrderCallback.class);
        register(CommandCodes.SHOW_PAGE, ShowPageCallback.class);
        register(CommandCodes.ACCOUNT_RESULT, com.vivo.sdkplugin.callback.ReportCallback.class);
        register(CommandCodes.PAY_INFO, com.vivo.sdkplugin.callback.PayCallback.class);
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    public void register(int code, Class<? extends Callback> callback) {
        callbacks.put(code, callback);
    }

    /** The app type of another package using this SDK: not known here (-1). */
    public int getAppType(String packageName) {
        return -1;
    }

    /** Runs a command from the service app; false when its key is unknown. */
    public boolean handle(String key, String jsonArg) {
        Class<? extends Callback> type;
        try {
            type = callbacks.get(Integer.parseInt(key));
        } catch (NumberFormatException e) {
            type = null;
        }
        if (type == null) {
            Logger.warn(TAG, "unknown command " + key);
            return false;
        }
        final Callback callback;
        try {
            callback = type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Logger.error(TAG, "can't create " + type, e);
            return false;
        }
        callback.readJsonArg(jsonArg);
        handler.post(() -> callback.doExec(context, true));
        return true;
    }
}
