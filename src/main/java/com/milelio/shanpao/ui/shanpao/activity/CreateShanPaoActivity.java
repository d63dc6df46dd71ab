/*
 * Collects a target amount, a title and a donation project for a new running-group theme, posts
 * them to the server, and hands the returned order to the payment chooser. The project comes
 * either from the launching intent or from ChooseItemActivity through onActivityResult, and both
 * paths write donate_item_id and the visible name. After payment, a broadcast with action
 * vertify_module carries the paid order and triggers a server-side payment check. A response with
 * cate_id 1 moves on to ImproveShanPaoActivityOne and closes this screen. The receiver is
 * registered in onCreate and unregistered in onDestroy, so the payment check only runs while this
 * activity is alive.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.PayArgument;
import com.milelio.shanpao.model.request.AfterPayRequestBean;
import com.milelio.shanpao.model.request.CreateShanPaoRequestBean;
import com.milelio.shanpao.model.response.CreateShanPaoResponseBean;
import com.milelio.shanpao.model.response.PayVerticalResponseBean;
import com.milelio.shanpao.ui.wallet.change.ChooseModeOfPayActivity;

/**
 * 创建主题的第一步
 *
 */
public class CreateShanPaoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back = null;
    private EditText money = null;
    private EditText title = null;
    private RelativeLayout relative_project = null;
    private TextView project_name = null;
    /**
     * 去支付
     */
    private Button go_pay = null;

    /**
     * Request code for the project picker; onActivityResult accepts its result only together with
     * result code 10001.
     */
    private final int RequestCode = 10000;

    private String donate_item_name;
    /**
     * Zero until a project is chosen, and createShanPao refuses to submit while it is 0.
     */
    private int donate_item_id;

    private TextView shanpao_deal;

    /**
     * 当团员付款成功后携带的数据
     */
    private PayVerticalResponseBean afterPayShanPao = null;

    /**
     * Both values are sent unchanged in the create request; initData overwrites them from the
     * launching intent, using -1 when an extra is absent.
     */
    private int is_group = 2;
    private int run_group_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_shanpao_item);
        // 注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 on, a receiver must declare its export status; RECEIVER_NOT_EXPORTED
            // stops other apps from delivering vertify_module to it.
            registerReceiver(receiver, new IntentFilter("vertify_module"),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("vertify_module"));
        }
        // initView must run before initData, because initData writes the preset project name into
        // project_name.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; a receiver left registered would keep this
        // activity from being released.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initView() {
        back = findViewById(R.id.left_res);
        back.setOnClickListener(this);
        shanpao_deal = findViewById(R.id.shanpao_deal);
        shanpao_deal.setOnClickListener(this);
        money = findViewById(R.id.money);
        // The number input type gives a digits-only keyboard with no decimal point for the amount.
        money.setInputType(InputType.TYPE_CLASS_NUMBER);
        title = findViewById(R.id.title);
        relative_project = findViewById(R.id.relative_project);
        relative_project.setOnClickListener(this);
        project_name = findViewById(R.id.create_shanpao_name);
        go_pay = findViewById(R.id.go_pay);
        go_pay.setOnClickListener(this);
    }

    // 创建跑团主题
    private void createShanPao() {
        // Checks run in order, and the first one that fails shows a toast and stops; the request
        // is sent only when every check passes.
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, "数据库异常");
        } else if (TextUtils.isEmpty(money.getText().toString())) {
            ToastUtil.showShortToast(this, "请输入活动金额后再提交");
        } else if (!AmountUtil.isNumeric(money.getText().toString())) {
            ToastUtil.showShortToast(this, "请输入格式正确的活动金额");
        } else if (money.getText().toString().length() > 8) {
            ToastUtil.showShortToast(this, "活动金额不能高于1千万元");
        } else if (AmountUtil.convertFToLong(money.getText().toString())
                - 2000 < 0) {
            //不能低于20元
            ToastUtil.showShortToast(this, "活动金额不能低于20元");
        } else if (AmountUtil.convertFToLong(money.getText().toString())
                - 1000000000 > 0) {
            // 不能高于1千万元
            ToastUtil.showShortToast(this, "活动金额不能高于1千万元");
        } else if (TextUtils.isEmpty(title.getText().toString())) {
            ToastUtil.showShortToast(this, "请输入主题名称后再提交");
        } else if (donate_item_id == 0) {
            ToastUtil.showShortToast(this, "请选择项目后再提交");
        } else {
            CreateShanPaoRequestBean bean = new CreateShanPaoRequestBean();
            bean.setCmd("PublishItem");
            bean.setOpt("addItemActivity");
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
            bean.setTitle(title.getText().toString());
            // Sends the same converted amount that the range checks tested.
            bean.setTarget_amount(AmountUtil.convertFToLong(money.getText()
                    .toString()));
            bean.setDonated_item_id(donate_item_id);
            bean.setRun_group_id(run_group_id);
            bean.setIs_group(is_group);
            // Each of the three callbacks closes this dialog, so every outcome of the request
            // dismisses it.
            showProgressDialog(context, true);
            Request.post(context, bean, new ResCallBack() {

                @Override
                public void onFailure(int statusCode, String responseString,
                                      Throwable throwable) {
                    closeProgressDialog();
                    ToastUtil.showShortToast(context, responseString);
                }

                @Override
                public void onSuccess(Object object, String responseString) {
                    closeProgressDialog();
                    // The raw response string, not the object, is passed on and parsed in toPay.
                    toPay(responseString);
                }

                @Override
                public void onErrCode(String code, String result) {
                    closeProgressDialog();
                    Codes.Show(context, code);
                }
            });

        }
    }

    private void toPay(String result) {
        CreateShanPaoResponseBean bean = GsonTool.toObject(result, CreateShanPaoResponseBean.class);
        if (bean != null) {
            // Both the item id and the fee must be positive; otherwise no payment screen opens.
            if (bean.getItem_id() > 0 && bean.getTotal_fee() > 0) {
                // 去选择支付页面
                Intent intent = new Intent(this, ChooseModeOfPayActivity.class);
                PayArgument pay = new PayArgument();
                pay.setTitle(bean.getTitle());
                // The fee is narrowed to int because PayArgument stores it that way.
                pay.setTotal_fee((int) bean.getTotal_fee());
                pay.setTrade_no(bean.getOut_trade_no());
                intent.putExtra("pay_argument", pay);
                // fromWhere carries this class name as a plain string for the payment chooser.
                intent.putExtra("fromWhere", "CreateShanPaoActivity.class");
                // Request code 10002; a result of 10003 from the chooser closes this screen in
                // onActivityResult.
                startActivityForResult(intent, 10002);
            } else {
                ToastUtil.showShortToast(this, "返回的数据不正确");
            }
        } else {
            ToastUtil.showShortToast(this, "数据解析异常");
        }

    }

    @Override
    protected void initData() {
        // The group values are read from any intent, and a missing extra yields -1.
        if (getIntent() != null) {
            is_group = getIntent().getIntExtra("is_group", -1);
            run_group_id = getIntent().getIntExtra("run_group_id", -1);
        }
        // A project is preset only when a name extra is present; its id is then read too, with -1
        // as the default.
        if (getIntent() != null && getIntent().getStringExtra("donated_item_name") != null) {
            donate_item_id = getIntent().getIntExtra("donated_item_id", -1);
            donate_item_name = getIntent().getStringExtra("donated_item_name");
            project_name.setText(donate_item_name);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 接收选择之后的项目*
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 10001 from ChooseItemActivity carries the chosen project id and name, replacing
        // any preset values.
        if (requestCode == RequestCode && resultCode == 10001) {
            donate_item_id = data.getIntExtra("donate_item_id", -1);
            donate_item_name = data.getStringExtra("donate_item_name");
            project_name.setText(donate_item_name);
        } else if (requestCode == 10002 && resultCode == 10003) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_project:
                Intent intent = new Intent(this, ChooseItemActivity.class);
                startActivityForResult(intent, RequestCode);
                break;
            case R.id.go_pay:
                // 去支付
                createShanPao();
                break;
            case R.id.shanpao_deal:
                // Opens the public declaration page in a web screen without sharing.
                GoTo.toWebNoShareActivity(context,
                        Urls.getShanPaoPublicDeclareUrl());
                break;
            case R.id.left_res:
                finish();
                break;
        }
    }

    /**
     * This field initializer runs when the activity is constructed, so the receiver already exists
     * when onCreate registers it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only vertify_module intents with a non-null after_pay parcel start the server check.
            if ("vertify_module".equals(intent.getAction())) {
                afterPayShanPao = intent
                        .getParcelableExtra("after_pay");
                if (afterPayShanPao != null) {
                    shanPaoVertical(afterPayShanPao);
                }
            }

        }
    };

    // 支付完成之后的验证
    private void shanPaoVertical(PayVerticalResponseBean afterPayBean) {
        if (afterPayBean == null) {
            ToastUtil.showShortToast(this, "数据传递异常");
        } else if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showShortToast(this, "获取用户数据信息异常");
        } else {
            AfterPayRequestBean bean = new AfterPayRequestBean();
            bean.setCmd("PublishItem");
            bean.setOpt("checkActivityPay");
            bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
            // The paid order is identified by the main id and trade number taken from the
            // broadcast bean.
            bean.setItem_id(afterPayBean.getMain_id());
            bean.setOut_tarde_no(afterPayBean.getOut_trade_no());
            showProgressDialog(context, true);
            Request.post(context, bean, new ResCallBack() {

                @Override
                public void onFailure(int statusCode, String responseString,
                                      Throwable throwable) {
                    closeProgressDialog();
                    ToastUtil.showShortToast(context, responseString);
                }

                @Override
                public void onSuccess(Object object, String responseString) {
                    closeProgressDialog();
                    setData(responseString);
                }

                @Override
                public void onErrCode(String code, String result) {
                    closeProgressDialog();
                    Codes.Show(context, code);
                }
            });
        }
    }

    private void setData(String response) {
        PayVerticalResponseBean bean = GsonTool.toObject(response, PayVerticalResponseBean.class);
        // 开始完善流程
        if (bean != null && bean.getCate_id() == 1) {

            Intent intent = new Intent(this, ImproveShanPaoActivityOne.class);
            intent.putExtra("item_id", bean.getMain_id());
            intent.putExtra("trade_no", bean.getOut_trade_no());
            intent.putExtra("target_amount", bean.getTarget_amount());
            startActivity(intent);
            // Finishing after startActivity removes this screen from the back stack, so pressing
            // Back on the next step does not return to the create form.
            finish();
        }
    }

}
