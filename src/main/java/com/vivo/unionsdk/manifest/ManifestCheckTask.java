/*
 * Checks the installed app against a reference manifest bundled as an asset and collects one text
 * message per mismatch into a shared list. doInBackground opens and reads that asset, parses it
 * with ManifestParser, loads the installed manifest with ManifestReader, and then runs each check
 * in turn; every check only appends to problems and never stops the others. Some checks report
 * entries that must be present, others report entries that must be absent. onPostExecute runs
 * after doInBackground, joins the collected messages, logs them, and throws
 * IllegalArgumentException when the list is not empty, so any mismatch ends the task with an
 * exception on the main thread.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.InstalledManifest;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.JsonUtils;
import com.vivo.unionsdk.utils.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ServiceLocator.runtime.strings.codec.impl.StringDecoder2;
import ServiceLocator.runtime.strings.codec.impl.StringDecryptorB;

public class ManifestCheckTask extends AsyncTask<Void, Void, Void> {

    /**
     * Application context taken in the constructor; it is used for assets, resources, the package
     * name and for loading both manifests.
     */
    private Context appContext;
    /**
     * Each entry is a message prefix followed by the offending name. It is filled during
     * doInBackground and read only in onPostExecute, which AsyncTask always runs afterward.
     */
    private ArrayList<String> problems = new ArrayList<String>();

    public ManifestCheckTask(Context context) {
        // The application context is kept rather than the passed context, so the task does not
        // hold on to the component that created it.
        appContext = context.getApplicationContext();
    }

    /**
     * For each reference metadata item, a missing local bundle reports the item as absent.
     * Otherwise an empty local value reports it as missing, and a differing value is reported only
     * when the reference value is non-empty. Example: reference name "k" with value "" and local
     * "abc" is accepted, because only presence is required.
     */
    private void checkBundleValues(ManifestData manifestFromServer, InstalledManifest appInfo) {
        ArrayList<MetaDataItem> service = manifestFromServer.getMetaData();
        Bundle clientInfo = appInfo.getMetaData();
        // With an empty reference list nothing is checked, even when the app declares no metadata
        // at all.
        if (service.isEmpty()) {
            return;
        }
        // 本地没有相关metadata配置
        if (clientInfo == null) {
            for (MetaDataItem serverItem : service) {
                problems.add(StringDecoder2.dbHelper(new byte[]{}, 158) + serverItem.getName());
            }
        } else {
            for (MetaDataItem serverItem : service) {
                String serverName = serverItem.getName();
                String serverValue = serverItem.getValue();
                // Bundle.getString returns null for a missing key or a non-String value, so both
                // cases fall into the empty-value branch below.
                String clientValue = clientInfo.getString(serverName);
                // 名称不匹配
                if (TextUtils.isEmpty(clientValue)) {
                    problems.add(StringDecoder2.dbHelper(new byte[]{}, 96) + serverName);
                } else if (!TextUtils.isEmpty(serverValue)) {
                    if (!serverValue.equals(clientValue)) {
                        problems.add(StringDecoder2.dbHelper(new byte[]{}, 206) + serverName);
                    }
                }
            }
        }

    }

    /**
     * 检查清单中是否仍声明了无效的activity
     */
    private void checkActivities(ManifestData manifestFromServer, InstalledManifest appInfo) {

        // The reference lists activities that must not be declared; any such name found as a key
        // in the installed activity map is reported.
        Map map = appInfo.getActivityMap();
        ArrayList<ActivityComponent> serverActivities = manifestFromServer.getInvalidActivities();
        for (ActivityComponent serverActivity : serverActivities) {
            String serverName = serverActivity.getName();
            ActivityComponent client = (ActivityComponent) map.get(serverName);
            if (client != null) {
                problems.add(StringDecoder2.dbHelper(new byte[]{}, 123) + serverName);
            }
        }
    }

    /**
     * 检查清单中是否仍声明了无效的service
     */
    private void checkServices(ManifestData manifestFromServer, InstalledManifest appInfo) {
        // Same rule as checkActivities, applied to services: every listed service that is still
        // declared locally is reported.
        Map map = appInfo.getServiceMap();
        ArrayList<ComponentInfo> services = manifestFromServer.getServices();
        for (ComponentInfo service : services) {
            String serviceName = service.getName();
            ComponentInfo localService = (ComponentInfo) map.get(serviceName);
            if (localService != null) {
                problems.add(StringDecryptorB.cacheMap(new byte[]{}, 97) + serviceName);
            }
        }
    }

    private void checkRequiredServices(ManifestData manifestFromServer, InstalledManifest appInfo) {
        // The inverse of checkServices: here a listed service is reported when it is absent from
        // the installed required-service map.
        Map map = appInfo.getRequiredServiceMap();
        ArrayList<ComponentInfo> services = manifestFromServer.getRequiredServices();
        for (ComponentInfo service : services) {
            String serviceName = service.getName();
            ComponentInfo localService = (ComponentInfo) map.get(serviceName);
            if (localService == null) {
                problems.add(StringDecoder2.dbHelper(new byte[]{}, 207) + serviceName);
            }
        }
    }

    /**
     * 仅在 isOutward 时检查assets中的配置文件
     */
    private void checkOutwardConfig() {
        // Runs only when MiitHelper.isOutward() is true; otherwise it adds nothing to problems.
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = appContext.getAssets().open(StringDecoder2.dbHelper(new byte[]{}, 133));
            if (inputStream == null) {
                problems.add(StringDecoder2.dbHelper(new byte[]{}, 52));
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;
            // Lines are joined without separators, which is harmless for JSON because line breaks
            // only separate tokens there.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            JSONObject res = new JSONObject(builder.toString());
            // The config is walked through three levels, and each level is a string value that
            // holds another JSON object, parsed in its own right. The check passes and returns
            // only when the innermost value is non-empty and differs from one fixed string; any
            // missing or empty level falls through to the problem added below.
            String result = JsonUtils.getString(res, StringDecoder2.dbHelper(new byte[]{}, 168));
            if (!TextUtils.isEmpty(result)) {
                String data = JsonUtils.getString(new JSONObject(result), StringDecryptorB.cacheMap(new byte[]{}, 75));
                if (!TextUtils.isEmpty(data)) {
                    String providers = JsonUtils.getString(new JSONObject(data), StringDecoder2.dbHelper(new byte[]{}, 227));
                    if (!TextUtils.isEmpty(providers) && !providers.equals(StringDecryptorB.cacheMap(new byte[]{}, 213))) {
                        return;
                    }

                }
            }
            // Reached when any level was empty or the innermost value equalled the fixed string.
            problems.add(StringDecryptorB.cacheMap(new byte[]{}, 101));

        } catch (IOException e) {
            // An IOException becomes a problem only if the file could not be opened; a read error
            // after opening is only logged.
            Logger.error(StringDecoder2.dbHelper(new byte[]{}, 201), StringDecoder2.dbHelper(new byte[]{}, 68), e);
            // 文件未能打开
            if (inputStream == null) {
                problems.add(StringDecoder2.dbHelper(new byte[]{}, 226));
            }
        } catch (JSONException e) {
            // Malformed JSON at any level is logged without recording a problem.
            Logger.error(StringDecryptorB.cacheMap(new byte[]{}, 4), StringDecoder2.dbHelper(new byte[]{}, 216), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    // 忽略关闭异常
                }
            }
        }
    }

    // 检查清单数据列出的资源是否存在于应用中
    private void checkResourceIdentifiers(ManifestData manifestFromServer) {
        // The reference lists resources that must not exist in the app. Resources.getIdentifier
        // returns 0 when no match exists, so any positive id means the resource is present and
        // gets reported. Each of the three loops passes its own resource type string.
        ArrayList<String> strings = manifestFromServer.getStringResources();
        ArrayList<String> drawables = manifestFromServer.getDrawableResources();
        ArrayList<String> layouts = manifestFromServer.getLayoutResources();
        for (String sr : strings) {
            Resources resources = appContext.getResources();
            String pkName = appContext.getPackageName();
            int id = resources.getIdentifier(sr, StringDecoder2.dbHelper(new byte[]{}, 121), pkName);
            if (id > 0) {
                problems.add(StringDecoder2.dbHelper(new byte[]{}, 112) + sr);
            }
        }
        for (String sr : drawables) {
            Resources resources = appContext.getResources();
            String pkName = appContext.getPackageName();
            int id = resources.getIdentifier(sr, StringDecryptorB.cacheMap(new byte[]{}, 162), pkName);
            if (id > 0) {
                problems.add(StringDecoder2.dbHelper(new byte[]{}, 156) + sr);
            }
        }
        for (String sr : layouts) {
            Resources resources = appContext.getResources();
            String pkName = appContext.getPackageName();
            int id = resources.getIdentifier(sr, StringDecoder2.dbHelper(new byte[]{}, 194), pkName);
            if (id > 0) {
                problems.add(StringDecryptorB.cacheMap(new byte[]{}, 59) + sr);
            }
        }

    }

    /**
     * 针对已修改的activity的ie对比activity
     */
    private void checkIntentFilters(ManifestData manifestFromServer, InstalledManifest appInfo) {
        // Every activity the reference expects to be declared must exist in the installed manifest
        // map. If it exists but its theme differs, only the theme is reported; if the themes
        // match, its intent filters are compared. Activities the reference marks as removed are
        // reported if they are still declared.
        ArrayList<ActivityComponent> writtenActivities = manifestFromServer.getActivities();
        ArrayList<ActivityComponent> removedActivities = manifestFromServer.getRemovedActivities();
        Map manifestActivities = appInfo.getManifestActivityMap();
        // 分析新增的和已修改的ActivitiesList
        for (ActivityComponent writtenActivity : writtenActivities) {
            String writtenName = writtenActivity.getName();
            ActivityComponent manifestActivity = (ActivityComponent) manifestActivities.get(writtenName);
            if (manifestActivity == null) {
                problems.add(StringDecryptorB.cacheMap(new byte[]{}, 31) + writtenName);
            } else {
                // Themes are compared with !=, and on a mismatch the filters of that activity are
                // not compared at all.
                if (writtenActivity.getTheme() != manifestActivity.getTheme()) {
                    problems.add(StringDecoder2.dbHelper(new byte[]{}, 96) + writtenName);
                } else {
                    compareFilterLists(writtenActivity.getIntentFilters(), manifestActivity.getIntentFilters(), writtenName);
                }
            }
        }
        for (ActivityComponent removedActivity : removedActivities) {
            String removedName = removedActivity.getName();
            ActivityComponent clientActivity = (ActivityComponent) manifestActivities.get(removedName);
            if (clientActivity != null) {
                problems.add(StringDecryptorB.cacheMap(new byte[]{}, 205) + removedName);
            }
        }
    }

    /**
     * Builds two leftover lists: reference filters with no overlapping local filter, and local
     * filters that overlap no reference filter. If either list is non-empty, one problem is added
     * for the activity. Example: reference [A], local [A2, B], where A overlaps A2 only, leaves
     * written [] and manifest [B], so the activity is reported. When both lists are empty the
     * activity passes.
     */
    private void compareFilterLists(ArrayList<IntentFilter> writtenActivity, ArrayList<IntentFilter> manifestActivity, String queryName) {
        ArrayList<IntentFilter> modifiedManifestFilters = new ArrayList<IntentFilter>();
        ArrayList<IntentFilter> modifiedWrittenFilters = new ArrayList<IntentFilter>();
        int serverSize = writtenActivity.size();
        int clientSize = manifestActivity.size();
        // 没有ie
        if (serverSize == 0) {
            // With no reference filters, every local filter is a leftover, so the activity passes
            // only if it declares none either.
            modifiedManifestFilters.addAll(manifestActivity);
        } else {
            // 服务器有，本地没有
            modifiedWrittenFilters.addAll(writtenActivity);
            if (clientSize != 0) {
                modifiedManifestFilters.addAll(manifestActivity);
                // 因为都有声明所以才会走到这里
                boolean manifestHasMatchingFilter;
                for (int i = 0; i < serverSize; i++) {
                    IntentFilter originalWrittenFilter = writtenActivity.get(i);
                    manifestHasMatchingFilter = false;
                    for (int j = 0; j < clientSize; j++) {
                        IntentFilter originalManifestFilter = manifestActivity.get(j);
                        // 找寻本地那个ie 和服务器这个filter 接近
                        if (filtersOverlap(originalWrittenFilter, originalManifestFilter)) {
                            manifestHasMatchingFilter = true;
                            // 把接近的移除，在清单中
                            modifiedManifestFilters.remove(originalManifestFilter);
                        }
                    }
                    if (manifestHasMatchingFilter) {
                        // 找到匹配后移除服务器下发的这个ie
                        modifiedWrittenFilters.remove(originalWrittenFilter);
                    }
                }

            }
        }

        if (modifiedManifestFilters.size() > 0 || modifiedWrittenFilters.size() > 0) {
            problems.add(StringDecoder2.dbHelper(new byte[]{}, 188) + queryName);
        }
    }

    /**
     * Two filters overlap only when all five parts match in this order: actions, categories, data
     * schemes, authority hosts and data paths. The first part that differs returns false without
     * checking the rest.
     */
    private boolean filtersOverlap(IntentFilter filterA, IntentFilter filterB) {
        if (!matchFilterPart(filterA, filterB, 0)) {
            return false;
        }
        if (!matchFilterPart(filterA, filterB, 1)) {
            return false;
        }
        if (!matchFilterPart(filterA, filterB, 2)) {
            return false;
        }
        if (!matchFilterPart(filterA, filterB, 3)) {
            return false;
        }
        if (!matchFilterPart(filterA, filterB, 4)) {
            return false;
        }
        return true;
    }

    /**
     * partIndex selects the part: 0 actions, 1 categories, 2 schemes, 3 authority hosts, 4 path
     * strings. Ports and path pattern types are never compared. An index outside 0 to 4 leaves
     * both counts at 0 and returns true.
     */
    private boolean matchFilterPart(IntentFilter filterA, IntentFilter filterB, int partIndex) {
        String valueA = "";
        String valueB = "";
        int aCount = 0;
        int bCount = 0;

        if (partIndex == 0) {
            aCount = filterA.countActions();
            bCount = filterB.countActions();
        } else if (partIndex == 1) {
            aCount = filterA.countCategories();
            bCount = filterB.countCategories();
        } else if (partIndex == 2) {
            aCount = filterA.countDataSchemes();
            bCount = filterB.countDataSchemes();
        } else if (partIndex == 3) {
            aCount = filterA.countDataAuthorities();
            bCount = filterB.countDataAuthorities();
        } else if (partIndex == 4) {
            aCount = filterA.countDataPaths();
            bCount = filterB.countDataPaths();
        }
        // ie 声明的个数不一样
        if (aCount != bCount) {
            return false;
        }
        // 这组ie 个数一样
        for (int i = 0; i < aCount; i++) {
            boolean hasMatch = false;
            for (int j = 0; j < bCount; j++) {
                if (partIndex == 0) {
                    valueA = filterA.getAction(i);
                    valueB = filterB.getAction(j);
                } else if (partIndex == 1) {
                    valueA = filterA.getCategory(i);
                    valueB = filterB.getCategory(j);
                } else if (partIndex == 2) {
                    valueA = filterA.getDataScheme(i);
                    valueB = filterB.getDataScheme(j);
                } else if (partIndex == 3) {
                    valueA = filterA.getDataAuthority(i).getHost();
                    valueB = filterB.getDataAuthority(j).getHost();
                } else if (partIndex == 4) {
                    valueA = filterA.getDataPath(i).getPath();
                    valueB = filterB.getDataPath(j).getPath();
                }

                if (valueA.equals(valueB)) {
                    hasMatch = true;
                }
            }
            // 没有找到相同的值
            if (!hasMatch) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the whole stream in 4096-byte chunks until read returns -1. An empty stream yields an
     * empty array, not null. The stream is left open; the caller closes it.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        int nRead;
        byte[] data = new byte[4096];

        while ((nRead = inputStream.read(data)) != -1) {
            buffer.write(data, 0, nRead);
        }

        return buffer.toByteArray();
    }

    @Override
    public Void doInBackground(Void... params) {
        InputStream inputStream = null;
        try {
            try {
                // AssetManager.open throws rather than returning null on failure. The exception is
                // logged here, and the null check below turns it into a problem.
                inputStream = appContext.getAssets().open(StringDecryptorB.cacheMap(new byte[]{}, 79));
            } catch (IOException e) {
                Logger.error(StringDecoder2.dbHelper(new byte[]{}, 201), StringDecoder2.dbHelper(new byte[]{}, 239), e);
            }
            if (inputStream == null) {
                problems.add(StringDecryptorB.cacheMap(new byte[]{}, 139));
                return null;
            }

            byte[] manifestData = null;
            try {
                manifestData = readStream(inputStream);
            } catch (IOException e) {
                Logger.error(StringDecryptorB.cacheMap(new byte[]{}, 138), StringDecryptorB.cacheMap(new byte[]{}, 70), e);
            }
            // Reached only when readStream threw an exception.
            if (manifestData == null) {
                Logger.error(StringDecoder2.dbHelper(new byte[]{}, 16), StringDecoder2.dbHelper(new byte[]{}, 253));
                return null;
            }
            // The bytes already read are wrapped in a new stream, so the parser does not depend on
            // the asset stream, which the finally block closes.
            ByteArrayInputStream byteInputStream = new ByteArrayInputStream(manifestData);
            // 解析读取到的清单数据
            ManifestData manifestFromServer = ManifestParser.parse(appContext, byteInputStream);
            // A null parse result or a null installed manifest records a problem and skips every
            // check, since all the checks need one or both of them.
            if (manifestFromServer == null) {
                problems.add(StringDecryptorB.cacheMap(new byte[]{}, 170));
                return null;
            }
            InstalledManifest appInfo = ManifestReader.loadManifest(appContext);
            if (appInfo == null) {
                problems.add(StringDecryptorB.cacheMap(new byte[]{}, 18));
                return null;

            }
            // 处理出错的和有疑问的声明
            checkIntentFilters(manifestFromServer, appInfo);
            checkServices(manifestFromServer, appInfo);
            checkActivities(manifestFromServer, appInfo);
            checkRequiredServices(manifestFromServer, appInfo);
            checkBundleValues(manifestFromServer, appInfo);

            // These last two checks use only the context and the reference data, not appInfo.
            checkOutwardConfig();
            checkResourceIdentifiers(manifestFromServer);

            return null;
        } finally {
            // Runs on every return path, including the early returns above, so the asset stream is
            // always closed once it has been opened.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    // 忽略关闭异常
                }
            }
        }
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // Runs on the main thread after doInBackground, so the problems list is complete when it
        // is read here.
        super.onPostExecute(aVoid);
        StringBuilder builder = new StringBuilder();
        for (String problem : problems) {
            // Each message is followed by the same separator string before the messages are
            // joined.
            builder.append(problem + StringDecryptorB.cacheMap(new byte[]{}, 38));
        }
        if (TextUtils.isEmpty(builder.toString())) {
            // When there are no problems, a placeholder text is appended so the logged line is not
            // blank; this placeholder does not trigger the exception below.
            builder.append(StringDecoder2.dbHelper(new byte[]{}, 30));
        }

        String errorStr = StringDecoder2.dbHelper(new byte[]{}, 156) + builder.toString() + StringDecryptorB.cacheMap(new byte[]{}, 70);
        Logger.info(StringDecryptorB.cacheMap(new byte[]{}, 161), errorStr);
        // The decision rests on the problems list itself rather than on the builder, whose text
        // may hold only the placeholder.
        if (!problems.isEmpty()) {
            // The exception propagates out of onPostExecute on the main thread, so any recorded
            // mismatch ends the check with this error.
            throw new IllegalArgumentException(StringDecoder2.dbHelper(new byte[]{}, 118) + builder.toString() + StringDecoder2.dbHelper(new byte[]{}, 248));
        }

    }
}
