package com.milelio.shanpao.ui.person.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.person.AccountBoundActivity;
import com.milelio.shanpao.ui.person.bean.AccountBoundBean;

import java.util.List;

/**
 * The rows of the account binding list: the account's name and a button that unbinds a bound
 * account or binds an unbound one; the button hands the row's position to the BindingClick.
 */
public class AccountBoundAdpater extends BaseAdapter {

    public interface BindingClick {
        void onClick(int postion);
    }

    private final List<AccountBoundBean> mData;
    private final Context mContext;
    private BindingClick mBindingClick;

    public AccountBoundAdpater(List<AccountBoundBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    public void getBindingItem(BindingClick bindingClick) {
        mBindingClick = bindingClick;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public AccountBoundBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.addView(new TextView(mContext), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(new TextView(mContext));
        }
        AccountBoundBean bean = getItem(position);
        ((TextView) row.getChildAt(0)).setText(bean.type == 0 ? "QQ" : "");
        TextView action = (TextView) row.getChildAt(1);
        action.setText(bean.is_bound == AccountBoundActivity.Bnound ? "解除绑定" : "绑定");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBindingClick != null) {
                    mBindingClick.onClick(position);
                }
            }
        });
        return row;
    }
}
