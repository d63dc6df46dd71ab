/*
 * Shows sport records in a list and, once selection mode is on, lets the user hold at most one
 * record as chosen. onItemClick updates selectedIndex and redraws the list, and getView marks only
 * that row. getSelected returns the index, or -1 for none, to the sign-in screen.
 */
package com.milelio.shanpao.ui.groups.group.sign;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.groups.company.sportrecord.SportRecordViewHolder;

import java.util.List;

public class SportRecordSignAdapter extends CommonXListAdapter<SportRecord> {

    /**
     * Passed to each row to decide whether its map is drawn; showMap changes it without a refresh,
     * so the change applies on the next bind.
     */
    private boolean mIsShowMap = true;
    private boolean isSelected = false;
    private int selectedIndex = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SportRecordViewHolder holder = null;
        if (convertView == null) {
            holder = new SportRecordViewHolder();
            convertView = holder.initView(context, inflater, parent);
        } else {
            holder = (SportRecordViewHolder) convertView.getTag();
        }
        holder.setSportRecord(getItem(position), mIsShowMap);
        // Outside selection mode, getView leaves the selection mark alone.
        if(isSelected){
            if(selectedIndex == position){
                holder.showSelected();
            }
            else{
                holder.hideSelected();
            }
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Records with status 3 are refused before any selection change, so they can never be
        // chosen.
        if(getItem(position).getStatus() == 3){
            ToastUtils.show(R.string.sportrecord_is_invalid);
            return;
        }
        if(isSelected){
            // Tapping the chosen row clears it; tapping another row moves the single selection
            // there.
            if(selectedIndex == position){
                selectedIndex = -1;
            }
            else{
                selectedIndex = position;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void addAll(List<SportRecord> tempList){
        super.addAll(tempList);
    }

    /**
     * Both mode switches reset the index to -1, so an old position is never reported.
     */
    public void showSelected() {
        isSelected = true;
        selectedIndex = -1;
        notifyDataSetInvalidated();
    }

    public void hideDelete() {
        isSelected = false;
        selectedIndex = -1;
        notifyDataSetInvalidated();
    }

    public int getSelected(){
        return selectedIndex;
    }

    public void showMap(boolean isShowMap) {
        this.mIsShowMap = isShowMap;
    }
}
