/*
 * Binds one day's food history rows into a RecyclerView. Each row belongs to a meal group given by
 * foodType, and the first row of a group (isFirst) also shows that group's header. The adapter
 * keeps the row list passed to setHistoryDayLists by reference, plus a parallel list of
 * GlobalValue flags that setCheckState must first fill. Clicking a header toggles every row of its
 * group, and clicking a row toggles that row and keeps the header's all-checked flag in step. Both
 * clicks then go through postSelectedState, which reports the list to the hosting activity and
 * redraws all rows.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.bean.GlobalValue;
import com.milelio.shanpao.ui.training.diet.bean.HistoryDayFoodMoreBean;
import com.milelio.shanpao.ui.training.diet.view.activity.FoodHistoryOneDayActivity;

import java.util.ArrayList;

public class FoodHistoryOneDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Starts empty, so getItemCount returns 0 before data arrives. setHistoryDayLists replaces it
     * by reference, so the click handlers mutate the caller's row objects directly.
     */
    private ArrayList<HistoryDayFoodMoreBean> historyFoodBeanArrayList = new ArrayList<HistoryDayFoodMoreBean>();
    /**
     * Must be a FoodHistoryOneDayActivity, because postSelectedState casts it to that type on
     * every click.
     */
    public Context ctx;



    public FoodHistoryOneDayAdapter(Context ctx){
        this.ctx = ctx;
    }

    /**
     * Indexed like historyFoodBeanArrayList. Outside setCheckState, entries are only replaced with
     * set, never added, so its length is fixed by how setCheckState was called.
     */
    ArrayList<GlobalValue> globalValueList = new ArrayList<GlobalValue>();//分组标识列表

    /**
     * Appends size flags, all true, so that later set calls have slots to replace. Each call adds
     * to what is already there, so calling it twice with 5 leaves 10 entries.
     */
    public void setCheckState(int size){
        for(int i=0;i<size;i++){
            GlobalValue globalValue = new GlobalValue(true);
            globalValueList.add(globalValue);
        }
    }

    /**
     * Call this after setCheckState has made at least as many slots as there are rows, because
     * set(i) throws IndexOutOfBoundsException on an index the flag list lacks. A null list is
     * ignored and the current rows stay.
     */
    public void setHistoryDayLists(ArrayList<HistoryDayFoodMoreBean> historyFoodBeanArrayListTemp){
        if(historyFoodBeanArrayListTemp != null){
            historyFoodBeanArrayList = historyFoodBeanArrayListTemp;
            for(int i=0;i<historyFoodBeanArrayList.size();i++) {
                GlobalValue globalValueTemp = new GlobalValue(true);
                // Copies the row's own isChecked into the flag, overriding the true passed to the
                // constructor.
                globalValueTemp.isCheck = historyFoodBeanArrayList.get(i).isChecked;
                globalValueList.set(i,globalValueTemp);
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return historyFoodBeanArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the inflater does not apply the layout params of the
        // layout's root.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_food_day_layout,null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null row is skipped, and the recycled holder keeps whatever it last bound.
        if(historyFoodBeanArrayList.get(position) != null){
            ((MyViewHolder)holder).update(historyFoodBeanArrayList.get(position));
        }
    }

    public ArrayList<HistoryDayFoodMoreBean> getHistoryFoodBeanArrayList() {
        return historyFoodBeanArrayList;
    }

    /**
     * Both click handlers call this after mutating rows. The activity receives the whole list to
     * update its bottom controls, then every row is rebound so headers and checkboxes match the
     * new flags.
     */
    public void postSelectedState( ArrayList<HistoryDayFoodMoreBean> historyDayFoodMoreBeanArrayList){
        ((FoodHistoryOneDayActivity)ctx).updateBottonState(historyDayFoodMoreBeanArrayList);
        notifyDataSetChanged();
    }

    /**
     * Each item view holds both a group header (top_layout) and a food row (down_layout); update
     * hides the header unless the row is first in its group.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        View view;
        private RelativeLayout toplayout;
        private ImageView all_isSelected;
        private ImageView food_ico;
        private TextView food_type;

        private RelativeLayout downlayout;
        private ImageView single_isSelected;
        private TextView food_name;
        private TextView energy_name;


        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            toplayout = (RelativeLayout) itemView.findViewById(R.id.top_layout);
            all_isSelected = (ImageView) itemView.findViewById(R.id.all_isSelected);
            food_ico = (ImageView) itemView.findViewById(R.id.food_ico);
            food_type = (TextView) itemView.findViewById(R.id.food_type);

            downlayout = (RelativeLayout) itemView.findViewById(R.id.down_layout);
            single_isSelected = (ImageView) itemView.findViewById(R.id.single_isSelected);
            food_name = (TextView) itemView.findViewById(R.id.food_name);
            energy_name = (TextView) itemView.findViewById(R.id.energy_name);

        }

        public void update(final HistoryDayFoodMoreBean historyDayFoodMoreBean){

            if(historyDayFoodMoreBean == null){
                return;
            }
            if (historyDayFoodMoreBean.isFirst){
                toplayout.setVisibility(View.VISIBLE);
            }else{
                toplayout.setVisibility(View.GONE);
            }

            if(historyDayFoodMoreBean.isChecked){
                single_isSelected.setImageResource(R.drawable.select_food);
            }else{
                single_isSelected.setImageResource(R.drawable.unselect_food);
            }

            if(historyDayFoodMoreBean.isAllChecked){
                all_isSelected.setImageResource(R.drawable.select_food);
            }else{
                all_isSelected.setImageResource(R.drawable.unselect_food);
            }

            // Types 1 to 4 each get their own label and icon; any other value leaves the recycled
            // view's previous text and icon.
            switch (historyDayFoodMoreBean.foodType){
                case 1://早餐
                    food_type.setText("早餐");
                    food_ico.setBackgroundResource(R.drawable.ico_breakfast);
                    break;
                case 2://午餐
                    food_type.setText("午餐");
                    food_ico.setBackgroundResource(R.drawable.ico_lunch);
                    break;
                case 3://晚餐
                    food_type.setText("晚餐");
                    food_ico.setBackgroundResource(R.drawable.ico_dinner);
                    break;
                case 4://加餐
                    food_type.setText("加餐");
                    food_ico.setBackgroundResource(R.drawable.ico_addfood);
                    break;
            }

            if(historyDayFoodMoreBean.name != null){
                food_name.setText(historyDayFoodMoreBean.name);
            }

            // Only a positive heat is shown, followed by the unit text; zero or a negative value
            // clears the field so a recycled row shows nothing.
            if (historyDayFoodMoreBean.heat > 0){
                energy_name.setText(String.valueOf(historyDayFoodMoreBean.heat+"千卡"));
            }else{
                energy_name.setText("");
            }

            // The handlers read holder.getAdapterPosition() at click time instead of capturing the
            // bind position, so they act on the row's current index.
            final MyViewHolder holder = this;
            toplayout.setOnClickListener(view -> {
                // The clicked header's isAllChecked decides the direction. Either every row
                // sharing its foodType is cleared, or every such row is set checked and
                // all-checked. The all-checked flag is written onto each row of the group, not
                // only the header row.
                if(historyFoodBeanArrayList.get(holder.getAdapterPosition()).isAllChecked){//判断是全选选中状态 直接取消选中
                    for(int i=0;i<historyFoodBeanArrayList.size();i++){//全部取消选中
                        if(historyFoodBeanArrayList.get(holder.getAdapterPosition()).foodType == historyFoodBeanArrayList.get(i).foodType){
                            globalValueList.set(i,new GlobalValue(false));
                            HistoryDayFoodMoreBean groupRow =  historyFoodBeanArrayList.get(i);
                            groupRow.isChecked = false;
                            groupRow.isAllChecked = false;
                            historyFoodBeanArrayList.set(i,groupRow);
                        }
                    }
                }else{//如果不是全选状态
                    if(!historyFoodBeanArrayList.get(holder.getAdapterPosition()).isAllChecked){//没有被全选
                        for(int i=0;i<historyFoodBeanArrayList.size();i++){//全部选中
                            if(historyFoodBeanArrayList.get(holder.getAdapterPosition()).foodType == historyFoodBeanArrayList.get(i).foodType){
                                globalValueList.set(i, new GlobalValue(true));
                                HistoryDayFoodMoreBean groupRow =  historyFoodBeanArrayList.get(i);
                                groupRow.isChecked = true;
                                groupRow.isAllChecked = true;
                                historyFoodBeanArrayList.set(i,groupRow);
                            }
                        }
                    }
                }
                postSelectedState(historyFoodBeanArrayList);

            });

            downlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking a single row always clears the all-checked flag on its group's
                    // header row.
                    if(historyFoodBeanArrayList.get(holder.getAdapterPosition()).isChecked){//如果是被选中的
                        int headerPosition = 0;
                        // Looks for the isFirst row with the same foodType. The last match wins,
                        // and if there is none, index 0 is used.
                        for(int i=0;i<historyFoodBeanArrayList.size();i++){
                            if(historyFoodBeanArrayList.get(i).isFirst && historyFoodBeanArrayList.get(i).foodType == historyFoodBeanArrayList.get(holder.getAdapterPosition()).foodType){
                                headerPosition = i;
                            }
                        }
                        HistoryDayFoodMoreBean headerRow = historyFoodBeanArrayList.get(headerPosition);
                        headerRow.isAllChecked = false;
                        historyFoodBeanArrayList.set(headerPosition,headerRow);
                        HistoryDayFoodMoreBean clickedRow = historyFoodBeanArrayList.get(holder.getAdapterPosition());
                        clickedRow.isChecked = false;
                        historyFoodBeanArrayList.set(holder.getAdapterPosition(),clickedRow);
                    }else{//如果没有被选中
                        if(!historyFoodBeanArrayList.get(holder.getAdapterPosition()).isChecked){
                            // count is the group's size, and nowCount is how many of its rows were
                            // already checked before this click.
                            int count = 0;
                            int nowCount = 0;
                            for(int i=0;i<historyFoodBeanArrayList.size();i++){
                                if(historyFoodBeanArrayList.get(i).foodType == historyFoodBeanArrayList.get(holder.getAdapterPosition()).foodType){
                                    count ++;
                                    if(historyFoodBeanArrayList.get(i).isChecked){
                                        nowCount ++;
                                    }
                                }
                            }


                            globalValueList.set(holder.getAdapterPosition(), new GlobalValue(true));
                            HistoryDayFoodMoreBean clickedRow = historyFoodBeanArrayList.get(holder.getAdapterPosition());
                            clickedRow.isChecked = true;
                            historyFoodBeanArrayList.set(holder.getAdapterPosition(),clickedRow);
                            // True when this click checks the group's last unchecked row. For
                            // example, a group of 3 with 2 checked gives count 3 and nowCount 2,
                            // so 3 == 2+1 and the header becomes all-checked.
                            if (count == nowCount+1){
                                // The loop runs to globalValueList.size() while indexing the row
                                // list, so it relies on the flag list being no longer than the row
                                // list.
                                for(int i=0;i<globalValueList.size();i++){
                                    if(historyFoodBeanArrayList.get(i).foodType == historyFoodBeanArrayList.get(holder.getAdapterPosition()).foodType  && historyFoodBeanArrayList.get(i).isFirst){
                                        HistoryDayFoodMoreBean headerRow = historyFoodBeanArrayList.get(i);
                                        headerRow.isAllChecked = true;
                                        historyFoodBeanArrayList.set(i,headerRow);
                                    }
                                }
                            }
                        }
                    }
                    // Runs for both the check and uncheck branches, so the activity and the
                    // redrawn rows always see the row's new state.
                    postSelectedState(historyFoodBeanArrayList);
                }
            });
        }
    }

}
