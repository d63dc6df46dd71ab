/*
 * Data holder for the label response: a list of TagsEntity and a list of TypesEntity, with getters
 * and setters and no other logic. TagsEntity supplies what DynamicListTop and its view holder use.
 * Its subject becomes the label and icon_path the image, while main_type, main_id, subject and url
 * are the arguments to Item_Ads.toType. TypesEntity holds an id, a type_name and an is_default
 * int. Each list stays null until its setter runs.
 */
package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * 类描述：标签 + 今日流行
 */
public class DynamicLabelResponse implements SPSerializable {

    private List<TagsEntity> tags;
    private List<TypesEntity> types;

    public void setTags(List<TagsEntity> tags) {
        this.tags = tags;
    }

    public void setTypes(List<TypesEntity> types) {
        this.types = types;
    }

    public List<TagsEntity> getTags() {
        return tags;
    }

    public List<TypesEntity> getTypes() {
        return types;
    }

    /**
     * One tag cell. Its main_type, main_id and url together decide where a tap on it leads.
     */
    public static class TagsEntity implements SPSerializable {

        private int id;
        private String subject;
        private String icon_path;
        private int main_type;
        private int main_id;
        private String url;

        public void setId(int id) {
            this.id = id;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setIcon_path(String icon_path) {
            this.icon_path = icon_path;
        }

        public void setMain_type(int main_type) {
            this.main_type = main_type;
        }

        public void setMain_id(int main_id) {
            this.main_id = main_id;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getId() {
            return id;
        }

        public String getSubject() {
            return subject;
        }

        public String getIcon_path() {
            return icon_path;
        }

        public int getMain_type() {
            return main_type;
        }

        public int getMain_id() {
            return main_id;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * is_default is kept as an int, not a boolean, and nothing in this class interprets its
     * values.
     */
    public static class TypesEntity implements SPSerializable {

        private int id;
        private String type_name;
        private int is_default;

        public void setId(int id) {
            this.id = id;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public int getId() {
            return id;
        }

        public String getType_name() {
            return type_name;
        }

        public int getIs_default() {
            return is_default;
        }
    }
}
