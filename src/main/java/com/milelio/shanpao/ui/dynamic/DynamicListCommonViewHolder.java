/*
 * Base for every feed row holder, and the holder used for spacer rows. It keeps the adapter and
 * the bound row, and offers a small list of string keys that subclasses can add to, remove from
 * and test.
 */
package com.milelio.shanpao.ui.dynamic;

import android.view.View;
import android.widget.AbsListView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DynamicListCommonViewHolder extends CommonViewHolder {

    public DynamicListAdapter adapter;
    public void setAdapter(DynamicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    /**
     * With no layout id, INIT builds mView in code: a full-width strip (-1 is MATCH_PARENT), 10dp
     * high, in the setting_bg color, which separates posts.
     */
    @Override
    protected void INIT(View view) {
        mView = new View(mContext);
        mView.setBackgroundColor(mContext.getResources().getColor(R.color.setting_bg));
        mView.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtils.dp2px(10)));
    }

    public DynamicListData data;
    public void setData(DynamicListData data) {
        this.data = data;
    }

    /**
     * Keys are stored as strings, so addList(5) and addList("5") both store "5".
     */
    private List<String> list = new ArrayList<String>();
    protected boolean isContains(Object obj) {
        if (list.isEmpty()) {
            return false;
        }
        // Only a String argument can match, so an id must be checked in its string form; for
        // example, isContains("5") after addList(5).
        if(obj instanceof String) {
            return list.contains(obj);
        }
        return false;
    }

    protected void addList(Object obj) {
        if(obj instanceof Integer){
            list.add(String.valueOf((int)obj));
            return;
        }
        list.add(String.valueOf(obj));
    }

    protected void removeList(Object obj) {
        if(obj instanceof Integer){
            list.remove(String.valueOf((int)obj));
            return;
        }
        list.remove(String.valueOf(obj));
    }
}
