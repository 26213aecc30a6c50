/*
 * Enforces age-based payment limits: it keeps a per-month spending total in SharedPreferences and
 * refuses payments that break the limits for the player's age band. loadPrefs must run first so
 * that prefs is set. After that, checkLimit gates each payment, and recordUsage adds successful
 * ones to the totals. The in-memory monthlyAmount is refreshed from PaymentCenter.tracker whenever
 * that tracker exists. Blocked payments show a message through showTipDialog on the main thread.
 */
package app.pay.order;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.gkbb.vivo.R;
import com.storage.prefs.SettingsStore;

import java.text.DecimalFormat;
import java.util.Calendar;

import ad.sdk.bridge.AdTracker;
import app.config.sdk.common.payment.PaymentCenter;
import app.config.sdk.common.payment.tracker.PaymentTracker;
import app.config.sdk.common.util.Logger;
import app.config.asset.MMKVStore;
import app.config.asset.MainThreadExecutor;
import app.config.sdk.common.util.ScreenUtils;
import app.config.sdk.ui.host.RootViewProvider;
import app.config.sdk.ui.realname.RealNameManager;
import app.res.text.codec.strings.StringDecoder;
import app.res.text.codec.strings.TextDecoder;

public class AdLimiter {
    /**
     * Stays null until loadPrefs runs, so any method that reads or writes it fails before then.
     */
    public SharedPreferences prefs = null;
    /**
     * -1 means the age has not been resolved yet; checkLimit loads it once and then keeps it.
     */
    public int age = -1;
    public int monthlyAmount = 0;

    /**
     * Raises the in-memory monthly total and stores it. It also adds the amount to a second stored
     * counter, which resetIfNewMonth does not clear in memory.
     */
    public void addCount(int amount) {
        monthlyAmount += amount;
        SharedPreferences.Editor editor = prefs.edit();
        int count = getCount();
        editor.putInt(StringDecoder.decode(new byte[]{}, 99), count).apply();
        editor = prefs.edit();
        int savedCount = getSavedCount() + amount;
        editor.putInt(StringDecoder.decode(new byte[]{}, 46), savedCount).apply();
    }

    /**
     * Resets first, so that a payment made in a new month starts from zero. Only status code 0 is
     * counted.
     */
    public void recordUsage(PayConfig result) {
        resetIfNewMonth();
        if (result.getStatusCode() == 0) {
            addCount(result.getPrecision());
            SharedPreferences.Editor edit = prefs.edit();
            long currentTimeMillis = System.currentTimeMillis();
            edit.putLong(TextDecoder.decode(new byte[]{}, 87), currentTimeMillis).apply();
            try {
                PaymentTracker tracker = PaymentCenter.tracker;
                if (tracker != null) {
                    tracker.addAmount(result.getPrecision());
                    // The tracker's total overrides the locally summed value. If the tracker
                    // throws, the local sum stays and the error is ignored.
                    monthlyAmount = PaymentCenter.tracker.getTotal();
                }
            } catch (Throwable unused) {
            }
        }
    }

    public final void showTipDialog(String str) {
        // Posted to the main thread because dialogs must be built and shown on the UI thread.
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(RootViewProvider.getRootView().getContext(), R.style.pwh);
                dialog.setCancelable(true);
                // Back can dismiss the dialog, but a tap outside it cannot.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        attributes.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(attributes);
                }
                LayoutInflater factory = LayoutInflater.from(RootViewProvider.getRootView().getContext());
                LinearLayout inflate = (LinearLayout) factory.inflate(R.layout.hi_, null);
                TextView contentView = inflate.findViewById(R.id.tv_content);
                TextView mOkTV = inflate.findViewById(R.id.tv_OK);
                // 获取屏幕宽度
                int screenWidth = ScreenUtils.getInstance(RootViewProvider.getRootView().getContext()).getScreenWidth();
                // 弹出框宽度占屏幕宽度的80%，高度自适应
                dialog.setContentView(inflate, new LinearLayout.LayoutParams(screenWidth * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
                mOkTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                contentView.setText(str);
                dialog.show();
            }
        });
    }

    /**
     * Compares only the Calendar.MONTH field of now and of the stored timestamp. For example, a
     * stored time in March (2) and now in April (3) differ, so the stored total and monthlyAmount
     * go to 0. With no stored time the default is now, so nothing resets.
     */
    public void resetIfNewMonth() {
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        calendar.setTimeInMillis(currentTimeMillis);
        int month = calendar.get(Calendar.MONTH);
        calendar.setTimeInMillis(prefs.getLong(StringDecoder.decode(new byte[]{}, 143), currentTimeMillis));
        if (month != calendar.get(Calendar.MONTH)) {
            prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 161), 0).apply();
            monthlyAmount = 0;
        }
    }

    public int getCount() {
        return monthlyAmount;
    }

    /**
     * Must be called before any other method. The stored total is read, then cleared if it belongs
     * to an earlier month.
     */
    public void loadPrefs(String str) {
        prefs = AdTracker.getTracker().getApplication().getApplicationContext().getSharedPreferences(str, Context.MODE_PRIVATE);
        this.monthlyAmount = this.prefs.getInt(StringDecoder.decode(new byte[]{}, 12), 0);
        resetIfNewMonth();
    }

    public int getSavedCount() {
        return this.prefs.getInt(TextDecoder.decode(new byte[]{}, 191), 0);
    }

    // 按年龄段限制单笔金额与当月累计金额，超出时弹出提示
    public boolean checkLimit(int amount) {
        String value = SettingsStore.getValue(TextDecoder.decode(new byte[]{}, 102));
        // The limits apply if the setting is present and differs from the given string, or if the
        // real-name manager has limits enabled. Otherwise the payment is always allowed.
        boolean isUnlockRequired = value != null && !value.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 34))
                || RealNameManager.getInstance().isLimitEnabled();
        if (!isUnlockRequired) {
            return false;
        }
        try {
            PaymentTracker tracker = PaymentCenter.tracker;
            if (tracker != null) {
                monthlyAmount = tracker.getTotal();
            }
        } catch (Throwable unused) {
        }
        if (age == -1) {
            String key;
            String defaultValue;
            // The age key and its default are chosen by whether another stored string is empty.
            if (TextUtils.isEmpty(MMKVStore.getString(TextDecoder.decode(new byte[]{}, 72), ""))) {
                key = StringDecoder.decode(new byte[]{}, 236);
                defaultValue = StringDecoder.decode(new byte[]{}, 108);
            } else {
                key = StringDecoder.decode(new byte[]{}, 140);
                defaultValue = StringDecoder.decode(new byte[]{}, 91);
            }
            // Integer.parseInt throws NumberFormatException if the stored or default value is not
            // numeric.
            age = Integer.parseInt(MMKVStore.getString(key, defaultValue));
        }
        Logger.log(TextDecoder.decode(new byte[]{}, 250), TextDecoder.decode(new byte[]{}, 154) + monthlyAmount + StringDecoder.decode(new byte[]{}, 124) + age);
        int currentAge = this.age;
        String str;
        // Negative ages and ages under 8 are blocked with a fixed message, whatever the amount.
        if (currentAge < 0) {
            str = StringDecoder.decode(new byte[]{}, 176);
        } else if (currentAge < 8) {
            str = TextDecoder.decode(new byte[]{}, 35);
        } else if (currentAge < 16) {
            // For ages 8 to 15, a single payment may be at most 5000 and the month total at most
            // 20000. For example, total 18000 plus amount 3000 gives 21000, so the payment is
            // blocked and the message shows 2000 / 100 = 20.
            if (amount <= 5000 && this.monthlyAmount + amount <= 20000) {
                return false;
            }
            int remaining = 20000 - this.monthlyAmount;
            // Clamped so that a total already above the cap shows 0 rather than a negative amount.
            if (remaining < 0) {
                remaining = 0;
            }
            str = new DecimalFormat(TextDecoder.decode(new byte[]{}, 158)).format(((float) remaining) / 100.0f);
            str = StringDecoder.decode(new byte[]{}, 38) + str + StringDecoder.decode(new byte[]{}, 112);
        } else if (currentAge < 18) {
            // For ages 16 and 17 the caps double: 10000 per payment and 40000 per month.
            if (amount <= 10000 && this.monthlyAmount + amount <= 40000) {
                return false;
            }
            int remaining = 40000 - this.monthlyAmount;
            if (remaining < 0) {
                remaining = 0;
            }
            str = new DecimalFormat(TextDecoder.decode(new byte[]{}, 254)).format(((float) remaining) / 100.0f);
            str = StringDecoder.decode(new byte[]{}, 145) + str + TextDecoder.decode(new byte[]{}, 208);
        } else {
            // Ages 18 and over have no limit.
            return false;
        }
        showTipDialog(str);
        return true;
    }
}
