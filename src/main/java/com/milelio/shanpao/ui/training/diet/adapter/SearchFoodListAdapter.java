/*
 * Lists food search results and turns a tap into either a direct selection or the add-food dialog.
 * The constructor fixes the day value, meal type and change flag that every add dialog receives.
 * setData replaces the results and addDataFromBottom appends a further page. On tap, items with
 * foodType 3 are posted as a FoodInfo event and the host activity finishes; other items are copied
 * into a FoodListBean and shown in AddFoodFragment. In both cases the tapped name is saved as a
 * search record when a SearchView was supplied.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.widget.searchview.SearchView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.bean.FoodInfo;
import com.milelio.shanpao.ui.training.diet.bean.FoodListBean;
import com.milelio.shanpao.ui.training.diet.bean.SearchFoodItem;
import com.milelio.shanpao.ui.training.diet.holder.SearchFoodListItemViewHolder;
import com.milelio.shanpao.ui.training.diet.view.fragment.AddFoodFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchFoodListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Passed to AddFoodFragment under TIME_FOR_LIST.
     */
    private long ymd;
    private int foodType;
    private List<SearchFoodItem> mDataList = new ArrayList<>();
    /**
     * Forwarded as Change_Flag to AddFoodFragment; this adapter does not read it otherwise.
     */
    private boolean changeFlag;
    private SearchView searchView;

    public SearchFoodListAdapter(Context context, long ymd, int foodType, boolean changeFlag) {
        this.mContext = context;
        this.ymd = ymd;
        this.foodType = foodType;
        this.changeFlag = changeFlag;
    }

    public void setSearchView(SearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * Always replaces the results, even with an empty list; a null list throws.
     */
    public void setData(List<SearchFoodItem> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * The inserted range starts at the old size: with 20 rows and 10 new ones, the size becomes 30
     * and rows 20 to 29 are announced.
     */
    public void addDataFromBottom(List<SearchFoodItem> dataList) {
        mDataList.addAll(dataList);
        notifyItemRangeInserted(mDataList.size() - dataList.size(), dataList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.search_food_item_view, parent, false);
        return new SearchFoodListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        SearchFoodListItemViewHolder vh = (SearchFoodListItemViewHolder) holder;
        // Every read in this method uses the holder's adapter position instead of the position
        // parameter.
        vh.foodName.setText(mDataList.get(holder.getAdapterPosition()).name);
        // The default text is heat, a slash, then weight. It is hidden when heatDisplay is 0 or
        // less, and for foodType 3 it is replaced by heat alone.
        vh.foodInfo.setText(mDataList.get(holder.getAdapterPosition()).heat + "/" + mDataList.get
                (holder.getAdapterPosition()).weight);
        if ((mDataList.get(holder.getAdapterPosition()).heatDisplay <= 0)) {
            vh.foodInfo.setVisibility(View.GONE);
        } else {
            vh.foodInfo.setVisibility(View.VISIBLE);
            if (mDataList.get(holder.getAdapterPosition()).foodType == 3) {
                vh.foodInfo.setText(mDataList.get(holder.getAdapterPosition()).heat);
            }
        }
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing unless the context is an SPBaseActivity, which both branches
                // need, for finish or for its fragment manager.
                if (mContext instanceof SPBaseActivity) {
                    SearchFoodItem searchFoodItem = mDataList.get(holder.getAdapterPosition());
                    // The FoodInfo fields match the ones ListViewAdapterFood fills in delete mode:
                    // heatDisplay is used as both quantity and unitCalories, and dietType is 3.
                    if (searchFoodItem.foodType == 3) {
                        FoodInfo foodInfo = new FoodInfo();
                        foodInfo.foodId = searchFoodItem.id;
                        foodInfo.quantity = searchFoodItem.heatDisplay;
                        foodInfo.weight = searchFoodItem.weightDisplay;
                        foodInfo.weightUnit = searchFoodItem.weight;
                        foodInfo.foodName = searchFoodItem.name;
                        foodInfo.foodPic = searchFoodItem.foodImgUrl;
                        foodInfo.unitCalories = searchFoodItem.heatDisplay;
                        foodInfo.dietType = 3;
                        EventBus.getDefault().post(foodInfo);
                        ((SPBaseActivity) mContext).finish();
                    } else {
                        final AddFoodFragment add_Food_fragment = AddFoodFragment.newInstance();
                        // Converts the search item into the FoodListBean that AddFoodFragment
                        // receives under FoodListBeanBundle, including the unit list.
                        final FoodListBean foodListBean = new FoodListBean();
                        foodListBean.setId(searchFoodItem.id);
                        foodListBean.setName(searchFoodItem.name);
                        foodListBean.setHeat(searchFoodItem.heat);
                        foodListBean.setWeight(searchFoodItem.weight);
                        foodListBean.setFood_img_url(searchFoodItem.foodImgUrl);
                        foodListBean.setHeat_display(searchFoodItem.heatDisplay);
                        foodListBean.setWeight_display(searchFoodItem.weightDisplay);
                        foodListBean.setUnit(searchFoodItem.unit);
                        foodListBean.setFoodUnitBeanList(searchFoodItem.foodUnitBeanList);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("FoodListBeanBundle", foodListBean);
                        bundle.putLong("TIME_FOR_LIST", ymd);
                        bundle.putInt("TIME_TPYE", foodType);
                        bundle.putBoolean("Change_Flag", changeFlag);
                        add_Food_fragment.setArguments(bundle);
                        add_Food_fragment.show(((SPBaseActivity) mContext).getSupportFragmentManager(), "");
                    }
                    // Runs after either branch; finish() does not end this method, so the record
                    // is saved even when the activity is closing.
                    if (searchView != null) {
                        searchView.saveRecord(searchFoodItem.name);
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
