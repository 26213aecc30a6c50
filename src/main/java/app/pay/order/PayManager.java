/*
 * Central pay coordinator kept as a singleton: it loads class names from config, creates pay
 * plugins (BasePay) and app plugins (AppAgent) by reflection, picks a pay type, routes orders to
 * plugins, and forwards Activity and Application lifecycle events to them. Startup runs in this
 * order: applicationAttachBaseContext calls startSdk, which reads the configs into the static
 * class-name lists and payTypeByName and derives marketType; then loadAppPlugins creates the app
 * agents; later activityOnCreate calls init, which creates the pay plugins. startPay sends an
 * order to a plugin on the main thread, and plugin results come back through dispatchPayResult,
 * which reports them, notifies listeners and feeds the usage limiter. It also holds game-side
 * Runnables (exit, more games, certification, market) and a non-cancelable exit dialog.
 */
package app.pay.order;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.gkbb.vivo.R;
import com.device.info.DeviceInfo;
import com.lin.sf.AppAgent;
import com.qq.e.base.IInApp;
import com.xq.sj.BasePay;
import com.pay.bridge.PayBridge;
import com.storage.prefs.SettingsStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.sdk.analytics.PayCallbackHolder;
import app.singleton.SingletonBase;
import app.toast.DensityUtil;
import app.sdk.core.common.realname.RealNameHolder;
import app.sdk.core.common.task.BackgroundExecutor;
import app.config.asset.EncryptedAssetLoader;
import app.config.asset.JsonUtil;
import app.sdk.core.common.util.Logger;
import app.config.asset.MMKVStore;
import app.config.asset.MainThreadExecutor;
import app.sdk.core.common.util.PostDelayedHelper;
import app.config.asset.StatusBarHelper;
import app.sdk.core.runtime.config.ConfigStore;
import ad.sdk.bridge.AdTracker;
import lifecycle.model.ServiceConfig;
import sdk.core.base.base.lib.ModuleDispatcher;
import lifecycle.model.ServiceOptions;
import app.support.text.codec.strings.StringDecoder;
import app.support.text.codec.strings.StringDecoder2;

public class PayManager extends SingletonBase implements ModuleDispatcher.Module {

    /**
     * Callback for pay outcomes and plugin readiness; onPayFinish arrives on the main thread from
     * dispatchPayResult for orders of level 1 or 2 only.
     */
    public interface PayAgentListener {
        void onPayFinish(PayConfig order);
        void onInitPayAgentFinish(BasePay plugin);
    }

    /**
     * Receives orders from submitOrder; orders that arrive before a listener is set wait in
     * pendingOrders until setFinishListener flushes them.
     */
    public interface FinishListener {
        void onFinish(PayConfig order);
    }

    public interface ResultListener {
        void onOrderResult(PayConfig order);
    }

    /**
     * Has no methods; openCertification takes one but the Runnable that runs is
     * certificationCallback.
     */
    public interface CertificationListener {
    }

    public interface OrderHandler {
        void onOrder(PayConfig order);

        void onComplete();
    }

    /**
     * Maps each configured channel name to its pay type, filled by loadPayConfigs and read by
     * refreshDefaultPayType; a config with no type node or empty type text stores type 1.
     */
    public final HashMap<String, Integer> payTypeByName = new HashMap<>();
    /**
     * Derived by refreshDefaultPayType; 0 means no channel is configured or none qualified.
     */
    public int marketType = 0;
    /**
     * Filled once by init in config order; getPluginByType and isPayTypeEnabled use the first
     * plugin whose getPayType matches.
     */
    public final List<BasePay> payPlugins = new ArrayList<>();
    /**
     * Filled by loadAppPlugins; initPayPlugin removes agents here once they report being
     * initialised.
     */
    public final List<AppAgent> appPlugins = new ArrayList<>();
    /**
     * Orders that submitOrder produced while finishListener was null, kept in arrival order.
     */
    public final List<PayConfig> pendingOrders = new ArrayList<>();

    /**
     * openExitGame tries openExitGameCallback first, then this action, and shows the exit dialog
     * only when both are null.
     */
    public Runnable exitGameAction = null;
    public Runnable openExitGameCallback = null;
    public Runnable moreGameCallback = null;
    /**
     * While this is null, isCertificationed reports true.
     */
    public Runnable certificationCallback = null;

    /**
     * The exit dialog's left button runs this only when closeGameCallback is null.
     */
    public Runnable marketCallback = null;
    public Runnable closeGameCallback = null;

    public Runnable privilegeGameCallback = null;
    /**
     * Run right after setvivoPrivilegeGame stores a new privilegeGameCallback.
     */
    public Runnable pendingPrivilegeCallback = null;

    /**
     * 0 means not yet resolved; getDefaultPayType resolves it lazily from pendingPayType.
     */
    public int defaultPayType = 0;
    /**
     * -1 until selectPayType is called; a value that equals the current one does not schedule a
     * new resolution.
     */
    public int pendingPayType = -1;

    /**
     * The last download URL handed to the background executor, so the same stored URL is not
     * fetched twice in a row.
     */
    public String lastConfigUrl = "";
    public String logTag;
    /**
     * One-shot flags for init, startSdk and loadAppPlugins; each is tested and set inside
     * synchronized(this), so concurrent callers run the body only once.
     */
    public boolean sdkInitialized = false;
    public boolean startupDone = false;
    public boolean pluginsLoaded = false;
    /**
     * Static, so they are shared by every instance and cleared at the start of each loadPayConfigs
     * run.
     */
    public static final List<String> appPluginClassNames = new ArrayList<>();
    public static final List<String> payPluginClassNames = new ArrayList<>();
    public ResultListener initListener;
    public PayAgentListener payAgentListener = null;
    public FinishListener finishListener = null;
    /**
     * Limits spending: checkLimit(price) can reject an order in startPay, and recordUsage counts
     * each dispatched result; its prefs are loaded only in init, not when it is created.
     */
    public AdLimiter agentBridge;
    /**
     * Null when no progress dialog exists; it is created and cleared only inside runnables posted
     * to the main thread.
     */
    public ProgressDialog loadingDialog = null;
    /**
     * Any positive value makes isCertificationActive true; once it is 2, setCertificationState no
     * longer changes it.
     */
    public int certificationState = 0;
    /**
     * Cache of the stored pay type; 0 means it must be read from the key-value store again.
     */
    public int storedPayType;

    public PayManager() {
        logTag = StringDecoder.decode(new byte[]{}, 126);
        // Retry path for failed orders: dispatchPayResult calls this for a level-1 order when
        // certification is active, the status is non-zero and the pay attribute is 1, and the
        // order is then paid again through the type-13 plugin if that plugin is initialised.
        initListener = new ResultListener() {
            @Override
            public void onOrderResult(final PayConfig order) {
                BasePay plugin = getPluginByType(13);
                if (plugin != null && plugin.isInited()) {
                    Logger.info(logTag, StringDecoder2.decode(new byte[]{}, 94));
                    plugin.pay(AdTracker.getTracker().getActivity(), order);
                }
            }
        };

        agentBridge = new AdLimiter();
    }

    /**
     * Returns the object SingletonBase keeps for this class, cast to PayManager.
     */
    public static PayManager getSharedInstance() {
        return (PayManager) SingletonBase.getInstance(PayManager.class);
    }

    /**
     * Plugins already initialised are replayed to the new listener at once, so a listener set
     * after init still receives onInitPayAgentFinish for each of them.
     */
    public void setPayAgentListener(PayAgentListener listener) {
        payAgentListener = listener;
        if (listener != null) {
            for (BasePay plugin : payPlugins) {
                if (plugin != null && plugin.isInited()) {
                    payAgentListener.onInitPayAgentFinish(plugin);
                }
            }
        }
    }

    public void notifyPayAgentInited(BasePay plugin) {
        PayAgentListener listener = payAgentListener;
        if (listener != null) {
            listener.onInitPayAgentFinish(plugin);
        }
    }

    /**
     * loadPayConfigs must run before refreshDefaultPayType, because the latter derives marketType
     * from the payTypeByName that the former fills.
     */
    public void startSdk(Context context) {
        synchronized (this) {
            if (!startupDone) {
                startupDone = true;
                loadPayConfigs(context);
                refreshDefaultPayType();
                Logger.info(logTag, StringDecoder.decode(new byte[]{}, 17) + marketType);
            }
        }
    }

    /**
     * State 2 is final: after it is stored, later calls are ignored, for example 1 then 2 then 0
     * leaves 2.
     */
    public void setCertificationState(int state) {
        if (certificationState != 2) {
            certificationState = state;
        }
    }

    /**
     * Resolves lazily: if nothing is set yet and a mode was selected, it stores
     * resolvePayType(pendingPayType), which may be 0 and is then retried on the next call. A
     * non-zero market type overrides any default below 10; for example marketType 11 with default
     * 3 returns 11, while a default of 13 is returned unchanged.
     */
    public int getDefaultPayType() {
        if (defaultPayType == 0) {
            if (pendingPayType > 0) {
                int payType = resolvePayType(pendingPayType);
                setDefaultPayType(payType);
            }
        }

        if (getMarketType() != 0 && defaultPayType < 10) {
            return getMarketType();
        }

        return defaultPayType;
    }

    public int getMarketType() {
        return marketType;
    }

    /**
     * A stored value of 0 cannot be told apart from "not cached", so in that case the store is
     * read again on every call.
     */
    public int getStoredPayType() {
        if (storedPayType == 0) {
            storedPayType = MMKVStore.getInt(StringDecoder2.decode(new byte[]{}, 81), 0);
        }

        return storedPayType;
    }

    public void runMarketCallback() {
        if (marketCallback != null) {
            marketCallback.run();
        }
    }

    /**
     * If SessionManager reports the callback's host as listed, the host entry is removed and
     * nothing is submitted; otherwise an enabled option turns the callback into a PayConfig and
     * submits it. Null arguments are ignored.
     */
    public void handleOrderResult(ServiceOptions options, ServiceConfig callback) {
        if (options == null || callback == null) {
            return;
        }
        SessionManager manager = SessionManager.getInstance();
        String url = callback.getHost();
        if (manager.containsValue(StringDecoder.decode(new byte[]{}, 116), url)) {
            SessionManager manager2 = SessionManager.getInstance();
            String url2 = callback.getHost();
            manager2.removeFromValue(StringDecoder.decode(new byte[]{}, 42), url2);
        } else if (options.isEnabled()) {
            PayConfig config = DeviceConfigUtils.toPayConfig(callback);
            PayManager.getSharedInstance().submitOrder(config);
            Logger.info(logTag, StringDecoder2.decode(new byte[]{}, 102));
        }
    }

    /**
     * Runs on the main thread. The pay type is saved first, so it is stored even when the order is
     * rejected. Checks come in order: the limiter on the price, then a non-positive price (for
     * example 0 fails with status 1), then plugin lookup. Each failure sets status 1 and goes
     * through dispatchPayResult, so listeners always hear back.
     */
    public void startPay(final PayConfig order) {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                int price = order.getAmount();
                int payType = order.getPayType();
                savePayType(payType);

                if (agentBridge != null && agentBridge.checkLimit(price)) {
                    Logger.info(getPendingOrdersTag(PayManager.this), StringDecoder2.decode(new byte[]{}, 4) + price);
                    order.setStatusCode(1);
                    order.setMessage(StringDecoder2.decode(new byte[]{}, 255));
                    dispatchPayResult(order);
                } else if (price <= 0) {
                    Logger.info(getPendingOrdersTag(PayManager.this), StringDecoder.decode(new byte[]{}, 172) + price);
                    order.setStatusCode(1);
                    order.setMessage(StringDecoder2.decode(new byte[]{}, 165));
                    dispatchPayResult(order);
                } else {
                    BasePay plugin = getPluginByType(payType);
                    // A plugin whose pay type is 0 is treated as missing.
                    if (plugin != null && plugin.getPayType() != 0) {
                        order.setPlugin(plugin);

                        // An uninitialised plugin gets init started, but this order still fails
                        // now; the caller has to pay again once the plugin is ready.
                        if (!plugin.isInited()) {
                            Logger.info(getPendingOrdersTag(PayManager.this), StringDecoder.decode(new byte[]{}, 73));
                            plugin.init(AdTracker.getTracker().getContext());
                            order.setStatusCode(1);
                            order.setMessage(StringDecoder2.decode(new byte[]{}, 125));
                            dispatchPayResult(order);
                        } else {
                            Logger.info(getPendingOrdersTag(PayManager.this), StringDecoder.decode(new byte[]{}, 174) + plugin.getPayType());
                            plugin.pay(AdTracker.getTracker().getActivity(), order);
                        }
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder2.decode(new byte[]{}, 41));
                        // The plugin's pay type is appended to the log only when a plugin was
                        // found.
                        sb.append(plugin != null ? "" + plugin.getPayType() : "");
                        Logger.info(getPendingOrdersTag(PayManager.this), sb.toString());
                        order.setStatusCode(1);
                        order.setMessage(StringDecoder2.decode(new byte[]{}, 14));
                        dispatchPayResult(order);
                    }
                }
            }
        });
    }

    public void reportGameInfo(String uid, String name, int id, String server, String role, String title, int group, int partyId, String extra) {
        for (BasePay plugin : payPlugins) {
            if (plugin.isInited()) {
                plugin.reportUserGameInfo(uid, name, id, server, role, title, group, partyId, extra);
            }
        }
    }

    /**
     * Two independent steps. First, a changed mode is resolved on the main thread, where
     * isPayTypeEnabled may start plugin init. Second, a stored download URL is fetched into the
     * app files directory on a background thread; an empty value means there is no URL, and
     * lastConfigUrl skips a repeat of the previous URL.
     */
    public void selectPayType(final int payType) {
        if (pendingPayType != payType) {
            pendingPayType = payType;
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    int resolved = resolvePayType(payType);
                    if (resolved != getDefaultPayType()) {
                        setDefaultPayType(resolved);
                    }
                }
            });
        }

        final String url = SettingsStore.getStoredValue(StringDecoder2.decode(new byte[]{}, 86));
        if (url.length() > 0 && !lastConfigUrl.equals(url)) {
            lastConfigUrl = url;
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    downloadFile(getApplication().getFilesDir().getAbsolutePath(), url);
                }
            });
        }
    }

    /**
     * Runs its body once. Class names that fail to load, cannot be created or do not extend
     * BasePay are skipped without logging. After the plugins are created, session config and
     * assets are loaded, and the real-name callback, if one is set, is told whether any plugin
     * needs it.
     */
    public void init(Context context) {
        synchronized (this) {
            if (!sdkInitialized) {
                sdkInitialized = true;
                // The limiter's prefs name is a hidden string that stays Base64 text here (with '/'): encoded to a file name
                agentBridge.loadPrefs(Uri.encode(StringDecoder.decode(new byte[]{86, 106, 57, 89, 79, 86, 81, 120, 98, 104, 53, 47, 66, 108, 107, 114, 84, 105, 49, 67, 77, 70, 81, 61, 10}, 32)));
                for (String className : payPluginClassNames) {
                    // Each pay plugin class name, taken in the order loadPayConfigs collected
                    // them, is loaded with this class's own loader.
                    ClassLoader loader = this.getClass().getClassLoader();
                    try {
                        Class<?> cls = loader.loadClass(className);
                        if (BasePay.class.isAssignableFrom(cls)) {
                            BasePay plugin = (BasePay) cls.newInstance();
                            payPlugins.add(plugin);
                        }
                    } catch (Exception e) {
                    }
                }

                boolean needsInit = false;
                for (BasePay plugin : payPlugins) {
                    // Plugins whose pay attribute is 1 are not initialised here; they start later,
                    // when isPayTypeEnabled or startPay reaches them.
                    if (plugin.getPayAttribute() != 1) {
                        if (!initPayPlugin(plugin)) {
                            continue;
                        }
                    } else if (!needsInit) {
                        needsInit = true;
                    }
                }

                SessionManager.getInstance().initConfig(context);
                EncryptedAssetLoader.load(getContext());
                if (RealNameHolder.callback != null) {
                    boolean needsVisitorMode = needsRealName(payPlugins);
                    RealNameHolder.callback.onResult(needsVisitorMode);
                }
            }
        }
    }

    /**
     * Not a pure query: for the first plugin of that type it calls initPayPlugin, which may start
     * init and report fee info. Returns false when no plugin has the type.
     */
    public boolean isPayTypeEnabled(int payType) {
        for (BasePay plugin : payPlugins) {
            if (plugin.getPayType() == payType) {
                return initPayPlugin(plugin);
            }
        }
        return false;
    }

    /**
     * Queued orders are delivered in arrival order and then cleared, so none is delivered twice.
     */
    public void setFinishListener(FinishListener listener) {
        finishListener = listener;
        if (pendingOrders != null && pendingOrders.size() > 0) {
            for (PayConfig order : pendingOrders) {
                finishListener.onFinish(order);
            }
            pendingOrders.clear();
        }
    }

    /**
     * Creates the app agents once, with the same skip-on-failure rule that init uses for pay
     * plugins.
     */
    public void loadAppPlugins() {
        synchronized (this) {
            if (!pluginsLoaded) {
                pluginsLoaded = true;
                for (String className : appPluginClassNames) {
                    ClassLoader loader = this.getClass().getClassLoader();
                    try {
                        Class<?> cls = loader.loadClass(className);
                        if (AppAgent.class.isAssignableFrom(cls)) {
                            AppAgent plugin = (AppAgent) cls.newInstance();
                            appPlugins.add(plugin);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Lifecycle events go only to initialised plugins. Resume also ends the SessionManager
     * request, and pause puts it into the idle state.
     */
    public void activityOnResume(Activity activity) {
        for (BasePay plugin : payPlugins) {
            if (plugin.isInited()) {
                plugin.onResume(activity);
            }
        }

        SessionManager.getInstance().finishRequest();
    }

    public void activityOnPause(Activity activity) {
        for (BasePay plugin : payPlugins) {
            if (plugin.isInited()) {
                plugin.onPause(activity);
            }
        }

        SessionManager.getInstance().onIdle();
    }

    public void activityOnNewIntent(Intent intent) {
        for (BasePay plugin : payPlugins) {
            if (plugin.isInited()) {
                plugin.onNewIntent(intent);
            }
        }
    }

    /**
     * The activity is not used; only the intent is forwarded.
     */
    public void activityOnNewIntent(Activity activity, Intent intent) {
        activityOnNewIntent(intent);
    }

    public void activityOnStart(Activity activity) {
        for (BasePay plugin : payPlugins) {
            if (plugin.isInited()) {
                plugin.onStart(activity);
            }
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (BasePay plugin : payPlugins) {
            if (plugin.isInited()) {
                plugin.onDestroy(activity);
            }
        }
    }

    /**
     * The intent is forwarded only when init already ran and the activity is an IInApp, so on the
     * very first create it is skipped; init afterwards does nothing on repeat calls.
     */
    public void activityOnCreate(Activity activity) {
        if (sdkInitialized && activity.getIntent() != null && activity instanceof IInApp) {
            activityOnNewIntent(activity.getIntent());
        }
        init(activity);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BasePay plugin : payPlugins) {
            if (plugin.isInited()) {
                plugin.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    /**
     * startSdk must fill appPluginClassNames before loadAppPlugins creates the agents; each agent
     * then receives attachBaseContext in list order.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        startSdk(application);
        loadAppPlugins();
        for (AppAgent plugin : appPlugins) {
            plugin.attachBaseContext(application, context);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AppAgent plugin : appPlugins) {
            plugin.onCreate(application);
        }
    }

    /**
     * An initialised plugin returns true and reports its fee info, or an empty string while its
     * init is still unfinished. Otherwise init is started only if no pending app agent shares the
     * pay type, and the result of plugin.init is returned.
     */
    public final boolean initPayPlugin(BasePay plugin) {
        if (plugin.isInited()) {
            if (plugin.isInitFinished()) {
                PayBridge.reportFeeInfo(plugin.getPayType(), plugin.getFeeInfoString());
            } else {
                PayBridge.reportFeeInfo(plugin.getPayType(), "");
            }

            return true;
        }

        // Drop app plugins that are already initialised; a pending one of the same pay type blocks init
        Iterator<AppAgent> iterator = appPlugins.iterator();
        while (iterator.hasNext()) {
            AppAgent appPlugin = iterator.next();
            if (appPlugin.isInited()) {
                iterator.remove();
                continue;
            }

            if (appPlugin.getPayType() == plugin.getPayType()) {
                return false;
            }
        }

        return plugin.init(AdTracker.getTracker().getContext());
    }


    /**
     * Writes the store only when the stored value differs from the new type (0 counts as unset),
     * but the cache is always updated. Types 10 and 11 also make SessionManager refresh its
     * default pay type.
     */
    public void savePayType(int payType) {
        int currentType = MMKVStore.getInt(StringDecoder.decode(new byte[]{}, 222), 0);
        if (currentType == 0 || currentType != payType) {
            MMKVStore.putInt(StringDecoder.decode(new byte[]{}, 1), payType);
        }
        storedPayType = payType;
        if (11 == payType || 10 == payType) {
            SessionManager.getInstance().refreshDefaultPayType();
        }
    }

    /**
     * Runs on the main thread, in order of precedence: openExitGameCallback, then exitGameAction,
     * then the built-in exit dialog.
     */
    public void openExitGame() {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (openExitGameCallback == null) {
                    if (exitGameAction == null) {
                        showCertificationDialog();
                    } else {
                        exitGameAction.run();
                    }
                } else {
                    openExitGameCallback.run();
                }
            }
        });
    }

    /**
     * True when the cached device id contains a marker string, or when either exit callback is
     * set.
     */
    public boolean isExitGame() {
        if (DeviceInfo.getCachedId().contains(StringDecoder.decode(new byte[]{}, 237))) {
            return true;
        }

        return openExitGameCallback != null || exitGameAction != null || openExitGameCallback != null;
    }

    public boolean isMoreGame() {
        return moreGameCallback != null;
    }

    public void setCCertificationListener(CertificationListener certificationListener) {

    }

    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    public void openMoreGame() {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (moreGameCallback != null) {
                    moreGameCallback.run();
                }
            }
        });
    }

    public boolean isCertificationed() {
        return certificationCallback == null;
    }

    /**
     * Opens the store page for this app's own package.
     */
    public boolean openAppraise() {
        return openMarket(DeviceInfo.getAppPackageName());
    }

    /**
     * The stored certificationCallback, if any, runs on the main thread; the listener argument is
     * passed to setCCertificationListener and not stored.
     */
    public void openCertification(CertificationListener certificationListener) {
        setCCertificationListener(certificationListener);
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (certificationCallback != null) {
                    certificationCallback.run();
                }
            }
        });
    }

    /**
     * The bitmap has the drawable's intrinsic size; Bitmap.createBitmap rejects a width or height
     * of zero or less, so a drawable without an intrinsic size cannot be converted here.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A BitmapDrawable icon is returned as-is; any other icon type is drawn onto a new ARGB_8888
     * bitmap.
     */
    public final Bitmap getAppIconBitmap() {
        Drawable icon = getApplication().getPackageManager().getApplicationIcon(getApplication().getApplicationInfo());
        Logger.info(logTag, StringDecoder2.decode(new byte[]{}, 146) + icon.getClass().getName());
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        } else {
            return drawableToBitmap(icon);
        }
    }

    /**
     * The pending callback runs right after the new callback is stored, so it can reach the new
     * callback through runPrivilegeCallback.
     */
    public void setvivoPrivilegeGame(Runnable callback) {
        privilegeGameCallback = callback;
        if (pendingPrivilegeCallback != null) {
            pendingPrivilegeCallback.run();
        }
    }

    /**
     * Builds the non-cancelable exit dialog: only the right button dismisses it, and the left
     * button runs closeGameCallback, or marketCallback when that is null. The width is 300dp, cut
     * to nine tenths of the screen when wider; for example 900px on a 720px screen becomes 648px.
     */
    public void showCertificationDialog() {
        LinearLayout dialogRoot = (LinearLayout) LayoutInflater.from(AdTracker.getTracker().getContext()).inflate(R.layout.ev3, null);
        ImageView iconView = (ImageView) dialogRoot.findViewById(R.id.umk);
        TextView titleView = (TextView) dialogRoot.findViewById(R.id.tv_tittle);
        TextView contentView = (TextView) dialogRoot.findViewById(R.id.tv_desc);
        TextView leftBtn = (TextView) dialogRoot.findViewById(R.id.tv_left_btn);
        TextView rightBtn = (TextView) dialogRoot.findViewById(R.id.tv_right_btn);
        final Dialog dialog = new Dialog(AdTracker.getTracker().getContext());
        // Feature 1 is Window.FEATURE_NO_TITLE.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Keeps the navigation bar hidden in sticky immersive mode while the dialog is shown.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        dialog.getWindow().setAttributes(params);
        int dialogWidth = DensityUtil.dp2px(AdTracker.getTracker().getContext(), 300.0F);
        if (dialog.getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            if (dialogWidth > screenWidth) {
                dialogWidth = screenWidth * 9 / 10;
            }
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        dialog.setContentView(dialogRoot, layoutParams);
        Logger.info(logTag, StringDecoder.decode(new byte[]{}, 56));
        String agreementValue = SettingsStore.getStoredValue(StringDecoder.decode(new byte[]{}, 91));
        // When the stored setting matches, the icon is made INVISIBLE, so it keeps its space in
        // the layout; otherwise the app icon is shown.
        if (agreementValue.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 116))) {
            iconView.setVisibility(View.INVISIBLE);
        } else {
            iconView.setImageBitmap(getAppIconBitmap());
        }
        titleView.setText(StringDecoder2.decode(new byte[]{}, 241));
        contentView.setText(StringDecoder2.decode(new byte[]{}, 123));
        leftBtn.setText(StringDecoder2.decode(new byte[]{}, 155));
        rightBtn.setText(StringDecoder2.decode(new byte[]{}, 97));
        // The default texts set above are replaced by a second set when the device language is
        // Chinese.
        if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())) {
            titleView.setText(StringDecoder2.decode(new byte[]{}, 237));
            contentView.setText(StringDecoder.decode(new byte[]{}, 107));
            leftBtn.setText(StringDecoder2.decode(new byte[]{}, 254));
            rightBtn.setText(StringDecoder.decode(new byte[]{}, 38));
        }

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCloseGameCallback(PayManager.this) != null) {
                    getCloseGameCallback(PayManager.this).run();
                } else if (getMarketCallback(PayManager.this) != null) {
                    getMarketCallback(PayManager.this).run();
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The logout button is shown only on devices whose cached id contains a marker string.
        if (DeviceInfo.getCachedId().contains(StringDecoder2.decode(new byte[]{}, 18))) {
            TextView logoutBtn = (TextView) dialogRoot.findViewById(R.id.tv_logout);
            logoutBtn.setVisibility(View.VISIBLE);
            logoutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdTracker.getTracker().resetPayState();
                }
            });
        }

        dialog.show();
    }

    public void setPendingPrivilegeCallback(Runnable callback) {
        pendingPrivilegeCallback = callback;
    }

    /**
     * Drops the first three characters of values longer than three; for example "abcXYZ" gives
     * "XYZ", while "abc", an empty value or null are returned unchanged.
     */
    public String getSdkConfigValue(String key) {
        String value = StatusBarHelper.readValue(AdTracker.getTracker().getContext(), key);
        return !TextUtils.isEmpty(value) && value.length() > 3 ? value.substring(3) : value;
    }

    /**
     * Logs each pay and app plugin class name, or one notice for each list that is empty.
     */
    public final void reportPluginNames() {
        if (!payPluginClassNames.isEmpty()) {
            for (String className : payPluginClassNames) {
                Logger.info(logTag, StringDecoder2.decode(new byte[]{}, 2) + className);
            }
        } else {
            Logger.info(logTag, StringDecoder2.decode(new byte[]{}, 74));
        }
        if (!appPluginClassNames.isEmpty()) {
            for (String className : appPluginClassNames) {
                Logger.info(logTag, StringDecoder.decode(new byte[]{}, 11) + className);
            }
        } else {
            Logger.info(logTag, StringDecoder2.decode(new byte[]{}, 66));
        }
    }

    public boolean isCertificationActive() {
        return certificationState > 0;
    }

    public boolean openMarket(String packageName) {
        return DeviceInfo.openStoreLink(AdTracker.getTracker().getActivity(), packageName);
    }

    public void setMarketCallback(Runnable marketCallback) {
        this.marketCallback = marketCallback;
    }

    /**
     * Returns the first plugin with that pay type, or null; the plugin is not initialised here.
     */
    public BasePay getPluginByType(int payType) {
        for (BasePay plugin : payPlugins) {
            if (plugin.getPayType() == payType) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * Returns the market type only if its plugin exists and initialPayPlugin succeeds for it,
     * otherwise 0.
     */
    public final int getBestPayType() {
        if (isPayTypeEnabled(marketType)) {
            return marketType;
        }

        return 0;
    }

    // Market type: first configured type other than 10, 11 and 13; else 13 when both 10 and 11 exist
    public final void refreshDefaultPayType() {
        if (payTypeByName.isEmpty()) {
            marketType = 0;
        } else {
            String channelKey = null;
            // HashMap iteration order is unspecified, so when several channels have ordinary
            // types, which one becomes marketType is not fixed. Examples: {a:5, b:10} gives 5,
            // {a:10, b:11} gives 13, and {a:11} gives 11.
            for (String key : payTypeByName.keySet()) {
                channelKey = key;
                Integer type = payTypeByName.get(channelKey);
                if (type != 13 && type != 11 && type != 10) {
                    marketType = type;
                    return;
                }
            }
            boolean hasBoth = payTypeByName.containsValue(10) && payTypeByName.containsValue(11);
            if (hasBoth) {
                marketType = 13;
            } else if (payTypeByName.containsValue(11)) {
                marketType = 11;
            } else if (payTypeByName.containsValue(10)) {
                marketType = 10;
            } else {
                marketType = 0;
            }
        }
    }

    // Maps a requested pay mode to an available pay type; 0 when none fits
    public int resolvePayType(int payType) {
        // Each mode maps to one pay type and checks that type through isPayTypeEnabled. For
        // example, mode 4 gives 5 and mode 8 gives 2 when those are enabled, mode 14 gives 10 with
        // no check, and modes 7, 9 and unknown values give 0. Modes 12 and 13 fall back to
        // getBestPayType.
        switch (payType) {
            case 0:
            case 1:
                return getBestPayType();
            case 2:
                if (isPayTypeEnabled(1)) {
                    return 1;
                } else {
                    return 0;
                }
            case 3:
                if (isPayTypeEnabled(3)) {
                    return 3;
                } else {
                    return 0;
                }
            case 4:
                if (isPayTypeEnabled(5)) {
                    return 5;
                } else {
                    return 0;
                }
            case 5:
                if (isPayTypeEnabled(6)) {
                    return 6;
                } else {
                    return 0;
                }
            case 6:
                if (isPayTypeEnabled(7)) {
                    return 7;
                } else {
                    return 0;
                }
            case 7:
                return 0;
            case 8:
                if (isPayTypeEnabled(2)) {
                    return 2;
                } else {
                    return 0;
                }
            case 9:
            default:
                return 0;
            case 10:
                if (isPayTypeEnabled(10)) {
                    return 10;
                } else {
                    return 0;
                }
            case 11:
                if (isPayTypeEnabled(11)) {
                    return 11;
                } else {
                    return 0;
                }
            case 12:
                int marketPay = getMarketType();
                if (isPayTypeEnabled(marketPay)) {
                    return marketPay;
                }

                return getBestPayType();
            case 13:
                if (isPayTypeEnabled(13)) {
                    return 13;
                }

                return getBestPayType();
            case 14:
                return 10;
        }
    }

    /**
     * True if any plugin's pay type is 104, 106, 107 or 113; a null or empty list gives false.
     */
    public final boolean needsRealName(List<BasePay> plugins) {
        if (plugins != null && plugins.size() != 0) {
            for (int i = 0; i < plugins.size(); ++i) {
                int type = plugins.get(i).getPayType();
                if (type == 104 || type == 106 || type == 107 || type == 113) {
                    return true;
                }
            }
        }

        return false;
    }

    public Application getApplication() {
        return AdTracker.getTracker().getApplication();
    }

    public Context getContext() {
        return AdTracker.getTracker().getContext();
    }

    public void setDefaultPayType(int defaultPayType) {
        this.defaultPayType = defaultPayType;
    }

    /**
     * Only status 0 is reported, with the amount divided by 100 as a float, so 600 becomes 6.0.
     * Any Throwable from the report is caught so that callers continue.
     */
    public void executePay(PayConfig order) {
        Logger.debug(logTag, StringDecoder.decode(new byte[]{}, 78) + order.getStatusCode());

        if (order.getStatusCode() == 0) {
            try {
                float price = (float) order.getAmount() / 100.0f;
                PayCallbackHolder.getInstance().pay(price, order.getMessage(), order.getPayType());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds both static class-name lists and payTypeByName. The pay config's property values
     * are added first, then each JSON entry is parsed as an XML document that may add a pay class,
     * an app class (duplicates skipped) and a name-to-type pair. If there are no JSON entries, the
     * method returns before reportPluginNames. IO and XML errors are logged, and the lists keep
     * whatever was added before the error.
     */
    public final void loadPayConfigs(Context context) {
        appPluginClassNames.clear();
        payPluginClassNames.clear();
        payTypeByName.clear();

        try {
            String configName = ConfigStore.getInstance().getValueWithFlag(StringDecoder2.decode(new byte[]{}, 126));
            // The pay config names each channel's class; its tag names are hidden strings, so take its values
            XmlConfigParser payConfig = new XmlConfigParser();
            payConfig.load(context, configName);
            payPluginClassNames.addAll(payConfig.properties.values());
            List<String> configs = JsonUtil.readValue(context, configName);
            if (configs == null || configs.size() == 0) {
                Logger.info(logTag, StringDecoder2.decode(new byte[]{}, 177));
                return;
            }

            Logger.info(logTag, StringDecoder.decode(new byte[]{}, 155) + configs.size());
            for (String config : configs) {
                // The string becomes bytes in the platform's default charset before it is parsed.
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(config.getBytes())).getDocumentElement();
                if (root == null) {
                    continue;
                }

                Element payNode = (Element) root.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 46)).item(0);
                if (payNode != null && !payPluginClassNames.contains(payNode.getTextContent())) {
                    payPluginClassNames.add(payNode.getTextContent());
                }

                Element appNode = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 126)).item(0);
                if (appNode != null && !appPluginClassNames.contains(appNode.getTextContent())) {
                    appPluginClassNames.add(appNode.getTextContent());
                }

                Element nameNode = (Element) root.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 168)).item(0);
                String payName = nameNode != null ? nameNode.getTextContent() : "";
                Element typeNode = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 80)).item(0);
                // The type text is parsed as a decimal int; a missing or empty type node gives 1.
                int payType = typeNode != null && typeNode.getTextContent() != null && typeNode.getTextContent().length() > 0 ? Integer.parseInt(typeNode.getTextContent()) : 1;
                // Entries without a name add no pay-type mapping, though their class names are
                // still collected.
                if (payName.length() > 0) {
                    payTypeByName.put(payName, payType);
                }
            }
        } catch (IOException e) {
            Logger.error(logTag, StringDecoder.decode(new byte[]{}, 110) + e.getMessage());
        } catch (ParserConfigurationException e) {
            Logger.error(logTag, StringDecoder.decode(new byte[]{}, 83) + e.getMessage());
        } catch (SAXException e) {
            Logger.error(logTag, StringDecoder2.decode(new byte[]{}, 201) + e.getMessage());
        }
        reportPluginNames();
    }

    public void runPrivilegeCallback() {
        if (privilegeGameCallback != null) {
            privilegeGameCallback.run();
        }
    }

    /**
     * The payment report runs 4000 ms later. Meanwhile, on the main thread, the order goes to
     * finishListener or into pendingOrders, and is reported to PayBridge as a map.
     */
    public void submitOrder(final PayConfig order) {
        Logger.debug(logTag, StringDecoder.decode(new byte[]{}, 125));
        PostDelayedHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                executePay(order);
            }
        }, 4000L);
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (getFinishListener(PayManager.this) != null) {
                    getFinishListener(PayManager.this).onFinish(order);
                } else {
                    getPendingOrders(PayManager.this).add(order);
                }
                PayBridge.reportOrder(PayConfig.toMap(order));
            }
        });
    }

    /**
     * executePay runs at once but reports only status 0. A level-1 order then notifies the
     * listener and may be retried through initListener; level 2 only notifies; any other level
     * notifies no one. The limiter records usage for every order that passes through here.
     */
    public void dispatchPayResult(final PayConfig order) {
        Logger.debug(logTag, StringDecoder2.decode(new byte[]{}, 246));
        executePay(order);

        if (order.getLevel() == 1) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    if (getPayAgentListenerOf(PayManager.this) != null) {
                        getPayAgentListenerOf(PayManager.this).onPayFinish(order);
                    }

                    if (isCertificationActive() && order.getStatusCode() != 0 && order.getPayAttribute() == 1) {
                        getInitListener(PayManager.this).onOrderResult(order);
                    }
                }
            });
        } else if (order.getLevel() == 2) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    if (getPayAgentListenerOf(PayManager.this) != null) {
                        getPayAgentListenerOf(PayManager.this).onPayFinish(order);
                    }
                }
            });
        }

        if (agentBridge != null) {
            agentBridge.recordUsage(order);
        }
    }

    /**
     * Saves the response under fileName, which is used as a directory. The file name is the text
     * after the last occurrence of a separator string in the URL, replaced by group 1 of a pattern
     * when the header matches. Any error, including the IOException for a name that resolves
     * outside the directory, is caught and dropped without logging.
     */
    public void downloadFile(String fileName, String urlString) {
        try {
            System.currentTimeMillis();
            URL url = new URL(urlString);
            URLConnection urlConnection = url.openConnection();
            urlConnection.connect();
            urlConnection.setConnectTimeout(15000);

            String defaultName = urlString.substring(urlString.lastIndexOf(StringDecoder2.decode(new byte[]{}, 138)) + 1);
            String headerName = urlConnection.getHeaderField(StringDecoder.decode(new byte[]{}, 212));
            if (headerName != null) {
                Matcher matcher = Pattern.compile(StringDecoder2.decode(new byte[]{}, 97)).matcher(headerName);
                if (matcher.find()) {
                    defaultName = matcher.group(1);
                }
            }

            InputStream inputStream = urlConnection.getInputStream();
            if (urlConnection.getContentLength() > 0 || inputStream != null) {
                File directory = new File(fileName);
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                File target = new File(fileName + StringDecoder2.decode(new byte[]{}, 2) + defaultName);
                String basePath = directory.getCanonicalPath();
                // Adding the trailing separator makes the prefix test exact: "/files" must not
                // accept a sibling such as "/files2/x".
                if (!basePath.endsWith(File.separator)) {
                    basePath = basePath + File.separator;
                }
                // Canonical paths resolve segments such as "..", so a name like "../x" resolves
                // outside basePath and is rejected before any write.
                if (!target.getCanonicalPath().startsWith(basePath)) {
                    inputStream.close();
                    throw new IOException("Invalid file name: " + defaultName);
                }

                FileOutputStream outputStream = new FileOutputStream(target);
                byte[] buffer = new byte[1024];

                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }

                inputStream.close();
            } else {
                throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 133));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing while a dialog is already showing. Otherwise it posts creation to the main
     * thread, which needs a current activity, and picks the title and message by the channel name.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {

        } else {
            Logger.info(logTag, StringDecoder.decode(new byte[]{}, 71));
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    if (AdTracker.getTracker().getActivity() != null) {
                        PayManager dialog;
                        Activity activity;
                        String title;
                        String message;
                        if (!DeviceInfo.getChannelName().equals(StringDecoder2.decode(new byte[]{}, 29))) {
                            dialog = PayManager.this;
                            activity = AdTracker.getTracker().getActivity();
                            title = StringDecoder.decode(new byte[]{}, 80);
                            message = StringDecoder.decode(new byte[]{}, 198);
                        } else {
                            dialog = PayManager.this;
                            activity = AdTracker.getTracker().getActivity();
                            title = StringDecoder.decode(new byte[]{}, 19);
                            message = StringDecoder.decode(new byte[]{}, 83);
                        }
                        dialog.loadingDialog = ProgressDialog.show(activity, title, message);
                    }

                }
            });
        }
    }

    /**
     * Returns early only when a dialog exists but is not showing; in every other case it posts a
     * dismiss and always sets loadingDialog to null.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            return;
        }
        Logger.info(logTag, StringDecoder2.decode(new byte[]{}, 66));
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        });
    }

    /**
     * Static accessors that read fields of the given instance; the anonymous runnables above use
     * them. getPendingOrdersTag returns logTag.
     */
    public static ResultListener getInitListener(PayManager payManager) {
        return payManager.initListener;
    }

    public static List getPendingOrders(PayManager payManager) {
        return payManager.pendingOrders;
    }

    public static Runnable getCloseGameCallback(PayManager payManager) {
        return payManager.closeGameCallback;
    }

    public static FinishListener getFinishListener(PayManager payManager) {
        return payManager.finishListener;
    }

    public static Runnable getExitGameAction(PayManager payManager) {
        return payManager.exitGameAction;
    }

    public static Runnable getCertificationCallback(PayManager payManager) {
        return payManager.certificationCallback;
    }

    public static PayAgentListener getPayAgentListenerOf(PayManager payManager) {
        return payManager.payAgentListener;
    }

    public static Runnable getOpenExitGameCallback(PayManager payManager) {
        return payManager.openExitGameCallback;
    }

    public static String getPendingOrdersTag(PayManager payManager) {
        return payManager.logTag;
    }

    public static Runnable getMoreGameCallback(PayManager payManager) {
        return payManager.moreGameCallback;
    }

    public static Runnable getMarketCallback(PayManager payManager) {
        return payManager.marketCallback;
    }
}
