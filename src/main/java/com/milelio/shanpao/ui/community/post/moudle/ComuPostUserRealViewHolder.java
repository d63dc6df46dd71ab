/*
 * User header that can show a view count. Only in list type 3 does it show the formatted count in
 * place of the public flag, with the name container taking the remaining row width. Delete is a
 * no-op and the follow state is off.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;

import java.text.DecimalFormat;

public class ComuPostUserRealViewHolder extends ComuPostUserViewHolder {

    protected int list_type;
    private TextView tv_browser_num;

    @Override
    public void INIT(View view) {
        super.INIT(view);
        tv_browser_num = (TextView) view.findViewById(R.id.tv_browser_num);
    }

    @Override
    public void setData(ComuRealStuffPostBean data, int position) {
        super.setData(data, position);
        initNickNameView(data);
        // browse_num must be non-empty and all digits. A count of 0 or less hides the counter. A
        // positive count shows only when list_type is 3; otherwise visibility is left as it was.
        if (!TextUtils.isEmpty(data.browse_num) && TextUtils.isDigitsOnly(data.browse_num)) {
            if (Long.valueOf(data.browse_num) <= 0) {
                tv_browser_num.setVisibility(View.GONE);
            } else {
                if (list_type == 3) {
                    tv_browser_num.setVisibility(View.VISIBLE);
                    tv_browser_num.setText(mContext.getString(R.string.comu_real_stuff_browser_num,
                            formatBrowseNum(data.browse_num)));
                    tv_is_public.setVisibility(View.GONE);
                    // Zero width with weight 1 makes ly_name fill the space left in its
                    // LinearLayout row. This requires its params to be LinearLayout.LayoutParams.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ly_name.getLayoutParams();
                    lp.width = 0;
                    lp.weight = 1;
                    ly_name.setLayoutParams(lp);
                }
            }
        }
    }

    @Override
    protected void showDelete() {
    }

    @Override
    protected boolean isShowFollowed() {
        return false;
    }

    /**
     * Counts from 10000 up are divided by 10000 and written with up to two decimals plus 万. For
     * example, 123456 gives 12.3456, shown as "12.35万", and 10000 gives "1万". 9999 is returned
     * unchanged, and so is a non-digit string.
     */
    private static String formatBrowseNum(String browse_num) {
        if (TextUtils.isDigitsOnly(browse_num)) {
            StringBuilder sb = new StringBuilder();
            long num = Long.parseLong(browse_num);
            final int w = 10000;
            if (num >= w) {
                DecimalFormat df = new DecimalFormat("0.##");
                sb.append(df.format(num * 1.0f / w));
                sb.append("万");
            } else {
                sb.append(browse_num);
            }
            return sb.toString();
        }
        return browse_num;
    }

    /**
     * Stores the list type that setData compares with 3.
     */
    @Override
    public void setListType(int list_type) {
        this.list_type = list_type;
    }
}
