/*
 * Converts an ext key-value map to and from XML shaped as ext, item, key and value elements. parse
 * writes a map out as text for request builders. The two pack overloads read it back, one from a
 * raw string with a pull parser and one from an already parsed DOM node. The class also holds the
 * XML declaration prefix and a null-to-empty helper that the request classes share.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ExtParser {
	public static String holer = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";

	public static String null2String(Object object) {
		return object == null ? "" : object.toString();
	}

	/**
	 * Keys and values are appended as they are, in the map's iteration order; a null map gives an
	 * empty string, while an empty map gives an empty ext element.
	 */
	public static String parse(Map<String, String> ext) {
		StringBuffer extBuffer = new StringBuffer();
		if (ext != null) {
			extBuffer.append("<ext>");
			Set<String> keySet = ext.keySet();
			for (String key : keySet) {
				extBuffer.append("<item><key>").append(key).append("</key><value>").append(ext.get(key)).append("</value></item>");
			}
			extBuffer.append("</ext>");
		}

		return extBuffer.toString();
	}

	/**
	 * nextText leaves the parser on the key or value end tag while eventType still reads
	 * START_TAG, so the next call moves past it. The END_TAG case therefore sees item closings,
	 * each of which stores the latest key and value.
	 */
	public static Map<String, String> pack(String ext) throws XmlPullParserException, IOException {
		Map<String, String> map = new HashMap<String, String>();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(new StringReader(ext));
		int eventType = xmlPullParser.getEventType();
		String key = null, value = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_TAG:
					String startTagName = xmlPullParser.getName();
					if ("key".equals(startTagName)) {
						key = xmlPullParser.nextText();
					}
					if ("value".equals(startTagName)) {
						value = xmlPullParser.nextText();
					}
					break;

				case XmlPullParser.END_TAG:
					String endTagName = xmlPullParser.getName();
					if ("item".equals(endTagName)) {
						map.put(key, value);
					}
					break;

				default:
					break;
			}
			eventType = xmlPullParser.next();
		}

		return map;
	}

	/**
	 * Each non-text child counts as one item and gives one put, using the key and value children
	 * found by name; key and value are not reset between items.
	 */
	public static Map<String, String> pack(Node node) {
        Map<String, String> map = new HashMap<String, String>();
        String key = null, value = null;
        NodeList extNode = node.getChildNodes();

        for (int j = 0; j < extNode.getLength(); j++) {
            if (Node.TEXT_NODE == extNode.item(j).getNodeType()) {
                continue;
            }

            NodeList itemNodeList = extNode.item(j).getChildNodes();
            for (int k = 0; k < itemNodeList.getLength(); k++) {
                Node kNode = itemNodeList.item(k);
                if ("key".equals(kNode.getNodeName())) {
                    key = kNode.getTextContent();
                }
                if ("value".equals(kNode.getNodeName())) {
                    value = kNode.getTextContent();
                }
            }
            map.put(key, value);
        }

        return map;
    }
}
