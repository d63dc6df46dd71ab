/*
 * Edits a free-text description. Both launch methods put the old text under "old_desc" and start
 * the activity for a result. onCreate passes through PermissionAspect's advice into
 * onCreate_aroundBody0, which builds a scrollable EditText filled with the old text. The complete
 * action trims the text and hides the keyboard. It returns RESULT_OK with the text under OUT_DESC
 * only when the text differs from the old value, then finishes.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import cn.zendarel.component.base.SPBaseActivity;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OtherDescActivity extends SPBaseActivity {

    /**
     * Extra key the caller reads from the result Intent to get the edited text.
     */
    public static final String OUT_DESC = "desc";
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private EditText mEditText;
    /**
     * This is null if the activity was started without "old_desc". Then text.equals(null) is
     * false, so even empty text is returned as a result.
     */
    private String mOldDesc;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("OtherDescActivity.java", OtherDescActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.milelio.shanpao.ui.home.sport.component.mainpage.route2.OtherDescActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 48);
    }

    public static void launch(Activity activity, String oldDesc, int requestCode) {
        Intent intent = new Intent(activity, OtherDescActivity.class);
        intent.putExtra("old_desc", oldDesc);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting from the fragment sends the result to that fragment's onActivityResult rather than
     * only to its activity.
     */
    public static void launch(Fragment fragment, String oldDesc, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), OtherDescActivity.class);
        intent.putExtra("old_desc", oldDesc);
        fragment.startActivityForResult(intent, requestCode);
    }

    static final void onCreate_aroundBody0(OtherDescActivity ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
        // The parent onCreate runs first. The old text is then read before the views are built,
        // because setText at the end needs it.
        ajc$this.mOldDesc = ajc$this.getIntent().getStringExtra("old_desc");
        ScrollView scrollView = new ScrollView(ajc$this);
        // The ScrollView is one third of the screen tall. The EditText's minimum height matches
        // it, so the field fills the whole visible area.
        ajc$this.setContentView(scrollView, new ViewGroup.LayoutParams(-1, DimensionUtils.getScreenHeight() / 3));
        ajc$this.mEditText = new EditText(ajc$this);
        scrollView.addView(ajc$this.mEditText);
        ajc$this.mEditText.setBackgroundResource(R.color.skin_content_foreground);
        ajc$this.mEditText.setTextColor(DisplayUtils.getColor(R.color.skin_text_secondary));
        ajc$this.mEditText.setHintTextColor(DisplayUtils.getColor(R.color.skin_text_third));
        ajc$this.mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ajc$this.mEditText.setGravity(Gravity.START | Gravity.TOP);
        ajc$this.mEditText.setMinHeight(DimensionUtils.getScreenHeight() / 3);
        int margin = DimensionUtils.getPixelFromDp(12);
        // Padding is 12dp left and right and 6dp top and bottom.
        ajc$this.mEditText.setPadding(margin, margin / 2, margin, margin / 2);
        // Input is capped at 600 characters. The filter is set before setText, so an old
        // description longer than that is cut as well.
        ajc$this.mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(600)});
        ajc$this.mEditText.setHint("可添加如场地开放时间、跑步高峰时间段、附近的跑团活动等任意用户希望分享给跑友的内容。");
        ajc$this.mEditText.setText(ajc$this.mOldDesc);
    }

    // onCreate runs through PermissionAspect's activity-create advice
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new OtherDescActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(
                createCancelAction(),
                "其他",
                createCompleteAction(new Runnable() {
                    @Override
                    public void run() {
                        // Surrounding whitespace is removed, so text that is only spaces becomes
                        // an empty string before the comparison.
                        String text = mEditText.getText().toString().trim();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                        }
                        // If the text is unchanged, no result is set and the caller gets the
                        // default cancelled result.
                        if (!text.equals(mOldDesc)) {
                            Intent intent = new Intent();
                            intent.putExtra(OUT_DESC, text);
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    }
                }));
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
