/*
 * Shows an array of tag strings, one TextView row per element, for the nested tag strip of a diet
 * list item. The array is fixed at construction and must be non-null, since getItemCount reads its
 * length.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainDietListTagAdapter extends RecyclerView.Adapter<TrainDietListTagAdapter.MyViewHolder> {
    private String[] dietTag;
    private Context mContext;


    public TrainDietListTagAdapter(Context mContext, String[] dietTag) {
        this.mContext = mContext;
        this.dietTag = dietTag;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.diet_list_item_tag, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Elements are shown as given, including the empty strings that consecutive commas in the
        // split label produce.
        String tagName = dietTag[position];
        holder.tv_tag.setText(tagName);
    }


    @Override
    public int getItemCount() {
        return dietTag.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tag;

        private MyViewHolder(View view) {
            super(view);
            tv_tag = view.findViewById(R.id.tag_name);
        }
    }
}
