/*
 * Builds a cashier panel that asks a server which pay options a product allows, lists them in a
 * grid with one default pick, and reports that pick and its discount to the init listener. The
 * custom constructor stores the caller's inputs, inflates the layout, copies the inputs into
 * PayConfig and sends the policy request, whose reply goes to a CashierPolicyCallback built with
 * this view. dealPolicyData parses a policy object into parallel icon and name arrays, a check
 * state per name and a discount per pay code, then updateView binds the grid and attaches the
 * layout. gotopay, resetCheckState, setPhonePayEnable, phonePay and pay are the public entry
 * points for acting on a choice, and the grid's look follows mMapCheckState only after the adapter
 * is notified.
 */
package com.cmcc.migupaysdk.customview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.migupaysdk.bean.PhonePayBean;
import com.cmcc.migupaysdk.interfaces.CashierPageItemClickListener;
import com.cmcc.migupaysdk.interfaces.InitCashierPageViewListener;
import com.cmcc.migupaysdk.interfaces.PayCallback;
import com.cmcc.migupaysdk.payutil.PhonePayUtil;
import com.cmcc.migupaysdk.payutil.SunEnum;
import com.cmcc.migupaysdk.unionpay.MiguUnionPayApi;
import com.cmcc.migupaysdk.unionpay.MiguUnionPayFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pay.ui.CashierItemClickListener;
import app.pay.ui.CashierPolicyCallback;
import app.pay.ui.MiguMoneyClickListener;
import app.pay.ui.PayConfig;
import app.pay.ui.PayUtils;
import app.pay.ui.PayUtils2;
import app.pay.ui.Logger2;
import app.pay.ui.SignedMessage;
import app.pay.ui.PaymentRequest;
import app.pay.ui.ResourceLookup;

/**
 * @className: CashierPageView
 */

public class CashierPageView extends LinearLayout {
    private Context mContext;

    /**
     * token
     **/
    private String mToken;
    private String mCompanyId;
    private String mProductId;
    private String mPassid;

    /**
     * Reassigned by the adapter on every getView to the row being drawn, so it holds no lasting
     * state.
     */
    private LinearLayout mLlCashierPageViewItem;
    private GridView mGvPayType;
    /**
     * Passed through unchanged to the phone pay flow in phonePay.
     */
    private SunEnum mSunEnum;

    private View mView;
    /**
     * Read only while parsing the policy, where false marks the phone entry DISABLE;
     * setPhonePayEnable changes the state map directly and leaves this field alone.
     */
    private boolean isPhonePayEnable;

    /**
     * These three are the only values stored per name in mMapCheckState; the adapter chooses icon
     * suffix, enabled state and selection from them.
     */
    private static final String DISABLE = "3";//不可用
    private static final String CHECKED = "1";//选中
    private static final String UNCHECKED = "0";//未选中
    private static final String TAG = "CashierPageView";
    /**
     * 全部的payType
     **/
    private static final String NAME_PHONE = "话费";
    /**
     * The name strings serve both as grid labels and as keys in mMapCheckState, so a label and its
     * state entry must match exactly.
     */
    private static final String NAME_MIGU_MONEY_PAY = "咪咕币";
    private static final String NAME_WECHAT = "微信";
    private static final String NAME_ALI_PAY = "支付宝";
    private static final String NAME_CMCC = "和包";

    /**
     * 全部的payType_icon
     **/
    private static final String ICON_PHONE = "union_cashier_icon_chinamobile";
    /**
     * In the adapter these drawable names get _s appended when checked and _d when disabled, so
     * those variants must exist as resources too.
     */
    private static final String ICON_MIGU_MONEY_PAY = "union_cashier_icon_migucoin";
    private static final String ICON_WECHAT = "union_cashier_icon_wechat";
    private static final String ICON_ALI_PAY = "union_cashier_icon_alipay";
    private static final String ICON_CMCC = "union_cashier_icon_hebao";

    /**
     * 默认选中的payType
     **/
    private String mPayType;
    /**
     * Built from mArrIconPayType and mArrNamePayType in dealPolicyData; position i in one array
     * matches position i in the other and in the grid.
     */
    private String[] mIconPayType;
    public String[] mNamePayType;
    /**
     * Filled in policy order by dealPolicyData; the migumoney option never enters these lists.
     */
    private List<String> mArrIconPayType = new ArrayList<>();
    private List<String> mArrNamePayType = new ArrayList<>();
    /**
     * Keyed by display name and valued DISABLE, CHECKED or UNCHECKED; created in initData before
     * the policy request is sent.
     */
    public Map<String, String> mMapCheckState;

    /**
     * Keyed by pay code (HF, MO, WX, AP or MGB) and holding the policy discount, which is 1.0 when
     * an entry gives none.
     */
    Map<String, Double> mDisCountMap = new HashMap<>();

    /**
     * ERROR_MIGU_MONEY means no balance was received; any other value is shown in the balance row.
     */
    private long mMiguBalance;
    public String mNameItemChecked;

    /**
     * Static, so this API and mCallback are shared by all instances, and each new instance
     * replaces the API in initData.
     */
    private static MiguUnionPayApi mMiguUnionPayImpl;
    private PhonePayUtil mPhonePayUtil;

    private static PayCallback mCallback;


    public InitCashierPageViewListener mInitCashierPageViewListener;
    private CashierPageItemClickListener mCashierPageItemClickListener;
    public RelativeLayout mRlMiguMoneyPay;
    private TextView mTvMiguBalance;
    public PayTypeAdapter mMyAdapter;

    private static final int ERROR_MIGU_MONEY = -1;//无法获取咪咕余额
    /**
     * Taken from the phonepay policy entry and false until one is parsed; phonePay hands both to
     * the phone pay flow.
     */
    private boolean mUnionPay;
    private boolean mOneKeyPay;

    public CashierPageView(Context context) {
        this(context, null);
    }

    public CashierPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This path sets no token, ids or listeners, so PayConfig receives nulls for them and
     * mCallback keeps whatever an earlier instance stored.
     */
    public CashierPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initAttrs();
        initData();
        initView();
        initEvent();
    }

    /**
     * 初始化传递进来的参数从这里赋值
     *
     * @param context           mContext环境变量
     * @param token             用户token
     * @param passid            用户唯一id
     * @param companyId         商家编号
     * @param productId         商品id
     * @param isPhonePayEnable  话费支付是否可用
     * @param sunEnum           支付环境
     * @param cashierPageView   初始化页面回调接口
     * @param cashierPageItemCLickListener 点击页面回调接口
     * @param callback          支付回调接口
     */

    public CashierPageView(Context context, String token, String passid, String companyId, String productId, boolean isPhonePayEnable, SunEnum sunEnum, InitCashierPageViewListener cashierPageView, CashierPageItemClickListener cashierPageItemCLickListener, PayCallback callback) {
        super(context);
        this.mContext = context;
        mToken = token;
        mPassid = passid;
        mCompanyId = companyId;
        mProductId = productId;
        this.isPhonePayEnable = isPhonePayEnable;
        mSunEnum = sunEnum;

        this.mInitCashierPageViewListener = cashierPageView;
        this.mCashierPageItemClickListener = cashierPageItemCLickListener;

        // setCallback writes the static mCallback before initData copies it into PayConfig.
        setCallback(callback);
        // initView runs first so the grid, balance row and balance text exist before initData
        // sends the request and initEvent attaches listeners.
        initView();
        initData();
        initEvent();
    }

    /**
     * get policy from migu server
     */
    private void getPolicy() {
        // Without a network this shows result S002 and returns without a request, so no init
        // listener callback is made from here.
        boolean isAvailable = PayUtils2.isNetworkAvailable(mContext);
        if (!isAvailable) {
            PayUtils.showPayResult(mContext, null, "S002", "网络异常，请稍后重试~", "", "", TAG);
            Logger2.error(TAG, "获取收银台策略失败：网络异常");
            return;
        }
        // policyRequestPar reads productId from PayConfig, which initData fills just before
        // calling this method.
        String xml = policyRequestPar();
        Logger2.debug("发送信息为" + xml.trim());
        // The code 20033 matches the one signed into the request body by policyRequestPar.
        PaymentRequest request = new PaymentRequest(mContext, TAG, "20033");
        request.sendRequest("/query/qryCashierStrategy.do", xml, new CashierPolicyCallback(this));
    }

    /**
     * 处理服务器数据
     *
     * @param policyJo PolicyJo
     */
    public final void dealPolicyData(JSONObject policyJo) {

        // Any exception in parsing or in the updateView call below is reported as S003 through the
        // init listener.
        try {
            JSONArray propertyInfoList = policyJo.optJSONArray("propertyList");
            // optInt falls back to ERROR_MIGU_MONEY when the key is missing, which skips showing
            // the balance row below.
            mMiguBalance = policyJo.optInt("miguTotalCount",ERROR_MIGU_MONEY);

            if (null != propertyInfoList && propertyInfoList.length() > 0) {
                // index counts only the options shown in the grid, so the one seen at 0 becomes
                // the default; unknown names and migumoney at 0 are undone by a decrement before
                // the shared increment. Example: for migumoney, wechatpay, alipay, index goes -1
                // then 0, so wechatpay is checked with mPayType WX and alipay at 1 stays
                // unchecked.
                int index = 0;
                for (int i = 0; i < propertyInfoList.length(); i++) {
                    JSONObject onePolicyJo = propertyInfoList.optJSONObject(i);
                    if (onePolicyJo != null) {
                        String propertyName = onePolicyJo.optString("propertyName");
                        double disCount = onePolicyJo.optDouble("discount", 1.0);
                        switch (propertyName) {
                            case "phonepay":
                                // 话费支付不可用时置为禁用
                                mArrIconPayType.add(ICON_PHONE);
                                mArrNamePayType.add(NAME_PHONE);
                                mUnionPay = onePolicyJo.optBoolean("unionPay");
                                mOneKeyPay = onePolicyJo.optBoolean("oneKeyPay");
                                mDisCountMap.put("HF", disCount);
                                // A disabled phone entry still takes position 0 when first, so
                                // then no item is checked and mPayType keeps its earlier value.
                                if (isPhonePayEnable) {
                                    if (index == 0) {
                                        mPayType = "HF";
                                        mMapCheckState.put(NAME_PHONE, CHECKED);
                                    } else {
                                        mMapCheckState.put(NAME_PHONE, UNCHECKED);
                                    }
                                   
                                } else {
                                    mMapCheckState.put(NAME_PHONE, DISABLE);
                                }

                                break;
                            case "cmpay":
                                mArrIconPayType.add(ICON_CMCC);
                                mArrNamePayType.add(NAME_CMCC);
                                mDisCountMap.put("MO", disCount);
                                if (index == 0) {
                                    mPayType = "MO";
                                    mMapCheckState.put(NAME_CMCC, CHECKED);
                                } else {
                                    mMapCheckState.put(NAME_CMCC, UNCHECKED);
                                }
                                break;
                            case "wechatpay":
                                mArrIconPayType.add(ICON_WECHAT);
                                mArrNamePayType.add(NAME_WECHAT);
                                mDisCountMap.put("WX", disCount);
                                if (index == 0) {
                                    mPayType = "WX";
                                    mMapCheckState.put(NAME_WECHAT, CHECKED);
                                } else {
                                    mMapCheckState.put(NAME_WECHAT, UNCHECKED);
                                }
                                break;
                            case "alipay":
                                mArrIconPayType.add(ICON_ALI_PAY);
                                mArrNamePayType.add(NAME_ALI_PAY);
                                mDisCountMap.put("AP", disCount);
                                if (index == 0) {
                                    mPayType = "AP";
                                    mMapCheckState.put(NAME_ALI_PAY, CHECKED);
                                } else {
                                    mMapCheckState.put(NAME_ALI_PAY, UNCHECKED);
                                }
                                break;
                            case "migumoney":
                                mDisCountMap.put("MGB", disCount);
                               
                                mMapCheckState.put(NAME_MIGU_MONEY_PAY, UNCHECKED);
                                // 过滤咪咕币num--操作
                                if(index==0){
                                    index--;
                                }

                                break;
                            default:
                                // 未知的支付方式不计数
                                index--;
                                break;
                        }
                        index++;
                    }
                }

                if (mArrIconPayType != null) {
                    // toArray with a right-sized array fills and returns that array; both lists
                    // grow together, so the two arrays have equal length.
                    int itemLength = mArrIconPayType.size();
                    String[] arrHead = new String[itemLength];
                    mIconPayType = mArrIconPayType.toArray(arrHead);
                    String[] arrBody = new String[itemLength];
                    mNamePayType = mArrNamePayType.toArray(arrBody);

                }
            }

            // The format receives the balance and the unit string as its two arguments; both
            // branches call updateView, and only a known balance also shows the balance row.
            if (mMiguBalance != -1) {
                String format = mContext.getString(ResourceLookup.getStringId(mContext, "union_pay_migu_balance_text"));
                mTvMiguBalance.setText(String.format(format, String.valueOf(mMiguBalance), mContext.getString(ResourceLookup.getStringId(mContext, "union_pay_migu_money_unit"))));
                mRlMiguMoneyPay.setVisibility(View.VISIBLE);
                updateView();
            } else {
                updateView();
            }
        } catch (Exception e) {
            mInitCashierPageViewListener.initCashierPageViewFail("S003", "response解析失败");
            Logger2.error(TAG, "dealPolicyData error:" + e.getLocalizedMessage(), e);
        }
    }

    /**
     * 跳转到支付
     *
     * @param mPayType String
     */
    public final void gotopay(String mPayType) {
        // Stored so setPhonePayEnable can tell whether HF is the current pick; disCount is null
        // for a code with no map entry, and that null is passed on.
        this.mPayType = mPayType;
        Double disCount = mDisCountMap.get(mPayType);
        mCashierPageItemClickListener.onClick(mPayType, disCount);
    }

    /**
     * Sets the default values to all attributes
     */
    private void initAttrs() {

    }

    /**
     * Sets the default values to all atrributes
     */
    private void initData() {
        mMiguUnionPayImpl = MiguUnionPayFactory.createUnionPayApi(mContext, "");
        mPhonePayUtil = new PhonePayUtil(mContext, 4);
        // Must exist before dealPolicyData runs, since every parsed option writes its state here.
        mMapCheckState = new HashMap<>();
        mMiguBalance = ERROR_MIGU_MONEY;

        // These assignments must come before getPolicy, because policyRequestPar reads productId
        // from PayConfig.
        PayConfig.getConfig().callback = mCallback;
        PayConfig.getConfig().token = mToken;
        PayConfig.getConfig().companyId = mCompanyId;
        PayConfig.getConfig().productId = mProductId;
        PayConfig.getConfig().passid = mPassid;


        getPolicy();
    }

    /**
     * 定义事件
     */
    private void initEvent() {
        // 初始化支付方式
        mGvPayType.setOnItemClickListener(new CashierItemClickListener(this));
        mRlMiguMoneyPay.setOnClickListener(new MiguMoneyClickListener(this));
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // Inflated without a parent; updateView attaches it to this layout once the policy is
        // parsed.
        mView = LayoutInflater.from(mContext).inflate(ResourceLookup.getLayoutId(mContext, "union_pay_view_cashier_page"), null);
        mGvPayType = (GridView) mView.findViewById(ResourceLookup.getId(mContext, "union_pay_gridview_paytype"));
        mRlMiguMoneyPay = (RelativeLayout) mView.findViewById(ResourceLookup.getId(mContext, "union_pay_rl_migupay"));
        mTvMiguBalance = (TextView) mView.findViewById(ResourceLookup.getId(mContext, "union_pay_tv_migu_balance"));

    }

    /**
     * 重置选中状态，且不改disable状态
     */
    public final void resetCheckState() {
        // Does not notify mMyAdapter, so the grid shows the cleared states only after its next
        // refresh, and mPayType is left unchanged.
        if (mMapCheckState == null) {
            return;
        }
        mRlMiguMoneyPay.setSelected(false);
        for (Map.Entry<String, String> entry : mMapCheckState.entrySet()) {
            if (!DISABLE.equals(entry.getValue())) {
                // Entry.setValue writes through to the HashMap, so the map is changed while
                // iterating without a put.
                entry.setValue(UNCHECKED);
            }
        }
    }

    /**
     * Builds the JSON body and signs it with a fresh order id under code 20033; on JSONException
     * it logs and returns the empty initial value.
     */
    public String policyRequestPar() {
        String requestData = "";
        try {
            String orderId = PayUtils.generateOrderId();
            JSONObject jo = new JSONObject();
            jo.put("nav", "ANDROID");
            jo.put("type", "pay");
            jo.put("productId", PayConfig.getConfig().productId);
            jo.put("token", mToken);
            requestData = SignedMessage.buildRequest(orderId, "20033", jo);
        } catch (JSONException e) {
            Logger2.error(TAG, e.getLocalizedMessage(), e);
        }

        return requestData;
    }

    public void phonePay(PhonePayBean phonePayBean) {
        // A null bean is reported as S004 for HF without starting the flow; mOneKeyPay and
        // mUnionPay come from the last parsed phonepay entry.
        if (phonePayBean != null) {
            mPhonePayUtil.startPayFlow(phonePayBean, mSunEnum, mOneKeyPay, mUnionPay);
        } else {
            PayUtils.showPayResult(mContext, null, "S004", "输入参数不合法", "HF", null, TAG);
        }
    }

    private void setCallback(PayCallback callback) {
        mCallback = callback;
    }

    public void pay(JSONObject params) {
        // Uses the static API and callback, so the result goes to the callback last stored by any
        // instance.
        mMiguUnionPayImpl.specialpay(params, mCallback);
    }

    public void setPhonePayEnable(boolean isPhonePayEnable) {
        // Enabling restores CHECKED only when HF is the current mPayType; the entry is written
        // even if the policy listed no phone option.
        if (isPhonePayEnable) {
            if ("HF".equals(mPayType)) {
                mMapCheckState.put(NAME_PHONE, CHECKED);
            } else {
                mMapCheckState.put(NAME_PHONE, UNCHECKED);
            }

        } else {
            mMapCheckState.put(NAME_PHONE, DISABLE);
        }
        // The adapter exists only after updateView, so before that only the map changes.
        if (null != mMyAdapter) {
            mMyAdapter.notifyDataSetChanged();
        }
    }

  
    /**
     * An adapter for the pay type grid
     *
     * @see BaseAdapter
     */
    public final class PayTypeAdapter extends BaseAdapter {
        /**
         * Keeps the given arrays themselves; each row reads its state from the enclosing
         * mMapCheckState every time it is drawn.
         */
        private String[] iconNames;
        private String[] nameTexts;
        private LayoutInflater inflater;

        /**
         * Overwritten on every getView call, so they only hold the current row's views.
         */
        private TextView nameView;
        private ImageView iconView;

        /**
         * Construct a new PayTypeAdapter with a set of Icons and Texts
         * @param iconNames the icons of the view.
         * @param nameTexts the texts of the view.
         */
        public PayTypeAdapter(String[] iconNames, String[] nameTexts){
            this.iconNames = iconNames;
            this.nameTexts = nameTexts;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public final int getCount() {
            // The count follows iconNames, so nameTexts must be at least as long; dealPolicyData
            // builds both at the same size.
            if(iconNames != null){
                return iconNames.length;
            }
            else{
                return 0;
            }
        }

        @Override
        public final Object getItem(int position) {
            if(iconNames != null) {
                return iconNames[position];
            } else {
                return null;
            }
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        /**
         * 初始化各个组件
         */
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; a new row is inflated only when none is given.
            if (convertView == null) {
                convertView = inflater.inflate(ResourceLookup.getLayoutId(mContext, "union_pay_item_cashier_page"), null);
            }

            /** set text */
            String textStr = nameTexts[position];
            String iconStr = iconNames[position];
            iconView = (ImageView) convertView.findViewById(ResourceLookup.getId(mContext, "union_pay_iv_icon_paytype"));
            nameView = (TextView) convertView.findViewById(ResourceLookup.getId(mContext, "union_pay_tv_name_paytype"));
            mLlCashierPageViewItem = (LinearLayout) convertView.findViewById(ResourceLookup.getId(mContext, "union_pay_ll_cashier_page_item"));
            // Each label needs an entry in mMapCheckState, because the switch reads it directly;
            // dealPolicyData adds one for every name it lists. Example: a checked row whose icon
            // is ICON_PHONE loads the drawable named ICON_PHONE plus _s.
            if(iconStr != null && textStr != null) {
                // set icon
                switch (mMapCheckState.get(textStr)) {
                    case CashierPageView.CHECKED:
                        iconStr = iconStr + "_s";
                        iconView.setBackgroundResource(ResourceLookup.getDrawableId(mContext, iconStr));
                        nameView.setSelected(true);
                        mLlCashierPageViewItem.setSelected(true);
                        break;
                    case CashierPageView.UNCHECKED:
                        iconView.setBackgroundResource(ResourceLookup.getDrawableId(mContext, iconStr));
                        nameView.setEnabled(true);
                        mLlCashierPageViewItem.setSelected(false);
                        break;
                    case CashierPageView.DISABLE:
                        iconStr = iconStr + "_d";
                        iconView.setBackgroundResource(ResourceLookup.getDrawableId(mContext, iconStr));
                        nameView.setEnabled(false);
                        mLlCashierPageViewItem.setSelected(false);
                        break;
                    default:
                        break;
                }
                // set text
                nameView.setText(textStr);
            }
            return convertView;
        }
    }

    /**
     * mView can be added only once, since adding a view that already has a parent throws.
     * Without a default pay type, or without its entry in mDisCountMap, the discount stays 1.0.
     */
    private void updateView() {
        //UI根据获取的数据会更新两个地方，一个是将原本填充UI的数据范围进行更新
        mMyAdapter = new PayTypeAdapter(mIconPayType, mNamePayType);
        // A fresh adapter binds the grid to the current arrays; when the policy listed no options
        // these are null and getCount gives an empty grid.
        mGvPayType.setAdapter(mMyAdapter);
        //UI更新完成后就将UI加载到父容器中
        addView(mView);
        //将数据再传递给回调，方便回调处理页面数据
        double disCount = 1.0;
        // mPayType here is the default dealPolicyData picked at index 0, or null when none was
        // picked.
        if (mDisCountMap != null && mDisCountMap.get(mPayType) != null) {
            disCount = mDisCountMap.get(mPayType).doubleValue();
        }
        mInitCashierPageViewListener.initCashierPageViewSuccess(mPayType, disCount);


    }
}
