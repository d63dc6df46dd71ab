/*
 * Builds the hot-topic feed from a ComuHotBean list. getItemViewType maps each item to one of four
 * view types: 4 for the header, 7 for the footer, and 0 or 1 for content. onCreateViewHolder
 * builds the matching holder, and any holder that is a TypeAbstractViewHolder binds its own item.
 * Holders receive the listener references when they are created, so both listeners must be set
 * before the first layout. The header holder is kept so channel data passed later through
 * setChannelData still reaches it.
 */
package com.milelio.shanpao.ui.community.hottopic;

import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.comuhome.ComuHotBean;
import com.milelio.shanpao.ui.community.comuhome.ComuHotChannel;
import com.milelio.shanpao.ui.community.comuhome.ComuHotTypeFooterHolder;
import com.milelio.shanpao.ui.community.comuhome.ComuHotTypeOneHolder;
import com.milelio.shanpao.ui.community.comuhome.ComuHotTypeThreeHolder;
import com.milelio.shanpao.ui.community.comuhome.ComuHotTypeTwoHolder;
import com.milelio.shanpao.ui.community.comuhome.TypeAbstractViewHolder;

import java.util.List;

/**
 * 热门推荐适配器
 *
 */
public class HotTopicAdapter extends RecyclerAdapter<ComuHotBean>{
    /**
     * Kept so that a header holder created after setChannelData still receives the channels in its
     * constructor.
     */
    List<ComuHotChannel> mChannelList;
    public interface ClickItemViewListener {
        public void OnClickItemview(View v, int type, ComuHotBean listBean);
    }

    public interface ClickChannelItemViewListener {
        public void OnClickChannelItemview(Uri url);
    }

    private ClickItemViewListener mClickItemViewListener;

    private ClickChannelItemViewListener mClickChannelItemViewListener;

    /**
     * The most recently created header holder; setChannelData pushes new channels into it when
     * present.
     */
    ComuHotTypeOneHolder mComuHotTypeOneHolder;
    @Override
    protected CustomHolder onCreateHolder(int viewType) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        ComuHotBean comuHotBean = getItem(position);

        // Position 0 is always the header, whatever its bean holds; the fragment inserts a
        // listType 4 placeholder there. After that, listType 7 means footer, and listType 0 or
        // style 0 gives type 0; anything else gives type 1. Example: listType 2 with style 1 gives
        // 1, with style 0 gives 0.
        if(position == 0){
            return  4;
        }else if(comuHotBean.listType == 7){
            return  7;
        }
        //处理item不同的类型
        if(comuHotBean.listType == 0){
            return  0;
        }
        if(comuHotBean.style == 0){
            return  0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than 4, 0 or 1, which in practice is 7, gets the footer holder.
        if(viewType == 4){
            mComuHotTypeOneHolder = new ComuHotTypeOneHolder(inflateView(parent,R.layout.comu_hot_itemone), mClickChannelItemViewListener,mChannelList);
            return mComuHotTypeOneHolder;
        }else if(viewType == 0){
            return new ComuHotTypeTwoHolder(inflateView(parent,R.layout.comu_hot_itemtwo), mClickItemViewListener);
        }else if(viewType == 1){
            return new ComuHotTypeThreeHolder(inflateView(parent,R.layout.comu_hot_itemthree), mClickItemViewListener);
        }else{
            return new ComuHotTypeFooterHolder(inflateView(parent,R.layout.comu_hot_footer), mClickItemViewListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders that are not TypeAbstractViewHolder are left unbound.
        if (holder instanceof TypeAbstractViewHolder) {
            ((TypeAbstractViewHolder)holder).bindViewHolder(getItem(position));
        }
    }


    public View inflateView(ViewGroup parent,@LayoutRes  int layId) {
        return LayoutInflater.from(parent.getContext()) .inflate(layId, parent, false);
    }


    public void setClickItemViewListener(ClickItemViewListener listener) {
        mClickItemViewListener = listener;
    }

    public void setClickChannelItemViewListener(ClickChannelItemViewListener listener) {
        mClickChannelItemViewListener = listener;
    }
    /**
     * Updates both the stored list and, if it already exists, the live header holder.
     */
    public void setChannelData(List<ComuHotChannel> list){
        mChannelList = list;
        if(mComuHotTypeOneHolder!=null)
            mComuHotTypeOneHolder.setChannelData(list);
    }
}
