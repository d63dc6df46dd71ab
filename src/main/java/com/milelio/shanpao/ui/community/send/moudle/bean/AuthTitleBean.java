/*
 * Holds one node of a tree list: an id, a title and a subtitle, a check flag from BaseItemData,
 * and the GroupTitleBean nodes under it. Callers read and replace that child list through its
 * getter and setter.
 */
package com.milelio.shanpao.ui.community.send.moudle.bean;

import com.milelio.shanpao.common.ui.treerecyclerview.base.BaseItemData;

import java.util.List;

public class AuthTitleBean extends BaseItemData {

    private String title;
    private String subTitle;
    private List<GroupTitleBean> mGroupTitleBeans;

    /**
     * Runs the four-argument constructor first and then applies the check flag.
     */
    public AuthTitleBean(int leaf, String title, String subTitle, List<GroupTitleBean> data, boolean check) {
        this(leaf, title, subTitle, data);
        setCheck(check);
    }

    public AuthTitleBean(int leaf, String title, String subTitle, List<GroupTitleBean> data) {
        setId(leaf);
        this.title = title;

        this.subTitle = subTitle;
        // The list reference is stored as passed, so a null list stays null.
        this.mGroupTitleBeans = data;
    }

    public List<GroupTitleBean> getmGroupTitleBeans() {
        return mGroupTitleBeans;
    }

    public void setmGroupTitleBeans(List<GroupTitleBean> mGroupTitleBeans) {
        this.mGroupTitleBeans = mGroupTitleBeans;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
