/*
 * Tracks the lifecycle state of every activity, grouped by task, as one shared
 * Application.ActivityLifecycleCallbacks instance. Each callback writes a state code into a
 * per-task map keyed by the activity's hashCode, and those maps live in taskStates under the task
 * id. onActivityCreated looks at the task's last inserted entry first: a destroyed entry is
 * dropped, and a stopped one makes the new activity's hash the value reported by
 * getLastActivityHash. onActivityDestroyed removes the entry unless the destroy is a configuration
 * change, and it clears lastActivityHash when that activity goes away.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import protect.runtime.strings.codec.impl.StringDecoder;
import protect.runtime.strings.codec.impl.StringDecoder2;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * These codes are stored as map values, and only STATE_DESTROYED and STATE_STOPPED are ever
     * read back.
     */
    private static final int STATE_CREATED = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_RESUMED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_DESTROYED = 6;
    
    /**
     * Maps task id to an insertion-ordered map of activity hashCode to state code. Re-putting an
     * existing key updates the value but keeps the key's original position.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStates;

    // Hash of an activity created while the task's last tracked activity was stopped
    private int lastActivityHash;

    private static volatile ActivityStateTracker instance;

    private ActivityStateTracker() {
        taskStates = new SparseArray<LinkedHashMap<Integer, Integer>>();
    }

    
    /**
     * Creates and stores an empty map for a task seen for the first time, so even a read-only
     * lookup adds an entry to taskStates.
     */
    private LinkedHashMap<Integer, Integer> getTaskStates(Activity activity) {
        LinkedHashMap<Integer, Integer> states = taskStates.get(activity.getTaskId());
        if (states == null) {
            states = new LinkedHashMap<Integer, Integer>();
            taskStates.put(activity.getTaskId(), states);
        }
        return states;
    }

    /**
     * Activities are keyed by hashCode, so two activities with the same hash in one task share a
     * single entry.
     */
    private void recordState(Activity activity, int state) {
        getTaskStates(activity).put(activity.hashCode(), state);
    }

    // Lifecycle event hook, intentionally empty
    private void recordEvent(Activity activity, String event) {
    }

    /**
     * Double-checked locking, where the volatile field makes sure other threads see a fully built
     * tracker.
     */
    public static ActivityStateTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityStateTracker.class) {
                if (instance == null) {
                    instance = new ActivityStateTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Walks the whole entry set to reach the last entry, and returns null for an empty task.
     * Because updates don't reorder keys, this is the most recently added activity, not the most
     * recently changed one.
     */
    private Map.Entry<Integer, Integer> getLastEntry(Activity activity) {
        Map.Entry<Integer, Integer> lastEntry = null;
        LinkedHashMap<Integer, Integer> states = getTaskStates(activity);
        Set<Map.Entry<Integer, Integer>> entries = states.entrySet();
        Iterator<Map.Entry<Integer, Integer>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            lastEntry = iterator.next();
        }
        return lastEntry;
    }

    /**
     * Returns 0 until a create follows a stopped entry, and again after that activity is
     * destroyed.
     */
    public int getLastActivityHash() {
        return lastActivityHash;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // For example, if A was stopped (5) and B is then created in the same task,
        // lastActivityHash becomes B's hash. If the last entry is a rotated activity marked 6,
        // that stale entry is removed before the new one is recorded.
        Map.Entry<Integer, Integer> lastEntry = getLastEntry(activity);
        if (lastEntry != null) {
            switch (lastEntry.getValue()) {
                case STATE_DESTROYED:
                    getTaskStates(activity).remove(lastEntry.getKey());
                    break;
                case STATE_STOPPED:
                    lastActivityHash = activity.hashCode();
                    break;
            }
        }
        recordEvent(activity, StringDecoder2.decode(new byte[]{}, 237));
        recordState(activity, STATE_CREATED);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        
        // On a configuration change the entry is kept and marked destroyed, so the next create in
        // the task can remove it if it is still last.
        if (activity.isChangingConfigurations()) {
            recordState(activity, STATE_DESTROYED);
        } else {
            getTaskStates(activity).remove(activity.hashCode());
        }
        // Keeps getLastActivityHash from reporting an activity that no longer exists.
        if (activity.hashCode() == lastActivityHash) {
            lastActivityHash = 0;
        }
        recordEvent(activity, StringDecoder2.decode(new byte[]{}, 137));
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        recordEvent(activity, StringDecoder.decode(new byte[]{}, 94));
        recordState(activity, STATE_PAUSED);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        recordEvent(activity, StringDecoder2.decode(new byte[]{}, 161));
        recordState(activity, STATE_RESUMED);
    }

    /**
     * Saving instance state changes nothing in the tracked state.
     */
    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        recordEvent(activity, StringDecoder.decode(new byte[]{}, 202));
        recordState(activity, STATE_STARTED);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        recordEvent(activity, StringDecoder.decode(new byte[]{}, 163));
        recordState(activity, STATE_STOPPED);
    }
}
