/*
 * Message for the web page, serialized to JSON as a type plus a Data block and sent through
 * sp_bbs_notice_reload. It also travels on the EventBus, where DiscoveryJsHandlerHelper forwards
 * it unchanged. The setters return this so an event and its data can be built in one chained
 * expression.
 */
package com.milelio.shanpao.common.webview.discovery;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class SpBbsNoticeReloadEvent implements SPSerializable {
    public int type;
    public Data data;

    public int getType() {
        return type;
    }

    public SpBbsNoticeReloadEvent setType(int type) {
        this.type = type;
        return this;
    }

    public Data getData() {
        return data;
    }

    public SpBbsNoticeReloadEvent setData(Data data) {
        this.data = data;
        return this;
    }

    /**
     * Values for type; DiscoveryJsHandlerHelper sets THUMBS_UP for hit changes and REPLY_NUM for
     * comment count changes.
     */
    public static final int NOTHING = 0;
    public static final int BROWSE_NUM = 1;
    public static final int THUMBS_UP = 2;
    public static final int REPLY_NUM = 3;

    /**
     * Every field is a string, so callers convert numbers with String.valueOf first; fields left
     * unset stay null.
     */
    public static class Data implements SPSerializable {
        private String post_id;
        private String browse_num;
        private String action;
        private String hits_num;
        private String reply_num;

        public String getPost_id() {
            return post_id;
        }

        public Data setPost_id(String post_id) {
            this.post_id = post_id;
            return this;
        }

        public String getBrowse_num() {
            return browse_num;
        }

        public Data setBrowse_num(String browse_num) {
            this.browse_num = browse_num;
            return this;
        }

        public String getAction() {
            return action;
        }

        public Data setAction(String action) {
            this.action = action;
            return this;
        }

        public String getHits_num() {
            return hits_num;
        }

        public Data setHits_num(String hits_num) {
            this.hits_num = hits_num;
            return this;
        }

        public String getReply_num() {
            return reply_num;
        }

        public Data setReply_num(String reply_num) {
            this.reply_num = reply_num;
            return this;
        }
    }
}
