/*
 * Fills each row of a list view from one ReceivedRedBagUser record, with one row for each element
 * of the list it is given. getView inflates a row layout only when it has no recycled view to
 * reuse. It caches that row's subviews in a ViewHolder kept as the view's tag. On every call it
 * rewrites the avatar, nickname with an optional best-luck icon, formatted receive time, amount
 * and status text from the record at that position.
 */
package com.milelio.shanpao.ui.redbag.cash.receive;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.redbag.cash.receive.response.ReceivedRedBagUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReceivedRedBagDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor stores the caller's list reference as given, so getCount and getItem read
     * whatever that list holds at call time.
     */
    private List<ReceivedRedBagUser> mList;

    public ReceivedRedBagDetailAdapter(Context context, List<ReceivedRedBagUser> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than identifying a
        // particular record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A new row is built only when there is no recycled view; storing the holder as the tag
        // lets later reuse skip the findViewById lookups.
        if (null == convertView) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_has_received_user_item, null);
            mViewHolder.img_user = (RoundImageView) convertView.findViewById(R.id.img_user);
            mViewHolder.tv_receiver = (TextView) convertView.findViewById(R.id.tv_receiver);
            mViewHolder.tv_receiver_datetime = (TextView) convertView.findViewById(R.id.tv_receiver_datetime);
            mViewHolder.tv_hongbao_jine = (TextView) convertView.findViewById(R.id.tv_hongbao_jine);
            mViewHolder.tv_progress = (TextView) convertView.findViewById(R.id.tv_progress);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        ReceivedRedBagUser bean = mList.get(position);
        BitmapCache.display(bean.getAvatar(), mViewHolder.img_user);
        // Only a value of 1 adds the icon; the else branch clears it, because a recycled row may
        // still show the icon from the record it displayed before.
        if (bean.getBest_luck() == 1) {
            Drawable d = mContext.getResources().getDrawable(R.drawable.hongbao_good_luck);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size first.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            mViewHolder.tv_receiver.setCompoundDrawables(null, null, d, null);
        } else {
            mViewHolder.tv_receiver.setCompoundDrawables(null, null, null, null);
        }
        mViewHolder.tv_receiver.setText(bean.getNickname());
        SimpleDateFormat mSimpleDate = new SimpleDateFormat("MM-dd HH: mm");
        // receive_time is multiplied by 1000 to get the milliseconds Date expects, so 5 becomes
        // 5000; the long literal keeps the product in long arithmetic.
        String time = mSimpleDate.format(new Date(bean.getReceive_time() * 1000l));
        mViewHolder.tv_receiver_datetime.setText(time);
        String amount = mContext.getResources().getString(R.string.redbag_share_amount_unit);
        // The unit string from resources is used as a format pattern, and its placeholder is
        // filled with AmountUtil.convertFtoIntY of the raw amount.
        amount = String.format(amount, AmountUtil.convertFtoIntY(bean.getAmount()));
        mViewHolder.tv_hongbao_jine.setText(amount);
        // Statuses 1, 2 and 3 each select a string; any other value leaves tv_progress with
        // whatever text it already had.
        switch (bean.getStatus()) {
        case 1:
            mViewHolder.tv_progress.setText(R.string.redbag_received_status_not_reveive);
            break;
        case 2:
            mViewHolder.tv_progress.setText(R.string.redbag_received_status_has_reveive);
            break;
        case 3:
            mViewHolder.tv_progress.setText(R.string.redbag_received_status_expried);
            break;
        default:
            break;
        }
        return convertView;
    }

    static class ViewHolder {
        RoundImageView img_user;
        TextView tv_receiver;
        TextView tv_receiver_datetime;
        TextView tv_hongbao_jine;
        TextView tv_progress;
    }

}
