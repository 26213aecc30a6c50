/*
 * Reads an XML document from app-private storage, falling back to the bundled asset of the same
 * name, and parses it with a pull parser into two results: name-to-text pairs in properties and
 * ConfigItem records in items. The outer loop stores element text as a property until it meets one
 * particular tag, which switches to an inner loop that fills one ConfigItem from child elements
 * and appends it when a particular end tag closes. The lookup methods scan items in list order, so
 * load must run first; calling load again adds to the existing map and list instead of replacing
 * them.
 */
package app.pay.order;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.core.text.codec.impl.StringDecoder;
import app.core.text.codec.impl.StringDecoder2;

public class XmlConfigParser {
    /**
     * Stores trimmed text under its tag name, so a later element with the same name overwrites an
     * earlier value.
     */
    public HashMap<String, String> properties = new HashMap<String, String>();
    public List<ConfigItem> items = new ArrayList<ConfigItem>();
    /**
     * Stays null until a read succeeds, so getRawXml returns null when both the private file and
     * the asset are missing.
     */
    public String rawXml = null;

    public void load(Context context, String filename) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            String xmlContent = readFileOrAsset(context, filename);
            // A failed read returns quietly and leaves properties and items unchanged.
            if (xmlContent == null) {
                return;
            }
            rawXml = xmlContent;
            StringReader reader = new StringReader(xmlContent);
            parser.setInput(reader);
            int eventType = parser.getEventType();
            String attribute;
            ConfigItem sim = null;
            //判断当前事件是否是文档结束事件
            while (eventType != XmlPullParser.END_DOCUMENT) {

                //判断当前事件是否是标签元素开始事件
                if (eventType == XmlPullParser.START_TAG) {
                    attribute = parser.getName();
                    // The parser moves forward before the tag checks, so eventType now holds the
                    // event after the start tag (usually its text) and continue examines that
                    // event next.
                    eventType = parser.next();
                    // This tag yields no property; parsing continues with the event that follows
                    // it.
                    if (StringDecoder.decode(new byte[] {}, 120).equals(attribute)) {
                        continue;
                    }
                    // This tag opens an item: sim is cleared and control falls into the inner
                    // loop, with eventType already on the event after the opening tag.
                    if (StringDecoder.decode(new byte[] {}, 67).equals(attribute)) {
                        sim = null;
                    } else {
                        // A start tag becomes a property only when text follows it directly;
                        // whitespace-only text still counts and is stored as an empty string after
                        // trimming.
                        if (eventType == XmlPullParser.TEXT) {
                            String text = parser.getText();
                            if (text != null) {
                                text = text.trim();
                                properties.put(attribute, text);
                            }
                        }
                        continue;
                    }
                } else {
                    // Text, end tags and the start-of-document event are stepped over here.
                    eventType = parser.next();
                    continue;
                }

                //进入 parse item element-------------------------------------------------------
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        attribute = parser.getName();
                        //skip empty..
                        if (parser.next() == XmlPullParser.TEXT) {
                            String text = parser.getText();
                            if (text == null) {
                                eventType = parser.next();
                                continue;
                            }
                            text = text.trim();
                            if (sim == null) {
                                // The item is created on its first text-bearing child, so an item
                                // element with none is never added; an unknown child tag still
                                // creates it but sets no field.
                                sim = new ConfigItem();
                            }
                            if (StringDecoder2.decode(new byte[] {}, 75).equals(attribute)) {
                                // A malformed number makes parseInt or parseFloat throw, which
                                // leaves the whole load; items added before that point are kept
                                // and the rest of the document is skipped.
                                sim.setCode(Integer.parseInt(text));
                            } else if (StringDecoder.decode(new byte[] {}, 33).equals(attribute)) {
                                sim.setLevel(Integer.parseInt(text));
                            } else if (StringDecoder2.decode(new byte[] {}, 185).equals(attribute)) {
                                sim.setLabel(text);
                            } else if (StringDecoder2.decode(new byte[] {}, 72).equals(attribute)) {
                                sim.setValue(text);
                            } else if (StringDecoder2.decode(new byte[] {}, 92).equals(attribute)) {
                                sim.setRatio(Float.parseFloat(text));
                            }

                        }
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // Only an end tag with this decoded name finishes the item; break returns
                        // to the outer loop while still on that END_TAG, which the outer else
                        // branch then steps past.
                        attribute = StringDecoder.decode(new byte[] {}, 2);
                        if (attribute.equals(parser.getName())) {
                            if (sim != null) {
                                items.add(sim);
                            }
                            break;
                        }
                    }
                    eventType = parser.next();
                }
                //出 parse item element---------------------------------------------------------
            }
        } catch (Exception e) {
            // Any exception ends parsing and is only logged; fields keep whatever was filled
            // before the failure.
            String error = e.toString();
            Log.e(StringDecoder.decode(new byte[] {}, 39), error);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    //获取xml文件的内容
    public String getRawXml() {
        return rawXml;
    }

    public final String readFileOrAsset(Context context, String filename) {
        String out = null;
        try {
            //从文件中读取
            InputStream input = context.openFileInput(filename);
            // The buffer is sized by available() and filled by one read(), and the bytes are
            // turned into text with the platform default charset.
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            input.close();
            out = new String(buffer);
            return out;
        } catch (IOException e) {
            // 读取失败时改从asset中读取
        }

        try {
            //从asset中读取
            InputStream input = context.getAssets().open(filename);
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            input.close();
            out = new String(buffer);
        } catch (IOException e) {

            // If the asset also fails, the trace is printed and out stays null, so the method
            // returns null.
            e.printStackTrace();
        }

        return out;
    }


    /**
     * Returns the first item in list order whose code and level both match, or null.
     */
    public ConfigItem findByCodeAndLevel(int _code, int _level) {
        for (ConfigItem item : items) {
            if (item != null) {
                if (item.getCode() == _code) {
                    if (item.getLevel() == _level) {
                        return item;
                    }
                }
            }
        }

        return null;
    }


    /**
     * Returns the list object that the lookups scan, so a caller's changes to it affect later
     * searches.
     */
    public List<ConfigItem> getItems() {
        return items;
    }

    /**
     * Returns the first match only, so with duplicate codes the earlier item hides the later ones.
     */
    public ConfigItem findByCode(int _code) {
        for (ConfigItem item : items) {
            if (item != null && item.getCode() == _code) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns null instead of an empty list when nothing matches, so callers must check for null.
     */
    public List<ConfigItem> findAllByCode(int _code) {
        List<ConfigItem> out = null;
        for (ConfigItem item : items) {
            if (item != null && item.getCode() == _code) {
                if (out == null)
                    out = new ArrayList<ConfigItem>();
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Holds one parsed item element; a field missing from the XML keeps its default of 0 for code,
     * level and ratio, or an empty string for label and value.
     */
    public static class ConfigItem {
        public int level;
        public int code;
        public String label = "";
        public String value = "";
        public float ratio = 0f;

        public int getCode() {
            return code;
        }

        public void setCode(int _code) {
            this.code = _code;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String _msg_label) {
            this.label = _msg_label;
        }

        public void setRatio(float _ratio) {
            this.ratio = _ratio;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int _layer) {
            this.level = _layer;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String _value) {
            this.value = _value;
        }

        /**
         * Joins decoded separator strings with each field in the order code, level, label, value,
         * ratio into one line of text.
         */
        public String describe() {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder2.decode(new byte[] {}, 247)).append(code).append(StringDecoder.decode(new byte[] {}, 194))
                    .append(level)
                    .append(StringDecoder2.decode(new byte[] {}, 46))
                    .append(label)
                    .append(StringDecoder2.decode(new byte[] {}, 221))
                    .append(value)
                    .append(StringDecoder.decode(new byte[] {}, 128))
                    .append(ratio)
                    .append(StringDecoder2.decode(new byte[] {}, 96));

            return sb.toString();
        }
    }
}
