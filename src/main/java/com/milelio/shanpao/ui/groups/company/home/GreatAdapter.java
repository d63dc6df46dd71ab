/*
 * Binds GreatBean records into rows that show name, avatar, HH:mm time, step count and like count,
 * plus a like button whose state follows like_status. A tap on an enabled like button updates the
 * row and the bean at once, then hands the bean's user_id to the listener, which sends the like
 * request. The bean list is held by reference, so the owner adds rows to it and calls
 * notifyDataSetChanged.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.groups.company.sportrecord.GreatBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GreatAdapter extends RecyclerView.Adapter<GreatAdapter.GreatViewHolder> {

    private List<GreatBean> mylist = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The listener is fixed at construction and may be null; in that case clicks only change the
     * row locally.
     */
    public GreatAdapter(Context context, List<GreatBean> list,OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mylist = list;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public GreatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        GreatViewHolder holder = new GreatViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.company_home_great,
                parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final GreatViewHolder holder, final int position) {
        final GreatBean bean = mylist.get(position);
        holder.mName.setText(bean.name);
        // 头像
        DisplayUtil.displayHead(bean.memLogo, holder.mLogo);
        String result = formatData(bean.create_time);
        holder.mTime.setText(result);
        // like_status 2 is the only value that leaves the button enabled and selected. Any other
        // value shows it disabled as already liked, so tapping it does nothing.
        if(bean.like_status==2){
            holder.mLike.setTextColor(Color.parseColor("#ff8f00"));
            holder.mLike.setSelected(true);
            holder.mLike.setText("赞他");
            holder.mLike.setEnabled(true);
        }else {
            holder.mLike.setTextColor(Color.parseColor("#999999"));
            holder.mLike.setSelected(false);
            holder.mLike.setText("已赞");
            holder.mLike.setEnabled(false);
        }
        // Counts are joined to their suffix text as they are, so a like_num of 0 still shows as 0
        // followed by the suffix.
        holder.mTv_Num.setText(bean.step_num + "步数");
        holder.mLikeNum.setText(bean.like_num +"个赞");
        holder.mLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views switch to the liked state at once and show like_num + 1, before the
                // request is sent. The bean is updated too, so a rebind keeps the liked state.
                if(bean.like_status==2) {
                    holder.mLike.setSelected(false);
                    holder.mLike.setText("已赞");
                    holder.mLike.setEnabled(false);
                    holder.mLikeNum.setText(bean.like_num +1 +"个赞");
                    holder.mLike.setTextColor(Color.parseColor("#999999"));
                    bean.like_status = 1;
                    bean.like_num++;
                    // The position passed is the one bound to this row. The activity uses only
                    // user_id, which it sends as rank_user_id.
                    if(mOnItemClickListener!=null) {
                        mOnItemClickListener.onItemClick(v, position,bean.user_id);
                    }
                }
            }
        });

        holder.mLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mylist != null ? mylist.size() : 0;
    }

    public class GreatViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mTime;
        ImageView mLogo;
        TextView mLike;
        TextView mTv_Num;
        TextView mLikeNum;


        public GreatViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.tv_name);
            mTime = view.findViewById(R.id.tv_time);
            mLogo = view.findViewById(R.id.img_user);
            mLike = view.findViewById(R.id.tv_like);
            mTv_Num = view.findViewById(R.id.tv_num);
            mLikeNum = view.findViewById(R.id.tv_likenum);
        }
    }

    /**
     * A timestamp of 0 gives an empty string. Any other value is read as milliseconds since the
     * epoch and formatted as hour and minute in the device's default time zone, so the date part
     * is dropped.
     */
    public static String formatData(long timeStamp) {
        if (timeStamp == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(timeStamp));
    }

    /**
     * userId is the user_id of the liked row's bean.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position,int userId);
    }
}
