/*
 * Binds EquipDataList rows into RecyclerView items, each showing an icon, a label and a value
 * formatted according to the row's main_id. onCreate inflates one item layout and wraps it in
 * ViewHolder; onBind fills it and, when a listener is set, attaches a click handler.
 */
package com.milelio.shanpao.ui.equip.miguwristband;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.home.faxian.adapter.BaseRecyclerAdapter;

public class MiguDataAdapter extends BaseRecyclerAdapter<EquipDataList> {

    /**
     * Raw-typed; it is read at bind time, so only items bound after it is set get click handlers
     * from this adapter.
     */
    private OnItemClickListener mListener;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.equip_migu_data_item, parent, false);
        return new ViewHolder(layout);
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        mListener = li;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewholder, int RealPosition, final EquipDataList data) {
        // Holders of other types are left untouched.
        if (viewholder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) viewholder;
            if (mListener != null) {
                // The click callback receives the position at bind time, not the item's later
                // position.
                final int position = RealPosition;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(holder, position, data);
                    }
                });
            }
            // The id is read from mDatas at RealPosition; ids other than 0, 1 and 2 leave the
            // holder's views unchanged.
            switch (mDatas.get(RealPosition).main_id) {
                case 0:
                    //步数
                    holder.mImgLogo.setBackgroundResource(R.drawable.sport_equip_steps);
                    holder.mTextView1.setText(R.string.sport_equip_migu_data_steps);
                    holder.mTextView2.setText(String.valueOf(data.main_data));
                    break;
                case 1:
                    //卡路里
                    holder.mImgLogo.setBackgroundResource(R.drawable.sport_equip_calorie);
                    holder.mTextView1.setText(R.string.sport_equip_migu_data_energy);
                    // Integer division by 1000 drops the remainder, so a main_data of 2500 shows
                    // as 2.
                    holder.mTextView2.setText(SportUtils.format(R.string.sport_equip_migu_format_enegy, data.main_data / 1000L));
                    break;

                case 2:
                    //睡眠
                    holder.mImgLogo.setBackgroundResource(R.drawable.sport_equip_sleep);
                    holder.mTextView1.setText(R.string.sport_equip_migu_data_sleep);
                    holder.mTextView2.setText(SportUtils.toTimer2(data.main_data));
                    break;
            }
        }
    }

    /**
     * Looks up the two text views and the logo image once per created item view.
     */
    class ViewHolder extends Holder {
        TextView  mTextView1;
        TextView  mTextView2;
        ImageView mImgLogo;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView1 = (TextView) itemView.findViewById(R.id.tv_device_name);
            mTextView2 = (TextView) itemView.findViewById(R.id.tv_device_data);
            mImgLogo = (ImageView) itemView.findViewById(R.id.img_device_logo);
        }
    }

    /**
     * Callback receiving the holder, the bound position and the row.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(RecyclerView.ViewHolder viewholder, int position, T data);
    }
}
