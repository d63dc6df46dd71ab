package com.milelio.shanpao.ui.groups.group.create;

/**
 * One default group avatar offered on the create screen, with whether it is the one picked.
 */
public class GroupDefaultAvatarBean {
    private DefaultAvatarBean defaultAvatarBean;
    private boolean selected;

    public DefaultAvatarBean getDefaultAvatarBean() {
        return defaultAvatarBean;
    }

    public void setDefaultAvatarBean(DefaultAvatarBean defaultAvatarBean) {
        this.defaultAvatarBean = defaultAvatarBean;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
