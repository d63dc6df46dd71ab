/*
 * Holds a user's identityID, create and update times, and a string map of extra attributes, and
 * converts them to and from XML. An instance can be filled through setters, from a DOM element, or
 * from an XML string read by an XmlPullParser. In both parse paths ExtParser.pack turns the ext
 * element into a map, and toString turns the map back into XML with ExtParser.parse. RegisterReq
 * embeds the toString output, and RegisterRsp builds instances from its userInfo element.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UserInfo {
    private String identityID;
    private Map<String, String> ext;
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

    public UserInfo() {

    }


    public UserInfo(NodeList nodes) {
    }

    /**
     * Every parse event is visited, so the four tags are matched at any depth. The ext content is
     * read with nextText, so here the ext element must hold only text; child elements inside it
     * make nextText throw XmlPullParserException. The DOM constructor instead hands the ext node
     * itself to ExtParser.pack.
     */
    public UserInfo(String xml) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(xml));
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tag = xpp.getName();
                    if ("identityID".equals(tag)) {
                        this.identityID = xpp.nextText();
                    }
                    ;
                    if ("ext".equals(tag)) {
                        // nextText leaves the parser on the end tag of ext, so the next call to
                        // next moves on to the following sibling.
                        this.ext = ExtParser.pack(xpp.nextText());
                    }
                    ;
                    if ("createTime".equals(tag)) {
                        this.createTime = xpp.nextText();
                    }
                    ;

                    if ("updateTime".equals(tag)) {
                        this.updateTime = xpp.nextText();
                    }
                    ;
                // START_TAG falls through to this default case, which only ends the switch.
                default:
                    break;
            }
            eventType = xpp.next();
        }
    }

    /**
     * Direct children are matched by name. Text nodes are named "#text" and match nothing, so they
     * need no explicit skip. A later duplicate overwrites an earlier one.
     */
    public UserInfo(Node userInfoNode) {
        NodeList nodes = userInfoNode.getChildNodes();
        for (int i =0;i<nodes.getLength();i++){
            Node item = nodes.item(i);

            if ("identityID".equals(item.getNodeName())){
                this.identityID = item.getTextContent();
            }
            if ("createTime".equals(item.getNodeName())){
                this.createTime = item.getTextContent();
            }
            if ("updateTime".equals(item.getNodeName())){
                this.updateTime = item.getTextContent();
            }
            if ("ext".equals(item.getNodeName())){
                this.ext = ExtParser.pack(item);
            }
        }
    }

    @Override
    public String toString() {
        // ext is rendered first so its XML can sit between identityID and createTime in the
        // output.
        String extXml = ExtParser.parse(ext);
        String format = "<userInfo>" +
                "<identityID>%s</identityID>" +
                "%s" +
                "<createTime>%s</createTime>" +
                "<updateTime>%s</updateTime>" +
                "</userInfo>";
        return String.format(format,
                ExtParser.null2String(identityID),
                extXml,
                ExtParser.null2String(createTime),
                ExtParser.null2String(updateTime));
    }
}
