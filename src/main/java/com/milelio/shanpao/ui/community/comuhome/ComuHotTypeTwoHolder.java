/*
 * Holder for post and topic rows with an image, author avatar, optional V badge, like count,
 * optional title, info strip, join count and video tag. bindViewHolder fills every view from a
 * ComuHotBean, choosing visibility from listType, hasMedia and isHits. It also attaches four click
 * listeners that all call the same ClickItemViewListener, each with a different code, so the
 * receiver learns whether the row, the info strip, the like area or the avatar was tapped. Each
 * visibility is written in both branches because holders are reused and a view hidden for one
 * entry must reappear for the next.
 */
package com.milelio.shanpao.ui.community.comuhome;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.widget.ShapeImageView;
import cn.zendarel.library.base.util.DrawableUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.community.hottopic.HotTopicAdapter;

/**
 * @ClassName: ComuHotTypeTwoHolder
 *
 * @Description:图片&普通帖子
 */
public class ComuHotTypeTwoHolder extends TypeAbstractViewHolder<ComuHotBean> {

    ShapeImageView hot_topic_img;
    RelativeLayout hot_topic_join_layout;
    TextView hot_topic_videoTag;
    TextView hot_topic_join_tv;
    LinearLayout hot_topic_info;
    TextView hot_topic_info_tv;
    RelativeLayout rl_hot_topic;
    TextView hot_topic_tag;
    HotTopicAdapter.ClickItemViewListener clickItemViewListener;
    Context context;

    RoundImageView hot_topic_user_avatar;
    TextView hot_topic_user_name;
    TextView hot_topic_zan;
    RelativeLayout rl_hot_click_zan;
    ImageView iv_hot_v;

    /**
     * All views are looked up once here so that binding only writes values.
     */
    public ComuHotTypeTwoHolder(View itemView, HotTopicAdapter.ClickItemViewListener clickItemViewListener) {
        super(itemView);
        context = itemView.getContext();
        this.clickItemViewListener = clickItemViewListener;
        rl_hot_topic = (RelativeLayout) itemView.findViewById(R.id.hot_topic_rl);
        hot_topic_tag = (TextView) itemView.findViewById(R.id.hot_topic_tag);
        hot_topic_img = (ShapeImageView) itemView.findViewById(R.id.hot_topic_img);
        hot_topic_videoTag = (TextView) itemView.findViewById(R.id.hot_topic_videotag);
        hot_topic_join_layout = (RelativeLayout) itemView.findViewById(R.id.hot_topic_join_layout);
        hot_topic_join_tv = (TextView) itemView.findViewById(R.id.hot_topic_join_tv);
        hot_topic_info = (LinearLayout) itemView.findViewById(R.id.hot_topic_info);
        hot_topic_info_tv = (TextView) itemView.findViewById(R.id.hot_topic_info_tv);

        hot_topic_user_avatar = (RoundImageView) itemView.findViewById(R.id.hot_topic_user_avatar);
        hot_topic_user_name = (TextView) itemView.findViewById(R.id.hot_topic_user_name);
        hot_topic_zan = (TextView) itemView.findViewById(R.id.hot_topic_zan);
        rl_hot_click_zan = (RelativeLayout) itemView.findViewById(R.id.rl_hot_click_zan);
        iv_hot_v =(ImageView) itemView.findViewById(R.id.iv_hot_v);
    }

    @Override
    public void bindViewHolder(ComuHotBean comuHotBean) {

        //图片
        BitmapCache.display(comuHotBean.pic, hot_topic_img, R.drawable.default_1_1);
        //头像
        BitmapCache.display(comuHotBean.avatarSrc, hot_topic_user_avatar, R.drawable.ic_group_default_avatar);
        //V
        if(TextUtils.isEmpty(comuHotBean.vUrl)){
            iv_hot_v.setVisibility(View.GONE);
        }else{
            iv_hot_v.setVisibility(View.VISIBLE);
            BitmapCache.display(comuHotBean.vUrl,iv_hot_v,R.drawable.v);
        }

        hot_topic_user_name.setText(comuHotBean.nickName);
        hot_topic_info_tv.setText(comuHotBean.subject);

        //点赞数量
        if (comuHotBean.hitsNum == 0) {
            hot_topic_zan.setText("0");
        } else {
            hot_topic_zan.setText(String.valueOf(comuHotBean.hitsNum));
        }
        //标题
        if (TextUtils.isEmpty(comuHotBean.title)) {
            hot_topic_tag.setVisibility(View.GONE);
        } else {
            hot_topic_tag.setVisibility(View.VISIBLE);
            hot_topic_tag.setText(comuHotBean.title);
        }
        // The info strip appears only for post rows (listType 0); link, article and topic rows
        // hide it.
        if (comuHotBean.listType == ComuHotBean.HOT_LIST_TYPE_POSTINGS) {
            hot_topic_info.setVisibility(View.VISIBLE);
        } else {
            hot_topic_info.setVisibility(View.GONE);
        }
        // The join area appears only for topic rows (listType 3).
        if (comuHotBean.listType == ComuHotBean.HOT_LIST_TYPE_TOPIC) {
            hot_topic_join_layout.setVisibility(View.VISIBLE);
        } else {
            hot_topic_join_layout.setVisibility(View.GONE);
        }
        // The text is written for every row, including rows where the join area is hidden;
        // postNumber 15 gives "15人已参与".
        hot_topic_join_tv.setText(comuHotBean.postNumber + "人已参与");
        // Row tap code: a post row (listType 0) whose hasMedia is 5 reports 5 so the receiver can
        // open it as video, and any other post reports 0. A non-post row reports its own listType,
        // e.g. a topic row reports 3.
        rl_hot_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (comuHotBean.listType == ComuHotBean.HOT_LIST_TYPE_POSTINGS) {
                    if (comuHotBean.hasMedia == ComuHotBean.HOT_HASMEDIA_VIDEO) {
                        clickItemViewListener.OnClickItemview(view, ComuHotBean.HOT_HASMEDIA_VIDEO, comuHotBean);
                    } else {
                        clickItemViewListener.OnClickItemview(view, ComuHotBean.HOT_LIST_TYPE_POSTINGS, comuHotBean);
                    }
                } else {
                    clickItemViewListener.OnClickItemview(view, comuHotBean.listType, comuHotBean);
                }
            }
        });
        // The info strip always reports 0, even for a video post, unlike the row tap above.
        hot_topic_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItemViewListener.OnClickItemview(view,ComuHotBean.HOT_LIST_TYPE_POSTINGS,comuHotBean);
            }
        });
        //视频
        if (comuHotBean.hasMedia == ComuHotBean.HOT_HASMEDIA_VIDEO) {
            hot_topic_videoTag.setVisibility(View.VISIBLE);
        } else {
            hot_topic_videoTag.setVisibility(View.GONE);
        }
        //点赞
        if (comuHotBean.isHits == 0) {
            hot_topic_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.dynamic_list_unzan2), null, null, null);
        } else {
            hot_topic_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.dynamic_list_zaned2), null, null, null);
        }

        // The holder does not change the count or icon on a like tap; they change only when the
        // row is bound again with new isHits and hitsNum values.
        rl_hot_click_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItemViewListener.OnClickItemview(view,ComuHotBean.HOT_CLICK_ZAN,comuHotBean);
            }
        });

        // Avatar taps report 8 with the whole entry, leaving the receiver to read userId from it.
        hot_topic_user_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItemViewListener.OnClickItemview(view,ComuHotBean.HOT_CLICK_USER_HEAD,comuHotBean);
            }
        });
    }
}
