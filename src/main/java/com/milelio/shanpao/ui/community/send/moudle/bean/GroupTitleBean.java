/*
 * Holds a middle node of a tree list: an id, a title, a check flag from BaseItemData, and the
 * GroupBean entries under it. AuthTitleBean keeps a list of these nodes.
 */
package com.milelio.shanpao.ui.community.send.moudle.bean;

import com.milelio.shanpao.common.ui.treerecyclerview.base.BaseItemData;

import java.util.List;

public class GroupTitleBean extends BaseItemData {

    private String title;
    private List<GroupBean> mGroupBeans;

    /**
     * Delegates to the three-argument constructor and then sets the check flag; the child list is
     * stored as given, with no copy.
     */
    public GroupTitleBean(int leaf, String title, List<GroupBean> data, boolean check) {
        this(leaf, title, data);
        setCheck(check);
    }

    public GroupTitleBean(int leaf, String title, List<GroupBean> data) {
        setId(leaf);
        this.title = title;
        this.mGroupBeans = data;
    }

    public List<GroupBean> getmGroupBeans() {
        return mGroupBeans;
    }

    public void setmGroupBeans(List<GroupBean> mGroupBeans) {
        this.mGroupBeans = mGroupBeans;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
