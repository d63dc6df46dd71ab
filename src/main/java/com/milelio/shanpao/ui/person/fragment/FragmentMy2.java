package com.milelio.shanpao.ui.person.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.BaseFragment;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.statistics.pagedelay.PageStayStatisticHost;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.AmountUtil;
import com.milelio.shanpao.common.ui.MenuItem;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.person.BodyFilesActivity;
import com.milelio.shanpao.ui.person.PersonalInfoActivity;
import com.milelio.shanpao.ui.person.model.PersonalCenterRepository;
import com.milelio.shanpao.ui.person.model.network.response.GetFansInfoResponse;
import com.milelio.shanpao.ui.person.model.network.response.GetPersonInfoResponse;
import com.milelio.shanpao.ui.setting.SettingActivity;
import com.milelio.shanpao.ui.wallet.MyAccountActivity;
import com.milelio.shanpao.ui.wallet.MyCallActivity;
import com.milelio.shanpao.ui.wallet.coupons.CouponsListActivity;

/**
 * The Me tab of the home screen. It shows the signed-in user at once from the saved UserInfo,
 * then what the personal center answers: the name and avatar, follow, fan and post counts, and
 * the wallet (Migu coins, coupons, phone credit). Each time the tab comes back it asks again.
 * Its rows open the profile, body files, wallet screens and settings, its follow and fan counts
 * the friends lists. A visitor's header is the login entry, and the rest but settings ask a
 * visitor to log in.
 */
public class FragmentMy2 extends BaseFragment implements View.OnClickListener, PageStayStatisticHost {

    private PersonalCenterRepository mRepository;

    private ImageView iv_avatar;
    private TextView tv_nick_name;
    private TextView tv_user_id;
    private TextView tv_follow_num;
    private TextView tv_fans_num;
    private TextView tv_dynamic_num;
    private MenuItem mi_my_account;
    private MenuItem mi_voucher;
    private MenuItem mi_call_costs;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_my2;
    }

    @Override
    protected void initView(View contentView) {
        iv_avatar = (ImageView) contentView.findViewById(R.id.iv_avatar);
        tv_nick_name = (TextView) contentView.findViewById(R.id.tv_nick_name);
        tv_user_id = (TextView) contentView.findViewById(R.id.tv_user_id);
        tv_follow_num = (TextView) contentView.findViewById(R.id.tv_follow_num);
        tv_fans_num = (TextView) contentView.findViewById(R.id.tv_fans_num);
        tv_dynamic_num = (TextView) contentView.findViewById(R.id.tv_dynamic_num);
        mi_my_account = (MenuItem) contentView.findViewById(R.id.mi_my_account);
        mi_voucher = (MenuItem) contentView.findViewById(R.id.mi_voucher);
        mi_call_costs = (MenuItem) contentView.findViewById(R.id.mi_call_costs);
    }

    @Override
    protected void bindEvent() {
        View contentView = getView();
        contentView.findViewById(R.id.ll_user_header).setOnClickListener(this);
        contentView.findViewById(R.id.mi_body_files).setOnClickListener(this);
        contentView.findViewById(R.id.mi_setting).setOnClickListener(this);
        tv_follow_num.setOnClickListener(this);
        tv_fans_num.setOnClickListener(this);
        mi_my_account.setOnClickListener(this);
        mi_voucher.setOnClickListener(this);
        mi_call_costs.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mRepository = SPRepository.get(PersonalCenterRepository.class);
        mRepository.getPersonalCenterViewModel().getObservablePersonInfo().observe(this, new NetworkObserver<GetPersonInfoResponse>() {
            @Override
            public void onSuccess(@NonNull GetPersonInfoResponse data) {
                showPersonInfo(data);
            }
        });
        mRepository.getPersonalCenterViewModel().getObservableFansInfo().observe(this, new NetworkObserver<GetFansInfoResponse>() {
            @Override
            public void onSuccess(@NonNull GetFansInfoResponse data) {
                tv_follow_num.setText(getString(R.string.people_concern_number, String.valueOf(data.followNumber)));
                tv_fans_num.setText(getString(R.string.people_fans_number, String.valueOf(data.fansNumber)));
                tv_dynamic_num.setText(getString(R.string.my2_dynamic_number, String.valueOf(data.dynamicNumber)));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser(UserInfo.get());
        mRepository.getMyPersonInfo();
        mRepository.getFansInfo();
    }

    private void showUser(UserInfo user) {
        boolean visitor = SPService.getUserService().isVisitor();
        tv_nick_name.setText(visitor ? getString(R.string.un_login_login_now) : user.getNick_name());
        tv_user_id.setVisibility(visitor ? View.GONE : View.VISIBLE);
        tv_user_id.setText(getString(R.string.user_id, String.valueOf(user.getUser_id())));
        BitmapCache.display(user.getAvatar_src(), iv_avatar, R.drawable.my2_default_avatar);
    }

    private void showPersonInfo(GetPersonInfoResponse info) {
        if (!TextUtils.isEmpty(info.nickName)) {
            tv_nick_name.setText(info.nickName);
        }
        if (!TextUtils.isEmpty(info.avatarSrc)) {
            BitmapCache.display(info.avatarSrc, iv_avatar, R.drawable.my2_default_avatar);
        }
        mi_my_account.setRightText(getString(R.string.my2_migu_coin, String.valueOf(info.miguBi)));
        mi_voucher.setRightText(getString(R.string.my2_voucher_count, String.valueOf(info.voucherRest)));
        mi_call_costs.setRightText(getString(R.string.wallet_symbol_rmb_placeholder, AmountUtil.formatMoney(info.callCash)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_user_header && SPService.getUserService().isVisitor()) {
            SPService.getUserService().toLogin();
            return;
        }
        // Settings serve visitors too; every other entry is for members.
        if (v.getId() != R.id.mi_setting && UnLoginUtils.showDialogIfIsVisitor(getActivity())) {
            return;
        }
        Class<?> target;
        switch (v.getId()) {
            case R.id.tv_follow_num:
                GoTo.toMyFriendsActivity(getActivity(), UserInfo.get().getUser_id(), 0, 1);
                return;
            case R.id.tv_fans_num:
                GoTo.toMyFriendsActivity(getActivity(), UserInfo.get().getUser_id(), 0, 2);
                return;
            case R.id.ll_user_header:
                target = PersonalInfoActivity.class;
                break;
            case R.id.mi_my_account:
                target = MyAccountActivity.class;
                break;
            case R.id.mi_voucher:
                target = CouponsListActivity.class;
                break;
            case R.id.mi_call_costs:
                target = MyCallActivity.class;
                break;
            case R.id.mi_body_files:
                target = BodyFilesActivity.class;
                break;
            case R.id.mi_setting:
                target = SettingActivity.class;
                break;
            default:
                return;
        }
        startActivity(new Intent(getActivity(), target));
    }

    @Override
    public String getHostName() {
        return FragmentMy2.class.getSimpleName();
    }

    @Override
    public PageStayStatisticHost getCurrentDisplayChild() {
        // The Me tab has no child pages of its own.
        return null;
    }
}
