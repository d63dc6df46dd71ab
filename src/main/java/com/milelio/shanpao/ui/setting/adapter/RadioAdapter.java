/*
 * Base RecyclerView adapter for single-choice lists. It holds the items and the selected index,
 * inflates one account_radio_item row per item, and checks the radio button only on the selected
 * row. Subclasses bind the other views after calling super. Tapping either a row or its radio
 * button stores that row's adapter position as the selection and rebinds all rows.
 */
package com.milelio.shanpao.ui.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.milelio.shanpao.R;

import java.util.List;

public abstract class RadioAdapter<T> extends RecyclerView.Adapter<RadioAdapter.ViewHolder> {
    private Context mContext;
    public List<T> mItems;
    /**
     * -1 means nothing is chosen, so no radio is checked until the first tap.
     */
    public int mSelectedItem = -1;

    public RadioAdapter(Context context, List<T> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public void onBindViewHolder(final RadioAdapter.ViewHolder viewHolder, final int i) {
        // Every bind sets the checked state explicitly, so recycled rows never keep an old check.
        // With mSelectedItem 2, row 2 is checked and all other rows are cleared.
        viewHolder.mRadio.setChecked(i == this.mSelectedItem);
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public RadioAdapter<T>.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.account_radio_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Non-static inner class so its click listener can write mSelectedItem and notify the adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLayout;
        public ImageView mIv;
        public TextView mNickName;
        public TextView mUserId;
        public RadioButton mRadio;

        public ViewHolder(View itemView) {
            super(itemView);
            mLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_layout);
            mIv = (ImageView) itemView.findViewById(R.id.img_account_header);
            mNickName = (TextView) itemView.findViewById(R.id.nick_name);
            mUserId = (TextView) itemView.findViewById(R.id.user_id);
            mRadio = (RadioButton) itemView.findViewById(R.id.radio);

            View.OnClickListener listener = v -> {
                RadioAdapter.this.mSelectedItem = this.getAdapterPosition();
                // Every row is rebound, not just the tapped one, so the previously checked row
                // gets unchecked.
                RadioAdapter.this.notifyItemRangeChanged(0, mItems.size());
            };
            itemView.setOnClickListener(listener);
            // The RadioButton is clickable and handles its own taps. It therefore needs the same
            // listener, or tapping it would not update the selection.
            mRadio.setOnClickListener(listener);
        }
    }
}
