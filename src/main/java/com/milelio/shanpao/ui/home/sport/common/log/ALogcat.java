/*
 * Shows a floating, draggable overlay window that lists the log entries delivered by ALogger, each
 * row coloured by its level. open() creates a single instance, adds it straight to the
 * WindowManager and registers it as an ALogger observer. Each delivered entry is appended to the
 * list adapter. The title bar can close, collapse or clear the window, and a long press on a row
 * copies its message to the clipboard. Removing the window, whether through the title bar or
 * close(), unregisters the observer and clears the singleton, so a later open() builds a fresh
 * window.
 */
package com.milelio.shanpao.ui.home.sport.common.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.ViewUtils;
import com.milelio.shanpao.ui.home.sport.common.adapter.HoldViewAdapter;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class ALogcat extends LinearLayout implements ALogger.ALogObserver, View.OnClickListener {
    /**
     * Application context shared by every instance; it builds the overlay and reaches the
     * clipboard, so the window is not tied to any activity.
     */
    private static Context mContext = ShanPaoApplication.getInstance();
    private WindowManager mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    private WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
    private static ALogcat sALogcat;
    /**
     * Row text colour for each log level, matching ALogger's 0–4 scale. Callers can change it
     * through setLogColor, and getLogColor reads it.
     */
    private static Map<Integer, Integer> map = new HashMap<Integer, Integer>(5);
    static {
        map.put(4, Color.argb(0xff, 0xff, 0, 0));
        map.put(3, Color.argb(0xff, 0xff, 0x92, 0));
        map.put(2, Color.argb(0xff, 0, 0, 0xff));
        map.put(1, Color.argb(0xff, 0, 0, 0));
        map.put(0, Color.argb(0xff, 0, 0, 0));
    }
    private ListView mListView;
    private MyAdapter mAdapter;
    private TextView mCloseTv;
    private TextView mMinTv;
    private ImageView mClearIv;
    private boolean mLockScroll;

    /**
     * Raw screen coordinates of the previous touch event, used to turn each move into a drag step.
     */
    private int mStartX, mStartY;

    private ALogcat(Context context) {
        super(context);
        // Without focus, key input still goes to the app underneath. Top-left gravity makes x and
        // y plain offsets from the screen corner, and onTouchEvent shifts those offsets.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.x = 0;
        mWindowParams.y = 0;
        mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The view joins the window before its children are built, and the window lays them out
        // once they are added.
        mWindowManager.addView(this, mWindowParams);
        setOrientation(LinearLayout.VERTICAL);
        addView(createTitleBar(context));
        mListView = new ListView(context);
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ClipboardManager copy = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setText(mAdapter.getItem(position).getMsg());
                ToastUtil.showShortToast(mContext, "LOG已复制到剪贴板");
                return true;
            }
        });
        addView(mListView);
        setPadding(2, 2, 2, 2);
        setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setBgColor(Color.argb(0xbb, 0xff, 0xff, 0xff))
                .setStrokeColor(Color.BLACK).setStrokeWidth(2)));
        // Registration happens last, so no entry can reach onALog before the list and adapter
        // exist.
        ALogger.addObserver(this);
    }

    /**
     * Builds a 40dp bar with the close label on the left, the minimize label to its right and the
     * clear icon pinned to the right edge.
     */
    View createTitleBar(Context context) {
        int p10 = DimensionUtils.getPixelFromDp(10);
        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setBackgroundColor(Color.argb(0xaa, 0, 0, 0));

        mCloseTv = new TextView(context);
        // The id exists only as the anchor for the RIGHT_OF rule on the minimize label below; the
        // two must stay equal.
        mCloseTv.setId(100);
        mCloseTv.setText("关闭");
        mCloseTv.setGravity(Gravity.CENTER);
        mCloseTv.setTextColor(Color.RED);
        mCloseTv.setPadding(p10 / 2, p10 / 2, p10 / 2, p10 / 2);
        mCloseTv.setOnClickListener(this);
        ViewUtils.setTextSize(mCloseTv, 16);
        titleBar.addView(mCloseTv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mMinTv = new TextView(context);
        mMinTv.setText("最小化");
        mMinTv.setGravity(Gravity.CENTER);
        mMinTv.setTextColor(Color.BLUE);
        mMinTv.setPadding(p10 / 2, p10 / 2, p10 / 2, p10 / 2);
        mMinTv.setOnClickListener(this);
        ViewUtils.setTextSize(mMinTv, 16);
        RelativeLayout.LayoutParams minParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        minParams.addRule(RelativeLayout.RIGHT_OF, 100);
        titleBar.addView(mMinTv, minParams);

        mClearIv = new ImageView(context);
        mClearIv.setImageResource(android.R.drawable.ic_delete);
        mClearIv.setOnClickListener(this);
        RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(mClearIv, clearParams);
        titleBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.getPixelFromDp(40)));
        return titleBar;
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseTv) {
            mWindowManager.removeView(this);
        } else if (v == mMinTv) {
            if (mListView.getVisibility() == VISIBLE) {
                mListView.setVisibility(View.GONE);
                mMinTv.setText("最大化");
            } else {
                mListView.setVisibility(View.VISIBLE);
                mMinTv.setText("最小化");
            }
        } else if (v == mClearIv) {
            mAdapter.clear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getRawX();
                mStartY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int deltaX = (int) (event.getRawX() - mStartX);
                int deltaY = (int) (event.getRawY() - mStartY);
                mWindowParams.x += deltaX;
                mWindowParams.y += deltaY;
                mWindowManager.updateViewLayout(this, mWindowParams);
            }
            // Still part of the move case, so each step is measured from the last event and not
            // from the original down.
            mStartX = (int) event.getRawX();
            mStartY = (int) event.getRawY();
            break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detachment is the single cleanup point for both the close label and close(): it stops
        // deliveries to this view and lets open() create a new window.
        ALogger.removeObserver(this);
        sALogcat = null;
    }

    @Override
    public void onALog(ALog log) {
        mAdapter.addItem(log);
        if (!mLockScroll) mListView.setSelection(mAdapter.getCount() - 1);
    }

    /**
     * Reuses an existing window and always turns logging on, which also starts ALogger's delivery
     * thread if it is not running.
     */
    public static synchronized void open() {
        if (sALogcat == null) {
            sALogcat = new ALogcat(mContext);
        }
        ALogger.setEnabled(true);
    }

    /**
     * Only removes the window; the reference is cleared later in onDetachedFromWindow. Logging
     * stays enabled.
     */
    public static synchronized void close() {
        if (sALogcat != null) {
            sALogcat.mWindowManager.removeView(sALogcat);
        }
    }

    public static void setLogColor(int level, int color) {
        map.put(level, color);
    }

    /**
     * Levels with no entry fall back to black, for example level 7.
     */
    public static int getLogColor(int level) {
        Integer c = map.get(level);
        return c == null ? Color.BLACK : c;
    }

    class MyAdapter extends HoldViewAdapter<ALog> {
        @Override
        protected ViewHolder<ALog> onCreateViewHolder() {
            return new ViewHolder<ALog>() {
                TextView tv_time;
                TextView tv_tag;
                TextView tv_msg;
                @Override
                public View createView(int position, ViewGroup parent) {
                    // Each row lays out time, tag and message in one horizontal line. The tag
                    // column is fixed at 90dp and cut off with an ellipsis, so messages line up.
                    LinearLayout ll = new LinearLayout(parent.getContext());
                    ll.setOrientation(LinearLayout.HORIZONTAL);

                    tv_time = new TextView(parent.getContext());
                    ViewUtils.setTextSize(tv_time, 15);
                    ll.addView(tv_time);

                    tv_tag = new TextView(parent.getContext());
                    tv_tag.setSingleLine();
                    tv_tag.setEllipsize(TextUtils.TruncateAt.END);
                    ViewUtils.setTextSize(tv_tag, 15);
                    tv_tag.setPadding(DimensionUtils.getPixelFromDp(10), 0, 0, 0);
                    ll.addView(tv_tag, DimensionUtils.getPixelFromDp(90), ViewGroup.LayoutParams.WRAP_CONTENT);

                    tv_msg = new TextView(parent.getContext());
                    ViewUtils.setTextSize(tv_msg, 15);
                    tv_msg.setPadding(DimensionUtils.getPixelFromDp(10), 0, 0, 0);
                    ll.addView(tv_msg);
                    return ll;
                }

                @Override
                public void fillData(int position, ALog t) {
                    // All three columns share the level colour. The time is shown as hours,
                    // minutes and seconds, with the hour not zero-padded.
                    int color = getLogColor(t.getLevel());
                    tv_time.setTextColor(color);
                    tv_tag.setTextColor(color);
                    tv_msg.setTextColor(color);
                    tv_time.setText(DateUtils.long2Str(t.getTime(), "H:mm:ss"));
                    tv_tag.setText(t.getTag());
                    tv_msg.setText(t.getMsg());
                }
            };
        }
    }
}
