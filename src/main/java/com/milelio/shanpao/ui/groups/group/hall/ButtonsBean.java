/*
 * Plain data holder for one menu button: an image address, an int flag for whether to use a local
 * image, a title, a category, the resource ID it points to and a custom jump URL. Each field has a
 * getter and setter with no checks, so unset fields keep Java's defaults of null or zero.
 */
package com.milelio.shanpao.ui.groups.group.hall;

public class ButtonsBean {
    
    private String icon;//图片地址
    private int use_local_icon;//是否用本地图片
    private String title;//标题
    private int main_type;//大类别
    private int main_id;//投放的资源ID
    private String jump_url ;//自定义URL地址
    
    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    
    public int getUse_local_icon() {
        return use_local_icon;
    }
    public void setUse_local_icon(int use_local_icon) {
        this.use_local_icon = use_local_icon;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getMain_type() {
        return main_type;
    }
    public void setMain_type(int main_type) {
        this.main_type = main_type;
    }
    public int getMain_id() {
        return main_id;
    }
    public void setMain_id(int main_id) {
        this.main_id = main_id;
    }
    public String getJump_url() {
        return jump_url;
    }
    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
