/*
 * Activity helpers that unwrap a Context to its Activity, move this app's task to the front, and
 * check whether an activity is still usable. bringAppToFront depends on GDTADManager for both a
 * setting and the application context.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.Nullable;

import com.qq.e.comm.managers.GDTADManager;

import java.util.List;

import protect.runtime.strings.codec.impl.StringDecoder;
import protect.runtime.strings.codec.impl.StringDecoder2;

public class ActivityUtil {
    
    @Nullable
    public static Activity findActivity(Context context) {
        // Also covers null input, since instanceof is false for null. The search walks down the
        // getBaseContext chain and returns null once it reaches a context that is not a
        // ContextWrapper.
        if (!(context instanceof ContextWrapper)) {
            return null;
        }
        return context instanceof Activity ? (Activity) context : findActivity(((ContextWrapper) context).getBaseContext());
    }

    /**
     * 激活处于后台的 App
     */
    
    @SuppressLint("MissingPermission")
    public static void bringAppToFront() {
        // A setting read through getSM, with a default of 1. Only the value 0 turns this feature
        // off.
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 157), 1) == 0) {
            return;
        }
        try {
            Context appContext = GDTADManager.getInstance().getAppContext();
            // Before Android M, permissions are granted at install time, so the runtime check is
            // needed only from M onward.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || appContext.checkSelfPermission(StringDecoder2.decode(new byte[]{}, 220)) == PackageManager.PERMISSION_GRANTED) {
                ActivityManager systemService = (ActivityManager) appContext.getSystemService(StringDecoder2.decode(new byte[]{}, 30));
                List<ActivityManager.RunningTaskInfo> runningTasks = systemService.getRunningTasks(20);
                if (runningTasks == null) {
                    return;
                }
                // Only the first task whose top activity belongs to this package is moved, and the
                // loop stops there.
                for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
                    if (appContext.getPackageName().equals(taskInfo.topActivity.getPackageName())) {
                        systemService.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the lookup or the move is logged and swallowed, so callers never
            // see it.
            Logger.log(StringDecoder2.decode(new byte[]{}, 135), e);
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // isDestroyed exists only from API 17, so older versions can only check isFinishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isFinishing() && !activity.isDestroyed();
        } else {
            return !activity.isFinishing();
        }
    }
}
