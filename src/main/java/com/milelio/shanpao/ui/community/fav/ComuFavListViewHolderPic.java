/*
 * Binds a post or news favourite row: avatar, optional badge, nickname, text and a single preview
 * image with an optional corner tag. The preview is picked in a fixed order: the first video's
 * thumbnail with a play tag, else the first GIF among the pictures with a GIF tag, else the first
 * picture with no tag, else no preview at all. Every branch sets the visibility of the preview
 * area, and of the tag views wherever the preview shows, because holders are reused for other
 * rows.
 */
package com.milelio.shanpao.ui.community.fav;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.TextUtil;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.community.bean.ComuFavBean;
import com.milelio.shanpao.ui.community.bean.ComuPostPicBean;

/**
 * 资讯
 * 帖子
 */
public class ComuFavListViewHolderPic extends CommonViewHolder<ComuFavBean> {

    private RoundImageView iv_user;
    private ImageView img_v_icon;
    private TextView tv_username;


    private RectImageView iv_show;
    private ImageView iv_tag;
    /**
     * 播放的遮蔽物
     */
    private ImageView iv_tag_mask;
    private RelativeLayout layout_show;
    private TextView tv_content;


    @Override
    protected int getContentView() {
        return R.layout.comu_fav_item_pic;
    }

    @Override
    protected void INIT(View layoutView) {
        iv_user = (RoundImageView) layoutView.findViewById(R.id.iv_user);
        img_v_icon = (ImageView) layoutView.findViewById(R.id.img_v_icon);
        tv_username = (TextView) layoutView.findViewById(R.id.tv_username);
        iv_show = (RectImageView) layoutView.findViewById(R.id.iv_show);
        iv_tag = (ImageView) layoutView.findViewById(R.id.iv_tag);
        layout_show = (RelativeLayout) layoutView.findViewById(R.id.layout_show);
        tv_content = (TextView) layoutView.findViewById(R.id.tv_content);
        iv_tag_mask = (ImageView) layoutView.findViewById(R.id.iv_tag_mask);
    }

    @Override
    public void setData(ComuFavBean data, int position) {
        //这三个跟上面一个样
        DisplayUtil.displayHead(data.getAvatar_src(), iv_user);
        if (TextUtils.isEmpty(data.getV_url())) {
            img_v_icon.setVisibility(View.GONE);
        } else {
            img_v_icon.setVisibility(View.VISIBLE);
            DisplayUtil.display11(data.getV_url(), img_v_icon, R.color.transparent);
        }
        tv_username.setText(data.getNickname());
        tv_content.setText(data.getContents());
        // Records whether the picture loop found a GIF, so the plain first-picture fallback runs
        // only when none did.
        boolean isgif = false;
        if (data.getData() != null) {
            // A video wins even when pictures are also present; its tag and the mask over the
            // thumbnail are both shown.
            if (data.getData().getVideo() != null && data.getData().getVideo().size() > 0) {
                layout_show.setVisibility(View.VISIBLE);
                iv_tag.setVisibility(View.VISIBLE);
                iv_tag_mask.setVisibility(View.VISIBLE);
                //取第0个视频 显示缩略图
                DisplayUtil.display44(data.getData().getVideo().get(0).getPic_src(), iv_show);
                BitmapCache.display(R.drawable.comu_play, iv_tag);
            } else if (data.getData().getPic() != null && data.getData().getPic().size() > 0) {
                // Scans in list order and stops at the first GIF, as judged by TextUtil.isGif on
                // the URL. Example: pictures a.jpg, b.gif, c.gif show b.gif with the GIF tag.
                for (ComuPostPicBean bean : data.getData().getPic()) {
                    if (TextUtil.isGif(bean.getSrc())) {
                        layout_show.setVisibility(View.VISIBLE);
                        iv_tag.setVisibility(View.VISIBLE);
                        iv_tag_mask.setVisibility(View.VISIBLE);
                        isgif = true;
                        DisplayUtil.display44(bean.getSrc(), iv_show);
                        BitmapCache.display(R.drawable.comu_gif_tag, iv_tag);
                        break;
                    }
                }
                // Example: pictures a.jpg and c.jpg contain no GIF, so a.jpg is shown and both the
                // tag and the mask are hidden. The size check above guarantees that get(0) exists
                // here.
                if (!isgif) {
                    layout_show.setVisibility(View.VISIBLE);
                    iv_tag.setVisibility(View.GONE);
                    iv_tag_mask.setVisibility(View.GONE);
                    //取第0个图片显示
                    DisplayUtil.display44(data.getData().getPic().get(0).getSrc(), iv_show);
                }
            } else {
                // Reached when the video and picture lists are both null or empty.
                layout_show.setVisibility(View.GONE);
            }
        } else {
            layout_show.setVisibility(View.GONE);
        }
    }
}
