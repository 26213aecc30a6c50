/*
 * Reads and applies the visibility of three UI elements as one int bit mask: a BarHost's bar, the
 * activity's ActionBar and the window's fullscreen flag. getSystemUiFlags sets one bit of each
 * pair (4/8 bar shown or hidden, 1/2 action bar shown or hidden, 16/32 not fullscreen or
 * fullscreen). setSystemUiFlags applies such a mask, so a value saved earlier can be passed back
 * to restore that state. hideSystemUi hides all three at once. getActivity unwraps ContextWrapper
 * chains to reach the activity these methods act on.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.qq.e.comm.plugin.bar.BarController;
import com.qq.e.comm.plugin.bar.BarHost;

import ServiceLocator.internal.strings.codec.decoder.StringDecryptorB;

public class SystemUiHelper {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static int getSystemUiFlags(Context context) {
        // An element that is absent adds no bit, so 0 means neither a bar host nor an activity was
        // found; e.g. a showing action bar in a non-fullscreen window with no bar host gives 1|16
        // = 17.
        int ret = 0;
        BarHost barHost = BarHost.from(context);
        if (null != barHost) {
            ret = ret | (isBarShown(barHost) ? 4 : 8);
        }
        Activity activity = getActivity(context);
        if (null != activity) {
            ActionBar b = activity.getActionBar();
            if (null != b) {
                ret = ret | (b.isShowing() ? 1 : 2);
            }

            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            if (null != lp) {
                if ((lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) {
                    ret = ret | 32;
                } else {
                    ret = ret | 16;
                }
            }

        }
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setSystemUiFlags(Context context, int uiFlags) {
        BarHost barHost = BarHost.from(context);
        if (null != barHost) {
            // Show wins when both 4 and 8 are set; a mask with neither bit leaves the bar as it
            // is.
            if ((uiFlags & 4) > 0) {
                setBarVisible(barHost, true);
            } else if ((uiFlags & 8) > 0) {
                setBarVisible(barHost, false);
            }
        }
        Activity activity = getActivity(context);
        if (null != activity) {
            ActionBar b = activity.getActionBar();
            if (null != b) {
                // For the action bar the hide bit is tested first, so a mask holding both 1 and 2
                // hides it.
                if ((uiFlags & 2) > 0) {
                    b.hide();
                } else if ((uiFlags & 1) > 0) {
                    b.show();
                }
            }

            // Clearing fullscreen (16) wins over setting it (32); a mask with neither bit leaves
            // the window flag unchanged.
            if ((uiFlags & 16) > 0) {
                activity.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if ((uiFlags & 32) > 0) {
                activity.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    private static void setBarVisible(BarHost barHost, boolean barVisible) {
        BarController barController = barHost.getController();
        if (null != barController) {
            // The controller is left with animation turned off after this call, whichever way the
            // bar is switched.
            barController.setAnimated(false);
            if (barVisible) {
                barController.show();
            } else {
                barController.hide();
            }
        }
    }

    public static boolean isSdkAtLeast14() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * True only on API 14 or later and when a class named by a stored string can be loaded;
     * isSupportedNew does the same with a different class name.
     */
    public static boolean isSupportedLegacy() {
        boolean supported = true;
        try {
            Class.forName(StringDecryptorB.cacheMap(new byte[]{}, 99));
        } catch (ClassNotFoundException e) {
            supported = false;
        }
        return isSdkAtLeast14() && supported;
    }

    public static boolean isSupportedNew() {
        boolean supported = true;
        try {
            Class.forName(StringDecryptorB.cacheMap(new byte[]{}, 164));
        } catch (ClassNotFoundException e) {
            supported = false;
        }
        return isSdkAtLeast14() && supported;
    }

    /**
     * Recurses through getBaseContext until an Activity is found; a null context, or a base
     * context that is neither an Activity nor a ContextWrapper, yields null.
     */
    public static Activity getActivity(Context context) {
        Activity activity = null;
        if (null != context) {
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else if (context instanceof ContextWrapper) {
                ContextWrapper wrapper = (ContextWrapper) context;
                activity = getActivity(wrapper.getBaseContext());
            }
        }
        return activity;
    }

    private static boolean isBarShown(BarHost barHost) {
        BarController barController = barHost.getController();
        return null != barController && barController.isShowing();
    }

    /**
     * Has the same effect as setSystemUiFlags with 8|2|32 = 42, except that the fullscreen flag is
     * set through setFlags.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void hideSystemUi(Context context) {
        BarHost barHost = BarHost.from(context);
        if (null != barHost) {
            setBarVisible(barHost, false);
        }
        // 隐藏标题栏，设置全屏
        Activity activity = getActivity(context);
        if (null != activity) {
            ActionBar b = activity.getActionBar();
            if (null != b) {
                b.hide();
            }
            // Passing FLAG_FULLSCREEN as both value and mask sets only that flag and leaves the
            // window's other flags untouched.
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
