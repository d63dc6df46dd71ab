/*
 * Shows the signed-in user's personal center. The avatar, nickname and background image come from
 * the user record held by the base fragment, and the mileage, wallet, rank and pace figures come
 * from the server. getMyCenterData first paints any cached reply stored for the same request body,
 * then sends request 35, while getTongZhi sends request 121 for the unread notice and achievement
 * counts. Both replies arrive in handlerMsg, which routes them by msg.arg1 to setMyCenter or
 * setTongZhi. Badge state is shared with HomeActivity through its static fields, and showDot is
 * called after each change so the host's badge follows.
 */
package com.milelio.shanpao.ui.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.ui.person.bean.MyCenterRequestBean;
import com.milelio.shanpao.model.response.MyCenterResponseBean;
import com.milelio.shanpao.model.response.NumberResponseBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.BitmapUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.ui.activity.HomeActivity;
import com.milelio.shanpao.ui.activity.my.MyAchieveMentActivity;
import com.milelio.shanpao.ui.activity.my.MyNotifiacationActivity;
import com.milelio.shanpao.ui.activity.my.MyProfileActivity;
import com.milelio.shanpao.ui.activity.my.MySetActivity;
import com.milelio.shanpao.ui.activity.my.MyShanPaoActivity;
import com.milelio.shanpao.ui.activity.my.MyWalletActivity;
import com.milelio.shanpao.ui.activity.my.SportRecordActivity;
import com.milelio.shanpao.ui.fragment.BaseFragment;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.widget.TipTextView;
import com.milelio.shanpao.widget.UploadPicDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FragmentMy extends BaseFragment implements View.OnClickListener {

    /**
     * Notice entry, whose red dot is shown while HomeActivity.isShowTongZhi is above zero and
     * hidden otherwise.
     */
    private TipTextView bt_my_registration = null;
    private RoundImageView imgv_grzl = null;//个人资料
    private RelativeLayout rl_my = null;//跑库
    private RelativeLayout rl_sports = null;//运动记录
    private RelativeLayout rl_wallet = null;//钱包
    private RelativeLayout rl_set = null;//设置
    private RelativeLayout rl_zixun = null;//资讯
    private RelativeLayout rl_content = null;//成就
    /**
     * Achievement entry, whose dot follows achieve_num from request 121 and is cleared when the
     * achievement screen is opened.
     */
    private TipTextView tv_cj = null;
    private ImageView iv_my_bg = null;
    private RelativeLayout rl_bg = null;
    private CustomFontTextView tv_pm = null;//排名

    private TextView userName = null;
    private CustomFontTextView distance = null;
    private CustomFontTextView wallet_money = null;
    /**
     * Income figure, filled from wallet_num, the same value the wallet row shows.
     */
    private CustomFontTextView tv_sy = null;
    /**
     * Pace figure, filled from history_fastest_speed.
     */
    private CustomFontTextView tv_ps = null;
    /**
     * Mileage figure, filled from valid_longest_mileage rather than the total mileage shown in
     * distance.
     */
    private CustomFontTextView tv_lc = null;
    private RelativeLayout layout_ps;
    private RelativeLayout layout_lc;
    private RelativeLayout layout_sy;
    /**
     * Set in onAttach by casting the host, so attaching to any activity other than HomeActivity
     * throws ClassCastException there.
     */
    private HomeActivity homeActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must run before initData, because a cached reply can reach setMyCenter at once
        // and write into the views that initView looks up.
        layout_view = inflater.inflate(R.layout.activity_mysp, null);
        //友盟在线参数
        MobclickAgent.updateOnlineConfig(context);
        // 初始化控件
        initView();
        // 初始化数据
        initData();
        return layout_view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        homeActivity = (HomeActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 刷新个人资料
        setUserInfo();
        // Reads the count last stored in the shared static field, so the dot is restored on resume
        // without waiting for a new request. setUserInfo above also requests the center figures
        // again on every resume.
        int tongzi = HomeActivity.isShowTongZhi;
        homeActivity.showDot();
        if (tongzi > 0) {
            bt_my_registration.setDotVisibility(true);
        } else {
            bt_my_registration.setDotVisibility(false);
        }

        // The analytics page start here is paired with the page end in onPause.
        MobclickAgent.onPageStart("FragmentMy"); //统计页面
        MobclickAgent.onResume(context);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentMy");
        MobclickAgent.onPause(context);
    }

    @Override
    protected void initView() {

        //通知
        bt_my_registration = (TipTextView) layout_view
                .findViewById(R.id.bt_my_registration);
        iv_my_bg = (ImageView) layout_view
                .findViewById(R.id.iv_my_bg);
        tv_cj = (TipTextView) layout_view.findViewById(R.id.tv_cj);

        rl_my = (RelativeLayout) layout_view.findViewById(R.id.rl_my);
        rl_sports = (RelativeLayout) layout_view.findViewById(R.id.rl_sports);
        rl_wallet = (RelativeLayout) layout_view.findViewById(R.id.rl_wallet);
        rl_content = (RelativeLayout) layout_view
                .findViewById(R.id.rl_content);
        rl_set = (RelativeLayout) layout_view.findViewById(R.id.rl_set);
        rl_zixun = (RelativeLayout) layout_view.findViewById(R.id.rl_zixun);
        rl_bg = (RelativeLayout) layout_view.findViewById(R.id.layout_bg);

        // 钱包
        wallet_money = (CustomFontTextView) layout_view
                .findViewById(R.id.tv_rmb);

        // 个人资料
        imgv_grzl = (RoundImageView) layout_view.findViewById(R.id.img_user);

        userName = (TextView) layout_view.findViewById(R.id.tv_name);
        distance = (CustomFontTextView) layout_view.findViewById(R.id.tv_mileage);//跑库
        //运动记录
        tv_sy = (CustomFontTextView) layout_view.findViewById(R.id.tv_sy);
        tv_ps = (CustomFontTextView) layout_view.findViewById(R.id.tv_ps);
        tv_lc = (CustomFontTextView) layout_view.findViewById(R.id.tv_lc);
        tv_pm = (CustomFontTextView) layout_view.findViewById(R.id.tv_pm);

        layout_sy = (RelativeLayout) layout_view.findViewById(R.id.layout_sy);
        layout_ps = (RelativeLayout) layout_view.findViewById(R.id.layout_ps);
        layout_lc = (RelativeLayout) layout_view.findViewById(R.id.layout_lc);

        // Every clickable view shares this fragment as its listener, and onClick dispatches by
        // view id.
        bt_my_registration.setOnClickListener(this);
        // 跑库
        rl_my.setOnClickListener(this);
        // 运动记录
        rl_sports.setOnClickListener(this);
        // 钱包
        rl_wallet.setOnClickListener(this);
        // 成就
        rl_content.setOnClickListener(this);
        // 设置
        rl_set.setOnClickListener(this);
        //上传背景
        rl_bg.setOnClickListener(this);

        // 资讯
        rl_zixun.setOnClickListener(this);

        // 个人资料
        imgv_grzl.setOnClickListener(this);
        //收益，配速，里程
        layout_sy.setOnClickListener(this);
        layout_ps.setOnClickListener(this);
        layout_lc.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without a user record no request is sent, because both requests need the user id and
        // token.
        if (xUserInfo == null) {
            Toast.makeText(context, "用户信息获取错误", Toast.LENGTH_SHORT).show();
            return;
        }
        getMyCenterData();
        getTongZhi();
    }

    @Override
    protected void bindListener() {
    }

    private void setUserInfo() {
        if (xUserInfo == null) {
            Toast.makeText(context, "用户信息获取错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // 用户头像
        if (!Util.strIsEmp(xUserInfo.getAvatar_src())) {
            BitmapUtil.getInstance().loadImg(xUserInfo.getAvatar_src(),
                    imgv_grzl, getActivity(), 2);
        } else {
            imgv_grzl.setImageResource(R.drawable.head_portrait_two);
        }

        // 用户名称
        if (!Util.strIsEmp(xUserInfo.getNick_name())) {
            userName.setText(xUserInfo.getNick_name());
        }

        // An empty background path falls back to the bundled top image, which is set as the view's
        // background drawable.
        if (!Util.strIsEmp(xUserInfo.getBack_img_src())) {
            BitmapUtil.getInstance().loadImg(xUserInfo.getBack_img_src(),
                    iv_my_bg,
                    getActivity(), 2);
        } else {
            iv_my_bg.setBackgroundResource(R.drawable.my_top_bg);
        }

        // 获取跑库数据
        getMyCenterData();
    }

    /**
     * 从服务端拉取数据
     */
    private void getMyCenterData() {
        // The request body map also serves as the cache key. A reply cached for an identical body
        // is parsed and shown at once, and the network request is still sent, so its reply
        // replaces those figures when it reaches handlerMsg.
        MyCenterRequestBean bean = new MyCenterRequestBean();
        bean.setCmd("UserCenter");
        bean.setOpt("getPageInfo");
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);

        Cache cache = CacheDBHelper.getDB(bodyMap);

        if (cache != null) {
            ResponseBean rb = Parser.parseResponse(cache.getResult());

            MyCenterResponseBean db = MyCenterResponseBean.parse(rb
                    .getData());

            setMyCenter(db);
        }
        // 35 comes back as msg.arg1 in handlerMsg, which is how this reply is told apart from the
        // notice request.
        Request.getInstance().sendRequest(handler, bodyMap,
                35);
    }

    private void getTongZhi() {
        MyCenterRequestBean bean_num = new MyCenterRequestBean();
        bean_num.setCmd("UserCenter");
        bean_num.setOpt("getNewInfo"); // getNewInfo 用获取小红点的通知接口
        bean_num.setUser_id(xUserInfo.getUser_id());
        bean_num.setUser_token(xUserInfo.getUser_token());
        HashMap<String, String> bodyMap_num = RequestDataCreate
                .creataBodyMap(bean_num);
        // 121 comes back as msg.arg1 and routes the reply to setTongZhi.
        Request.getInstance().sendRequest(handler, bodyMap_num,
                121);
    }

    /**
     * 将服务端数据展示
     */
    private void setMyCenter(MyCenterResponseBean bean) {
        // A null bean shows a toast and leaves the figures already on screen. This covers both a
        // cached reply and a live reply whose data failed to parse.
        if (bean == null) {
            ToastUtil.showShortToast(getActivity(), "数据解析异常");
            return;
        }

        // Each view and the context are checked before use, because a reply may be handled while
        // they are not set. The context is also needed by the unit formatters.
        if (distance != null && context != null)
            distance.setText(SportUtils.toKM(bean.getSum_mileage(), context));

        if (wallet_money != null && context != null)

            wallet_money.setText(SportUtils.toCash(bean.getWallet_num(),
                    context));
        if (tv_sy != null && context != null) {
            // The income figure reuses wallet_num, so it always matches the wallet row.
            tv_sy.setText(SportUtils.toCash(bean.getWallet_num(), context));
        }
        if (tv_lc != null && context != null) {
            tv_lc.setText(SportUtils.toKM(bean.getValid_longest_mileage(), context));
        }
        if (tv_pm != null && context != null) {
            tv_pm.setText(SportUtils.toRank(bean.getRank()));
        }
        if (tv_ps != null && context != null) {
            tv_ps.setText(SportUtils.toPeiSu(bean.getHistory_fastest_speed(),
                    context));
        }
        // On every reply the background is reloaded from the server's path, over the image that
        // setUserInfo placed.
        if (iv_my_bg != null && context != null) {
            BitmapUtil.getInstance().loadImg(bean.getBack_img_src(),
                    iv_my_bg,
                    getActivity(), 2);
        }
    }

    private void setTongZhi(NumberResponseBean bean) {
        if (bean == null) {
            ToastUtil.showShortToast(getActivity(), "数据解析异常");
            return;
        }
        // Any positive achievement count turns the dot on, while zero or a negative count turns it
        // off. The static flag is written alongside so HomeActivity stays in step.
        if (bean.getAchieve_num() > 0) {
            HomeActivity.isShowChengJiu = true;
            tv_cj.setDotVisibility(true);
        } else {
            HomeActivity.isShowChengJiu = false;
            tv_cj.setDotVisibility(false);
        }
        // The notice count is stored as is so onResume can restore the dot later. showDot runs
        // only after both static fields are written, so the host reads the new values.
        HomeActivity.isShowTongZhi = bean.getNotice_num();
        ((HomeActivity) getActivity()).showDot();
        if (bean.getNotice_num() > 0) {
            bt_my_registration.setDotVisibility(true);
        } else {
            bt_my_registration.setDotVisibility(false);
        }
    }

    @Override
    public void handlerMsg(Message msg) {
        super.handlerMsg(msg);
        // A what of 0 carries a reply string in obj. Any other what is treated as an error and its
        // obj is shown as a toast.
        switch (msg.what) {
            case 0:
                String result = msg.obj.toString();
                Log.d("tag", result);
                ResponseBean responseBean = Parser.parseResponse(result);
                // Only the result code 10000 leads to parsing the data. Any other code is handed
                // to Codes.Show, and a success whose arg1 is neither 35 nor 121 is ignored.
                if (responseBean.getResult().equalsIgnoreCase(
                        "10000")) {
                    if (msg.arg1 == 35) { // 个人中心
                        MyCenterResponseBean bean = MyCenterResponseBean
                                .parse(responseBean.getData());
                        setMyCenter(bean);
                    } else if (msg.arg1 == 121) {
                        NumberResponseBean bean = NumberResponseBean
                                .parse(responseBean.getData());
                        setTongZhi(bean);
                    }
                } else {
                    Codes.Show(context, responseBean.getResult());
                }
                break;
            default:
                ToastUtil.showShortToast(context, msg.obj.toString());
                break;
        }
    }

    /**
     * Created on the first tap of the background area and reused on later taps. onActivityResult
     * forwards results to it.
     */
    private UploadPicDialog uploadPic;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_bg: {
                if (uploadPic == null) {
                    uploadPic = new UploadPicDialog(context, xUserInfo,
                            false, new UploadPicDialog.UploadPicCallBack() {
                        @Override
                        public void uploaded(UserInfo userInfo, String url) {

                        }

                        @Override
                        public void uploaded(String url, String pathName) {
                            // The local user record is updated first, then copyBitmapSD gets both
                            // paths, and the view is reloaded from the remote url.
                            UserInfoDBManage.shareManage(getActivity())
                                    .update_back_img_src(url,
                                            xUserInfo.getUser_id());
                            // url 是远程的，pathName 是本地的
                            BitmapUtil.getInstance().copyBitmapSD(url, pathName);
                            BitmapUtil.getInstance().loadImg(url,
                                    iv_my_bg,
                                    getActivity(), 2);
                        }

                        @Override
                        public void uploading(String url) {
                        }
                    });
                }
                // The dialog is given this fragment before it is shown, so results delivered to
                // this fragment's onActivityResult can be forwarded back to it.
                uploadPic.setFragment(FragmentMy.this);
                uploadPic.showUpload();
                break;
            }
            case R.id.img_user: {
                Intent intent3 = new Intent(getActivity(),
                        MyProfileActivity.class);
                startActivity(intent3);
                break;
            }
            // The wallet row and the income figure open the same screen. Below, the sports row and
            // the pace and mileage figures likewise all open the record screen.
            case R.id.rl_wallet://钱包
            case R.id.layout_sy: {
                Intent intent3 = new Intent(getActivity(),
                        MyWalletActivity.class);
                startActivity(intent3);
                break;
            }
            case R.id.rl_sports://跑步记录
            case R.id.layout_ps:
            case R.id.layout_lc: {
                Intent intent3 = new Intent(getActivity(),
                        SportRecordActivity.class);
                startActivity(intent3);
                break;
            }
            case R.id.bt_my_registration: {
                Intent intent = new Intent(getActivity(),
                        MyNotifiacationActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.rl_my://跑库
                Intent intent2 = new Intent(getActivity(),
                        MyShanPaoActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_content: {
                Intent intent3 = new Intent(getActivity(),
                        MyAchieveMentActivity.class);
                startActivity(intent3);
                // Opening achievements clears both the dot here and the shared flag, then showDot
                // refreshes the host's badge.
                tv_cj.setDotVisibility(false);
                HomeActivity.isShowChengJiu = false;
                ((HomeActivity) getActivity()).showDot();
                break;
            }
            case R.id.rl_zixun: {
                Intent intent3 = new Intent(getActivity(),
                        FragmentFind.class);
                startActivity(intent3);
                break;
            }
            case R.id.rl_set: {
                Intent intent3 = new Intent(getActivity(),
                        MySetActivity.class);
                startActivity(intent3);
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only once the upload dialog exists, so nothing is forwarded before
        // the background has been tapped.
        if (uploadPic != null)
            uploadPic.onActivityResult(requestCode, resultCode, data);
    }
}
