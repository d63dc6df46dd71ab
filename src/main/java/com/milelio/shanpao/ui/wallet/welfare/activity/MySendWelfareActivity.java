/*
 * Screen where the user chooses how many red packages or treasures to give away and shares them
 * through a picked platform. The welfare type comes from the launching intent. Each resume asks
 * MyWelfareRepository for welfare info, and the observed response fills in the remaining count,
 * the per-share cap, the share text and the receive link. A text watcher keeps the typed count
 * within the remaining count and enables sharing only for a positive value. Clicking share checks
 * the cap and opens a share dialog; picking a platform requests an open, whose response builds and
 * sends the share, and a successful share refreshes the info.
 */
package com.milelio.shanpao.ui.wallet.welfare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.dialog.NewShareAdapter;
import com.milelio.shanpao.common.three.share.ShareStatusListener;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.wallet.welfare.network.MyWelfareRepository;
import com.milelio.shanpao.ui.wallet.welfare.network.response.GetWelfareInfoResponse;
import com.milelio.shanpao.ui.wallet.welfare.network.response.OpenRedPackagesOrTreasureResponse;
import com.milelio.shanpao.ui.wallet.welfare.tools.WelfareStatusUtils;
import com.umeng.socialize.media.UMImage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MySendWelfareActivity extends SPBaseActivity implements View.OnClickListener {
    private ImageView ivWelfareIcon;
    private TextView tvWelfareLeftTips,share_tips;
    private CustomFontTextView tvWelfareLeftNum;
    private TextView tvWelfareSendTips,tvShareWelfareTips;
    private EditText etWelfareSendNum;
    private Button btnShare;
    private TextView tvGetWelfareNow;
    /**
     * Welfare type read from the intent; sent with every welfare-info request and, cast to int,
     * with the open request.
     */
    private long curWelfare;
    private String title;
    private ShareDialog mShareDialog;
    /**
     * Per-share cap copied from the latest welfare info; it stays 0 until the first response
     * arrives.
     */
    private long transferAccount;
    private String receive_url;
    private String shareDescription;

    private static final String tag = "MySendWelfareActivityLog";

    /**
     * The title bar text is the send-welfare prefix followed by title, so title must already be
     * set when this runs; a null title would append the text null.
     */
    @Override
    protected TitleParams getTitleParams() {
        String finalTitle = getString(R.string.my_account_send_welfare) + title;
        return new TitleParams(createDefaultLeftAction(), finalTitle);
    }

    public static final String WELFARE_TYPE = "welfare_type";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the welfare type before super.onCreate so that title is ready if base-class setup
        // asks for getTitleParams.
        getTitleNameByIntent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_send_welfare_layout);
        initViews();
        initDatas();
        initListeners();
        // Observers are registered once per creation; onResume only issues requests, and the
        // results reach these observers.
        observeDatas();
    }
    public void getTitleNameByIntent(){

        Intent intent=getIntent();
        String defaultValue=getString(R.string.my_account_red_packages);
        // 1 = red package, 2 = treasure
        curWelfare = intent.getLongExtra("red_package_or_treasure_key", 1L);
        // A missing extra defaults to 1. Any value other than 1 or 2 leaves title null, and the
        // emptiness check below falls back to the red-package text, while curWelfare keeps the
        // unmatched value.
        if(curWelfare==1L){
            title=defaultValue;
        }else if(curWelfare==2L){
            title=getString(R.string.my_account_treasure);
        }
        if (TextUtils.isEmpty(title)){
            title=defaultValue;
        }

    }
    private void initViews() {
        ivWelfareIcon = (ImageView) findViewById(R.id.my_account_welfare_left_icon);
        tvWelfareLeftTips = (TextView) findViewById(R.id.my_account_welfare_left_tips);
        tvWelfareLeftNum = (CustomFontTextView) findViewById(R.id.my_account_welfare_left_num);
        tvWelfareSendTips = (TextView) findViewById(R.id.my_account_welfare_send_tips);
        tvShareWelfareTips=(TextView)findViewById(R.id.my_account_share_welfare_tips);
        etWelfareSendNum = (EditText) findViewById(R.id.my_account_welfare_send_num);
        btnShare = (Button) findViewById(R.id.my_account_share_welfare);
        tvGetWelfareNow = (TextView) findViewById(R.id.my_account_win_get_now);
        share_tips = findView(R.id.share_tips);


    }

    /**
     * Remaining count from the latest welfare info; while it is 0, before the first response
     * arrives, the text watcher trims any typed count away.
     */
    private long bag_count;
    private void initDatas() {
        // Number-only input; sharing stays disabled until the watcher sees a valid count.
        etWelfareSendNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        etWelfareSendNum.setGravity(Gravity.RIGHT);
        // Each of the three labels is a format string with the welfare title substituted in.
        String sAgeFormat = getResources().getString(R.string.my_account_welfare_left);
        String sFinalAge = String.format(sAgeFormat,title);
        tvWelfareLeftTips.setText(sFinalAge);
        sAgeFormat = getResources().getString(R.string.my_account_send_welfare_num);
        sFinalAge = String.format(sAgeFormat,title);
        tvWelfareSendTips.setText(sFinalAge);
        sAgeFormat =getResources().getString(R.string.my_account_share_welfare_tips);
        String sFinalAge1= String.format(sAgeFormat,title);
        tvShareWelfareTips.setText(sFinalAge1);
        btnShare.setEnabled(false);
    }


    private void initListeners() {
        etWelfareSendNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text, including the clear done by updateWelfareInfoUI, shows the hint and
                // disables sharing.
                if (TextUtils.isEmpty(editable.toString())) {
                    etWelfareSendNum.setHint(getString(R.string.my_account_write_welfare_num));
                    btnShare.setEnabled(false);
                } else {
                    // trim input that exceeds the remaining count
                    if(parseCount(editable.toString())>bag_count){
                        btnShare.setEnabled(true);
                        // Deleting from the Editable inside afterTextChanged fires this watcher
                        // again on the shorter text, so the cut repeats until the value fits.
                        // Example with bag_count 25: typing 30 (same length) cuts to 3, which then
                        // passes; typing 250 (longer) cuts to 25, which equals the limit and
                        // passes. With bag_count 0, any digit is cut down to empty, and sharing
                        // ends disabled.
                        int bag_length=String.valueOf(bag_count).length();
                        int s_length=editable.toString().length();
                        if (bag_length==s_length){
                            editable.delete(String.valueOf(bag_count).length()-1,editable.toString().length());
                        }else if (bag_length<s_length){
                            editable.delete(String.valueOf(bag_count).length(),editable.toString().length());

                        }
                    }else if(parseCount(editable.toString())>0) {
                        btnShare.setEnabled(true);
                    }else {
                        btnShare.setEnabled(false);
                    }

                }
            }
        });
        btnShare.setOnClickListener(this);
        tvGetWelfareNow.setOnClickListener(this);
    }

    /**
     * Maps text that Long.parseLong rejects, such as digits beyond the long range, to
     * Long.MAX_VALUE so the watcher treats it as over the limit and trims it; the watcher calls
     * this only for non-empty text.
     */
    private static long parseCount(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so the remaining count is current after returning from
        // another screen.
        getDatas();
    }

    protected void getDatas() {
        // The response is handled by the observer set up in observeWelfareInfo.
        repository.getWelfareInfo(curWelfare, false);
    }

    /**
     * Created with the instance, before onCreate runs, so the observers and requests can use it
     * from the start.
     */
    private MyWelfareRepository  repository  = SPRepository.get(MyWelfareRepository.class);

    public void observeDatas() {
        observeOpenInfo();
        observeWelfareInfo();
    }

    public void observeWelfareInfo() {
        NetworkLiveData<SPResponse<GetWelfareInfoResponse>> observerWelfareInfo = repository.getMyWelfareViewModel().getObservableWelfareInfo();
        observerWelfareInfo.observe(this, new NetworkObserver<GetWelfareInfoResponse>() {
            @Override
            public void onSuccess(@NonNull GetWelfareInfoResponse getWelfareInfoResponse) {
                updateWelfareInfoUI(getWelfareInfoResponse);
            }

            @Override
            public void onNoData() {
                // On no data only a toast is shown; the previously shown values and stored fields
                // stay as they were.
                ToastUtils.show(R.string.my_account_get_my_welfare_info_failed);
            }

            @Override
            public void onEnd() {
                // Clearing the stored value after each delivery stops the same response from being
                // handed to the observer again when the activity becomes active again.
                observerWelfareInfo.setValue(null);
            }

        });
    }

    public void observeOpenInfo(){
        NetworkLiveData<SPResponse<OpenRedPackagesOrTreasureResponse>> observerOpenInfo = repository.getMyWelfareViewModel().getObservableOpenInfo();
        observerOpenInfo.observe(this, new NetworkObserver<OpenRedPackagesOrTreasureResponse>() {
            @Override
            public void onSuccess(@NonNull OpenRedPackagesOrTreasureResponse openRedPackagesOrTreasureResponse) {
                SLog.d(tag, "getOpenWelfare suc---"+openRedPackagesOrTreasureResponse.toString());
                doShare(openRedPackagesOrTreasureResponse);
            }

            @Override
            public void onNoData() {
                ToastUtils.show(R.string.my_account_share_red_package_failed);
            }

            @Override
            public void onEnd() {
                // Cleared for the same reason, so an old open response cannot start a second
                // share.
                observerOpenInfo.setValue(null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_account_share_welfare:
                // Read at click time. The watcher leaves the button enabled only for a positive
                // count not above bag_count, and the check below adds the per-share cap from
                // transferAccount.
                long counts = Integer.valueOf(etWelfareSendNum.getText().toString());
                if (counts>transferAccount) {
                    String s= String.format(getResources().getString(R.string.my_account_transfer_account),transferAccount);
                    ToastUtils.show(s);
                } else{
                    // The dialog is built once and reused. Its platform listener reads the text
                    // field when a platform is picked, so the count sent is whatever the field
                    // shows at that moment.
                    if(mShareDialog==null){
                        mShareDialog = new ShareDialog(this, null, platform -> {
                        }, new NewShareAdapter.OnSharePlatformClickListener() {
                            @Override
                            public void onPlatformClick(int position) {
                                // Stored before the open request so that doShare, which runs when
                                // the open response arrives, shares to the chosen platform.
                                mPlatform = position;
                               repository.openRedPackagesOrTreasure(Integer.valueOf(etWelfareSendNum.getText().toString()),(int )curWelfare,3);
                            }
                        });
                    }
                    mShareDialog.showSendRedPackages();
                }
                break;
            case R.id.my_account_win_get_now:
                // receive_url comes from the latest welfare info and stays null until that info
                // has arrived.
                WelfareStatusUtils.winAtOnce(this,receive_url);
                break;

        }
    }

    /**
     * Index of the platform picked in the share dialog; 0 until one is chosen.
     */
    private int mPlatform = 0;

    public void updateWelfareInfoUI(GetWelfareInfoResponse welfareInfoResponse) {
        receive_url=welfareInfoResponse.receive_url;
        bag_count=welfareInfoResponse.bag_count;
        shareDescription=welfareInfoResponse.share_description;
        transferAccount=welfareInfoResponse.transfer_account;
        tvWelfareLeftNum.setText(String.valueOf(bag_count));
        share_tips.setText(shareDescription);
        // Clearing the field fires the watcher's empty branch, which disables sharing until a new
        // count is typed; after a successful share's refetch this resets the form.
        etWelfareSendNum.setText(null);
    }


    public void doShare(OpenRedPackagesOrTreasureResponse openInfo) {
        ShareBean bean = new ShareBean();
        bean.title= openInfo.share_title;
        bean.content = "  ";
        bean.umImage = new UMImage(this, R.drawable.my_welfare_share_icon);
        String url=null;
        try {
            // The detail id is URL-encoded into the query. UTF-8 is a charset every Java platform
            // must support, so the catch is not expected to run; if it did, shareUrl would be
            // null.
            url=NetworkConfig.getHtmlServerUrl() +"html/event/welfare/index.html?detail_id="+ URLEncoder.encode(openInfo.detail_id, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        bean.shareUrl = url;
        // mPlatform was set by the dialog click that led to this open response.
        new ShareSDKUtils(this).setShareBeanAndPlatform(bean, mPlatform).setIsUrlShare(true).setShareCallback(new ShareStatusListener() {
            @Override
            public void onSuccess(int platform) {
                ToastUtils.show("分享成功");
                // Requests the welfare info again so the observer refreshes the remaining count
                // and clears the input.
                repository.getWelfareInfo(curWelfare,false);
            }

        }).doShare();
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
