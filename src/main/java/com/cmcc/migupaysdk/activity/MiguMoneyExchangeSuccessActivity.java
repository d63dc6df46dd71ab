/*
 * Shows a confirmation screen after an exchange. onCreate does not build the UI itself: it hands a
 * closure to PermissionAspect advice, and that closure calls onCreate_aroundBody0. That method
 * runs the base onCreate, inflates the layout and sets the title. It then formats the count intent
 * extra into the unit text and attaches the close listener to the finish button. The static
 * initializer fills the join-point descriptor through ajc$preClinit, so it must run before any
 * onCreate.
 */
package com.cmcc.migupaysdk.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.firefly1126.permissionaspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.pay.ui.ExchangeSuccessCloseListener;
import app.pay.ui.ResourceLookup;

public class MiguMoneyExchangeSuccessActivity extends BaseActivity {
	/**
	 * Static descriptor of onCreate's execution; it stays null until the static initializer runs
	 * ajc$preClinit.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private Button finishButton;
	private String count;

	static {
		ajc$preClinit();
		MiguMoneyExchangeSuccessActivity.class.getSimpleName();
	}

	private static void ajc$preClinit() {
		Factory factory;
		// Describes onCreate as taking a Bundle and returning void, with the modifier flag 4,
		// which is protected in java.lang.reflect.Modifier.
		ajc$tjp_0 = (factory = new Factory("MiguMoneyExchangeSuccessActivity.java",
				MiguMoneyExchangeSuccessActivity.class)).makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.cmcc.migupaysdk.activity.MiguMoneyExchangeSuccessActivity",
						"android.os.Bundle", "arg0", "", "void"), 0);
	}

	/**
	 * Real onCreate body, which runs only when the aspect's advice invokes the closure;
	 * super$onCreate must come first, because Android requires an Activity to call its base
	 * onCreate.
	 */
	static final void onCreate_aroundBody0(MiguMoneyExchangeSuccessActivity miguMoneyExchangeSuccessActivity, Bundle bundle,
			JoinPoint joinPoint) {
		miguMoneyExchangeSuccessActivity.super$onCreate(bundle);
		miguMoneyExchangeSuccessActivity
				.setContentView(ResourceLookup.getLayoutId(miguMoneyExchangeSuccessActivity, "union_pay_activity_migu_money_exchange_success"));
		miguMoneyExchangeSuccessActivity.setTitleText(miguMoneyExchangeSuccessActivity
				.getString(ResourceLookup.getStringId(miguMoneyExchangeSuccessActivity, "union_pay_migu_money_exchange")));
		// Read once here and then substituted into the unit format string by String.format below.
		miguMoneyExchangeSuccessActivity.count = miguMoneyExchangeSuccessActivity.getIntent().getStringExtra("count");
		TextView textView = (TextView) miguMoneyExchangeSuccessActivity
				.findViewById(ResourceLookup.getId(miguMoneyExchangeSuccessActivity, "tv_migu_unit"));
		miguMoneyExchangeSuccessActivity.finishButton = (Button) miguMoneyExchangeSuccessActivity.findViewById(ResourceLookup.getId(miguMoneyExchangeSuccessActivity, "btn_finished"));
		textView.setText(String.format(miguMoneyExchangeSuccessActivity.getString(ResourceLookup.getStringId(miguMoneyExchangeSuccessActivity, "union_pay_recharge_migu_unit")),
				new Object[] { miguMoneyExchangeSuccessActivity.count }));
		miguMoneyExchangeSuccessActivity.finishButton.setOnClickListener(new ExchangeSuccessCloseListener(miguMoneyExchangeSuccessActivity));
	}

	@Override
	protected void onCreate(Bundle arg0) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, arg0);
			PermissionAspect aspect = PermissionAspect.aspectOf();
			// This order must match the indices the closure's run method reads: activity at 0,
			// bundle at 1, join point at 2.
			Object[] os = { this, arg0, point };
			aspect.adviceOnActivityCreate(new MiguMoneyExchangeSuccessActivity$AjcClosure1(os)
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			// Passes any checked throwable from the advice through unchanged, without declaring it
			// on onCreate.
			throw rethrow$(undeclared$);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Lets the static body reach the superclass onCreate, which a static method cannot call
	 * through super.
	 */
	private void super$onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}
}
