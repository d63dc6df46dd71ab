/*
 * Shows the user's co-branded credit card screen: the card's status, the last digits of its
 * number, and the sport mileage and score for a chosen month. onResume asks the repository for
 * card info. Four LiveData observers, registered once in onCreate, turn each network result into
 * UI updates. A bound card (status 1) triggers a follow-up mileage request for the month shown in
 * tvCreditDate. The same activity acts as click listener for its own views and for the unbind
 * dialog, so that dialog's confirm button is routed through onClick here. Card-grade labels live
 * in static fields filled in initDatas, which must run before any card info result is rendered.
 */
package com.milelio.shanpao.ui.wallet.creditcard.guangda.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.common.ui.ads.AdsBanner;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.medal.ui.CornerFrameLayout;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.dialog.MyUnBoundGuangdaCardDialog;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response.BoundCreditCardResponse;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response.GetCreditCardInfoResponse;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response.GetUserMilesScoreResponse;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.network.response.UnBoundCreditCardResponse;
import com.milelio.shanpao.ui.wallet.creditcard.guangda.tools.CreditCardStatusUtils;
import com.milelio.shanpao.ui.wallet.fee.MyAccountRepository;
import com.milelio.shanpao.widget.calendar.ChooseTimeDialog;

import java.util.List;

public class MyCreditCardActivity extends SPBaseActivity
        implements View.OnClickListener {
    private static final String tag = "MyCreditCardActivityLog";
    /*
     * 金卡连接
     * */
    private static final String GOLDEN_CARD_LINK =
            "https://xyk.cebbank.com/cebmms/apply/ps/card-index.htm?req_card_id=19153&pro_code=FHTG153753SA0005MGHY&c2c_recom_flag=";
    /*
     * 白金卡连接
     * */
    private static final String PLATINUM_CARD_LINK =
            "https://xyk.cebbank.com/cebmms/apply/ps/card-index.htm?req_card_id=19154&pro_code=FHTG153753SA0006MGHY&c2c_recom_flag=";

    /**
     * Null until initDatas loads it from resources. updateCardStatusinUI compares only
     * PLATINUM_CARD_STRING, calling equals on it, so that comparison needs initDatas to have run
     * first.
     */
    private static String GOLDEN_CARD_STRING = null;//金卡标识
    private static String PLATINUM_CARD_STRING = null;//白金卡标识

    private Button btnBoundCreditCard;//绑定信用卡按钮
    private Button btnUnBoundCreditCard;//解绑信用卡按钮
    private Button btnApplyForCreditCard;//申请信用卡按钮
    private TextView tvDetailsGuangMiguCard;//广大&miGu卡详情
    private TextView tvMyCreditCardStatus;//信用卡状态
    private TextView tvCreditDate;//信用卡年月
    private TextView tvSportMiles;//运动里程
    private TextView tvSportTaskReach;//运动目标是否达成
    private TextView tvSportScores;//运动积分数
    private TextView tvLastFourCode;//尾号后四位
    private TextView tvLastFourCodeShadow;//尾号后四位阴影
    private TextView tvLastFourCodeParam1;//尾号后四位参数1
    private TextView tvLastFourCodeParam2;//尾号后四位参数2
    private TextView tvLastFourCodeParam3;//尾号后四位参数3
    private TextView tvApplyforGuangdaCard;

    private ImageView ivMyCreditCard; //我的信用卡
    private ImageView ivCreditCalendar;//时间选择
    private LinearLayout llAuditLayout;
    private LinearLayout llMyCreditSportInfoLayout;
    private LinearLayout llNoBoundApplyLayout;
    private AdsBanner mAdsBanner;//广告位
    private MyUnBoundGuangdaCardDialog mMyUnBoundGuangdaCardDialog;
    private ChooseTimeDialog mChooseTimeDialog;

    /**
     * Starts as the user's bound phone from UserInfo. updatePhoneNum replaces it with the card's
     * phone once a card is bound or under audit. It is then sent with the unbind, mileage and
     * detail-page requests.
     */
    private String phoneNum;

    private MyAccountRepository repository;

    /**
     * Holds the latest card list from the server. Only element 0 is ever rendered.
     */
    public List<GetCreditCardInfoResponse.CreditCardInfoList> creditCardList;

    /**
     * Defaults to 4, the unbound case, so gotoDetailPage has a value before the first response
     * arrives. After a response it holds the server status, which can be 0 when the list is empty.
     */
    private int cardStatus = 4;

    private Item_Ads item_ads;

    public MyCreditCardActivity() {
        repository = SPRepository.get(MyAccountRepository.class);
        item_ads = new Item_Ads();
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        // Uses the default left action (back) and the co-branded card title string.
        return new SPBaseActivity.TitleParams(
                createDefaultLeftAction(),
                getString(R.string.my_account_my_co_branded_card)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters. Views must exist before initDatas posts the ad into the banner,
        // and before observeDatas registers callbacks that write to those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_my_creditcard_layout);
        initViews();
        initDatas();
        initListeners();
        observeDatas();
    }

    private void initViews() {
        btnBoundCreditCard = (Button) findViewById(R.id.btn_my_have_guangda_migu_card);
        btnUnBoundCreditCard = (Button) findViewById(R.id.btn_my_unbind_guangda_migu_card);
        tvDetailsGuangMiguCard = (TextView) findViewById(R.id.tv_details_guangda_migu_card);
        tvApplyforGuangdaCard = (TextView) findViewById(R.id.btn_my_applyfor_guangda_migu_card);
        llAuditLayout = (LinearLayout) findViewById(R.id.ll_Audit_layout);
        llMyCreditSportInfoLayout = (LinearLayout) findViewById(R.id.ll_my_credit_sport_info_layout);
        llNoBoundApplyLayout = (LinearLayout) findViewById(R.id.ll_notbound_applyfor_layout);
        ivMyCreditCard = (ImageView) findViewById(R.id.iv_my_credit_card_icon);
        tvMyCreditCardStatus = (TextView) findViewById(R.id.tv_my_credit_card_status);
        tvCreditDate = (TextView) findViewById(R.id.tv_my_account_credit_date);
        ivCreditCalendar = (ImageView) findViewById(R.id.iv_my_credit_calendar);
        tvSportMiles = (TextView) findViewById(R.id.pic_val_tips_val1);
        tvSportTaskReach = (TextView) findViewById(R.id.pic_val_tips_val2);
        tvSportScores = (TextView) findViewById(R.id.pic_val_tips_val3);
        tvLastFourCodeParam1 = (TextView) findViewById(R.id.tv_guangda_lastfour_code_param1);
        tvLastFourCodeParam2 = (TextView) findViewById(R.id.tv_guangda_lastfour_code_param2);
        tvLastFourCodeParam3 = (TextView) findViewById(R.id.tv_guangda_lastfour_code_param3);
        tvLastFourCode = (TextView) findViewById(R.id.tv_guangda_lastfour_code);
        tvLastFourCodeShadow = (TextView) findViewById(R.id.tv_guangda_lastfour_code_shadow);
        // Starts the month label at last month. The same display pattern is used later to parse
        // this text back, in showDateShowView and getSportMilesScore, so a change to it must be
        // made in all three places.
        tvCreditDate.setText(CreditCardStatusUtils.getLastMonthTimeString("yyyy\u5e74M\u6708"));
        //广告位
        CornerFrameLayout cfadsLayout = (CornerFrameLayout) findViewById(R.id.my_account_ads);
        // The banner is wrapped in a CornerFrameLayout with a corner size of 10 and handed to
        // item_ads, which later fills and rotates it.
        mAdsBanner = new AdsBanner(this, true);
        mAdsBanner.setAdAspect(6);
        cfadsLayout.setCornerSize(10);
        cfadsLayout.addView(mAdsBanner);

        item_ads.setView(this, mAdsBanner);
    }

    private void initDatas() {
        // The label lookups must stay here, before observeDatas, because the platinum comparison
        // in updateCardStatusinUI reads them.
        phoneNum = UserInfo.get().getBind_phone();
        item_ads.post("guangdarunka_ad_01");
        GOLDEN_CARD_STRING = getResources().getString(R.string.my_accout_guangda_golden_card);
        PLATINUM_CARD_STRING = getResources().getString(R.string.my_accout_guangda_platinum_card);
    }

    @Override
    protected void onResume() {
        // Refreshes card info each time the screen returns to the foreground, for example after
        // coming back from the detail page. The result arrives in observeCreditCardInfo.
        super.onResume();
        getData();
        item_ads.startTurning();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops ad rotation while the screen is hidden. onResume restarts it.
        item_ads.stopTurning();
    }

    private void initListeners() {
        btnBoundCreditCard.setOnClickListener(this);
        btnUnBoundCreditCard.setOnClickListener(this);
        tvDetailsGuangMiguCard.setOnClickListener(this);
        ivCreditCalendar.setOnClickListener(this);
        tvApplyforGuangdaCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both the bind button and the details text open the same detail page. The unbind confirm
        // id comes from the dialog, which gets this activity as its listener.
        switch (v.getId()) {
            case R.id.btn_my_have_guangda_migu_card:
                gotoDetailPage();
                break;
            case R.id.btn_my_unbind_guangda_migu_card:
                // The unbind dialog is built once and reused. onDestroy releases it, and the
                // unbind success callback dismisses it.
                if (mMyUnBoundGuangdaCardDialog == null) {
                    mMyUnBoundGuangdaCardDialog = new MyUnBoundGuangdaCardDialog(this, this, repository);
                    mMyUnBoundGuangdaCardDialog.setOnClickListener(this);
                    mMyUnBoundGuangdaCardDialog.initBoundDialog();
                }
                mMyUnBoundGuangdaCardDialog.show();
                break;
            case R.id.tv_details_guangda_migu_card:
                gotoDetailPage();
                break;
            case R.id.iv_my_credit_calendar:
                showDateShowView();
                break;
            case R.id.btn_my_applyfor_guangda_migu_card:
                showChooseCreditCardTypeDialog();
                break;
            case R.id.btn_my_credit_unbound_comfirm:
                // Shows a pending indicator before the request. observeUnBoundCreditCard's onEnd
                // dismisses it on every outcome.
                showPendingDialog();
                repository.UnBoundCreditCard(phoneNum);
                break;
        }
    }

    private void showChooseCreditCardTypeDialog() {
        // Builds a new dialog on each call. Each button opens its application page in a web
        // activity and then dismisses the dialog.
        Dialog dialogChooseCardType = DialogUtils.getInstanceCenterDialog(this, R.layout.my_account_creditcard_choose_dialog_layout, false);
        dialogChooseCardType.findViewById(R.id.iv_my_account_creditcard_dialog_close)
                .setOnClickListener(view -> {
                    dialogChooseCardType.dismiss();
                });
        dialogChooseCardType.findViewById(R.id.btn_my_account_apply_golden_card)
                .setOnClickListener(view -> {
                    GoTo.toWebNoShareNewActivity(this,GOLDEN_CARD_LINK);
                    dialogChooseCardType.dismiss();
                });
        dialogChooseCardType.findViewById(R.id.btn_my_account_apply_platinum_card)
                .setOnClickListener(view -> {
                    GoTo.toWebNoShareNewActivity(this,PLATINUM_CARD_LINK);
                    dialogChooseCardType.dismiss();
                });
        dialogChooseCardType.show();
    }

    private void gotoDetailPage() {
        Intent intent = new Intent(this, MyGuangdaDetailActivity.class);
        // Passes the current status (1, 2, 3, 4 or 0) and the phone in use, so the detail page
        // matches what this screen shows.
        intent.putExtra("guangda_detail_type", cardStatus);
        intent.putExtra("guangda_phone_num", phoneNum);
        startActivity(intent);
    }

    private void showDateShowView() {
        if (mChooseTimeDialog == null) {
            // Offers years from 2018 up to the current year. The dialog is built lazily, and
            // sure() sets the field back to null, so a confirmed pick gives a fresh dialog on the
            // next open. A cancelled one is reused.
            mChooseTimeDialog =
                    new ChooseTimeDialog(this, 1,
                            2018,
                            CreditCardStatusUtils.getCurrentYear());
            mChooseTimeDialog.setCallBack(new Item_Address.CallBack() {
                @Override
                public void sure() {
                    int year = mChooseTimeDialog.getYear();
                    int month = mChooseTimeDialog.getMonth();
                    // Updates the label with the display pattern and requests mileage with a
                    // "yyyy-MM" string. For example, year 2019 and month 3 request "2019-03".
                    tvCreditDate.setText(CreditCardStatusUtils.getMonthTimeString("yyyy\u5e74M\u6708", year, month));
                    getUserMileScore(CreditCardStatusUtils.getMonthTimeString("yyyy-MM", year, month));
                    mChooseTimeDialog = null;
                }
            });
        }
        // Parses the label back into a time, so the picker opens on the month now shown.
        mChooseTimeDialog.setTime(CreditCardStatusUtils.stringDatetoLong(tvCreditDate.getText().toString(),
                "yyyy\u5e74M\u6708"));
        mChooseTimeDialog.show();
    }

    public void getData() {
        // Starts the card info request. The result is delivered to observeCreditCardInfo, not
        // returned here.
        repository.getCreditCardInfos();
    }

    /**
     * Mileage is fetched only for status 1 (bound). The displayed month is converted to "yyyy-MM"
     * first, so a month picked earlier is kept across a refresh.
     */
    public void getSportMilesScore(long cardStatus) {
        if (cardStatus == 1) {
            getUserMileScore(CreditCardStatusUtils.dateFormat1toDataformat2(tvCreditDate.getText().toString(),
                    "yyyy\u5e74M\u6708", "yyyy-MM"));
        }
    }

    /**
     * Registers all four observers once. Each result type has its own LiveData in the repository's
     * view model.
     */
    public void observeDatas() {
        observeCreditCardInfo();
        observeBoundCard();
        observeUnBoundCreditCard();
        observeUserMilesScore();
    }

    private void observeUserMilesScore() {
        NetworkLiveData<SPResponse<GetUserMilesScoreResponse>> observableUserMilesScore =
                repository.getMyAccountViewModel().getmObservableUserMilesScore();
        observableUserMilesScore.observe(this, new NetworkObserver<GetUserMilesScoreResponse>() {
            @Override
            public void onSuccess(@NonNull GetUserMilesScoreResponse response) {
                List<GetUserMilesScoreResponse.BankTradeInfo> bankTradeInfoList = response.bankTradeInfoList;
                // Only the first trade record is shown. A null or empty list shows zeros and the
                // not-reached text, since "0" is not equal to "1".
                if (bankTradeInfoList != null && bankTradeInfoList.size() > 0) {
                    GetUserMilesScoreResponse.BankTradeInfo info = bankTradeInfoList.get(0);
                    updateSportMilesData(info.activity_mileage, info.change_status, info.exchange_score);
                } else {
                    updateSportMilesData("0", "0", "0");
                }
            }

            @Override
            public void onNoData() {
                ToastUtils.show(R.string.my_accout_guangda_get_sportdata_failed);
            }
        });
    }

    private void observeCreditCardInfo() {
        NetworkLiveData<SPResponse<GetCreditCardInfoResponse>> observableCreditCard =
                repository.getMyAccountViewModel().getmObservableCreditCardInfo();
        observableCreditCard.observe(this, new NetworkObserver<GetCreditCardInfoResponse>() {
            @Override
            public void onSuccess(@NonNull GetCreditCardInfoResponse response) {
                // The phone is updated before the status and mileage calls, because
                // getSportMilesScore sends phoneNum. For an empty or null list the UI is reset
                // with status 0, which falls into the unbound branch.
                creditCardList = response.creditCardList;
                if (creditCardList != null && creditCardList.size() > 0) {
                    GetCreditCardInfoResponse.CreditCardInfoList card = creditCardList.get(0);
                    updatePhoneNum(card.status, card.phone);
                    updateCardStatusinUI(card.card_grade, card.user_code, card.status);
                    getSportMilesScore(card.status);
                }else {
                    updateCardStatusinUI(null,null,0);
                }
            }
        });
    }

    private void observeBoundCard() {
        NetworkLiveData<SPResponse<BoundCreditCardResponse>> observableBoundCreditCard =
                repository.getMyAccountViewModel().getObservableBoundCreditCard();
        observableBoundCreditCard.observe(this, new NetworkObserver<BoundCreditCardResponse>() {
            @Override
            public void onSuccess(@NonNull BoundCreditCardResponse boundCreditCardResponse) {
                // After a successful bind, card info is requested again, so the status and mileage
                // redraw through observeCreditCardInfo.
                ToastUtils.show(R.string.my_accout_guangda_bound_suc);
                getData();
            }

            @Override
            public void onError(int resultCode, @NonNull String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(int failCode, @NonNull String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onEnd() {
                // Releases the bind LiveData after every outcome, then closes the progress HUD.
                repository.releaseBoundLiveData();
                ProgressDialogUtils.closeHUD();
            }
        });
    }

    private void observeUnBoundCreditCard() {
        NetworkLiveData<SPResponse<UnBoundCreditCardResponse>> observableunBoundCreditCard =
                repository.getMyAccountViewModel().getmObservableUnBoundCreditCard();
        observableunBoundCreditCard.observe(this, new NetworkObserver<UnBoundCreditCardResponse>() {
            @Override
            public void onSuccess(@NonNull UnBoundCreditCardResponse unBoundCreditCardResponse) {
                ToastUtils.show(R.string.my_accout_guangda_unbound_suc);
                // Dismisses the unbind dialog only if it exists and is showing. The UI is then
                // reset locally to unbound (status 0) without asking the server again.
                if (mMyUnBoundGuangdaCardDialog != null && mMyUnBoundGuangdaCardDialog.isShowing()) {
                    mMyUnBoundGuangdaCardDialog.dismiss();
                }
                updateCardStatusinUI(null, null, 0);
            }

            @Override
            public void onNoData() {
                ToastUtils.show(R.string.my_accout_guangda_unbound_failed);
            }


            @Override
            public void onEnd() {
                // Releases the unbind LiveData on every outcome and hides the pending indicator
                // started in onClick.
                repository.releaseunBoundLiveData();
                dismissPendingDialog();
            }
        });
    }


    public void updatePhoneNum(long cardStatus, String phone) {
        // The status is narrowed to int for the switch. For statuses 3, 4 and any other value,
        // phoneNum keeps its current value.
        int intStatus = (int) cardStatus;
        switch (intStatus) {
            case 1:
            case 2:
                phoneNum = phone;
                break;
        }
    }

    public void updateSportMilesData(String activity_mileage, String change_status, String exchange_score) {
        tvSportMiles.setText(activity_mileage);
        tvSportScores.setText(exchange_score);
        // The task counts as reached only when change_status is exactly "1". Null and every other
        // value show the not-reached text.
        if ("1".equals(change_status)) {
            tvSportTaskReach.setText(R.string.my_accout_guangda_sport_reached);
        } else {
            tvSportTaskReach.setText(R.string.my_accout_guangda_sport_unreached);
        }
    }

    public void getUserMileScore(String credit_date) {
        String strCreditDate = credit_date;
        // A null or empty date falls back to last month, in "yyyy-MM" form. The result arrives in
        // observeUserMilesScore.
        if (TextUtils.isEmpty(credit_date)) {
            strCreditDate = CreditCardStatusUtils.getLastMonthTimeString("yyyy-MM");
        }
        repository.getUserMilesScore(phoneNum, strCreditDate);
    }

    // status: 1 bound, 2 under audit, 3 audit failed, otherwise unbound
    public void updateCardStatusinUI(String cardType, String cardCode, long cardStatus) {
        // codetext stays null unless the status is 1, so statuses 2, 3 and the default branch show
        // the default last-four text.
        String codetext = null;
        int codeTextColorID = R.color.my_account_credit_golden_card_text;
        int myCardDrawbleID = 0;
        int myCardStatusTextsId = 0;
        int intStatus = (int) cardStatus;
        switch (intStatus) {
            case 1:
                // For example, a status 1 card whose grade equals the platinum label gets the
                // platinum background and the white-golden text color. Any other grade, including
                // null, gets the golden card look.
                if (PLATINUM_CARD_STRING.equals(cardType)) {
                    myCardDrawbleID = R.drawable.my_account_my_credit_platinumcard_bounded_bg;
                    codeTextColorID = R.color.my_account_credit_white_golden_card_text;
                } else {
                    myCardDrawbleID = R.drawable.my_account_my_credit_goldencard_bounded_bg;
                }
                myCardStatusTextsId = R.string.my_account_my_co_branded_card_bounded;
                // Arguments are in the order sport info, apply, audit. Bound shows only sport
                // info, audit shows only the audit panel, and audit failed or unbound shows only
                // the apply panel.
                showOrHidePanel(View.VISIBLE, View.GONE, View.GONE);
                codetext = cardCode;
                break;
            case 2:
                if (PLATINUM_CARD_STRING.equals(cardType)) {
                    myCardDrawbleID = R.drawable.my_account_my_credit_platinumcard_bounded_bg;
                    codeTextColorID = R.color.my_account_credit_white_golden_card_text;
                } else {
                    myCardDrawbleID = R.drawable.my_account_my_credit_goldencard_bounded_bg;
                }
                myCardStatusTextsId = R.string.my_account_my_co_branded_card_audit;
                showOrHidePanel(View.GONE, View.GONE, View.VISIBLE);
                break;
            case 3:
                myCardDrawbleID = R.drawable.my_account_my_credit_card_unbounded_bg;
                codeTextColorID = R.color.my_account_credit_unkown_card_text;
                myCardStatusTextsId = R.string.my_account_my_co_branded_card_audit_failed;
                showOrHidePanel(View.GONE, View.VISIBLE, View.GONE);
                break;
            case 4:
            // Statuses 0, 4 and any unknown value all render as unbound.
            default:
                myCardDrawbleID = R.drawable.my_account_my_credit_card_unbounded_bg;
                codeTextColorID = R.color.my_account_credit_unkown_card_text;
                myCardStatusTextsId = R.string.my_account_my_co_branded_card_unbound;
                showOrHidePanel(View.GONE, View.VISIBLE, View.GONE);
                break;
        }
        // Stores the raw status, not 4, so an empty list leaves cardStatus at 0 for
        // gotoDetailPage.
        this.cardStatus = (int) cardStatus;
        tvMyCreditCardStatus.setVisibility(View.VISIBLE);
        ivMyCreditCard.setImageResource(myCardDrawbleID);
        tvMyCreditCardStatus.setText(myCardStatusTextsId);
        changeCardCodeInfo(codeTextColorID, codetext);

    }

    private void changeCardCodeInfo(int colorID, String codetext) {
        // Recolors the three parameter texts and the code text. The shadow text keeps its own
        // color and only receives the same text.
        tvLastFourCodeParam1.setTextColor(getResources().getColor(colorID));
        tvLastFourCodeParam2.setTextColor(getResources().getColor(colorID));
        tvLastFourCodeParam3.setTextColor(getResources().getColor(colorID));
        tvLastFourCode.setTextColor(getResources().getColor(colorID));
        // A null or empty code shows the default last-four text in both views.
        if (!TextUtils.isEmpty(codetext)) {
            tvLastFourCode.setText(codetext);
            tvLastFourCodeShadow.setText(codetext);
        } else {
            tvLastFourCode.setText(R.string.my_accout_guangda_card_lastfour_code_default);
            tvLastFourCodeShadow.setText(R.string.my_accout_guangda_card_lastfour_code_default);
        }
    }

    public void showOrHidePanel(int sportInfoVisible, int applyVisibale, int auditVisiable) {
        llMyCreditSportInfoLayout.setVisibility(sportInfoVisible);
        llNoBoundApplyLayout.setVisibility(applyVisibale);
        llAuditLayout.setVisibility(auditVisiable);
    }

    /**
     * Releases only the card info LiveData. The bind and unbind LiveData are released in their own
     * onEnd callbacks.
     */
    public void realeaseLiveDatas() {
        repository.releaseCardInfoLiveData();
    }

    @Override
    protected void onDestroy() {
        // Destroys the unbind dialog only if it was ever created, then releases the card info
        // LiveData before the base class is torn down.
        if (mMyUnBoundGuangdaCardDialog != null) {
            mMyUnBoundGuangdaCardDialog.destroy();
        }
        realeaseLiveDatas();
        super.onDestroy();
    }
}
