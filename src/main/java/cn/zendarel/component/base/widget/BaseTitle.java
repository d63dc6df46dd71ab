/*
 * Builds a title bar with a left slot, a centred slot, a right slot and a one-pixel divider along
 * the bottom. The centred slot can hold a lazily created title TextView. addAction turns each
 * BaseAction into a view, stores the action as that view's tag and sends its clicks through
 * onClick to doAction. After each addition, the centre's margins are reset to the width of the
 * wider side. mHeight sets the bar's exact measured height and the size of image actions built
 * later. Static helpers create ready-made text views, image views and actions that finish an
 * activity or run a Runnable.
 */
package cn.zendarel.component.base.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.R;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ViewUtils;

public class BaseTitle extends RelativeLayout implements OnClickListener {
    public static final int ACTION_SPACE = DimensionUtils.getPixelFromDp(10); // pixel from dp

    /**
     * Describes one title action. addAction uses the view from getView when it is not null;
     * otherwise it builds an image button only when getDrawable returns an id above 0; otherwise
     * it adds nothing. doAction receives the view that was clicked.
     */
    public static abstract class BaseAction {
        public int getDrawable() {
            return 0;
        }

        public View getView(Context context) {
            return null;
        }

        public abstract void doAction(View view);

    }

    private RelativeLayout mCenterContainer;
    private FrameLayout mLeftContainer;
    private LinearLayout mRightContainer;

    private RelativeLayout.LayoutParams mLeftParams;
    private RelativeLayout.LayoutParams mRightParams;
    /**
     * The centre params are kept in a field so that addAction and setCenterContainerFix can change
     * margins and rules after the view has been added.
     */
    private RelativeLayout.LayoutParams mCenterParams;

    private View mLineView;

    private TextView mTitleTv;

    /**
     * The 60-pixel default survives only in layout editor preview; at runtime, init replaces it
     * with 48 dp converted to pixels, and setHeight can change it later.
     */
    private int mHeight = 60; // pixel

    public BaseTitle(Context context) {
        super(context);
        init(context);
    }

    public BaseTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is measured as the parent asks, but the height spec is always replaced by
        // exactly mHeight.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only views added by addAction carry a BaseAction tag, so clicks on any other view that
        // uses this listener are ignored.
        if (tag == null || !(tag instanceof BaseAction)) {
            return;
        }
        BaseAction action = (BaseAction) tag;
        action.doAction(v);
    }

    /**
     * The children are added in the order left, centre, right, divider, so the divider draws above
     * the three slots.
     */
    void init(Context context) {
        mLeftContainer = new FrameLayout(context);
        mLeftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mLeftContainer, mLeftParams);

        mCenterContainer = new RelativeLayout(context);
        mCenterContainer.setGravity(Gravity.CENTER);
        mCenterParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The centre slot is centred on the whole bar, not between the side slots; addAction's
        // equal margins give it the same room on each side.
        mCenterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mCenterContainer, mCenterParams);

        mRightContainer = new LinearLayout(context);
        mRightContainer.setOrientation(LinearLayout.HORIZONTAL);
        mRightContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mRightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(mRightContainer, mRightParams);

        // These ids give the side slots distinct ids within the bar, which the RIGHT_OF and
        // LEFT_OF rules in setCenterContainerFix need.
        mLeftContainer.setId(android.R.id.button1);
        mCenterContainer.setId(android.R.id.button2);
        mRightContainer.setId(android.R.id.button3);

        mLineView = new View(context);
        mLineView.setBackgroundColor(DisplayUtils.getColor(R.color.skin_title_divider));
        // The divider is one pixel tall, not one dp.
        LayoutParams lineP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mLineView, lineP);

        setBackgroundColor(DisplayUtils.getColor(R.color.skin_title_background));

        // In the layout editor preview, the 60-pixel default height is kept.
        if (!isInEditMode()) {
            mHeight = DimensionUtils.getPixelFromDp(48);
        }

    }

    /**
     * Package-private; outside callers go through addLeftAction and addRightAction.
     */
    void addAction(BaseAction action, ViewGroup actionContainer) {
        if (action == null) {
            return;
        }

        View actionView = action.getView(getContext());
        // A custom view takes priority; the default getDrawable of 0 together with a null view
        // adds nothing, but the margins below are still recomputed.
        if (actionView == null && action.getDrawable() > 0) {
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(action.getDrawable());
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            FrameLayout fl = new FrameLayout(getContext());
            if (actionContainer == mLeftContainer) {
                fl.setId(R.id.title_left_action);
            } else {
                // Right-side ids follow the current child count: the first three get _0, _1 and
                // _2, and any later one keeps no id.
                int count = mRightContainer.getChildCount();
                if (count == 0) {
                    fl.setId(R.id.title_right_action_0);
                } else if (count == 1) {
                    fl.setId(R.id.title_right_action_1);
                } else if (count == 2) {
                    fl.setId(R.id.title_right_action_2);
                }
            }
            // -1 is the value of MATCH_PARENT, so the image fills the frame inside its padding.
            fl.addView(iv, -1, -1);
            // The button is square at the current mHeight, so a later setHeight does not resize
            // buttons that already exist.
            fl.setLayoutParams(new ViewGroup.LayoutParams(mHeight, mHeight));
            int p = DimensionUtils.getPixelFromDp(10);
            fl.setPadding(p, p, p, p);
            actionView = fl;
        }
        if (actionView != null) {
            actionContainer.addView(actionView);
            // The tag is how onClick finds the action for the clicked view.
            actionView.setTag(action);
            actionView.setOnClickListener(this);
        }

        // keep the center container symmetric by using the wider side as both margins
        ViewUtils.measureView(mLeftContainer);
        ViewUtils.measureView(mRightContainer);
        int marginLeft = mLeftContainer.getMeasuredWidth();
        int marginRight = mRightContainer.getMeasuredWidth();
        // For example, a left width of 144 and a right width of 288 make both margins 288, leaving
        // equal space on each side.
        mCenterParams.rightMargin = mCenterParams.leftMargin = (marginLeft > marginRight ? marginLeft : marginRight);

    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without params yet, new params fill the width; otherwise only the height is changed in
        // place.
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            params.height = height;
        }
        // mHeight controls onMeasure, image actions added afterwards and createRightTextView.
        mHeight = height;
    }

    public int getHeightInner() {
        return mHeight;
    }

    public void setTitle(String title) {
        // A null title leaves any current title unchanged, while an empty string clears the text.
        if (title == null) {
            return;
        }

        // The TextView is created on the first non-null title and reused afterwards.
        if (mTitleTv == null) {
            TextView tv = new TextView(getContext());
            tv.setId(R.id.title_center_title);
            tv.setTextColor(DisplayUtils.getColor(R.color.skin_title_text));
            mTitleTv = tv;

            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTitleTv.setSingleLine(true);
            mTitleTv.setEllipsize(TextUtils.TruncateAt.END);

            mCenterContainer.addView(mTitleTv);
        }
        mTitleTv.setText(title);
    }

    public void hideLine() {
        mLineView.setVisibility(View.GONE);
    }

    public void showLine() {
        mLineView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null until setTitle has been called with a non-null title.
     */
    public TextView getTitleTextView() {
        return mTitleTv;
    }

    public void clearActions() {
        // Only the right slot is cleared, so a left back action stays in place.
        mRightContainer.removeAllViews();
    }

    public void clearLeftRightActions() {
        mLeftContainer.removeAllViews();
        mRightContainer.removeAllViews();
    }

    public void reset() {
        mLeftContainer.removeAllViews();
        mCenterContainer.removeAllViews();
        mRightContainer.removeAllViews();
    }

    /**
     * Set center container position to middle.
     */
    public void setCenterContainerFix() {
        // Adds rules that place the centre between the two side slots, using the ids set in init.
        mCenterParams.addRule(RelativeLayout.RIGHT_OF, mLeftContainer.getId());
        mCenterParams.addRule(RelativeLayout.LEFT_OF, mRightContainer.getId());
    }

    public FrameLayout getLeftContainer() {
        return mLeftContainer;
    }

    public RelativeLayout getCenterContainer() {
        return mCenterContainer;
    }

    public LinearLayout getRightContainer() {
        return mRightContainer;
    }

    public void addLeftAction(BaseAction action) {
        addAction(action, mLeftContainer);
    }

    public void addLeftActionDefault(final Activity activity) {
        addLeftAction(createDefaultAction(activity));
    }

    public void addRightAction(BaseAction action) {
        addAction(action, mRightContainer);
    }

    /**
     * This only builds the view; it takes part in onClick only if a BaseAction returns it from
     * getView and it is added with addAction.
     */
    public TextView createRightTextView(String text) {
        final TextView tv = new TextView(getContext());
        tv.setText(text);
        ViewUtils.setTextSize(tv, 17);
        tv.setGravity(Gravity.CENTER);
        // The view is square at the bar's current inner height.
        tv.setLayoutParams(new ViewGroup.LayoutParams(getHeightInner(), getHeightInner()));
        return tv;
    }

    /**
     * The width wraps the text, the height fills the slot, and 10 dp of horizontal padding is
     * added on each side.
     */
    public static TextView createRightActionTextView(final Context context, String text, int textColorResid) {
        TextView textView = new TextView(context);
        textView.setTextColor(DisplayUtils.getColor(textColorResid));
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        ViewUtils.setTextSize(textView, 17);
        textView.setPadding(DimensionUtils.getPixelFromDp(10), 0, DimensionUtils.getPixelFromDp(10), 0);
        ViewGroup.LayoutParams rp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(rp);
        return textView;
    }

    /**
     * Same as createRightActionTextView, except that the caller chooses the text size.
     */
    public static TextView createCustomeRightActionTextView(final Context context, String text, int textColorResid, int textSize) {
        TextView textView = new TextView(context);
        textView.setTextColor(DisplayUtils.getColor(textColorResid));
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        ViewUtils.setTextSize(textView, textSize);
        textView.setPadding(DimensionUtils.getPixelFromDp(10), 0, DimensionUtils.getPixelFromDp(10), 0);
        ViewGroup.LayoutParams rp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(rp);
        return textView;
    }

    public static ImageView createImageView(final Context context, int resId) {
        ImageView iv = new AppCompatImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int h = getMeasuredHeight();
                // The width is forced to the measured height; with a MATCH_PARENT height in a bar
                // h pixels tall, the view becomes h by h.
                setMeasuredDimension(h, h);
            }
        };
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setImageResource(resId);

        int p = DimensionUtils.getPixelFromDp(10);
        iv.setPadding(p, p, p, p);
        return iv;
    }

    /**
     * A back action that shows the back icon and finishes the given activity; with a null
     * activity, the click does nothing.
     */
    public static BaseAction createDefaultAction(final Activity activity) {
        return new BaseAction() {
            @Override
            public int getDrawable() {
                return R.drawable.iv_title_back;
            }

            @Override
            public void doAction(View view) {
                if (activity != null) {
                    activity.finish();
                }
            }
        };
    }

    /**
     * A text action with a fixed label in the highlight colour; because getView returns a view,
     * getDrawable is never consulted.
     */
    public static BaseAction createCancelAction(final Activity activity) {
        return new BaseAction() {
            @Override
            public View getView(Context context) {
                return createRightActionTextView(context, "取消", R.color.skin_high_light);
            }

            @Override
            public void doAction(View view) {
                if (activity != null) {
                    activity.finish();
                }
            }
        };
    }

    /**
     * The Runnable runs on the main thread inside onClick when the highlighted text is tapped.
     */
    public static BaseAction createHighLightTextAction(final String text, final Runnable runnable) {
        return new BaseAction() {
            @Override
            public View getView(Context context) {
                return createRightActionTextView(context, text, R.color.skin_high_light);
            }

            @Override
            public void doAction(View view) {
                runnable.run();
            }
        };
    }
}
