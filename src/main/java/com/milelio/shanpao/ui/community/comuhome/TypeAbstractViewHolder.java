package com.milelio.shanpao.ui.community.comuhome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @ClassName: TypeAbstractViewHolder
 *
 * @Description: 多类型列表的ViewHolder，适配器绑定时把该位置的数据交给 bindViewHolder
 */
public abstract class TypeAbstractViewHolder<T> extends RecyclerView.ViewHolder {

    public TypeAbstractViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindViewHolder(T t);
}
