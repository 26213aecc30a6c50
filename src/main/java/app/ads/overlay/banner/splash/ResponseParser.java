/*
 * Reads an XML string with an Android pull parser and keeps the results on the instance. It
 * collects a map of child-element texts from one section, a list of split text tokens and a list
 * of attribute values taken from marked elements. A call whose input equals the last one handled
 * leaves every result as it is. Any other input clears the results and rebuilds them from scratch.
 * Callers read the public fields after calling parse, so the results are shared mutable state and
 * are not guarded for concurrent use.
 */
package app.ads.overlay.banner.splash;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.core.util.text.codec.StringDecoder;
import app.core.util.text.codec.StringDecoder2;

public class ResponseParser {
    public HashMap<String, String> fields;
    public final ArrayList<String> refs = new ArrayList<>();
    public String lastInput;
    public final ArrayList<String> tags = new ArrayList<>();

    public void parse(String input) {
        // Skip parsing when the same input was already handled
        String previous = this.lastInput;
        if (previous == null || !previous.equals(input)) {
            String name;
            // The results are reset before parsing, so nothing from earlier input survives. If
            // parsing fails partway, the partial results stay in place.
            this.fields = null;
            this.tags.clear();
            this.refs.clear();
            XmlPullParser parser = Xml.newPullParser();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(input.getBytes());
            boolean inFields = false;
            ArrayList entries = null;
            ElementEntry elementEntry = null;
            try {
                parser.setInput(byteArrayInputStream, StringDecoder2.decode(new byte[]{}, 92));
                int eventType = parser.getEventType();
                // The loop runs until event 1 (END_DOCUMENT). Event 2 is a START_TAG and event 3
                // is an END_TAG.
                while (eventType != 1) {
                    if (eventType == 2) {
                        name = parser.getName();
                        if (StringDecoder2.decode(new byte[]{}, 5).equals(name)) {
                            entries = new ArrayList();
                        } else if (StringDecoder2.decode(new byte[]{}, 213).equals(name)) {
                            entries = new ArrayList();
                        } else if (StringDecoder.decode(new byte[]{}, 46).equals(name)) {
                            entries = new ArrayList();
                        } else if (StringDecoder.decode(new byte[]{}, 109).equals(name)) {
                            entries = new ArrayList();
                        } else if (StringDecoder2.decode(new byte[]{}, 222).equals(name)) {
                            entries = new ArrayList();
                        } else if (StringDecoder2.decode(new byte[]{}, 170).equals(name)) {
                            // Copies every attribute of the element, and a later entry replaces
                            // the previous one.
                            HashMap map = new HashMap();
                            int attributeCount = parser.getAttributeCount();
                            for (int i = 0; i < attributeCount; i++) {
                                map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                            elementEntry = new ElementEntry(map);
                        } else if (StringDecoder2.decode(new byte[]{}, 214).equals(name)) {
                            // Opens the field section. A new map replaces the old one, so a second
                            // such section discards the fields gathered from the first.
                            this.fields = new HashMap<>();
                            inFields = true;
                        } else if (inFields) {
                            this.fields.put(name, parser.nextText());
                        } else if (StringDecoder.decode(new byte[]{}, 71).equals(name)) {
                            String text = parser.nextText();
                            if (text.length() > 0) {
                                String[] parts = text.split(StringDecoder.decode(new byte[]{}, 67));
                                // A split can still return no parts when the text holds only
                                // separators, because trailing empty strings are dropped.
                                if (parts.length > 0) {
                                    Collections.addAll(this.tags, parts);
                                }
                            }
                        } else if (StringDecoder2.decode(new byte[]{}, 238).equals(name)) {
                            // The attribute is looked up with a null namespace. An element that
                            // lacks the attribute adds nothing.
                            String attributeValue = parser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 66));
                            if (attributeValue != null) {
                                this.refs.add(attributeValue);
                            }
                        }
                    } else if (eventType == 3) {
                        name = parser.getName();
                        if (StringDecoder2.decode(new byte[]{}, 95).equals(name)) {
                            if (entries != null) {
                                // The entry added is the most recent one built, which is null if
                                // no matching element came first.
                                entries.add(elementEntry);
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 219).equals(name)) {
                            // Ends the field section, so later unrelated start tags are no longer
                            // stored as fields.
                            inFields = false;
                        }
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException | IOException e) {
                e.printStackTrace();
            }
            // The input is recorded even after an exception, so the same failing input is not
            // parsed again.
            this.lastInput = input;
        }
    }
}
