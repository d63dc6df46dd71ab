/*
 * Builds and drives the header of a company group's home page: the logo, the name, a level badge,
 * the member count, the average mileage, an optional ad banner and a my-group entry. INIT binds
 * the views, hides the ad and the entry, and records the name row's width once, on the first
 * layout pass. The setData overloads fill the header from separate responses: the info response
 * fills most fields and chooses the name row's orientation, the banner response shows the ad, and
 * the department list is kept for navigation. The click handlers and postSign all read the stored
 * info, so setData with a non-null info must run before them.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.bean.ShanPaoBanner;
import com.milelio.shanpao.model.response.ShanPaoBannerResponseBean;
import com.milelio.shanpao.ui.groups.company.CompanyDepartBean;
import com.milelio.shanpao.ui.groups.company.CompanyHomeInfoResponse;
import com.milelio.shanpao.ui.groups.company.CompanyHomePersonResponse;
import com.milelio.shanpao.ui.groups.company.CompanySignRequest;
import com.milelio.shanpao.ui.groups.company.CompanySignResponse;

import java.util.List;

public class CompanyHomeTopView extends CommonViewHolder implements View.OnClickListener {

    private ImageView iv_logo;
    /**
     * Null until setData(List) runs; it is passed as-is to the my-group screen when the entry is
     * clicked.
     */
    public List<CompanyDepartBean> mCompanyDepartBeanList;
    private TextView tv_name;
    private LinearLayout iv_qcode;
    private TextView mLevelTitleView;
    private View mCompanyMemberView;
    private TextView mMemberView;
    private TextView mAverageMileageView;
    private CompanyHomeInfoResponse info;
    private ImageView ad_img;
    private RelativeLayout ad_layout;
    private ImageView ad_close;
    private RelativeLayout today_likes_num;
    private ShanPaoBannerResponseBean ad;
    private LinearLayout mlinear_view;
    /**
     * Blocks a second sign request while one is in flight: it is set before posting and cleared in
     * every callback.
     */
    private boolean isPost = false;
    /**
     * The name row's measured width, taken at the first global layout; it stays 0 until then, so
     * an earlier setData stacks the row vertically whenever the name and badge have any width.
     */
    public int mWeight;

    @Override
    protected int getContentView() {
        return R.layout.company_home_top;
    }

    @Override
    protected void INIT(View v) {
        iv_logo = (ImageView) v.findViewById(R.id.iv_logo);
        tv_name = (TextView) v.findViewById(R.id.tv_name);
        iv_qcode = (LinearLayout) v.findViewById(R.id.iv_qcode);
        mLevelTitleView = (TextView) v.findViewById(R.id.tv_company_home_level_title);
        mlinear_view = (LinearLayout) v.findViewById(R.id.lin_view);
        today_likes_num = (RelativeLayout) v.findViewById(R.id.today_likes_num);
        mCompanyMemberView = v.findViewById(R.id.ll_company_home_member);
        mMemberView = (TextView) v.findViewById(R.id.tv_company_home_member);
        mAverageMileageView = (TextView) v.findViewById(R.id.tv_company_home_mileage);
        ad_layout = (RelativeLayout) v.findViewById(R.id.ad_layout);
        ad_img = (ImageView) v.findViewById(R.id.ad_img);
        ad_close = (ImageView) v.findViewById(R.id.ad_close);
        mLevelTitleView.setOnClickListener(this);
        iv_qcode.setOnClickListener(this);
        today_likes_num.setOnClickListener(this);
        // The ad stays hidden until a banner response with at least one entry arrives.
        ad_layout.setVisibility(View.GONE);
        ad_img.setOnClickListener(ad_click);
        ad_close.setOnClickListener(ad_click);
        // Hidden until setData(info) sees is_down other than 1.
        iv_qcode.setVisibility(View.GONE);
        mCompanyMemberView.setOnClickListener(this);
        mlinear_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {   //获取 LinearLayout宽度
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the width be recorded only once, from the
                // first layout pass.
                mlinear_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mWeight = mlinear_view.getMeasuredWidth();
                Log.e("测试+++++：", mlinear_view.getMeasuredHeight() + "," + mlinear_view.getMeasuredWidth());
            }
        });

    }

    /**
     * Shared by the ad image and its close button, and both act only on the first banner; with no
     * response stored or an empty list, clicks do nothing. Closing only hides the layout and keeps
     * the stored ad.
     */
    private View.OnClickListener ad_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ad == null || ad.ad_list.size() == 0) {
                return;
            }
            ShanPaoBanner bp = ad.ad_list.get(0);
            switch (v.getId()) {
                case R.id.ad_img:
                    Analy.onEvent("Group_Company_Ad", "Group_Company_AdId", bp.getAd_id());
                    Item_Ads.toType(mContext, bp);
                    break;
                case R.id.ad_close:
                    ad_layout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A null bean is ignored, so the header keeps whatever it showed before.
     */
    public void setData(CompanyHomeInfoResponse bean) {
        if (bean == null) {
            return;
        }
        info = bean;
        DisplayUtil.display44(bean.logo_url, iv_logo);
        tv_name.setText(bean.circle_name);
        if (bean.is_down == 1) {
            iv_qcode.setVisibility(View.GONE);
        } else {
            iv_qcode.setVisibility(View.VISIBLE);
        }
        // The level badge is shown only when nature is 1, but it is still measured below either
        // way.
        mLevelTitleView.setVisibility(bean.nature == 1 ? View.VISIBLE : View.GONE);
        if (bean.group_level_name != null) {
            mLevelTitleView.setText(bean.group_level_name);
            // Text matching the no-level string gets only an underline; any other level name is
            // styled as a white-on-green badge.
            if (bean.group_level_name.equals(FormatUtils.toString(R.string.group_company_no_level_title))) {
                mLevelTitleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  //设置为下划线
            } else {
                mLevelTitleView.setTextColor(Color.WHITE);
                mLevelTitleView.setBackgroundResource(R.drawable.shape_green);
            }
        } else {
            mLevelTitleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mLevelTitleView.setText(R.string.group_company_no_level_title);
        }
        mMemberView.setText(FormatUtils.format(R.string.group_member_unit, bean.join_num));
        // Integer division drops the remainder, e.g. a total of 12500 over 4 members gives 3125;
        // with no members it stays 0 rather than dividing by zero.
        long averageMileage = 0;
        if (bean.join_num != 0) {
            averageMileage = bean.total_mileage / bean.join_num;
        }
        mAverageMileageView.setText(FormatUtils.format(R.string.input_km_no_space, SportUtils.toKM(averageMileage)));

        // UNSPECIFIED specs with size 0 let each view report its natural, unconstrained width.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        tv_name.measure(w, h);      //不限制尺寸进行测量
        mLevelTitleView.measure(w, h);
        int nameweight = tv_name.getMeasuredWidth();
        int typeweight = mLevelTitleView.getMeasuredWidth();
        // If the natural widths don't fit side by side, the row stacks vertically, e.g. name 300
        // plus badge 120 is 420, which exceeds a 400-wide row.
        if(nameweight+typeweight>mWeight){
            mlinear_view.setOrientation(LinearLayout.VERTICAL);
        }else{
            mlinear_view.setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    public void setData(List<CompanyDepartBean> companyDepartBeanList) {
        mCompanyDepartBeanList = companyDepartBeanList;
    }

    public void setData(CompanyHomePersonResponse bean) {

    }

    /**
     * The response is stored even when empty; a null or empty one leaves the ad layout's
     * visibility unchanged.
     */
    public void setData(ShanPaoBannerResponseBean response) {
        ad = response;
        if (ad == null || ad.ad_list.size() == 0) {
            return;
        }
        ad_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Every header click is ignored until an info response has been stored.
        if (info == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_qcode:
                // Only members (is_in_circle 1) open the my-group screen; everyone else gets a
                // centered toast.
                if (info.is_in_circle == 1) {
                    Analy.onEvent("group_myteam");
                    GoTo.toCompanyMyGroupActivity(mContext, info.circle_id, mCompanyDepartBeanList);
                } else {
                    ToastUtils.showCenterToast(mContext, R.string.group_message_company_join_no);
                }

                break;
            case R.id.today_likes_num:
                ToastUtils.show("11111");
                break;
            case R.id.tv_company_home_level_title:
                if (info != null) {
                    GoTo.toCompanyGroupLevelActivity(mContext, info);
                }
                break;
            case R.id.ll_company_home_member:
                // The member list opens for anyone and receives the membership flag.
                GoTo.toCompanyMembersActivty(mContext, info.circle_id, info.is_in_circle);
                break;
            default:
                break;
        }
    }

    /**
     * 网络请求
     */
    public void postSign() {
        // Returns at once while a request is in flight; reading info.circle_id below requires
        // setData(info) to have run first.
        if (isPost) {
            return;
        }
        ProgressDialogUtils.showHUD(mContext, false);
        isPost = true;
        CompanySignRequest request = new CompanySignRequest();
        UserInfo user = UserInfo.get();
        request.user_id = user.getUser_id();
        request.user_token = user.getUser_token();
        request.circle_id = info.circle_id;
        // Each of the three callbacks closes the progress HUD and clears isPost, so a new sign
        // request can follow any outcome.
        Request.post(mContext, request, new ResCallBack<CompanySignResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ProgressDialogUtils.closeHUD();
                ToastUtils.showShortToast(mContext, responseString);
                isPost = false;
            }

            @Override
            public void onSuccess(CompanySignResponse response, String responseString) {
                // Only is_sign 1 shows the already-signed toast; any other value closes the HUD
                // silently.
                if (response.is_sign == 1) {
                    ToastUtils.showShortToast(mContext, R.string.company_today_signed);
                }
                ProgressDialogUtils.closeHUD();
                isPost = false;
            }

            @Override
            public void onErrCode(String code, String errorMessage) {
                Codes.Show(mContext, code);
                ProgressDialogUtils.closeHUD();
                isPost = false;
            }
        });
    }
}
