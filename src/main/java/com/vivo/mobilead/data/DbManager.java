/*
 * Keeps a shared local SQLite store of ad records and runs each insert, update and delete as a
 * task on one background handler thread, so callers never wait on disk work. initialize must run
 * first: until it creates the helper and the handler, the public methods return without doing
 * anything. Each task opens the database through accessDatabase and gives it back through
 * releaseDatabase in a finally block. Those two methods share a reference count that decides when
 * the connection is opened and closed. Failures inside a task are logged and not passed back to
 * the caller.
 */
package com.vivo.mobilead.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.atomic.AtomicInteger;

import ServiceLocator.protect.strings.codec.impl.StringDecoder;
import ServiceLocator.protect.strings.codec.impl.StringDecoder2;

public class DbManager {
    /**
     * Volatile so that under double-checked locking a thread that sees a non-null instance also
     * sees it fully constructed.
     */
    private static volatile DbManager instance = null;
    private DatabaseHelper helper;
    /**
     * Connection shared by accessDatabase and releaseDatabase; it is set on the first access and
     * cleared when the last user releases it.
     */
    private SQLiteDatabase database;
    // Number of open users of the database; it is closed when this drops to zero.
    private AtomicInteger refCount = new AtomicInteger();
    /**
     * Single worker thread whose looper runs the posted tasks one at a time, in the order they
     * were posted.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both the helper and the handler are set here; any insert, update or delete called before
     * this is dropped because the handler is still null.
     */
    public synchronized void initialize(Context context) {
        this.helper = new DatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(StringDecoder2.cacheMap(new byte[]{}, 96));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public void insertItem(final AdInfo item) {
        if (handler == null) {
            return;
        }
        // Tasks run one at a time in posting order, so an update or delete posted after an insert
        // of the same item sees the id this insert stored.
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                LogUtil.info(StringDecoder.dbHelper(new byte[]{}, 47), StringDecoder.dbHelper(new byte[]{}, 186) + System.currentTimeMillis());
                if (item == null) {
                    return;
                }
                try {
                    LogUtil.info(StringDecoder.dbHelper(new byte[]{}, 175), StringDecoder.dbHelper(new byte[]{}, 199) + item.getAdPositionId() + StringDecoder.dbHelper(new byte[]{}, 196) + item.getRequestId() + StringDecoder2.cacheMap(new byte[]{}, 95) + item.getPackageName());
                    SQLiteDatabase database = accessDatabase();
                    long createId = database.insert(StringDecoder2.cacheMap(new byte[]{}, 100), null, buildValues(item));
                    // insert returns the new row id, or -1 if the row could not be written, so a
                    // failed insert leaves the item's id at -1.
                    item.setId(createId);
                    LogUtil.info(StringDecoder.dbHelper(new byte[]{}, 146), StringDecoder2.cacheMap(new byte[]{}, 232) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.dbHelper(new byte[]{}, 37), StringDecoder.dbHelper(new byte[]{}, 236) + e);
                } finally {
                    // Runs on success and on failure, so each access is matched by one release and
                    // the count returns to zero.
                    releaseDatabase();
                }
            }
        });
    }

    public void updateItem(final AdInfo item) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (item == null) {
                    return;
                }
                try {
                    LogUtil.debug(StringDecoder.dbHelper(new byte[]{}, 112), StringDecoder2.cacheMap(new byte[]{}, 34) + item.getAdPositionId() + StringDecoder2.cacheMap(new byte[]{}, 163) + item.getRequestId() + StringDecoder.dbHelper(new byte[]{}, 167) + item.getId() + StringDecoder.dbHelper(new byte[]{}, 208) + item.getMediaType());
                    SQLiteDatabase db = accessDatabase();
                    ContentValues values = new ContentValues();
                    // Only the media type is written; the row's other columns keep their values.
                    values.put(StringDecoder.dbHelper(new byte[]{}, 13), item.getMediaType());
                    // The where clause is a fixed prefix with the item's id appended, so the
                    // statement targets the row with that id, e.g. id 42 gives the prefix followed
                    // by 42.
                    StringBuilder mSB = new StringBuilder(StringDecoder2.cacheMap(new byte[]{}, 206)).append(item.getId());
                    int row = db.update(StringDecoder2.cacheMap(new byte[]{}, 34), values, mSB.toString(), null);
                    // row is the number of rows changed, so false means no row matched the id.
                    LogUtil.debug(StringDecoder.dbHelper(new byte[]{}, 199), StringDecoder2.cacheMap(new byte[]{}, 175) + item.getId() + StringDecoder.dbHelper(new byte[]{}, 48) + (row > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.dbHelper(new byte[]{}, 59), StringDecoder.dbHelper(new byte[]{}, 128) + e);
                } finally {
                    releaseDatabase();
                }
            }
        });
    }

    public void deleteItem(final AdInfo item) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (item == null) {
                    return;
                }
                try {
                    LogUtil.debug(StringDecoder.dbHelper(new byte[]{}, 218), StringDecoder.dbHelper(new byte[]{}, 97) + item.getAdPositionId() + StringDecoder.dbHelper(new byte[]{}, 219) + item.getRequestId() + StringDecoder.dbHelper(new byte[]{}, 185) + item.getId() + StringDecoder.dbHelper(new byte[]{}, 223) + item.getMediaType());
                    SQLiteDatabase db = accessDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder2.cacheMap(new byte[]{}, 133), 2);
                    StringBuilder mSB = new StringBuilder(StringDecoder.dbHelper(new byte[]{}, 32)).append(item.getId());
                    // Removes the row chosen by the same prefix-plus-id where clause; row counts
                    // the rows deleted.
                    int row = db.delete(StringDecoder.dbHelper(new byte[]{}, 89), mSB.toString(), null);
                    LogUtil.debug(StringDecoder2.cacheMap(new byte[]{}, 253), StringDecoder2.cacheMap(new byte[]{}, 61) + item.getId() + StringDecoder.dbHelper(new byte[]{}, 167) + (row > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecoder2.cacheMap(new byte[]{}, 145), StringDecoder2.cacheMap(new byte[]{}, 186) + e);
                } finally {
                    releaseDatabase();
                }
            }
        });
    }

    private ContentValues buildValues(AdInfo ad) {
        ContentValues values = new ContentValues();
        String adPositionId = ad.getAdPositionId();
        values.put(StringDecoder.dbHelper(new byte[]{}, 44), adPositionId);
        // If any of these boxed values is null, ContentValues keeps the key with a null value.
        Integer status = ad.getStatus();
        values.put(StringDecoder.dbHelper(new byte[]{}, 254), status);
        Long createTime = ad.getCreateTime();
        values.put(StringDecoder2.cacheMap(new byte[]{}, 21), createTime);
        Integer mediaType = ad.getMediaType();
        values.put(StringDecoder.dbHelper(new byte[]{}, 190), mediaType);
        String requestId = ad.getRequestId();
        values.put(StringDecoder2.cacheMap(new byte[]{}, 166), requestId);
        String title = ad.getAdTitle();
        values.put(StringDecoder2.cacheMap(new byte[]{}, 205), title);
        String iconUrl = ad.getIconUrl();
        values.put(StringDecoder2.cacheMap(new byte[]{}, 212), iconUrl);
        Integer errorCode = ad.getErrorCode();
        values.put(StringDecoder2.cacheMap(new byte[]{}, 64), errorCode);
        Integer retryCount = ad.getRetryCount();
        values.put(StringDecoder2.cacheMap(new byte[]{}, 199), retryCount);

        // A null or empty package name leaves this key out of the values entirely, instead of
        // storing it as null or empty.
        if (!TextUtils.isEmpty(ad.getPackageName())) {
            String packageName = ad.getPackageName();
            values.put(StringDecoder2.cacheMap(new byte[]{}, 86), packageName);
        }
        return values;
    }

    /**
     * Only the call that raises the count from 0 to 1 opens the connection, and later callers
     * share it. In the shown code every call comes from a task on the one handler thread, so
     * within each task the count goes from 0 to 1 and back to 0, and the database is opened and
     * closed once per task.
     */
    private synchronized SQLiteDatabase accessDatabase() {
        if (helper == null) {
            LogUtil.info(StringDecoder2.cacheMap(new byte[]{}, 230), StringDecoder.dbHelper(new byte[]{}, 244));
            // Returns before the count is touched, which matches the early return in
            // releaseDatabase when the helper is missing.
            return null;
        }
        if (refCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    private synchronized void releaseDatabase() {
        if (helper == null) {
            LogUtil.info(StringDecoder2.cacheMap(new byte[]{}, 83), StringDecoder.dbHelper(new byte[]{}, 155));
            return;
        }
        if (database == null) {
            // the open failed: drop its reference so that the next access opens the database again
            refCount.decrementAndGet();
            LogUtil.info(StringDecoder2.cacheMap(new byte[]{}, 240), StringDecoder.dbHelper(new byte[]{}, 67));
            return;
        }

        try {
            // The connection closes only on the last release; with two holders, the first release
            // leaves the count at 1 and the connection open.
            if (refCount.decrementAndGet() == 0) {
                database.close();
                // Cleared so a later release before the next open takes the null branch above
                // instead of closing an already closed connection.
                database = null;
            }
        } catch (Exception ignore) {
        }
    }

}
