/*
 * Page listing equipment that is not bound: a vertical RecyclerView of hot devices and a GridView
 * of device types. Both stay empty until refreshAllTypeAndHotList hands in the lists. Tapping a
 * hot device goes through goChildPage to the presenter's goEquipPage. Tapping a type asks the
 * presenter to open that type's no-bound frame, passing this frame. The frame keeps the caller's
 * lists by reference and both adapters read the frame's fields when binding, so changes made to
 * those lists outside a refresh only show up at the next bind.
 */
package com.milelio.shanpao.ui.equip.main.view.impl;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.main.presenter.IEquipsManagePresenter;
import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipConfigDataItem;
import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipTypeConfigDataItem;

import java.util.ArrayList;
import java.util.List;

public class EquipAllNoBoundFrame extends LinearLayout implements AdapterView.OnItemClickListener {
    private Context mContext;
    private IEquipsManagePresenter mPresenter;

    private HotEquipAdapter mHotEquipAdapter;
    /**
     * Starts empty, so getItemCount returns 0 before the first refresh.
     */
    private ArrayList<EquipConfigDataItem> mHotEquipList = new ArrayList<EquipConfigDataItem>();

    private RecyclerView mAllHotEquipRecycler;

    private AllTypeEquipAdapter mAllTypeEquipAdapter;
    /**
     * Replaced, not copied, on each refresh. The grid adapter's getView reads this field while its
     * getCount reads its own mList, and refreshAllTypeAndHotList sets both to the same list.
     */
    private ArrayList<EquipTypeConfigDataItem> mAllTypeEquipList = new ArrayList<EquipTypeConfigDataItem>();
    private GridView mAllTypeEquipGrid;

    private TextView mHotViewTitle;

    public EquipAllNoBoundFrame(Context context, IEquipsManagePresenter presenter) {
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
        View.inflate(context, R.layout.layout_equip_all_no_bound, this);

        mHotViewTitle = (TextView) this.findViewById(R.id.tv_hot_equip_tip);

        mAllHotEquipRecycler = (RecyclerView) this.findViewById(R.id.hot_equip_recyclerview);
        mAllHotEquipRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mHotEquipAdapter = new HotEquipAdapter();
        mAllHotEquipRecycler.setAdapter(mHotEquipAdapter);
        mHotEquipAdapter.notifyDataSetChanged();

        mAllTypeEquipGrid = (GridView) this.findViewById(R.id.nobound_equip_gridview);
        mAllTypeEquipAdapter = new AllTypeEquipAdapter(context, mAllTypeEquipGrid);
        mAllTypeEquipGrid.setAdapter(mAllTypeEquipAdapter);
        mAllTypeEquipGrid.setOnItemClickListener(this);
    }

    /**
     * Swaps in both lists, then tells each adapter. The grid goes through refreshTypeEquipUi so
     * that its mList, and with it its count, follows the new list.
     */
    public void refreshAllTypeAndHotList(ArrayList<EquipTypeConfigDataItem> aur, ArrayList<EquipConfigDataItem> hotList, int listType) {
        mHotViewTitle.setVisibility(View.VISIBLE);
        mAllTypeEquipList = aur;
        mHotEquipList = hotList;

        mAllTypeEquipAdapter.refreshTypeEquipUi(mAllTypeEquipList);
        mHotEquipAdapter.notifyDataSetChanged();
    }

    public void goChildPage(EquipConfigDataItem ecdi, boolean isBack, boolean deviceIndexPage) {
        mPresenter.goEquipPage(ecdi, isBack, deviceIndexPage);
    }

    class HotEquipAdapter extends RecyclerView.Adapter<EquipViewHolder> {

        @Override
        public EquipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            EquipViewHolder holder = new EquipViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_equip, parent,
                    false));
            return holder;
        }

        @Override
        public void onBindViewHolder(EquipViewHolder holder, final int position) {

            BitmapCache.display(mHotEquipList.get(position).icon_url, holder.mLogo,
                    R.drawable.sport_equip_small_electronic);

            holder.mName.setText(mHotEquipList.get(position).device_name);

            // Tapping the status view opens the device page with isBack false, and tapping the
            // background view opens it with isBack true. deviceIndexPage is always false from this
            // list, and the position is the one captured at bind time.
            holder.mStatus.setOnClickListener(v -> goChildPage(mHotEquipList.get(position), false, false));
            holder.mBackView.setOnClickListener(v -> goChildPage(mHotEquipList.get(position), true, false));
            // Every hot item gets the no-bound badge regardless of its status field.
            holder.mStatus.setBackgroundResource(R.drawable.sport_equip_no_bound);
        }

        @Override
        public int getItemCount() {
            return mHotEquipList.size();
        }
    }

    class AllTypeEquipAdapter extends BaseAdapter {

        private List<EquipTypeConfigDataItem> mList;
        private Context context;
        private GridView mGv;

        public void refreshTypeEquipUi(ArrayList<EquipTypeConfigDataItem> list) {
            mList = list;
            this.notifyDataSetChanged();
        }

        public AllTypeEquipAdapter(Context context, GridView gv) {
            this.context = context;
            mGv = gv;
        }


        @Override
        public int getCount() {
            // mList is null before the first refresh, which makes the grid empty instead of
            // failing.
            if (mList != null) {
                return mList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change meaning when the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder = null;
            // A cell is inflated only when the grid offers no recycled view. Its two child views
            // are cached in a Holder tag so later binds skip findViewById.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.equip_type_item, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv_item);
                holder.tv = (TextView) convertView.findViewById(R.id.tv_item);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            BitmapCache.display(mAllTypeEquipList.get(position).icon_url, holder.iv, R.drawable.sport_equip_small_electronic);

            holder.tv.setText(mAllTypeEquipList.get(position).name);
            return convertView;
        }

        class Holder {
            ImageView iv;
            TextView tv;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hands this frame and the tapped type to the presenter. The position indexes the same
        // list the grid drew from.
        mPresenter.goSpecNoBoundFrame(this, mAllTypeEquipList.get(position));
    }
}
