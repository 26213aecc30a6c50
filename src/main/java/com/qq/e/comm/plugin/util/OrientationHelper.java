/*
 * Tracks device tilt with an OrientationEventListener and, while the system auto-rotate setting
 * reads 1, switches a weakly held activity among portrait, landscape and reverse landscape,
 * notifying an OrientationCallback. toggleOrientation is the manual switch: it sets inPortrait, so
 * that sensor readings only update bookkeeping (orientation, inLandscape, reverseLocked) instead
 * of rotating. A manual change is therefore not undone at once; automatic switching resumes after
 * the device is physically turned to match and inPortrait is cleared. Sensor events arrive only
 * after setEnabled(true); release disables the listener and drops the activity.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

import ServiceLocator.runtime.support.text.codec.StringDecoder2;
import ServiceLocator.runtime.support.text.codec.StringDecryptorB;

public class OrientationHelper {

  private int orientation; // 0:portrait 1:landscape 2:reverse landscape
  private boolean inPortrait;
  private boolean inLandscape;
  private boolean reverseLocked;
  private int lastOrientation;

  /**
   * Weak so the helper does not keep the activity alive; set to null by release.
   */
  private WeakReference<Activity> activityRef;

  private OrientationCallback callback;

  private OrientationEventListener orientationListener;

  private boolean enabled;

  private void initListener(final Context context) {
    if (orientationListener == null) {
      // Created once with the application context passed from the constructor; it is not enabled
      // here.
      orientationListener = new OrientationEventListener(context) {
        @Override
        public void onOrientationChanged(int orientation) {
          // System setting read with default 0; any value other than 1 makes the event a no-op.
          int check = Settings.System.getInt(context.getContentResolver(), StringDecryptorB.cacheMap(new byte[]{}, 215), 0);
          boolean isAutoOrientation = check == 1;
          if (!isAutoOrientation) {
            return;
          }
          // Degree bands: 0–30 or 330 and up is portrait, 240–300 landscape, 61–119 reverse
          // landscape; other angles, including -1 for unknown, are ignored as dead zones.
          if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {
            if (inPortrait) {
              // After a toggle, a portrait reading is accepted only if the recorded orientation is
              // already portrait or a landscape reading has confirmed the toggle; it then sets
              // reverseLocked and clears inPortrait without rotating.
              if (OrientationHelper.this.orientation <= 0 || inLandscape) {
              } else {
                return;
              }
              reverseLocked = true;
              inPortrait = false;
              OrientationHelper.this.orientation = 0;
              return;
            } else {
              // landscape ---> portrait
              if (OrientationHelper.this.orientation > 0) {
              } else {
                return;
              }
              lastOrientation = 1;

              if (callback != null) {
                callback.onPortrait();
              }

              // If the activity is gone, the callback has still fired but orientation is not
              // updated.
              if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                OrientationHelper.this.orientation = 0;
              } else {
                return;
              }
            }
          } else if ((orientation >= 240 && orientation <= 300)) {
            if (OrientationHelper.this.inPortrait) {
              // After a toggle to portrait, a landscape reading clears inPortrait only if
              // orientation is already 1 or reverseLocked was set by a confirming portrait
              // reading.
              if (OrientationHelper.this.orientation == 1 || OrientationHelper.this.reverseLocked) {
              } else {
                return;
              }
              inLandscape = true;
              inPortrait = false;
              OrientationHelper.this.orientation = 1;
              return;
            } else {
              if (OrientationHelper.this.orientation != 1) {
              } else {
                return;
              }

              lastOrientation = 0;

              if (callback != null) {
                callback.onLandscape();
              }
              if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                OrientationHelper.this.orientation = 1;
              } else {
                return;
              }
            }
          } else if (orientation > 60 && orientation < 120) {
            if (inPortrait) {
              if (OrientationHelper.this.orientation == 2 || OrientationHelper.this.reverseLocked)
                ;
              else {
                return;
              }
              inLandscape = true;
              inPortrait = false;
              OrientationHelper.this.orientation = 2;
              return;
            } else {
              if (OrientationHelper.this.orientation != 2) {
              } else {
                return;
              }

              lastOrientation = 0;

              if (callback != null) {
                callback.onReverseLandscape();
              }
              if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                OrientationHelper.this.orientation = 2;
              } else {
                return;
              }
            }
          } else {
            return;
          }
          inPortrait = false;
        }
      };
    }
  }

  /**
   * The activity must be non-null; sensor tracking stays off until setEnabled(true).
   */
  public OrientationHelper(Activity activity) {
    activityRef = new WeakReference<Activity>(activity);
    initListener(activity.getApplicationContext());
  }

  /**
   * After release, toggleOrientation logs and returns, and the sensor path stops rotating.
   */
  public void release() {
    if (orientationListener != null) {
      orientationListener.disable();
      activityRef = null;
    }
  }

  public void setCallback(OrientationCallback callback) {
    this.callback = callback;
  }

  /**
   * Needs the listener from the constructor; repeated calls simply enable or disable it again.
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    if (this.enabled) {
      orientationListener.enable();
    } else {
      orientationListener.disable();
    }
  }

  public void toggleOrientation() {
    if (activityRef == null) {
      Logger.log(StringDecoder2.dbHelper(new byte[]{}, 172));
      return;
    }
    inPortrait = true;
    // Any non-zero orientation, landscape or reverse landscape, toggles to portrait.
    if (orientation == 0) {
      if (activityRef != null && activityRef.get() != null) {
        activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        if (callback != null) {
          callback.onLandscape();
        }
        orientation = 1;
        // Cleared so that a portrait reading is not taken as confirmation of the switch to
        // landscape.
        inLandscape = false;
      }
    } else {
      if (activityRef != null && activityRef.get() != null) {
        activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (callback != null) {
          callback.onPortrait();
        }
        orientation = 0;
        reverseLocked = false;
      }
    }
  }

  /**
   * On the sensor path the callback runs before the activity is rotated; on the toggle path it
   * runs after.
   */
  public interface OrientationCallback {
    void onPortrait();

    void onLandscape();

    void onReverseLandscape();
  }

}
