/*
 * Collects an amount, a title and a chosen donation project, checks them, and sends a create
 * request whose reply is delivered back through handlerMsg. Tapping the project row opens
 * ChooseItemActivity for a result, and onActivityResult stores the chosen id and name in the
 * fields that createShanPao later reads. A reply tagged 50 with result "10000" and a positive item
 * id and fee forwards the returned order data to ChooseModeOfPayActivity and closes this screen.
 * The progress dialog is shown right after the request is sent and closed when any handler message
 * arrives.
 */
package com.milelio.shanpao.ui.activity.shanpao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.model.request.CreateShanPaoRequestBean;
import com.milelio.shanpao.model.response.CreateShanPaoResponseBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import com.milelio.shanpao.ui.wallet.change.ChooseModeOfPayActivity;
import com.milelio.shanpao.ui.activity.my.MyShanPaoActivity;

import java.util.HashMap;

/**
 * 创建善跑页面
 * 
 * */
public class CreateShanPaoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the intent extra "stuatus", defaulting to 2 when that key is absent; it stays 0
     * when the intent has no extras at all.
     */
    private int status; // 为1时返回键回到我的善跑页面
    
    private ImageView back = null;
    private EditText money = null;
    private EditText title = null;
    private RelativeLayout relative_project = null;
    private TextView project_name = null; // 选择项目
    private Button go_pay = null;
    /**
     * Request code for ChooseItemActivity; onActivityResult accepts a result only when it comes
     * back with this code and result code 10001.
     */
    private final static int RequestCode = 10000;
    /**
     * Stays 0 until a project is chosen, and createShanPao refuses to submit while it is 0.
     */
    private int donate_item_id; // 捐赠项目Id
    private String donate_item_name; // 捐赠项目名称
    
    TextView shanpao_deal;
    
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_shanpao_item);
        if (getIntent() != null && getIntent().getExtras() != null) {
            status = getIntent().getIntExtra("stuatus", 2);
        }
        initView();
    }

    @Override
    protected void initView() {
        back = (ImageView)findViewById(R.id.left_res);
        back.setOnClickListener(this);
        
        shanpao_deal= (TextView) findViewById(R.id.shanpao_deal);
        shanpao_deal.setOnClickListener(this);
        
        money = (EditText)findViewById(R.id.money);
        title = (EditText)findViewById(R.id.title);
        relative_project = (RelativeLayout)findViewById(R.id.relative_project);
        relative_project.setOnClickListener(this);
        project_name = (TextView)findViewById(R.id.project_name);
        go_pay = (Button)findViewById(R.id.go_pay);
        go_pay.setOnClickListener(this);
    }
    
    @Override
    protected void initData() {
        
    }

    @Override
    protected void bindListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, including a cancelled picker, leaves the previous
        // selection unchanged.
        if (requestCode == RequestCode && resultCode == 10001) {
            // Falls back to -1 when the picker omits the id extra.
            donate_item_id = data.getIntExtra("donated_item_id", -1);
            donate_item_name = data.getStringExtra("donated_item_name");
            project_name.setText(donate_item_name);
        }
    }
    
    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        String result = msg.obj.toString();
        Log.d("tag", result + "");
        // Closed before the switch, so the dialog goes away on timeouts, errors and successes
        // alike.
        ProgressDialogUtil.getInstance().closeProgressDialog();
        switch (msg.what) {
        // 601 and 600 mark timeout and network failure, and 0 marks a received reply; any other
        // value only closes the dialog.
        case 601:
            ToastUtil.showShortToast(CreateShanPaoActivity.this, "网络超时");
            break;
        case 600:
            ToastUtil.showShortToast(CreateShanPaoActivity.this, "网络错误");
            break;
        case 0:
            ResponseBean responseBean = Parser.parseResponse(result);
            // "10000" is the success code, and any other code is turned into a message by Codes
            // and shown as a toast.
            if(responseBean.getResult().equalsIgnoreCase("10000")){
            // 50 is the tag passed to sendRequest in createShanPao, so only replies to the create
            // request are handled here.
            if (msg.arg1 == 50) {

                if (responseBean.getData() != null) {
                    CreateShanPaoResponseBean createShanPaoResponseBean = Parser
                            .parserCreateShanPao(responseBean.getData());
                    if (createShanPaoResponseBean != null) {
                        // Both the item id and the fee must be positive before payment starts; a
                        // reply with, for example, total_fee 0 shows an error toast instead.
                        if (createShanPaoResponseBean.getItem_id() > 0 &&
                            createShanPaoResponseBean.getTotal_fee() > 0) {
                            Intent intent = new Intent(CreateShanPaoActivity.this,
                                    ChooseModeOfPayActivity.class);
                            intent.putExtra("title", createShanPaoResponseBean.getTitle());
                            intent.putExtra("item_id", createShanPaoResponseBean.getItem_id());
                            intent.putExtra("total_fee", createShanPaoResponseBean.getTotal_fee());
                            intent.putExtra("trade_no", createShanPaoResponseBean.getOut_trade_no());
                            startActivity(intent);
                            // Finishing here means pressing back on the payment screen does not
                            // return to this filled-in form.
                            finish();

                        } else {
                            ToastUtil.showShortToast(CreateShanPaoActivity.this, "返回的数据不正确");
                        }
                    } else {
                        ToastUtil.showShortToast(CreateShanPaoActivity.this, "数据解析异常");
                    }
                } else {
                    ToastUtil.showShortToast(CreateShanPaoActivity.this, "返回的数据为空");
                }
            }
            }else{
                Codes codes = new Codes(CreateShanPaoActivity.this);
                String res = codes.getCodes(responseBean.getResult());
                Toast.makeText(CreateShanPaoActivity.this, res, Toast.LENGTH_SHORT)
                        .show();
            }
            break;
        }

    }
    
    /** 创建善跑活动 */
    private void createShanPao() {
        // Checks run in order and stop at the first failure, so only one toast appears per tap:
        // user, amount present, amount numeric, minimum amount, title, then project.
        if (null == ShanPaoApplication.sUserInfo) {
            ToastUtil.showShortToast(this, "数据库异常");
        } else if (TextUtils.isEmpty(money.getText().toString())) {
            ToastUtil.showShortToast(this, "请输入活动金额后再提交");
        } else if (!AmountUtil.isNumeric(money.getText().toString())) {
            ToastUtil.showShortToast(this, "请输入格式正确的活动金额");
        } else if (AmountUtil.convertFToLong(money.getText().toString()) - 2000L < 0) {
            ToastUtil.showShortToast(this, "活动金额不能低于20元");
        } else if (TextUtils.isEmpty(title.getText().toString())) {
            ToastUtil.showShortToast(this, "请输入主题名称后再提交");
        } else if (donate_item_id == 0) {
            ToastUtil.showShortToast(this, "请选择项目后再提交");
        } else {
            // The same conversion used for the minimum check supplies target_amount, so the server
            // receives the value that was validated.
            CreateShanPaoRequestBean createShanPaoRequestBean = new CreateShanPaoRequestBean();
            createShanPaoRequestBean.setCmd("PublishItem");
            createShanPaoRequestBean.setOpt("addItem");
            createShanPaoRequestBean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            createShanPaoRequestBean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
            createShanPaoRequestBean.setTitle(title.getText().toString());
            createShanPaoRequestBean.setTarget_amount(AmountUtil.convertFToLong(money.getText()
                    .toString()));
            createShanPaoRequestBean.setDonated_item_id(donate_item_id);
            HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
            HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(createShanPaoRequestBean);
            Request.getInstance().sendRequest(handler, titleMap, bodyMap,
                    50);
            // The dialog is shown after the request is dispatched and is closed by handlerMsg when
            // the reply arrives.
            ProgressDialogUtil.getInstance().showProgressDialog(this, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_res:
            // When status is 1, back opens MyShanPaoActivity before closing this screen; for any
            // other status it simply closes.
            if(status==1){
                Intent intent=new Intent(this,MyShanPaoActivity.class);
                startActivity(intent);
                finish();
            }else{
            finish();
            }
            break;
            
        case R.id.shanpao_deal:
            Intent shanpaoIntent = new Intent(this, MyWebViewActivity.class);
            shanpaoIntent.putExtra("url", "http://" + "charityrun.example" + "/Public/accord/activity.html");
            startActivity(shanpaoIntent);
            break;
        case R.id.relative_project:
            Intent intent = new Intent(CreateShanPaoActivity.this, ChooseItemActivity.class);
            // The chosen project comes back through onActivityResult under this request code.
            startActivityForResult(intent, RequestCode);
            break;
        case R.id.go_pay:
            createShanPao();
            break;
        }
    }

}
