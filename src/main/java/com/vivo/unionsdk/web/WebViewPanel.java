/*
 * A full-screen panel that hosts a WebView whose pages drive login, payment, cookie and
 * anti-addiction callbacks through JsBridge. onCreate builds the layout (web view, hidden error
 * text, 2dp progress bar), configures settings and clients, reads an action type and a back-button
 * flag from params, and calls loadPage. loadPage attaches the bridge, appends a fixed query
 * parameter, syncs device cookies and loads the page, but only for URLs that pass isAllowedUrl.
 * Every bridge method except close and getPanel rechecks resolvedUrl with isAllowedUrl before
 * acting. On destruction, handlePanelClose reports an unfinished login or payment before the
 * WebView is torn down.
 */
package com.vivo.unionsdk.web;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.data.CallbackParams;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.pay2.LoginManager;
import com.vivo.unionsdk.pay2.SdkManager;
import com.vivo.unionsdk.ui.BasePanel;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.DisplayUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import strguard.runtime.core.codec.impl.StringDecoder;
import strguard.runtime.core.codec.impl.StringDecoder2;

public class WebViewPanel extends BasePanel {
    /**
     * Stays -1 unless params supply a number. handlePanelClose treats 0 as the login flow and 1 as
     * the payment flow; any other value makes closing report nothing.
     */
    private int actionType = -1;
    /**
     * Set by onVivoAccountLogin so that closing the panel afterwards does not also report a failed
     * login.
     */
    private boolean callbackSent;
    /**
     * When true and the web view has no history left, Back exits the app.
     */
    private boolean closeOnBack = false;
    /**
     * The loaded URL including the appended parameter; onVivoAccountLogout reuses it to re-sync
     * device cookies.
     */
    private String currentUrl;
    /**
     * Set by clearHistory with a nonzero argument; read and reset through the static accessors
     * below.
     */
    private boolean clearHistoryPending;
    private ProgressBar progressBar;
    /**
     * Volatile because JavascriptInterface methods run on a WebView background thread, while
     * loadPage writes this field on the UI thread.
     */
    private volatile String resolvedUrl;
    private TextView errorView;
    private WebView webView;

    /**
     * Methods callable from page JavaScript. Their gate checks the panel's resolvedUrl, not the
     * frame that made the call.
     */
    public class JsBridge {
        public WebViewPanel getPanel() {
            return WebViewPanel.this;
        }

        @JavascriptInterface
        public void addAccountSecretParam(String str) {
            if (WebViewPanel.this.isAllowedUrl(WebViewPanel.this.resolvedUrl)) {
                WebCookieHelper.syncCookies(WebViewPanel.this.activity, str);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            Logger.error(StringDecoder2.decode(new byte[0], 232), StringDecoder.decode(new byte[0], 42));
            if (WebViewPanel.this.isAllowedUrl(WebViewPanel.this.resolvedUrl)) {
                WebCookieHelper.clearAllCookies();
            }
        }

        @JavascriptInterface
        public void clearHistory(int i) {
            if (WebViewPanel.this.isAllowedUrl(WebViewPanel.this.resolvedUrl)) {
                // An argument of 0 clears history at once, posted to the UI thread because WebView
                // methods must run there. Any other value only sets the flag for later.
                if (i == 0) {
                    if (WebViewPanel.this.webView != null) {
                        WebViewPanel.this.webView.post(new ClearHistoryTask(this));
                    }
                    return;
                }
                WebViewPanel.this.clearHistoryPending = true;
            }
        }

        @JavascriptInterface
        public void close() {
            WebViewPanel.this.finish();
        }

        @JavascriptInterface
        public void doAntiAddiction(String str, boolean z) {
            Logger.info(StringDecoder2.decode(new byte[0], 56), StringDecoder2.decode(new byte[0], 13));
            if (WebViewPanel.this.isAllowedUrl(WebViewPanel.this.resolvedUrl)) {
                AntiAddictionManager.getInstance().doAntiAddiction(WebViewPanel.this.activity.getApplicationContext(), str, z);
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            if (WebViewPanel.this.isAllowedUrl(WebViewPanel.this.resolvedUrl)) {
                CommonUtils.exitApp();
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            if (WebViewPanel.this.isAllowedUrl(WebViewPanel.this.resolvedUrl)) {
                return SdkManager.getInstance().getDeviceId();
            }
            return "";
        }

        @JavascriptInterface
        public void onPayResult(int i, String str, String str2) {
            if (WebViewPanel.this.isAllowedUrl(WebViewPanel.this.resolvedUrl)) {
                PayManager.getInstance().setPayResult(i, str, str2);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogin(String str) {
            Logger.info(StringDecoder2.decode(new byte[0], 75), StringDecoder.decode(new byte[0], 67));
            if (WebViewPanel.this.isAllowedUrl(WebViewPanel.this.resolvedUrl)) {
                // Set before anything is posted, so a destroy racing with the posted task does not
                // report a failed login.
                WebViewPanel.this.callbackSent = true;
                String cookies = WebCookieHelper.getCookies(str);
                final CallbackParams parseUserInfo = WebCookieHelper.parseUserInfo(str);
                LoginManager.getInstance().setLoginInfo(parseUserInfo);
                // The UI result is posted to the web view's thread, while cookie saving runs on
                // TaskExecutor off the UI thread.
                WebViewPanel.this.webView.post(new LoginResultTask(this, parseUserInfo, str));
                TaskExecutor.execute(new SaveCookieTask(this, parseUserInfo, cookies));
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int i) {
            if (WebViewPanel.this.isAllowedUrl(WebViewPanel.this.resolvedUrl)) {
                // Only 1 triggers the cookie reset and device-cookie re-sync; other values do
                // nothing. The webView check skips re-syncing once the panel is destroyed.
                if (i == 1) {
                    clearAllCookie();
                    if (WebViewPanel.this.webView != null) {
                        WebCookieHelper.syncDeviceCookies(WebViewPanel.this.activity, WebViewPanel.this.currentUrl);
                    }
                }
            }
        }

        @JavascriptInterface
        public void restartPay(String str, String str2) {
            if (WebViewPanel.this.isAllowedUrl(WebViewPanel.this.resolvedUrl)) {
                Logger.debug(StringDecoder.decode(new byte[0], 5), StringDecoder.decode(new byte[0], 149) + str + StringDecoder.decode(new byte[0], 78) + str2);
                // Both arguments are only logged; the retry uses PayManager's own state.
                PayManager.getInstance().retryPayCheck(WebViewPanel.this.activity);
            }
        }
    }

    public WebViewPanel(Activity activity, Map map) {
        super(activity, map);
    }

    // Accessors used by the web view's clients and listeners.

    public static ProgressBar getProgressBar(WebViewPanel panel) {
        return panel.progressBar;
    }

    public static boolean shouldClearHistory(WebViewPanel panel) {
        return panel.clearHistoryPending;
    }

    /**
     * Returns the flag so callers can use the assignment as an expression; setPendingUrl below
     * does the same.
     */
    public static boolean setClearHistoryPending(WebViewPanel panel, boolean flag) {
        panel.clearHistoryPending = flag;
        return flag;
    }

    public static WebView getWebView(WebViewPanel panel) {
        return panel.webView;
    }

    public static TextView getErrorView(WebViewPanel panel) {
        return panel.errorView;
    }

    public static String setPendingUrl(WebViewPanel panel, String url) {
        panel.resolvedUrl = url;
        return url;
    }

    public static Activity getContext(WebViewPanel panel) {
        return panel.activity;
    }

    /**
     * In the login flow with no callback yet, reports code 1 with null info and -1. In the payment
     * flow, it notifies only while PayManager still reports a payment in progress.
     */
    private void handlePanelClose() {
        if (this.actionType == 0) {
            if (!this.callbackSent) {
                LoginManager.getInstance().notifyLoginResult(1, null, -1);
            }
        } else if (this.actionType == 1 && PayManager.getInstance().isPaying()) {
            PayManager.getInstance().notifyPayResult((Context) this.activity);
        }
    }

    /**
     * Null or empty input leaves actionType at -1; "1" gives 1. Non-numeric text is logged and
     * also leaves the old value.
     */
    private void parseActionType(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                this.actionType = Integer.valueOf(str).intValue();
            }
        } catch (NumberFormatException e) {
            Logger.info(StringDecoder.decode(new byte[0], 163), e.toString());
        }
    }

    private boolean isAllowedUrl(String str) {
        // Only non-empty http or https URLs go on to the host checks.
        if (TextUtils.isEmpty(str) || !URLUtil.isNetworkUrl(str)) {
            return false;
        }
        String[] strArr = {};
        Uri parse = Uri.parse(str);
        // Rejects URLs with user info such as user@host, where the text before @ is not the host.
        if (parse.getUserInfo() != null) {
            return false;
        }
        String host = parse.getHost();
        Logger.debug(StringDecoder.decode(new byte[0], 216), StringDecoder2.decode(new byte[0], 198) + host);
        if (host.contains(StringDecoder2.decode(new byte[0], 134))) {
            return false;
        }
        for (int i = 0; i < 2; i++) {
            if (host.endsWith(strArr[i])) {
                return true;
            }
        }
        return false;
    }

    private void setupLayout() {
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, so focused form fields stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        this.webView = new WebView(this.activity);
        relativeLayout.addView(this.webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Added after the web view, the full-size white error view draws on top of it when shown;
        // it starts GONE.
        this.errorView = new TextView(this.activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(this.errorView, layoutParams);
        this.errorView.setText(StringDecoder.decode(new byte[0], 214));
        this.errorView.setBackgroundColor(Color.WHITE);
        this.errorView.setGravity(Gravity.CENTER);
        this.errorView.setVisibility(View.GONE);
        this.webView.setOnTouchListener(new WebTouchListener(this));
        // Added last so it draws above both views, 2dp high at the RelativeLayout's default top
        // position.
        this.progressBar = new ProgressBar(this.activity, null, android.R.attr.progressBarStyleHorizontal);
        relativeLayout.addView(this.progressBar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.activity, 2.0f)));
        this.activity.setContentView(relativeLayout);
    }

    private void setupWebView() {
        WebSettings settings = this.webView.getSettings();
        // JavaScript must be on for pages to call JsBridge.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(StringDecoder.decode(new byte[0], 77));
        settings.setDomStorageEnabled(true);
        // This second call replaces LOAD_DEFAULT set above, so pages are loaded without the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        // Three interface names are removed before any client is set or page loaded.
        this.webView.removeJavascriptInterface(StringDecoder.decode(new byte[0], 185));
        this.webView.removeJavascriptInterface(StringDecoder2.decode(new byte[0], 49));
        this.webView.removeJavascriptInterface(StringDecoder2.decode(new byte[0], 92));
        this.webView.setWebViewClient(new BrowserWebViewClient(this));
        this.webView.setWebChromeClient(new ProgressChromeClient(this));
        this.webView.setDownloadListener(new PageDownloadListener(this));
    }

    @Override
    public void onDestroy() {
        // Results are reported first; handlePanelClose does not need the web view.
        handlePanelClose();
        if (this.webView != null) {
            this.webView.clearHistory();
            this.webView.removeAllViews();
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back walks page history first. Only at the first page does closeOnBack exit the app;
        // otherwise the decision passes to BasePanel.
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else if (this.closeOnBack) {
            CommonUtils.exitApp();
        }
        return super.onBackPressed();
    }

    @Override
    public void applyOrientation() {
        try {
            // Forces portrait whatever the params say; failures are only logged.
            if (this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[0], 245), StringDecoder.decode(new byte[0], 79) + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before setupLayout calls setContentView, since Android rejects window features
        // requested after content is set.
        this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupLayout();
        // Settings and clients are in place before loadPage starts the first load.
        setupWebView();
        parseActionType((String) this.params.get(StringDecoder2.decode(new byte[0], 85)));
        loadPage((String) this.params.get(StringDecoder.decode(new byte[0], 210)));
        // An absent or empty value leaves closeOnBack false.
        if (!TextUtils.isEmpty((CharSequence) this.params.get(StringDecoder.decode(new byte[0], 154)))) {
            this.closeOnBack = Boolean.parseBoolean((String) this.params.get(StringDecoder.decode(new byte[0], 179)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i == 9527 && iArr.length > 0) {
            int grantResult = iArr[0];
        }
    }

    /**
     * Empty input does nothing. For an allowed URL, the bridge and resolvedUrl are set before
     * loadUrl, so the first page's bridge calls pass the gate. A disallowed URL instead gets a
     * bridge name removed.
     */
    public void loadPage(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (isAllowedUrl(str)) {
                if (this.webView != null) {
                    this.webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[0], 172));
                    HashMap hashMap = new HashMap();
                    hashMap.put(StringDecoder2.decode(new byte[0], 80), StringDecoder.decode(new byte[0], 255));
                    // buildUrl adds the single fixed parameter to the given URL.
                    this.currentUrl = UrlUtils.buildUrl(str, hashMap);
                    // Cookies are synced before loadUrl so the first request carries them.
                    WebCookieHelper.syncDeviceCookies(this.activity, this.currentUrl);
                    this.resolvedUrl = this.currentUrl;
                    this.webView.loadUrl(this.currentUrl);
                    return;
                }
                return;
            }
            if (this.webView != null) {
                this.webView.removeJavascriptInterface(StringDecoder2.decode(new byte[0], 145));
            }
        }
    }
}
