/*
 * Page listing bound equipment in a RecyclerView inside a SwipeRefreshLayout, plus an add-device
 * row. Pull-to-refresh asks the presenter to reload config data. refreshBoundList is the only path
 * by which a list reaches the adapter, and it marks every item bound before redrawing. Tapping an
 * item goes through goChildPage to the presenter's goEquipPage. Tapping the add row asks the
 * presenter to open the all-unbound page with this frame.
 */
package com.milelio.shanpao.ui.equip.main.view.impl;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.main.presenter.IEquipsManagePresenter;
import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipConfigDataItem;

import java.util.ArrayList;

public class EquipBoundFrame extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private IEquipsManagePresenter mPresenter;
    private EquipAdapter mAdapter;
    /**
     * Empty until the first non-empty refreshBoundList, so the list shows nothing before then.
     */
    private ArrayList<EquipConfigDataItem> mBoundEquipList = new ArrayList<EquipConfigDataItem>();
    private RecyclerView mEquipRecycler;
    private LinearLayout mAddEquips;
    private SwipeRefreshLayout mRefreshLayout;

    public EquipBoundFrame(Context context, IEquipsManagePresenter presenter) {
        super(context);
        init(context, presenter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    private void init(Context context, IEquipsManagePresenter presenter) {
        mPresenter = presenter;
        mContext = context;
        View.inflate(context, R.layout.layout_equip_bound, this);
        mAddEquips = (LinearLayout) this.findViewById(R.id.ll_equip_add_device);
        mAddEquips.setOnClickListener(this);
        mEquipRecycler = (RecyclerView) this.findViewById(R.id.equip_recyclerview);
        mEquipRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new EquipAdapter();
        mEquipRecycler.setAdapter(mAdapter);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.equip_refresh);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped right after the request call returns, so it does not stay
                // on while data loads.
                mPresenter.requestEquipConfigData(0, 0, true);
                mRefreshLayout.setRefreshing(false);
            }
        });

    }

    public void refreshBoundList(ArrayList<EquipConfigDataItem> aur) {
        // A null or empty list is ignored, so the previous items stay on screen and an empty
        // result can never clear the list.
        if (aur == null || aur.isEmpty()) {
            return;
        } else {
            mBoundEquipList = aur;
            // Sets status to 1 on the caller's own items, since the list is kept by reference, so
            // onBindViewHolder shows them all with the bound badge.
            for (int i = 0; i < mBoundEquipList.size(); i++) {
                mBoundEquipList.get(i).status = 1;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void goChildPage(EquipConfigDataItem ecdi, boolean isBack, boolean deviceIndexPage) {
        mPresenter.goEquipPage(ecdi, isBack, deviceIndexPage);
    }

    class EquipAdapter extends RecyclerView.Adapter<EquipViewHolder> {

        @Override
        public EquipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            EquipViewHolder holder = new EquipViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_equip, parent,
                    false));
            return holder;
        }

        @Override
        public void onBindViewHolder(EquipViewHolder holder, final int position) {

            BitmapCache.display(mBoundEquipList.get(position).icon_url, holder.mLogo,
                    R.drawable.sport_equip_small_electronic);

            holder.mName.setText(mBoundEquipList.get(position).device_name);

            // Status view taps open the device page with isBack false and background taps with
            // isBack true. deviceIndexPage is false either way.
            holder.mStatus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goChildPage(mBoundEquipList.get(position), false, false);
                }
            });
            holder.mBackView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goChildPage(mBoundEquipList.get(position), true, false);
                }
            });
            // Status 1 selects the bound badge, and any other value selects the no-bound one.
            if (mBoundEquipList.get(position).status == 1) {
                holder.mStatus.setBackgroundResource(R.drawable.sport_equip_bound);
            } else {
                holder.mStatus.setBackgroundResource(R.drawable.sport_equip_no_bound);
            }
        }

        @Override
        public int getItemCount() {
            return mBoundEquipList.size();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_equip_add_device) {
            // Opens the all-unbound page, passing this frame and 0. Clicks on any other view are
            // ignored.
            mPresenter.goAllNoBoundEquipPage(this, 0);
        }
    }
}
