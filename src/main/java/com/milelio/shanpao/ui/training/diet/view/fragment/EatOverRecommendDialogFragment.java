/*
 * Shows a full-window dialog that lists food recommendations for a calorie amount passed in
 * through the arguments. On creation it reads that amount, builds the views and list, and starts a
 * request. The response either fills the adapter or shows a retry area that calls the request
 * again. Loading feedback is shown on the host only when it is an SPBaseActivity. Each creation
 * also stores a true flag under a key built from the user id and the current date. Closing, "more"
 * and the adapter's callback all dismiss the dialog; "more" also opens a search screen.
 */
package com.milelio.shanpao.ui.training.diet.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;
import com.milelio.shanpao.ui.training.diet.adapter.EatOverRecommendListAdapter;
import com.milelio.shanpao.ui.training.diet.request.EatOverRecListRequest;
import com.milelio.shanpao.ui.training.diet.response.EatOverRecListResponse;
import com.milelio.shanpao.ui.training.diet.widget.EateOverRecommendItemDecoration;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

public class EatOverRecommendDialogFragment extends DialogFragment {

    /**
     * Argument key for the calorie amount; a missing value is read as 0.
     */
    public static final String KEY_OVER_EATE_KCAL = "key_over_eate_kcal";

    private ImageView closeBtn;

    private RecyclerView recommendListWrapper;

    private TextView topTitle;
    private TextView goMore;
    private RelativeLayout tryRefreshWrapper;
    private TextView centerTips;
    private EatOverRecommendListAdapter listAdapter;

    /**
     * Calorie amount sent as the request's kcal field; set once from the arguments in
     * onCreateView.
     */
    private long overKcal;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the window background before the layout is inflated, so the dialog area outside the
        // content takes this color.
        int colorId = getResources().getColor(R.color.color_confirm_dialog);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(colorId));
        View view = inflater.inflate(R.layout.trian_diet_recommend_dialog_fragment, container, false);
        if (getArguments() != null) {
            overKcal = getArguments().getLong(KEY_OVER_EATE_KCAL, 0);
        }
        initView(view);
        // The request starts as soon as the view is built, so the list fills without any user
        // action.
        getRecData();
        // Key is "food_over_rec_" followed by the user id and the current date value with nothing
        // in between, so the flag is kept per user and per day and is rewritten each time the view
        // is created.
        SharedPreferencesUtils.saveSharedPreferences(getActivity(), "food_over_rec_" + UserInfo.get().getUser_id() + String.valueOf(DateUtils.getCurrYmd()), true);
        return view;

    }

    private void initView(View view) {
        tryRefreshWrapper = (RelativeLayout) view.findViewById(R.id.food_over_try_refresh_wrapper);
        centerTips = (TextView) view.findViewById(R.id.center_tips);
        closeBtn = (ImageView) view.findViewById(R.id.close);
        recommendListWrapper = (RecyclerView) view.findViewById(R.id.recommend_list_wrapper);
        topTitle = (TextView) view.findViewById(R.id.top_title);
        goMore = (TextView) view.findViewById(R.id.bottom_goto_more);
        listAdapter = new EatOverRecommendListAdapter(getContext());
        // The adapter gets the dismiss callback so a row inside the list can close this dialog.
        listAdapter.setCallback(callback);
        recommendListWrapper.addItemDecoration(new EateOverRecommendItemDecoration());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recommendListWrapper.setLayoutManager(manager);
        recommendListWrapper.setAdapter(listAdapter);
        SpannableStringBuilder stringBuilder =
                new SpannableStringBuilder(getActivity().getResources().getString(R.string.eat_over_top_title));
        ForegroundColorSpan colorSpanNormal =
                new ForegroundColorSpan(getActivity().getResources().getColor(R.color.skin_text_primary));
        ForegroundColorSpan colorSpanRed =
                new ForegroundColorSpan(getActivity().getResources().getColor(R.color.text_red));
        // The title is colored in three ranges: characters 0 to 3 normal, 4 to 5 red, 6 to the end
        // normal; spans are exclusive at both ends, so text typed at a boundary takes no color.
        stringBuilder.setSpan(colorSpanNormal, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(colorSpanRed, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.skin_text_primary)), 6, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        topTitle.setText(stringBuilder);

        // The center tip is shown for 2000 ms after the view is built and then removed from
        // layout.
        centerTips.postDelayed(new Runnable() {
            @Override
            public void run() {
                centerTips.setVisibility(View.GONE);
            }
        }, 2000);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        goMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismisses before routing, so the search screen opens on top of the activity
                // rather than under the dialog.
                TrainRouter.toNormalListSearchActivity(getActivity());
            }
        });

        tryRefreshWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecData();
            }
        });

    }

    /**
     * Created when the fragment is constructed, so it is already non-null when initView hands it
     * to the adapter.
     */
    public OnDismissCallback callback = new OnDismissCallback() {
        @Override
        public void onDismiss() {
            dismiss();
        }
    };

    public interface OnDismissCallback {
        void onDismiss();
    }

    /**
     * Each call shows the loading dialog and posts a new request with overKcal. Every outcome
     * hides the loading dialog; failure, an error code, a null response or an empty or null list
     * show the retry area, and only a non-empty list hides it and replaces the adapter data.
     */
    private void getRecData() {
        showLoadingView();
        EatOverRecListRequest request = new EatOverRecListRequest();
        request.kcal = overKcal;
        request.post(new ResCallBack<EatOverRecListResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                hideLoadingView();
                tryRefreshWrapper.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(EatOverRecListResponse o, String responseString) {
                hideLoadingView();
                if (o != null && o.list != null && o.list.size() > 0) {
                    tryRefreshWrapper.setVisibility(View.GONE);
                    listAdapter.setData(o.list);
                } else {
                    tryRefreshWrapper.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                hideLoadingView();
                tryRefreshWrapper.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showLoadingView() {
        // Loading is shown only when the host is an SPBaseActivity; other hosts get no indicator.
        if (getActivity() != null && getActivity() instanceof SPBaseActivity) {
            ((SPBaseActivity) getActivity()).showPendingDialog();
        }
    }

    private void hideLoadingView() {
        if (getActivity() != null && getActivity() instanceof SPBaseActivity) {
            ((SPBaseActivity) getActivity()).dismissPendingDialog();
        }
    }
}
