/*
 * Shows one company notice whose id arrives in the notice_id Intent extra. onCreate does not run
 * its body itself. It wraps this activity, the Bundle and an AspectJ join point in an
 * OnCreateClosure and passes that to PermissionAspect's activity-create advice, so the body runs
 * only when that advice proceeds through the closure. The body, onCreateBody, calls the superclass
 * onCreate, sets the layout, binds the two text views and calls getNotice. getNotice's success
 * callback fills tv_content with the notice text and tv_title with the formatted add time.
 */
package com.milelio.shanpao.ui.groups.company;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 详情
 * 
 * 
 */
public class CompanyNoticeDetailActivity extends SPBaseActivity {

	/**
	 * Describes onCreate's method-execution signature. It is built once in the static block and
	 * passed to Factory.makeJP on every onCreate.
	 */
	private static JoinPoint.StaticPart onCreatePart = null;

	static {
		Factory factory = new Factory("CompanyNoticeDetailActivity.java", CompanyNoticeDetailActivity.class);
		onCreatePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate",
						"com.milelio.shanpao.ui.groups.company.CompanyNoticeDetailActivity", "android.os.Bundle",
						"savedInstanceState", "", "void"), 44);
	}

	private CommonTitle profile;
	private TextView tv_title;
	private TextView tv_content;

	@Override
	protected TitleParams getTitleParams() {
		return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.notice_details));
	}

	private final int bgw = 861;
	private final int bgh = 1503;

	private final int title1 = 280;
	private final int title2 = 1250;

	private final int left1 = 120;
	private final int left2 = 740;

	private RelativeLayout layout_content;
	private ScrollView layout_sc;

	private int notice_id;

	// onCreate 的主体交给 PermissionAspect 的 around 通知执行
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			JoinPoint point = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
			PermissionAspect aspect = PermissionAspect.aspectOf();
			// The order must match what OnCreateClosure.run reads: slot 0 is the activity, slot 1
			// the Bundle, slot 2 the join point.
			Object[] args = {this, savedInstanceState, point};
			aspect.adviceOnActivityCreate(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Anything thrown by the advice, checked or not, propagates unchanged through an
			// onCreate that declares no exceptions.
			throw rethrow(throwable);
		}
	}

	/**
	 * A missing notice_id calls finish but does not return early, so the steps below still run and
	 * getNotice posts with notice_id 0.
	 */
	static void onCreateBody(CompanyNoticeDetailActivity activity, Bundle savedInstanceState, JoinPoint point) {

		if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
			if (activity.getIntent().getExtras().containsKey("notice_id")) {
				activity.notice_id = activity.getIntent().getExtras().getInt("notice_id");
			} else {
				ToastUtils.showShortToast(DeviceConfig.context, R.string.company_lack_notice_id);
				activity.finish();
			}
			// The superclass onCreate runs before the layout is set and the views are looked up.
			activity.superOnCreate(savedInstanceState);
			activity.setContentView(R.layout.company_notice_detail);
			activity.initView();
			activity.initData();
		} else {
			// Even without extras the superclass onCreate is called before finishing, as Android
			// requires every onCreate to reach the superclass.
			activity.superOnCreate(savedInstanceState);
			ToastUtils.showShortToast(DeviceConfig.context, R.string.company_lack_notice_id);
			activity.finish();
		}
	}

	protected void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	protected void initData() {
		getNotice();
	}

	/**
	 * The user's id and token are read from this object when getNotice builds its request.
	 */
	private UserInfo xUserInfo = UserInfo.get();

	/**
	 * 获取企业通知
	 * 
	 */
	public void getNotice() {
		CompanyNoticeRequest request = new CompanyNoticeRequest();
		request.user_id = xUserInfo.getUser_id();
		request.user_token = xUserInfo.getUser_token();
		request.notice_id = notice_id;
		Request.post(DeviceConfig.context, request, new ResCallBack<CompanyNoticeResponse>() {
			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				ToastUtils.showShortToast(DeviceConfig.context, responseString);
			}

			@Override
			public void onSuccess(CompanyNoticeResponse response, String responseString) {
				tv_content.setText(response.content);
				// add_time is in seconds and is multiplied by the long literal 1000L. For example,
				// 1500000000 becomes 1500000000000 ms, which would overflow an int product.
				tv_title.setText(FormatUtils.getSDF("yyyy.MM.dd HH:mm").format(new Date(response.add_time * 1000l)));
			}

			@Override
			public void onErrCode(String code, String errMsg) {
				Codes.Show(DeviceConfig.context, code);
			}
		});

	}

	/**
	 * The unchecked cast is erased at runtime, so any Throwable is thrown as is and the method
	 * never returns normally. The RuntimeException return type only lets callers write throw
	 * rethrow(...).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Gives the static onCreateBody a way to reach the superclass onCreate, which it cannot call
	 * through super itself.
	 */
	private void superOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
