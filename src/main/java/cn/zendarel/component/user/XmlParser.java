/*
 * Maps XML to objects and back by reflection, driven by @Tag annotations on fields. Parsing builds
 * a DOM from a string and requires exactly one element with the root tag. For each tagged field it
 * finds the first direct child element with that name and converts its text to the field's type,
 * recursing into lists, maps and nested objects. toString walks the same annotations the other
 * way, concatenating element text without a surrounding root element and without escaping values.
 * Reflection and parsing failures are wrapped in XmlParseException.
 */
package cn.zendarel.component.user;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParser {
    /**
     * Wraps either a plain message, such as a root tag error, or an underlying cause.
     */
    public static class XmlParseException extends Exception {
        public XmlParseException(String detailMessage) {
            super(detailMessage);
        }

        public XmlParseException(Exception e) {
            super(e);
        }
    }

    public static <T> T parseObject(Class<T> clazz, String text, String rootTag)
            throws XmlParseException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // 禁止加载外部实体
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                // A factory that rejects a feature throws ParserConfigurationException, which is
                // caught so parsing still proceeds with that feature left unset.
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // 解析器不支持这些特性时按默认配置解析
            }
            Document document = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(text.getBytes()));
            return parseObject(clazz, document, rootTag);
        } catch (Exception e) {
            // The inner overload's XmlParseException is caught here too, so it arrives wrapped in
            // a second XmlParseException.
            throw new XmlParseException(e);
        }
    }

    public static <T> T parseObject(Class<T> clazz, Document document, String rootTag)
            throws XmlParseException {
        // getElementsByTagName searches every depth, so rootTag must occur exactly once anywhere
        // in the document; zero or two matches both throw.
        NodeList nodeList = document.getElementsByTagName(rootTag);
        if (nodeList != null && nodeList.getLength() == 1) {
            return parseObject(nodeList.item(0), clazz, null, null);
        } else {
            throw new XmlParseException("根标签错误：" + rootTag);
        }
    }

    /**
     * When a parent and field name are given, it reuses the object already in that field, or
     * creates one and stores it there before filling it. Otherwise it makes a fresh instance.
     * Either way clazz needs an accessible no-argument constructor.
     */
    public static <T> T parseObject(Node node, Class<T> clazz, Object parentObj, String fieldName)
            throws XmlParseException {
        T obj = null;
        try {
            if (parentObj != null && !TextUtils.isEmpty(fieldName)) {
                Class parentClass = parentObj.getClass();
                Field field = parentClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                obj = (T) field.get(parentObj);
                if (obj == null) {
                    obj = clazz.newInstance();
                    field.set(parentObj, obj);
                }
            }
            if (obj == null) {
                obj = clazz.newInstance();
            }
            // Uses the object's runtime class, which may differ from clazz when reused from the
            // parent, and only fields declared on that class.
            Class currentClass = obj.getClass();
            Field[] fields = currentClass.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Tag tag = field.getAnnotation(Tag.class);
                if (tag == null) {
                    continue;
                }
                Node childrenNode = findNode(node, tag.name());
                // A missing child leaves the field at its existing or default value.
                if (childrenNode == null) {
                    continue;
                }
                // getTextContent joins all descendant text. Integer.parseInt and Long.parseLong
                // reject surrounding whitespace: "12" gives 12, but "12 " throws and aborts the
                // whole parse.
                String textContent = childrenNode.getTextContent();
                // java反射，基本类型无法可空，Integer类型有可能获取不到有效数字（赋值别的非数字字符会有类型转换错误）
                Class fieldClass = field.getType();
                if (fieldClass == String.class) {
                    field.set(obj, textContent);
                } else if (fieldClass == int.class || fieldClass == Integer.class) {
                    // Empty text is skipped, so an int stays 0 and an Integer stays null.
                    if (!TextUtils.isEmpty(textContent)) {
                        field.set(obj, Integer.parseInt(textContent));
                    }
                } else if (fieldClass == long.class || fieldClass == Long.class) {
                    if (!TextUtils.isEmpty(textContent)) {
                        field.set(obj, Long.parseLong(textContent));
                    }
                } else if (fieldClass == float.class || fieldClass == Float.class) {
                    if (!TextUtils.isEmpty(textContent)) {
                        field.set(obj, Float.parseFloat(textContent));
                    }
                } else if (fieldClass == double.class || fieldClass == Double.class) {
                    if (!TextUtils.isEmpty(textContent)) {
                        field.set(obj, Double.parseDouble(textContent));
                    }
                } else if (fieldClass == List.class) {
                    // Annotation members cannot be null, so this check always passes. With the
                    // default Object.class each item is a bare Object.
                    Class fieldGenericClass = tag.listGenericClass();
                    if (fieldGenericClass != null) {
                        List list = new ArrayList();
                        field.set(obj, list);
                        // Each child node, whitespace text nodes included, is parsed into one list
                        // item.
                        NodeList children = childrenNode.getChildNodes();
                        int count = children.getLength();
                        for (int i = 0; i < count; i++) {
                            Object item = parseObject(children.item(i), fieldGenericClass, null, null);
                            list.add(item);
                        }
                    }
                } else if (fieldClass == Map.class) {
                    // Any child with both key and value children becomes a String entry, and other
                    // children are skipped. The map is only created when children exist, and
                    // mapItem is not consulted here.
                    NodeList children = childrenNode.getChildNodes();
                    int count = children.getLength();
                    if (count > 0) {
                        Map map = new LinkedHashMap();
                        field.set(obj, map);
                        for (int i = 0; i < count; i++) {
                            Node item = children.item(i);
                            Node itemKey = findNode(item, tag.mapItemKey());
                            if (itemKey == null) {
                                continue;
                            }
                            Node itemValue = findNode(item, tag.mapItemValue());
                            if (itemValue == null) {
                                continue;
                            }
                            map.put(itemKey.getTextContent(), itemValue.getTextContent());
                        }
                    }
                } else {
                    // Any other type recurses with this object as the parent, so the nested object
                    // is attached through its field name.
                    parseObject(childrenNode, fieldClass, obj, field.getName());
                }
            }
        } catch (Exception e) {
            throw new XmlParseException(e);
        }
        return obj;
    }

    /**
     * Returns the first direct child with a matching name, never a deeper descendant, and null for
     * an empty tag.
     */
    public static Node findNode(Node node, String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        NodeList children = node.getChildNodes();
        int count = children.getLength();
        for (int i = 0; i < count; i++) {
            Node child = children.item(i);
            if (tag.equals(child.getNodeName())) {
                return child;
            }
        }
        return null;
    }

    @Target(value = ElementType.FIELD)
    @Retention(value = RetentionPolicy.RUNTIME)
    public @interface Tag {
        String name();

        Class<?> listGenericClass() default Object.class;

        /**
         * Only toString uses mapItem, as the wrapper element for each entry.
         */
        String mapItem() default "item";

        String mapItemKey() default "key";

        String mapItemValue() default "value";
    }

    static String null2Empty(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * The output is a bare sequence of field elements in declared-field order; the caller must
     * wrap it in a root tag.
     */
    public static String toString(Object obj) throws XmlParseException {
        try {
            StringBuilder sb = new StringBuilder();
            Class currentClass = obj.getClass();
            Field[] fields = currentClass.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Tag tag = field.getAnnotation(Tag.class);
                if (tag == null) {
                    continue;
                }
                String format = "<" + tag.name() + ">%s</" + tag.name() + ">";
                Class fieldClass = field.getType();
                if (fieldClass == String.class || fieldClass == Integer.class || fieldClass == Long.class
                        || fieldClass == Float.class || fieldClass == Double.class) {
                    // A null boxed value becomes an empty element, for example <age></age>.
                    sb.append(String.format(format, null2Empty(field.get(obj))));
                } else if (fieldClass == int.class || fieldClass == long.class || fieldClass == float.class
                        || fieldClass == double.class) {
                    sb.append(String.format(format, String.valueOf(field.get(obj))));
                } else if (fieldClass == List.class) {
                    sb.append("<");
                    sb.append(tag.name());
                    sb.append(">");
                    Class fieldGenericClass = tag.listGenericClass();
                    if (fieldGenericClass != null) {
                        List list = (List) field.get(obj);
                        if (list != null) {
                            for (Object item : list) {
                                // Each item adds only its own field elements, with no per-item
                                // wrapper element.
                                sb.append(toString(item));
                            }
                        }
                    }
                    sb.append("</");
                    sb.append(tag.name());
                    sb.append(">");
                } else if (fieldClass == Map.class) {
                    sb.append("<");
                    sb.append(tag.name());
                    sb.append(">");

                    // Each entry is written as mapItem/key/value elements in the map's iteration
                    // order.
                    Map<String, String> map = (Map) field.get(obj);
                    if (map != null) {
                        Set<Map.Entry<String, String>> entrys = map.entrySet();
                        for (Map.Entry<String, String> entry : entrys) {
                            sb.append("<");
                            sb.append(tag.mapItem());
                            sb.append(">");

                            sb.append("<");
                            sb.append(tag.mapItemKey());
                            sb.append(">");
                            sb.append(entry.getKey());
                            sb.append("</");
                            sb.append(tag.mapItemKey());
                            sb.append(">");

                            sb.append("<");
                            sb.append(tag.mapItemValue());
                            sb.append(">");
                            sb.append(entry.getValue());
                            sb.append("</");
                            sb.append(tag.mapItemValue());
                            sb.append(">");

                            sb.append("</");
                            sb.append(tag.mapItem());
                            sb.append(">");
                        }
                    }

                    sb.append("</");
                    sb.append(tag.name());
                    sb.append(">");
                } else {
                    Object value = field.get(obj);
                    // A null nested object becomes an empty element; otherwise its fields are
                    // serialized inside it.
                    sb.append(String.format(format, value == null ? "" : toString(value)));
                }
            }
            return sb.toString();
        } catch (Exception e) {
            throw new XmlParseException(e);
        }
    }
}
