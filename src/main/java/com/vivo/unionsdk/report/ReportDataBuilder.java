/*
 * Fills a report map with device identifiers, a stored UUID, timestamps, a token, app and plugin
 * names, version data and an optional channel code, then posts it. The singleton keeps the
 * application context, the cached UUID and a Handler on its own thread. fillReportParams reaches
 * the UUID through getInstance, so the singleton is created on first use even without init. The
 * URL depends on whether the app type is 0.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.data.CallbackParams;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.DeviceStore;
import com.vivo.unionsdk.channel.ChannelInfoCache;
import com.vivo.unionsdk.net.HttpRequest;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.DeviceIds;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import ServiceLocator.obfuscation.strings.decode.runtime.StringDecoder2;
import ServiceLocator.obfuscation.strings.decode.runtime.StringDecryptorB;

public class ReportDataBuilder {
   private static ReportDataBuilder sInstance;
   private Context context;
   private Handler handler;
   private String uuid;

   /**
    * The thread must be started before getLooper, which returns null for an unstarted
    * HandlerThread.
    */
   private ReportDataBuilder(Context context) {
      this.context = context;
      HandlerThread thread = new HandlerThread(StringDecoder2.dbHelper(new byte[]{}, 92));
      thread.start();
      this.handler = new Handler(thread.getLooper());
   }

   /**
    * Tries the in-memory value, then the one saved in DeviceStore, and only then generates a
    * random UUID and saves it, so later calls reuse it.
    */
   private String getUuid() {
      if (TextUtils.isEmpty(this.uuid)) {
         this.uuid = DeviceStore.getInstance(this.context).getUuid();
         if (TextUtils.isEmpty(this.uuid)) {
            this.uuid = UUID.randomUUID().toString();
            DeviceStore.getInstance(this.context).setUuid(this.uuid);
         }
      }

      return this.uuid;
   }

   /**
    * When displayName is empty it comes from the plugin registered under packageName, which also
    * replaces pluginPackageName. With no such plugin, the registry's package name is used and
    * pluginPackageName stays as passed.
    */
   private static void fillReportParams(HashMap map, Context context, int type, String packageName, String displayName, String pluginPackageName, boolean withChannel) {
      HashMap params = map;
      if (map == null) {
         params = new HashMap();
      }

      if (TextUtils.isEmpty(displayName)) {
         CallbackParams plugin = PluginRegistry.getInstance().getPluginByAlias(packageName);
         if (plugin != null) {
            displayName = plugin.getDisplayName();
            pluginPackageName = plugin.getPackageName();
         } else {
            displayName = PluginRegistry.getInstance().getPackageName();
         }
      }

      addDeviceIdentifiers(params, context);
      String value = DeviceIds.getSecondaryId();
      params.put(StringDecoder2.dbHelper(new byte[]{}, 18), value);
      value = DeviceIds.getPrimaryId();
      params.put(StringDecoder2.dbHelper(new byte[]{}, 112), value);
      value = getInstance(context).getUuid();
      params.put(StringDecryptorB.cacheMap(new byte[]{}, 215), value);
      value = String.valueOf(System.currentTimeMillis());
      params.put(StringDecryptorB.cacheMap(new byte[]{}, 214), value);
      value = StringDecoder2.dbHelper(new byte[]{}, 19);

      // A failure while formatting the date is logged instead of aborting, and the remaining
      // fields are still added.
      try {
         params.put(value, String.valueOf(new Date(System.currentTimeMillis())));
      } catch (Throwable e) {
         String message = e.toString();
         Logger.error(StringDecryptorB.cacheMap(new byte[]{}, 219), message);
      }

      value = CommonUtils.getDefaultToken(context);
      params.put(StringDecryptorB.cacheMap(new byte[]{}, 211), value);
      value = String.valueOf(type);
      params.put(StringDecoder2.dbHelper(new byte[]{}, 21), value);
      params.put(StringDecryptorB.cacheMap(new byte[]{}, 113), packageName);
      params.put(StringDecoder2.dbHelper(new byte[]{}, 0), StringDecoder2.dbHelper(new byte[]{}, 248));
      params.put(StringDecryptorB.cacheMap(new byte[]{}, 84), displayName);
      params.put(StringDecoder2.dbHelper(new byte[]{}, 13), pluginPackageName);
      value = "" + CommonUtils.getInstalledVersionCode(context, StringDecoder2.dbHelper(new byte[]{}, 166));
      params.put(StringDecoder2.dbHelper(new byte[]{}, 183), value);
      value = String.valueOf(Build.VERSION.SDK_INT);
      params.put(StringDecryptorB.cacheMap(new byte[]{}, 249), value);
      if (withChannel) {
         value = ChannelInfoCache.getInstance().getChannelCode();
         params.put(StringDecoder2.dbHelper(new byte[]{}, 230), value);
      }

   }

   /**
    * Synchronized so concurrent first calls create one instance. Only the first caller's
    * application context is kept; later context arguments are ignored.
    */
   public static synchronized ReportDataBuilder getInstance(Context context) {
      if (sInstance == null) {
         sInstance = new ReportDataBuilder(context.getApplicationContext());
      }

      return sInstance;
   }

   /**
    * On API 28 and above, adds the three ids from DeviceIds.fetchIds, or empty strings under three
    * keys when it returns null. Older versions skip this step. The extra id is added only for a
    * non-null context whose default preferences hold the flag as true; the flag defaults to false.
    */
   public static void addDeviceIdentifiers(HashMap map, Context context) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         MiitHelper.DeviceIds info = DeviceIds.fetchIds(context);
         if (info != null) {
            String id = info.getPrimaryId();
            map.put(StringDecryptorB.cacheMap(new byte[]{}, 60), id);
            id = info.getSecondaryId();
            map.put(StringDecoder2.dbHelper(new byte[]{}, 156), id);
            id = info.getThirdId();
            map.put(StringDecoder2.dbHelper(new byte[]{}, 133), id);
         } else {
            map.put(StringDecoder2.dbHelper(new byte[]{}, 191), "");
            map.put(StringDecryptorB.cacheMap(new byte[]{}, 95), "");
            map.put(StringDecoder2.dbHelper(new byte[]{}, 197), "");
         }
      }

      if (context != null) {
         if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecryptorB.cacheMap(new byte[]{}, 140), false)) {
            String id = DeviceIds.getThirdId(context);
            map.put(StringDecryptorB.cacheMap(new byte[]{}, 228), id);
         }
      }

   }

   /**
    * A null map is replaced before filling, so the filled map is the one sent. Type 0 selects one
    * URL and any other type the second. No callback or parser is passed, so the response is not
    * examined.
    */
   public static void report(HashMap map, Context context, int type, String packageName, String displayName, String pluginPackageName, boolean withChannel) {
      if (map == null) {
         map = new HashMap();
      }
      fillReportParams(map, context, type, packageName, displayName, pluginPackageName, withChannel);
      String url;
      if (type == 0) {
         url = StringDecoder2.dbHelper(new byte[]{}, 215);
      } else {
         url = StringDecoder2.dbHelper(new byte[]{}, 212);
      }

      HttpRequest.send(url, map, null, null);
   }

   /**
    * Returns the handler bound to the thread started in the constructor.
    */
   public Handler getHandler() {
      return this.handler;
   }
}
