package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.TestApp;
import com.ex.gkbb.vivo.stub.LocalServer;
import com.vivo.unionsdk.ui.PanelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** Exit, recharge and the web page on a phone without the store's service app: the SDK's own exit dialog (the web pay page's URL is a hidden string). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.WithoutStoreApp.class)
public class UnionWebExitTest {
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        UnionTestSupport.reset();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        UnionTestSupport.settle();
    }

    @Test
    public void exitDialogConfirmsLeaving() throws Exception {
        UnionTestSupport.press(game, "Exit");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UnionTestSupport.settle();
        assertEquals("exit confirmed\n", game.getOutput().getText().toString());
    }

    @Test
    public void aRechargeWithoutTheServiceAppComesBackRefusedWithNoOrder() throws Exception {
        UnionTestSupport.press(game, "Recharge");
        assertEquals("recharge -11 null\n", game.getOutput().getText().toString());
    }

    @Test
    public void theWebPageDoesNotFollowALinkToAnAddressTheTrustCheckRejects() {
        PanelActivity page = Robolectric.buildActivity(PanelActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) layout.getChildAt(0);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, LocalServer.BASE + "/page"));
    }

    @Test
    public void anImageThatFailsToLoadLeavesThePageShown() {
        PanelActivity page = Robolectric.buildActivity(PanelActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) layout.getChildAt(0);
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(LocalServer.BASE + "/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        WebResourceError notFound = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "not found"; }
        };
        shadowOf(webView).getWebViewClient().onReceivedError(webView, image, notFound);
        assertEquals(View.GONE, layout.getChildAt(1).getVisibility());
    }
}
