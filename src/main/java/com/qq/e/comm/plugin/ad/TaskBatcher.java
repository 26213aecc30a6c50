package com.qq.e.comm.plugin.ad;

import android.text.TextUtils;

import com.qq.e.comm.plugin.util.HttpHelper;
import com.qq.e.comm.plugin.util.Logger;

import java.util.ArrayList;
import java.util.List;

/** Collects the task URLs of filtered ads and fires them together. */
public class TaskBatcher {
    private final List<String> urls = new ArrayList<String>();

    /** kind: 1 not installed, 2 installed, 3 splash candidate. */
    public void add(String url, int kind) {
        if (!TextUtils.isEmpty(url)) {
            Logger.debug("task " + kind + " " + url);
            urls.add(url);
        }
    }

    public void flush() {
        for (String url : urls) {
            HttpHelper.sendGet(url, false);
        }
        urls.clear();
    }
}
