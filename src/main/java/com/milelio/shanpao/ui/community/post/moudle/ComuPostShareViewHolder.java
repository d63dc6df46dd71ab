/*
 * Binds the like, comment and share bar under a community post. setData stores the post bean and
 * shows the like count, the hidden-comments count and the separator between them. It picks the
 * like icon from is_hits, then enables or dims the three buttons. That choice runs in order
 * through the upload status, the check code, the forwarded-source state and finally the first
 * video's check value. onClick reads the bean stored by setData, so taps only act after binding.
 * Each action stops early when Comu.showDialogIfIsVisitor returns true.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.DrawableUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuNet;
import com.milelio.shanpao.ui.community.ComuShareUtils;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.post.ComuPostData;

public class ComuPostShareViewHolder extends CommonViewHolder<ComuPostData> implements View.OnClickListener{

    protected TextView tv_zan;
    protected TextView tv_share;

    protected TextView tv_zan_count; // 点赞数
    protected TextView tv_comment;;//评论
    protected TextView tv_no_public_comment_count;
    /**
     * Shown only when both the like count and the hidden-comments count are visible; every other
     * path through setData sets it to GONE.
     */
    protected View tip_view;
    protected LinearLayout ll_comu_zan_count;


    /**
     * Bean of the post last bound by setData. onClick ignores taps while it is null or its id is
     * 0.
     */
    protected ComuRealStuffPostBean postBean;

    /**
     * Fixed at construction and passed unchanged to ComuShareUtils.share.
     */
    private int listType;

    public ComuPostShareViewHolder(int list_type){
        listType = list_type;
    }

    @Override
    protected int getContentView() {
        return R.layout.comu_post_share;
    }

    @Override
    protected void INIT(View view) {
        tv_zan = view.findViewById(R.id.tv_zan);
        tv_comment = view.findViewById(R.id.tv_comment);
        tv_share = view.findViewById(R.id.tv_share);

        tv_zan_count = view.findViewById(R.id.tv_zan_count);
        tv_no_public_comment_count = view.findViewById(R.id.tv_comment_count_no_public);

        tip_view = view.findViewById(R.id.tip_view);

        ll_comu_zan_count = view.findViewById(R.id.ll_comu_zan_count);

        tv_zan.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    @Override
    public void setData(ComuPostData data, int position) {
        postBean = data.getPostBean();
        // The like count label appears only for a positive count. With zero likes the separator is
        // hidden too, since it would have nothing to sit beside.
        if(postBean.hits_num>0){
            tv_zan_count.setVisibility(View.VISIBLE);
            tv_zan_count.setText(SportUtils.format(R.string.zan_count,postBean.hits_num));
        }else{
            tv_zan_count.setVisibility(View.GONE);
            tip_view.setVisibility(View.GONE);
        }

        if(postBean.reply_num>0){
            // The count label shows only when there are replies and sreplay is null or its show
            // flag is not 1. Example: reply_num 3, sreplay null and hits_num 2 show both labels
            // and the separator.
            if(postBean.sreplay!=null && postBean.sreplay.show==1){
                tv_no_public_comment_count.setVisibility(View.GONE);
                tip_view.setVisibility(View.GONE);
            }else{
                tv_no_public_comment_count.setVisibility(View.VISIBLE);
                if(postBean.hits_num>0){
                    tip_view.setVisibility(View.VISIBLE);
                }
                tv_no_public_comment_count.setText(SportUtils.format(R.string.comu_no_public_all_comments,postBean.reply_num));
            }
        }else{
            tv_no_public_comment_count.setVisibility(View.GONE);
            tip_view.setVisibility(View.GONE);
        }

        // is_hits 1 marks the post as already liked; onClick uses the same value to send a cancel.
        if(postBean.is_hits==1){
            tv_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.comu_dynamic_list_zaned), null, null, null);
        }else{
            tv_zan.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.comu_dynamic_list_unzan), null, null, null);
        }


        // Three exclusive branches follow, and each one sets both alpha and enabled on all three
        // buttons, so a recycled holder keeps nothing from its previous post. First, an upload
        // cache whose status is not 5 dims everything. Next, a check code other than 1 dims
        // everything. Otherwise, comment and like are enabled and share depends on the forward
        // state.
        if (data.getUpload()!=null && data.getUpload().mGetCache() != null && data.getUpload().mGetCache().getStatus() != 5)
        {
            tv_share.setAlpha(0.6f);
            tv_share.setEnabled(false);
            tv_comment.setEnabled(false);
            tv_comment.setAlpha(0.6f);
            tv_zan.setAlpha(0.6f);
            tv_zan.setEnabled(false);
        }
        //如果没有审核通过设置透明度
        else if (postBean.data.getCheck_code() != 1)
        {
            tv_share.setAlpha(0.6f);
            tv_share.setEnabled(false);
            tv_comment.setEnabled(false);
            tv_comment.setAlpha(0.6f);
            tv_zan.setAlpha(0.6f);
            tv_zan.setEnabled(false);
        }
        else
        {
            // Share stays dimmed for a forward whose source has src_is_del 1, or for a post with
            // id 0.
            if ((postBean.is_forward == 1 && postBean.src_is_del == 1) || postBean.id==0L)
            {
                tv_share.setAlpha(0.6f);
                tv_share.setEnabled(false);
            } 
            else 
            {
                tv_share.setAlpha(1.0f);
                tv_share.setEnabled(true);
            }
            tv_comment.setAlpha(1.0f);
            tv_comment.setEnabled(true);
            tv_zan.setAlpha(1.0f);
            tv_zan.setEnabled(true);
        }

        //视频状态
        if (postBean.data.getVideo()!=null && postBean.data.getVideo().size()>0){
            //来源审核通过为2
            if (postBean.data.getVideo().get(0).getCheck() == 2)
            {
                // The video block runs after the branches above and overrides them. When the post
                // has at least one video, only the first video's check value counts. A value of 2
                // enables all three buttons and any other value dims them, even if the check code
                // was 1.
                tv_share.setAlpha(1.0f);
                tv_share.setEnabled(true);
                tv_comment.setAlpha(1.0f);
                tv_comment.setEnabled(true);
                tv_zan.setAlpha(1.0f);
                tv_zan.setEnabled(true);
            }
            else
            {
                tv_share.setAlpha(0.6f);
                tv_share.setEnabled(false);
                tv_comment.setAlpha(0.6f);
                tv_comment.setEnabled(false);
                tv_zan.setAlpha(0.6f);
                tv_zan.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // No action happens before setData has run, or for a post with id 0. Id 0 dims only share,
        // so like and comment can look enabled here and still do nothing.
        if(postBean==null || postBean.id==0L) return;
        switch (v.getId()){
            case R.id.tv_zan:
                if(Comu.showDialogIfIsVisitor(mContext)){
                    return;
                }
                // The requested state is the opposite of the current one: is_hits 1 sends 0, and
                // any other value sends 1. The current hits_num is passed along.
                int state = 1;//默认点赞
                if(1==postBean.is_hits){
                    state = 0;//取消
                }
                ComuNet.addHits(postBean.id, state, postBean.hits_num);
                break;
            case R.id.tv_share:
                if(Comu.showDialogIfIsVisitor(mContext)){
                    return;
                }
                // The cast needs the holder's context to be an Activity; any other context throws
                // ClassCastException.
                ComuShareUtils.share((Activity) mContext,postBean,listType);
                break;
            case R.id.tv_comment:
                if(Comu.showDialogIfIsVisitor(mContext)){
                    return;
                }
                //跳转到评论页面
                Comu.toPostDetailActivity(mContext,postBean.id,true,true);
                break;
        }
    }
}
