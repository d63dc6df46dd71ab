/*
 * Binds one row of the like-count ranking: a medal image or rank number, the user's name, avatar,
 * step value, like count and like icon. setData chooses the medal from the adapter position rather
 * than the rank, then binds click handlers. The like area reports the row's user id to the
 * OnItemClickListener, and the avatar opens that user's profile through GoTo. INIT must run before
 * setData, because setData writes into the view fields INIT looks up.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.constant.GoTo;

public class CompanyHomeThayUserViewHolder extends CompanyViewHolder {
    private TextView mTv_Ranking;
    private TextView mName;
    private TextView mRank;
    private TextView mTv_Like;
    private ImageView mImg_user;
    private ImageView mIv_Ranking;
    private LinearLayout mLin_like;
    private ImageView mIv_rank;
    /**
     * Receives like-area taps with a user id; it may be null, and the click handler checks for
     * null.
     */
    private OnItemClickListener mOnItemClickListener;

    public CompanyHomeThayUserViewHolder(OnItemClickListener onItemClickListener){
    this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected int getContentView() {
        return R.layout.company_home_thay_count;
    }

    @Override
    protected void INIT(View view) {

        mTv_Ranking = (TextView) view.findViewById(R.id.tv_num);
        mName = (TextView) view.findViewById(R.id.tv_name);
        mRank = (TextView) view.findViewById(R.id.tv_realname);
        mTv_Like = (TextView) view.findViewById(R.id.tv_km);
        mImg_user = (ImageView) view.findViewById(R.id.img_user);
        mIv_Ranking = (ImageView) view.findViewById(R.id.iv_num);
        mLin_like = (LinearLayout) view.findViewById(R.id.lin_like);
        mIv_rank = (ImageView) view.findViewById(R.id.iv_like);

    }

    @Override
    public void setData(final CompanyHomeData item, int pos) {
        super.setData(item);
        if (item == null) {
            return;
        }
        if (item.rank == null) {
            return;
        }
        // The medal choice depends on pos, not zrank. A row at pos 2 shows the first medal
        // whatever its zrank, and a row at pos 5 shows zrank as text, such as "4".
        if(pos==2){
            mIv_Ranking.setVisibility(View.VISIBLE);
            mTv_Ranking.setVisibility(View.GONE);
            mIv_Ranking.setImageResource(R.mipmap.ico_rankings_01);
        }else if (pos==3){
            mIv_Ranking.setVisibility(View.VISIBLE);
            mTv_Ranking.setVisibility(View.GONE);
            mIv_Ranking.setImageResource(R.mipmap.ico_rankings_02);
        }else if (pos==4){
            mIv_Ranking.setVisibility(View.VISIBLE);
            mTv_Ranking.setVisibility(View.GONE);
            mIv_Ranking.setImageResource(R.mipmap.ico_rankings_03);
        }else{
            mTv_Ranking.setVisibility(View.VISIBLE);
            mIv_Ranking.setVisibility(View.GONE);
            mTv_Ranking.setText(String.valueOf(item.rank.zrank));
        }
        // zlike_status 2 selects btn_fabulous; any other value, including 0, selects
        // btn_fabulous_bt.
        if (item.rank.zlike_status == 2) {
            mIv_rank.setImageResource(R.drawable.btn_fabulous);
        }else {
            mIv_rank.setImageResource(R.drawable.btn_fabulous_bt);
        }
        mName.setText(item.rank.user_name);
        mTv_Like.setText(String.valueOf(item.rank.zlike_num));
        DisplayUtil.displayHead(item.rank.zlogo, mImg_user);
        mRank.setVisibility(View.VISIBLE);
        // A my_value of 0 shows "--"; otherwise the number gets the 步 suffix, so 8500 becomes
        // "8500步".
        if (item.rank.my_value == 0) {
            mRank.setText("--");
        } else {
            mRank.setText(item.rank.my_value + "步");
        }

        // Each bind sets a new listener that replaces the old one, so the captured item always
        // matches the row now shown.
        mLin_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.getData(item.rank.user_id);
                }
            }
        });
        mImg_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The avatar goes straight to the profile screen without consulting
                // mOnItemClickListener.
                GoTo.toOtherPeopleCenter(mContext,item.rank.user_id);
            }
        });
    }

    @Override
    protected void refreshView() {

    }

    /**
     * Called with the row's rank.user_id when mLin_like is clicked.
     */
    public interface OnItemClickListener {
         void getData(int id);
    }
}
