/*
 * Coordinates login and payment requests with an installed client app, choosing by that app's
 * version code whether to hand the request back to the caller, send a jump command to the client,
 * or open a client page through a URL. Entry points record the pending work in shared fields
 * (payState, activity, payInfo, payCallback, retryCode) and set the jumping or paying busy flag.
 * Later callbacks (sendPayRequest, onPayStateChanged, resumePendingPay) route through startPay to
 * re-run the stored request or through notifyPayResult to report failure. Both paths end in
 * resetPayState, so each stored request is consumed once.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.TimeRecord;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.plugin.ServicePlugin;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

import ServiceLocator.text.strings.codec.impl.StringDecoder2;
import ServiceLocator.text.strings.codec.impl.StringDecryptorB;

/**
 * A boolean true from the public start methods means no command, page jump or pay request was sent
 * from here and the caller must handle the request; false means one was sent.
 */
public class PayController {
    private Activity activity;
    private final Context context;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Stored request kind: -1 idle, 0 login flow from requestPay, 1 payment from startPayment, 2
     * retry payment from startWebPayment; startPay and notifyPayResult switch on it.
     */
    private int payState = -1;
    /**
     * Busy flags for payment (paying) and login (jumping); while set, the matching entry point
     * returns true at once.
     */
    private boolean paying = false;
    /**
     * Extra flags value forwarded to startPayWithFlags for state 2; it holds the mode passed to
     * startWebPayment.
     */
    private int retryCode = -1;
    private boolean jumping = false;
    /**
     * Set by onPayStateChanged when the client reports it is handling the request;
     * resumePendingPay then re-runs startPay once.
     */
    private boolean pendingResume = false;

    public PayController(Context context) {
        // Keeps the application context, not the passed one, so version lookups and toasts in this
        // long-lived object do not hold a screen's Context.
        this.context = context.getApplicationContext();
    }

    /**
     * Sends jump command code 25 with no extra data to the client, addressed by the caller's own
     * package name.
     */
    private void sendJumpCommand(Activity activity) {
        JumpCommand jumpCommand = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
    }

    private void startPay() {
        String msg = new StringBuilder().append(StringDecoder2.dbHelper(new byte[]{}, 0xab)).append(this.payState).toString();
        Logger.debug(StringDecryptorB.cacheMap(new byte[]{}, 0x90), msg);
        // Without a stored activity it logs and returns before resetPayState, so the stored state
        // and busy flags stay as they were.
        if (this.activity != null) {
            switch (this.payState) {
                case 0:
                    SdkManager.getInstance().startLoginFlow(this.activity);
                    break;
                case 1:
                    // State 1 re-runs the stored payment with its original info and callback;
                    // state 2 also passes retryCode as flags.
                    SdkManager.getInstance().startPay(this.activity, this.payInfo, this.payCallback);
                    break;
                case 2:
                    SdkManager.getInstance().startPayWithFlags(this.activity, this.payInfo, this.payCallback, this.retryCode);
                    break;
                default:
                    break;
            }
        } else {
            Logger.error(StringDecryptorB.cacheMap(new byte[]{}, 22), StringDecoder2.dbHelper(new byte[]{}, 95));
            return;
        }
        // Reset runs after dispatch, so a second call finds payState -1 and a null activity and
        // only logs an error.
        this.resetPayState();
    }

    private void notifyPayResult() {
        // Each case reports failure for the stored request: state 0 cancels login and clears
        // jumping, state 1 reports result -1 and clears paying, state 2 reports -1 but leaves
        // paying alone. Toast duration 0 is Toast.LENGTH_SHORT.
        switch (this.payState) {
            case 0:
                SdkManager.getInstance().onLoginCanceled(StringDecoder2.dbHelper(new byte[]{}, 0xfd));
                this.jumping = false;
                Toast.makeText(this.context, StringDecryptorB.cacheMap(new byte[]{}, 86), 0).show();
                break;
            case 1:
                // The result info is built from payInfo before resetPayState clears it.
                SdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.payCallback);
                this.paying = false;
                Toast.makeText(this.context, StringDecryptorB.cacheMap(new byte[]{}, 177), 0).show();
                break;
            case 2:
                SdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.payCallback);
                Toast.makeText(this.context, StringDecoder2.dbHelper(new byte[]{}, 87), 0).show();
                break;
        }
        this.resetPayState();
    }

    private boolean isLegacyPayAvailable() {
        boolean available = false;
        // True only for version codes 0 through 599 on a vivo device; requestPay then returns true
        // without starting anything.
        int version = CommonUtils.getInstalledVersionCode(this.context, StringDecoder2.dbHelper(new byte[]{}, 0xca));
        if (version >= 0) {
            if (version < 600 && CommonUtils.isVivoManufacturer()) {
                available = true;
            }
        }
        return available;
    }

    /**
     * Clears the whole stored request, activity included, so nothing from an earlier request
     * reaches a later one.
     */
    private void resetPayState() {
        this.payState = -1;
        this.payInfo = null;
        this.payCallback = null;
        this.retryCode = -1;
        this.activity = null;
        int version = CommonUtils.getInstalledVersionCode(this.context, StringDecoder2.dbHelper(new byte[]{}, 0x22));
        // Busy flags are cleared here only when the looked-up version code is zero or below;
        // otherwise they stay set until notifyPayResult or clearPayingFlags.
        if (version <= 0) {
            this.clearPayingFlags();
        }
    }

    private boolean isPayAllowed(int mode) {
        boolean allowed = false;
        int version = CommonUtils.getInstalledVersionCode(this.context, StringDecryptorB.cacheMap(new byte[]{}, 0x84));
        if (version >= 0) {
            // Payment is left to the caller only in mode 0 with a version code from 9 to 599 on a
            // vivo device, e.g. 300 passes and 650 does not.
            if (mode == 0 && version < 600 && version >= 9 && CommonUtils.isVivoManufacturer()) {
                allowed = true;
            }
        }
        return allowed;
    }

    public void clearPayingFlags() {
        this.jumping = false;
        this.paying = false;
    }

    /**
     * Like the other ability checks below, it returns CommandClient's answer for one named
     * ability.
     */
    public boolean isPayApkSupported() {
        boolean supported = CommandClient.getInstance().checkApkAbility(StringDecryptorB.cacheMap(new byte[]{}, 0x82));
        return supported;
    }

    public boolean startPayInActivity(Activity activity) {
        this.activity = activity;
        // With a version code of 4200 or above the caller handles it; below that, a pay request is
        // sent at once for this activity with result 0, success true.
        if (CommonUtils.getInstalledVersionCode(activity, StringDecoder2.dbHelper(new byte[]{}, 0x88)) >= 4200) {
            return true;
        }
        this.sendPayRequest(0, true, null);
        return false;
    }

    public boolean isSdkAbilitySupported() {
        boolean supported = CommandClient.getInstance().checkApkAbility(StringDecryptorB.cacheMap(new byte[]{}, 0x90));
        return supported;
    }

    public void resumePendingPay() {
        String msg = StringDecoder2.dbHelper(new byte[]{}, 0x37) + this.payState + StringDecryptorB.cacheMap(new byte[]{}, 0x46) + this.pendingResume;
        Logger.debug(StringDecryptorB.cacheMap(new byte[]{}, 0x77), msg);
        // pendingResume is cleared whether or not it was set, so each onPayStateChanged with state
        // true yields at most one resume.
        if (this.pendingResume) {
            this.startPay();
        }
        this.pendingResume = false;
    }

    public void sendPayRequest(int result, boolean success, String sessionToken) {
        // All later steps need the stored activity; entry points set it before calling here, and
        // resetPayState clears it.
        if (this.activity == null) {
            Logger.error(StringDecryptorB.cacheMap(new byte[]{}, 0xef), StringDecoder2.dbHelper(new byte[]{}, 92));
            return;
        }
        boolean finishing = this.activity.isFinishing();
        String msg = StringDecryptorB.cacheMap(new byte[]{}, 43) + result + StringDecryptorB.cacheMap(new byte[]{}, 32) + success + StringDecoder2.dbHelper(new byte[]{}, 44) + this.payState + StringDecryptorB.cacheMap(new byte[]{}, 12) + finishing;
        Logger.debug(StringDecoder2.dbHelper(new byte[]{}, 6), msg);
        // Parsed as finishing || (result not 0 and not 101): a finishing activity or any other
        // code ends the request locally, with success choosing failure report over retry. E.g.
        // result 5 with success false calls startPay.
        if (finishing || result != 0 && result != 101) {
            if (success) {
                this.notifyPayResult();
            } else {
                this.startPay();
            }
        } else {
            // Result 0 replaces any passed token with the SDK's current session token; result 101
            // keeps the caller's token.
            if (result == 0) {
                sessionToken = SdkManager.getInstance().getSessionToken();
            }

            // The URL carries a fixed code 26, the session token and the success flag as "true" or
            // "false", and opens the client from the stored activity.
            HashMap params = new HashMap();
            params.put(StringDecoder2.dbHelper(new byte[]{}, 0x9d), String.valueOf(26));
            params.put(StringDecryptorB.cacheMap(new byte[]{}, 0x73), sessionToken);
            params.put(StringDecryptorB.cacheMap(new byte[]{}, 0xe8), String.valueOf(success));
            String url = UrlUtils.buildUrl(StringDecoder2.dbHelper(new byte[]{}, 0xd0), params);
            JumpUtils.jumpToClientActivity(this.activity, url, this.context.getPackageName(), null);
        }
    }

    public void onPayStateChanged(boolean state, boolean success, int payState) {
        String msg = StringDecryptorB.cacheMap(new byte[]{}, 0x88) + state + StringDecryptorB.cacheMap(new byte[]{}, 0x58) + success + StringDecoder2.dbHelper(new byte[]{}, 82) + payState;
        Logger.debug(StringDecoder2.dbHelper(new byte[]{}, 0xcf), msg);
        // State false means the client did not take the request: success reports failure through
        // notifyPayResult, otherwise the stored request is re-run.
        if (!state) {
            if (success) {
                this.notifyPayResult();
            } else {
                this.startPay();
            }

            // Only the retry path stores the current time in TimeRecord.
            if (!success) {
                TimeRecord.getInstance(this.context).setTime(System.currentTimeMillis());
            }
        } else {
            // When the account info is a ServicePlugin the request is re-run at once and its state
            // reset, yet pendingResume is still set below.
            if (SdkManager.getInstance().getAccountInfo() instanceof ServicePlugin) {
                this.startPay();
            }

            this.pendingResume = true;
        }
    }

    public boolean isAccountAbilitySupported() {
        boolean supported = CommandClient.getInstance().checkApkAbility(StringDecryptorB
            .cacheMap(new byte[]{}, 0xd6));
        return supported;
    }

    public boolean startLegacyPay(Activity activity) {
        this.activity = activity;
        // Same as startPayInActivity but with a lower threshold: version codes of 3370 or above
        // are left to the caller.
        if (CommonUtils.getInstalledVersionCode(activity, StringDecoder2.dbHelper(new byte[]{}, 26)) >= 3370) {
            return true;
        }
        this.sendPayRequest(0, true, null);
        return false;
    }

    public boolean requestPay(Activity activity, int mode) {
        String msg = StringDecoder2.dbHelper(new byte[]{}, 40) + mode;
        Logger.debug(StringDecryptorB.cacheMap(new byte[]{}, 20), msg);
        // Reset comes first, so even an early return of true leaves no earlier activity, info or
        // callback stored.
        this.resetPayState();
        this.pendingResume = false;
        if (this.jumping || this.isLegacyPayAvailable()) {
            return true;
        }
        // From here the login request is recorded: jumping blocks repeat calls and payState 0 lets
        // later callbacks start or cancel the login flow.
        this.jumping = true;
        this.payState = 0;
        this.activity = activity;
        int version = CommonUtils.getInstalledVersionCode(this.context, StringDecryptorB
            .cacheMap(new byte[]{}, 93));
        String minVersionStr = ConfigManager.getInstance().getString(StringDecryptorB
            .cacheMap(new byte[]{}, 0xc5), "");
        String sandboxStr = ConfigManager.getInstance().getString(StringDecryptorB
            .cacheMap(new byte[]{}, 94), "");
        boolean isSandbox = Boolean.parseBoolean(sandboxStr);
        // A missing or unparsable minimum stays -1, so the sandbox rule below cannot block; a
        // parse failure is only logged.
        int minVersion = -1;
        if (!TextUtils.isEmpty(minVersionStr)) {
            try {
                minVersion = Integer.parseInt(minVersionStr);
            } catch (Exception e) {
                Logger.error(StringDecryptorB.cacheMap(new byte[]{}, 58), StringDecryptorB
                    .cacheMap(new byte[]{}, 0xad), e);
            }
        }

        // Any failing rule sends the request as a pay request instead. E.g. a non-vivo device with
        // version 700, sandbox true and minimum 800 fails the last rule; a vivo device with
        // version 700 in mode 2 passes all rules.
        boolean canProceed = !(version < 0);
        if (canProceed && mode == 0 && version < 9) { canProceed = false; }
        if (mode == 2 && version < 600) { canProceed = false; }
        if (!CommonUtils.isVivoManufacturer() && version < 600) { canProceed = false; }
        if (!CommonUtils.isVivoManufacturer() && version < minVersion && isSandbox) { canProceed = false; }

        if (!canProceed) {
            sendPayRequest(0, true, null);
            Logger.debug(StringDecoder2.dbHelper(new byte[]{}, 0x9d), StringDecryptorB
                .cacheMap(new byte[]{}, 0x39));
        } else if (version < 600) {
            Logger.debug(StringDecoder2.dbHelper(new byte[]{}, 0x78), StringDecryptorB
                .cacheMap(new byte[]{}, 0xf4));
            return true;
        } else if (version >= 600) {
            Logger.debug(StringDecoder2.dbHelper(new byte[]{}, 0x0c), StringDecoder2.dbHelper(new byte[]{},
                0x89));
            this.sendJumpCommand(activity);
        }

        return false;
    }

    public boolean startPayment(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback,
                                int mode) {
        this.resetPayState();
        this.pendingResume = false;
        // Returns true without recording anything when a payment is already in progress or
        // isPayAllowed leaves this mode to the caller.
        if (this.paying || this.isPayAllowed(mode)) {
            return true;
        }
        this.paying = true;
        this.payState = 1;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = callback;
        int version = CommonUtils.getInstalledVersionCode(this.context, StringDecryptorB
            .cacheMap(new byte[]{}, 0xb1));
        String minVersionStr = ConfigManager.getInstance().getString(StringDecoder2.dbHelper(new byte[]{}, 11),
            "");
        String sandboxStr = ConfigManager.getInstance().getString(StringDecoder2.dbHelper(new byte[]{}, 152),
            "");
        boolean isSandbox = Boolean.parseBoolean(sandboxStr);
        int minVersion = -1;
        if (!TextUtils.isEmpty(minVersionStr)) {
            try {
                minVersion = Integer.parseInt(minVersionStr);
            } catch (Exception e) {
                Logger.error(StringDecryptorB.cacheMap(new byte[]{}, 0xbc), StringDecryptorB
                    .cacheMap(new byte[]{}, 90), e);
            }
        }

        // Orders with a CP order number or withhold payment need a newer client version
        boolean needsNewerClient = payInfo != null &&
                (!TextUtils.isEmpty(payInfo.getCpOrderNo()) && version < 1800 ||
                        payInfo.isWithHoldPay() && version < 2110);

        // E.g. an order number with version 1700 fails the first rule and goes straight to
        // sendPayRequest, skipping the version rules below.
        if (needsNewerClient) {
            sendPayRequest(0, true, null);
        } else {
            // Same rules and outcomes as in requestPay, here for the recorded payment with
            // payState 1.
            boolean canProceed = !(version < 0);
            if (canProceed && mode == 0 && version < 9) { canProceed = false; }
            if (mode == 2 && version < 600) { canProceed = false; }
            if (!CommonUtils.isVivoManufacturer() && version < 600) { canProceed = false; }
            if (!CommonUtils.isVivoManufacturer() && version < minVersion && isSandbox) { canProceed =
                    false; }

            if (!canProceed) {
                sendPayRequest(0, true, null);
                Logger.debug(StringDecoder2.dbHelper(new byte[]{}, 247), StringDecryptorB
                    .cacheMap(new byte[]{}, 22));
            } else if (version < 600) {
                Logger.debug(StringDecoder2.dbHelper(new byte[]{}, 53), StringDecryptorB
                    .cacheMap(new byte[]{}, 0x96));
                return true;
            } else if (version >= 600) {
                Logger.debug(StringDecryptorB.cacheMap(new byte[]{}, 0xfb), StringDecryptorB
                    .cacheMap(new byte[]{}, 0x49));
                this.sendJumpCommand(activity);
            }
        }

        return false;
    }

    public boolean startWebPayment(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback,
                                   int mode, int reason, boolean token) {
        this.resetPayState();
        this.pendingResume = false;
        int version = CommonUtils.getInstalledVersionCode(this.context, StringDecoder2.dbHelper(new byte[]{}
            , 0xc9));
        String msg = StringDecryptorB.cacheMap(new byte[]{}, 0x24) + version;
        Logger.debug(StringDecoder2.dbHelper(new byte[]{}, 0x65), msg);
        // Any rule forces the client page: an order number below version 1800, any version below
        // 21, a non-vivo device below 600, or token set below 1500. E.g. token true with version
        // 1400 gives true.
        boolean usePluginPage = (payInfo != null &&
                (!TextUtils.isEmpty(payInfo.getCpOrderNo()) && version < 1800)) ? true : false;
        if (version < 21) { usePluginPage = true; }
        if (version < 600 && !CommonUtils.isVivoManufacturer()) { usePluginPage = true; }
        if (token && version < 1500) { usePluginPage = true; }
        Activity topActivity = SdkManager.getInstance().getTopActivity();
        // State is stored only when the page is opened; the jump uses the SDK's top activity, not
        // the passed one, and paying is neither checked nor set.
        if (usePluginPage && topActivity != null) {
            this.payState = 2;
            this.activity = activity;
            this.payInfo = payInfo;
            this.payCallback = callback;
            // The mode is kept as retryCode so startPay can pass it to startPayWithFlags later.
            this.retryCode = mode;
            HashMap params = new HashMap();
            params.put(StringDecoder2.dbHelper(new byte[]{}, 0xaf), String.valueOf(26));
            String sessionToken = SdkManager.getInstance().getSessionToken();
            params.put(StringDecoder2.dbHelper(new byte[]{}, 0xd2), sessionToken);
            params.put(StringDecryptorB.cacheMap(new byte[]{}, 0x12), String.valueOf(true));
            String url = UrlUtils.buildUrl(StringDecoder2.dbHelper(new byte[]{}, 0x51), params);
            JumpUtils.jumpToClientActivity(topActivity, url, this.context.getPackageName(), null);
        } else {
            String infoMsg = StringDecryptorB.cacheMap(new byte[]{}, 0xde) + usePluginPage + StringDecryptorB
                .cacheMap(new byte[]{}, 0x24) + topActivity;
            Logger.info(StringDecoder2.dbHelper(new byte[]{}, 0x7a), infoMsg);
            // Nothing was recorded, since the reset above left the state at -1, and the caller is
            // told to handle the payment.
            return true;
        }
        return false;
    }

    public boolean isPayVersionSupported(Context context) {
        int version = CommonUtils.getInstalledVersionCode(context, StringDecoder2.dbHelper(new byte[]{},
            0x92));
        // Reads the version code with the given context; true for 5320 or above, so a missing app,
        // which the other checks treat as below zero, gives false.
        return version >= 5320;
    }
}
