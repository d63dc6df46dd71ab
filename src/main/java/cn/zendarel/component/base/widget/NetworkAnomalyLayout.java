/*
 * Overlays three pages on the layout's own content: an error page with a message and a refresh
 * button, an empty page with an image and a tip, and a full-size progress page. Each public show
 * method hides the other pages and brings its own page to the front. While any page is visible,
 * the touch methods keep touches away from the views beneath, except touches on the refresh button
 * while the error page shows. The refresh button hides the pages and calls the registered
 * listener, but only when NetUtils reports a connection.
 */
package cn.zendarel.component.base.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.R;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.ToastUtils;

/**
 * 用于展示各种网络异常的Layout
 */
public class NetworkAnomalyLayout extends FrameLayout{
    /**
     * 没网络异常
     */
    public static final int EXCEPTION_NO_NETWORK = 0x01;

    /**
     * 没位置异常
     */
    public static final int EXCEPTION_NO_LOCATION = 0x02;

    private View errorPage;

    private View nothing;

    private ImageView nothing_drawable;

    private TextView nothing_tip;

    private Button btn_refresh;

    private OnRefreshListener mRefreshListener;

    private TextView tv_exception;

    private RelativeLayout mProgressLayout;

    private View.OnClickListener mbtnListner = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // With no connection, a click does nothing: the error page stays and the listener is
            // not called.
            if (!NetUtils.isConnected()) {
                return;
            }

            if (null != mRefreshListener) {

                // The pages are hidden before the callback, so a page the listener shows, such as
                // progress, is not hidden afterwards.
                hideAnomalyPage();

                mRefreshListener.onClickRefresh();
            }
        }
    };

    public NetworkAnomalyLayout(Context context) {
        this(context, null);
    }

    public NetworkAnomalyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The pages are added in the constructor, so any children inflated from XML come after them
     * and draw on top until a show method calls bringToFront.
     */
    public NetworkAnomalyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initErrorPage();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        //判断是否显示的1错误提醒，2正在加载，3暂无信息
        if (errorPage.getVisibility() == View.VISIBLE) {
            // Touches inside the refresh button are not intercepted, so the button receives them;
            // every other touch is intercepted and consumed by onTouchEvent.
            return isClickRefresh(ev) ? false : true;
        } else if (mProgressLayout.getVisibility() == View.VISIBLE ||
                nothing.getVisibility() == View.VISIBLE) {
            // While the progress page or the empty page shows, every touch is intercepted.
            return true;
        }
        return false;
    }

    private boolean isClickRefresh(MotionEvent ev) {
        // The button's getX and getY are relative to its parent, while the event is relative to
        // this layout; the two agree when that parent sits at this layout's top-left corner, and
        // the edges themselves do not count.
        return (ev.getX() > btn_refresh.getX() &&
                ev.getX() < btn_refresh.getX() + btn_refresh.getWidth()
                && ev.getY() > btn_refresh.getY() &&
                ev.getY() < btn_refresh.getY() + btn_refresh.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes the touches that reach this layout only while one of its pages shows; otherwise
        // they pass on to the views underneath.
        return errorPage.getVisibility() == View.VISIBLE || mProgressLayout.getVisibility() == View.VISIBLE
                || nothing.getVisibility() == View.VISIBLE;
    }

    private void initErrorPage() {

        // The page is inflated without a parent, so the XML root's layout params are not applied
        // and addView gives it FrameLayout's default params.
        errorPage = LayoutInflater.from(getContext()).inflate(R.layout.layout_network_anomaly, null);
        tv_exception = (TextView) errorPage.findViewById(R.id.tv_exception);

        btn_refresh = (Button) errorPage.findViewById(R.id.btn_refresh);

        nothing = LayoutInflater.from(getContext()).inflate(R.layout.layout_network_nothing, null);
        nothing_drawable = (ImageView) nothing.findViewById(R.id.nothing_drawable);
        nothing_tip = (TextView) nothing.findViewById(R.id.nothing_tip);

        mProgressLayout = new RelativeLayout(getContext());
        // The background covers the content beneath while loading.
        mProgressLayout.setBackgroundResource(R.color.black50);
        ProgressBar mProgressBar = new ProgressBar(getContext());

        int width = DimensionUtils.getPixelFromDp(60);
        // The spinner is a 60 dp square centred in the progress page.
        RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(width, width);
        relLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mProgressBar.setLayoutParams(relLayoutParams);
        mProgressLayout.addView(mProgressBar);

        // All pages start hidden, so touches reach the content until a show method runs.
        errorPage.setVisibility(View.GONE);
        nothing.setVisibility(View.GONE);
        mProgressLayout.setVisibility(View.GONE);
        addView(errorPage);
        addView(nothing);
        // Only the progress page is given explicit MATCH_PARENT size; the other two get default
        // params.
        addView(mProgressLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        btn_refresh.setOnClickListener(mbtnListner);
    }

    private void showErrorPage(int stringID) {

        tv_exception.setText(FormatUtils.toString(stringID));
        errorPage.setVisibility(View.VISIBLE);
        if (nothing.getVisibility() == View.VISIBLE)
            nothing.setVisibility(View.GONE);
        if (mProgressLayout.getVisibility() == View.VISIBLE)
            mProgressLayout.setVisibility(View.GONE);
        // bringToFront moves the error page above every other child, including the content.
        errorPage.bringToFront();
    }

    private void hideErrorPage() {

        errorPage.setVisibility(View.GONE);

    }

    public void showNetworkAnomaly(int statusCode, int exception) {

        // With no toast text, the no-network case falls back to the default toast when it does not
        // show the page.
        showNetworkAnomaly2(statusCode, exception, null);
    }

    /**
     * 根据错误信息判断网络异常类型，异常分EXCEPTION_XXX_XXX两种
     * @param statusCode 错误码
     * @param exception 本地检测的异常，例如没网、位置未获取
     * @param toastString toast提示消息，若为空则采用默认提示文本
     */
    public void showNetworkAnomaly2(int statusCode, int exception, @Nullable String toastString) {
        //根据错误码显示异常
        switch (exception) {
            case EXCEPTION_NO_NETWORK:
                // The page shows only when bit 0x01 of statusCode is set and bit 0x02 is clear: 1
                // and 5 show it, while 0 and 3 fall through to the toast logic.
                if (1 == (statusCode & 0x01) && 0x02 != (statusCode & 0x02)) {
                    showErrorPage(R.string.exception_no_network);
                    break;
                }
                //只有在没有显示Error的情况下，才需要toast提示异常
                if (errorPage.getVisibility() == View.VISIBLE)
                    return;
                // With a message, it is toasted and the server-not-found page is shown; without
                // one, only the default toast appears and no page is shown.
                if (!TextUtils.isEmpty(toastString)) {
                    ToastUtils.showShortToast(getContext(), toastString);
                    showErrorPage(R.string.net_server_not_found);
                } else {    //显示没网
                    ToastUtils.showShortToast(getContext(), R.string.net_no_net);
                }
                break;

            case EXCEPTION_NO_LOCATION:
                // The location case ignores statusCode.
                showErrorPage(R.string.location_error);
                break;

            // Any other exception value changes nothing.
            default:
                break;
        }
    }

    public void setOnClickRefreshListener(OnRefreshListener onRefreshListener) {
        // Holds a single listener, and a new call replaces the previous one.
        mRefreshListener = onRefreshListener;
    }

    public interface OnRefreshListener {
        void onClickRefresh();
    }

    public void showEmptyPage(String emptyString) {
        showEmptyPage(R.drawable.res_nothing_default, emptyString);
    }

    public void showEmptyPage(@DrawableRes int drawableRes, String emptyString) {
        // Every page, including progress, is hidden before the empty page shows.
        hideAnomalyPage();
        nothing.setVisibility(View.VISIBLE);
        nothing_drawable.setImageResource(drawableRes);
        nothing_tip.setText(emptyString);
        nothing.bringToFront();
    }

    public void showProgressPage() {
        hideAnomalyPage();
        mProgressLayout.setVisibility(View.VISIBLE);
        mProgressLayout.bringToFront();
    }

    public void hideProgressBar() {
        // Hides only the progress page; the error and empty pages keep their state.
        mProgressLayout.setVisibility(View.GONE);
    }

    /**
     * After this call no page is visible, so touches pass through to the content again.
     */
    public void hideAnomalyPage() {
        if (nothing.getVisibility() == View.VISIBLE)
            nothing.setVisibility(View.GONE);
        if (errorPage.getVisibility() == View.VISIBLE)
            errorPage.setVisibility(View.GONE);
        if (mProgressLayout.getVisibility() == VISIBLE)
            mProgressLayout.setVisibility(View.GONE);
    }
}
