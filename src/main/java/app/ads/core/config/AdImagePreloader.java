/*
 * Makes sure the AdSession created for an ad slot has an image, and records that image's width and
 * height in the slot's extras map. Each call takes exactly one path, and every path ends there. If
 * no session can be created, an error is reported. If the session has a URL list, the first URL is
 * loaded asynchronously and the listener stores the bitmap or reports the failure. If a bitmap is
 * already present, its size is written straight away. Otherwise a report is sent when the session
 * has no URL, no fallback and a particular status.
 */
package app.ads.core.config;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.ads.common.tools.log.Logger;
import ads.agent.base.core.ActivityProvider2;
import ads.agent.base.core.AdSlot;
import app.imageloader.ImageLoader;
import app.ads.core.session.AdSession;
import app.support.strings.encoding.decoder.StringDecoder;
import app.support.strings.encoding.decoder.StringDecoder2;

public class AdImagePreloader {
    /**
     * 创建广告会话
     */
    public static void preload(AdSlot version) {
        // A null slot does nothing and reports nothing.
        if (version != null) {
                AdSession name = ActivityProvider2.getInstance()
                        .createSession(version);
                // A null session is reported through reportError with two empty trailing
                // arguments, and the method stops before any image work.
                if (name == null) {
                    version.reportError(
                            StringDecoder.name(new byte[]{}, 9), StringDecoder2.name(new byte[]{}, 8),
                            "", ""
                    );
                    return;
                }

                // The URL list is checked before any existing bitmap. Only index 0 is loaded and
                // later URLs are ignored, while a null or empty list falls through to the checks
                // below.
                if (name.getUrls() != null && name.getUrls().size() > 0) {
                    String url = name.getUrls().get(0);
                    // The load is asynchronous, so preload returns before either callback runs.
                    // The listener captures the effectively final locals name and version.
                    ImageLoader.getInstance().loadImage(ActivityProvider2.getInstance().getApplication(),
                            url,
                            new ImageLoader.ImageListener() {
                                @Override
                                public void onLoaded(String version2, Bitmap bitmap) {
                                    // Only the first bitmap is kept. If the session already holds
                                    // one, the new bitmap is dropped and no extras are written,
                                    // and a null bitmap is ignored without any report.
                                    if (bitmap != null && name.getBitmap() == null) {
                                        name.setBitmap(bitmap);
                                        // 获取广告位，并存储图片的尺寸
                                        AdSlot slot = name.getSlot();
                                        // Sizes are stored only when both the slot and its extras
                                        // map exist. For example, a 320x50 bitmap stores the
                                        // strings "320" and "50".
                                        if (slot != null) {
                                            HashMap<String, String> extras = slot.getExtras();
                                            if (extras != null) {
                                                String width = String.valueOf(bitmap.getWidth());
                                                extras.put(StringDecoder2.name(new byte[]{}, 211), width);
                                                String height = String.valueOf(bitmap.getHeight());
                                                extras.put(StringDecoder2.name(new byte[]{}, 127), height);

                                                // The first log entry names the slot's type and id,
                                                // and the second gives the bitmap's width and
                                                // height.
                                                String info = StringDecoder.name(new byte[]{}, 98) + version.getType()
                                                        + StringDecoder.name(new byte[]{}, 26) + version.getId();
                                                Logger.log(StringDecoder2.name(new byte[]{}, 9), info);
                                                String size = StringDecoder2.name(new byte[]{}, 72)
                                                        + bitmap.getWidth() + StringDecoder2.name(new byte[]{}, 86) + bitmap.getHeight();
                                                Logger.log(StringDecoder.name(new byte[]{}, 62), size);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(String version2, String msg) {
                                    // A failed load goes through report, not reportError, with a
                                    // message built from the requested URL and the error text.
                                    version.report(
                                            StringDecoder.name(new byte[]{}, 67),
                                            StringDecoder2.name(new byte[]{}, 138) + version2 + StringDecoder2.name(new byte[]{}, 253) + msg,
                                            "",
                                            ""
                                    );
                                }

                            }
                    );
                    return;
                }
                // A session with no URLs but a ready bitmap has its size recorded synchronously,
                // using keys from decoder calls other than those in the callback.
                if (name.getBitmap() != null) {
                    AdSlot slot = name.getSlot();
                    if (slot != null) {
                        HashMap<String, String> extras = slot.getExtras();
                        if (extras != null) {
                            String width = String.valueOf(name.getBitmap().getWidth());
                            extras.put(StringDecoder2.name(new byte[]{}, 126), width);
                            String height = String.valueOf(name.getBitmap().getHeight());
                            extras.put(StringDecoder.name(new byte[]{}, 237), height);
                        }
                    }
                    return;
                }
                // This branch only reports and never loads getUrl. It does nothing when a URL or
                // fallback exists or when the status equals the decoded value.
                if (TextUtils.isEmpty(name.getUrl()) && name.getFallback() == null
                        && !TextUtils.equals(name.getStatus(), StringDecoder.name(new byte[]{}, 155))) {
                    version.report(StringDecoder.name(new byte[]{}, 143),
                            StringDecoder2.name(new byte[]{}, 18), "", "");
                }
        }
    }
}
