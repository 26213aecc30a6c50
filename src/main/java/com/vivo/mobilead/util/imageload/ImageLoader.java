/*
 * Loads images by URL, cache first, on background threads, and delivers results through callbacks.
 * loadImage turns away empty URLs and hands the rest to the thread pool as an ImageLoadRunnable.
 * That runnable checks FileCache. On a miss it registers a LoadTask in the static tasks map and
 * waits for it to finish. The loader's own HandlerThread runs the pending-notify and task-removal
 * runnables one at a time.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.ImageLoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.MainThreadPoster;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.imageload.loader.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import ServiceLocator.core.support.strings.decode.StringDecoder;
import ServiceLocator.core.support.strings.decode.StringDecoder2;

public class ImageLoader {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ImageLoader instance;

    /**
     * In-flight LoadTasks keyed by URL, shared by every runnable; an entry is added before its
     * task is submitted and its removal is always posted afterwards.
     */
    private static ConcurrentHashMap<String, LoadTask> tasks = new ConcurrentHashMap<>();
    private HandlerThread handlerThread = new HandlerThread(StringDecoder2.cacheMap(new byte[]{}, 37));
    private Handler handler;

    private ImageLoader() {
        // The thread must be started before getLooper, which the Handler below needs.
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());
    }

    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }


    public void loadImage(final String url) {
        loadImage(url, null);
    }

    /**
     * Null or empty URLs fail fast with error 40219, posted to the main thread; a null callback
     * means the error is dropped.
     */
    public void loadImage(final String url, final LoadCallback callback) {
        // 前置判断
        if (TextUtils.isEmpty(url)) {
            MainThreadPoster.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null)
                        callback.onError(new VivoAdError(StringDecoder.dbHelper(new byte[]{}, 97), 40219));
                }
            });
            return;
        }

        ThreadPool.execute(new ImageLoadRunnable(this, url, callback));
    }

    // 缓存优先
    class ImageLoadRunnable extends SafeRunnable {
        public final String url;
        public final LoadCallback callback;
        public final ImageLoader imageLoader;

        public ImageLoadRunnable(ImageLoader imageLoader, String url, LoadCallback callback) {
            this.imageLoader = imageLoader;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void safelyRun() {
            Bitmap bitmap = null;
            byte[] bytes = null;
            File file = null;
            // This suffix picks raw content (a File on API 28 and up, bytes below) over a decoded
            // Bitmap.
            boolean checkOtherType = url.endsWith(StringDecoder2.cacheMap(new byte[]{}, 71));
            // check cache
            if (checkOtherType) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                    file = FileCache.getInstance().getFile(url);
                }else {
                    bytes = FileCache.getInstance().getBytes(url);
                }
            } else {
                bitmap = FileCache.getInstance().getBitmap(url);
            }

            // All three still null means a cache miss.
            if (bitmap == null && bytes == null && file == null) {
                // check task
                if (getTasks().get(url) != null && callback != null) {
                    getHandler(imageLoader).post(new PendingNotify(this));
                } else {
                    //check load
                    LoadTask oneLoadTask = new LoadTask.Builder(url)
                            .setListener(callback)
                            .build();
                    getTasks().put(url, oneLoadTask);

                    Future submit = ThreadPool.submit(oneLoadTask);
                    try {
                        // Blocks this pool thread for up to 10000 ms; a timeout, interruption,
                        // task exception or null result all end up in the catch below.
                        ImageLoadResult result = (ImageLoadResult) submit.get(10000, TimeUnit.MILLISECONDS);
                        VivoAdError error = result.error;
                        if (error == null) {
                            // This suffix test uses its own decoded string, separate from the
                            // cache check above, to choose bitmap or raw delivery.
                            if (!url.endsWith(StringDecoder2.cacheMap(new byte[]{}, 191))){
                                oneLoadTask.notifyBitmap(result.bitmap);
                            }else {
                                oneLoadTask.notifyFile(result.bytes,result.file);
                            }

                        } else {
                            oneLoadTask.notifyError(error);
                        }
                    } catch (Exception e) {
                        // Every failure, including the timeout, is reported as error 402110.
                        if (oneLoadTask != null)
                            oneLoadTask.notifyError(new VivoAdError(StringDecoder.dbHelper(new byte[]{}, 255), 402110));
                    } finally {
                        // Posted in finally so the map entry is cleared after both success and
                        // failure, in order with other work on the handler thread.
                        getHandler(imageLoader).post(new RemoveTask(this));
                    }
                }
            } else {
                // Cache hit: NotifyResult gets whichever of bytes, file or bitmap was set, on the
                // main thread.
                MainThreadPoster.getInstance().post(new NotifyResult(this,bytes,file, bitmap));
            }
        }
    }

    /**
     * Gives the runnable code access to the private handler of a given loader.
     */
    public static Handler getHandler(ImageLoader imageLoader) {
        return imageLoader.handler;
    }

}
