/*
 * Binds one row of the claimed-package detail list: name, creation time and a count line. Each
 * text is cleared when its field is missing, so recycled rows show no stale values.
 */
package com.milelio.shanpao.ui.runeveryday.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.runeveryday.bean.PackageDetailBean;

/**
 * 领取明细
 */
public class RedPackageDetailViewHolder extends CommonViewHolder<PackageDetailBean> {
    private TextView tv_package_name;
    private TextView tv_package_date;
    private TextView tv_package_creat;

    @Override
    protected int getContentView() {
        return R.layout.red_item_detail_layout;
    }

    @Override
    protected void INIT(View view) {
        tv_package_name = mView.findViewById(R.id.tv_package_name);
        tv_package_date = mView.findViewById(R.id.tv_package_date);
        tv_package_creat = mView.findViewById(R.id.tv_package_creat);
    }

    @Override
    public void setData(PackageDetailBean data, int position) {
        // A null name clears the earlier text.
        if (data.detailName != null) {
            tv_package_name.setText(data.detailName);
        } else {
            tv_package_name.setText("");
        }
        // Null and empty both count as missing here, unlike detailName, where an empty string is
        // set as it is.
        if (!TextUtils.isEmpty(data.bagCreateTime)) {
            tv_package_date.setText(data.bagCreateTime);
        } else {
            tv_package_date.setText("");
        }
        // Example: bagCount 3 becomes the red_package_obtain format filled with "3"; a count of 0
        // or below is shown as the bare number, such as "0".
        if (data.bagCount > 0) {
            tv_package_creat.setText(FormatUtils.format(R.string.red_package_obtain, String.valueOf(data.bagCount)));
        }else{
            tv_package_creat.setText(String.valueOf(data.bagCount));
        }
    }
}
