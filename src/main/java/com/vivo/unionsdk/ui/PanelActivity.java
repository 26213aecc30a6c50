package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.unionsdk.web.WebViewPanel;

import java.util.HashMap;
import java.util.Map;

/** The activity the SDK's web pages open in: its string extras become the panel's parameters. */
public class PanelActivity extends Activity {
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
        panel = new WebViewPanel(this, params);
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
