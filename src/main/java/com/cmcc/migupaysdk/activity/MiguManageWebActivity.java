/*
 * Web page screen that picks its URL and title from intent extras. onCreate goes through
 * PermissionAspect's advice and closure, and the closure's body sets context before the superclass
 * onCreate runs. initArguments reads the "appSignature" extra into url and reads pageType;
 * findViews then shows the title bar and sets the title only for pageType "1", "6" or "7". Back
 * always finishes the activity without calling the superclass's handler.
 */
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;
import android.view.View;

import com.firefly1126.permissionaspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.pay.ui.ResourceLookup;

/**
 * Web展示页
 */
public class MiguManageWebActivity extends BaseWebActivity {
	private String pageType;
	@Override
	protected final void initArguments() {
		super.initArguments();
		url = getIntent().getStringExtra("appSignature");
		pageType = getIntent().getStringExtra("pageType");
	}

	@Override
	protected final void findViews() {
		super.findViews();

		titleWebView.setVisibility(View.VISIBLE);
		// The literal comes first, so a missing pageType is simply no match and the title stays
		// unchanged.
		if (("1").equals(pageType)) {
			setTitleText(context.getString(
					ResourceLookup.getStringId(context, "union_pay_title_income_and_expose_detail")));
		} else if (("6").equals(pageType)) {
			setTitleText(context.getString(
					ResourceLookup.getStringId(context, "union_pay_activity_area")));
		}else if (("7").equals(pageType)) {
			setTitleText(context.getString(
					ResourceLookup.getStringId(context, "union_pay_title_migu_money")));
		}
	}

	@Override
	public void onBackPressed() {
		// Closes the page directly instead of passing the key event to the superclass.
		finish();
	}

	private static final String logTag = MiguManageWebActivity.class.getSimpleName();

	private static final JoinPoint.StaticPart onCreateJoinPoint;

	static {
		Factory factory = new Factory("MiguManageWebActivity.java", MiguManageWebActivity.class);
		onCreateJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.cmcc.migupaysdk.activity.MiguManageWebActivity",
						"android.os.Bundle", "arg0", "", "void"), 0);
	}

	static final void onCreate_aroundBody0(final MiguManageWebActivity activity, final Bundle savedInstanceState, final JoinPoint joinPoint){
		// context is assigned before super.onCreate, so it is already set for anything the
		// superclass does during creation.
		activity.context = activity;
		activity.callSuperOnCreate(savedInstanceState);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		try {
			final JoinPoint joinPoint = Factory.makeJP(MiguManageWebActivity.onCreateJoinPoint, this, this, savedInstanceState);
			final PermissionAspect aspect = PermissionAspect.aspectOf();
			final Object[] args = { this, savedInstanceState, joinPoint };
			aspect.adviceOnActivityCreate(new MiguManageWebActivityOnCreateClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Passes the advice's Throwable on without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private void callSuperOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
