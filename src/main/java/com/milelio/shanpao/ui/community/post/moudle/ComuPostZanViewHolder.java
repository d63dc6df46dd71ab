/*
 * Shows a like count and a row of at most six liker avatars, each with an optional small badge in
 * its corner. setData writes the count text and rebuilds the row from hists_list. getUserImgLayout
 * builds each avatar cell in code as a 30dp square with a 10dp right margin.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;

/**
 * 点赞头像
 */
public class ComuPostZanViewHolder extends CommonViewHolder<ComuRealStuffPostBean> {
    private TextView tv_content;
    private LinearLayout txs;

    @Override
    protected int getContentView() {
        return R.layout.comu_post_zan;
    }

    @Override
    protected void INIT(View v) {
        txs = v.findViewById(R.id.txs);
        tv_content = v.findViewById(R.id.tv_content);
        // Any children the layout was inflated with are cleared, so the row holds only cells added
        // by setData.
        txs.removeAllViews();
    }

    @Override
    public void setData(ComuRealStuffPostBean t, int i) {
        // The count text is set even when there is no liker list.
        tv_content.setText(FormatUtils.format(R.string.num_people_zan,t.hits_num));
        // Cells are built only when the list exists and the count is non-zero; for example, 9
        // likers yield 6 cells.
        if (t.hists_list != null && t.hits_num != 0L) {
            int datanum = t.hists_list.size();
            if (datanum > 6) {
                datanum = 6;
            }
            // Clearing first stops a reused holder from piling new cells onto the previous row's
            // cells.
            txs.removeAllViews();
            for (int k = 0; k < datanum; k++) {
                txs.addView(getUserImgLayout(t.hists_list.get(k).getAvatar_src(),t.hists_list.get(k).getV_url()));
            }
        } else {
            // Otherwise existing cells are hidden, not removed; the next rebuild removes them.
            int a;
            for (a = 0; a < txs.getChildCount(); a++) {
                txs.getChildAt(a).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a lone 30dp round avatar with the same 10dp right margin as the cells but no badge.
     */
    public RoundImageView getUser() {
        RoundImageView user = new RoundImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(30), DisplayUtils.dp2px(30));
        lp.setMargins(0, 0, DisplayUtils.dp2px(10), 0);
        user.setLayoutParams(lp);
        return user;
    }

    public RelativeLayout getUserImgLayout(String avatar_src,String v_url) {
        RelativeLayout rlUserImg = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(30), DisplayUtils.dp2px(30));
        lp.setMargins(0, 0, DisplayUtils.dp2px(10), 0);
        rlUserImg.setLayoutParams(lp);

        RoundImageView user = new RoundImageView(mContext);
        RelativeLayout.LayoutParams lp_user = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(30), DisplayUtils.dp2px(30));
        user.setLayoutParams(lp_user);
        rlUserImg.addView(user);
        DisplayUtil.displayHead(avatar_src, user);

        // The 10dp badge sits at the bottom-right corner over the avatar; it is added after the
        // avatar so it draws on top.
        ImageView img_v_icon = new ImageView(mContext);
        RelativeLayout.LayoutParams lp_v = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(10), DisplayUtils.dp2px(10));
        lp_v.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_v.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        img_v_icon.setLayoutParams(lp_v);
        rlUserImg.addView(img_v_icon);
        // An empty v_url hides the badge, so the cell shows the avatar alone.
        if (TextUtils.isEmpty(v_url)) {
            img_v_icon.setVisibility(View.GONE);
        } else {
            img_v_icon.setVisibility(View.VISIBLE);
            DisplayUtil.display11(v_url, img_v_icon, R.color.transparent);
        }
        return rlUserImg;
    }
}
