/*
 * Draws a 3×4 numeric keypad in a RecyclerView grid and forwards each press to an
 * OnKeyBoardPressListener as a digit, a dot or a delete. Each key is sized to a third of the
 * view's width and a quarter of its height, so onSizeChanged rebinds all keys. Which keys are
 * enabled depends on the target type from setTargetType and on the time index from onChange, the
 * TimeTargetSetView indicator callback. Each of these inputs triggers a full rebind.
 */
package com.milelio.shanpao.ui.setting.target.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.DrawableUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.setting.target.fragment.SingleTargetFragment;

public class NumberInputKeyBoard extends FrameLayout implements TimeTargetSetView.OnIndicatorChangeListener {
    public static final String TAG = "NumberInputKeyBoard";
    private NumberAdapter mAdapter;
    private OnKeyBoardPressListener mListener;
    /**
     * Set in onSizeChanged and divided up to size each key.
     */
    private int mWidth, mHeight;
    /**
     * The latest index from onChange; in TIME, index 2 disables digits 6–9.
     */
    private int mIndicatorIndex;
    private SingleTargetFragment.TargetType mTargetType;

    public NumberInputKeyBoard(Context context) {
        this(context, null);
    }

    public NumberInputKeyBoard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberInputKeyBoard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sport_layout_number_keyboard, this);
        mAdapter = new NumberAdapter();
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_number);
        // Three columns lay the 12 keys out as four rows.
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.setAdapter(mAdapter);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = h;
        mWidth = w;
        // Rebinding is required because key sizes are computed in onBindViewHolder from these
        // dimensions.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 设置目标类型
     *
     * @param targetType 目标类型
     */
    public void setTargetType(SingleTargetFragment.TargetType targetType) {
        mTargetType = targetType;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChange(int index) {
        mIndicatorIndex = index;
        mAdapter.notifyDataSetChanged();
    }

    private class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.ViewHolder> {
        /**
         * Keys are in row-major order; the ASCII DEL character marks the delete key, which is
         * drawn as an icon.
         */
        private char[] numberKeys = {'1', '2', '3'
                , '4', '5', '6'
                , '7', '8', '9'
                , '.', '0', '\u007f'
        };

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_target_setting_number
                    , parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // E.g. a 720×480 keyboard gives each key 240×120 px.
            modifyViewSize(holder.itemView, mWidth / 3, mHeight / 4);
            holder.setValue(numberKeys[position]);
        }

        @Override
        public int getItemCount() {
            return numberKeys == null ? 0 : numberKeys.length;
        }

        /**
         * 修改控件大小
         *
         * @param view   目标view
         * @param width  宽度
         * @param height 高度
         */
        private void modifyViewSize(View view, int width, int height)
        {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv;
            private ImageView iv;

            public ViewHolder(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.tv_target_number);
                iv = (ImageView) itemView.findViewById(R.id.iv_target_image);
            }

            public void setValue(char key) {
                final boolean isDelete = '\u007f' == key;
                final boolean isDot = '.' == key;
                //显示按钮图标
                final boolean isShowIcon = isDelete || isDot;
                //时间目标第三档时，数字是否大于5
                final boolean isNumberLargeFive = '6' <= key && key <= '9'
                        && mIndicatorIndex == 2
                        && mTargetType == SingleTargetFragment.TargetType.TIME;
                // Keys are enabled unless they are the dot or a disabled 6–9, while in MILEAGE
                // every key, including the dot, is enabled. E.g. TIME at index 2 disables '7' and
                // enables '3'. Outside MILEAGE the dot is always disabled.
                final boolean isEnable = (!isDot && !isNumberLargeFive) || mTargetType == SingleTargetFragment.TargetType.MILEAGE;
                itemView.setEnabled(isEnable);
                itemView.setClickable(isEnable);
                tv.setVisibility(isShowIcon ? View.GONE : View.VISIBLE);
                iv.setVisibility(isShowIcon ? View.VISIBLE : View.GONE);
                tv.setText(isShowIcon ? "" : String.valueOf(key));
                // Resource 0 clears the image for plain digit keys.
                iv.setImageResource(!isShowIcon ? 0 : isDelete ? R.drawable.sports_icon_reduction : R.drawable.sport_dot_number);
                // Icon keys and disabled 6–9 keys get the solid background, and all others get the
                // pressed-state selector.
                Drawable bg = DrawableUtils.getDrawable(isShowIcon || isNumberLargeFive
                        ? R.drawable.bg_number_solid : R.drawable.selector_number_press);
                itemView.setBackgroundDrawable(bg);
                // The delete icon is 24dp square and the dot 5dp; the dot is pushed down 6dp by
                // the top margin set next.
                int size = DisplayUtils.dp2px(isDelete ? 24 : 5);
                modifyViewSize(iv, size, size);
                ((FrameLayout.LayoutParams) iv.getLayoutParams()).topMargin = (isDot ? DisplayUtils.dp2px(6) : 0);
                // mListener is read at click time, so a listener set after binding still receives
                // presses, and presses before one is set are dropped.
                itemView.setOnClickListener(v -> {
                    if (mListener == null) {
                        return;
                    }
                    if (isDot) {
                        mListener.onDotPressed();
                    } else if (isDelete) {
                        mListener.onDeletePressed();
                    } else {
                        // Turns the char into its digit value, e.g. '7' - '0' = 7.
                        mListener.onNumberPressed(key - '0');
                    }
                });
            }
        }
    }


    /**
     * 设置按键监听器
     */
    public void setOnKeyBoardPressListener(@NonNull OnKeyBoardPressListener listener) {
        mListener = listener;
    }

    /**
     * 按键监听器
     */
    public interface OnKeyBoardPressListener {
        void onNumberPressed(int number);

        void onDeletePressed();

        void onDotPressed();
    }
}
