/*
 * Parses an XML string into a DOM tree and keeps, for each direct child element of the root, the
 * value of its first child node under the element's name. The factory parse returns null for empty
 * input or a parse failure. getValue falls back to a default only for names that were never
 * stored.
 */
package app.ads.overlay.banner.splash;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SimpleXmlParser {
    public final HashMap<String, String> values = new HashMap<>();

    public final boolean loadXml(String input) {
        Element xe;
        DocumentBuilderFactory dbFactoty = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities; parsers lacking these features are left as they are
        try {
            dbFactoty.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactoty.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
        }
        try {
            xe = dbFactoty.newDocumentBuilder().parse(new ByteArrayInputStream(input.getBytes())).getDocumentElement();
            if (xe != null) {
                NodeList nl = xe.getChildNodes();
                for (int i = 0; i < nl.getLength(); i++) {
                    Node n = nl.item(i);
                    if (n != null && n.getNodeType() == Node.ELEMENT_NODE) {
                        Element e = (Element) n;
                        if (e.getFirstChild() != null) {
                            // The value comes from the first child alone. If that child is an
                            // element rather than text, its node value is null, and null is
                            // stored. A repeated element name overwrites the earlier value.
                            this.values.put(e.getNodeName(), e.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            // This returns true even when the document has no root element and values stays empty.
            return true;
        } catch (ParserConfigurationException | SAXException | IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static SimpleXmlParser parse(String s) {
        // Null or empty input returns null without parsing.
        if (!TextUtils.isEmpty(s)) {
            SimpleXmlParser res = new SimpleXmlParser();
            if (res.loadXml(s)) {
                return res;
            }
        }
        return null;
    }

    public String getValue(String key, String def) {
        // Checking containsKey instead of testing for null means a name stored with a null value
        // returns null, not def.
        if (this.values.containsKey(key)) {
            return this.values.get(key);
        }
        return def;
    }
}
