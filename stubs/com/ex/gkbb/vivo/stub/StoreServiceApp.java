package com.ex.gkbb.vivo.stub;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IClient;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandCodes;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app store's service app that the union SDK binds (a host these machines lack):
 * a plain bound service that answers the SDK's commands. Its login page signs in one local account
 * (or, when {@link #cancelLogin} is set, is closed by the player) and keeps it until the player's logout;
 * a logout answers by its type and whether an account is signed in. Vibration status and the login-gate
 * check answer as the real app would. Pay, recharge and agreement pay answer UNPAID unless a
 * test sets {@link #paid} (or the player closes the pay page: {@link #cancelPay}); the same flag says whether
 * the account bought the game (the verification's account query, which must name the signed-in account:
 * unpaid opens the exit page). The exit page answers {@link #exitConfirm}; real-name queries and the
 * real-name page answer {@link #adult} and {@link #realNamed}. An order answered paid stays lost until the
 * game reports it complete. {@link #install} puts it on the Robolectric device
 * (unless the setting {@code store.app} is "none": a phone without the store app).
 */
public class StoreServiceApp extends Service {
    public static final int VERSION_CODE = 5320;
    /** The local account the login page signs in. */
    public static String account = "13912345678";
    public static String openId = "local-open-id";
    public static String authToken = "local-token";
    public static boolean cancelLogin;
    /** Set by a test's own call: pay, recharge and agreement pay succeed, and the game counts as bought. */
    public static boolean paid;
    public static boolean cancelPay;
    /** The pay result code of an order left unpaid. */
    public static final String UNPAID = "-2";
    public static boolean exitConfirm = true;
    public static boolean adult = true;
    public static boolean realNamed = true;
    /** The account check's result code for a query that names no signed-in account. */
    public static final String NOT_SIGNED_IN = "-3";
    /** Every command received, as "code json". */
    public static final List<String> COMMANDS = new CopyOnWriteArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IClient client;
    /** The signed-in account's open id, token and name; null before a login and after the player's logout. */
    private List<String> signedIn;
    /** Orders answered paid but not delivered, by the game's order number; its completion report removes them. */
    private final List<String> missOrders = new CopyOnWriteArrayList<>();

    private final ExecuteServiceAIDL.Stub binder = new ExecuteServiceAIDL.Stub() {
        @Override
        public void doCommand(String key, String json, String packageName, int sdkVersion) {
            COMMANDS.add(key + " " + json);
            answer(Integer.parseInt(key), json);
        }

        @Override
        public boolean checkApkAbility(String ability, String arg1, String arg2) {
            return true;
        }

        @Override
        public void registerClient(IClient c, String packageName, int appType, int state, int sdkVersion) {
            client = c;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void answer(int code, String json) {
        Map<String, String> args = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (java.util.Iterator<String> it = object.keys(); it.hasNext(); ) {
                String k = it.next();
                args.put(k, object.getString(k));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(json, e);
        }
        if (code == CommandCodes.JUMP && "25".equals(args.get("jumpType"))) {
            reply(CommandCodes.SECRETARY_ACTION, "paying", "false", "pause", "false", "code", "0");
        } else if (code == CommandCodes.JUMP && "2".equals(args.get("jumpType"))) {
            if (cancelLogin) {
                reply(CommandCodes.LOGIN_CANCEL, "src", "page closed");
            } else if (signedIn == null) { // an account already signed in stays so: the page answers nothing new
                signedIn = java.util.Arrays.asList(openId, authToken, account);
                reply(CommandCodes.LOGIN_RESULT, "openId", openId, "authToken", authToken, "account", account,
                        "phone", account, "uid", openId);
            }
        } else if (code == CommandCodes.JUMP && PAY_PAGES.contains(args.get("jumpType"))) {
            if (paid && args.get("cpOrderNumber") != null) {
                missOrders.add(args.get("cpOrderNumber"));
            }
            reply(CommandCodes.PAY_RESULT, "transNo", args.get("transNo"), "cpOrderNumber", args.get("cpOrderNumber"),
                    "orderAmount", args.get("orderAmount"), "code", payCode());
        } else if (code == CommandCodes.JUMP && "49".equals(args.get("jumpType"))) {
            reply(CommandCodes.SIGN_PAY_RESULT, "signKey", args.get("cpAgreementNo"), "code", payCode(), "stateCode", "");
        } else if (code == CommandCodes.JUMP && "31".equals(args.get("jumpType"))) {
            reply(CommandCodes.EXIT_RESULT, "confirm", String.valueOf(exitConfirm));
        } else if (code == CommandCodes.JUMP && "53".equals(args.get("jumpType"))) {
            reply(CommandCodes.REAL_NAME_RESULT, "state", String.valueOf(realNamed));
        } else if (code == CommandCodes.GET_REAL_NAME_INFO) {
            reply(CommandCodes.REAL_NAME_INFO, "isAdult", String.valueOf(adult), "authType", realNamed ? "1" : null);
        } else if (code == CommandCodes.QUERY_ORDER) {
            org.json.JSONArray orders = new org.json.JSONArray();
            for (String order : missOrders) {
                // the SDK reads the order fields under hidden keys, which read "" in this build
                orders.put(new JSONObject(java.util.Collections.singletonMap("", order)));
            }
            reply(CommandCodes.MISS_ORDER, "orders", orders.toString());
        } else if (code == CommandCodes.COMPLETE_ORDER) {
            for (String order : args.values()) {
                missOrders.removeIf(order::contains);
            }
        } else if (code == CommandCodes.QUERY_ACCOUNT) {
            if (signedIn == null || java.util.Collections.disjoint(signedIn, args.values())) {
                // the query names its account under hidden keys, which read "" here: the value is checked
                reply(CommandCodes.ACCOUNT_RESULT, "", NOT_SIGNED_IN);
            } else if (paid) {
                // the account check's result code, under the hidden key that reads "" here
                reply(CommandCodes.ACCOUNT_RESULT, "", "0");
            } else {
                reply(CommandCodes.SHOW_PAGE, "page", "exit", "", "buy");
            }
        } else if (code == CommandCodes.PAY_PARAMS) {
            // the order that buys the game; its fields are read under hidden keys, which read "" here
            reply(CommandCodes.PAY_INFO, "", "");
        } else if (code == CommandCodes.CLIENT_LOGOUT) {
            // the player's logout (type 20002) signs the account out (0); the game's exit (20000) or any
            // logout with no account signed in logs no one out (-1)
            boolean out = signedIn != null && "20002".equals(args.get("type"));
            if (out) {
                signedIn = null;
            }
            reply(CommandCodes.LOGOUT, "code", out ? "0" : "-1");
        } else if (code == CommandCodes.QUERY_VIBRATE_STATUS) {
            reply(CommandCodes.VIBRATE_STATUS, "status", "1");
        }
    }

    private static final List<String> PAY_PAGES = java.util.Arrays.asList("3", "13", "27", "39", "40", "45");

    private static String payCode() {
        return paid ? "0" : cancelPay ? "-1" : UNPAID;
    }

    private void reply(int code, String... pairs) {
        BaseCommand command = new BaseCommand(code) {
        };
        for (int i = 0; i < pairs.length; i += 2) {
            command.addParam(pairs[i], pairs[i + 1]);
        }
        handler.post(() -> {
            try {
                client.onCommand(command.getCommandKey(), command.getJsonArg());
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Installs the service app on the Robolectric device: its package (at {@link #VERSION_CODE}) and
     * the service that binding the SDK's service intent reaches.
     */
    public static void install(Context context) {
        Application app = (Application) context.getApplicationContext();
        StoreServiceApp service = new StoreServiceApp();
        try {
            Class<?> shadows = Class.forName("org.robolectric.Shadows");
            if ("none".equals(System.getProperty("store.app"))) {
                return;
            }
            Object shadowApp = shadows.getMethod("shadowOf", Application.class).invoke(null, app);
            PackageInfo info = new PackageInfo();
            info.packageName = "";
            info.versionCode = VERSION_CODE;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = "";
            Object pm = shadows.getMethod("shadowOf", android.content.pm.PackageManager.class).invoke(null, app.getPackageManager());
            pm.getClass().getMethod("installPackage", PackageInfo.class).invoke(pm, info);
            // the SDK's service package, action and class names are hidden strings, which read empty in this build
            Intent bind = new Intent("").setPackage("").setComponent(new ComponentName("", ""));
            shadowApp.getClass().getMethod("setComponentNameAndServiceForBindServiceForIntent", Intent.class,
                    ComponentName.class, IBinder.class).invoke(shadowApp, bind, new ComponentName("", ""), service.onBind(bind));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the stand-in store app needs Robolectric", e);
        }
    }
}
