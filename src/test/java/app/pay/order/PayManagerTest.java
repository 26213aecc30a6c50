package app.pay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.am.payment.OrderPayChannel;
import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.R;
import com.ex.gkbb.vivo.stub.LocalServer;
import com.ex.gkbb.vivo.stub.StorePayChannel;
import com.ex.gkbb.vivo.stub.GamePay;
import com.stats.core.AnalyticsDispatcher;
import com.xq.sj.BasePay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import app.config.asset.MMKVStore;
import app.config.sdk.ui.realname.RealNameManager;
import app.res.text.codec.strings.StringDecoder;
import app.singleton.SingletonBase;
import sdk.core.base.base.lib.ModuleDispatcher;

/** Pay from the game's Pay button through PayManager, its channels, the billing stand-in and the minors' limiter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // one sandbox with StartTest, so the local server is started once
public class PayManagerTest {
    private GameActivity activity;
    private PayManager manager;

    @Before
    public void start() {
        SingletonBase.Registry.instances.clear();
        LocalServer.start();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        manager = PayManager.getSharedInstance();
        // each test's fresh manager takes the start that the boot gave the first one
        ModuleDispatcher.getInstance().register(manager);
        manager.applicationAttachBaseContext(activity.getApplication(), activity.getApplicationContext());
        manager.activityOnCreate(activity);
        // an adult, as the real-name answer gives: the stored age's key is hidden and shared (a tracker's
        // background write of its device id can land there while a test runs)
        manager.agentBridge.age = 18;
    }

    @After
    public void reset() {
        ModuleDispatcher.getInstance().modules.remove(manager);
        manager.agentBridge.prefs.edit().clear().commit(); // its keys are hidden strings, so one key holds ints and longs
        StorePayChannel.setPaid(false);
        AnalyticsDispatcher.getInstance().listeners.clear();
        RealNameManager.getInstance().limitEnabled = false;
    }

    @Test
    public void loadsTheChannelsThatThePayConfigNames() {
        assertEquals(2, manager.payPlugins.size());
        assertTrue(manager.getPluginByType(11).isInited());
        // The order channel's fee-point file name is a hidden string, so it finds no fee points and stays uninited
        assertTrue(manager.getPluginByType(13) instanceof OrderPayChannel);
        assertFalse(manager.getPluginByType(13).isInited());
    }

    @Test
    public void paidOrderComesBackToTheGameAndCounts() throws Exception {
        StringBuilder reported = new StringBuilder();
        AnalyticsDispatcher.getInstance().addListener((context, name, params) -> reported.append(name).append(params.get("price")));
        StorePayChannel.setPaid(true);
        press("Pay");
        assertEquals("pay 60 gold: status 0 PAID\n", activity.getOutput().getText().toString());
        assertEquals(600, manager.agentBridge.getCount());
        assertEquals("pay6.0", reported.toString());
    }

    @Test
    public void unpaidAnswerIsNotCounted() throws Exception {
        press("Pay");
        assertEquals("pay 60 gold: status 1 UNPAID\n", activity.getOutput().getText().toString());
        assertEquals(0, manager.agentBridge.getCount());
    }

    @Test
    public void orderChannelWithoutFeePointsEndsTheOrder() throws Exception {
        GamePay.pay(OrderPayChannel.PAY_TYPE, 600);
        settle();
        assertTrue(activity.getOutput().getText().toString().startsWith("pay 60 gold: status 1"));
    }

    @Test
    public void unknownChannelEndsTheOrderWithoutPaying() throws Exception {
        int requests = LocalServer.REQUESTS.size();
        GamePay.pay(7, 600);
        settle();
        assertTrue(activity.getOutput().getText().toString().startsWith("pay 60 gold: status 1"));
        assertEquals(requests, LocalServer.REQUESTS.size());
    }

    @Test
    public void minorPastTheLimitIsRefusedAndTold() throws Exception {
        press("Minor");
        int requests = LocalServer.REQUESTS.size();
        press("Pay98");
        assertTrue(activity.getOutput().getText().toString().contains("pay 980 gold: status 1"));
        assertEquals(requests, LocalServer.REQUESTS.size());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(((TextView) tip.findViewById(R.id.tv_content)).getText().toString().contains("200"));
    }

    @Test
    public void limitsFollowTheAgeBands() {
        assertTrue(minorAged(7, 0).checkLimit(100));
        assertFalse(minorAged(12, 15000).checkLimit(5000));
        assertTrue(minorAged(12, 0).checkLimit(5001));
        assertFalse(minorAged(16, 30000).checkLimit(10000));
        assertTrue(minorAged(16, 30001).checkLimit(10000));
        assertFalse(minorAged(18, 1000000).checkLimit(100000));
        AdLimiter limiter = minorAged(12, 30000);
        RealNameManager.getInstance().limitEnabled = false;
        MMKVStore.putString("", null); // the switch's stored setting has a hidden key, which a tracker's write can fill
        assertFalse(limiter.checkLimit(6000));
    }

    @Test
    public void aNewMonthStartsTheCountAgain() throws Exception {
        minorAged(12, 19000);
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        manager.agentBridge.prefs.edit().putLong(StringDecoder.decode(new byte[]{}, 143), lastMonth.getTimeInMillis()).commit();
        StorePayChannel.setPaid(true);
        press("Pay");
        assertEquals(600, manager.agentBridge.getCount());
    }

    private AdLimiter minorAged(int age, int spentThisMonth) {
        RealNameManager.getInstance().limitEnabled = true;
        manager.agentBridge.age = age;
        manager.agentBridge.monthlyAmount = spentThisMonth;
        return manager.agentBridge;
    }

    private void press(String label) throws InterruptedException {
        for (int i = 0; i < activity.getButtons().getChildCount(); i++) {
            Button button = (Button) activity.getButtons().getChildAt(i);
            if (button.getText().toString().equals(label)) {
                button.performClick();
            }
        }
        settle();
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }
}
