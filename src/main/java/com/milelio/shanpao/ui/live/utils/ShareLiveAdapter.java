/*
 * Binds a list of integer share-platform codes to item views, showing one icon per code. A click
 * reports the item's position and code to an optional OnItemClickListener. The list is held by
 * reference, so callers that change it must notify the adapter themselves.
 */
package com.milelio.shanpao.ui.live.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;

import java.util.List;

public class ShareLiveAdapter extends RecyclerView.Adapter<ShareLiveAdapter.ShareLiveViewHolder> {
  private List<Integer> list;
  private Context context;
  private OnItemClickListener mOnItemClickListener;

  public ShareLiveAdapter(Context context, List<Integer> list) {
    this.context = context;
    this.list = list;

  }

  public class ShareLiveViewHolder extends RecyclerView.ViewHolder {
    ImageView img_share = null;

    public ShareLiveViewHolder(View view) {
      super(view);
      this.img_share = (ImageView) view.findViewById(R.id.img_share);
    }
  }

  @NonNull
  @Override
  public ShareLiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // The view is inflated with parent but not attached, since RecyclerView attaches it. The
    // LayoutInflater comes from AppUtils.getContext(), not the constructor's context.
    ShareLiveViewHolder holder = new ShareLiveViewHolder(
        LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.share_live_item, parent, false));
    return holder;
  }

  @Override
  public void onBindViewHolder(@NonNull ShareLiveViewHolder holder, final int position) {
    // Eight codes map to drawables; for example, 6 shows share_qq. Any other code, such as 8, sets
    // no image and leaves img_share as it was.
    int type = list.get(position);
    // share platform id -> icon
    if (type == 1) {
      BitmapCache.displaySync(R.drawable.share_wx, holder.img_share);
    } else if (type == 2) {
      BitmapCache.displaySync(R.drawable.share_wx_friend, holder.img_share);
    } else if (type == 6) {
      BitmapCache.displaySync(R.drawable.share_qq, holder.img_share);
    } else if (type == 7) {
      BitmapCache.displaySync(R.drawable.share_qzone, holder.img_share);
    } else if (type == 5) {
      BitmapCache.displaySync(R.drawable.share_sina, holder.img_share);
    } else if (type == 4) {
      BitmapCache.displaySync(R.drawable.share_nearby, holder.img_share);
    } else if (type == 3) {
      BitmapCache.displaySync(R.drawable.share_my_friends, holder.img_share);
    } else if (type == 9) {
      BitmapCache.displaySync(R.drawable.share_shanpao, holder.img_share);
    }
    // The listener captures the position at bind time and reads the code from list again at click
    // time. A click with no listener set does nothing.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mOnItemClickListener != null) {
          mOnItemClickListener.onItemClick(v, position, list.get(position));
        }
      }
    });
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemCount() {
    // A null list gives an empty adapter, not an exception.
    return list == null ? 0 : list.size();
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    mOnItemClickListener = onItemClickListener;
  }

  /**
   * Receives the clicked view, its adapter position and the platform code at that position.
   */
  public interface OnItemClickListener {
    void onItemClick(View view, int position, Integer data);
  }
}
