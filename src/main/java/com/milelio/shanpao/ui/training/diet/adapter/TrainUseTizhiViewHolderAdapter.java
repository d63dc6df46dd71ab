/*
 * Lists TizhiChengBean entries as rows that show a name and one of two icons, and hides the
 * divider under the last row. The list is copied once in the constructor and never changed after
 * that. A tap on a row starts ElectronicMainActivity with extras derived from the entry's type.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.electronic.main.view.impl.ElectronicMainActivity;
import com.milelio.shanpao.ui.training.diet.bean.TizhiChengBean;

import java.util.ArrayList;

public class TrainUseTizhiViewHolderAdapter extends RecyclerView.Adapter<TrainUseTizhiViewHolderAdapter.TrainUseTizhiViewHolder> {

    /**
     * Used to inflate rows, load the icons and start the activity.
     */
    public Context mContext;
    private ArrayList<TizhiChengBean> mTizhiList = new ArrayList<>();

    class TrainUseTizhiViewHolder extends RecyclerView.ViewHolder {
        ImageView tizhiImage;
        TextView tizhiName;
        LinearLayout tizhiItem;
        View tizhiDivided;

        TrainUseTizhiViewHolder(View view) {
            super(view);
            tizhiImage = view.findViewById(R.id.use_tizhi_image);
            tizhiName = view.findViewById(R.id.use_tizhi_name);
            tizhiItem = view.findViewById(R.id.use_tizhi_item);
            tizhiDivided = view.findViewById(R.id.tizhi_divided_line);
        }

    }

    /**
     * tizhiList must be non-null. It is copied, so later changes to the caller's list are not
     * reflected.
     */
    public TrainUseTizhiViewHolderAdapter(Context context, ArrayList<TizhiChengBean> tizhiList) {
        mContext = context;
        mTizhiList.clear();
        mTizhiList.addAll(tizhiList);
    }

    @Override
    public TrainUseTizhiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.use_tizhi_list, parent, false);
        TrainUseTizhiViewHolder trainUseTizhiViewHolder = new TrainUseTizhiViewHolder(view);

        return trainUseTizhiViewHolder;
    }

    @Override
    public void onBindViewHolder(TrainUseTizhiViewHolder holder, int position) {

        TizhiChengBean tizhiChengBean = mTizhiList.get(position);
        holder.tizhiName.setText(tizhiChengBean.name);
        // type is an Integer, so it must be non-null here. The value 2 gets the second icon and
        // any other value gets the first.
        if (tizhiChengBean.type != 2) {
            holder.tizhiImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sport_equip_small_electronic));
        } else {
            holder.tizhiImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sport_equip_migu_small_electronic));

        }

        // Only the last row hides its divider. The other rows show it again, because a recycled
        // holder may still be GONE from an earlier last row.
        if (position == mTizhiList.size() - 1) {
            holder.tizhiDivided.setVisibility(View.GONE);
        } else {
            holder.tizhiDivided.setVisibility(View.VISIBLE);
        }


        holder.tizhiItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent electronicintent = new Intent(mContext, ElectronicMainActivity.class);
                // hadtest is always 1 for launches from this list.
                electronicintent.putExtra("hadtest", 1);
                // This test differs from the icon's: type 1 sends electronic_type 0 and any other
                // value sends 2. Example: type 2 gets the second icon and 2; type 3 gets the first
                // icon and 2.
                if (tizhiChengBean.type != 1) {
                    electronicintent.putExtra("electronic_type", 2);
                } else {
                    electronicintent.putExtra("electronic_type", 0);
                }

                // Starts from whatever Context was given to the constructor.
                mContext.startActivity(electronicintent);

            }
        });


    }

    @Override
    public int getItemCount() {
        return mTizhiList.size();
    }
}
