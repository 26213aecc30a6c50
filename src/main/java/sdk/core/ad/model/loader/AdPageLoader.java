package sdk.core.ad.model.loader;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import sdk.core.ad.manager.AdPageCallback;
import sdk.core.ad.model.AdPage;

/** Loads an ad page into a web view for its screen; the page's title stands as its fallback. */
public class AdPageLoader {
    private final Activity activity;
    private final AdPage page;
    private WebView webView;

    public AdPageLoader(Activity activity, AdPage page) {
        this.activity = activity;
        this.page = page;
    }

    public void load(AdPageCallback callback) {
        if (page == null) {
            return;
        }
        webView = new WebView(callback.getActivity());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(page.url);
        callback.onViewLoaded(webView, page.url);
    }

    public View getFallbackView() {
        TextView title = new TextView(activity);
        title.setText(page == null ? "" : page.title);
        return title;
    }

    public void close() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
