/*
 * Binds the company ranking rows of a list. Each getView call fills one row from the
 * CompanyHomeRankBean at that position in the inherited list. The row shows a medal image or a
 * rank number, the name, the avatar and the step value, and then either a tappable like area or a
 * plain like count, depending on mType. A like tap changes the bean in place, refreshes the whole
 * list and reports the user ID to the OnItemClickListener. An avatar tap opens
 * CompanyMemberCardDialog for that member.
 */
package com.milelio.shanpao.ui.groups.company.rank2.request;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.groups.company.CompanyHomeRankBean;
import com.milelio.shanpao.ui.groups.company.CompanyMemberCardDialog;

/**
 * @name 里程排名 个人
 */
public class MileageRankPersonAdapter extends CommonXListAdapter<CompanyHomeRankBean> {
    /**
     * May be null. In that case a like tap changes nothing, because both the local update and the
     * callback sit behind the null check.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Used only to start the member card. Row inflation uses the inherited context instead.
     */
    private Context mContent;
    /**
     * Selects the like display. A value of 1 or 5 shows the tappable like area; any other value
     * shows read-only text.
     */
    private int mType;
    /**
     * These fields are reassigned on every getView call, so after a bind they point only at that
     * row's views; nothing is kept per row.
     */
    private ImageView mIv_Ranking, mImg_user, mIv_rank;
    private TextView mTv_Ranking, mName, mTv_Num, mTv_Like, mLike;
    private LinearLayout mLin_like;

    public MileageRankPersonAdapter(OnItemClickListener onItemClickListener, Context mContent, int mType) {
        this.mContent = mContent;
        this.mType = mType;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is. Each branch below sets the visibility of
        // every rank and like view, so a reused row does not keep the previous row's choice.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.company_home_pedometer, parent, false);
        }
        mIv_Ranking = (ImageView) convertView.findViewById(R.id.iv_num);
        mTv_Ranking = (TextView) convertView.findViewById(R.id.tv_num);
        mName = (TextView) convertView.findViewById(R.id.tv_name);
        mTv_Like = (TextView) convertView.findViewById(R.id.tv_nums);
        mImg_user = (ImageView) convertView.findViewById(R.id.img_user);
        mLin_like = (LinearLayout) convertView.findViewById(R.id.lin_like);
        mIv_rank = (ImageView) convertView.findViewById(R.id.iv_like);
        mTv_Num = (TextView) convertView.findViewById(R.id.tv_km);
        mLike = (TextView) convertView.findViewById(R.id.tv_likenum);
        final CompanyHomeRankBean bean = list.get(position);
        // Positions 0 to 2 show the first, second and third medal images and hide the number. From
        // position 3 on, the number view shows bean.rank; for example, position 3 with rank 4
        // shows "4". The medal choice follows the list position, not bean.rank.
        if (position == 0) {
            mIv_Ranking.setVisibility(View.VISIBLE);
            mTv_Ranking.setVisibility(View.GONE);
            mIv_Ranking.setImageResource(R.mipmap.ico_rankings_01);
        } else if (position == 1) {
            mIv_Ranking.setVisibility(View.VISIBLE);
            mTv_Ranking.setVisibility(View.GONE);
            mIv_Ranking.setImageResource(R.mipmap.ico_rankings_02);
        } else if (position == 2) {
            mIv_Ranking.setVisibility(View.VISIBLE);
            mTv_Ranking.setVisibility(View.GONE);
            mIv_Ranking.setImageResource(R.mipmap.ico_rankings_03);
        } else {
            mTv_Ranking.setVisibility(View.VISIBLE);
            mIv_Ranking.setVisibility(View.GONE);
            mTv_Ranking.setText(String.valueOf(bean.rank));
        }
        mName.setText(bean.user_name);
        DisplayUtil.displayHead(bean.user_logo, mImg_user);
        mTv_Like.setText(bean.my_value + "步数");
        if (mType == 1 || mType == 5) {
            mLike.setVisibility(View.GONE);
            mLin_like.setVisibility(View.VISIBLE);
            // zlike_status 2 gets btn_fabulous and any other value gets btn_fabulous_bt. Status 2
            // is also the only state the click handler acts on.
            if (bean.zlike_status == 2) {
                mIv_rank.setImageResource(R.drawable.btn_fabulous);
            } else {
                mIv_rank.setImageResource(R.drawable.btn_fabulous_bt);
            }
            mTv_Num.setText(String.valueOf(bean.like_num));
        } else {
            mLike.setVisibility(View.VISIBLE);
            mLin_like.setVisibility(View.GONE);
            mLike.setText(bean.like_num + "个赞");
        }
        mLin_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row acts at most once. The tap sets zlike_status to 1, so later taps fall
                // through. like_num goes up by one (4 becomes 5), and notifyDataSetChanged redraws
                // the row with the new icon and count before getData sends the user ID.
                if (bean.zlike_status == 2) {
                    if (mOnItemClickListener != null) {
                        list.get(position).zlike_status = 1;
                        list.get(position).like_num = list.get(position).like_num + 1;
                        MileageRankPersonAdapter.this.notifyDataSetChanged();
                        mOnItemClickListener.getData(bean.user_id);
                    }
                }
            }
        });
        mImg_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContent, CompanyMemberCardDialog.class);
                intent.putExtra("circle_id", bean.circle_id);
                intent.putExtra("search_user_id", bean.user_id);
                // NEW_TASK lets startActivity run from a context that is not an Activity, which
                // Android requires in that case.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContent.startActivity(intent);
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void getData(int user_id);
    }
}
