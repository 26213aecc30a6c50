/*
 * Locks an activity to the orientation it is showing now, then later puts back the orientation it
 * had requested before. The lock path reads the current configuration orientation and display
 * rotation, picks a fixed portrait or landscape value, or its reverse form, and records the
 * activity's previous request in a weak map. The restore path writes each recorded request back
 * and empties the map. Activities that already request a fixed orientation are neither locked nor
 * recorded. The public wrapper methods log and swallow IllegalStateException.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import ServiceLocator.runtime.support.text.codec.StringDecoder2;
import ServiceLocator.runtime.support.text.codec.StringDecryptorB;

public class ActivityOrientationLocker {

  /**
   * Keys are held weakly, so an activity that is garbage-collected drops out without being
   * restored; each value is the requested orientation the activity had before it was locked.
   */
  private Map<Activity, Integer> savedOrientations = new WeakHashMap<Activity, Integer>(1);

  private boolean supportsReverseOrientation() {
    // Reverse orientations are used only above FROYO (API 9 and later); on older devices the lock
    // falls back to plain portrait or landscape.
    return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
  }

  public void lockOrientation(Activity activity) {
    try {
      lockOrientationForRotation(activity);
    } catch (IllegalStateException e) {
      Logger.log(StringDecoder2.dbHelper(new byte[]{}, 215), e);
    }
  }

  public void restoreOrientationSafely() {
    try {
      restoreAllOrientations();
    } catch (IllegalStateException e) {
      Logger.log(StringDecryptorB.cacheMap(new byte[]{}, 42), e);
    }
  }

  public void lockOrientationForRotation(Activity activity) {

    int requestedOrientation = activity.getRequestedOrientation();
    // Only freely rotating requests are locked; a second lock on the same activity is skipped
    // because its request is now fixed, so the first saved value is kept.
    if (SUPPORTED_ORIENTATIONS.contains(requestedOrientation)) {
      int lockedOrientation;

      int currentOrientation = activity.getResources().getConfiguration().orientation;
      int devRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
      Logger.log(StringDecoder2.dbHelper(new byte[]{}, 43) + (currentOrientation == Configuration.ORIENTATION_LANDSCAPE ? StringDecryptorB.cacheMap(new byte[]{}, 216) : StringDecoder2.dbHelper(new byte[]{}, 34)) + StringDecoder2.dbHelper(new byte[]{}, 246) + devRotation, new Object[0]);

      if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) { // landscape
        // Example: on API 9 or later, landscape at ROTATION_270 locks REVERSE_LANDSCAPE, while
        // ROTATION_90 locks LANDSCAPE.
        if (supportsReverseOrientation() && (devRotation == Surface.ROTATION_180 || devRotation == Surface.ROTATION_270)) {
          lockedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else {
          lockedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        activity.setRequestedOrientation(lockedOrientation);
      } else {
        // In portrait, ROTATION_90 and ROTATION_180 select REVERSE_PORTRAIT; ROTATION_0 and
        // ROTATION_270 select PORTRAIT.
        if (supportsReverseOrientation() && (devRotation == Surface.ROTATION_180 || devRotation == Surface.ROTATION_90)) {
          lockedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else {
          lockedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        activity.setRequestedOrientation(lockedOrientation);
      }

      savedOrientations.put(activity, requestedOrientation);
    }
  }

  public void restoreAllOrientations() {
    if (savedOrientations == null) {
      Logger.log(StringDecoder2.dbHelper(new byte[]{}, 170));
      return;
    }
    // More than one recorded activity is only logged; every entry is still restored.
    if (savedOrientations.size() > 1) {
      Logger.log(StringDecoder2.dbHelper(new byte[]{}, 99));
    }

    for (Activity activity : savedOrientations.keySet()) {
      if (null != activity) {
        activity.setRequestedOrientation(savedOrientations.get(activity));
      }
    }

    // Clearing makes a repeated restore call a no-op until the next lock.
    savedOrientations.clear();
  }

  /**
   * Requested orientations that let the screen rotate; FULL_USER is added only from API 18
   * (JELLY_BEAN_MR2) onward.
   */
  private final static Set<Integer> SUPPORTED_ORIENTATIONS;

  static {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      SUPPORTED_ORIENTATIONS = Collections.unmodifiableSet(new HashSet<Integer>(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER,
          ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR, ActivityInfo.SCREEN_ORIENTATION_FULL_USER)));
    } else {
      SUPPORTED_ORIENTATIONS = Collections.unmodifiableSet(new HashSet<Integer>(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER,
          ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR)));
    }
  }

}
