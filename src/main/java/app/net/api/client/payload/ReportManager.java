/*
 * Collects app events, adds common fields to each and sends each one to one of three places: a
 * pre-init cache, a filter-list recorder or the uploader. processEvent drives this path.
 * handleEvent may consume the event, fillBaseInfo stamps ids, time and SDK values, and then
 * EventStats and EventUploader receive it. Until init has finished every step, processEvent hands
 * events to SdkManager's cache instead of the uploader. The resume and pause callbacks for IBase
 * activities measure a foreground span in firstActivityTime, and each pause starts an upload.
 */
package app.net.api.client.payload;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.core.text.codec.strings.StringDecoder;
import app.core.text.codec.strings.TextDecoder;
import app.net.api.client.TaskRunner;
import app.net.api.client.sdk.SdkManager;
import app.net.api.client.upload.EventUploader;
import app.net.base.common.util.ClockManager;
import app.net.base.common.util.LogUtils;
import app.net.base.common.util.SpUtils;

/**
 * One shared object reached through getInstance; its public fields hold session state that several
 * methods read and change.
 */
public class ReportManager {
    public static ReportManager instance = null;


    /**
     * Creates the object on the first call; later calls return that same object.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    public Context context;
    public void saveString(String key) {
        SpUtils.putString(StringDecoder.decode(new byte[]{}, 236), key);
    }

    public void flush() {
        ReportStore.getInstance().flush();
    }

    public void initCore() {
        SdkManager.getInstance().init();
    }

    /**
     * Start of the current foreground span in ClockManager milliseconds, with 0 meaning no span is
     * open; onActivityResumed or updateTimes set it and onActivityPaused clears it.
     */
    public long firstActivityTime = 0;
    public long lastReportTime = 0;

    /**
     * Becomes true only after every step in init completes without throwing; processEvent reads it
     * to choose between caching and uploading.
     */
    public boolean initialized = false;

    public void onActivityResumed(Activity activity) {
        LogUtils.i(TextDecoder.decode(new byte[]{}, 195), TextDecoder.decode(new byte[]{}, 20) + activity.getLocalClassName());

        if (activity instanceof IBase) {
            // Only the first resume opens a span, so a second resume before a pause keeps the
            // earlier start time.
            if (firstActivityTime == 0) {
                firstActivityTime = ClockManager.getInstance().now().getTime();
            }
        }
    }

    public void reportMap(Map<String, Object> map) {
        SdkManager.getInstance().reportMap(map);
    }

    /**
     * Returns true when EventFilter marks the id as trusted and the event went straight to
     * EventUploader.sendEvent; false makes processEvent store the event as JSON instead.
     */
    public final boolean tryHandleEvent(String eventId, Map<String, Object> info) {
        if (EventFilter.getInstance().isTrusted(eventId)) {
            EventUploader.getInstance().sendEvent(eventId, info);
            return true;
        }
        return false;
    }

    /**
     * A true result stops processEvent. That happens when the SDK reports disabled (isEnabled is
     * 0), when a stored preference matches a fixed value and parseConfig rejects the id, or when
     * the id is on an EventFilter list. A false result lets processing continue.
     */
    public boolean handleEvent(String eventId, Map<String, Object> info) {
        if (SdkManager.getInstance().isEnabled() == 0) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 50));
            return true;
        }
        String event = SpUtils.getString(TextDecoder.decode(new byte[]{}, 234), "");
        if (TextDecoder.decode(new byte[]{}, 229).equals(event)) {
            if (!EventFilter.getInstance().parseConfig(eventId)) {
                LogUtils.i(TextDecoder.decode(new byte[]{}, 151), eventId + StringDecoder.decode(new byte[]{}, 72) + event + StringDecoder.decode(new byte[]{}, 214));
                return true;
            }
        }

        // -1 means the id is on no list; any other value is passed back to recordEvent as the list
        // type.
        int type = EventFilter.getInstance().getListType(eventId);
        if (type != -1) {
            LogUtils.i(TextDecoder.decode(new byte[]{}, 22), TextDecoder.decode(new byte[]{}, 159) + eventId + TextDecoder.decode(new byte[]{}, 160) + info);
            EventFilter.getInstance().recordEvent(type, eventId, info);
            return true;
        }
        return false;

    }

    public void sendEvent(String eventId, HashMap<String, Object> info) {
        EventUploader.getInstance().sendEvent(eventId, info);
    }

    public void initApplication(Application application) {
        SdkManager.getInstance().initApplication();
    }

    /**
     * 填充基础信息
     *
     * @param eventId 事件ID
     * @param model   待填充的参数表
     */
    public void fillBaseInfo(String eventId, Map<String, Object> model) {
        // 填充事件
        model.put(StringDecoder.decode(new byte[]{}, 19), eventId);
        // 填充时间戳
        model.put(TextDecoder.decode(new byte[]{}, 55), ClockManager.getInstance().now().getTime());
        // A new random UUID on each call keeps event ids distinct even when two events share a
        // millisecond timestamp.
        model.put(TextDecoder.decode(new byte[]{}, 52), UUID.randomUUID().toString());
        model.put(
                StringDecoder.decode(new byte[]{}, 167),
                SdkManager.getInstance().getValue(StringDecoder.decode(new byte[]{}, 127), 1));
        model.put(TextDecoder.decode(new byte[]{}, 111),
                SdkManager.getInstance().getValue(TextDecoder.decode(new byte[]{}, 160), 1));
        // Stored as 1 or 0 from ClockManager.initialized rather than as a boolean.
        model.put(StringDecoder.decode(new byte[]{}, 144), (ClockManager.getInstance().initialized ? 1 : 0));
        model.put(StringDecoder.decode(new byte[]{}, 211), SpUtils.getString(StringDecoder.decode(new byte[]{}, 104), ""));
        model.put(StringDecoder.decode(new byte[]{}, 10), ClockManager.getInstance().getDailyKey());
        // The extra SDK parameters are copied last, so on a key clash they overwrite the fields
        // set above.
        HashMap infoMap = SdkManager.getInstance().extraParams;
        if (infoMap != null && infoMap.size() > 0) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 113) + infoMap);
            model.putAll(infoMap);
        }
    }

    public void reportStringMap(String eventId, HashMap<String, String> info) {
        SdkManager.getInstance().reportStringMap(eventId, info);
    }

    public void logEvent(int type, String actionType, String oldCloseRate) {
        // Uses a fixed event id, so the map built by EventStats passes through the same filtering
        // and stamping as any other event.
        HashMap<String, Object> infoMap = EventStats.getInstance().buildEvent(type, actionType, oldCloseRate);
        processEvent(TextDecoder.decode(new byte[]{}, 209), infoMap);
    }

    public void deleteEvent(String event) {
        SdkManager.getInstance().deleteEvent(event);
    }

    /**
     * Shares the object's lock with the span update in onActivityPaused. Any Throwable is caught
     * and logged here, so a failure drops the event silently for the caller.
     */
    public synchronized void processEvent(String eventId, Map<String, Object> info) {
        try {
            if (handleEvent(eventId, info)) {
                return;
            }
            // handleEvent has already seen the original, possibly null map; a null map is replaced
            // here so that fillBaseInfo can write into it.
            if (info == null) {
                info = new HashMap<>();
            }
            // For two fixed ids, SdkManager's extra parameters are merged before fillBaseInfo
            // runs, so the base fields win on a clash.
            if (StringDecoder.decode(new byte[]{}, 229).equals(eventId)
                    || StringDecoder.decode(new byte[]{}, 91).equals(eventId)) {
                info.putAll(SdkManager.getInstance().getExtraParams(eventId, 0));
            }
            fillBaseInfo(eventId, info);
            // Before init completes, events are handed to the SDK manager
            if (!initialized) {
                SdkManager.getInstance().cacheEvent(eventId, info);
            } else {
                EventStats.getInstance().onEvent(eventId, info);
                if (!tryHandleEvent(eventId, info)) {
                    EventUploader.getInstance().reportJson(eventId, new JSONObject(info).toString());
                }
                // An upload starts as soon as 30 or more events are pending; below that, events
                // wait for another trigger such as an IBase pause.
                if (EventUploader.getInstance().getPendingCount() >= 30) {
                    EventUploader.getInstance().upload();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.e(TextDecoder.decode(new byte[]{}, 72),
                    StringDecoder.decode(new byte[]{}, 85) + e);
        }
    }

    public void onActivityPaused(Activity activity) {
        LogUtils.i(TextDecoder.decode(new byte[]{}, 148), TextDecoder.decode(new byte[]{}, 151) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 203) + firstActivityTime);
            // Takes the same lock as processEvent, so reading and resetting the span start happen
            // together.
            synchronized (this) {
                if (firstActivityTime > 0) {
                    // Example: a resume at 1,000,000 ms and a pause at 1,004,500 ms gives 4500,
                    // which goes to elapsedBase. The reset to 0 lets the next resume open a new
                    // span, and a zero or negative difference is dropped.
                    int duration = (int) (ClockManager.getInstance().now().getTime() - firstActivityTime);
                    firstActivityTime = 0;
                    if (duration > 0) {
                        EventStats.getInstance().elapsedBase(duration);
                    }
                }
            }
            // Runs on every IBase pause, even when no span was open.
            EventUploader.getInstance().upload();
        }
    }

    public void recordInstallTime() {
        long installTime = SpUtils.getLong(StringDecoder.decode(new byte[]{}, 186), 0);
        // The current time is written only when the stored value reads 0, which is the default
        // when nothing is stored.
        if (installTime == 0) {
            SpUtils.putLong(TextDecoder.decode(new byte[]{}, 47), ClockManager.getInstance().now().getTime());
        }
    }

    public String getDailyKey() {
        // At least one day since the stored time
        long elapsed = ClockManager.getInstance().now().getTime() - SpUtils.getLong(StringDecoder.decode(new byte[]{}, 184), 0);
        // 24*60*60*1000 is 86,400,000 ms. With no stored time, the 0 default makes elapsed equal
        // to the current epoch time, so this branch is taken.
        if (elapsed >= 24 * 60 * 60 * 1000L) {
            return TextDecoder.decode(new byte[]{}, 153);
        }
        return TextDecoder.decode(new byte[]{}, 53);
    }

    public void updateTimes() {
        lastReportTime = ClockManager.getInstance().now().getTime();
        if (firstActivityTime == 0) {
            firstActivityTime = ClockManager.getInstance().now().getTime();
        }
    }

    public void reportJson(String eventId, HashMap<String, Object> paramsMap) {
        // Saves the JSON text and asks for a sync at once, instead of waiting for the 30-event
        // threshold used in processEvent.
        EventUploader.getInstance().saveJson(eventId, new JSONObject(paramsMap).toString());
        EventUploader.getInstance().sync();
    }

    public void init(Context context) {
        // A repeat call after success does nothing. If a step throws, initialized stays false and
        // the next call runs every step again from the start.
        if (initialized) {
            return;
        }
        LogUtils.i(StringDecoder.decode(new byte[]{}, 181), TextDecoder.decode(new byte[]{}, 124));
        // The context is stored before the steps run and is kept even if a later step fails.
        this.context = context;
        try {
            initCore();
            SdkManager.getInstance().initLog(StringDecoder.decode(new byte[]{}, 111), 0);
            EventFilter.getInstance().load();
            ClockManager.getInstance().sync();
            EventUploader.getInstance().start(context);
            TaskRunner.getInstance().startTask();
            EventStats.getInstance().load();
            ReportStore.getInstance().loadAll();
            SdkManager.getInstance().setup();
            SdkManager.getInstance().recordInstallTime();
            EventUploader.getInstance().sync();
            // Set last, so events stay cached in SdkManager until every earlier step has
            // succeeded.
            initialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.i(StringDecoder.decode(new byte[]{}, 241),
                    StringDecoder.decode(new byte[]{}, 36) + e);
        }
    }

}
