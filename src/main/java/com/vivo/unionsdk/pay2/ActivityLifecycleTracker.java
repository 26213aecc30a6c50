/*
 * Receives app-wide activity lifecycle callbacks and mirrors them into the shared SdkManager
 * through its static accessors. Every callback except resume clears the foreground flag. Resume
 * sets that flag and the current activity, but only for whitelisted activities. Creation records
 * the activity and may start the lifecycle helper. Pause, stop and destroy pass the activity to
 * removeActivity, and destroy also posts an ActivityDestroyedTask to the manager's handler 200 ms
 * later.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityWhitelist;
import com.vivo.unionsdk.utils.Logger;

import ServiceLocator.core.internal.text.codec.StringDecoder;
import ServiceLocator.core.internal.text.codec.StringDecoder2;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
   /**
    * The manager whose state every callback reads and writes, always through static SdkManager
    * methods that take it as the first argument.
    */
   public final SdkManager manager;

   public ActivityLifecycleTracker(SdkManager manager) {
      this.manager = manager;
   }

   @Override
   public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      SdkManager.setInForeground(this.manager, false);
      SdkManager.getCreatedActivities(this.manager).add(activity);
      // The lifecycle helper is considered only for app types 0 and 1, and is started only when
      // needsStart returns true.
      if (SdkManager.getAppType2(this.manager) == 0 || SdkManager.getAppType2(this.manager) == 1) {
         if (SdkManager.getLifecycleHelper(this.manager).needsStart()) {
            SdkManager.getLifecycleHelper(this.manager).start();
         }
      }

   }

   @Override
   public void onActivityDestroyed(Activity activity) {
      SdkManager.setInForeground(this.manager, false);
      // The current activity is cleared only if it is this one, so destroying some other activity
      // leaves the tracked current activity in place.
      if (SdkManager.getCurrentActivity(this.manager) == activity) {
         SdkManager.setCurrentActivity(this.manager, null);
      }

      // Destroy and stop pass a delay of 0 ms to removeActivity, while pause passes 200 ms.
      SdkManager.removeActivity(this.manager, activity, 0L, StringDecoder2.decode(new byte[0], 96));
      if (SdkManager.getAccountCallbacks(this.manager) != null) {
         SdkManager.getAccountCallbacks(this.manager).remove(activity.getClass().getCanonicalName());
      }

      SdkManager.getCreatedActivities(this.manager).remove(activity);
      // This is posted after the activity leaves the created list, so that removal has already
      // happened when the task runs.
      SdkManager.getHandler(this.manager).postDelayed(new ActivityDestroyedTask(this), 200L);
   }

   @Override
   public void onActivityPaused(Activity activity) {
      SdkManager.setInForeground(this.manager, false);
      SdkManager.removeActivity(this.manager, activity, 200L, StringDecoder2.decode(new byte[0], 208));
   }

   @Override
   public void onActivityResumed(Activity activity) {
      StringBuilder message = new StringBuilder();
      message.append(StringDecoder.decode(new byte[0], 68));
      message.append(activity.getClass().getCanonicalName());
      Logger.i(StringDecoder2.decode(new byte[0], 56), message.toString());
      // Only whitelisted activities become the tracked current activity
      if (ActivityWhitelist.contains(activity.getClass().getCanonicalName())) {
         // A non-whitelisted activity changes nothing here, so the foreground flag stays as the
         // earlier callbacks left it, which is false.
         SdkManager.setCurrentActivity(this.manager, activity);
         SdkManager.setInForeground(this.manager, true);
         SdkManager.trackActivity(this.manager, activity);
      }

   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      SdkManager.setInForeground(this.manager, false);
   }

   @Override
   public void onActivityStarted(Activity activity) {
      SdkManager.setInForeground(this.manager, false);
   }

   @Override
   public void onActivityStopped(Activity activity) {
      SdkManager.setInForeground(this.manager, false);
      SdkManager.removeActivity(this.manager, activity, 0L, StringDecoder.decode(new byte[0], 226));
   }
}
