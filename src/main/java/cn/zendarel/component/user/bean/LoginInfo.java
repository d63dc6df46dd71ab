/*
 * Holds login context (timestamp, ip, location, channel, device type) as strings and moves it
 * between object and XML in both directions. It can be filled from a DOM element or from an XML
 * string through a pull parser, and toString writes the loginInfo fragment that AuthenticateReq
 * and RegisterReq insert into their bodies. AuthenticateRsp builds it from the loginInfo element
 * of a response.
 */
package cn.zendarel.component.user.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.io.IOException;
import java.io.StringReader;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LoginInfo implements SPSerializable {
    private String timestamp;
    private String ip;
    private String location;
    private String channel;
    private String deviceType;

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getIp() {
        return this.ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public LoginInfo() {
    }

    /**
     * Reads only the direct children by tag name; unknown tags are ignored and absent ones leave
     * their field null. Whitespace text nodes are named #text, so they never match.
     */
    public LoginInfo(Node node) {
        NodeList nl = node.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if ("timestamp".equals(n.getNodeName())) {
                this.timestamp = n.getTextContent();
            }
            if ("ip".equals(n.getNodeName())) {
                this.ip = n.getTextContent();
            }
            if ("location".equals(n.getNodeName())) {
                this.location = n.getTextContent();
            }
            if ("channel".equals(n.getNodeName())) {
                this.channel = n.getTextContent();
            }
            if ("deviceType".equals(n.getNodeName())) {
                this.deviceType = n.getTextContent();
            }
        }
    }

    /**
     * Every field is written, null ones as empty elements, and values are inserted without
     * encoding. Reading the output back through the Node constructor keeps the values, but a field
     * that was null comes back as "" because its element is now present and empty.
     */
    public String toString() {
        String xmlString =
                "<loginInfo><timestamp>%s</timestamp><ip>%s</ip><location>%s</location><channel>%s</channel><deviceType>%s</deviceType></loginInfo>";
        return String.format(xmlString, new Object[]{ExtParser.null2String(this.timestamp), ExtParser.null2String(this.ip), ExtParser.null2String(this.location), ExtParser.null2String(this.channel), ExtParser.null2String(this.deviceType)});
    }

    public LoginInfo(String xml) throws XmlPullParserException, IOException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
        if (parser.getEventType() == 2) {
            String nodeName = parser.getName();
            if ("timestamp".equals(nodeName)) {
                this.timestamp = parser.nextText();
            }
            if ("ip".equals(nodeName)) {
                this.ip = parser.nextText();
            }
            if ("location".equals(nodeName)) {
                this.location = parser.nextText();
            }
            if ("channel".equals(nodeName)) {
                this.channel = parser.nextText();
            }
            if ("deviceType".equals(nodeName)) {
                this.deviceType = parser.nextText();
            }
        }
        }
    }
}
