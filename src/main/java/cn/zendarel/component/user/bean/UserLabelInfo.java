package cn.zendarel.component.user.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 认证响应中的 userLabelInfo 节点：每个子节点一个标签（名称 -> 文本）
 */
public class UserLabelInfo implements SPSerializable {
    private Map<String, String> labels = new HashMap<>();

    public UserLabelInfo(Node node) {
        NodeList nodes = node.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                labels.put(n.getNodeName(), n.getTextContent());
            }
        }
    }
}
