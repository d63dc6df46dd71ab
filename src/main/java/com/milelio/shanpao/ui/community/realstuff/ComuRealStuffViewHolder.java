/*
 * Binds one post item to a list row and handles taps on its like and comment counters. INIT looks
 * up the views and sets this holder as their click listener. setData keeps the bean and fills in
 * the cover, title, description, counts and like icon. onClick reads the kept bean to open the
 * post detail screen or to send a like toggle through ComuNet.addHits.
 */
package com.milelio.shanpao.ui.community.realstuff;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.widget.ShapeImageView;
import cn.zendarel.library.base.util.DrawableUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuNet;
import com.milelio.shanpao.ui.community.bean.ComuPostPicBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;

import java.util.List;

public class ComuRealStuffViewHolder extends CommonViewHolder<ComuRealStuffBean> implements View.OnClickListener {

    private ShapeImageView iv_cover;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_thumbs_up;
    private TextView tv_comment;
    /**
     * The item last bound by setData; while it is null, onClick ignores taps.
     */
    ComuRealStuffBean realStuffBean;

    @Override
    protected int getContentView() {
        return R.layout.comu_realstuff_list;
    }

    @Override
    protected void INIT(View convertView) {
        iv_cover = (ShapeImageView) convertView.findViewById(R.id.iv_cover);
        tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        tv_thumbs_up = (TextView) convertView.findViewById(R.id.tv_thumbs_up);
        tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
        tv_thumbs_up.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
    }

    @Override
    public void setData(ComuRealStuffBean comuRealStuffBean, int position) {
        realStuffBean = comuRealStuffBean;

        // With no pictures the URL stays empty, and BitmapCache is given it along with the
        // default_item placeholder.
        String coverUrl = "";

        List comuPostPicBeanList = comuRealStuffBean.list_data_post.data.getPic();
        if(comuPostPicBeanList!=null && comuPostPicBeanList.size()>0){
            // Only the first picture is used as the cover.
            ComuPostPicBean comuPostPicBean = (ComuPostPicBean) comuPostPicBeanList.get(0);
            coverUrl = comuPostPicBean.getSrc();
        }

        ComuRealStuffPostBean.MiguShare mShare = comuRealStuffBean.list_data_post.migu_share;
        // Clearing the text matters because rows are reused, and an old description would
        // otherwise remain.
        if (mShare != null) tv_content.setText(mShare.describe);
        else tv_content.setText("");

        BitmapCache.display(coverUrl, iv_cover, R.drawable.default_item);

        String title = comuRealStuffBean.list_data_post.contents;
        tv_title.setText(title);

        tv_thumbs_up.setText(SportUtils.formatZans(comuRealStuffBean.list_data_post.hits_num));

        tv_comment.setText(SportUtils.formatReplys(comuRealStuffBean.list_data_post.reply_num));

        // Only is_hits equal to 1 shows the selected heart; 0 or any other value shows the normal
        // one.
        if (1 == comuRealStuffBean.list_data_post.is_hits) {
            Drawable drawable = DrawableUtils.getDrawable(R.drawable.comu_real_stuff_love_sel);
            // setCompoundDrawables draws with whatever bounds the drawable already carries and
            // does not size it itself.
            Rect rect = drawable.getBounds();
            drawable.setBounds(rect);
            tv_thumbs_up.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = DrawableUtils.getDrawable(R.drawable.comu_real_stuff_love_nor);
            Rect rect = drawable.getBounds();
            drawable.setBounds(rect);
            tv_thumbs_up.setCompoundDrawables(drawable, null, null, null);
        }
    }


    @Override
    public void onClick(View v) {
        if(realStuffBean == null) return;

        switch (v.getId()) {
            case R.id.tv_comment:
                Comu.toPostDetailActivity(mContext, realStuffBean.list_data_post.id, true, true);
                break;

            case R.id.tv_thumbs_up:
                // Sends the opposite of the current state: is_hits 1 sends 0, and any other value
                // sends 1, along with the current count.
                int is_hits = 1;
                if (1 == realStuffBean.list_data_post.is_hits) {
                    is_hits = 0;
                } else {
                    is_hits = 1;
                }
                ComuNet.addHits(realStuffBean.list_data_post.id, is_hits, realStuffBean.list_data_post.hits_num);
                break;
        }
    }
}
