/*
 * Adapts CompanyHallData rows for a sticky-header list. Each row's type picks its view holder, and
 * its headtype serves as the header id, so rows with the same headtype share a section title. The
 * two converData overloads build rows from responses: my circles become type 1 rows with type 3
 * dividers under header 1, and a page of all circles becomes type 2 rows under header 2.
 */
package com.milelio.shanpao.ui.groups.company.hall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.groups.bean.Circle;
import com.milelio.shanpao.ui.groups.company.model.network.response.CompanyHallMyCircleResponse;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Describe：全部企业圈
 */
public class CompanyHallAdapter extends CommonXListAdapter<CompanyHallData> implements StickyListHeadersAdapter {

    @Override
    public int getItemViewType(int position) {
        // The row types built here are 1, 2 and 3, each below the count of 4 returned next, which
        // ListView requires of every view type.
        return getItem(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompanyHallCommonViewHolder holder;
        if (convertView == null) {
            int type = getItemViewType(position);
            // Types 1 and 2 get a CompanyHallCircleViewHolder, a subtype of the common holder, and
            // every other type, including divider type 3, gets the common holder.
            switch (type){
                // 我的企业圈 / 明星企业圈
                case 1 :
                case 2 :
                    holder = new CompanyHallCircleViewHolder();
                    break;
                default:
                    holder = new CompanyHallCommonViewHolder();
                    break;
            }

            convertView = holder.initView(context, inflater, parent);
        } else {
            // ListView hands back only views of the same type, so the tag holds the holder kind
            // chosen for that type.
            holder = (CompanyHallCommonViewHolder) convertView.getTag();
        }
        holder.setData(getItem(position));
        return convertView;
    }

    /**
     * Left empty; the hall activity sets its own item listener on the list view.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        CompanyHallTitleViewHolder holder;
        if (convertView == null) {
            holder = new CompanyHallTitleViewHolder();
            convertView = holder.initView(context, inflater, parent);
        } else {
            holder = (CompanyHallTitleViewHolder) convertView.getTag();
        }
        // Header id 1 sets the my-company title and id 2 sets the star-company text on the right;
        // any other id leaves the holder's previous content.
        if(getHeaderId(position) == 1){
            holder.setData(R.string.my_company);
        }else if(getHeaderId(position) == 2){
            holder.setRightData(R.string.star_company);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent rows with the same id share one section header.
        return getItem(position).headtype;
    }


    /**
     * 我在的企业圈转换
     */
    public static List<CompanyHallData> converData(CompanyHallMyCircleResponse response) {
        if (response == null || response.circle_info == null || response.circle_info.size() == 0) {
            // Returns null, not an empty list, when there are no circles.
            return null;
        }

        List<CompanyHallData> list = new ArrayList<CompanyHallData>();
        CompanyHallData dataCircle;
        Circle circle;
        int len = response.circle_info.size();
        for (int i = 0; i < len; i++) {
            circle = response.circle_info.get(i);
            dataCircle = new CompanyHallData();
            dataCircle.type = 1;
            dataCircle.headtype = 1;
            dataCircle.circle = circle;
            list.add(dataCircle);
            // 分割线，最后一项之后不加
            if (i != len - 1) {
                CompanyHallData dataDivide = new CompanyHallData();
                dataDivide.type = 3;
                dataDivide.headtype = 1;
                list.add(dataDivide);
            }
        }
        return list;
    }

    /**
     * 列表圈子数据转换
     */
    public static List<CompanyHallData> converData(CompanyHallResponse response, boolean isAdd) {
        if (response == null || response.list == null
                || response.list.size() == 0) {
            return null;
        }

        List<CompanyHallData> list = new ArrayList<CompanyHallData>();
        CompanyHallData data;
        Circle circle;

        // Each circle becomes one type 2 row under header 2, with no dividers.
        int len = response.list.size();
        for (int i = 0; i < len; i++) {
            circle = response.list.get(i);
            data = new CompanyHallData();
            data.type = 2;
            data.headtype = 2;
            data.circle = circle;
            list.add(data);
        }
        return list;
    }
}
