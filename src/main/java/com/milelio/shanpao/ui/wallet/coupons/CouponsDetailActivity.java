/*
 * Shows the details of one coupon whose id arrives in the launching Intent. onCreate reads the id,
 * binds the views, issues the detail request through the repository and then observes that
 * repository's live result. Each successful response is stored in mCouponsInfoDetail and passed to
 * fillView, which fills the texts and colours and decides whether the QR code, the barcode, the
 * code-switch row or the use button appears. Click handling reads values that fillView placed in
 * view tags, apart from the code switch, which reads the stored response.
 */
package com.milelio.shanpao.ui.wallet.coupons;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.wallet.coupons.response.CouponsInfoDetail;
import com.milelio.shanpao.ui.wallet.fee.MyAccountRepository;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 红包详情页
 */
public class CouponsDetailActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate before any other step, and used for string, colour and
     * system-service lookups.
     */
    private Context context;

    /**
     * Extra key shared by getIntent and receiveArgs, so both must use this same constant.
     */
    private static final String KEY_COUPONS_ID = "coupons_id";

    private TextView tvCouponsStatusLabel;//红包状态
    private TextView tvCouponsName;
    private TextView tvExpiryDateStart;//生效时间
    private TextView tvExpiryDateEnd;//过期时间
    private TextView tvDesc;//描述

    private TextView tvFullP;//显示更多
    private TextView tvButton;

    private ImageView ivCouponsQrcode;//二维码
    private TextView tvQrcodeTip;
    private View vDivideLine;

    private TextView tvCoupons;//红包id
    private TextView tvCopyCoupons;//复制红包id

    private TextView tvCouponsGetType;
    private TextView tvCouponsGetTime;//获得红包时间

    /**
     * Last successful response, or null until one arrives; switchCodeType reads it to pick the
     * image URL.
     */
    private CouponsInfoDetail mCouponsInfoDetail;

    //条形码切换
    private RelativeLayout rlBardCodeSwitch;
    private ImageView ivBarCodeSwitch;
    private TextView tvBarCodeSwitch;

    /**
     * Both is_show and is_barCode are compared against these two values, and any other value
     * matches neither.
     */
    private static final int NOT_SHOW = 1;//条码、二维码返回 不展示
    private static final int IS_SHOW = 2;//条码、二维码返回 展示

    private MyAccountRepository repository = SPRepository.get(MyAccountRepository.class);

    /**
     * Renders millisecond timestamps for the start, end and received times in the device's default
     * locale.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());

    /**
     * Stays null when the Intent or its extras are missing, and requestData then sends no request.
     */
    private String couponsId;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getString(R.string.account_coupons_detail));
    }

    /**
     * The two parameters keep this static factory apart from the inherited no-argument getIntent()
     * that onCreate calls.
     */
    public static Intent getIntent(Context context,
                                   String couponsId) {
        Intent i = new Intent(context, CouponsDetailActivity.class);
        i.putExtra(KEY_COUPONS_ID, couponsId);
        return i;
    }

    /**
     * Order matters: the id must be read before initData requests it, and initView must run before
     * initData and fillView touch any view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_detail);
        context = this;
        receiveArgs(getIntent());
        initView();
        initData();
        observeData();
    }

    private void receiveArgs(Intent intent) {
        if (intent == null) {
            return;
        }
        receiveArgs(intent.getExtras());
    }

    private void receiveArgs(Bundle extras) {
        if (extras == null) {
            return;
        }
        couponsId = extras.getString(KEY_COUPONS_ID);
    }

    /**
     * Sends the request first, then attaches this activity as the click handler for the four
     * clickable views.
     */
    private void initData() {
        requestData(couponsId);
        tvFullP.setOnClickListener(this);
        tvCopyCoupons.setOnClickListener(this);
        tvButton.setOnClickListener(this);
        tvBarCodeSwitch.setOnClickListener(this);
    }

    /**
     * Data comes from a view model held by the repository, and the observer is bound to this
     * activity's lifecycle.
     */
    private void observeData() {
        NetworkLiveData<SPResponse<CouponsInfoDetail>> observableCouponsInfoDetail = repository.getMyCouponsViewModel().getObservableCouponsDetail();
        observableCouponsInfoDetail.observe(this, new NetworkObserver<CouponsInfoDetail>() {
            @Override
            public void onSuccess(@NonNull CouponsInfoDetail couponsInfoDetail) {
                mCouponsInfoDetail = couponsInfoDetail;
                fillView(couponsInfoDetail);
            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                // A server-side result code is handed to Codes.Show, while transport failures on
                // the next callback only toast their message.
                Codes.Show(CouponsDetailActivity.this.context, resultCode);
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * An empty or null id sends no request, so the page keeps whatever the layout shows by
     * default.
     */
    private void requestData(String couponsId) {
        if (TextUtils.isEmpty(couponsId)) {
            return;
        }
        repository.getVechourInfoDetail(couponsId);
    }

    /**
     * Fills every field from one response, and it runs again in full for each success the observer
     * receives.
     */
    private void fillView(CouponsInfoDetail coupon) {
        if (coupon == null) {
            return;
        }

        //红包基本信息
        tvCouponsName.setText(coupon.getTitle());
        tvExpiryDateStart.setText(context.getString(R.string.account_coupons_expired_start, formatExpiredDate(coupon.getStart_time())));
        tvExpiryDateEnd.setText(context.getString(R.string.account_coupons_expired_end, formatExpiredDate(coupon.getEnd_time())));
        tvDesc.setText(coupon.getDetailed_desc());
        // getLayout returns null until the text view has been laid out; in that case the more-text
        // link keeps its current visibility.
        Layout layout = tvDesc.getLayout();
        if (layout != null) {
            if (layout.getLineCount() >= 3) {
                tvFullP.setVisibility(View.VISIBLE);
            } else {
                tvFullP.setVisibility(View.GONE);
            }
        }
        // showMore reads the full description back from this tag.
        tvFullP.setTag(coupon.getDetailed_desc());

        /**
         * is_show 是否显示二维码、条形码
         * 1不显示
         * 2显示
         */
        if (coupon.getIs_show() == IS_SHOW && coupon.getIs_barCode() == 2) {
            //二维码
            BitmapCache.display(coupon.getCode_url(), ivCouponsQrcode);
            // Flags (2, 2) show the QR code and the switch row, (2, 1) show the QR code alone, and
            // (1, 2) put the barcode into the same image view with the barcode tip; (1, 1) or any
            // other pair changes neither the image nor the tip here.
            rlBardCodeSwitch.setVisibility(View.VISIBLE);
        } else if (coupon.getIs_show() == IS_SHOW && coupon.getIs_barCode() == NOT_SHOW) {
            BitmapCache.display(coupon.getCode_url(), ivCouponsQrcode);
            rlBardCodeSwitch.setVisibility(View.GONE);
        } else if (coupon.getIs_show() == NOT_SHOW && coupon.getIs_barCode() == IS_SHOW) {
            //条形码
            tvQrcodeTip.setText(getResources().getString(R.string.account_coupons_barcode_show_tip));
            BitmapCache.display(coupon.getBarCode_url(), ivCouponsQrcode);
            rlBardCodeSwitch.setVisibility(View.GONE);
        }

        tvCoupons.setText(context.getString(R.string.account_coupons_id, coupon.getId()));
        tvCouponsGetType.setText(context.getString(R.string.account_coupons_get_type, coupon.getSend_explain()));
        tvCouponsGetTime.setText(context.getString(R.string.account_coupons_get_time, formatExpiredDate(coupon.getGet_time())));

        // useCouponImmediately reads the whole coupon back from this tag.
        tvButton.setTag(coupon);
        // Only status 3 switches the texts to the disabled colour; a status outside 0 to 3 leaves
        // the label and colours untouched.
        switch (coupon.getStatus()) {
            case 0://未使用
                tvCouponsStatusLabel.setEnabled(true);
                tvCouponsStatusLabel.setText(R.string.account_coupons_not_used);
                setTextColorStatus(false);
                break;
            case 1://已使用
                tvCouponsStatusLabel.setEnabled(false);
                tvCouponsStatusLabel.setText(R.string.account_coupons_used);
                setTextColorStatus(false);
                break;
            case 3://过期
                tvCouponsStatusLabel.setEnabled(false);
                tvCouponsStatusLabel.setText(R.string.account_coupons_expired);
                setTextColorStatus(true);
                break;
            case 2://立马使用
                tvCouponsStatusLabel.setEnabled(true);
                tvCouponsStatusLabel.setText(R.string.account_coupons_can_use_immediately);
                setTextColorStatus(false);
                break;
        }
        setTvButton(coupon.getStatus());
        tvCopyCoupons.setTag(coupon.getId());

        // Types 1, 2, 3, 5, 7 and 8 hide the code block and the switch and show the use button,
        // overriding the choice made above; for other types the button is hidden and the code
        // block follows the flags.
        if (canUseNow(coupon.getType())) {
            setBarCodeBlockVisibility(View.GONE);
            rlBardCodeSwitch.setVisibility(View.GONE);
            tvButton.setVisibility(View.VISIBLE);
        } else {

            // 当is_show和 is_barCode 满足任意一个不为 不显示条形码/二维码(1) 的时候展示条码背景
            // 即至少1个属性为展示条码
            if (IS_SHOW == coupon.getIs_show() || IS_SHOW == coupon.getIs_barCode()) {
                // Either flag being 2 is enough, so (2, 1) and (1, 2) both show the block.
                setBarCodeBlockVisibility(View.VISIBLE);
            } else {
                setBarCodeBlockVisibility(View.GONE);
                rlBardCodeSwitch.setVisibility(View.GONE);
            }

            // 当是需要展示条码的情况下，显示切换按钮
            // 即2个属性都是展示条码这个类型才显示切换
            if (IS_SHOW == coupon.getIs_show()
                    && IS_SHOW == coupon.getIs_barCode()
                    && !TextUtils.isEmpty(coupon.getCode_url()) //该字段用于展示二维码
                    &&!TextUtils.isEmpty(coupon.getBarCode_url())){//该字段用于展示条形码
                // This branch only ever makes the row visible and never hides it, so a row made
                // visible earlier in this method stays shown.
                rlBardCodeSwitch.setVisibility(View.VISIBLE);
            }
            tvButton.setVisibility(View.GONE);
        }
    }

    /**
     * The image, its tip and the divider line are always shown or hidden together.
     */
    private void setBarCodeBlockVisibility(int visibility) {
        ivCouponsQrcode.setVisibility(visibility);
        tvQrcodeTip.setVisibility(visibility);
        vDivideLine.setVisibility(visibility);
    }

    /**
     * 是否可以立即使用
     */
    private boolean canUseNow(int couponType) {
        // Any type not listed, such as 4 or 6, falls through to false.
        switch (couponType) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 7:
            case 8:
                return true;
        }
        return false;
    }

    /**
     * Status 2 marks the button selected but disabled, 0 enables it unselected, and 1 and 3 only
     * disable it; onClick is reached only while the button is enabled.
     */
    private void setTvButton(int status) {
        switch (status) {
            case 0://未使用
                tvButton.setEnabled(true);
                tvButton.setSelected(false);
                break;
            case 1://已使用
                tvButton.setEnabled(false);
                break;
            case 3://过期
                tvButton.setEnabled(false);
                break;
            case 2://立即使用
                tvButton.setSelected(true);
                tvButton.setEnabled(false);
                break;
        }
    }

    /**
     * 进行状态颜色变色
     *
     * @param expired true 是过期字体色
     */
    private void setTextColorStatus(boolean expired) {
        // Besides the colours, the copy action is disabled for an expired coupon.
        if (expired) {
            tvCouponsName.setTextColor(ContextCompat.getColor(context, R.color.skin_text_disabled));
            tvExpiryDateStart.setTextColor(ContextCompat.getColor(context, R.color.skin_text_disabled));
            tvExpiryDateEnd.setTextColor(ContextCompat.getColor(context, R.color.skin_text_disabled));
            tvDesc.setTextColor(ContextCompat.getColor(context, R.color.skin_text_disabled));
            tvQrcodeTip.setTextColor(ContextCompat.getColor(context, R.color.skin_text_disabled));
            tvCoupons.setTextColor(ContextCompat.getColor(context, R.color.skin_text_disabled));
        } else {
            tvCouponsName.setTextColor(ContextCompat.getColor(context, R.color.skin_text_primary));
            tvExpiryDateStart.setTextColor(ContextCompat.getColor(context, R.color.skin_text_third));
            tvExpiryDateEnd.setTextColor(ContextCompat.getColor(context, R.color.skin_text_third));
            tvDesc.setTextColor(ContextCompat.getColor(context, R.color.skin_text_third));
            tvQrcodeTip.setTextColor(ContextCompat.getColor(context, R.color.skin_text_third));
            tvCoupons.setTextColor(ContextCompat.getColor(context, R.color.skin_text_primary));
        }
        tvCopyCoupons.setEnabled(!expired);
    }

    private void initView() {
        tvCouponsStatusLabel = findViewById(R.id.tv_coupons_status_label);
        tvCouponsName = findViewById(R.id.tv_coupons_name);
        tvExpiryDateStart = findViewById(R.id.tv_expiry_date_start);
        tvExpiryDateEnd = findViewById(R.id.tv_expiry_date_end);
        tvDesc = findViewById(R.id.tv_desc);

        tvButton = findViewById(R.id.tv_button);

        tvFullP = findViewById(R.id.tv_full_p);

        ivCouponsQrcode = findViewById(R.id.iv_coupons_qrcode);
        tvQrcodeTip = findViewById(R.id.tv_qrcode_tip);
        vDivideLine = findViewById(R.id.v_divide_line);

        tvCopyCoupons = findViewById(R.id.tv_copy_coupons);
        tvCoupons = findViewById(R.id.tv_coupons);
        tvCouponsGetType = findViewById(R.id.tv_coupons_get_type);
        tvCouponsGetTime = findViewById(R.id.tv_coupons_get_time);

        // The switch row, its icon and its label are the views that switchCodeType toggles.
        rlBardCodeSwitch = (RelativeLayout) findViewById(R.id.rl_bar_code);
        ivBarCodeSwitch = (ImageView) findViewById(R.id.iv_switch_bar_code);
        tvBarCodeSwitch = (TextView) findViewById(R.id.tv_switch_bar_code);
    }

    /**
     * 转换过期时间格式
     */
    public String formatExpiredDate(String expiredTime) {
        // Empty or non-numeric input falls back to "0", which formats as the start of the epoch in
        // the device's time zone rather than throwing.
        if (TextUtils.isEmpty(expiredTime) || !AmountUtil.isNumeric(expiredTime)) {
            expiredTime = "0";
        }
        // The parsed value is treated as milliseconds since the epoch, because
        // SimpleDateFormat.format accepts a Number that way.
        long time = Long.parseLong(expiredTime);
        return simpleDateFormat.format(time);
    }

    @Override
    public void onClick(View v) {
        // Each case reaches its handler only after fillView has run, because the tags and the
        // stored response are set there.
        switch (v.getId()) {
            case R.id.tv_full_p:
                //显示全部描述，弹框展示
                showMore(v);
                break;
            case R.id.tv_button:
                //立马使用
                useCouponImmediately(v);
                break;
            case R.id.tv_copy_coupons:
                //复制红包号
                copytoClipBorad(v);
                break;
            case R.id.tv_switch_bar_code:
                //切换条形码、二维码
                switchCodeType(mCouponsInfoDetail);
                break;
        }
    }

    /**
     * 切换条形码、二维码
     */
    private void switchCodeType(@NonNull CouponsInfoDetail coupon) {
        // The current label text serves as the toggle state: a label reading the barcode string
        // switches to the barcode and relabels to the QR string, and the reverse holds. A label
        // matching neither string shows a failure toast, and nothing happens at all while the row
        // is hidden.
        if (rlBardCodeSwitch.getVisibility() == View.VISIBLE) {
            String barCodeString = getString(R.string.my_account_conpons_switch_barcode);
            String codeString = getString(R.string.my_account_conpons_switch_qrcode);
            if (barCodeString.equals(tvBarCodeSwitch.getText().toString())) {
                tvBarCodeSwitch.setText(R.string.my_account_conpons_switch_qrcode);
                ivBarCodeSwitch.setImageResource(R.drawable.my_ico_code);
                BitmapCache.display(coupon.getBarCode_url(), ivCouponsQrcode);
                tvQrcodeTip.setText(R.string.account_coupons_barcode_show_tip);
            } else if (codeString.equals(tvBarCodeSwitch.getText().toString())) {
                tvBarCodeSwitch.setText(R.string.my_account_conpons_switch_barcode);
                ivBarCodeSwitch.setImageResource(R.drawable.my_ico_barcode);
                BitmapCache.display(coupon.getCode_url(), ivCouponsQrcode);
                tvQrcodeTip.setText(R.string.account_coupons_qrcode_show_tip);
            } else {
                ToastUtils.show(R.string.my_account_conpons_switch_failed);
            }
        }
    }

    private void showMore(@NonNull View view) {
        // The tag holds the description set in fillView, and no dialog opens when it is null or
        // empty.
        String desc = (String) view.getTag();
        if (!TextUtils.isEmpty(desc)) {
            CouponsDescriptionDialogFragment.showDialog(getSupportFragmentManager(), desc);
        }
    }

    /**
     * 复制红包码到剪切板
     */
    private void copytoClipBorad(@NonNull View view) {
        // The tag holds the coupon id, which is used as both the clip label and the clip text.
        String copyKey = (String) view.getTag();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service or an empty id both end in the failure toast.
        if (cm != null && !TextUtils.isEmpty(copyKey)) {
            ClipData c = ClipData.newPlainText(copyKey, copyKey);
            cm.setPrimaryClip(c);
            ToastUtils.show(getString(R.string.account_coupons_copy_success));
        } else {
            ToastUtils.show(R.string.account_coupons_copy_fail);
        }
    }

    /**
     * 立马使用红包
     */
    private void useCouponImmediately(@NonNull View view) {
        // Nothing opens when the coupon has no race_url; otherwise that URL opens in a web page
        // without sharing.
        CouponsInfoDetail coupon = (CouponsInfoDetail) view.getTag();
        if (coupon != null && !TextUtils.isEmpty(coupon.getRace_url())) {
            GoTo.toWebNoShareNewActivity(context, coupon.getRace_url());
        }
    }
}
