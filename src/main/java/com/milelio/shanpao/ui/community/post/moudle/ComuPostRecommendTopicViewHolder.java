/*
 * Binds a recommended topic card. INIT adds 15dp of top and bottom padding, sets the foreground
 * color, finds the views, makes the holder the background image's click listener and shows the hot
 * tip. setData stores the topic from ComuPostData and fills the image, the title wrapped in "#",
 * the participation count and the slogan. A tap on the image opens the topic detail screen only
 * for a positive id.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RectImageView;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.bean.ComuTopicBean;
import com.milelio.shanpao.ui.community.post.ComuPostData;

public class ComuPostRecommendTopicViewHolder extends CommonViewHolder<ComuPostData> implements View.OnClickListener {

    private RectImageView mBgIv;

    private TextView mTitleTv;
    private TextView mJoinnumTv;
    private TextView mDescTv;
    private ImageView mHotTip;


    /**
     * Set in setData and read in onClick, so a tap before the first bind has no topic to read.
     */
    private ComuTopicBean mTopicBean;

    @Override
    protected int getContentView() {
        return R.layout.comu_topic_item;
    }

    @Override
    protected void INIT(View view) {
        int extLeft = 0;
        int paddingTop = DisplayUtils.dp2px(15);
        int extRight = 0;
        int paddingBottom = DisplayUtils.dp2px(15);
        view.setPadding(extLeft, paddingTop, extRight, paddingBottom);
        view.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_foreground));

        mBgIv = (RectImageView) view.findViewById(R.id.iv_bg);
        mTitleTv = (TextView) view.findViewById(R.id.tv_title);
        mJoinnumTv = (TextView) view.findViewById(R.id.tv_joinnum);
        mDescTv = (TextView) view.findViewById(R.id.tv_desc);
        mHotTip = (ImageView) view.findViewById(R.id.tip_hot);

        mBgIv.setOnClickListener(this);
        // The hot tip is made visible once here and never hidden in setData, so every card from
        // this holder shows it.
        mHotTip.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_bg) {
            // Topics with an id of 0 or below open nothing.
            if (mTopicBean.getId() > 0) {
                Comu.toTopicDetailactivity(mContext, mTopicBean.getId());
            }
        }
    }


    @Override
    public void setData(ComuPostData data, int position) {
        mTopicBean = data.getTopicBean();

        // The aspect ratio is set on every bind before display44 loads the image URL into the
        // view.
        mBgIv.setAspectRatio(2.5f);
        DisplayUtil.display44(mTopicBean.getImg_url(), mBgIv);
        // The title is placed between two "#" pieces, and the post number is inserted through the
        // company_involvement format string.
        mTitleTv.setText(SportUtils.toString("#", mTopicBean.getThread_title(), "#"));
        mJoinnumTv.setText(SportUtils.format(R.string.company_involvement, mTopicBean.getPost_number()));
        mDescTv.setText(mTopicBean.getSlogan());

    }


}
