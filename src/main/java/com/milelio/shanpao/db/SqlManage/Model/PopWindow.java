package com.milelio.shanpao.db.SqlManage.Model;

import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.db.SqlManage.Hibernate.annotation.TABLE;

/**
 * A campaign page pushed while the app was in the background, shown at the next start.
 */
@TABLE(name = "PopWindow")
public class PopWindow {

    @ID
    @COLUMN(name = "id")
    private int id;

    @COLUMN(name = "html_url")
    private String html_url;

    public int getId() {
        return id;
    }

    public String getHtml_url() {
        return html_url;
    }

    public void setHtml_url(String html_url) {
        this.html_url = html_url;
    }
}
