/*
 * Holds the five text fields of one login record and converts the record to and from XML. A record
 * can be filled in three ways: through setters, from a DOM element whose direct children are
 * matched by element name, or from an XML string scanned with an XmlPullParser. toString writes
 * the fields back out as a loginInfo element in a fixed order, so a record read from either source
 * can be re-sent inside a larger request such as a register request.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import java.io.IOException;
import java.io.StringReader;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LoginInfo {
    private String timestamp;
    private String ip;
    private String location;
    private String channel;
    private String deviceType;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public LoginInfo() {

    }


    /**
     * Only the node's direct children are checked. Text nodes are named "#text", so they match
     * none of the five names and need no explicit skip. If a name appears twice, the later child
     * wins, and children with unknown names are ignored. getTextContent joins all the text found
     * beneath a child.
     */
    public LoginInfo(Node loginInfoNode) {
        NodeList nodes = loginInfoNode.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node item = nodes.item(i);

            if ("timestamp".equals(item.getNodeName())) {
                this.timestamp = item.getTextContent();
            }
            if ("ip".equals(item.getNodeName())) {
                this.ip = item.getTextContent();
            }
            if ("location".equals(item.getNodeName())) {
                this.location = item.getTextContent();
            }

            if ("channel".equals(item.getNodeName())) {
                this.channel = item.getTextContent();
            }
            if ("deviceType".equals(item.getNodeName())) {
                this.deviceType = item.getTextContent();
            }
        }

    }

    // Only the parser's current (initial) event is inspected.
    public LoginInfo(String xml) throws XmlPullParserException, IOException {
        // Each call makes a new factory and parser, so no parser state is shared between
        // instances.
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(xml));
        int eventType = xpp.getEventType();
        // Every event up to END_DOCUMENT is visited, so a matching tag is found at any depth,
        // whether or not a loginInfo wrapper surrounds it.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tag = xpp.getName();
                    if ("timestamp".equals(tag)) {
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // so the following next call moves past the element. The element must hold
                        // only text, or nextText throws XmlPullParserException.
                        this.timestamp = xpp.nextText();
                    }
                    ;
                    if ("ip".equals(tag)) {
                        this.ip = xpp.nextText();
                    }
                    ;
                    if ("location".equals(tag)) {
                        this.location = xpp.nextText();
                    }
                    ;

                    if ("channel".equals(tag)) {
                        this.channel = xpp.nextText();
                    }
                    ;
                    if ("deviceType".equals(tag)) {
                        this.deviceType = xpp.nextText();
                    }
                    ;
                // START_TAG falls through to this case, which only ends the switch.
                default:
                    break;
            }
            eventType = xpp.next();
        }
    }

    @Override
    public String toString() {
        // Fields go out in this fixed order, using the same element names both constructors read,
        // so the output can be parsed back by the String constructor.
        String format = "<loginInfo>" +
                "<timestamp>%s</timestamp>" +
                "<ip>%s</ip>" +
                "<location>%s</location>" +
                "<channel>%s</channel>" +
                "<deviceType>%s</deviceType>" +
                "</loginInfo>";
        return String.format(format,
                ExtParser.null2String(timestamp),
                ExtParser.null2String(ip),
                ExtParser.null2String(location),
                ExtParser.null2String(channel),
                ExtParser.null2String(deviceType));
    }
}
