/*
 * Holds one user's identity ID, an ext string map and create and update time strings, and converts
 * them to and from a <userInfo> XML form. Two constructors read that form: one pulls events from
 * an XML string and the other walks a parsed DOM node. toString writes the same element names back
 * out. In both directions ExtParser turns the ext map into and out of its XML part.
 */
package cn.zendarel.component.user.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UserInfo implements SPSerializable {
    private String identityID;
    private Map<String,String> ext;
    private String createTime;
    private String updateTime;

    public String getIdentityID() {
        return identityID;
    }

    public void setIdentityID(String identityID) {
        this.identityID = identityID;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public UserInfo()
    {
    }

    public UserInfo(NodeList userInfoNodes)
    {
    }

    /**
     * Walks every event of the string until END_DOCUMENT and matches the four element names at any
     * depth. If one name appears twice, the later text wins, and fields whose element is missing
     * stay null.
     */
    public UserInfo(String serialStr) throws XmlPullParserException, IOException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(serialStr));
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    // nextText reads the element's text and leaves the parser on its end tag, so
                    // the next() below moves past it. Because nextText needs text-only content,
                    // the ext element reaches ExtParser.pack as a string here.
                    if("identityID".equals(name)) {identityID = parser.nextText();}
                    if("ext".equals(name)){ext = ExtParser.pack(parser.nextText());}
                    if("createTime".equals(name)) {createTime = parser.nextText();}
                    if("updateTime".equals(name)) {updateTime = parser.nextText();}
                    break;
            }
            eventType = parser.next();
        }
    }

    /*
     * 由XML中的<userInfo>节点构造成UserInfo对象
     * @param userInfoNode XML中的<userInfo>节点
     */
    public UserInfo(Node userInfoNode)
    {
        // Only direct children of the node are checked, so deeper elements with these names are
        // ignored. Text, whitespace or comment children simply match no name.
        NodeList userInfoNodes = userInfoNode.getChildNodes();
        for(int i=0;i<userInfoNodes.getLength();i++)
        {
            Node innerNode = userInfoNodes.item(i);
            if("identityID".equals(innerNode.getNodeName())) {identityID=innerNode.getTextContent();}
            if("createTime".equals(innerNode.getNodeName())) {createTime=innerNode.getTextContent();}
            if("updateTime".equals(innerNode.getNodeName())) {updateTime=innerNode.getTextContent();}
            // Unlike the string constructor, the whole ext node is handed to ExtParser rather than
            // its text.
            if("ext".equals(innerNode.getNodeName())) {ext=ExtParser.pack(innerNode);}
        }
    }

    @Override
    public String toString() {
        // The ext part has no fixed tag in the format below; whatever ExtParser.parse returns sits
        // between the identityID and createTime elements.
        String extStr = ExtParser.parse(ext);
        String format = "<userInfo><identityID>%s</identityID>%s<createTime>%s</createTime><updateTime>%s</updateTime></userInfo>";
        return String.format(format,
                ExtParser.null2String(identityID),
                extStr,
                ExtParser.null2String(createTime),
                ExtParser.null2String(updateTime));
    }
}
