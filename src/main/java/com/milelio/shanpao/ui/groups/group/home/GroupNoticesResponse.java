package com.milelio.shanpao.ui.groups.group.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * One page of a group's notices; release_time is in seconds, sent as text.
 */
public class GroupNoticesResponse implements SPSerializable {

    private int page;
    private int perpage;
    private int count;
    private List<ListBean> list;

    public int getPage() {
        return page;
    }

    public int getPerpage() {
        return perpage;
    }

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements SPSerializable {

        private int notice_id;
        private String content;
        private String release_time;

        public int getNotice_id() {
            return notice_id;
        }

        public void setNotice_id(int notice_id) {
            this.notice_id = notice_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRelease_time() {
            return release_time;
        }
    }
}
