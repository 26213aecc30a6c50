package com.ex.gkbb.vivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.core.lifecycle.LifecycleDelegate;

/**
 * Stand-in for the game engine's activity (the native game is a host these machines lack).
 * It forwards its lifecycle to the project's delegates, has one plain button per call that the
 * game makes into the Java side, and shows in a text view what comes back. Create, resume, pause
 * and destroy reach the boot class's dispatch through the callbacks it registers; the rest is
 * forwarded here, as the engine's activity does.
 */
public class GameActivity extends Activity implements LifecycleOwner, com.qq.e.base.IInApp, com.qq.e.base.IBase {
    private static GameActivity current;
    private final LifecycleDelegate delegate = new LifecycleDelegate(this);
    private LinearLayout buttons;
    private TextView output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState, this);
        current = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        output = new TextView(this);
        output.setTextColor(0xFF000000);
        root.addView(output);
        root.addView(buttons);
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(0xFFFFFFFF);
        scroll.addView(root);
        setContentView(scroll);
        delegate.showAdIfAllowed(true);
        // gdt
        button("GDT ad", () -> com.ex.gkbb.vivo.stub.GdtAdFlow.loadAd(this, "1001"));
        button("GDT full screen", () -> com.ex.gkbb.vivo.stub.GdtAdFlow.fullScreen(this));
        button("GDT market", () -> com.ex.gkbb.vivo.stub.GdtAdFlow.openMarket(this, "com.ex.gkbb.vivo"));
        // ads1
        button("Ad request", AdButtons::request);
        button("Ad config", AdButtons::config);
        button("Ad preload", AdButtons::preload);
        button("Ad download", () -> AdButtons.download(this));
        // union sdk (App starts the store SDK; the game registers its account callback once)
        app.vivo.login.StringDecryptorB.getInstance().registerCallback(this, UNION_ACCOUNT);
        button("Login", () -> com.vivo.unionsdk.open.VivoUnionSDK.login(this));
        button("Logout", () -> com.vivo.unionsdk.open.VivoUnionSDK.logout(this));
        // pay
        button("Pay", () -> com.ex.gkbb.vivo.stub.GamePay.pay(11, 600));
        button("Pay98", () -> com.ex.gkbb.vivo.stub.GamePay.pay(11, 9800));
        button("Minor", com.ex.gkbb.vivo.stub.StoreRealName::answerMinor);
        // boot
        button("Fetch", () -> {
            com.ex.gkbb.vivo.stub.BootServer.start();
            ad.sdk.bridge.EventReporter.fetch(com.ex.gkbb.vivo.stub.LocalServer.BASE + com.ex.gkbb.vivo.stub.BootServer.ECHO, label -> show("fetch: " + label));
        });
        // misc
        com.belviren.NativeBridge.setResponseListener((code, message, data) -> show("native response " + code + " " + message + " " + data));
        com.telvirix.NativeBridge.setListener((code, header, body) -> show("native response 2 " + code + " " + header + " " + body));
        com.dortavik.NativeSdk.setListener(new com.dortavik.NativeSdk.Listener() { public void onLoaded() { show("native loaded"); } public void onResult(int action) { show("native result " + action); } });
        button("Native callback", () -> { com.belviren.NativeBridge.dispatchResponse(1, "ok", "{}"); com.telvirix.NativeBridge.dispatchResponse(2, "ok", "{}"); com.dortavik.NativeSdk.notifyLoaded(); com.dortavik.NativeSdk.notifyResult(com.dortavik.NativeSdk.CODE_3); });
        button("Web page", () -> { app.deeplink.lifecycle.ResponseHolder.getInstance().setListener(accepted -> show("web page answer " + accepted)); startActivity(new android.content.Intent(this, com.selnobex.WebPageActivity.class).putExtra(com.selnobex.WebPageActivity.EXTRA_URL, com.ex.gkbb.vivo.stub.LocalServer.BASE + "/page")); });
        com.ex.gkbb.vivo.stub.ReportEndpoint.register();
        com.torletor.share.ShareManager.getInstance().setGameCallback(result -> show("social result " + (result == null ? null : result.getParams())));
        button("Event", () -> { java.util.HashMap<String, String> p = new java.util.HashMap<>(); p.put("level", "3"); com.talmetec.AnalyticsBridge.reportEventWithParams("level_up", p); com.talmetec.AnalyticsBridge.reportPayment(6, 60, 3); show("event sent"); });
        button("Report", () -> { app.net.api.client.payload.ReportManager.getInstance().logEvent(1, "click", "0.5"); app.net.api.client.payload.ReportManager.getInstance().flush(); show("report sent"); });
        button("Social login", () -> com.torletor.share.ShareManager.getInstance().login(1));
        button("Share", () -> { java.util.HashMap<String, String> p = new java.util.HashMap<>(); p.put(platform.common.common.util.util.StringDecryptorB.decrypt(new byte[]{}, 187), "1"); com.torletor.share.ShareManager.getInstance().share(p); });
        button("Device id", () -> { device.ouid.sdk.core.id.api.StringDecryptorB.init(this); show("device id " + app.sdk.core.device.identity.DeviceIdManager.getInstance().getUuid() + " ouid " + device.ouid.sdk.core.id.api.StringDecryptorB.getOuid(this)); });
        button("Prefs", () -> { util.prefs.PrefsHelper.setString(19, new byte[] {1, 2, 3}); show("prefs " + java.util.Arrays.toString(util.prefs.PrefsHelper.getString(19)) + " pid " + com.app.env.AppEnv.getPid()); });
        button("IP city", () -> { app.config.asset.IpCityManager.getInstance().fetchCity(); show("ip city " + app.config.asset.IpCityManager.getInstance().getCachedCity()); });
        button("Crash", () -> new Thread(() -> { throw new IllegalStateException("crash in the game"); }).start());
        button("Safe area", () -> { try { show("safe area " + app.ui.display.cutout.insets.CutoutUtils.getSafeAreaInsets(this).toShortString() + " cutout " + app.ui.display.cutout.insets.CutoutUtils.hasDisplayCutout(this)); } catch (Exception e) { show("safe area failed " + e); } });
        // union2 (the store SDK's pay, exit, real-name, lost-order and verification calls, as the game makes them)
        button("Store pay", () -> com.vivo.unionsdk.open.VivoUnionSDK.pay(this, new com.vivo.unionsdk.open.VivoPayInfo("union-app-id", "Gems", "60 gems", "600", "cp-" + System.currentTimeMillis(), null, null), (code, order) -> show("store pay " + code + " " + order.getCpOrderNumber())));
        button("Recharge", () -> com.vivo.unionsdk.open.VivoUnionSDK.recharge(this, new com.vivo.unionsdk.open.VivoRechargeInfo("union-app-id", "600"), (code, order) -> show("recharge " + code + " " + (order == null ? null : order.getTransNo()))));
        button("Sign pay", () -> com.vivo.unionsdk.open.VivoUnionSDK.signPay(this, new com.vivo.unionsdk.open.SignPayInfo("union-app-id", "agreement-1"), (code, message) -> show("sign pay " + code)));
        button("Exit", () -> com.vivo.unionsdk.open.VivoUnionSDK.exit(this, new com.vivo.unionsdk.open.VivoExitCallback() { public void onExitConfirm() { show("exit confirmed"); } public void onExitCancel() { show("exit cancelled"); } }));
        button("Real name", () -> com.vivo.unionsdk.open.VivoUnionSDK.getRealNameInfo(this, new com.vivo.unionsdk.open.VivoRealNameInfoCallback() { public void onGetRealNameInfoSucc(boolean adult, int authType) { show("real name adult " + adult + " type " + authType); } public void onGetRealNameInfoFailed() { show("real name unknown"); } }));
        button("Fill real name", () -> com.vivo.unionsdk.open.VivoUnionSDK.fillRealName(this, status -> show("real name status " + status)));
        button("Lost orders", () -> { com.vivo.unionsdk.open.VivoUnionSDK.registerMissOrderEventHandler(this, orders -> { show("lost orders " + orders.size()); java.util.List<String> done = new java.util.ArrayList<>(); for (com.vivo.unionsdk.open.OrderResultInfo o : orders) done.add(o.getTransNo()); com.vivo.unionsdk.open.VivoUnionSDK.reportOrdersComplete(done); }); com.vivo.unionsdk.open.VivoUnionSDK.queryMissOrders(null); });
        button("Verify", () -> com.vivo.unionsdk.open.VivoUnionSDK.verify(this, "union-app-id", new com.vivo.unionsdk.open.AuthenticCallback() { public void verifyFailed(int code) { show("verify failed " + code); } public void verifyOk() { show("verify ok"); } }));
        // update
        button("Update", () -> { com.ex.gkbb.vivo.stub.UpdateServer.start(); app.ui.dialog.update.UpdateChecker.getInstance().check(this, true); });
        // ads3
        button("Reward video", () -> AdAgentButtons.show(this, adsdk.core.agent.manager.AdManager.REWARD));
        button("Banner", () -> AdAgentButtons.show(this, adsdk.core.agent.manager.AdManager.BANNER));
        button("Close ad", AdAgentButtons::close);
        button("Splash", () -> AdAgentButtons.show(this, adsdk.core.agent.manager.AdManager.SPLASH));
        button("Interstitial", () -> AdAgentButtons.show(this, adsdk.core.agent.manager.AdManager.INTERSTITIAL));
        button("Float icon", () -> AdAgentButtons.show(this, adsdk.core.agent.manager.AdManager.ICON));
        button("Native express", () -> AdAgentButtons.show(this, adsdk.core.agent.manager.AdManager.NATIVE_EXPRESS));
        button("Native ad", () -> AdAgentButtons.show(this, adsdk.core.agent.manager.AdManager.NATIVE));
        button("Ad page", () -> AdAgentButtons.adPage(this));
    }

    /** What the store account login brings back to the game (through app.vivo.login). */
    private static final app.sdk.core.base.callback.vivo.account.AccountCallback UNION_ACCOUNT =
            new app.sdk.core.base.callback.vivo.account.AccountCallback() {
        @Override
        public void onVivoAccountLogin(String openId, String authToken, String username) {
            show("login: " + openId + " " + authToken);
        }

        @Override
        public void onVivoAccountLoginCancel() {
            show("login cancelled");
        }

        @Override
        public void onVivoAccountLogout(int code) {
            show("logout: " + code);
        }
    };

    @Override
    public Lifecycle getLifecycle() {
        return delegate.getLifecycle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        delegate.onStart();
        sdk.core.base.base.lib.SdkBoot.dispatchActivityStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        delegate.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegate.onStop();
        sdk.core.base.base.lib.SdkBoot.dispatchActivityStop(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sdk.core.base.base.lib.SdkBoot.dispatchActivitySaveState(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        delegate.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(this, requestCode, resultCode, data);
    }

    /** Adds a plain button that makes one of the game's calls. */
    void button(String label, Runnable call) {
        Button b = new Button(this);
        b.setText(label);
        b.setOnClickListener(v -> call.run());
        buttons.addView(b);
    }

    /** Shows a line of what came back to the game. */
    public static void show(String line) {
        GameActivity activity = current;
        if (activity != null) {
            activity.runOnUiThread(() -> activity.output.append(line + "\n"));
        }
    }

    public TextView getOutput() {
        return output;
    }

    public LinearLayout getButtons() {
        return buttons;
    }
}
