/*
 * Builds and sends analytics reports about payments and SDK events through static helpers, holding
 * no state of its own. reportPayInfo assembles device identifiers and order fields itself and
 * posts them to AppConfig.baseUrl with a callback and parser. The other entry points all end in
 * ReportDataBuilder.report: they number their values into a map, resolve package and plugin names,
 * and hand the map on.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.data.CallbackParams;
import com.vivo.sdkplugin.data.PluginRegistry;
import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.channel.ChannelInfoCache;
import com.vivo.unionsdk.pay2.SdkManager;
import com.vivo.unionsdk.net.HttpRequest;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.DeviceIds;
import com.vivo.unionsdk.utils.NetworkUtils;

import java.util.HashMap;

import ServiceLocator.obfuscation.strings.decode.runtime.StringDecoder2;
import ServiceLocator.obfuscation.strings.decode.runtime.StringDecryptorB;

public class PayReporter {
   /**
    * Sends an event whose five numbered extras are the host app's version name, a status chosen by
    * secure, the message, the network name and the local IP. If the version name lookup throws,
    * nothing is sent.
    */
   private static void sendSafeReport(Context context, boolean secure, String message) {
      String event = StringDecryptorB.cacheMap(new byte[]{}, 150);
      String versionName;

      // Reporting failures are ignored.
      try {
         versionName = CommonUtils.getInstalledVersionName(context, context.getPackageName());
      } catch (Exception e) {
         return;
      }

      String status;
      if (secure) {
         status = StringDecoder2.dbHelper(new byte[]{}, 172);
      } else {
         status = StringDecoder2.dbHelper(new byte[]{}, 217);
      }

      try {
         reportWithExtras(context, event, versionName, status, message, NetworkUtils.getNetworkName(context), NetworkUtils.getLocalIpAddress());
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Creating the ReportDataBuilder singleton here starts its background thread and binds it to
    * the application context before the first report.
    */
   public static void init(Context context) {
      ReportDataBuilder.getInstance(context);
   }

   public static void logEvent(Context context, String message) {
   }

   /**
    * Transaction and CP order numbers are added only when non-empty, so an order with neither
    * still sends device ids, app id and channel code. Only this report attaches a ReportCallback
    * and ReportResponseParser.
    */
   public static void reportPayInfo(Context context, VivoPayInfo info) {
      HashMap params = new HashMap();
      ReportDataBuilder.addDeviceIdentifiers(params, context);
      String secondaryId = DeviceIds.getSecondaryId();
      params.put(StringDecryptorB.cacheMap(new byte[]{}, 145), secondaryId);
      params.put(StringDecryptorB.cacheMap(new byte[]{}, 9), StringDecryptorB.cacheMap(new byte[]{}, 164));
      String value = DeviceIds.getPrimaryId();
      params.put(StringDecryptorB.cacheMap(new byte[]{}, 31), value);
      value = info.getAppId();
      params.put(StringDecryptorB.cacheMap(new byte[]{}, 181), value);

      if (!TextUtils.isEmpty(info.getTransNo())) {
         String transNo = info.getTransNo();
         params.put(StringDecryptorB.cacheMap(new byte[]{}, 36), transNo);
      }

      if (!TextUtils.isEmpty(info.getCpOrderNo())) {
         String cpOrderNo = info.getCpOrderNo();
         params.put(StringDecoder2.dbHelper(new byte[]{}, 221), cpOrderNo);
      }

      value = ChannelInfoCache.getInstance().getChannelCode();
      params.put(StringDecoder2.dbHelper(new byte[]{}, 68), value);
      params.put(StringDecoder2.dbHelper(new byte[]{}, 6), StringDecoder2.dbHelper(new byte[]{}, 14));
      HttpRequest.send(AppConfig.baseUrl, params, new ReportCallback(context), new ReportResponseParser());
   }

   public static void reportSecure(Context context, boolean secure, String message) {
      sendSafeReport(context, secure, message);
   }

   /**
    * Does nothing unless event is non-empty and context is non-null. Each extra goes under a fixed
    * prefix plus its 1-based position: with extras "a","b", prefix+1 holds "a" and prefix+2 holds
    * "b". Zero extras add no keys.
    */
   public static void reportWithExtras(Context context, String event, String... extras) {
      if (!TextUtils.isEmpty(event)) {
         if (context != null) {
            HashMap params = new HashMap();
            params.put(StringDecoder2.dbHelper(new byte[]{}, 243), event);

            for (int index = 1, count = extras.length; index <= count; ++index) {
               String key = StringDecryptorB.cacheMap(new byte[]{}, 95) + index;
               params.put(key, extras[index - 1]);
            }

            addPackageInfo(params, context);
         }
      }
   }

   public static void reportWithSign(HashMap map, Context context, int type, String packageName, String displayName, String pluginPackageName) {
      reportFull(map, context, type, packageName, displayName, pluginPackageName, true);
   }

   /**
    * Takes display and plugin package names from the plugin registered under the app's own package
    * name, or leaves both null. In that case fillReportParams repeats the lookup and falls back to
    * the registry's package name.
    */
   public static void addPackageInfo(HashMap map, Context context) {
      String packageName = context.getPackageName();
      CallbackParams plugin = PluginRegistry.getInstance().getPluginByAlias(packageName);
      String displayName;
      String pluginPackageName;
      if (plugin != null) {
         displayName = plugin.getDisplayName();
         pluginPackageName = plugin.getPackageName();
      } else {
         displayName = null;
         pluginPackageName = null;
      }

      int type = SdkManager.getAppType(context, packageName);
      reportFull(map, context, type, packageName, displayName, pluginPackageName, true);
   }

   public static void reportWithDefaults(HashMap map, Context context, int type, String packageName, String displayName) {
      reportWithFlag(map, context, type, packageName, displayName, true);
   }

   public static void reportFull(HashMap map, Context context, int type, String packageName, String displayName, String pluginPackageName, boolean withChannel) {
      ReportDataBuilder.report(map, context, type, packageName, displayName, pluginPackageName, withChannel);
   }

   public static void reportWithFlag(HashMap map, Context context, int type, String packageName, String displayName, boolean withChannel) {
      ReportDataBuilder.report(map, context, type, packageName, displayName, null, withChannel);
   }
}
