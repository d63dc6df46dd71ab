/*
 * Lets the user edit a route name and hands it back to the launching activity or fragment. launch
 * puts the old name under "old_route_name". onCreate runs its body through PermissionAspect's
 * around advice, which reaches onCreate_aroundBody0 via RouteNameActivity$AjcClosure1 and builds a
 * single-line editor with a clear icon. The title bar's complete action trims the text and, only
 * when it differs from the old name, returns it under "route_name" before finishing.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zendarel.component.base.SPBaseActivity;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.SimpleTextWatcher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RouteNameActivity extends SPBaseActivity {
    /**
     * Key of the result extra; it equals the literal "route_name" the complete action puts.
     */
    public static final String OUT_ROUTE_NAME = "route_name";
    /**
     * Built once in ajc$preClinit and passed to every onCreate join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    ImageView mClearIv;
    EditText mEditText;
    private String mOldRouteName;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RouteNameActivity.java", RouteNameActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteNameActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 54);
    }

    public static void launch(Activity activity, String oldRouteName, int requestCode) {
        Intent intent = new Intent(activity, RouteNameActivity.class);
        intent.putExtra("old_route_name", oldRouteName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting from the fragment delivers the result to the fragment rather than to its activity.
     */
    public static void launch(Fragment fragment, String oldRouteName, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), RouteNameActivity.class);
        intent.putExtra("old_route_name", oldRouteName);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The closure's state array order (activity, bundle, join point) must match the casts
            // in RouteNameActivity$AjcClosure1.run.
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            aspectOf.adviceOnActivityCreate(new RouteNameActivity$AjcClosure1(new Object[]{this, savedInstanceState, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow$ rethrows any Throwable unchanged, checked or not, although onCreate
            // declares none.
            throw rethrow$(thrown);
        }
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        SPBaseActivity.TitleParams titleParams = new SPBaseActivity.TitleParams(createCancelAction(), "路线名称", createCompleteAction(new Runnable() {
            @Override
            public void run() {
                String newRouteName = RouteNameActivity.this.mEditText.getText().toString().trim();
                // "input_method" is Context.INPUT_METHOD_SERVICE; the keyboard is hidden before
                // the screen finishes.
                InputMethodManager input = (InputMethodManager) RouteNameActivity.this.getSystemService("input_method");
                if (input.isActive()) {
                    input.hideSoftInputFromWindow(RouteNameActivity.this.mEditText.getWindowToken(), 0);
                }
                // Compares the trimmed text with the untrimmed old name. An unchanged name sets no
                // result, so the caller gets the default cancelled result with no data; a null old
                // name makes any text count as changed.
                if (!newRouteName.equals(RouteNameActivity.this.mOldRouteName)) {
                    Intent data = new Intent();
                    data.putExtra("route_name", newRouteName);
                    // -1 is Activity.RESULT_OK.
                    RouteNameActivity.this.setResult(-1, data);
                }
                RouteNameActivity.this.finish();
            }
        }));
        return titleParams;
    }

    /**
     * Real onCreate body, run by the aspect. It must begin with super$onCreate because a static
     * method cannot call super directly.
     */
    static final void onCreate_aroundBody0(RouteNameActivity activity, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
        activity.super$onCreate(savedInstanceState);
        activity.mOldRouteName = activity.getIntent().getStringExtra("old_route_name");
        activity.mEditText = new EditText(activity);
        activity.mEditText.setBackgroundColor(0);
        activity.mEditText.setTextColor(DisplayUtils.getColor(R.color.skin_text_secondary));
        // Unit 2 is sp.
        activity.mEditText.setTextSize(2, 16.0f);
        int padding = DimensionUtils.getPixelFromDp(12.0f);
        // Vertical padding is two thirds of the horizontal, divided first as an int: 36 px gives
        // 24 px, and 34 px gives 22 px.
        activity.mEditText.setPadding(padding, (padding / 3) * 2, padding, (padding / 3) * 2);
        // Caps the text at 20 characters; the filter also applies to the setText of the old name,
        // so longer names are cut.
        activity.mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        LinearLayout linearLayout = new LinearLayout(activity);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(-1, -2);
        flp.topMargin = DimensionUtils.getPixelFromDp(10.0f);
        // -1 and -2 are match_parent width and wrap_content height, with a 10dp top margin.
        activity.setContentView(linearLayout, flp);
        // 0 is horizontal orientation, 16 is vertical centring.
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        linearLayout.setBackgroundResource(R.color.skin_content_foreground);
        // Zero width with weight 1 gives the editor all width left beside the clear icon.
        linearLayout.addView(activity.mEditText, new LinearLayout.LayoutParams(0, -2, 1.0f));
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-2, -2);
        llp.rightMargin = padding;
        linearLayout.addView(activity.mClearIv = new ImageView(activity), llp);
        activity.mClearIv.setImageResource(R.drawable.group_search_x);
        activity.mClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.mEditText.setText("");
            }
        });
        activity.mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // 0 is VISIBLE and 4 INVISIBLE, which keeps the icon's space so the editor's width
                // does not change as text is cleared.
                activity.mClearIv.setVisibility(s.length() > 0 ? 0 : 4);
            }
        });
        // Set after the watcher is attached, so the clear icon's visibility matches the initial
        // text.
        activity.mEditText.setText(activity.mOldRouteName);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static body access to SPBaseActivity.onCreate.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
