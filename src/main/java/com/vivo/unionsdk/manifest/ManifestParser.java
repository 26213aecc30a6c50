/*
 * Reads an XML stream event by event with a pull parser and records selected start tags into a
 * ManifestData through its add methods. Component tags create ActivityComponent or ComponentInfo
 * objects. The most recent one is carried between loop iterations, so a later filter tag can
 * attach a new IntentFilter to it, and the action, category and data tags that follow fill that
 * filter. Several tags are recorded only when a boolean attribute parses to false, with true
 * passed as the default. An exception stops the loop but still returns what was gathered, and the
 * stream is closed in every case.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import obfuscator.strings.runtime.decoder.impl.StringDecoder2;
import obfuscator.strings.runtime.decoder.impl.StringDecryptorB;

public class ManifestParser {
    /**
     * Returns null only for a null stream. Otherwise it returns a ManifestData, possibly partly
     * filled, and closes the stream before returning.
     */
    public static ManifestData parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ManifestData manifestData = new ManifestData();
        // Only the filter tag sets this, and the action, category and data branches write into it.
        // Those tags must therefore follow a filter tag; otherwise the call throws and the catch
        // below ends the parse early.
        IntentFilter intentFilter = null;
        // Holds the last component created. It is copied into componentInfo at the top of each
        // pass and back after next(), so it survives end tags and text events until another
        // component tag replaces it.
        ComponentInfo componentInfo2 = null;
        try {
            try {
                XmlPullParser newPullParser = Xml.newPullParser();
                // The second argument is the input encoding passed to setInput.
                newPullParser.setInput(inputStream, StringDecryptorB.cacheMap(new byte[0], 21));
                int eventType = newPullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String name = newPullParser.getName();
                    int i = 0;
                    // the component that following intent filters attach to
                    ComponentInfo componentInfo = componentInfo2;
                    // Only start tags are inspected, and in the else-if chain the first matching
                    // tag name wins.
                    if (eventType == XmlPullParser.START_TAG) {
                        if (StringDecryptorB.cacheMap(new byte[0], 56).equals(name)) {
                            String attributeValue = newPullParser.getAttributeValue(null, StringDecryptorB.cacheMap(new byte[0], 225));
                            // In a non-empty name, each occurrence of a fixed marker is replaced
                            // by the running app's package name. An empty or null name is kept as
                            // it is.
                            componentInfo = !TextUtils.isEmpty(attributeValue) ? new ActivityComponent(attributeValue.replace(StringDecryptorB.cacheMap(new byte[0], 191), context.getPackageName())) : new ActivityComponent(attributeValue);
                            // True is passed as the default, so only a value parsed as false makes
                            // this an alias, and an alias gets no theme. Every other case goes to
                            // addActivity.
                            if (!CommonUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, StringDecoder2.dbHelper(new byte[0], 1)), true)) {
                                manifestData.addActivityAlias((ActivityComponent) componentInfo);
                            } else {
                                manifestData.addActivity((ActivityComponent) componentInfo);
                                String attributeValue2 = newPullParser.getAttributeValue(null, StringDecryptorB.cacheMap(new byte[0], 134));
                                if (!TextUtils.isEmpty(attributeValue2)) {
                                    // Keeps the text after the last separator. If the separator is
                                    // absent, lastIndexOf gives -1, so the start index is 0 and
                                    // the whole value is kept. A value ending in the separator
                                    // yields an empty string and leaves the theme id at 0.
                                    String substring = attributeValue2.substring(attributeValue2.lastIndexOf(StringDecryptorB.cacheMap(new byte[0], 130)) + 1, attributeValue2.length());
                                    if (!TextUtils.isEmpty(substring)) {
                                        // getIdentifier returns 0 when no resource matches, so
                                        // setTheme then receives 0, the same as when no attribute
                                        // is given.
                                        i = context.getResources().getIdentifier(substring, StringDecryptorB.cacheMap(new byte[0], 244), StringDecoder2.dbHelper(new byte[0], 238));
                                    }
                                }
                                ((ActivityComponent) componentInfo).setTheme(i);
                            }
                        } else if (StringDecryptorB.cacheMap(new byte[0], 52).equals(name)) {
                            // This component becomes current for later filter tags even when it is
                            // not added to the legacy list.
                            componentInfo = new ActivityComponent(newPullParser.getAttributeValue(null, StringDecryptorB.cacheMap(new byte[0], 62)));
                            if (!CommonUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, StringDecoder2.dbHelper(new byte[0], 100)), true)) {
                                manifestData.addLegacyActivity((ActivityComponent) componentInfo);
                            }
                        } else if (StringDecryptorB.cacheMap(new byte[0], 180).equals(name)) {
                            // As in the legacy branch, the service is stored only when the
                            // attribute parses to false, but it still becomes the current
                            // component.
                            componentInfo = new ComponentInfo(newPullParser.getAttributeValue(null, StringDecoder2.dbHelper(new byte[0], 63)));
                            if (!CommonUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, StringDecryptorB.cacheMap(new byte[0], 106)), true)) {
                                manifestData.addService(componentInfo);
                            }
                        } else if (StringDecoder2.dbHelper(new byte[0], 170).equals(name)) {
                            intentFilter = new IntentFilter();
                            // The filter is attached only when the current component is an
                            // ActivityComponent. After a plain ComponentInfo, the filter is still
                            // filled by the following tags but is kept nowhere.
                            if (componentInfo2 instanceof ActivityComponent) {
                                ((ActivityComponent) componentInfo2).addIntentFilter(intentFilter);
                            }
                        } else if (StringDecryptorB.cacheMap(new byte[0], 63).equals(name)) {
                            intentFilter.addAction(newPullParser.getAttributeValue(null, StringDecryptorB.cacheMap(new byte[0], 174)));
                        } else if (StringDecryptorB.cacheMap(new byte[0], 116).equals(name)) {
                            intentFilter.addCategory(newPullParser.getAttributeValue(null, StringDecryptorB.cacheMap(new byte[0], 243)));
                        } else if (StringDecryptorB.cacheMap(new byte[0], 85).equals(name)) {
                            String attributeValue3 = newPullParser.getAttributeValue(null, StringDecoder2.dbHelper(new byte[0], 33));
                            if (!TextUtils.isEmpty(attributeValue3)) {
                                // As with the component name, the scheme has the marker replaced
                                // by the package name. Each of the three attributes is optional
                                // and applied independently.
                                intentFilter.addDataScheme(attributeValue3.replace(StringDecryptorB.cacheMap(new byte[0], 36), context.getPackageName()));
                            }
                            String attributeValue4 = newPullParser.getAttributeValue(null, StringDecoder2.dbHelper(new byte[0], 152));
                            if (!TextUtils.isEmpty(attributeValue4)) {
                                // A null port adds the authority with no port.
                                intentFilter.addDataAuthority(attributeValue4, null);
                            }
                            String attributeValue5 = newPullParser.getAttributeValue(null, StringDecryptorB.cacheMap(new byte[0], 235));
                            if (!TextUtils.isEmpty(attributeValue5)) {
                                // PATTERN_LITERAL makes the path match only exactly, not as a
                                // prefix or glob.
                                intentFilter.addDataPath(attributeValue5, PatternMatcher.PATTERN_LITERAL);
                            }
                        } else if (StringDecryptorB.cacheMap(new byte[0], 174).equals(name)) {
                            componentInfo = new ComponentInfo(newPullParser.getAttributeValue(null, StringDecoder2.dbHelper(new byte[0], 168)));
                            // Receivers are added unconditionally, unlike services and legacy
                            // activities.
                            manifestData.addReceiver(componentInfo);
                        } else if (StringDecryptorB.cacheMap(new byte[0], 25).equals(name)) {
                            String attributeValue6 = newPullParser.getAttributeValue(null, StringDecoder2.dbHelper(new byte[0], 236));
                            String attributeValue7 = newPullParser.getAttributeValue(null, StringDecryptorB.cacheMap(new byte[0], 9));
                            // When the name equals one fixed value, its given value is replaced by
                            // a fixed string before the item is stored.
                            if (StringDecryptorB.cacheMap(new byte[0], 177).equals(attributeValue6)) {
                                attributeValue7 = StringDecryptorB.cacheMap(new byte[0], 73);
                            }
                            MetaDataItem metaDataItem = new MetaDataItem(attributeValue6, attributeValue7);
                            manifestData.addMetaData(metaDataItem);
                        } else if (StringDecryptorB.cacheMap(new byte[0], 9).equals(name)) {
                            // Permission, uses-permission and library entries follow the same
                            // rule: each is stored only when its boolean attribute parses to
                            // false.
                            if (!CommonUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, StringDecryptorB.cacheMap(new byte[0], 164)), true)) {
                                manifestData.addPermission(newPullParser.getAttributeValue(null, StringDecoder2.dbHelper(new byte[0], 142)));
                            }
                        } else if (StringDecryptorB.cacheMap(new byte[0], 3).equals(name)) {
                            if (!CommonUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, StringDecoder2.dbHelper(new byte[0], 223)), true)) {
                                manifestData.addUsesPermission(newPullParser.getAttributeValue(null, StringDecoder2.dbHelper(new byte[0], 109)));
                            }
                        } else if (StringDecryptorB.cacheMap(new byte[0], 79).equals(name) && !CommonUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, StringDecoder2.dbHelper(new byte[0], 84)), true)) {
                            manifestData.addLibrary(newPullParser.getAttributeValue(null, StringDecoder2.dbHelper(new byte[0], 235)));
                        }
                    }
                    // Advancing before copying componentInfo back means the carried component
                    // applies to the next event, whatever its type.
                    eventType = newPullParser.next();
                    componentInfo2 = componentInfo;
                }
                return manifestData;
            } catch (Exception e) {
                // Any exception from parsing or from a branch above is logged, and the partly
                // filled result is returned instead of being thrown.
                Logger.e(StringDecoder2.dbHelper(new byte[0], 15), StringDecoder2.dbHelper(new byte[0], 54), e);
                return manifestData;
            }
        } finally {
            try {
                // Runs after either return. A failure to close is ignored so that it cannot
                // replace the result.
                inputStream.close();
            } catch (IOException e2) {
            }
        }
    }
}
