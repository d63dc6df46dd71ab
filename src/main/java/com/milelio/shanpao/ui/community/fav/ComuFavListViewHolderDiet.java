/*
 * Binds a diet favourite row: the poster's avatar, an optional badge image, nickname, text and,
 * when the item carries nested data, the first picture of that data as a preview. Each call sets
 * every view's content or visibility, so a recycled row never keeps the previous item's badge or
 * preview.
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
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.community.bean.ComuFavBean;

/**
 * 饮食
 */
public class ComuFavListViewHolderDiet extends CommonViewHolder<ComuFavBean> {

    private RoundImageView ivUser;
    private ImageView ivIcon;
    private TextView tvUserName;

    private RectImageView ivShow;
    private RelativeLayout layoutShow;
    private TextView tvContent;

    @Override
    protected int getContentView() {
        return R.layout.comu_fav_item_diet;
    }

    @Override
    protected void INIT(View layoutView) {
        ivUser = (RoundImageView) layoutView.findViewById(R.id.iv_user);
        ivIcon = (ImageView) layoutView.findViewById(R.id.img_v_icon);
        tvUserName = (TextView) layoutView.findViewById(R.id.tv_username);
        ivShow = (RectImageView) layoutView.findViewById(R.id.iv_show);
        layoutShow = (RelativeLayout) layoutView.findViewById(R.id.layout_show);
        tvContent = (TextView) layoutView.findViewById(R.id.tv_content);
    }

    @Override
    public void setData(ComuFavBean data, int position) {
        DisplayUtil.displayHead(data.getAvatar_src(), ivUser);
        // An empty badge URL hides the badge instead of loading it; View.GONE also removes its
        // space from the layout.
        if (TextUtils.isEmpty(data.getV_url())) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            DisplayUtil.display11(data.getV_url(), ivIcon, R.color.transparent);
        }
        tvUserName.setText(data.getNickname());
        tvContent.setText(data.getContents());
        // When nested data is present, the code reads the first picture directly, so that data
        // must hold a non-null picture list with at least one entry. Without nested data the whole
        // preview area is hidden.
        if (data.getData() != null) {
            layoutShow.setVisibility(View.VISIBLE);
            BitmapCache.display(data.getData().getPic().get(0).getSrc(), ivShow);
        } else {
            layoutShow.setVisibility(View.GONE);
        }
    }
}
