/*
 * Looks up string configuration values for a package from two sources tried in order. The first is
 * shared preferences, which are first refreshed from a checksummed file in a config directory, and
 * the second is a JSON file whose path ends in the package name. init must supply a context first;
 * until then every lookup returns the caller's default. Source lists are created once per package
 * and kept in sourcesByPackage. Each source reads its data only on first use, so later changes on
 * disk or in preferences go unseen by the same instance.
 */
package com.vivo.ic.dm.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ServiceLocator.core.strings.codec.internal.StringDecoder;
import ServiceLocator.core.strings.codec.internal.StringDecoder2;

public class ConfigCache
{
  private static ConfigCache instance = null;
  private static final String TAG = StringDecoder2.decode(new byte[]{}, 150);
  private static final String PREFS_NAME = StringDecoder2.decode(new byte[]{}, 0);
  private static final String FILE_PREFIX = StringDecoder.decode(new byte[]{}, 236);
  private static final String CONFIG_DIR = StringDecoder2.decode(new byte[]{}, 253);
  private static final String KEY_PREFIX = StringDecoder2.decode(new byte[]{}, 192);
  private static final String VALUE_PREFIX = StringDecoder2.decode(new byte[]{}, 186);
  private static final String NULL_CONTEXT_MESSAGE = StringDecoder2.decode(new byte[]{}, 175);
  private static final String NULL_KEY = null;
  private static final String HASH_KEY = StringDecoder.decode(new byte[]{}, 48);
  private Context appContext;
  /**
   * Maps a package name to its ordered sources; built lazily and touched only inside the
   * synchronized lookup.
   */
  private Map<String, List<ConfigSource>> sourcesByPackage;
  
  /**
   * Creates the singleton on first call, taking the class lock only while the instance is still
   * null.
   */
  public static ConfigCache getInstance()
  {
    if (instance == null) {
      synchronized (ConfigCache.class)
      {
        if (instance == null) {
          instance = new ConfigCache();
        }
      }
    }
    return instance;
  }
  
  private ConfigCache() {}
  
  public static Context getContext(ConfigCache cache)
  {
    return cache.appContext;
  }
  
  public static String getTag()
  {
    return TAG;
  }
  
  public static byte[] readFile(ConfigCache cache, File file)
  {
    return cache.readFile(file);
  }
  
  public static Map parseJson(ConfigCache cache, byte[] jsonBytes)
    throws UnsupportedEncodingException, JSONException
  {
    return cache.parseJson(jsonBytes);
  }
  
  /**
   * Keeps the application context, not the given one; a null context is logged and any earlier
   * context stays.
   */
  public void init(Context context)
  {
    if (context == null)
    {
      Log.e(TAG, NULL_CONTEXT_MESSAGE);
      return;
    }
    appContext = context.getApplicationContext();
  }
  
  public String getString(String key, String defValue)
  {
    return getStringInPackage(key, defValue, StringDecoder.decode(new byte[]{}, 108));
  }
  
  public synchronized String getStringInPackage(String key, String defValue, String pkgName)
  {
    if (appContext == null)
    {
      Log.e(TAG, StringDecoder2.decode(new byte[]{}, 85));
      return defValue;
    }
    if (TextUtils.isEmpty(key))
    {
      Log.e(TAG, StringDecoder.decode(new byte[]{}, 143));
      return defValue;
    }
    // Only a null package falls back to this application's package name; an empty string is used
    // as given.
    String usePackage = pkgName == null ? appContext.getPackageName() : pkgName;
    if (sourcesByPackage == null) {
      sourcesByPackage = new HashMap();
    }
    Log.d(TAG, StringDecoder.decode(new byte[]{}, 67) + sourcesByPackage.size());
    
    List<ConfigSource> sources = sourcesByPackage.get(usePackage);
    if (sources == null)
    {
      sources = new ArrayList();
      // Preferences come before the file, so a key present in both resolves to the preferences
      // value.
      sources.add(new PrefsSource(usePackage));
      sources.add(new FileSource(usePackage));
      sourcesByPackage.put(usePackage, sources);
    }
    String result = findValue(key, sources);
    // findValue returns an empty string, never null, when nothing is found, and that maps to the
    // caller's default.
    if ((TextUtils.isEmpty(result)) || ("".equals(result))) {
      result = defValue;
    }
    return result;
  }
  
  // Asks each available source in order and returns the first non-empty value
  private String findValue(String key, List<ConfigSource> sources)
  {
    String result = null;
    for (ConfigSource source : sources) {
      // For PrefsSource this call runs the one-time file sync, so syncing happens before
      // preferences are first read.
      if (source.isAvailable())
      {
        result = source.get(key);
        if (!TextUtils.isEmpty(result)) {
          break;
        }
      }
    }
    if (TextUtils.isEmpty(result)) {
      result = "";
    }
    return result;
  }
  
  private Map<String, String> parseJson(byte[] jsonBytes)
    throws UnsupportedEncodingException, JSONException
  {
    // An unknown charset name throws UnsupportedEncodingException to the caller.
    String jsonString = new String(jsonBytes, StringDecoder2.decode(new byte[]{}, 165)).trim();
    JSONObject jo = new JSONObject(jsonString);
    // A document without the expected top-level entry yields null; both callers treat null like an
    // empty result.
    if (!jo.has(StringDecoder.decode(new byte[]{}, 123))) {
      return null;
    }
    JSONArray arr = jo.getJSONArray(StringDecoder2.decode(new byte[]{}, 126));
    Map<String, String> result = new HashMap();
    for (int i = 0; i < arr.length(); i++)
    {
      JSONObject item = arr.getJSONObject(i);
      // getString throws JSONException when an item lacks a field, aborting the whole parse rather
      // than skipping that item.
      String k = item.getString(StringDecoder.decode(new byte[]{}, 58));
      String v = item.getString(StringDecoder2.decode(new byte[]{}, 172));
      // Pairs with an empty key or value are dropped, so two items where one has an empty value
      // give a map of size one; a repeated key keeps the later value.
      if ((!TextUtils.isEmpty(k)) && (!TextUtils.isEmpty(v))) {
        result.put(k, v);
      }
    }
    return result;
  }
  
  private byte[] readFile(File file)
  {
    // Stays null unless the whole file is read, so a missing or unreadable file reaches the caller
    // as null.
    byte[] result = null;
    
    FileInputStream in = null;
    ByteArrayOutputStream byteOut = null;
    try
    {
      in = new FileInputStream(file);
      byte[] buf = new byte[1024];
      byteOut = new ByteArrayOutputStream(1024);
      int cnt = 0;
      while ((cnt = in.read(buf)) != -1) {
        byteOut.write(buf, 0, cnt);
      }
      result = byteOut.toByteArray();
    }
    catch (Exception e)
    {
      Log.e(TAG, StringDecoder.decode(new byte[]{}, 114), e);
    }
    finally
    {
      if (in != null) {
        try
        {
          in.close();
        }
        catch (IOException ec)
        {
          ec.printStackTrace();
        }
      }
      if (byteOut != null) {
        try
        {
          byteOut.close();
        }
        catch (IOException ec)
        {
          ec.printStackTrace();
        }
      }
    }
    return result;
  }
  
  public abstract class BaseSource
    implements ConfigCache.ConfigSource
  {
    public String packageName;
    
    public BaseSource(String packageName)
    {
      this.packageName = packageName;
    }
  }
  
  public interface ConfigSource
  {
    String get(String str);
    
    boolean isAvailable();
  }
  
  public class FileSource
    extends ConfigCache.BaseSource
    implements ConfigCache.ConfigSource
  {
    private Map<String, String> entries;
    
    public FileSource(String packageName)
    {
      super(packageName);
    }
    
    private void loadFile()
    {
      if (entries != null) {
        return;
      }
      // The map is created before reading, so a missing or unparsable file leaves it empty, is
      // never retried, and isAvailable then reports true.
      entries = new HashMap();
      File config = new File(StringDecoder.decode(new byte[]{}, 219) + packageName);
      byte[] fileBytes = ConfigCache.this.readFile(config);
      if (fileBytes == null)
      {
        Log.e(ConfigCache.getTag(), StringDecoder.decode(new byte[]{}, 123));
        return;
      }
      try
      {
        Map<String, String> entriesFromFile = ConfigCache.this.parseJson(fileBytes);
        if (entriesFromFile != null) {
          entries.putAll(entriesFromFile);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    
    @Override
    public boolean isAvailable()
    {
      if (entries != null) {
        return true;
      }
      File file = new File(StringDecoder.decode(new byte[]{}, 222) + packageName);
      return file.exists();
    }
    
    @Override
    public String get(String key)
    {
      loadFile();
      String value = entries.get(key);
      // Missing keys come back as an empty string, which findValue treats as not found.
      if (TextUtils.isEmpty(value)) {
        return "";
      }
      return value;
    }
  }
  
  public class PrefsSource
    extends ConfigCache.BaseSource
    implements ConfigCache.ConfigSource
  {
    private Map<String, ?> cache = null;
    private boolean loaded = false;
    
    public PrefsSource(String packageName)
    {
      super(packageName);
    }
    
    // Copies the entries of a matching config file into shared preferences once,
    // if its name prefix matches the file's CRC32 and differs from the stored one
    private void syncFromFile()
    {
      if (loaded) {
        return;
      }
      // Set first, so the sync is tried once per instance even if it returns early or throws.
      loaded = true;
      File configDir = new File(StringDecoder2.decode(new byte[]{}, 208));
      
      File config = null;
      if (configDir.exists())
      {
        File[] files = configDir.listFiles(new FileFilter()
        {
          public boolean accept(File file)
          {
            if (file == null) {
              return false;
            }
            String path = file.getPath();
            // If several file paths end in the package name, the first in listFiles order is used.
            return (!TextUtils.isEmpty(path)) && (path.endsWith(packageName));
          }
        });
        if ((files != null) && (files.length > 0)) {
          config = files[0];
        }
      }
      if ((config == null) || (!config.exists())) {
        return;
      }
      String configName = config.getName();
      int index = configName.lastIndexOf(packageName);
      // The name needs a non-empty prefix before the package name, as abc in abcpkg for package
      // pkg; a name equal to the package name gives index 0 and is skipped.
      if (index <= 0) {
        return;
      }
      try
      {
        SharedPreferences prefs = ConfigCache.getContext(ConfigCache.this).getSharedPreferences(StringDecoder.decode(new byte[]{}, 235), Context.MODE_PRIVATE);
        
        String checksumFile = configName.substring(0, index);
        // A prefix equal to the stored value for this package ends the sync without reading the
        // file.
        if (prefs.getString(StringDecoder2.decode(new byte[]{}, 109) + packageName, "").equals(checksumFile))
        {
          Log.i(ConfigCache.getTag(), StringDecoder2.decode(new byte[]{}, 255));
          return;
        }
        byte[] content = ConfigCache.this.readFile(config);
        if (content == null)
        {
          Log.e(ConfigCache.getTag(), StringDecoder.decode(new byte[]{}, 164));
          return;
        }
        CRC32 crc32 = new CRC32();
        crc32.update(content);
        
        // The content's CRC32, formatted, must equal the name prefix exactly, or nothing is
        // imported.
        String checksumStr = String.format(StringDecoder.decode(new byte[]{}, 20), new Object[] { Long.valueOf(crc32.getValue()) });
        if (!checksumFile.equals(checksumStr))
        {
          Log.e(ConfigCache.getTag(), StringDecoder.decode(new byte[]{}, 144));
          return;
        }
        Map<String, String> entries = ConfigCache.this.parseJson(content);
        if ((entries == null) || (entries.size() <= 0)) {
          return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        
        // The checksum goes into the same commit as the entries, which overwrite existing keys; a
        // failed commit is only logged.
        editor.putString(StringDecoder2.decode(new byte[]{}, 129) + packageName, checksumStr);
        for (Map.Entry<String, String> entry : entries.entrySet()) {
          editor.putString(entry.getKey(), entry.getValue());
        }
        if (!editor.commit()) {
          Log.e(ConfigCache.getTag(), StringDecoder.decode(new byte[]{}, 196));
        }
      }
      catch (Exception e)
      {
        Log.e(ConfigCache.getTag(), StringDecoder.decode(new byte[]{}, 27), e);
      }
    }
    
    @Override
    public boolean isAvailable()
    {
      syncFromFile();
      
      return true;
    }
    
    @Override
    public String get(String key)
    {
      SharedPreferences prefs = ConfigCache.getContext(ConfigCache.this).getSharedPreferences(StringDecoder2.decode(new byte[]{}, 162), Context.MODE_PRIVATE);
      // getAll is taken once per instance, so preference values written afterwards are not seen.
      if (cache == null) {
        cache = prefs.getAll();
      }
      Object cacheData = cache.get(key);
      // Missing keys and non-string values both come back as an empty string.
      return cacheData == null ? "" : (cacheData instanceof String) ? (String)cacheData : "";
    }
  }
}
