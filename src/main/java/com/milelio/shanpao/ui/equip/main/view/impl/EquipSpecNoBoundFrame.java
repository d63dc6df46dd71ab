/*
 * Shows the unbound equipment of one type in a vertical RecyclerView inside a pull-to-refresh
 * layout. The constructor takes the type and name from the config item, and init builds the views.
 * Lists arrive through refreshSpecNoBoundList after the presenter answers a type-2 request.
 * Tapping a row or its status icon writes this frame's type and name onto the item and passes it
 * to the presenter's goEquipPage.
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
import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipTypeConfigDataItem;

import java.util.ArrayList;

public class EquipSpecNoBoundFrame extends LinearLayout {

    private Context mContext;
    private RecyclerView mEquipRecycler;
    private SwipeRefreshLayout mRefreshLayout;
    private EquipAdapter mAdapter;
    private IEquipsManagePresenter mPresenter;
    private int mEquipType;
    private String mEquipName;
    /**
     * Starts empty, so getItemCount is 0 until the first refresh; refreshSpecNoBoundList then
     * swaps in the caller's list reference rather than copying it.
     */
    private ArrayList<EquipConfigDataItem> mSpecNoBoundEquipList = new ArrayList<>();


    public EquipSpecNoBoundFrame(Context context, IEquipsManagePresenter presenter, EquipTypeConfigDataItem typeConfigDataItem) {
        super(context);
        // The type picks which equipment list a refresh asks for; type and name are both written
        // onto items before navigating.
        this.mEquipType = typeConfigDataItem.type;
        this.mEquipName = typeConfigDataItem.name;
        init(context,presenter);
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
        this.mPresenter = presenter;
        mContext = context;
        // Inflates the shared bound-equipment layout into this view as its root, so the
        // findViewById calls below resolve inside it.
        View.inflate(context, R.layout.layout_equip_bound, this);
        // This page has no add-device entry, so the layout's add-device row is hidden.
        this.findViewById(R.id.ll_equip_add_device).setVisibility(View.GONE);
        mEquipRecycler = (RecyclerView) this.findViewById(R.id.equip_recyclerview);
        mEquipRecycler.setLayoutManager(new LinearLayoutManager(mContext)); // 默认是竖直方向
        mAdapter = new EquipAdapter();
        mEquipRecycler.setAdapter(mAdapter);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.equip_refresh);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Asks for the type-2 list for this frame's type; the activity's refreshList case
                // 2 sends the result back through refreshSpecNoBoundList.
                mPresenter.requestTypeEquipConfigData(2, mEquipType);
                // The spinner is cleared as soon as the request is issued, not when data comes
                // back.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void refreshSpecNoBoundList(ArrayList<EquipConfigDataItem> list) {
        mSpecNoBoundEquipList = list;
        mAdapter.notifyDataSetChanged();
    }

    class EquipAdapter extends RecyclerView.Adapter<EquipViewHolder> {

        @Override
        public EquipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EquipViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_equip, parent, false));
        }

        @Override
        public void onBindViewHolder(EquipViewHolder holder, final int position) {
            // Loads the item's icon through BitmapCache, passing the small electronic-equipment
            // drawable as the fallback image.
            BitmapCache.display(mSpecNoBoundEquipList.get(position).icon_url
                    , holder.mLogo, R.drawable.sport_equip_small_electronic);
            holder.mName.setText(mSpecNoBoundEquipList.get(position).device_name);
            // The status icon and the whole row run the same handler, so both open the binding
            // page.
            holder.mStatus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes the shared list entry in place, so the item keeps this type and name
                    // after the click.
                    EquipConfigDataItem equipConfigDataItem = mSpecNoBoundEquipList.get(position);
                    equipConfigDataItem.type = mEquipType;
                    equipConfigDataItem.name = mEquipName;
                    // Passes isBackPage true and isBound false through to the presenter.
                    goChildPage(mSpecNoBoundEquipList.get(position), true, false); //前往绑定界面
                }
            });
            holder.mBackView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EquipConfigDataItem equipConfigDataItem = mSpecNoBoundEquipList.get(position);
                    equipConfigDataItem.type = mEquipType;
                    equipConfigDataItem.name = mEquipName;
                    goChildPage(mSpecNoBoundEquipList.get(position), true, false); //前往绑定界面
                }
            });
            // The status image is the same not-bound drawable on every row; it is not read from
            // the item.
            holder.mStatus.setBackgroundResource(R.drawable.sport_equip_no_bound); // 绑定状态
        }

        @Override
        public int getItemCount() {
            return mSpecNoBoundEquipList.size();
        }
    }

    /**
     * Passes straight through to the presenter's goEquipPage.
     */
    public void goChildPage(EquipConfigDataItem equipItem, boolean isBackPage, boolean isBound) {
        mPresenter.goEquipPage(equipItem, isBackPage, isBound);
    }
}
