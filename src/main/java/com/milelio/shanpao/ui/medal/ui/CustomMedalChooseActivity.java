/*
 * Shows the user's earned medals in a three-column grid and lets them pick one as their custom
 * medal. The medal id passed to launchActivity marks the current choice once the list arrives.
 * Tapping another cell stores its position in mClickPosition and opens a confirmation dialog, and
 * confirming posts the change. The highlight moves from mChosenPosition to the tapped cell only
 * after the server accepts. The result Intent then carries the new medal's id and icon back under
 * the "meadl_id" and "meadl_icon" keys.
 */
package com.milelio.shanpao.ui.medal.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.APICallback;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.widget.CenterDialog;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.community.request.SpListResponse;
import com.milelio.shanpao.ui.medal.MedalRequest;
import com.milelio.shanpao.ui.medal.adpter.CustomMedalChooseAdapter;
import com.milelio.shanpao.ui.medal.model.ChosenMedalBean;

public class CustomMedalChooseActivity extends SPBaseActivity {

    /**
     * Sentinel for mChosenPosition meaning no list item matches the current medal; any real
     * adapter position is zero or greater.
     */
    private static final int TYPE_NONE_CHOSEN = -1;//未选择

    private CustomMedalChooseAdapter mAdapter;
    private NetworkAnomalyLayout mNal;

    /**
     * Position of the highlighted medal in the adapter; it changes only in setData and after a
     * successful change request.
     */
    private int mChosenPosition = TYPE_NONE_CHOSEN;
    /**
     * Overwritten on each tap and read later by postChangeCustomMedal, so confirming always acts
     * on the most recent tap.
     */
    private int mClickPosition;

    //跳转传递的参数 当前选择的勋章
    private long mCurrentCustomMedalId;

    private CenterDialog mConfirmDialog;

    /**
     * Created on the first successful change and reused, so after several changes only the last id
     * and icon are in the result.
     */
    private Intent mResultIntent;

    public static void launchActivity(Activity activity, long medalId, int requestCode) {
        Intent intent = new Intent(activity, CustomMedalChooseActivity.class);
        // The same "meadl_id" key is read back in reciveArgs and written into the result Intent.
        intent.putExtra("meadl_id", medalId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.medal_custom_choose));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_common_recyclerview);

        reciveArgs();

        initView();
        initData();
    }

    private void reciveArgs(){
        // Without extras mCurrentCustomMedalId stays 0, which setData treats as no current medal.
        if (getIntent().getExtras() != null){
            mCurrentCustomMedalId = getIntent().getExtras().getLong("meadl_id");
        }
    }

    private void initData() {
        getAchieveMedals();
    }

    private void initView() {
        RecyclerView mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mNal = (NetworkAnomalyLayout) findViewById(R.id.nal);

        mRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new CustomMedalChooseAdapter();
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnClickItemViewListener((view, position) -> {
            // Tapping the medal that is already chosen does nothing, so no dialog or request is
            // made for it.
            if (position == mChosenPosition){
                return;
            }
            mClickPosition = position;
            showConfirmDialog();
        });

        mNal.setOnClickRefreshListener(this :: getAchieveMedals);
    }

    //弹出用户确认对话框
    private void showConfirmDialog() {
        // The dialog and its button listener are built once and reused on later taps.
        if (mConfirmDialog == null){
            mConfirmDialog = new CenterDialog(this, true)
                    .hideTitle()
                    .setMessage(SportUtils.toString(R.string.medal_custom_choose_confirm));
            mConfirmDialog.getRightButton().setTextColor(DisplayUtils.getColor(R.color.dynamic_username));
            mConfirmDialog.getLeftButton().setTextColor(DisplayUtils.getColor(R.color.dynamic_username));
            mConfirmDialog.setOnButtonClickListener((dialog, button) -> {
                // 2: right (confirm) button
                if (button == 2){
                    postChangeCustomMedal();
                }
                return true;
            });
        }
        mConfirmDialog.show();
    }

    //获取勋章列表
    private void getAchieveMedals() {
        // Also the refresh action of the network anomaly layout, so this can run again after a
        // failure.
        showPendingDialog();
        Request.post(ShanPaoApplication.getInstance(),
                MedalRequest.getUserAchieveMedalsRequest(),
                new APICallback<SpListResponse<ChosenMedalBean>>() {
                    @Override
                    public void onSuccess(SpListResponse<ChosenMedalBean> response) {
                        dismissPendingDialog();

                        // A null response, a null list or an empty list all show the empty page
                        // instead of filling the grid.
                        if (response == null || response.list == null || response.list.isEmpty()){
                            mNal.showEmptyPage(R.drawable.nothing_medal_no_get, SportUtils.toString(R.string.medal_no_get));
                            return;
                        }

                        setData(response);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissPendingDialog();
                        // The anomaly page's refresh listener calls getAchieveMedals again to
                        // retry.
                        mNal.showNetworkAnomaly2(code, 1, msg);
                    }

                    @Override
                    public void onErrorCode(String errorMessage) {
                        // Only the pending dialog is hidden here; the grid keeps whatever it
                        // already showed.
                        dismissPendingDialog();
                    }
                });
    }

    private void setData(SpListResponse<ChosenMedalBean> response){
        // Ids of zero or less skip the search and leave mChosenPosition at TYPE_NONE_CHOSEN. For
        // example, with current id 42 and list ids [7, 42, 9], item 1 is flagged isChosen and
        // mChosenPosition becomes 1; only the first match is taken.
        if (mCurrentCustomMedalId > 0){
            for (int i = 0; i < response.list.size(); i++) {
                ChosenMedalBean bean = response.list.get(i);
                if (bean.medal_id == mCurrentCustomMedalId){
                    bean.isChosen = true;
                    mChosenPosition = i;
                    break;
                }
            }
        }

        mAdapter.replaceAll(response.list);
    }

    private void postChangeCustomMedal(){
        showPendingDialog();
        // The medal is looked up by mClickPosition when the request is built, which is the last
        // tapped cell.
        Request.post(ShanPaoApplication.getInstance(),
                MedalRequest.getChangeCustomMedalRequest(mAdapter.getItem(mClickPosition).medal_id),
                new APICallback() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissPendingDialog();

                        // The old flag is cleared first so only one item stays marked; with no
                        // previous choice there is nothing to clear.
                        if (mChosenPosition != TYPE_NONE_CHOSEN){
                            mAdapter.getItem(mChosenPosition).isChosen = false;
                            mAdapter.notifyItemChanged(mChosenPosition);
                        }
                        mChosenPosition = mClickPosition;
                        mAdapter.getItem(mChosenPosition).isChosen = true;
                        mAdapter.notifyItemChanged(mChosenPosition);

                        if (mResultIntent == null){
                            mResultIntent = new Intent();
                        }
                        // The result is set but the activity stays open; the caller receives it
                        // when this screen finishes.
                        mResultIntent.putExtra("meadl_id", mAdapter.getItem(mChosenPosition).medal_id);
                        mResultIntent.putExtra("meadl_icon", mAdapter.getItem(mChosenPosition).getMedal_icon());
                        setResult(RESULT_OK, mResultIntent);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the highlight, mChosenPosition and the result stay unchanged.
                        dismissPendingDialog();
                    }

                    @Override
                    public void onErrorCode(String errorMessage) {
                        dismissPendingDialog();
                    }
                });
    }
}
