/*
 * Drives the prevent-injury test description screen from a list of Item wrappers, each carrying a
 * view type and a payload. getItemViewType reads the type from the wrapper, and onCreateViewHolder
 * maps 0, 1 and 2 to the header, test card and recommendation holders. onBindViewHolder unwraps
 * the payload with getData before handing it to the holder.
 */
package com.milelio.shanpao.ui.training.runplan.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.comuhome.TypeAbstractViewHolder;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home.Item;
import com.milelio.shanpao.ui.training.runplan.holder.PreventInjuryHeaderHolder;
import com.milelio.shanpao.ui.training.runplan.holder.PreventInjuryRecommendHolder;
import com.milelio.shanpao.ui.training.runplan.holder.PreventInjuryTestCardHolder;

/*
* 防伤测试--说明界面
*
* */
public class PreventInjuryTestAdapter extends RecyclerAdapter {

    public static final int VIEW_TYPE_HEAD = 0;
    public static final int VIEW_TYPE_TEST = 1;
    public static final int VIEW_TYPE_RECOMMENT = 2;
    private String clickUrl;

    @Override
    public int getItemViewType(int position) {
        // Every item must be an Item, and the view type stored in it decides which holder is
        // built.
        return ((Item)getItem(position)).getViewType();
    }

    @Override
    protected CustomHolder onCreateHolder(int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEAD) {
            return new PreventInjuryHeaderHolder(inflateView(parent, R.layout.runplan_prevent_injury_head));
        } else if(viewType == VIEW_TYPE_TEST){
            return new PreventInjuryTestCardHolder(inflateView(parent, R.layout.runplan_prevent_injury_test_card));
        } else if(viewType == VIEW_TYPE_RECOMMENT){
            // Only the recommendation holder receives clickUrl, and only when it is created, so
            // setClickUrl must run before that row first appears.
            return new PreventInjuryRecommendHolder(inflateView(parent, R.layout.runplan_prevent_injury_recommend),clickUrl);
        }else{
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TypeAbstractViewHolder) {
            ((TypeAbstractViewHolder) holder).bindViewHolder(((Item)getItem(position)).getData());
        }
    }

    public View inflateView(ViewGroup parent, @LayoutRes int resId) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
