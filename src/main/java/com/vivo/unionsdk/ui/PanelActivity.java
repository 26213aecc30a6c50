package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.sdkplugin.dialog.ExitPage;
import com.vivo.sdkplugin.dialog.NoticePage;
import com.vivo.unionsdk.web.WebViewPanel;

import java.util.HashMap;
import java.util.Map;

/** The activity the SDK's web pages and its exit and notice pages open in: its string extras become the panel's parameters. */
public class PanelActivity extends Activity {
    /** The page to show instead of a web page: {@link #PAGE_EXIT} or {@link #PAGE_NOTICE}. */
    public static final String EXTRA_PAGE = "unionsdk.page";
    public static final String PAGE_EXIT = "exit";
    public static final String PAGE_NOTICE = "notice";
    private BasePanel panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = new HashMap<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    params.put(key, (String) value);
                }
            }
        }
        String page = getIntent().getStringExtra(EXTRA_PAGE);
        if (PAGE_EXIT.equals(page)) {
            panel = new ExitPage(this, params);
        } else if (PAGE_NOTICE.equals(page)) {
            panel = new NoticePage(this, params);
        } else {
            panel = new WebViewPanel(this, params);
        }
        panel.applyOrientation();
        panel.onCreate();
    }

    @Override
    public void onBackPressed() {
        if (!panel.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        panel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        panel.onDestroy();
        super.onDestroy();
    }
}
