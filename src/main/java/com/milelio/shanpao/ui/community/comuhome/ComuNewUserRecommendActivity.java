/*
 * Shows recommended users in a grid, lets the user follow all of them at once, and returns a
 * result to the launching fragment. The list arrives as JSON in the "user_recommended" extra, is
 * parsed in onCreate and handed to ComuNewUserAdapter. EventBus follow events keep each user's
 * followed flag and the mCountFollowed counter current. On close, that counter decides between
 * RESULT_OK and RESULT_CANCELED.
 */
package com.milelio.shanpao.ui.community.comuhome;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.APICallback;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.library.base.cache.old.DiskCacheManager;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.bean.ComuNewUserBean;
import com.milelio.shanpao.ui.community.bean.ComuNewUserRecommendResponse;
import com.milelio.shanpao.ui.community.request.ComuRequest;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ComuNewUserRecommendActivity extends SPBaseActivity implements View.OnClickListener {

    private ComuNewUserAdapter mUserAdapter;
    private List<ComuNewUserBean> mUserData;
    /**
     * Net count of follow events for listed users since the screen opened (+1 per follow, -1 per
     * unfollow); above 0 means RESULT_OK on close.
     */
    private int mCountFollowed;

    /**
     * The caller passes the recommendation response serialized as JSON; the result reaches the
     * fragment's onActivityResult under requestCode.
     */
    public static void launchActivity(Fragment fragment, String stringName, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ComuNewUserRecommendActivity.class);
        intent.putExtra("user_recommended", stringName);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comu_new_user_recommend);
        // reciverArgs must fill mUserData and initView must create mUserAdapter before initData,
        // which uses both.
        reciverArgs();
        initView();
        initData();
    }

    private void initView() {
        ImageView mCloseIv = (ImageView) findViewById(R.id.iv_close);
        GridView mContainerGv = (GridView) findViewById(R.id.gv_container);
        TextView mNotPromptTv = (TextView) findViewById(R.id.tv_not_prompt);
        TextView mFollowAllTv = (TextView) findViewById(R.id.tv_follow_all);
        // setFlags replaces the paint's whole flag set with UNDERLINE_TEXT_FLAG, which draws this
        // text underlined.
        mNotPromptTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mCloseIv.setOnClickListener(this);
        mNotPromptTv.setOnClickListener(this);
        mFollowAllTv.setOnClickListener(this);
        mUserAdapter = new ComuNewUserAdapter();
        mContainerGv.setAdapter(mUserAdapter);
    }

    private void initData() {
        // mUserData stays null when the extra was missing or unparsable, leaving the grid empty.
        if (mUserData != null) {
            mUserAdapter.setList(mUserData);
        }
    }

    private void reciverArgs() {
        // A missing bundle, a missing or empty extra, or JSON that parses to null all fall through
        // to the toast; only a parsed response returns early, even if its followList is null.
        if (getIntent().getExtras() != null) {
            String usersJson = getIntent().getExtras().getString("user_recommended", "");
            if (!TextUtils.isEmpty(usersJson)) {
                ComuNewUserRecommendResponse newUserRecommendResponse = GsonUtils.toObject(usersJson, ComuNewUserRecommendResponse.class);
                if (newUserRecommendResponse != null) {
                    mUserData = newUserRecommendResponse.followList;
                    return;
                }
            }
        }
        ToastUtils.show(R.string.date_error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                verifyAndFinish();
                break;
            case R.id.tv_not_prompt:
                // Stores the string "true" under switch_show_user_recommend in the disk cache
                // before closing.
                DiskCacheManager.getInstance().saveObjToSdCard("switch_show_user_recommend", "true");
                verifyAndFinish();
                break;
            case R.id.tv_follow_all:
                // With no users there is nothing to follow, so the tap is ignored and no pending
                // dialog appears.
                if (mUserData == null || mUserData.isEmpty()) {
                    return;
                }
                postAllFollow();
                break;
        }
    }

    private void postAllFollow() {
        showPendingDialog();
        // User ids are copied in list order; three users give a long array of length 3 sent in one
        // request.
        long[] followIds = new long[mUserData.size()];
        for (int i = 0; i < mUserData.size(); i++) {
            followIds[i] = mUserData.get(i).userId;
        }
        // Every outcome dismisses the dialog and closes the screen, and only success shows a
        // toast. Success alone does not change mCountFollowed, so the result code reflects only
        // follow events received before the callback runs.
        Request.post(ShanPaoApplication.getInstance(), ComuRequest.getMultiFollow(followIds), new APICallback() {
            @Override
            public void onSuccess(Object o) {
                dismissPendingDialog();
                ToastUtils.show(R.string.all_follow_success);
                verifyAndFinish();
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                dismissPendingDialog();
                verifyAndFinish();
            }

            @Override
            public void onErrorCode(String code) {
                dismissPendingDialog();
                verifyAndFinish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber that onCreate registered, so events stop reaching a destroyed
        // screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void verifyAndFinish() {
        // Following two users and then unfollowing one leaves 1, giving RESULT_OK; following one
        // and unfollowing it leaves 0, giving RESULT_CANCELED.
        if (mCountFollowed > 0) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * EventBus calls this method, by its onEventMainThread name, on the main thread for each
     * posted ComuEventBus, which lets it touch the adapter directly.
     */
    public void onEventMainThread(ComuEventBus event) {
        if (mUserData == null || mUserData.isEmpty()) {
            return;
        }
        // 4: follow state changed
        if (event.getType() == 4) {
            for (ComuNewUserBean userBean : mUserData) {
                // Every entry with a matching user id is updated, so a user listed twice moves the
                // counter twice.
                if (event.getFollow().follow_id == userBean.userId) {
                    // A non-zero is_follow means followed; each event moves the counter by one
                    // even if the flag already had that value, so two follow events for one user
                    // add 2.
                    boolean isFollowed = event.getFollow().is_follow != 0;
                    userBean.setFollowed(isFollowed);
                    if (isFollowed) {
                        mCountFollowed++;
                    } else {
                        mCountFollowed--;
                    }
                }
            }
            // The whole grid is refreshed after every type 4 event, even when no listed user
            // matched.
            mUserAdapter.notifyDataSetChanged();
        }
    }

}
