/*
 * Holds one row of the Find_list table, with each field tied to a column by the @COLUMN
 * annotations and id marked as the key. FaxianAdapter2 reads title, icon, use_local_icon and
 * main_type to draw an item.
 */
package com.milelio.shanpao.ui.home.faxian.bean;

import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

@TABLE(name = "Find_list")
public class ButtonList {

    /**
     * Key of the row; this class gives it no getter or setter.
     */
    @COLUMN(name = "id")
    @ID
    private int id;

    /**
     * FaxianAdapter2 treats 1 as "use a bundled drawable chosen by main_type".
     */
    @COLUMN(name = "use_local_icon")
    private int use_local_icon;

    /**
     * Also decides whether FaxianAdapter2 binds the entry at all, since -2 skips binding.
     */
    @COLUMN(name = "main_type")
    private int main_type;

    @COLUMN(name = "main_id")
    private int main_id;

    @COLUMN(name = "jump_url")
    private String jump_url;

    @COLUMN(name = "icon")
    private String icon;

    @COLUMN(name = "title")
    private String title;

    /**
     * Public and without accessors, unlike the other columns.
     */
    @COLUMN(name = "type")
    public int type;

    public int getUse_local_icon() {
        return use_local_icon;
    }

    public void setUse_local_icon(int use_local_icon) {
        this.use_local_icon = use_local_icon;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
