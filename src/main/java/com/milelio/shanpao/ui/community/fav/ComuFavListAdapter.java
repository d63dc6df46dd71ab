/*
 * Adapter for the favourites list that picks one of three row holders per item. getItemViewType
 * maps favtype 1 to type 0 and otherwise uses the nested data's type. getView builds a Diet holder
 * for type 0, a Sport holder for type 2 and a Pic holder for any other type, while recycled rows
 * take their holder from the view's tag.
 */
package com.milelio.shanpao.ui.community.fav;

import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.community.bean.ComuFavBean;

public class ComuFavListAdapter extends CommonXListAdapter<ComuFavBean> {

    private int favtype;

    @Override
    public int getViewTypeCount() {
        // Android requires getItemViewType to return values from 0 to this count minus one, so
        // nested data types must stay within 0..5.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // 0饮食、1帖子、2赛事、3训练、
        // favtype 1饮食 2帖子
        favtype = getItem(position).getFavtype();
        if (favtype == 1) {
            return 0;
        } else {
            // Example: favtype 2 with a data type of 2 returns 2, which getView binds with the
            // Sport holder. This branch needs getData to be non-null.
            return getItem(position).getData().getType();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        CommonViewHolder<ComuFavBean> holder;
        if (convertView == null) {
            if (type == 2) {
                holder = new ComuFavListViewHolderSport();
            } else {
                holder = new ComuFavListViewHolderPic();
            }
            switch (type) {
                case 0:
                    holder = new ComuFavListViewHolderDiet();
                    break;
                case 2:
                    holder = new ComuFavListViewHolderSport();
                    break;
                default:
                    holder = new ComuFavListViewHolderPic();
            }
            convertView = holder.initView(context);
        } else {
            holder = (CommonViewHolder<ComuFavBean>) convertView.getTag();
        }

        holder.setData(getItem(position), position);
        return convertView;
    }


}
