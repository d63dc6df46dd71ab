/*
 * Binds one coupon row and handles taps on its upper and lower areas. onBindViewHolder fills the
 * texts from the CouponBean at the position and stores that bean as the tag of both areas. A tap
 * wraps the tagged bean in a runnable: the upper area opens the detail screen, and the lower one
 * uses the coupon or opens its details. checkIfBindPhoneNum runs the runnable at once when a phone
 * is bound, or else shows a bind-phone dialog and hands the runnable to the adapter. Each of the
 * four status branches sets the tip, the extra-tip visibility and the label, because a recycled
 * holder keeps the previous row's state.
 */
package com.milelio.shanpao.ui.wallet.coupons.holder;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.executor.SPExecutor;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.first.BindLoginPhoneNumActivity;
import com.milelio.shanpao.ui.wallet.coupons.CouponListAdapter;
import com.milelio.shanpao.ui.wallet.coupons.CouponsDetailActivity;
import com.milelio.shanpao.ui.wallet.coupons.response.CouponBean;
import com.milelio.shanpao.ui.wallet.coupons.tools.ConponsUtils;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

/**
 * The type Conpon list view holder.
 * <p>卡券基本型</p>
 */

public class ConponListViewHolder extends CouponListAdapter.BaseViewHolder {

    private RelativeLayout rlUp;

    private RelativeLayout rlDown;

    private TextView tvCouponsName;

    private ImageView ivCover;

    private TextView tvTime;

    private TextView tvDesc;

    private TextView tvConponsTip;

    private TextView tvConponsStatusLabel;

    private TextView tvExpiredTip;

    /**
     * Last runnable made by a tap on each area; its run sets the field back to null.
     */
    private Jump2CouponsDetailRunnable jump2CouponsDetailRunnable;

    private UseOrViewCodeRunnable useOrViewCodeRunnable;

    /**
     * Instantiates a new Conpon list view holder.
     *
     * @param adapter the adapter
     * @param view    the view
     */
    public ConponListViewHolder(CouponListAdapter adapter, View view) {
        // Only finds views and sets listeners; the data arrives later, in onBindViewHolder.
        super(adapter, view);
        initView(view);
        initListener();
    }

    private void initView(View view) {
        rlUp = (RelativeLayout) view.findViewById(R.id.rl_coupons_list_item_up);
        rlDown = (RelativeLayout) view.findViewById(R.id.rl_coupons_list_item_down);
        tvCouponsName = (TextView) view.findViewById(R.id.tv_coupons_name);
        ivCover = (ImageView) view.findViewById(R.id.iv_cover);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvConponsTip = (TextView) view.findViewById(R.id.tv_conpon_tips);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        tvConponsStatusLabel = (TextView) view.findViewById(R.id.tv_coupons_status_label);
        tvExpiredTip = (TextView) view.findViewById(R.id.tv_expired_tips);
    }

    private void initListener() {
        rlUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The runnable takes its bean from the tag that onBindViewHolder set on this area.
                jump2CouponsDetailRunnable = new Jump2CouponsDetailRunnable(v);
                checkIfBindPhoneNum(jump2CouponsDetailRunnable);
            }
        });
        rlDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useOrViewCodeRunnable = new UseOrViewCodeRunnable(v);
                checkIfBindPhoneNum(useOrViewCodeRunnable);
            }
        });
    }

    /**
     * Same value as the activity's BIND_LOGIN_PHONE, and used for the result request started from
     * this row's dialog.
     */
    private static final int BIND_LOGIN_PHONE = 5555;

    /**
     * Runs the action on the UI thread through SPExecutor when a phone is bound, and also when no
     * Activity can be found from the adapter's context, in which case the check is skipped.
     * Otherwise a one-button dialog starts BindLoginPhoneNumActivity for a result on that
     * activity, and the action goes to the adapter through setRunnable instead of running now.
     */
    private void checkIfBindPhoneNum(final Runnable runnable) {
        String bindPhone = UserInfo.get().getBind_phone();
        final Activity activity = CommonUtils.getActivity(adapter.getContext());
        if (!TextUtils.isEmpty(bindPhone) || activity == null) {
            // On the direct path a null runnable is simply ignored.
            if (runnable != null) {
                SPExecutor.get().runOnUiThread(runnable);
            }
        } else {
            final CenterDialog bindLoginPhoneDialog = new CenterDialog(activity, true);
            bindLoginPhoneDialog.hideLeftButton();
            bindLoginPhoneDialog.setMessage(adapter.getContext().getString(R.string.account_coupons_bind_phone_tip));
            bindLoginPhoneDialog.setRightText(adapter.getContext().getString(R.string.account_coupons_bind_phone_go));
            bindLoginPhoneDialog.setOnButtonClickListener(new CenterDialog.OnButtonClickListener() {
                @Override
                public boolean onButtonClick(CenterDialog dialog, int which) {
                    activity.startActivityForResult(new Intent(adapter.getContext(), BindLoginPhoneNumActivity.class), BIND_LOGIN_PHONE);
                    return true;
                }
            });
            bindLoginPhoneDialog.show();
            adapter.setRunnable(runnable);
        }
    }

    /**
     * Opens the detail screen for the captured bean's id; nothing opens when the tag was null.
     */
    private class Jump2CouponsDetailRunnable implements Runnable {
        private View v;

        private final CouponBean clickedBean;

        Jump2CouponsDetailRunnable(View v) {
            this.v = v;
            this.clickedBean = (CouponBean) v.getTag();
        }

        @Override
        public void run() {
            // The bean is read from the tag when clicked, not when the action runs. A deferred
            // action therefore uses the bean that was tapped.
            CouponBean bean = clickedBean;
            if (bean != null) {
                adapter.getContext().startActivity(CouponsDetailActivity.getIntent(adapter.getContext(), bean.getId()));
            }
            jump2CouponsDetailRunnable = null;
        }
    }

    /**
     * For status 0, opens the bean's race_url in a web page when ConponsUtils.canUseNow allows it,
     * and the detail screen otherwise. Every other status opens the detail screen. Example: a
     * status 1 bean always goes to the details.
     */
    private class UseOrViewCodeRunnable implements Runnable {
        private View v;

        private final CouponBean clickedBean;

        UseOrViewCodeRunnable(View v) {
            this.v = v;
            this.clickedBean = (CouponBean) v.getTag();
        }

        @Override
        public void run() {
            CouponBean bean = clickedBean;
            if (bean == null) {
                return;
            }
            if (bean.getStatus() == 0) {
                if (ConponsUtils.canUseNow(bean)) {
                    //去使用优惠券
                    GoTo.toWebNoShareNewActivity(adapter.getContext(), bean.getRace_url());
                } else {
                    adapter.getContext().startActivity(CouponsDetailActivity.getIntent(adapter.getContext(), bean.getId()));
                }
            } else {
                adapter.getContext().startActivity(CouponsDetailActivity.getIntent(adapter.getContext(), bean.getId()));
            }
            useOrViewCodeRunnable = null;
        }
    }

    @Override
    public void onBindViewHolder(int position) {
        // Assumes the adapter holds a CouponBean at this position; any other type makes the cast
        // throw.
        CouponBean bean = (CouponBean) adapter.getData().get(position);
        //设置tag
        rlUp.setTag(bean);
        rlDown.setTag(bean);

        //设置数据
        tvCouponsName.setText(bean.getTitle());
        DisplayUtil.display11(bean.getIcon_url(), ivCover);


        // The start-to-end validity range; it is also the tip for expired coupons.
        String time = adapter.getContext().getString(R.string.account_coupons_duration,
                ConponsUtils.timestamp2Date(bean.getStart_time()),
                ConponsUtils.timestamp2Date(bean.getEnd_time()));
        tvTime.setText(time);
        tvDesc.setText(bean.getAbstracts());


        // Statuses other than 0 to 3 leave the tip, the extra tip and the label as the previous
        // bean set them.
        switch (bean.getStatus()) {

            case 0:
                //未使用
                if (ConponsUtils.canUseNow(bean)) {
                    tvConponsTip.setText(R.string.account_coupons_use_now);
                } else {
                    tvConponsTip.setText(R.string.account_coupons_view_code);
                }
                // For an unused coupon the date tip is always shown, computed from the server time
                // that the activity copied into the bean.
                tvExpiredTip.setText(ConponsUtils.dateFormat(adapter.getContext(), bean.getNow_time(), bean.getStart_time(), bean.getEnd_time()));
                tvExpiredTip.setVisibility(View.VISIBLE);
                tvConponsStatusLabel.setText(R.string.account_coupons_not_used);
                tvConponsStatusLabel.setEnabled(true);
                break;
            case 1:
                //已使用
                tvConponsTip.setText(adapter.getContext().getString(R.string.account_coupons_used_date, ConponsUtils.formatUsedData(bean.getUse_time())));
                tvExpiredTip.setVisibility(View.GONE);
                tvConponsStatusLabel.setText(R.string.account_coupons_used);
                tvConponsStatusLabel.setEnabled(false);
                break;
            case 2:
                //未生效
                tvConponsTip.setText(ConponsUtils.dateFormat(adapter.getContext(), bean.getNow_time(), bean.getStart_time(), bean.getEnd_time()));
                // Before the start time, the tip reads not-yet-available and the dates move to the
                // extra tip. After it, the dates go in the main tip and the extra tip is hidden.
                if (ConponsUtils.notYetAvailable(bean.getNow_time(), bean.getStart_time())) {
                    //还未生效
                    tvExpiredTip.setVisibility(View.VISIBLE);
                    tvConponsTip.setText(R.string.account_coupons_not_yet_available);
                    tvExpiredTip.setText(ConponsUtils.dateFormat(adapter.getContext(), bean.getNow_time(), bean.getStart_time(), bean.getEnd_time()));
                } else {
                    //已经生效
                    tvExpiredTip.setVisibility(View.GONE);
                    tvConponsTip.setText(ConponsUtils.dateFormat(adapter.getContext(), bean.getNow_time(), bean.getStart_time(), bean.getEnd_time()));
                }
                tvConponsStatusLabel.setText(R.string.account_coupons_can_use_immediately);
                tvConponsStatusLabel.setEnabled(true);
                break;
            case 3:
                //已过期
                tvExpiredTip.setVisibility(View.GONE);
                tvConponsTip.setText(time);
                tvConponsStatusLabel.setText(R.string.account_coupons_expired);
                tvConponsStatusLabel.setEnabled(false);
                break;
            default:
        }
        // Colors are set again on every bind, so a row reused after an expired coupon returns to
        // the normal colors.
        changeTextviewColor(bean.getStatus());
    }

    /**
     * Status 3 dims the name, time and description to the third text color. Any other status uses
     * the primary color for the name and the secondary color for the rest. The tip is secondary
     * either way.
     */
    private void changeTextviewColor(int status) {

        if (status == 3){
            tvCouponsName.setTextColor(ContextCompat.getColor(adapter.getContext(), R.color.skin_text_third));
            tvTime.setTextColor(ContextCompat.getColor(adapter.getContext(), R.color.skin_text_third));
            tvDesc.setTextColor(ContextCompat.getColor(adapter.getContext(), R.color.skin_text_third));
            tvConponsTip.setTextColor(ContextCompat.getColor(adapter.getContext(), R.color.skin_text_secondary));
            return;
        }
        tvCouponsName.setTextColor(ContextCompat.getColor(adapter.getContext(), R.color.skin_text_primary));
        tvTime.setTextColor(ContextCompat.getColor(adapter.getContext(), R.color.skin_text_secondary));
        tvDesc.setTextColor(ContextCompat.getColor(adapter.getContext(), R.color.skin_text_secondary));
        tvConponsTip.setTextColor(ContextCompat.getColor(adapter.getContext(), R.color.skin_text_secondary));
    }
}
