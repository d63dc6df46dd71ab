/*
 * Flattens post, feed and reply data into one list of typed rows, each a DynamicListData whose
 * type says how the row is drawn and whose entity, reply, recommend or ad field carries its data.
 * Feed posts and the detail view both pass through the three-argument converData, which appends a
 * post's rows in a fixed order ending with a space row. Methods that return a list start with a
 * new empty one, return it for null input, and through finally return whatever rows were added
 * even if an exception is thrown partway.
 */
package com.milelio.shanpao.ui.dynamic;

import android.text.TextUtils;

import com.milelio.shanpao.ui.dynamic.bean.DynamicListTypeBean;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPostBean;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPostReplyBean;
import com.milelio.shanpao.ui.dynamic.request.DynamicListResponse;
import com.milelio.shanpao.ui.dynamic.request.DynamicPostReplysResponse;

import java.util.ArrayList;
import java.util.List;

public class DynamicListDataConvert {

    /**
     * 广场详情的数据
     *
     * @param response
     * @return
     */
    public static List<DynamicListData> converData(DynamicPostBean response) {
        List<DynamicListData> datas = new ArrayList<DynamicListData>();
        if (response == null) {
            return datas;
        }
        try {
            // A post with no content_url is laid out natively with isDetail true, so it has no
            // share row; one with a content_url becomes a single H5 row plus a space row.
            if (TextUtils.isEmpty(response.getContent_url())) {
                converData(response, datas, true);
            } else {
                DynamicListData data_h5 = new DynamicListData();
                data_h5.type = DynamicListData.Type_Post_H5;
                data_h5.entity = response;
                datas.add(data_h5);

                DynamicListData data_space = new DynamicListData();
                data_space.type = DynamicListData.Type_Space;
                data_space.entity = response;
                datas.add(data_space);
            }

            // The like row is added after the post rows only when the hit count is positive.
            if (response.getHits_num() > 0) {
                DynamicListData data_zan = new DynamicListData();
                data_zan.type = DynamicListData.Type_Post_Zan;
                data_zan.entity = response;
                datas.add(data_zan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return datas;
        }
    }


    /**
     * 朋友圈列表的数据
     *
     * @param response
     * @return
     */
    public static List<DynamicListData> converData(DynamicListResponse response) {
        List<DynamicListData> datas = new ArrayList<DynamicListData>();
        try {
            if (response == null || response.getList() == null) {
                return datas;
            }
            // Null entries and entries whose list_type does not match a non-null payload are
            // skipped without adding rows.
            for (DynamicListTypeBean entity : response.getList()) {
                if (entity == null) {
                    continue;
                }
                // Type 1 is a post, type 3 a recommend block and type 2 an ad; the last two are
                // each followed by a space row that carries no entity.
                if (entity.getList_type() == 1 && entity.getList_data_post() != null) {
                    converData(entity.getList_data_post(), datas);
                } else if (entity.getList_type() == 3 && entity.getList_data_recommend() != null) {
                    DynamicListData data_recommend = new DynamicListData();
                    data_recommend.type = DynamicListData.Type_List_Recommend;
                    data_recommend.recommend = entity.getList_data_recommend();
                    datas.add(data_recommend);

                    DynamicListData data_space = new DynamicListData();
                    data_space.type = DynamicListData.Type_Space;
                    datas.add(data_space);
                } else if (entity.getList_type() == 2 && entity.getList_data_ad() != null) {
                    DynamicListData data_ad = new DynamicListData();
                    data_ad.type = DynamicListData.Type_List_Ad;
                    data_ad.ad = entity.getList_data_ad();

                    datas.add(data_ad);
                    DynamicListData data_space = new DynamicListData();
                    data_space.type = DynamicListData.Type_Space;
                    datas.add(data_space);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return datas;
        }
    }

    public static void converData(DynamicPostBean entity, List<DynamicListData> datas) {
        converData(entity, datas, false);
    }

    /**
     * Appends to the caller's list, which must not be null; a null entity adds nothing. Example: a
     * feed post with three pictures, two shown replies and a reply_num of 5 gives user, text,
     * nine, reply, reply, all-reply, share and space rows, eight in all.
     */
    public static void converData(DynamicPostBean entity, List<DynamicListData> datas, boolean isDetail) {
        if (entity != null) {
            DynamicListData data_user = new DynamicListData();
            data_user.type = DynamicListData.Type_User;
            data_user.entity = entity;
            datas.add(data_user);

            DynamicListData data_text = new DynamicListData();
            data_text.type = DynamicListData.Type_Text;
            data_text.entity = entity;
            datas.add(data_text);

            // Without a data object, neither the picture grid nor the sport row is added.
            if (entity.getData() != null) {
                if (entity.getData().getPic() != null && entity.getData().getPic().size() > 0) {
                    DynamicListData data_nine = new DynamicListData();
                    data_nine.type = DynamicListData.Type_Nine;
                    data_nine.entity = entity;
                    datas.add(data_nine);
                }

                // Data type 2 adds a sport row after the grid, if one was added.
                if (entity.getData().getType() == 2) {
                    DynamicListData data_sport = new DynamicListData();
                    data_sport.type = DynamicListData.Type_Sport;
                    data_sport.entity = entity;
                    datas.add(data_sport);
                }
            }


            if (!TextUtils.isEmpty(entity.getPosition())) {
                DynamicListData data_address = new DynamicListData();
                data_address.type = DynamicListData.Type_List_Address;
                data_address.entity = entity;
                datas.add(data_address);
            }

            if (entity.getReply_data() != null && entity.getReply_data().size() > 0) {
                for (DynamicPostReplyBean reply : entity.getReply_data()) {
                    DynamicListData data_reply = new DynamicListData();
                    data_reply.type = DynamicListData.Type_List_Reply;
                    data_reply.entity = entity;
                    data_reply.reply = reply;
                    datas.add(data_reply);

                }
                // The all-replies row appears only when fewer replies came with the post than its
                // total; with no shown replies it is never added.
                if (entity.getReply_data().size() < entity.getReply_num()) {
                    DynamicListData data_reply_more = new DynamicListData();
                    data_reply_more.type = DynamicListData.Type_AllReply;
                    data_reply_more.entity = entity;
                    datas.add(data_reply_more);
                }
            }

            // Feed rows get a share row; the detail view leaves it out.
            if (!isDetail) {
                DynamicListData data_share = new DynamicListData();
                data_share.type = DynamicListData.Type_Share;
                data_share.entity = entity;
                datas.add(data_share);
            }

            {
                DynamicListData data_space = new DynamicListData();
                data_space.type = DynamicListData.Type_Space;
                data_space.entity = entity;
                datas.add(data_space);
            }
        }
    }

    /**
     * 评论
     *
     * @param response
     * @return
     */
    public static List<DynamicListData> converData(DynamicPostReplysResponse response) {
        List<DynamicListData> datas = new ArrayList<DynamicListData>();
        try {
            if (response == null || response.getList() == null) {
                return datas;
            }
            // The reply-count title row goes only on page 0 with a positive count. Example: page
            // 0, count 12 and ten replies give eleven rows, while page 1 with two replies gives
            // two rows.
            if (response.getCount() > 0 && response.getPage() == 0 && response.getList() != null) {
                DynamicListData data_reply = new DynamicListData();
                data_reply.type = DynamicListData.Type_Post_ReplyTitle;
                data_reply.replyCount = response.getCount();
                datas.add(data_reply);
            }
            // Each list element becomes one row, a null element included, so its row carries a
            // null reply.
            for (DynamicPostReplyBean entity : response.getList()) {
                DynamicListData data_reply = new DynamicListData();
                data_reply.type = DynamicListData.Type_Post_Reply;
                data_reply.reply = entity;
                datas.add(data_reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return datas;
        }
    }
}
