/*
 * Keeps one process-wide manager that fronts account login, payment, recharge, sign-pay,
 * missing-order handling, real-name queries and a floating assist view for the host app. Most
 * public entry points check their arguments and post a task to a main-looper Handler, and those
 * tasks reach back into private state through the static accessors. init must run first: it stores
 * the application context, builds the Handler, LifecycleHelper, PayController and PluginSession,
 * then connects. onConnectResult sets up the command client, restores login state and replays any
 * request that was deferred through pendingAction while the session was not ready. Results come
 * back through the notify and handle methods, which look up callbacks held in maps or single
 * fields and drop them once delivered.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.PayInfoListener;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.data.CallbackParams;
import com.vivo.sdkplugin.data.Masker;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.sdkplugin.order.OrderManager;
import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.DeviceStore;
import com.vivo.unionsdk.LifecycleHelper;
import com.vivo.unionsdk.channel.ChannelInfoCache;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.plugin.PayHandler;
import com.vivo.unionsdk.plugin.PluginSession;
import com.vivo.unionsdk.plugin.ServicePlugin;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ServiceLocator.core.text.codec.util.StringDecoder;
import ServiceLocator.core.text.codec.util.StringDecoder2;

/**
 * Lazily created singleton; all state below is instance state except the sequence counter, and the
 * nested tasks and listeners of this package reach it only through the static accessors that
 * follow.
 */
public class SdkManager {
    /**
     * Read and advanced only by nextSequence, which uses post-increment, so the first call returns
     * 0, the next 1, and so on.
     */
    private static int sequenceCounter;
    /**
     * Created on first use by getInstance and never replaced afterwards.
     */
    private static SdkManager instance;
    private boolean inForeground = false;
    /**
     * Starts true and is not reassigned in this class; showAssistView and onConnectResult both
     * test it before showing the assist view.
     */
    private boolean initialized = true;
    private boolean debugMode;
    /**
     * Defaults to true until init overwrites it with the value from the config info.
     */
    private boolean selfCheck = true;
    private ProgressDialog progressDialog;
    /**
     * Application context stored by init; while it is non-null a second init is refused, and
     * releaseContext sets it back to null.
     */
    private Context context;
    /**
     * Returned by getTopActivity and replaced only through the static setter, so it can differ
     * from the last entry in activityStack.
     */
    private Activity currentActivity = null;
    /**
     * Activity kept for a deferred request; onConnectResult uses it to dismiss the progress dialog
     * and to replay that request.
     */
    private Activity pendingActivity;
    /**
     * Raw list of tracked activities without duplicates; a non-empty list is what lets
     * showAssistView send its command, and an empty one is what lets hideAssistView send its
     * command.
     */
    private ArrayList activityStack = new ArrayList<>();
    private Handler handler;
    /**
     * Copied from the config info in init; 0, 1 and 2 each choose different branches in pay
     * parameter building, logout, lifecycle start and stop, and pay start.
     */
    private int appType;
    private HashSet createdActivities = new HashSet<>();
    /**
     * Built once on the first successful connect and then handed to the runtime as a shutdown
     * hook.
     */
    private Thread shutdownHook = null;
    private PayInfoListener payListener;
    /**
     * Pay callbacks keyed by transaction or order number; the pay-result handlers remove an entry
     * after delivering it, and retryLoginState fails and clears them all.
     */
    private HashMap orderCallbacks = new HashMap<>();
    private PluginSession accountManager;
    private LifecycleHelper lifecycleHelper;
    private SecretaryHandler secretaryHandler;
    /**
     * Sign-pay callbacks keyed by the sign info string; notifySignPayResult removes the entry as
     * it delivers it.
     */
    private HashMap signCallbacks = new HashMap<>();
    /**
     * Generic callbacks keyed by callback id; dispatchCallbackResult delivers each one at most
     * once and then removes it.
     */
    private Map pendingCallbacks = new HashMap<>();
    private OrderManager missOrderManager;
    private String appKey;
    private FillRealNameCallback realNameCallback;
    private ResultCallback permissionCallback;
    private VivoExitCallback exitCallback;
    /**
     * -1 means nothing is waiting; 0 to 6 name the deferred request that onConnectResult replays:
     * 0 login, 1 pay, 2 pay with flags, 3 recharge, 4 session login, 5 sign pay, 6 missing-order
     * handler registration.
     */
    private int pendingAction = -1;
    /**
     * Counts how many times retryLoginState has re-shown the assist view; once it reaches 5 that
     * step stops, and this class never resets it.
     */
    private int loginRetryCount;
    /**
     * Map whose values are HashSets of VivoAccountCallback; notifyAccountCallbacks walks every
     * set, skips null sets and null callbacks, and logs the key only when it is a String.
     */
    private HashMap accountCallbacks;
    /**
     * The four pending fields below hold the arguments of a session login deferred by
     * startSessionLogin, so that onConnectResult can call it again with the same values.
     */
    private String pendingName;
    private String pendingAccountName;
    private String pendingUid;
    private String pendingDisplayName;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private VivoPayCallback payCallback;
    private VivoPayInfo pendingPayInfo;
    private VivoRechargeInfo pendingRechargeInfo;
    /**
     * Flags used only when onConnectResult replays a deferred pay with flags, pendingAction 2.
     */
    private int payFlags;
    private VivoCommunityCallback communityCallback;
    /**
     * Set by registerSecretary; until then notifyMessageCount only logs a warning instead of
     * calling the handler.
     */
    private boolean secretaryRegistered = false;
    /**
     * Registered on the application context by registerPackageReceiver during init.
     */
    private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);
    private String appPackage;
    private SignPayInfo pendingSignInfo;
    private SignPayResultCallback pendingSignCallback;
    private Runnable refreshTask = new RefreshTask(this);
    private PayController secretaryHelper;
    private MissOrderEventHandler missOrderHandler;
    /**
     * Two assist values, sent as the left and top arguments of the show command; showAssistView
     * loads them lazily from ConfigStore and setAssistSize overwrites them.
     */
    private int[] assistSize;
    private VibrateStatusCallback vibrateCallback;
    /**
     * True only after registerMissOrderHandler has run; queryMissOrder and reportCompleteOrders do
     * nothing beyond a warning while it is false.
     */
    private boolean missOrderReady;

    /**
     * Private so that getInstance is the only way to create the manager.
     */
    private SdkManager() {
    }

    // Accessors used by the helper tasks and listeners of this package.

    public static Handler getHandler(SdkManager manager) {
        return manager.handler;
    }

    public static VivoExitCallback getExitCallback(SdkManager manager) {
        return manager.exitCallback;
    }

    public static void dismissProgress(SdkManager manager, Activity activity) {
        manager.dismissProgress(activity);
    }

    /**
     * Like the other setters here, this returns the value it stores so a caller can assign and use
     * it in one expression.
     */
    public static int setPendingAction(SdkManager manager, int action) {
        manager.pendingAction = action;
        return action;
    }

    public static void showProgress(SdkManager manager, Activity activity) {
        manager.showProgress(activity);
    }

    public static void logPayInfo(SdkManager manager, VivoPayInfo info) {
        manager.logPayInfo(info);
    }

    public static boolean isDebugMode(SdkManager manager) {
        return manager.debugMode;
    }

    public static boolean callCheckLogin(SdkManager manager, boolean showToast) {
        return manager.checkLogin(showToast);
    }

    public static Activity getCurrentActivity(SdkManager manager) {
        return manager.currentActivity;
    }

    public static LifecycleHelper getLifecycleHelper(SdkManager manager) {
        return manager.lifecycleHelper;
    }

    public static int setPayFlags(SdkManager manager, int flags) {
        manager.payFlags = flags;
        return flags;
    }

    public static Activity setCurrentActivity(SdkManager manager, Activity activity) {
        manager.currentActivity = activity;
        return activity;
    }

    public static Context getContext(SdkManager manager) {
        return manager.context;
    }

    public static VivoPayInfo setPendingPayInfo(SdkManager manager, VivoPayInfo info) {
        manager.pendingPayInfo = info;
        return info;
    }

    public static PluginSession getAccountManager(SdkManager manager) {
        return manager.accountManager;
    }

    public static void trackActivity(SdkManager manager, Activity activity) {
        manager.trackActivity(activity);
    }

    /**
     * Goes through isLoginReady, that is checkLogin(true), so a not-ready session also shows a
     * toast and may post IndexedTask.
     */
    public static boolean checkLoginWithPrompt(SdkManager manager) {
        return manager.isLoginReady();
    }

    public static int getAppType2(SdkManager manager) {
        return manager.appType;
    }

    public static PayController getSecretaryHelper(SdkManager manager) {
        return manager.secretaryHelper;
    }

    public static HashMap getAccountCallbacks(SdkManager manager) {
        return manager.accountCallbacks;
    }

    public static VivoCommunityCallback communityCallbackOf(SdkManager manager) {
        return manager.communityCallback;
    }

    public static void sendAppNotice(SdkManager manager) {
        manager.reportPresetEvent();
    }

    public static HashMap getOrderCallbacks(SdkManager manager) {
        return manager.orderCallbacks;
    }

    public static HashMap getSignCallbacks(SdkManager manager) {
        return manager.signCallbacks;
    }

    public static String getAppPackage(SdkManager manager) {
        return manager.appPackage;
    }

    public static Runnable getRefreshTask(SdkManager manager) {
        return manager.refreshTask;
    }

    /**
     * Unsynchronized post-increment on the static counter; the value returned is the one before
     * the increment.
     */
    public static int nextSequence() {
        return sequenceCounter++;
    }

    public static HashSet getCreatedActivities(SdkManager manager) {
        return manager.createdActivities;
    }

    public static VivoRealNameInfoCallback getRealNameCallback(SdkManager manager) {
        return manager.realNameInfoCallback;
    }

    public static Map getCallbackMap(SdkManager manager) {
        return manager.pendingCallbacks;
    }

    public static Activity setPendingActivity(SdkManager manager, Activity activity) {
        manager.pendingActivity = activity;
        return activity;
    }

    public static OrderManager missOrderManagerOf(SdkManager manager) {
        return manager.missOrderManager;
    }

    public static FillRealNameCallback setRealNameCallback(SdkManager manager, FillRealNameCallback callback) {
        manager.realNameCallback = callback;
        return callback;
    }

    public static SignPayInfo setPendingSignInfo(SdkManager manager, SignPayInfo info) {
        manager.pendingSignInfo = info;
        return info;
    }

    public static SignPayResultCallback setPendingSignCallback(SdkManager manager, SignPayResultCallback callback) {
        manager.pendingSignCallback = callback;
        return callback;
    }

    public static VibrateStatusCallback setVibrateCallback(SdkManager manager, VibrateStatusCallback callback) {
        manager.vibrateCallback = callback;
        return callback;
    }

    public static VivoCommunityCallback setCommunityCallback(SdkManager manager, VivoCommunityCallback callback) {
        manager.communityCallback = callback;
        return callback;
    }

    public static VivoExitCallback setExitCallback(SdkManager manager, VivoExitCallback callback) {
        manager.exitCallback = callback;
        return callback;
    }

    public static VivoPayCallback setPayCallback(SdkManager manager, VivoPayCallback callback) {
        manager.payCallback = callback;
        return callback;
    }

    public static VivoRealNameInfoCallback setRealNameInfoCallback(SdkManager manager, VivoRealNameInfoCallback callback) {
        manager.realNameInfoCallback = callback;
        return callback;
    }

    public static VivoRechargeInfo setPendingRechargeInfo(SdkManager manager, VivoRechargeInfo info) {
        manager.pendingRechargeInfo = info;
        return info;
    }

    public static HashMap setAccountCallbacks(SdkManager manager, HashMap callbacks) {
        manager.accountCallbacks = callbacks;
        return callbacks;
    }

    public static Map buildPayParams(SdkManager manager, VivoPayInfo info) {
        return manager.buildPayParams(info);
    }

    public static void notifyRealNameStatus(SdkManager manager, int realNameState) {
        manager.notifyRealNameStatus(realNameState);
    }

    public static void removeActivity(SdkManager manager, Activity activity, long delay, String src) {
        manager.removeActivity(activity, delay, src);
    }

    public static void sendHideAssistCommand(SdkManager manager, String packageName, long delay, String src) {
        manager.sendHideAssistCommand(packageName, delay, src);
    }

    public static boolean setInForeground(SdkManager manager, boolean value) {
        manager.inForeground = value;
        return value;
    }

    /**
     * Sends nothing unless checkLogin(false) reports state 0; checkLogin can throw
     * IllegalArgumentException when init has not run or the package check fails.
     */
    private void sendShowAssistCommand(String str, int left, int top, boolean isFullScreen, String str2) {
        if (checkLogin(false)) {
            ShowAssitViewCommand command = new ShowAssitViewCommand();
            command.setCommandParams(left, top, isFullScreen, str2);
            CommandClient.getInstance().sendCommandToServer(str, command);
        }
    }

    /**
     * Guarded by the same checkLogin(false) test as the show command; delay and src pass straight
     * into the command.
     */
    private void sendHideAssistCommand(String packageName, long delay, String src) {
        if (checkLogin(false)) {
            HideAssitViewCommand command = new HideAssitViewCommand();
            command.setCommandParams(delay, src);
            CommandClient.getInstance().sendCommandToServer(packageName, command);
        }
    }

    /**
     * When no registry entry exists for this package and initialized is false, this logs and
     * returns. Otherwise it does nothing until at least one activity is tracked, loads the assist
     * values from ConfigStore once, and treats a missing current activity as full screen.
     */
    private void showAssistView(String src) {
        if (PluginRegistry.getInstance().getPluginByAlias(this.context.getPackageName()) == null) {
            if (!this.initialized) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 178) + this.initialized);
                return;
            }
        }
        if (this.activityStack.size() > 0) {
            if (this.assistSize == null) {
                this.assistSize = ConfigStore.getInstance(this.context).getAssistSizes();
            }
            Activity currentAct = getTopActivity();
            boolean isFullScreen = true;
            if (currentAct != null) {
                isFullScreen = CommonUtils.isFullScreen(currentAct);
            }
            sendShowAssistCommand(this.context.getPackageName(), this.assistSize[0], this.assistSize[1], isFullScreen, src);
        }
    }

    /**
     * Hides only once the last tracked activity is gone, so moving from one tracked activity to
     * another never sends a hide command.
     */
    private void hideAssistView(long delay, String src) {
        if (this.activityStack.size() <= 0) {
            sendHideAssistCommand(this.context.getPackageName(), delay, src);
        }
    }

    /**
     * A dialog is dismissed only while the given activity is still alive; the dialog in the field
     * may belong to a different activity than the one passed in.
     */
    private void dismissProgress(Activity act) {
        if (act != null && !act.isFinishing() && this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Each call builds a new dialog and replaces the field, so a later dismissProgress reaches
     * only the newest one. The dialog cannot be cancelled by touch or back, and StatusToastTask is
     * posted to run 3000 ms later.
     */
    private void showProgress(Activity act) {
        if (act != null && !act.isFinishing()) {
            this.progressDialog = new ProgressDialog(act);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            // The message comes from AppConfig resources and not from a literal string.
            this.progressDialog.setMessage(AppConfig.getString(StringDecoder2.decode(new byte[]{}, 162)));
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
            this.handler.postDelayed(new StatusToastTask(this, act), 3000L);
        }
    }

    /**
     * Creation is synchronized on the class, so two threads that both find instance null still
     * build just one manager.
     */
    public static SdkManager getInstance() {
        synchronized (SdkManager.class) {
            if (instance == null) {
                instance = new SdkManager();
            }
        }
        return instance;
    }

    /**
     * Mutates the given pay info before converting it to a map. With appType 1 the own registry
     * entry supplies uid, ext uid, token and the open id; with appType 2 the uid is replaced by
     * the ext uid; with any other type only a warning is logged. The open id stays null unless
     * appType is 1 and a registry entry exists, and it is put into the map either way.
     */
    private Map buildPayParams(VivoPayInfo info) {
        String openId;
        if (this.appType == 1) {
            CallbackParams param = PluginRegistry.getInstance().getPluginByAlias(this.appPackage);
            if (param != null) {
                openId = param.getId();
                info.setUid(param.getUid());
                info.setExtUid(param.getId());
                info.setToken(param.getToken());
            } else {
                openId = null;
            }
        } else {
            if (this.appType == 2) {
                info.setUid(info.getExtUid());
            } else {
                Logger.warn(StringDecoder2.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 200));
            }
            openId = null;
        }
        Map params = info.toMapParams();
        params.put(StringDecoder2.decode(new byte[]{}, 8), openId);
        return params;
    }

    private void logPayInfo(VivoPayInfo info) {
        Logger.info(StringDecoder2.decode(new byte[]{}, 222), StringDecoder2.decode(new byte[]{}, 66) + info);
    }

    /**
     * Sends one preset report through PayReporter with a single extra value.
     */
    private void reportPresetEvent() {
        String[] extras = {StringDecoder.decode(new byte[]{}, 11)};
        PayReporter.reportWithExtras(this.context, StringDecoder2.decode(new byte[]{}, 164), extras);
    }

    /**
     * Adding is skipped for an activity already in the list, but the show attempt runs on every
     * call. The size test is always true here because the activity was just ensured present, so
     * only appType 0 decides whether the lifecycle helper starts.
     */
    private void trackActivity(Activity activity) {
        if (!this.activityStack.contains(activity)) {
            this.activityStack.add(activity);
        }
        showAssistView(StringDecoder2.decode(new byte[]{}, 182));
        if (this.appType == 0 && this.activityStack.size() > 0) {
            this.lifecycleHelper.start();
        }
    }

    /**
     * Removing an activity that is not in the list changes nothing, yet the hide attempt still
     * runs; for appType 0 the lifecycle helper stops once the list is empty.
     */
    private void removeActivity(Activity activity, long delay, String src) {
        this.activityStack.remove(activity);
        hideAssistView(delay, src);
        if (this.appType == 0 && this.activityStack.size() <= 0) {
            this.lifecycleHelper.stop();
        }
    }

    /**
     * Returns the activity last stored through setCurrentActivity, which may be null before any
     * has been set.
     */
    public Activity getTopActivity() {
        return this.currentActivity;
    }

    /**
     * The filter listens for two actions limited to one data scheme, and the receiver is
     * registered on the stored application context.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder2.decode(new byte[]{}, 80));
        filter.addAction(StringDecoder2.decode(new byte[]{}, 250));
        filter.addDataScheme(StringDecoder.decode(new byte[]{}, 243));
        this.context.registerReceiver(this.packageReceiver, filter);
    }

    /**
     * The activity tracker is registered on the Application first; component callbacks need the
     * context and are skipped when it is null.
     */
    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
        if (this.context == null) {
            return;
        }
        this.context.registerComponentCallbacks(new ComponentCallbacksListener(this));
    }

    /**
     * Runs only once: while context is non-null a second call logs an error and returns. Fields
     * are filled in before the receiver and lifecycle callbacks are registered, and connect comes
     * last, because onConnectResult and trackActivity rely on handler, lifecycleHelper and
     * secretaryHelper already existing. A null configInfo fails at the isSelfCheck call.
     */
    public void init(Context context, String appKey, boolean isTest, VivoConfigInfo configInfo) {
        if (this.context != null) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 38));
            return;
        }
        this.context = context.getApplicationContext();
        // In test mode a long toast is shown and debugMode is set to true just below.
        if (isTest) {
            Toast.makeText(this.context, AppConfig.getString(StringDecoder2.decode(new byte[]{}, 48)), Toast.LENGTH_LONG).show();
        }
        SdkConfigManager.getInstance().setConfig(context, appKey, configInfo);
        this.selfCheck = configInfo.isSelfCheck();
        this.appType = configInfo.getAppType();
        this.debugMode = isTest;
        this.appKey = appKey;
        this.appPackage = this.context.getPackageName();
        Logger.debug(StringDecoder.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 255) + this.appPackage);
        // Bound to the main looper, so every task posted through postToMainThread runs on the UI
        // thread.
        this.handler = new Handler(this.context.getMainLooper());
        this.lifecycleHelper = new LifecycleHelper(this.context, this.appType);
        registerPackageReceiver();
        // The cast needs the application context to be an Application instance; anything else
        // throws ClassCastException here.
        registerLifecycleCallbacks((Application) this.context);
        this.secretaryHelper = new PayController(this.context);
        this.accountManager = new PluginSession(this.context, appKey, this.appType, isTest);
        this.accountManager.connect();
    }

    /**
     * Throws when init has not run. Any state other than 0 or 2 logs an error with a stack trace
     * and, when showToast is set, shows a toast. The package check throws on a mismatch, and
     * states outside 0, 1 and 2 post IndexedTask. Only state 0 returns true: state 1 logs and
     * returns false, state 2 returns false quietly, and state 3 logs, posts the task and returns
     * false.
     */
    private boolean checkLogin(boolean showToast) {
        if (this.context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 216));
        }
        int state = this.accountManager.getState();
        if (state != 2 && state != 0) {
            if (showToast) {
                Toast.makeText(this.context, AppConfig.getString(StringDecoder2.decode(new byte[]{}, 241)), 0).show();
            }
            Logger.error(StringDecoder.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 161) + state, new Throwable());
        }
        if (!isCurrentApp(this.context)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 165));
        } else if (!(state == 0 || state == 2 || state == 1)) {
            postToMainThread(new IndexedTask(this, state));
        }
        return state == 0;
    }

    /**
     * Compares the package stored by init with the context's package; it returns false before init
     * because the stored value is still empty.
     */
    private static boolean isCurrentApp(Context context) {
        String appPackage = getInstance().getAppPackage();
        if (!TextUtils.isEmpty(appPackage) && appPackage.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    private int getAppTypeValue() {
        return this.appType;
    }

    /**
     * The context's package decides the branch, not packageName: inside the host app the local
     * appType is returned, and for any other context CommandServer is asked about packageName.
     */
    public static int getAppType(Context context, String packageName) {
        if (isCurrentApp(context)) {
            return getInstance().getAppTypeValue();
        }
        return CommandServer.getInstance(context).getAppType(packageName);
    }

    private String getAppPackage() {
        return this.appPackage;
    }

    public String getAppKey() {
        return this.appKey;
    }

    /**
     * Returns null before init; otherwise it passes back the session's getFilePath value.
     */
    public String getSessionToken() {
        if (this.accountManager == null) {
            return null;
        }
        return this.accountManager.getFilePath();
    }

    /**
     * Before init the handler is null, so every task posted through here is dropped without error
     * and its callback is never called.
     */
    private void postToMainThread(Runnable r) {
        if (this.handler != null) {
            this.handler.post(r);
        }
    }

    public void setAppKey(String key) {
        this.appKey = key;
    }

    /**
     * A null activity is ignored, and the login itself runs later in LoginTask on the main thread.
     */
    public void startLoginFlow(Activity act) {
        if (act == null) {
            return;
        }
        postToMainThread(new LoginTask(this, act));
    }

    /**
     * When the session is ready, pendingAction is cleared and SessionLoginTask is posted with the
     * filled CallbackParams. Otherwise the call is stored as pendingAction 4 behind a progress
     * dialog, and onConnectResult calls this method again with the same arguments; if the session
     * is still not ready then, the request is stored again.
     */
    public void startSessionLogin(Activity act, String uid, String accountName, String name, String displayName) {
        if (this.context == null) {
            return;
        }
        if (isLoginReady()) {
            this.pendingAction = -1;
            CallbackParams param = new CallbackParams();
            param.setId(uid);
            param.setAccount(accountName);
            param.setName(name);
            param.setDisplayName(displayName);
            this.handler.post(new SessionLoginTask(this, param, uid, accountName, name, displayName, act));
        } else {
            this.pendingAction = 4;
            showProgress(act);
            this.pendingUid = uid;
            this.pendingActivity = act;
            this.pendingAccountName = accountName;
            this.pendingName = name;
            this.pendingDisplayName = displayName;
        }
    }

    /**
     * Treats the login as coming from the server side, so sendLoginCommand also notifies account
     * callbacks and reports the event.
     */
    public void handleLogin(CallbackParams param) {
        sendLoginCommand(param, false, StringDecoder.decode(new byte[]{}, 134));
    }

    /**
     * Returns before init without notifying anyone. The login command carries the app id from
     * ConfigStore; when fromClient is false, every account callback receives a login with param
     * and a report is sent with accountName as an extra.
     */
    public void sendLoginCommand(CallbackParams param, boolean fromClient, String accountName) {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 196) + fromClient);
        if (this.context == null) {
            return;
        }
        showAssistView(StringDecoder2.decode(new byte[]{}, 251));
        ClientLoginCommand command = new ClientLoginCommand();
        command.setCommandParams(ConfigStore.getInstance(this.context).getAppId(), fromClient);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        if (!fromClient) {
            notifyAccountCallbacks(0, param, -1);
            String[] extras = {StringDecoder.decode(new byte[]{}, 87), accountName};
            PayReporter.reportWithExtras(this.context, StringDecoder.decode(new byte[]{}, 24), extras);
        }
    }

    /**
     * A null pay info or activity is dropped silently and the callback never runs. For appType 2
     * the ext uid is stored in PluginRegistry as the package name before PayRunnable is posted.
     */
    public void startPay(Activity act, VivoPayInfo vivoPayInfo, VivoPayCallback payCallback) {
        if (vivoPayInfo == null) {
            return;
        }
        if (act == null) {
            return;
        }
        if (this.appType == 2) {
            PluginRegistry.getInstance().setPackageName(vivoPayInfo.getExtUid());
        }
        postToMainThread(new PayRunnable(this, vivoPayInfo, act, payCallback));
    }

    /**
     * Unlike startPay this skips the appType 2 registry step and passes the flags on to PayTask.
     */
    public void startPayWithFlags(Activity act, VivoPayInfo vivoPayInfo, VivoPayCallback payCallback, int payFlags) {
        if (vivoPayInfo == null) {
            return;
        }
        if (act == null) {
            return;
        }
        postToMainThread(new PayTask(this, vivoPayInfo, act, payCallback, payFlags));
    }

    /**
     * A missing order number fails at once with code -1 through notifyPayResult, which stays
     * silent when either the result info or the callback is null; otherwise the info is marked as
     * pushed by the SDK before startPay.
     */
    public void startPayWithOrder(Activity act, VivoPayInfo vivoPayInfo, VivoPayCallback payCallback) {
        if (vivoPayInfo == null || TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), payCallback);
            return;
        }
        vivoPayInfo.setPushBySdk(true);
        startPay(act, vivoPayInfo, payCallback);
    }

    public void startPayWithOrderFlags(Activity act, VivoPayInfo vivoPayInfo, VivoPayCallback payCallback, int payFlags) {
        if (vivoPayInfo == null || TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), payCallback);
            return;
        }
        vivoPayInfo.setPushBySdk(true);
        startPayWithFlags(act, vivoPayInfo, payCallback, payFlags);
    }

    /**
     * Needs the agreement number here and, through startPayWithOrder, the order number as well; an
     * info that has an agreement number but no order number still fails with -1.
     */
    public void startWithholdPay(Activity act, VivoPayInfo vivoPayInfo, VivoPayCallback payCallback) {
        if (vivoPayInfo == null || TextUtils.isEmpty(vivoPayInfo.getCpAgreementNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), payCallback);
            return;
        }
        vivoPayInfo.setWithHoldPay(true);
        startPayWithOrder(act, vivoPayInfo, payCallback);
    }

    /**
     * Only the activity is checked here; a null recharge info is passed on to RechargeTask
     * unchanged.
     */
    public void startRecharge(Activity act, VivoRechargeInfo rechargeInfo, VivoPayCallback payCallback) {
        if (act == null) {
            return;
        }
        postToMainThread(new RechargeTask(this, rechargeInfo, payCallback, act));
    }

    /**
     * Without a callback the request is dropped; a null sign info is answered at once with -3 and
     * a null state; a null activity is dropped after the callback check.
     */
    public void startSignPay(Activity act, SignPayInfo vivoPayInfo, SignPayResultCallback payCallback) {
        if (payCallback == null) {
            return;
        }
        if (vivoPayInfo == null) {
            payCallback.onSignPayResult(-3, null);
        } else if (act == null) {
            return;
        } else {
            postToMainThread(new SignPayTask(this, vivoPayInfo, payCallback, act));
        }
    }

    /**
     * The activity must be non-null, since its package name fills two map entries and the jump
     * target.
     */
    public void openGameCenter(Activity act) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 25));
        params.put(StringDecoder2.decode(new byte[]{}, 198), act.getPackageName());
        params.put(StringDecoder2.decode(new byte[]{}, 67), act.getPackageName());
        params.put(StringDecoder2.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 177));
        params.put(StringDecoder2.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 244));
        JumpUtils.jumpToGameCenter(act, StringDecoder.decode(new byte[]{}, 90), act.getPackageName(), params);
    }

    /**
     * Registration runs in RegisterAccountCallbackTask on the main thread; neither argument is
     * checked here.
     */
    public void requestLogin(Activity activity, VivoAccountCallback callback) {
        postToMainThread(new RegisterAccountCallbackTask(this, activity, callback));
    }

    /**
     * When the PayController reports the pay version as supported, this throws if init has not run
     * or the handler is null. A ready session registers at once; otherwise the handler is kept and
     * pendingAction 6 makes onConnectResult register it later. When the version is not supported,
     * it reports, clears missOrderReady and logs a warning.
     */
    public void registerMissOrderListener(Context context, MissOrderEventHandler missOrderEventHandler) {
        if (this.secretaryHelper.isPayVersionSupported(context)) {
            if (this.context == null) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, 115));
            } else if (missOrderEventHandler == null) {
                throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 158));
            } else if (isLoginReady()) {
                this.pendingAction = -1;
                this.missOrderHandler = missOrderEventHandler;
                registerMissOrderHandler();
                return;
            } else {
                this.pendingAction = 6;
                this.missOrderHandler = missOrderEventHandler;
                Logger.debug(StringDecoder2.decode(new byte[]{}, 204), StringDecoder2.decode(new byte[]{}, 93));
                return;
            }
        }
        PayReporter.reportWithExtras(this.context, StringDecoder.decode(new byte[]{}, 182), new String[0]);
        this.missOrderReady = false;
        Logger.warn(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 241));
    }

    /**
     * missOrderHandler must already be set, because the OrderManager is built with it before the
     * ready flag is raised.
     */
    private void registerMissOrderHandler() {
        MissOrderHandlerCommand command = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        this.missOrderManager = new OrderManager(this.context, this.missOrderHandler);
        this.missOrderReady = true;
    }

    /**
     * Works only after registration; reaching this point with a null manager throws, and otherwise
     * the query runs in MissOrderQuery on the main thread and a report is sent.
     */
    public void queryMissOrder(String transNo) {
        if (this.missOrderReady) {
            if (this.missOrderManager == null) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, 173));
            }
            postToMainThread(new MissOrderQuery(this));
            PayReporter.reportWithExtras(this.context, StringDecoder2.decode(new byte[]{}, 191), new String[0]);
            return;
        }
        Logger.warn(StringDecoder2.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 84));
    }

    /**
     * Order JSON that arrives before a manager exists is dropped.
     */
    public void dispatchMissOrder(String orderInfo) {
        if (this.missOrderManager != null) {
            this.missOrderManager.processOrderJson(orderInfo);
        }
    }

    /**
     * The exit dialog flow runs in ExitTask; a null activity is ignored.
     */
    public void requestExit(Activity activity, VivoExitCallback callback) {
        if (activity == null) {
            return;
        }
        postToMainThread(new ExitTask(this, callback, activity));
    }

    /**
     * Only a pending exit callback triggers the logout with type 20000 and the confirm call, and
     * clearing the field makes a second confirm a no-op; paying flags are cleared even when no
     * callback is pending.
     */
    public void confirmExit(String params) {
        Logger.info(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 65) + params);
        if (this.exitCallback != null) {
            requestLogout(20000);
            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }
        if (this.secretaryHelper != null) {
            this.secretaryHelper.clearPayingFlags();
        }
    }

    /**
     * The callback is dropped after one use, so a later confirmExit for the same exit does
     * nothing.
     */
    public void cancelExit(String params) {
        Logger.info(StringDecoder2.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 9) + params);
        if (this.exitCallback != null) {
            this.exitCallback.onExitCancel();
            this.exitCallback = null;
        }
    }

    public void requestRealLogout() {
        requestLogout(20002);
    }

    /**
     * For appType 0 or 2 this only clears paying flags and sends nothing. Otherwise, with a
     * context, the logout command is sent when an installed package reports version code 1500 or
     * higher, or when a registry entry exists for this package.
     */
    public void requestLogout(int type) {
        if (this.appType == 0 || this.appType == 2) {
            if (this.secretaryHelper != null) {
                this.secretaryHelper.clearPayingFlags();
                return;
            }
            return;
        }
        if (this.context == null) {
            return;
        }
        boolean pluginExist = PluginRegistry.getInstance().getPluginByAlias(this.context.getPackageName()) != null;
        Logger.debug(StringDecoder.decode(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 162) + type + StringDecoder.decode(new byte[]{}, 187) + pluginExist);
        if (1500 <= CommonUtils.getInstalledVersionCode(this.context, StringDecoder2.decode(new byte[]{}, 241)) || pluginExist) {
            ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
            command.setCommandParams(type);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        }
    }

    /**
     * Nothing happens when reporting is disabled apart from storing the code, and nothing happens
     * for a non-zero code. On code 0 the registry and command client are set up, launch and
     * reconnect commands are sent, and the own login state, plus its parent entry when named, is
     * restored. Pending pay is then resumed, reporting and the lifecycle helper start, the
     * shutdown hook is added, and the one deferred request chosen by pendingAction is replayed.
     */
    public void onConnectResult(int code) {
        String prefix = StringDecoder.decode(new byte[]{}, 123);
        String pluginLabel = StringDecoder.decode(new byte[]{}, 211);
        String plugin = String.valueOf(this.accountManager.getPlugin());
        String typeLabel = StringDecoder2.decode(new byte[]{}, 5);
        Context context = this.context;
        // This message uses the context's package before the null check further down, so it
        // expects init to have stored a context.
        String message = prefix + code + pluginLabel + plugin + typeLabel + getAppType(context, context.getPackageName())
                + StringDecoder2.decode(new byte[]{}, 241) + "4741"
                + StringDecoder.decode(new byte[]{}, 96)
                + StringDecoder.decode(new byte[]{}, 99)
                + StringDecoder2.decode(new byte[]{}, 181) + this.context.getPackageName();
        Logger.debug(StringDecoder2.decode(new byte[]{}, 137), message);
        if (!ReportManager.getInstance().isReportEnabled()) {
            ReportManager.getInstance().setReportCode(code);
        } else if (code != 0) {
        } else {
            if (this.context == null) {
                return;
            }
            PluginRegistry.getInstance().init(this.context);
            CommandClient.getInstance().init(this.context);
            // The command client is pointed at the session's current plugin before any command is
            // sent through it.
            CommandClient.getInstance().onInvokerChanged(this.accountManager.getPlugin());
            ClientLaunchCommand launchCommand = new ClientLaunchCommand();
            launchCommand.setParams(ChannelInfoCache.getInstance().getChannelCode(), CommonUtils.getDefaultToken(this.context));
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), launchCommand);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new ClientReconnectRemoteCommand());
            CallbackParams selfParam = PluginRegistry.getInstance().getPluginByAlias(this.context.getPackageName());
            if (selfParam != null) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 157), StringDecoder2.decode(new byte[]{}, 41) + selfParam.getId());
                RestoreLoginStateCommand stateCommand = new RestoreLoginStateCommand();
                stateCommand.setCommandPrams(selfParam);
                // For a named entry, the parent entry under its parent key is added too, so both
                // login states travel in one restore command.
                if (selfParam.hasName()) {
                    CallbackParams pluginParam = PluginRegistry.getInstance().getPlugin(selfParam.getParentKey());
                    if (pluginParam != null) {
                        Logger.info(StringDecoder2.decode(new byte[]{}, 56), StringDecoder2.decode(new byte[]{}, 169) + pluginParam.getId());
                        stateCommand.addParentParam(pluginParam);
                    }
                }
                CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), stateCommand);
            }
            this.secretaryHelper.resumePendingPay();
            PayReporter.init(this.context);
            if (this.appType == 0 || this.appType == 1) {
                this.lifecycleHelper.init();
            }
            // The hook object is built once; Runtime throws IllegalArgumentException when the same
            // hook is added again, so a second successful connect ends in the logged catch branch.
            if (this.shutdownHook == null) {
                this.shutdownHook = new Thread(new HideAssistOnExitTask(this));
            }
            try {
                Runtime.getRuntime().addShutdownHook(this.shutdownHook);
            } catch (Exception e) {
                Logger.warn(StringDecoder.decode(new byte[]{}, 159), StringDecoder2.decode(new byte[]{}, 200), e);
            }
            if (1500 <= CommonUtils.getInstalledVersionCode(this.context, StringDecoder2.decode(new byte[]{}, 27)) && this.initialized) {
                showAssistView(StringDecoder2.decode(new byte[]{}, 37));
            }
            // Each branch first dismisses the progress dialog shown while the request waited, then
            // replays it only when all the stored pieces it needs are present; branches 1 and 5
            // also clear those pieces so they cannot be replayed twice.
            if (this.pendingAction == 0) {
                dismissProgress(this.pendingActivity);
                if (this.pendingActivity != null) {
                    startLoginFlow(this.pendingActivity);
                }
            } else if (this.pendingAction == 1) {
                dismissProgress(this.pendingActivity);
                if (this.pendingActivity != null && this.pendingPayInfo != null && this.payCallback != null) {
                    startPay(this.pendingActivity, this.pendingPayInfo, this.payCallback);
                    this.pendingActivity = null;
                    this.pendingPayInfo = null;
                    this.payCallback = null;
                }
            } else if (this.pendingAction == 2) {
                dismissProgress(this.pendingActivity);
                if (this.pendingActivity != null && this.pendingPayInfo != null && this.payCallback != null) {
                    startPayWithFlags(this.pendingActivity, this.pendingPayInfo, this.payCallback, this.payFlags);
                }
            } else if (this.pendingAction == 4) {
                dismissProgress(this.pendingActivity);
                if (!(this.pendingActivity == null || this.pendingUid == null)) {
                    startSessionLogin(this.pendingActivity, this.pendingUid, this.pendingAccountName, this.pendingName, this.pendingDisplayName);
                }
            } else if (this.pendingAction == 3) {
                dismissProgress(this.pendingActivity);
                if (this.pendingActivity != null && this.pendingRechargeInfo != null && this.payCallback != null) {
                    startRecharge(this.pendingActivity, this.pendingRechargeInfo, this.payCallback);
                }
            } else if (this.pendingAction == 5) {
                dismissProgress(this.pendingActivity);
                if (this.pendingActivity != null && this.pendingSignInfo != null && this.pendingSignCallback != null) {
                    startSignPay(this.pendingActivity, this.pendingSignInfo, this.pendingSignCallback);
                    this.pendingActivity = null;
                    this.pendingSignInfo = null;
                    this.pendingSignCallback = null;
                }
            } else if (this.pendingAction == 6) {
                registerMissOrderHandler();
            }
        }
    }

    /**
     * The same check as checkLogin, but always with the toast enabled.
     */
    private boolean isLoginReady() {
        return checkLogin(true);
    }

    /**
     * CoolLightTask runs on the main thread with the given level.
     */
    public void showCoolLight(int level) {
        postToMainThread(new CoolLightTask(this, level));
    }

    /**
     * The type picks the call: 0 is login and needs a non-null param, 2 is logout with code, and
     * any other value is a login cancel. A preference is first committed synchronously, true only
     * for a login with params. During a login, an empty account name falls back to the alias, and
     * the pay record is set once for each callback.
     */
    private void notifyAccountCallbacks(int type, CallbackParams param, int code) {
        if (this.context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            boolean loggedInNow = type == 0 && param != null;
            preferences.edit().putBoolean(StringDecoder2.decode(new byte[]{}, 226), loggedInNow).commit();
        }
        HashMap callbacks = this.accountCallbacks;
        if (callbacks != null) {
            for (Map.Entry entry : (Set<Map.Entry>) callbacks.entrySet()) {
                HashSet set = (HashSet) entry.getValue();
                if (set == null) {
                    continue;
                }
                if (entry.getKey() != null && entry.getKey() instanceof String) {
                    String key = (String) entry.getKey();
                    Logger.info(StringDecoder2.decode(new byte[]{}, 78), StringDecoder2.decode(new byte[]{}, 200) + key);
                }
                for (VivoAccountCallback callback : (HashSet<VivoAccountCallback>) set) {
                    if (callback == null) {
                        continue;
                    }
                    Logger.info(StringDecoder.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 196) + callback.toString());
                    if (type == 0) {
                        String name = param.getAccount();
                        if (TextUtils.isEmpty(name)) {
                            Logger.debug(StringDecoder.decode(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 75));
                            name = param.getAlias();
                        }
                        callback.onVivoAccountLogin(Masker.maskPhone(param.getPhone()), param.getId(), name);
                        PayManager.getInstance().setPayRecord(param);
                    } else if (type == 2) {
                        callback.onVivoAccountLogout(code);
                    } else {
                        callback.onVivoAccountLoginCancel();
                    }
                }
            }
        }
    }

    /**
     * Sends type 1, which notifyAccountCallbacks treats as a login cancel, then reports with src
     * as an extra.
     */
    public void onLoginCanceled(String src) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 38));
        notifyAccountCallbacks(1, null, -1);
        String[] extras = {StringDecoder.decode(new byte[]{}, 76), src};
        PayReporter.reportWithExtras(this.context, StringDecoder2.decode(new byte[]{}, 69), extras);
    }

    /**
     * Codes 0 and 1 reach account callbacks as a logout; any other code only clears paying flags.
     * A hide command is attempted in every case and needs a stored context.
     */
    public void onLogout(int code) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 127) + code);
        if (code == 0 || code == 1) {
            notifyAccountCallbacks(2, null, code);
        } else if (this.secretaryHelper != null) {
            this.secretaryHelper.clearPayingFlags();
        }
        sendHideAssistCommand(this.context.getPackageName(), 0L, StringDecoder.decode(new byte[]{}, 205));
    }

    /**
     * GameVibrateTask runs on the main thread with the effect id.
     */
    public void vibrate(int effectId) {
        postToMainThread(new GameVibrateTask(this, effectId));
    }

    /**
     * A null or empty list only logs a warning, and so does an unregistered handler. With a
     * registered handler the ids are joined with a separator, so a, b, c becomes a, separator, b,
     * separator, c with no trailing separator, and reported with a success or failure marker. The
     * elements must be Strings or the cast throws.
     */
    public void reportCompleteOrders(List orders, boolean success) {
        if (orders == null || orders.isEmpty()) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 231));
        } else if (this.missOrderReady) {
            if (this.missOrderManager == null) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, 88));
            }
            postToMainThread(new CompleteOrdersTask(this, orders));
            StringBuilder orderIds = new StringBuilder();
            for (int i = 0; i < orders.size(); i++) {
                orderIds.append((String) orders.get(i));
                if (i < orders.size() - 1) {
                    orderIds.append(StringDecoder.decode(new byte[]{}, 33));
                }
            }
            // The report is skipped only when every id is an empty string, which leaves the joined
            // text empty.
            if (!TextUtils.isEmpty(orderIds.toString())) {
                PayReporter.reportWithExtras(this.context, StringDecoder2.decode(new byte[]{}, 211), success ? StringDecoder2.decode(new byte[]{}, 176) : StringDecoder.decode(new byte[]{}, 96), orderIds.toString());
            }
        } else {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 69));
        }
    }

    /**
     * Uses the PayController built by init, so calling this before init throws.
     */
    public void notifySecretaryAction(boolean isPaying, boolean isPause, int code) {
        this.secretaryHelper.onPayStateChanged(isPaying, isPause, code);
    }

    public void notifySecretaryStatus(int status, boolean isManual, String accountName) {
        this.secretaryHelper.sendPayRequest(status, isManual, accountName);
    }

    /**
     * Calls the handler only when one has been registered through registerSecretaryHandler.
     */
    public void notifySecretaryEnable(boolean isEnable, int code) {
        if (this.secretaryHandler != null) {
            this.secretaryHandler.onSecretaryEnable(isEnable, code);
        }
    }

    /**
     * Closing happens in CloseAssistTask on the main thread.
     */
    public void closeAssistView() {
        postToMainThread(new CloseAssistTask(this));
    }

    /**
     * A one-shot callback: it is cleared after delivery, so only the first status reaches it.
     */
    public void notifyVibrateStatus(int vibrateStatus) {
        if (this.vibrateCallback != null) {
            this.vibrateCallback.onReceivedVibrateStatus(vibrateStatus);
            this.vibrateCallback = null;
        }
    }

    /**
     * Unlike the one-shot callbacks, this one stays set until clearPermissionCallback or the next
     * sendCommandWithListener replaces it.
     */
    public void notifyAdapterResult(int resultCode) {
        if (this.permissionCallback != null) {
            this.permissionCallback.onResult(resultCode);
        }
    }

    /**
     * The listener stays set until clearPayCallback or the next sendCommandWithPayListener
     * replaces it.
     */
    public void notifyPayInfo(VivoPayInfo vivoPayInfo) {
        if (this.payListener != null) {
            this.payListener.onPayInfo(vivoPayInfo);
        }
    }

    /**
     * A one-shot callback that is cleared after its first result.
     */
    public void notifyCommunityResult(boolean isOpen, String subVersion, String fromHost) {
        if (this.communityCallback != null) {
            this.communityCallback.onCommunityResult(isOpen, subVersion, fromHost);
            this.communityCallback = null;
        }
    }

    /**
     * Every outstanding pay callback receives -100 with its transaction number, then the map is
     * cleared. If the session plugin is a ServicePlugin, the app is in the foreground and single
     * pay is not supported, the assist view is shown again, at most five times in total. An
     * exception from any callback skips the rest, including the clear, and is only logged.
     */
    public void retryLoginState() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 159), StringDecoder2.decode(new byte[]{}, 132) + this.inForeground);
        try {
            for (Map.Entry entry : (Set<Map.Entry>) this.orderCallbacks.entrySet()) {
                String transNo = (String) entry.getKey();
                VivoPayCallback callback = (VivoPayCallback) entry.getValue();
                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(transNo).build(), callback);
            }
            this.orderCallbacks.clear();
            PayHandler plugin = this.accountManager.getPlugin();
            if ((plugin instanceof ServicePlugin) && this.inForeground && !((ServicePlugin) plugin).supportsSinglePay()) {
                int i = this.loginRetryCount;
                if (i < 5) {
                    this.loginRetryCount = i + 1;
                    Logger.info(StringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 85));
                    showAssistView(StringDecoder.decode(new byte[]{}, 242));
                }
            }
        } catch (Exception e) {
            String message = StringDecoder.decode(new byte[]{}, 39) + e;
            Logger.warn(StringDecoder.decode(new byte[]{}, 240), message);
        }
    }

    /**
     * The entry is removed even when no callback is stored under the id, so a repeated result for
     * the same id reaches nobody.
     */
    public void dispatchCallbackResult(String callbackId, String stateCode, String transNo) {
        VivoCallback vivoCallback = (VivoCallback) this.pendingCallbacks.get(callbackId);
        if (vivoCallback != null) {
            vivoCallback.onCallbackResult(callbackId, stateCode, transNo);
        }
        this.pendingCallbacks.remove(callbackId);
    }

    public void clearPermissionCallback() {
        this.permissionCallback = null;
    }

    public void clearPayCallback() {
        this.payListener = null;
    }

    /**
     * After this, init may run again, and the methods that check context first return early.
     */
    public void releaseContext() {
        this.context = null;
    }

    /**
     * Reads the device id from DeviceStore for the stored context.
     */
    public String getDeviceId() {
        return DeviceStore.getInstance(this.context).getDeviceId();
    }

    /**
     * Returns null before init; otherwise it returns the session's current plugin.
     */
    public PayHandler getAccountInfo() {
        return this.accountManager == null ? null : this.accountManager.getPlugin();
    }

    /**
     * Nothing is delivered or reported unless both the result info and the callback are non-null;
     * the report carries a null first extra, then the code and the transaction number.
     */
    public void notifyPayResult(int code, OrderResultInfo orderResultInfo, VivoPayCallback payCallback) {
        if (orderResultInfo != null && payCallback != null) {
            payCallback.onVivoPayResult(code, orderResultInfo);
            Context context = this.context;
            String[] extras = {null, String.valueOf(code), orderResultInfo.getTransNo()};
            PayReporter.reportWithExtras(context, StringDecoder2.decode(new byte[]{}, 112), extras);
        }
    }

    /**
     * The array is created on first use, and both values are stored in memory and persisted
     * through ConfigStore, so a later showAssistView uses them without reloading.
     */
    public void setAssistSize(int width, int height) {
        if (this.assistSize == null) {
            this.assistSize = new int[2];
        }
        this.assistSize[0] = width;
        this.assistSize[1] = height;
        ConfigStore.getInstance(this.context).setAssistSizes(width, height);
    }

    /**
     * A null handler throws; otherwise it is stored first so every outcome is reported through it.
     * With login state 0 and account ability supported, registration happens; unsupported ability
     * gives enable false with 2, and any other login state gives enable false with 1. checkLogin
     * may throw before that.
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        if (secretaryHandler == null) {
            throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 93));
        }
        this.secretaryHandler = secretaryHandler;
        if (checkLogin(false)) {
            if (this.secretaryHelper.isAccountAbilitySupported()) {
                registerSecretary();
                return;
            } else {
                this.secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
        }
        this.secretaryHandler.onSecretaryEnable(false, 1);
    }

    /**
     * The flag is raised right after the command is sent, without waiting for any reply.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        this.secretaryRegistered = true;
    }

    /**
     * Before registerSecretary has run, counts are logged and dropped.
     */
    public void notifyMessageCount(int count) {
        if (this.secretaryRegistered) {
            this.secretaryHandler.onMessageCountChanged(count);
            return;
        }
        Logger.warn(StringDecoder.decode(new byte[]{}, 173), StringDecoder2.decode(new byte[]{}, 65));
    }

    /**
     * SecretaryOpenTask runs on the main thread.
     */
    public void openSecretary() {
        postToMainThread(new SecretaryOpenTask(this));
    }

    /**
     * The command name is logged before the null check; the send itself and the storing of the
     * callback happen in CommandSendTask.
     */
    public void sendUnionCommand(Context context, String commandName, String commandParams, VivoCallback vivoCallback) {
        Logger.info(StringDecoder2.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 134) + commandName);
        if (context == null) {
            return;
        }
        postToMainThread(new CommandSendTask(this, context, vivoCallback, commandName, commandParams));
    }

    /**
     * The callback is stored before the command goes out so notifyAdapterResult can find it, and
     * it replaces any earlier one.
     */
    public void sendCommandWithListener(BaseCommand command, ResultCallback callback, String cmd) {
        this.permissionCallback = callback;
        AuthenticManager.getInstance().sendCommand(cmd, command);
    }

    /**
     * The listener is stored before sending so notifyPayInfo can reach it, and it replaces any
     * earlier one.
     */
    public void sendCommandWithPayListener(BaseCommand command, PayInfoListener listener, String cmd) {
        this.payListener = listener;
        AuthenticManager.getInstance().sendCommand(cmd, command);
    }

    /**
     * With fromSdk the CP order number is the key, otherwise the transaction number. The code is
     * parsed from orderInfo: "0" gives 0, while an empty or non-numeric value leaves -100 and
     * non-numeric text is logged. The entry is removed whether or not a callback was found.
     */
    public void handlePayResult(OrderResultInfo result, String orderInfo, boolean fromSdk) {
        Logger.info(StringDecoder2.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 252) + result.toString() + StringDecoder.decode(new byte[]{}, 126) + orderInfo);
        String transNo = fromSdk ? result.getCpOrderNumber() : result.getTransNo();
        VivoPayCallback payCallback = (VivoPayCallback) this.orderCallbacks.get(transNo);
        if (payCallback != null) {
            int code = -100;
            try {
                if (!TextUtils.isEmpty(orderInfo)) {
                    code = Integer.valueOf(orderInfo);
                }
            } catch (NumberFormatException e) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 41), e.toString());
            }
            notifyPayResult(code, result, payCallback);
        }
        removeOrderCallback(transNo);
    }

    /**
     * Removing a key that is absent changes nothing; the key is logged either way.
     */
    private void removeOrderCallback(String transNo) {
        Logger.info(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 19) + transNo);
        this.orderCallbacks.remove(transNo);
    }

    /**
     * Reports success as code 0 using the same key choice as handlePayResult; with no stored
     * callback, notifyPayResult stays silent and only the removal happens.
     */
    public void handlePayFinished(OrderResultInfo orderResultInfo, boolean fromSdk) {
        Logger.info(StringDecoder2.decode(new byte[]{}, 81), StringDecoder2.decode(new byte[]{}, 226) + orderResultInfo.toString());
        String transNo = fromSdk ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        notifyPayResult(0, orderResultInfo, (VivoPayCallback) this.orderCallbacks.get(transNo));
        removeOrderCallback(transNo);
    }

    /**
     * Always reports -1; userCancel appears only in the log and does not change the code.
     */
    public void handlePayCanceled(OrderResultInfo orderResultInfo, boolean userCancel, boolean fromSdk) {
        Logger.info(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 75) + orderResultInfo.toString() + StringDecoder2.decode(new byte[]{}, 67) + userCancel);
        String transNo = fromSdk ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        notifyPayResult(-1, orderResultInfo, (VivoPayCallback) this.orderCallbacks.get(transNo));
        removeOrderCallback(transNo);
    }

    /**
     * Only a pending callback receives a status: the text "true", in any letter case, maps to 1,
     * while null and anything else map to 2.
     */
    public void notifyRealNameResult(String optionId, String state) {
        Logger.info(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 34) + optionId + StringDecoder2.decode(new byte[]{}, 147) + state);
        if (this.realNameCallback != null) {
            notifyRealNameStatus((state != null && Boolean.parseBoolean(state)) ? 1 : 2);
        }
    }

    /**
     * RealNameTask runs on the main thread with the callback and activity.
     */
    public void requestRealName(Activity activity, FillRealNameCallback callback) {
        postToMainThread(new RealNameTask(this, callback, activity));
    }

    public void requestVibrateStatus(VibrateStatusCallback callback) {
        postToMainThread(new QueryVibrateStatusTask(this, callback));
    }

    /**
     * Needs realNameCallback to be set; notifyRealNameResult checks this, but the static accessor
     * does not. The status is reported before the callback runs, and then the callback is cleared.
     */
    private void notifyRealNameStatus(int realNameState) {
        Context context = this.context;
        String[] extras = {String.valueOf(realNameState)};
        PayReporter.reportWithExtras(context, StringDecoder.decode(new byte[]{}, 171), extras);
        this.realNameCallback.onRealNameStatus(realNameState);
        this.realNameCallback = null;
    }

    /**
     * An empty signInfo is ignored. Otherwise the code is parsed from flag, defaulting to -100
     * when it is empty or not a number, and the matching callback is removed from the map as it is
     * looked up, so a second result for the same sign info reaches nobody.
     */
    public void notifySignPayResult(String flag, String stateCode, String signInfo) {
        Logger.info(StringDecoder.decode(new byte[]{}, 207), StringDecoder2.decode(new byte[]{}, 46) + flag + StringDecoder2.decode(new byte[]{}, 50) + stateCode + StringDecoder2.decode(new byte[]{}, 234) + signInfo);
        if (!TextUtils.isEmpty(signInfo)) {
            int code = -100;
            try {
                if (!TextUtils.isEmpty(flag)) {
                    code = Integer.valueOf(flag);
                }
            } catch (NumberFormatException e) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 195), e.toString());
            }
            SignPayResultCallback payCallback = (SignPayResultCallback) this.signCallbacks.remove(signInfo);
            if (payCallback != null) {
                payCallback.onSignPayResult(code, stateCode);
            }
        }
    }

    /**
     * Returns before init; otherwise CommumityTask does the work on the main thread.
     */
    public void openCommunity(VivoCommunityCallback callback) {
        if (this.context == null) {
            return;
        }
        postToMainThread(new CommumityTask(this, callback));
    }

    /**
     * A null activity is ignored; otherwise the query runs in RealNameQueryTask.
     */
    public void requestRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }
        postToMainThread(new RealNameQueryTask(this, callback, activity));
    }

    /**
     * An authType of -1 means failure and any other value means success with that type; the
     * callback is cleared after either outcome.
     */
    public void notifyRealNameInfo(boolean isAdult, int authType) {
        if (this.realNameInfoCallback != null) {
            if (authType == -1) {
                this.realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                this.realNameInfoCallback.onGetRealNameInfoSucc(isAdult, authType);
            }
            this.realNameInfoCallback = null;
        }
    }

    /**
     * Returns before init; the role info goes to RoleInfoTask unchecked.
     */
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        if (this.context == null) {
            return;
        }
        postToMainThread(new RoleInfoTask(this, roleInfo));
    }

    public boolean isSelfCheck() {
        return this.selfCheck;
    }

    /**
     * Both refresh and update go through showAssistView with different source tags, so they follow
     * the same activity and login checks.
     */
    public void refreshAssistView() {
        showAssistView(StringDecoder2.decode(new byte[]{}, 33));
    }

    public void updateAssistView() {
        showAssistView(StringDecoder2.decode(new byte[]{}, 119));
    }

    /**
     * A null type or missing context logs a warning. FORUM goes to jumpToPlatform and SECRETARY to
     * openSecretary, and every other jump type is ignored.
     */
    public void jumpTo(VivoConstants.JumpType type) {
        if (type == null) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 144));
        } else if (this.context == null) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 53));
        } else {
            switch (type) {
                case FORUM:
                    jumpToPlatform();
                    return;
                case SECRETARY:
                    openSecretary();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The branch depends on an installed version code and on whether this package has a registry
     * entry. With an entry, 1540 or higher sends a jump command and 600 to 1539 opens a URL;
     * without an entry, 1500 or higher uses the numeric jump. Everything else, such as an entry
     * with a version under 600 or no entry with 1499, uses the client activity jump with the
     * session token.
     */
    private void jumpToPlatform() {
        HashMap<String, String> params;
        int versionCode = CommonUtils.getInstalledVersionCode(this.context, StringDecoder2.decode(new byte[]{}, 3));
        boolean isPluginInited = PluginRegistry.getInstance().getPluginByAlias(this.appPackage) != null;
        if (isPluginInited && versionCode >= 600) {
            if (versionCode >= 1540) {
                JumpIndirectCommand jumpIndirectCommand = new JumpIndirectCommand();
                jumpIndirectCommand.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(this.appPackage, jumpIndirectCommand);
                return;
            }
            params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 153));
            params.put(StringDecoder2.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 199));
            // The app package is inserted into the URL template by replacing a marker text before
            // the jump.
            String url = StringDecoder2.decode(new byte[]{}, 43).replace(StringDecoder2.decode(new byte[]{}, 196), this.appPackage);
            JumpUtils.jumpTo(getTopActivity(), url, this.appPackage, params);
        } else if (!isPluginInited && versionCode >= 1500) {
            params = new HashMap<>();
            params.put(StringDecoder2.decode(new byte[]{}, 140), String.valueOf(true));
            // The top activity may be null here, since getTopActivity returns the stored current
            // activity without a check.
            JumpUtils.jumpTo(getTopActivity(), 2, this.appPackage, params);
        } else {
            params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 163), String.valueOf(26));
            params.put(StringDecoder2.decode(new byte[]{}, 130), getInstance().getSessionToken());
            params.put(StringDecoder2.decode(new byte[]{}, 20), String.valueOf(true));
            JumpUtils.jumpToClientActivity(getTopActivity(), StringDecoder.decode(new byte[]{}, 4), this.context.getPackageName(), params);
        }
    }
}
