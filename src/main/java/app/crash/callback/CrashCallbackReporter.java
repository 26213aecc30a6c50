/*
 * Receives crash SDK lifecycle events through ICrashClient, logging most of them with Logger and
 * forwarding each generated log's type to UmengReporter. Most of the work is in onGetCallbackInfo,
 * which reads three static fields of a class named by a decoded string and then picks one of three
 * results by type. Those results are a JSON summary of the cached crash log list, a string from a
 * reflected static method given the read context, or the registered UMCrashCallback's text. A
 * reflection failure is logged and yields null.
 */
package app.crash.callback;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.umeng.UmengReporter;
import app.config.asset.Logger;
import app.http.client.core.StringDecoder2;
import app.http.client.core.StringDecryptorB;

public class CrashCallbackReporter implements ICrashClient {

    /**
     * 收集到log时调用此接口，记录log路径并上报log类型
     *
     * @param filename   文件路径
     * @param logDirName log类型
     */
    @Override
    public void onLogGenerated(File filename, String logDirName) {
        Logger.debug(StringDecoder2.dbHelper(new byte[]{}, 82), StringDecoder2.dbHelper(new byte[]{}, 24) + logDirName + StringDecryptorB.decode(new byte[]{}, 137) + filename.toString());
        // Only the log type is forwarded; the file path appears only in the debug line.
        UmengReporter.reportLog(logDirName);
    }

    @Override
    public void onClientProcessLogGenerated(String logDir, File filename, String errorType) {

    }

    @Override
    public File onBeforeUploadLog(File logPath) {
        // Returning the same file leaves the upload path unchanged.
        return logPath;
    }

    @Override
    public void onCrashRestarting(boolean isFirstPage) {
        Logger.debug(StringDecryptorB.decode(new byte[]{}, 58), StringDecryptorB.decode(new byte[]{}, 29) + isFirstPage);
    }

    @Override
    public void onAddCrashStats(String eventId, int ret, int code) {
        Logger.debug(StringDecryptorB.decode(new byte[]{}, 187), StringDecoder2.dbHelper(new byte[]{}, 31) + eventId + StringDecryptorB.decode(new byte[]{}, 188) + ret + StringDecryptorB.decode(new byte[]{}, 232) + code);
    }

    @Override
    public String onGetCallbackInfo(String type, boolean isJava) {
        ArrayList crashLogList;
        try {
            // 通过反射读取 UMCrash 的缓存日志、回调和 context
            Class<?> clazz = Class.forName(StringDecryptorB.decode(new byte[]{}, 252));
            Field fcrashLogList = clazz.getDeclaredField(StringDecoder2.dbHelper(new byte[]{}, 124));
            fcrashLogList.setAccessible(true);
            // get(null) works only for static fields; an instance field throws here and the catch
            // below returns null.
            crashLogList = (ArrayList) fcrashLogList.get(null);

            Field fumCrashCallback = clazz.getDeclaredField(StringDecoder2.dbHelper(new byte[]{}, 211));
            fumCrashCallback.setAccessible(true);
            UMCrashCallback umCrashCallback = (UMCrashCallback) fumCrashCallback.get(null);

            Field fconext = clazz.getDeclaredField(StringDecryptorB.decode(new byte[]{}, 87));
            fconext.setAccessible(true);
            Context context = (Context) fconext.get(null);

            // The message calls crashLogList.size(), so a null list throws here and ends in the
            // catch with a null result.
            Logger.debug(StringDecryptorB.decode(new byte[]{}, 104), StringDecryptorB.decode(new byte[]{}, 33) + crashLogList.size() + StringDecryptorB.decode(new byte[]{}, 67) + umCrashCallback + StringDecryptorB.decode(new byte[]{}, 95) + context);

            // Only when type equals this first decoded value does control leave the try and go on
            // to the JSON building below; any type matching none of the three values returns null.
            if (!StringDecryptorB.decode(new byte[]{}, 21).equals(type)) {
                if (StringDecryptorB.decode(new byte[]{}, 114).equals(type)) {

                    Method mgetPackageInfo = clazz.getDeclaredMethod(StringDecryptorB.decode(new byte[]{}, 6), Context.class);
                    mgetPackageInfo.setAccessible(true);
                    String PackageInfo = (String) mgetPackageInfo.invoke(null, context);
                    Logger.debug(StringDecryptorB.decode(new byte[]{}, 216), StringDecryptorB.decode(new byte[]{}, 99) + PackageInfo);
                    return PackageInfo;
                }
                if (StringDecoder2.dbHelper(new byte[]{}, 175).equals(type)) {

                    if (umCrashCallback == null) {
                        return null;
                    }

                    String callbackInfo = umCrashCallback.onCallback();
                    if (callbackInfo == null) {
                        return null;
                    }

                    // The size is measured on the trimmed text in the platform default charset,
                    // but the untrimmed text is returned or split. For example, text that is 300
                    // bytes after trimming goes to splitByByte with the 256 limit.
                    if (callbackInfo.trim().getBytes().length <= 256) {
                        return callbackInfo;
                    } else {
                        return UMCrashUtils.splitByByte(callbackInfo, 256);
                    }
                }
                return null;
            }

        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(StringDecryptorB.decode(new byte[]{}, 73), StringDecryptorB.decode(new byte[]{}, 24) + e);
            return null;
        }

        String result;
        try {
            // An empty list yields null rather than JSON holding an empty array.
            if (crashLogList == null || crashLogList.size() <= 0) {
                return null;
            }
            JSONObject callBackInfo = new JSONObject();
            // The result holds a numeric 0, a fixed string and an array with one single-key object
            // per non-null entry. Null entries are skipped, so the array can be shorter than the
            // list.
            callBackInfo.put(StringDecryptorB.decode(new byte[]{}, 105), 0);
            callBackInfo.put(StringDecryptorB.decode(new byte[]{}, 99), StringDecoder2.dbHelper(new byte[]{}, 43));
            JSONArray dataArr = new JSONArray();
            for (int i = 0; i < crashLogList.size(); i++) {
                // A non-String element throws ClassCastException, which the catch turns into a
                // null result.
                String crashLog = (String) crashLogList.get(i);
                if (crashLog != null) {
                    JSONObject json = new JSONObject();
                    json.put(StringDecoder2.dbHelper(new byte[]{}, 70), crashLog);
                    dataArr.put(json);
                }
            }
            callBackInfo.put(StringDecoder2.dbHelper(new byte[]{}, 83), dataArr);
            result = callBackInfo.toString();
        } catch (Throwable e) {
            return null;
        }
        try {
            Log.i(StringDecryptorB.decode(new byte[]{}, 70), StringDecoder2.dbHelper(new byte[]{}, 191) + result);
        } catch(Throwable e) {
            // 日志输出失败时忽略，仍返回结果
        }

        return result;
    }


}
