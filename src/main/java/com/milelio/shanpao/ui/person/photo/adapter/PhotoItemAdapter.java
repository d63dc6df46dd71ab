package com.milelio.shanpao.ui.person.photo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.model.request.PhotoBean;
import com.milelio.shanpao.model.request.PhotoTimeVBean;

import java.util.ArrayList;

/**
 * The photo grid of one day of the album (a row of PhotoAdapter). While deleting is on, each photo
 * carries a delete mark. It holds its own copy of the day's photo list, so PhotoAdapter removes a
 * deleted photo from both.
 */
public class PhotoItemAdapter extends CommonXListAdapter<PhotoBean> {

    private boolean isSelected;

    public void setData(PhotoTimeVBean bean, boolean isSelected) {
        this.isSelected = isSelected;
        list = new ArrayList<>();
        if (bean != null && bean.photoList != null) {
            list.addAll(bean.photoList);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(context);
            int size = context.getResources().getDisplayMetrics().widthPixels / 4;
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView photo = new ImageView(context);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView mark = new ImageView(context);
            mark.setImageResource(R.drawable.ic_delete_gray_1);
            cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.RIGHT));
        }
        SPImageLoader.display((ImageView) cell.getChildAt(0), getItem(position).photo_src, context);
        cell.getChildAt(1).setVisibility(isSelected ? View.VISIBLE : View.GONE);
        return cell;
    }
}
