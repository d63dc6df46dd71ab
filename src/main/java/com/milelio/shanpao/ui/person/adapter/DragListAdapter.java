package com.milelio.shanpao.ui.person.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.person.model.network.response.GetCardListResponse;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Cards of the personal page: first the shown cards in their order (with a drag handle), then the
 * hidden ones. Each row's button carries its card as tag and goes to the given click listener,
 * which moves the card between the two groups.
 */
public class DragListAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<GetCardListResponse.CardList> mAdded;
    private final ArrayList<GetCardListResponse.CardList> mNotAdded;
    private final View.OnClickListener mStateListener;

    public DragListAdapter(Context context, ArrayList<GetCardListResponse.CardList> added,
                           ArrayList<GetCardListResponse.CardList> notAdded, View.OnClickListener stateListener) {
        mContext = context;
        mAdded = added;
        mNotAdded = notAdded;
        mStateListener = stateListener;
    }

    /** Swaps two shown cards; rows of hidden cards cannot be moved. */
    public boolean exchange(int src, int dst) {
        if (src < 0 || dst < 0 || src >= mAdded.size() || dst >= mAdded.size()) {
            return false;
        }
        Collections.swap(mAdded, src, dst);
        notifyDataSetChanged();
        return true;
    }

    public boolean isAdded(GetCardListResponse.CardList item) {
        return mAdded.contains(item);
    }

    /** Hides a shown card. */
    public void removeItem(GetCardListResponse.CardList item) {
        if (mAdded.remove(item)) {
            item.type = 2;
            mNotAdded.add(0, item);
            notifyDataSetChanged();
        }
    }

    /** Shows a hidden card, at the end of the shown ones. */
    public void addItem(GetCardListResponse.CardList item) {
        if (mNotAdded.remove(item)) {
            item.type = 1;
            mAdded.add(item);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mAdded.size() + mNotAdded.size();
    }

    @Override
    public GetCardListResponse.CardList getItem(int position) {
        return position < mAdded.size() ? mAdded.get(position) : mNotAdded.get(position - mAdded.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            float density = mContext.getResources().getDisplayMetrics().density;
            int pad = (int) (14 * density);
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            TextView state = new TextView(mContext);
            state.setPadding(0, 0, pad, 0);
            row.addView(state);
            TextView name = new TextView(mContext);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView drag = new TextView(mContext);
            drag.setId(R.id.card_list_item_drag);
            drag.setText("≡");
            drag.setTextSize(20);
            row.addView(drag);
        }
        GetCardListResponse.CardList item = getItem(position);
        boolean added = position < mAdded.size();
        TextView state = (TextView) row.getChildAt(0);
        state.setText(added ? "移除" : "添加");
        state.setTag(item);
        state.setOnClickListener(mStateListener);
        ((TextView) row.getChildAt(1)).setText(item.cardName);
        row.getChildAt(2).setVisibility(added ? View.VISIBLE : View.INVISIBLE);
        return row;
    }
}
