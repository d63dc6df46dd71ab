/*
 * Shows the foods the user has picked in a panel that slides up from the bottom, where the user
 * can delete single items, clear them all, or finish. The caller fills the dialog through
 * setDataList, setTimeFoodList and setFoodTimeType before showing it. onCreateView then builds the
 * list, creates a FoodListPresenter from the host activity and starts the slide-in animation.
 * Deletions reach the dialog's own onItemDelete callback first, which trims foods, resizes the
 * panel and forwards the change to the caller's OperationCallback. Finish sends foods, the record
 * time and the meal type to the presenter's requestDataAboutRecord.
 */
package com.milelio.shanpao.ui.training.diet.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.adapter.MySelectedFoodListAdapter;
import com.milelio.shanpao.ui.training.diet.bean.FoodInfo;
import com.milelio.shanpao.ui.training.diet.presenter.impl.FoodListPresenter;
import com.milelio.shanpao.ui.training.diet.view.activity.IFoodListActivity;

import java.util.ArrayList;
import java.util.List;

public class MyChoiceFoodListDialog extends DialogFragment {

    /**
     * Panel height in dp, converted with DisplayUtils.dp2px in dynamicChangeParams once three or
     * more foods are shown, so the panel stops growing with the list.
     */
    private static final int MAX_HEIGHT = 263;


    private RecyclerView mSelectedList;
    private TextView mClearTv, mFinishTv;
    private RelativeLayout mOuterWrapper, mSelectedListWrapper;
    /**
     * Working list filled by setDataList and shrunk by clear and item removal; its size decides
     * the panel height and when the dialog closes itself.
     */
    private ArrayList<FoodInfo> foods = new ArrayList<>();
    private long timeFoodList;//记录的时间
    private int foodTimeType;//记录的早中晚
    private FoodListPresenter presenter;

    private OperationCallback mCallback;

    public void setOperationCallback(OperationCallback callback) {
        this.mCallback = callback;
    }


    public void setTimeFoodList(long timeFoodList) {
        this.timeFoodList = timeFoodList;
    }

    public void setFoodTimeType(int foodTimeType) {
        this.foodTimeType = foodTimeType;
    }

    /**
     * Copies the entries into the existing list instead of keeping the caller's list, so removals
     * here leave the caller's list untouched; call it before the dialog is shown, because initView
     * hands foods to the adapter only once.
     */
    public void setDataList(List<FoodInfo> dataList) {
        foods.clear();
        foods.addAll(dataList);
    }

    private MySelectedFoodListAdapter mFoodAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The window background is set before inflating the content; getDialog() is only non-null
        // while the fragment is shown as a dialog.
        int bgColor = getResources().getColor(R.color.color_confirm_dialog);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        int fg_selected_food_view = R.layout.fitness_diet_my_selected_food_list;
        View convertView = inflater.inflate(fg_selected_food_view, container, false);
        // The presenter is created after the listeners are attached, which still works because the
        // finish listener only reads presenter when it is clicked.
        initView(convertView);
        initData();
        slideToUp(convertView);
        return convertView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen, non-dialog theme lets mOuterWrapper cover the whole window, so taps
        // outside the panel reach its dismiss listener.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
    }

    private void initData() {
        // The host activity is cast to IFoodListActivity, so showing this dialog from any other
        // activity throws ClassCastException.
        presenter = new FoodListPresenter(getContext(), (IFoodListActivity) getActivity());
    }


    private void initView(final View convertView) {
        mClearTv = convertView.findViewById(R.id.fitness_diet_selected_food_top_clear);
        mFinishTv = convertView.findViewById(R.id.fitness_diet_selected_food_top_finish);
        mSelectedList = convertView.findViewById(R.id.fitness_diet_selected_list);
        mSelectedListWrapper = convertView.findViewById(R.id.select_wrapper);
        mOuterWrapper = convertView.findViewById(R.id.outer_wrapper);

        // The adapter gets the internal onItemDelete rather than mCallback, so every removal
        // updates foods and the panel size before the caller hears about it.
        mFoodAdapter = new MySelectedFoodListAdapter(getContext(), onItemDelete);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSelectedList.setLayoutManager(linearLayoutManager);
        mSelectedList.setAdapter(mFoodAdapter);

        // Tapping the dimmed area closes the dialog without calling any OperationCallback method.
        mOuterWrapper.setOnClickListener(v -> {
            dismiss();
        });

        // This click handler consumes taps inside the panel, so they do not fall through to
        // mOuterWrapper and close the dialog.
        mSelectedListWrapper.setOnClickListener(v -> {
            //do nothing, only intercept the click
        });

        // Clear empties both the local list and the adapter, then notifies the caller and closes;
        // it sends nothing to the presenter.
        mClearTv.setOnClickListener(v -> {
            foods.clear();
            mFoodAdapter.clearAll();
            if (mCallback != null) {
                mCallback.onClearClicked();
            }
            dismiss();
        });

        // Finish submits the current foods with timeFoodList and foodTimeType through the
        // presenter, even if foods is empty, then notifies the caller and closes.
        mFinishTv.setOnClickListener(v -> {
            /**
             * 完成---
             */
            presenter.requestDataAboutRecord(timeFoodList, foods, foodTimeType);

            if (mCallback != null) {
                mCallback.onFinishClicked();
            }
            dismiss();
        });

        // The resize is posted so that it runs after the wrapper is attached, instead of during
        // inflation.
        mSelectedListWrapper.post(() -> {
            dynamicChangeParams();
        });

        mFoodAdapter.setData(foods);
    }


    /**
     * 滑入屏幕
     */
    public static void slideToUp(View view) {
        // Moves the view from one full own height below its place up to its final position over
        // 400 ms; fill-after keeps it at the end position.
        Animation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);
    }

    /**
     * Rebuilds the wrapper's params from scratch, pinned to the parent's bottom. For example, with
     * 3 foods the height is dp2px(263); after one deletion leaves 2, it switches to wrap content.
     */
    private void dynamicChangeParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        if (foods.size() >= 3) {
            params.height = DisplayUtils.dp2px(MAX_HEIGHT);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        mSelectedListWrapper.setLayoutParams(params);
    }


    /**
     * The adapter's delete hook; only onItemRemoved does anything here.
     */
    private OperationCallback onItemDelete = new OperationCallback() {
        @Override
        public void onClearClicked() {
        }

        @Override
        public void onFinishClicked() {
        }

        @Override
        public void onItemRemoved(FoodInfo foodInfo) {
            // Removes the first entry equal to foodInfo, and only forwards the removal to the
            // caller when the entry was present.
            if (foods.contains(foodInfo)) {
                foods.remove(foodInfo);
                dynamicChangeParams();
                if (mCallback != null) {
                    mCallback.onItemRemoved(foodInfo);
                }
            }
            // Closing on an empty list also happens when the removed item was not found.
            if (foods.size() == 0) {
                dismiss();
            }
        }
    };

    /**
     * Implemented by the caller to react to clear, finish and single deletions; the dialog also
     * uses it internally for its adapter.
     */
    public interface OperationCallback {

        void onClearClicked();

        void onFinishClicked();

        void onItemRemoved(FoodInfo foodInfo);
    }
}
