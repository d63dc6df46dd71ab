/*
 * Converts the ext key/value maps used by the bean classes to and from an ext/item/key/value XML
 * shape. parse writes a map out, while the two pack overloads read one back, either from a raw XML
 * string with a pull parser or from an already parsed DOM element. null2String turns null fields
 * into empty text when the beans format their XML.
 */
package cn.zendarel.component.user.bean;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ExtParser {
    /**
     * The XML declaration line, the same text AuthenticateReq and RegisterReq place at the start
     * of their bodies.
     */
    public static final String holer = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";

    public static String null2String(Object s) {
        return s == null ? "" : s.toString();
    }

    /**
     * Returns "" for a null map, while an empty map still gives <ext></ext>. Entries follow the
     * map's iteration order, keys and values are appended as is, and a null value is written as
     * the text null.
     */
    public static String parse(Map<String, String> mp) {
        StringBuffer extBuffer = new StringBuffer();
        if (mp != null) {
            extBuffer.append("<ext>");
            for (String key : mp.keySet()) {
                extBuffer.append("<item><key>");
                extBuffer.append(key);
                extBuffer.append("</key><value>");
                extBuffer.append(mp.get(key));
                extBuffer.append("</value></item>");
            }
            extBuffer.append("</ext>");
        }
        return extBuffer.toString();
    }

    /**
     * Event codes 1, 2 and 3 are XmlPullParser END_DOCUMENT, START_TAG and END_TAG. A key or value
     * start tag reads its text, and each item end tag stores the current pair. Key and value are
     * not reset between items, so an item that lacks a value reuses the previous item's value.
     */
    public static Map<String, String> pack(String ext) throws XmlPullParserException, IOException {
        Map<String, String> map = new HashMap<>();
        String key = null;
        String value = null;
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(ext));
        for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
            String nodeName;
            switch (eventType) {
                case 2:
                    nodeName = parser.getName();
                    if ("key".equals(nodeName)) {
                        key = parser.nextText();
                    }
                    if ("value".equals(nodeName)) {
                        value = parser.nextText();
                        break;
                    }
                    break;
                case 3:
                    nodeName = parser.getName();
                    if (!"item".equals(nodeName)) {
                        break;
                    }
                    map.put(key, value);
                    break;
                default:
                    break;
            }
        }
        return map;
    }

    /**
     * Each non-text child of node counts as one item and adds one put, taken from its key and
     * value children. As in the string overload, key and value carry over when missing, so a first
     * item with neither adds a null key mapped to null.
     */
    public static Map<String, String> pack(Node node) {
        Map<String, String> map = new HashMap<>();
        String key = null;
        String value = null;
        NodeList nl = node.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (3 != n.getNodeType()) {
                NodeList childNode = nl.item(i).getChildNodes();
                for (int j = 0; j < childNode.getLength(); j++) {
                    Node cn = childNode.item(j);
                    if ("key".equals(cn.getNodeName())) {
                        key = cn.getTextContent();
                    }
                    if ("value".equals(cn.getNodeName())) {
                        value = cn.getTextContent();
                    }
                }
                map.put(key, value);
            }
        }
        return map;
    }
}
