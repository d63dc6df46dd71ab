/*
 * Lists the medals of one third-level category under a best-medal header and lets the user share
 * an image of them. launchActivity passes the category id and name, and initData sets the title
 * and requests medals only when the id is positive. The response fills the header and the adapter,
 * then scrolls the list to the best medal. A list tap opens MedalInfoActivity at that position.
 * The title-bar share action stays hidden until an earned best medal arrives. doShare joins a
 * header snapshot with a list snapshot taken while only earned medals are shown.
 */
package com.milelio.shanpao.ui.medal.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.old.net.APICallback;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareBottomBean;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.medal.MedalRequest;
import com.milelio.shanpao.ui.medal.MedalShareUtils;
import com.milelio.shanpao.ui.medal.adpter.LevelThreeMedalAdapter;
import com.milelio.shanpao.ui.medal.model.Medal;
import com.milelio.shanpao.ui.medal.model.response.UserLevelThreeMedalListReponse;
import com.milelio.shanpao.ui.share.ScreenShot;
import com.milelio.shanpao.ui.training.runplan.widget.FadeOutListView;

import java.util.ArrayList;
import java.util.List;

public class LevelThreeMedalActivity extends SPBaseActivity {

    //跳转传递的参数
    private long mLevelThreeCataId;             //三级分类ID
    private String mLevelThreeCataName;         //三级分类名称

    private LevelThreeMedalAdapter mAdapter;
    private FadeOutListView mFadeListview;

    //最佳勋章相关view
    private ImageView mMedalIconIv;             //勋章图标
    private TextView mMedalNameTv;              //勋章名称
    private TextView mMedalExplainTv;           //勋章说明（广告文）
    private TextView mBeyondTv;               //超越多少小伙伴

    private LinearLayout mMedalShareContentLl;  // 该控件用于分享操作

    // 分享相关
    private View mRootView;
    /**
     * Shows a snapshot of mRootView while doShare filters the adapter, and is cleared once the
     * full list is restored.
     */
    private ImageView mMaskView;
    /**
     * The full adapter list saved by doShare so it can be put back after the earned-only snapshot.
     */
    private List<Medal> mSavedMedallist;


    public static void launchActivity(Context context, long levelThreeCataId, String levelThreeCataName){
        Intent intent = new Intent(context, LevelThreeMedalActivity.class);
        // reciveArgs reads these two extras back under the same keys.
        intent.putExtra("level_two_cata_id", levelThreeCataId);
        intent.putExtra("level_two_cata_name", levelThreeCataName);
        context.startActivity(intent);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), "",
                new BaseTitle.BaseAction() {
                    @Override
                    public void doAction(View view) {
                        doShare();
                    }

                    @Override
                    public int getDrawable() {
                        return R.drawable.icon_share;
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_level_three_medal_list);

        reciveArgs();

        initView();
        initData();
    }

    private void reciveArgs(){
        // Without extras a toast is shown and the id stays 0, so initData sends no request.
        if (getIntent().getExtras() == null){
            ToastUtils.show(R.string.runplan_parameter_error);
            return;
        }

        // getLongExtra returns 0 when the key is missing, which also blocks the request.
        mLevelThreeCataId = getIntent().getLongExtra("level_two_cata_id", 0);
        mLevelThreeCataName = getIntent().getStringExtra("level_two_cata_name");
    }

    private void initView() {
        mMedalIconIv = (ImageView) findViewById(R.id.iv_medal_icon);
        mMedalNameTv = (TextView) findViewById(R.id.tv_medal_name);
        mMedalExplainTv = (TextView) findViewById(R.id.tv_medal_explain);
        mBeyondTv = (TextView) findViewById(R.id.tv_beyond);
        mMedalShareContentLl = (LinearLayout) findViewById(R.id.ll_medal_share_content);

        mFadeListview = (FadeOutListView) findViewById(R.id.fade_listview);
        mRootView = findViewById(R.id.root);
        mMaskView = (ImageView) findViewById(R.id.mask);

        mAdapter = new LevelThreeMedalAdapter();
        mFadeListview.setAdapter(mAdapter);
        // The adapter's list is cast to ArrayList and handed to MedalInfoActivity together with
        // the tapped position.
        mFadeListview.setOnItemClickListener((parent, convertView1, position, id1) -> MedalInfoActivity.launchActivity(convertView1.getContext(), (ArrayList<Medal>) mAdapter.getList(), position));
    }

    private void initData() {
        getBaseTitle().setTitle(mLevelThreeCataName);
        getBaseTitle().getRightContainer().setVisibility(View.GONE);    // 要在获取数据前设置隐藏，避免初始化时就一直显示了。

        if (mLevelThreeCataId > 0){
            getThreeCataMedals();
        }
    }

    //获取三级目录的勋章列表
    private void getThreeCataMedals() {
        showPendingDialog();
        Request.post(null,
                MedalRequest.getLevelThreeMedals(mLevelThreeCataId),
                new APICallback<UserLevelThreeMedalListReponse>() {
                    @Override
                    public void onSuccess(UserLevelThreeMedalListReponse reponse) {
                        dismissPendingDialog();

                        // The header is filled only when a best medal exists; otherwise it keeps
                        // its layout defaults and the share button stays hidden.
                        if (reponse.bestMedal != null){
                            setBestMedalData(reponse.bestMedal);
                        }

                        // The list is set before scrolling so the position found by
                        // scrollToBestMedal refers to the new items.
                        setMedalListData(reponse.medalList);
                        scrollToBestMedal(reponse);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissPendingDialog();
                    }

                    @Override
                    public void onErrorCode(String errorMessage) {
                        dismissPendingDialog();
                    }
                });
    }

    //列表滑动到最佳勋章位置
    private void scrollToBestMedal(UserLevelThreeMedalListReponse reponse){
        if (reponse.medalList == null || reponse.medalList.isEmpty()){
            return;
        }

        // Defaults to the top when there is no best medal or its id is not in the list. For
        // example, with list ids [3, 8, 5] and best id 8, the list scrolls to position 1.
        int position = 0;
        if (reponse.bestMedal != null) {
            for (int i = 0; i < reponse.medalList.size(); i++) {
                Medal medal = reponse.medalList.get(i);
                if (medal.medal_id == reponse.bestMedal.medal_id){
                    position = i;
                    break;
                }
            }
        }

        final int finalPosition = position;

        // setSelection is posted to run 200 ms later rather than during this callback that has
        // just replaced the adapter's list.
        mFadeListview.postDelayed(() -> mFadeListview.setSelection(finalPosition), 200);
    }

    //设置勋章列表数据
    private void setMedalListData(List<Medal> medalList){
        mAdapter.setList(medalList);
    }

    //设置最佳勋章数据
    private void setBestMedalData(Medal medal){
        DisplayUtil.display44(medal.getMedal_icon(),
                mMedalIconIv,
                R.drawable.medal_default);
        mMedalNameTv.setText(medal.medal_name);

        // medal_type 1 hides both the description and the beyond text; other types show each one
        // only when its text is non-empty.
        if (medal.medal_type == 1) { //隐藏勋章
            mMedalExplainTv.setVisibility(View.GONE);
            mBeyondTv.setVisibility(View.GONE);
        }else {
            if (!TextUtils.isEmpty(medal.medal_desc)){
                mMedalExplainTv.setVisibility(View.VISIBLE);
                mMedalExplainTv.setText(medal.medal_desc);
            }else {
                mMedalExplainTv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(medal.winDesc)){
                mBeyondTv.setVisibility(View.VISIBLE);
                mBeyondTv.setText(medal.winDesc);
            }else {
                mBeyondTv.setVisibility(View.GONE);
            }
        }

        // 获得中勋章才可以分享
        if (medal.is_get_medal == 1) {
            getBaseTitle().getRightContainer().setVisibility(View.VISIBLE);
        }
    }

    private void doShare() {
        showPendingDialog(false);

        // The root snapshot is put into mMaskView before the adapter is filtered, so a still image
        // is displayed while items are removed and restored.
        Bitmap rootBitmap = ShareUtils.getBitmap(mRootView, 0, false);
        mMaskView.setImageBitmap(rootBitmap);

        // The header snapshot becomes the top part of the merged share image.
        Bitmap bestMedalBitmap = ShareUtils.getBitmap(mMedalShareContentLl, 0, false);


        /*
         * 分享全部勋章时，将未获得的勋章隐藏（只隐藏截图，不影响原listView）
         */
        mSavedMedallist = mAdapter.getList();
        mAdapter.removeNotGet();

        // Captures the list while it holds only earned medals.
        Bitmap medalListBitmap = ScreenShot.getBitmapByView(mFadeListview);

        // Restoring the saved list brings back the unearned medals before the mask is cleared.
        mAdapter.setList(mSavedMedallist);

        mMaskView.setImageBitmap(null);

        // 合并图片后再传入
        MedalShareUtils.shareMedal(this, MedalShareUtils.appendBitmap(bestMedalBitmap, medalListBitmap),
                new ShareBottomBean(Urls.getNewDownloadShareQr("CK1401654260769"), "5010166", "1007"),
                null);
        // The pending dialog is dismissed right after shareMedal returns.
        dismissPendingDialog();

        // The same event id is also passed into the ShareBottomBean above.
        MiguMonitor.onEvent("5010166");
    }
}
