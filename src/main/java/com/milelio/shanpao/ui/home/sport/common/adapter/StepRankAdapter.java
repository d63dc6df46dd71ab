/*
 * RecyclerView adapter for a step ranking list. Row 0 is the current user's own entry, the other
 * users' entries follow, and one extra footer row comes last. The footer shows a progress view
 * until onFinish switches it to an end-of-list text. appendData adds pages of results, and
 * onPraiseResult updates praise counts by record id. Click handlers use the RecyclerView's context
 * and the praise listener, so attachToRecyclerView must be called before rows are tapped.
 */
package com.milelio.shanpao.ui.home.sport.common.adapter;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.util.AppUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.home.sport.rank.MineFavorActivity;
import com.milelio.shanpao.ui.home.sport.ui4.model.step_model.PraiseResultModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.step_model.RankModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.step_model.StepRankListModel;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

public class StepRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = StepRankAdapter.class.getSimpleName();
    /**
     * 刷新类型view
     */
    private static final int TYPE_LOAD = 1;

    /**
     * 内容填充类型view
     */
    private static final int TYPE_CONTENT = 2;

    /**
     * 加载完毕
     */
    private static final int TYPE_READ_END = 3;

    /**
     * Used only for its Context when starting screens from row clicks.
     */
    private RecyclerView mRecyclerView;
    /**
     * Once data has arrived, index 0 always holds the user's own rank entry, and later pages only
     * replace it.
     */
    private List<RankModel> mData = new LinkedList<>();
    /**
     * Nothing here sets this back to false, so after onFinish the footer stays in its end state.
     */
    private boolean mIsFinishLoad;
    private OnPraiseClickListener mPraiseClickListener;

    /**
     * 附着的RecyclerView
     *
     * @param recyclerView 绑定的RecyclerView
     */
    public void attachToRecyclerView(RecyclerView recyclerView, OnPraiseClickListener listener) {
        // Stores both references for the holders' click handlers; neither is checked for null
        // before use.
        this.mRecyclerView = recyclerView;
        this.mPraiseClickListener = listener;
    }

    /**
     * Example: the first call with own entry A and list [B, C] gives mData [A, B, C] and 4 items.
     * A later call with A2 and [D] gives [A2, B, C, D] and 5 items.
     */
    public void appendData(StepRankListModel data) {

        if(data==null){
            return;
        }
        List<RankModel> tempList = new LinkedList<>();
        // Only the first page inserts the own entry; later pages overwrite slot 0 so it is never
        // duplicated.
        if(mData.isEmpty()){
            tempList.add(data.myRankModel);
        }else{
            mData.set(0,data.myRankModel);
        }
        if(data.rankModels!=null&&!data.rankModels.isEmpty()){
            tempList.addAll(data.rankModels);
        }
        mData.addAll(tempList);
        // A full refresh is used because both slot 0 and the tail may have changed.
        notifyDataSetChanged();
    }


    public void onFinish() {
        mIsFinishLoad = true;
        // Rebinding the last position makes getItemViewType report TYPE_READ_END for it, so the
        // progress footer is swapped for the end text.
        notifyItemChanged(getItemCount() - 1);
    }

    public void onPraiseResult(PraiseResultModel model) {
        // The loop does not stop at the first match, so every row with the same recordId is
        // updated and redrawn.
        for (int index = 0; index < mData.size(); index++) {
            if (model.recordId == mData.get(index).recordId) {
                mData.get(index).praiseNum = model.praiseNum;
                mData.get(index).praiseStatus = model.praiseStatus;
                notifyItemChanged(index);
            }
        }
    }

    /**
     * 最后一项为加载中或加载完毕，其余为内容
     */
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 entries there are 4 items. Positions 0 to 2 are content and position 3
        // is the footer.
        int size = getItemCount();
        return position == size - 1 ?
                (mIsFinishLoad ? TYPE_READ_END : TYPE_LOAD)
                :
                TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // 按照viewType加载不同的holder
        if (viewType == TYPE_LOAD) {
            viewHolder = new ProgressHolder(parent);
        } else if (viewType == TYPE_READ_END) {
            viewHolder = new RearHolder(parent);
        } else {
            // TYPE_CONTENT falls through to here; the same holder serves the own row and the
            // ranking rows.
            viewHolder = new HeadHolder(parent);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind. Content positions are always below mData.size(), so
        // the lookup stays in range.
        if (getItemViewType(position) == TYPE_CONTENT) {
            HeadHolder headHolder = (HeadHolder) holder;
            headHolder.fillData(mData.get(position), position);
        }
    }

    @Override
    public int getItemCount() {

        // Returns 0 while there is no data, so no footer or spinner shows before the first page;
        // otherwise it adds one for the footer.
        return mData.size() == 0 ? 0 : mData.size() + 1;
    }

    /**
     * 头holder
     */
    private class HeadHolder extends RecyclerView.ViewHolder {

        private LinearLayout llFavor;
        private ImageView ivFavor;
        private TextView tvFavor;

        private View llTitle;
        private LinearLayout llContent;
        private FrameLayout flSort;
        private TextView tvSort;

        private LinearLayout llUserInfo;
        private ImageView ivSort;
        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvRankMe;

        private TextView tvSteps;

        private View vwDivider;

        /**
         * Inflates with attachToRoot false because RecyclerView attaches item views itself.
         */
        HeadHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_step_rank_head_item, parent, false));
        }

        HeadHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        public void initView(View itemView) {
            llFavor = itemView.findViewById(R.id.ll_favor);
            llTitle = itemView.findViewById(R.id.ll_title);
            llContent = itemView.findViewById(R.id.ll_content);
            flSort = itemView.findViewById(R.id.fl_sort);
            tvSort = itemView.findViewById(R.id.tv_sort);
            llUserInfo = itemView.findViewById(R.id.ll_user_info);
            ivSort = itemView.findViewById(R.id.iv_sort);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRankMe = itemView.findViewById(R.id.tv_rank_me);
            tvSteps = itemView.findViewById(R.id.tv_steps);
            ivFavor = itemView.findViewById(R.id.iv_favor);
            tvFavor = itemView.findViewById(R.id.tv_favor);
            vwDivider = itemView.findViewById(R.id.vw_divider);
        }

        /**
         * Every visibility, padding and listener is set again on each bind because holders are
         * reused across positions.
         */
        void fillData(RankModel data, int position) {
            llTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            tvRankMe.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // The divider is hidden on the own row and on the last entry, which sits just above
            // the footer.
            boolean isHideDivider = position == 0 || position == mData.size() - 1;
            vwDivider.setVisibility(isHideDivider ? View.GONE : View.VISIBLE);
            showSort(position);

            if (position == 0) {
                tvRankMe.setText(String.format(AppUtils.getResources().getString(R.string.me_rank_position),
                        -1L == data.myRank ? "-" : String.valueOf(data.myRank)));
                // The own row uses 15dp of left padding because it has no sort column; ranking
                // rows use 6dp next to the medal or number.
                llUserInfo.setPadding(DimensionUtils.getPixelFromDp(15), 0, 0, 0);
            } else {
                llUserInfo.setPadding(DimensionUtils.getPixelFromDp(6), 0, 0, 0);
            }

            tvName.setText(handleNickName(data.nickName));
            BitmapCache.display(data.iconSrc, ivAvatar, R.drawable.default_avatar, -1);
            // The lambdas capture this bind's data, so a recycled holder never opens or praises
            // the previous row's user.
            llContent.setOnClickListener(v -> {
                GoTo.toOtherPeopleCenter(mRecyclerView.getContext(), Long.valueOf(data.userId));
            });
            ivFavor.setImageResource(data.praiseStatus == 1 ? R.drawable.ic_rank_favor : R.drawable.ic_rank_unfavor);
            // A step value of -1 is shown as "-".
            tvSteps.setText(-1L == data.myValue ? "-" : String.valueOf(data.myValue));
            tvFavor.setText(String.valueOf(data.praiseNum));
            llFavor.setOnClickListener(v -> {
                // Tapping the favor area on your own entry opens the list of who praised that
                // record. On anyone else's entry it plays the icon animation and passes the entry
                // to the listener, and the count is not changed here.
                if (data.userId == UserInfo.get().getUser_id()) {
                    MineFavorActivity.start(mRecyclerView.getContext(), data.userId, data.recordId);
                } else {
                    animate();
                    mPraiseClickListener.onClick(data);
                }
            });
        }

        /**
         * Example: 12345 becomes 1.2345, which the "#0.0" pattern formats as "1.2w". A value of
         * exactly 10000 is not above the limit and stays "10000".
         */
        private String handlePraiseNum(long praiseNum) {
            String result;
            if (praiseNum > 10000) {
                DecimalFormat df = new DecimalFormat();
                String pattern = "#0.0";
                df.applyPattern(pattern);
                result = df.format(praiseNum / 10000.f) + "w";
            } else {
                result = String.valueOf(praiseNum);
            }
            return result;
        }

        /**
         * Names longer than 5 characters are cut, for example "abcdefg" becomes "abcde...". Null,
         * empty and short names come back unchanged.
         */
        private String handleNickName(String name) {
            if (!TextUtils.isEmpty(name) && name.length() > 5) {
                return name.substring(0, 5) + "...";
            }
            return name;
        }

        /**
         * The shown number is the adapter position. Row 0 hides the whole sort area, positions 1
         * to 3 get medal images, and any other position shows its number as text, for example 7
         * shows "7".
         */
        private void showSort(int position) {
            flSort.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // The defaults are reset first so a holder recycled from a medal row does not keep the
            // wrong icon or text.
            ivSort.setVisibility(View.VISIBLE);
            tvSort.setVisibility(View.GONE);
            switch (position) {
                case 1:
                    ivSort.setImageResource(R.drawable.ic_medal_rank_one);
                    break;
                case 2:
                    ivSort.setImageResource(R.drawable.ic_medal_rank_two);
                    break;
                case 3:
                    ivSort.setImageResource(R.drawable.ic_medal_rank_three);
                    break;
                default:
                    ivSort.setVisibility(View.GONE);
                    tvSort.setVisibility(View.VISIBLE);
                    tvSort.setText(String.valueOf(position));
            }
        }

        void animate() {

            // One listener serves both animators and applies the same value to X and Y, so the
            // icon scales evenly.
            ValueAnimator.AnimatorUpdateListener listener = animation -> {
                float scale = (float) animation.getAnimatedValue();
                ivFavor.setScaleX(scale);
                ivFavor.setScaleY(scale);
            };

            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator va1 = ValueAnimator.ofFloat(1.0f, 1.4f);
            va1.setDuration(300);
            va1.addUpdateListener(listener);
            ValueAnimator va2 = ValueAnimator.ofFloat(1.4f, 1.0f);
            va2.setDuration(200);
            va2.addUpdateListener(listener);
            // The icon grows to 1.4 times its size over 300 ms, then shrinks back to normal over
            // 200 ms.
            animatorSet.playSequentially(va1, va2);
            animatorSet.start();
        }
    }

    /**
     * 进度loading
     */
    private class ProgressHolder extends RecyclerView.ViewHolder {
        /**
         * Only inflates the progress layout; onBindViewHolder never binds it.
         */
        ProgressHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress_rank, parent, false));
        }

        ProgressHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 加载完毕布局
     */
    private class RearHolder extends RecyclerView.ViewHolder {

        /**
         * The end-of-list footer is a plain TextView built in code rather than inflated from a
         * layout.
         */
        RearHolder(ViewGroup parent) {
            this(new TextView(parent.getContext()));
        }

        RearHolder(View itemView) {
            super(itemView);
            initView((TextView) itemView);
        }

        public void initView(TextView itemView) {
            // 20dp is converted to pixels and used as the top and bottom padding. setTextSize(12)
            // uses the platform default unit, sp.
            int androidSixteenDp = DimensionUtils.getPixelFromDp(20);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setText("没有更多好友排行了...");
            itemView.setGravity(Gravity.CENTER);
            itemView.setTextSize(12);
            itemView.setTextColor(AppUtils.getResources().getColor(R.color.dynamic_text2));
            itemView.setPadding(0, androidSixteenDp, 0, androidSixteenDp);
        }
    }

    /**
     * Called when someone else's entry is praised; the adapter's praise state only changes later
     * through onPraiseResult.
     */
    public interface OnPraiseClickListener {
        void onClick(RankModel data);
    }
}
