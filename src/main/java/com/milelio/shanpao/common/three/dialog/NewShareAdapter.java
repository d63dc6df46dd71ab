/*
 * Shows a horizontal row of share targets, each an icon and label picked from an integer platform
 * code. update copies the caller's codes into the adapter's own list, getItemCount reports its
 * size, and onBindViewHolder maps each code to a drawable and a string. The ViewHolder sizes each
 * cell so that about four and a half cells fit across the screen, and a tap is passed to the
 * registered listener with the row's position.
 */
package com.milelio.shanpao.common.three.dialog;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;

import java.util.ArrayList;
import java.util.List;

public class NewShareAdapter extends RecyclerView.Adapter<NewShareAdapter.ViewHolder> {
    /**
     * Adapter-owned list of platform codes; each row's position indexes into it.
     */
    private List<Integer> mPlatforms = new ArrayList<>();
    private OnSharePlatformClickListener mOnSharePlatformClickListener;

    public void setOnSharePlatformClickListener(OnSharePlatformClickListener onSharePlatformClickListener) {
        mOnSharePlatformClickListener = onSharePlatformClickListener;
    }

    /**
     * A null argument is ignored and the previous codes stay. Otherwise the codes are copied, so
     * later edits to the caller's list do not reach the adapter. The RecyclerView is not notified,
     * so new rows appear only after the adapter is refreshed.
     */
    public void update(List<Integer> platforms) {
        if (platforms == null) {
            return;
        }

        mPlatforms.clear();
        mPlatforms.addAll(platforms);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_share_item, parent, false);

        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listener gets the position captured at bind time, not the platform code, so the
        // receiver must look the code up in its own copy of the list.
        holder.itemView.setOnClickListener(v -> {
            mOnSharePlatformClickListener.onPlatformClick(position);
        });

        int platform = mPlatforms.get(position);

        // Codes 1 to 7, 9 and 10 each pick one icon and one label; any other code sets neither
        // view.
        if (platform == 1) {
            BitmapCache.displaySync(R.drawable.share_wx, holder.ivPlatform);

            holder.tvPlatform.setText(R.string.wx_friend);

        } else if (platform == 2) {
            BitmapCache.displaySync(R.drawable.share_wx_friend, holder.ivPlatform);

            holder.tvPlatform.setText(R.string.wx_pyq);

        } else if (platform == 6) {
            BitmapCache.displaySync(R.drawable.share_qq, holder.ivPlatform);

            holder.tvPlatform.setText(R.string.qq_friend);

        } else if (platform == 7) {
            BitmapCache.displaySync(R.drawable.share_qzone, holder.ivPlatform);

            holder.tvPlatform.setText(R.string.qq_space);

        } else if (platform == 5) {
            BitmapCache.displaySync(R.drawable.share_sina, holder.ivPlatform);

            holder.tvPlatform.setText(R.string.sina);

        } else if (platform == 4) {
            BitmapCache.displaySync(R.drawable.share_nearby, holder.ivPlatform);

            holder.tvPlatform.setText(R.string.add_friend_other);

        } else if (platform == 3) {
            BitmapCache.displaySync(R.drawable.share_my_friends, holder.ivPlatform);

            holder.tvPlatform.setText(R.string.my_friend);

        } else if (platform == 9) {
            BitmapCache.displaySync(R.drawable.share_shanpao, holder.ivPlatform);

            holder.tvPlatform.setText(R.string.share_featured);

        } else if (platform == 10) {
            BitmapCache.displaySync(R.drawable.share_sms_icon, holder.ivPlatform);

            holder.tvPlatform.setText(R.string.share_sms);

        }

    }

    @Override
    public int getItemCount() {
        return mPlatforms.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPlatform;
        TextView tvPlatform;

        public ViewHolder(View itemView) {
            super(itemView);
            // The width is the screen width less a 20 dp margin, divided by 4.5. For example, 1080
            // px minus 60 px is 1020, and 1020 / 4.5 = 226.67, which the cast truncates to 226 px.
            // The layout params exist here because the item was inflated against the parent with
            // attachToRoot false.
            itemView.getLayoutParams().width = (int)((DimensionUtils.getScreenWidth() - DimensionUtils.getPixelFromDp(20)) / 4.5f);
            ivPlatform = itemView.findViewById(R.id.iv_platform);
            tvPlatform = itemView.findViewById(R.id.tv_platform);
        }
    }

    /**
     * Callback for taps on a cell; position is the index into the adapter's code list.
     */
    public interface OnSharePlatformClickListener {
        void onPlatformClick(int position);
    }
}
