/*
 * Lists route rows, reusing each recycled row's holder instead of building a new one.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route;

import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;

public class RouteListAdapter  extends CommonXListAdapter<RouteListResponse.RouteBean>{

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommonViewHolder<RouteListResponse.RouteBean> holder=null;
        // A new row gets a fresh holder whose initView builds the view; a recycled row must carry
        // its holder as the tag, or this cast fails.
        if(convertView==null){
            holder=new RouteListViewHolder();
            convertView=holder.initView(context);
        }else{
            holder=(CommonViewHolder<RouteListResponse.RouteBean>)convertView.getTag();
        }
        // Every call binds data again, so a recycled row shows the item at its new position.
        holder.setData(getItem(position),position);
        return convertView;
    }
}
