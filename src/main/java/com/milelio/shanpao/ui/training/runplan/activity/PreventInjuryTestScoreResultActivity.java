/*
 * Shows the outcome of an injury-prevention test as a list of up to three items: the score
 * summary, a recommendation and a next list. It opens in one of two ways: with the submit response
 * as JSON in the score_result extra, which is parsed and shown at once, or without it, in which
 * case it submits a null score list for the course id and shows the response when submitObserver
 * receives it. showView writes the shown response back into the intent, where the share action
 * reads it. The bottom button either opens the course detail or returns to the test screen,
 * depending on its label.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home.Item;
import com.milelio.shanpao.ui.training.runplan.adapter.PreventInjuryTestScoreResultAdapter;
import com.milelio.shanpao.ui.training.runplan.model.PreventInjuryRepository;
import com.milelio.shanpao.ui.training.runplan.response.SubmitScoreResponse;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PreventInjuryTestScoreResultActivity extends SPBaseActivity {

  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private Button btnComplete;
  private RecyclerView recyclerView;
  private RelativeLayout mEmptyViewWwrapper;
  private PreventInjuryTestScoreResultAdapter scoreResultAdapter;
  private PreventInjuryRepository repository;

  static {
    ajc$preClinit();
  }

  //onCreate 的织入点
  private static void ajc$preClinit() {
    Factory factory = new Factory("PreventInjuryTestScoreResultActivity.java",
        PreventInjuryTestScoreResultActivity.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("4", "onCreate",
            "com.milelio.shanpao.ui.training.runplan.activity.PreventInjuryTestScoreResultActivity",
            "android.os.Bundle", "savedInstanceState", "", "void"), 82);
  }

  /**
   * Starts without requesting a result; an empty or missing result string makes this screen fetch
   * the score itself.
   */
  public static void launchActivity(Context context, String result, int courseId) {
    Intent intent = new Intent(context, PreventInjuryTestScoreResultActivity.class);
    intent.putExtra("score_result", result);
    intent.putExtra("course_id", courseId);
    context.startActivity(intent);
  }

  /**
   * The left close icon returns to the test screen; the right share icon opens the share page once
   * a result is stored.
   */
  @Override protected TitleParams getTitleParams() {
    return new TitleParams(new BaseTitle.BaseAction() {
      @Override public void doAction(View v) {
        PreventInjuryTestActivity.launchActivity(PreventInjuryTestScoreResultActivity.this);
      }

      @Override public int getDrawable() {
        return R.drawable.close_icon;
      }
    }, SportUtils.toString(R.string.test_result),new BaseTitle.BaseAction() {
      @Override public void doAction(View v) {
        goSharePage();
      }

      @Override public int getDrawable() {
        return R.drawable.fitness_share_black;
      }
    });
  }

  /**
   * super.onCreate, then layout, then views, then data; initData needs the views found by
   * initView.
   */
  static final void onCreate_aroundBody0(PreventInjuryTestScoreResultActivity ajc$this, Bundle savedInstanceState,
      JoinPoint point) {
    ajc$this.super$onCreate(savedInstanceState);
    ajc$this.setContentView(R.layout.activity_prevent_injury_score_result);
    ajc$this.initView();
    ajc$this.initData();
  }

  //onCreate 经 PermissionAspect 包装后执行
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    try {
      // The closure carries this activity, the bundle and the join point to onCreate_aroundBody0
      // when its run is invoked.
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
      PermissionAspect aspect = PermissionAspect.aspectOf();
      Object[] os = {this, savedInstanceState, point};
      aspect.adviceOnActivityCreate(new PreventInjuryTestScoreResultActivity$AjcClosure1(os)
          .linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  private void initView() {
    btnComplete = findViewById(R.id.btn_complete);
    recyclerView = findViewById(R.id.recyclerview);
    mEmptyViewWwrapper = findView(R.id.series_empty_view_wrapper);
  }

  private void initData() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    scoreResultAdapter = new PreventInjuryTestScoreResultAdapter();
    recyclerView.setAdapter(scoreResultAdapter);
    String score = getIntent().getStringExtra("score_result");
    // No stored result: fetch mode.
    if(TextUtils.isEmpty(score)) {
      btnComplete.setText(getString(R.string.runplan_re_test));
      // Kept on the intent so a later initData on the same intent, which will then carry the
      // stored result, keeps the retest label.
      getIntent().putExtra("re_test", true);
      repository = SPRepository.get(PreventInjuryRepository.class);
      // Reset before observing so a submit result left in the shared view model is not delivered
      // here on subscription.
      repository.getPreventInjuryViewModel().getSubmitScore().setValue(null);
      repository.getPreventInjuryViewModel().getSubmitScore().observe(this, submitObserver);
      showPendingDialog();
      // Submits with a null list and the course id; the response reaches submitObserver.
      repository.submitScore(null,getIntent().getIntExtra("course_id", 0));
    }else{
      if(getIntent().getBooleanExtra("re_test", false)) {
        btnComplete.setText(getString(R.string.runplan_re_test));
      }
      // Parsed straight from JSON; this branch makes no network call.
      SubmitScoreResponse submitScoreResponse = GsonUtils.toObject(score, SubmitScoreResponse.class);
      showView(submitScoreResponse);
    }
    btnComplete.setOnClickListener(v -> {
      // The action is chosen by the label: the retest label opens the course detail with the
      // course id and 4, any other label returns to the test screen.
      if(btnComplete.getText().toString().equals(getString(R.string.runplan_re_test))){
        TrainRouter.toNormalDetailActivity(PreventInjuryTestScoreResultActivity.this,getIntent().getIntExtra("course_id", 0), 4);
      }else {
        PreventInjuryTestActivity.launchActivity(PreventInjuryTestScoreResultActivity.this);
      }
    });
  }


  //监听提交
  NetworkObserver<SubmitScoreResponse> submitObserver = new NetworkObserver<SubmitScoreResponse>(){

    // Only success renders; failure and error just hide the dialog and show the message, leaving
    // the list empty.
    @Override public void onSuccess(@NonNull SubmitScoreResponse submitScoreResponse) {
      dismissPendingDialog();
     showView(submitScoreResponse);
    }

    @Override public void onFailure(int failCode, @NonNull String message) {
      dismissPendingDialog();
      ToastUtils.show(message);
    }

    @Override public void onError(int resultCode, @NonNull String message) {
      dismissPendingDialog();
      ToastUtils.show(message);
    }
  };

    @Override public void onBackPressed() {
        // super is not called, so back opens the test screen instead of finishing this one.
        PreventInjuryTestActivity.launchActivity(this);
    }

  @Override protected void onDestroy() {
    super.onDestroy();
    if(repository != null){
      // Cleared only in fetch mode, where repository was set, so the next observer does not
      // receive this result.
      repository.getPreventInjuryViewModel().getSubmitScore().setValue(null);
    }
  }

  private void showView(SubmitScoreResponse submitScoreResponse){
    // Stored so goSharePage can share it and a rerun of initData on this intent renders without
    // fetching.
    getIntent().putExtra("score_result", GsonUtils.toString(submitScoreResponse));
    List list = new ArrayList<>();
    // Type 0 always holds the whole response; types 1 and 2 are added only when the recommendation
    // or next list exists with a non-empty name, so a response with only a recommendation yields
    // two items.
    list.add(new Item(0, submitScoreResponse));
    if(submitScoreResponse.scoreRecommend != null) {
      if(!TextUtils.isEmpty(submitScoreResponse.scoreRecommend.name)) {
        list.add(new Item(1, submitScoreResponse.scoreRecommend));
      }
    }
    if(submitScoreResponse.nextList != null) {
      if(!TextUtils.isEmpty(submitScoreResponse.nextList.name)) {
        list.add(new Item(2, submitScoreResponse.nextList));
      }
    }
    scoreResultAdapter.replaceAll(list);
  }

  private void goSharePage(){
    // Nothing to share until a result is stored, such as while the fetch is still pending.
    if(TextUtils.isEmpty(getIntent().getStringExtra("score_result"))){
      return;
    }
    PreventInjuryTestScoreShareActivity.launchActivity(this, getIntent().getStringExtra("score_result"));
  }

  /**
   * The unchecked cast to T, erased at runtime, lets a checked Throwable be thrown without
   * declaring it; the return type only lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Lets the static body call the superclass onCreate on the given instance.
   */
  private void super$onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
