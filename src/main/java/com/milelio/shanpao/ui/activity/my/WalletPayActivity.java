/*
 * Runs a wallet payment screen for one order. The caller passes in the item id, fee, trade number
 * and title, and the screen loads the single stored UserInfo row. The bottom button asks the
 * server for an SMS code through Request, tagged 39, and the top-right text submits the payment,
 * tagged 40. Both replies come back on the shared handler into handlerMsg, which tells them apart
 * by msg.arg1. A successful payment returns result 10001 to the caller with the order extras and
 * closes the screen.
 */
package com.milelio.shanpao.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.request.WalletPayGetCodeRequestBean;
import com.milelio.shanpao.model.request.WalletPayRequestBean;
import com.milelio.shanpao.model.response.ModifyPwdGetCodeResponse;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.WalletPayResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.jungly.gridpasswordview.GridPasswordView;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 支付钱包
 */

public class WalletPayActivity extends BaseActivity implements View.OnClickListener, GridPasswordView.OnPasswordChangedListener{
    private ImageView back = null;
    private TextView submit = null;
    private TextView title_txt = null;
    private TextView money_sum = null;
    private TextView phone = null;
    private EditText et_trading_yzm;
    private Button btn_trading_determine;

    /**
     * Each of these order fields comes from the launching Intent. A missing item_id stays -1 and a
     * missing out_trade_no stays null, and getWalletPay refuses to send in either case.
     */
    private int item_id;
    /**
     * Fee in the unit AmountUtil.convertFtoY converts from. A missing extra gives -1, which
     * getWalletPay rejects, while 0 passes.
     */
    private long total_fee;
    private String out_trade_no;
    private String title;
    /**
     * This stays null unless the local table holds exactly one user row, so every request method
     * checks it first.
     */
    private UserInfo userInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_pay);
        //键盘弹出时调整布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.left_res);
        back.setOnClickListener(this);
        submit = (TextView) findViewById(R.id.right_txt);
        submit.setOnClickListener(this);

        title_txt = (TextView) findViewById(R.id.titile);
        money_sum = (TextView) findViewById(R.id.money_sum);
        phone = (TextView) findViewById(R.id.phone);

        et_trading_yzm = (EditText) findViewById(R.id.et_trading_yzm);
        gpvNormal = (GridPasswordView) findViewById(R.id.gpv_normal);
        gpvNormal.setOnPasswordChangedListener(this);
        // Focuses the password grid as soon as the screen opens.
        gpvNormal.forceInputViewGetFocus();
        btn_trading_determine = (Button) findViewById(R.id.btn_trading_determine);
        btn_trading_determine.setOnClickListener(this);
    }

    /**
     * Declared here but assigned in initView, which onCreate runs before initData.
     */
    private GridPasswordView gpvNormal;

    @Override
    protected void initData() {
        if(getIntent()!=null){
            item_id = getIntent().getIntExtra("item_id",-1);
            total_fee = getIntent().getLongExtra("total_fee",-1);
            out_trade_no = getIntent().getStringExtra("trade_no");
            title = getIntent().getStringExtra("title");
        }
        title_txt.setText("您将为"+"\""+title+"\""+"善跑项目支付");
        String money = AmountUtil.convertFtoY(total_fee);
        money_sum.setText(money);
        //userinfo
        List<UserInfo> list = UserInfoDBManage.shareManage(this).find();
        // Zero or several rows leave userInfo null, which the block below reports as a database
        // error.
        if(list == null || list.size() != 1){

        } else {
            userInfo = list.get(0);
        }
        if(userInfo == null){
            ToastUtil.showShortToast(this, "数据库异常");
        } else {
            String phone_number = userInfo.getUser_name();
            if(!Util.strIsEmp(phone_number)){
                // Masks the middle digits while keeping the first three and everything from index
                // seven. For example, 13812345678 becomes 138****5678. Any non-empty name shorter
                // than seven characters would make substring(7, …) throw.
                phone_number = phone_number.substring(0, 3) + "****" + phone_number.substring(7, phone_number.length());
                phone.setText(phone_number);
            }
        }
    }

    /**
     * 获取短信验证码
     */
    private void getCode(){
        if(userInfo == null){
            ToastUtil.showShortToast(this, "数据库异常");
            return;
        }
        // Only the user id and token identify the caller here, with no order data.
        WalletPayGetCodeRequestBean bean = new WalletPayGetCodeRequestBean();
        bean.setCmd("Wallet");
        bean.setOpt("payGetCode");
        bean.setUser_id(userInfo.getUser_id());
        bean.setUser_token(userInfo.getUser_token());
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
        // Tag 39 comes back as msg.arg1 in handlerMsg. The progress dialog opened next is closed
        // there.
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 39);
        ProgressDialogUtil.getInstance().showProgressDialog(this, true);
    }

    /**
     * 支付
     */
    private void getWalletPay(){
        // Checks run in order: order data, then the code field, then the password, then the user.
        // The first check that fails shows a toast and sends nothing.
        if(item_id == -1 || total_fee < 0 || out_trade_no == null){
            ToastUtil.showShortToast(this, "数据格式异常");
            return;
        }
        // The code field only has to be non-empty; its text is not put into the payment bean
        // below.
        if(TextUtil.isEmpty(et_trading_yzm.getText().toString())){
            ToastUtil.showShortToast(this, "验证码不能为空");
            return;
        }
        if(TextUtil.isEmpty(gpvNormal.getPassWord())){
            ToastUtil.showShortToast(this, "交易密码不能为空");
            return;
        }
        if(userInfo == null){
            ToastUtil.showShortToast(this, "数据库异常");
            return;
        }
        WalletPayRequestBean bean = new WalletPayRequestBean();
        bean.setCmd("Wallet");
        bean.setOpt("walletPay");
        bean.setUser_id(userInfo.getUser_id());
        bean.setUser_token(userInfo.getUser_token());
        bean.setItem_id(item_id);
        bean.setOut_trade_no(out_trade_no);
        // The trading password is read straight from the grid view at submit time.
        bean.setPay_password(gpvNormal.getPassWord());
        bean.setTotal_fee(total_fee);
        HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(this);
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
        // Tag 40 selects the payment branch in handlerMsg.
        Request.getInstance().sendRequest(handler, titleMap, bodyMap, 40);
        ProgressDialogUtil.getInstance().showProgressDialog(this, true);
    }

    @Override
    protected void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        // Every reply closes the dialog before any parsing, so an early return below never leaves
        // it showing.
        ProgressDialogUtil.getInstance().closeProgressDialog();
        // Assumes msg.obj is non-null; the text is logged before parsing.
        String result = msg.obj.toString();
        Log.d("tag", result);
        switch (msg.what){
            // Only what == 0 is parsed. Any other value just closes the dialog.
            case 0:
                //先判断请求结果,根据msg.arg1
                ResponseBean responseBean = Parser.parseResponse(result);
                // A reply without a result code stops here, before the success comparison could
                // hit a null.
                if(responseBean.getResult() == null){
                    ToastUtil.showLongToast(this, "返回码为空");
                    return;
                }
                // 10000 is the success code, compared without regard to case.
                if(responseBean.getResult().equalsIgnoreCase("10000")){
                    //更新数据
                    if(msg.arg1 == 39){
                        ModifyPwdGetCodeResponse bean = Parser.parseModifyPwdGetCode(responseBean.getData());
                        if(bean != null){
                            // The code from the server is written into the field, so the user does
                            // not have to type it.
                            et_trading_yzm.setText(bean.getCode());
                        }
                    } else if(msg.arg1 == 40){
                        WalletPayResponseBean bean = Parser.parseWalletPay(responseBean.getData());
                        if(bean != null){
                            //支付成功
                            Intent intent = new Intent();
                            intent.putExtra("item_id", item_id);
                            intent.putExtra("total_fee", total_fee);
                            intent.putExtra("trade_no", out_trade_no);
                            // Hands the same item id, fee and trade number back so the caller can
                            // match the order. 10001 is the result code the caller receives.
                            setResult(10001, intent);
                            finish();
                        } else {
                            Toast.makeText(this, "数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    //非10000情况
                    Codes codes = new Codes(this);
                    String res = codes.getCodes(responseBean.getResult());
                    Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_res:
                finish();
                break;
            case R.id.right_txt:
                //确认支付
                getWalletPay();
                break;
            case R.id.btn_trading_determine:
                getCode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onChanged(String psw) {

    }

    @Override
    public void onMaxLength(String psw) {

    }

    @Override
        public void onResume() {
        super.onResume();
        // Starts analytics page timing under this screen's name; onPause ends it under the same
        // name.
        MobclickAgent.onPageStart("WalletPayActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WalletPayActivity");
        MobclickAgent.onPause(this);
    }
}
