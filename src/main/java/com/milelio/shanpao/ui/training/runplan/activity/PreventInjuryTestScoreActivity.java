/*
 * Runs the scoring step of an injury-prevention test for one action. Each action is split into
 * pages of options taken from RunPlanManager's action map, and the user ticks options page by
 * page. Each time the user leaves a page, its ticked option ids are joined into one ScoreList
 * entry and appended to RunPlanManager's shared score list, which carries the queue across the
 * screens of the test. Leaving the last page either starts training for the next action at
 * indexAction + 1 and finishes, or, after the last action, submits the whole queue through
 * PreventInjuryRepository. The submit result arrives through a NetworkObserver; on success the
 * queue is cleared, the result screen opens and COMPLETE_SCORE is returned to the caller.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.runplan.adapter.PreventInjuryTestScoreAdapter;
import com.milelio.shanpao.ui.training.runplan.bean.ScoreList;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.manager.RunPlanManager;
import com.milelio.shanpao.ui.training.runplan.model.PreventInjuryRepository;
import com.milelio.shanpao.ui.training.runplan.response.PreventInjuryTrainScoreResponse;
import com.milelio.shanpao.ui.training.runplan.response.SubmitScoreResponse;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PreventInjuryTestScoreActivity extends SPBaseActivity {
  /**
   * Static description of the onCreate execution join point; built once in ajc$preClinit and read
   * on every onCreate call.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private RecyclerView recyclerView;
  private TextView mReTest;
  private TextView mNextStep;
  private TextView mName;
  private TextView mProgress;
  private RelativeLayout mEmptyViewWwrapper;
  private PreventInjuryTestScoreAdapter adapter;
  /**
   * Index of the page shown within currentAction, 0-based; dealSubmitData reads it to find the
   * page being left.
   */
  private int indexPage = 0;
  /**
   * Position of this action in the whole test, from the "index" extra; drives the progress text
   * and which action trains next.
   */
  private int indexAction ;
  /**
   * Pages of the current action, looked up in actionMap by mActionId; the first page's
   * isMutiSelect decides the checkbox behaviour and the name suffix for every page.
   */
  private List<PreventInjuryTrainScoreResponse.ScorePage> currentAction;
  private Map<Integer, List<PreventInjuryTrainScoreResponse.ScorePage>> actionMap;

  private int mActionId;
  private PreventInjuryRepository repository;
  /**
   * Result code set just before finishing after a successful submit, so the activity that started
   * this one for a result can tell the test was completed.
   */
  public final static int COMPLETE_SCORE = 1001;
  private boolean hasNext;
  private String nextActionName = "";

  static {
    // Runs when the class loads, so ajc$tjp_0 is ready before any onCreate call.
    ajc$preClinit();
  }

  //onCreate 的织入点
  private static void ajc$preClinit() {
    Factory factory = new Factory("PreventInjuryTestScoreActivity.java", PreventInjuryTestScoreActivity.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("4", "onCreate",
            "com.milelio.shanpao.ui.training.runplan.activity.PreventInjuryTestScoreActivity", "android.os.Bundle",
            "savedInstanceState", "", "void"), 87);
  }

  /**
   * Passes the course, action, its position in the test, the title and the next action's name as
   * extras; request code 0 lets the caller receive COMPLETE_SCORE in its result callback.
   */
  public static void launchActivity(Activity activity, int courseId, int actionId, int  index, String title, String nextActionName) {
    Intent intent = new Intent(activity, PreventInjuryTestScoreActivity.class);
    intent.putExtra("course_id", courseId);
    intent.putExtra("title", title);
    intent.putExtra("action_id", actionId);
    intent.putExtra("index", index);
    intent.putExtra("next_action_name", nextActionName);
    activity.startActivityForResult(intent, 0);
  }

  /**
   * The close icon opens the same leave-confirmation dialog as back; the title is the passed title
   * with the scoring suffix appended.
   */
  @Override protected TitleParams getTitleParams() {
    return new TitleParams(new BaseTitle.BaseAction() {
      @Override public void doAction(View v) {
        showChoseDialog();
      }

      @Override public int getDrawable() {
        return R.drawable.close_icon;
      }
    }, getIntent().getStringExtra("title") + "评分");
  }

  /**
   * The real onCreate body: super.onCreate first, then the layout, so initView can find views,
   * then initData, which needs those views.
   */
  static final void onCreate_aroundBody0(PreventInjuryTestScoreActivity ajc$this, Bundle savedInstanceState,
      JoinPoint point) {
    ajc$this.super$onCreate(savedInstanceState);
    ajc$this.setContentView(R.layout.activity_anti_injury_test_score);
    ajc$this.initView();
    ajc$this.initData();
  }

  //onCreate 经 PermissionAspect 包装后执行
  @Override protected void onCreate(Bundle savedInstanceState) {
    try {
      // The join point records this activity as both this and target plus the saved bundle; the
      // closure gets the same three values, which its run unpacks by position.
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
      PermissionAspect aspect = PermissionAspect.aspectOf();
      Object[] os = {this, savedInstanceState, point};
      // The body only runs when the closure's run is invoked through PermissionAspect's advice, so
      // no view exists until then.
      aspect.adviceOnActivityCreate(new PreventInjuryTestScoreActivity$AjcClosure1(os)
          .linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared$) {
      // rethrow$ throws the caught Throwable unchanged, checked or not, so callers see the
      // original exception rather than a wrapper.
      throw rethrow$(undeclared$);
    }
  }

  private void initView() {
    mName = findViewById(R.id.name);
    mProgress = findViewById(R.id.progress);
    mReTest = findViewById(R.id.re_test);
    mNextStep = findViewById(R.id.next_step);
    recyclerView = findViewById(R.id.recyclerview);
    mEmptyViewWwrapper = findView(R.id.series_empty_view_wrapper);

  }

  private void initData() {
    // A missing extra gives action id 0 and index 0.
    mActionId = getIntent().getIntExtra("action_id", 0);
    indexAction = getIntent().getIntExtra("index", 0);
    nextActionName = getIntent().getStringExtra("next_action_name");
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new PreventInjuryTestScoreAdapter();
    recyclerView.setAdapter(adapter);
    adapter.setClickListener(checkBoxClickListener);
    mReTest.setOnClickListener(v -> reTest());
    mNextStep.setOnClickListener(v -> nextStep());
    //监听提交数据结果
    repository = SPRepository.get(PreventInjuryRepository.class);
    // Reset before observing so a submit result left in the shared view model from an earlier run
    // is not handed to this observer on subscription.
    repository.getPreventInjuryViewModel().getSubmitScore().setValue(null);
    repository.getPreventInjuryViewModel().getSubmitScore().observe(this, submitObserver);
    // updatePage needs the adapter and views set up above.
    updatePage();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if(repository != null){
      // Clears the shared result so the next screen observing it does not receive this one's
      // outcome.
      repository.getPreventInjuryViewModel().getSubmitScore().setValue(null);
    }
  }

  private void reTest(){
    // hasNext is set once a page of this action has been queued. The entries queued for this
    // action are dropped because repeating the action queues those pages again.
    if(hasNext){
      List<ScoreList> scoreList = RunPlanManager.getInstance().getScoreList();
      // Pops from the end only while the last entry belongs to this action: queue [A, B, B] for
      // action B becomes [A]; entries of earlier actions stay.
      while(!scoreList.isEmpty() && scoreList.get(scoreList.size()-1).actionId == mActionId){
        scoreList.remove(scoreList.size()-1);
      }
    }
    // Returns to the training screen for this same action position, in landscape.
    TrainRouter.toStartTrainingActivity(this,indexAction);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
  }

  /**
   * Option ids ticked on the current page, kept free of duplicates by the checkbox listener;
   * cleared once queued.
   */
  List<String> selectScoreList = new ArrayList<>();
  /**
   * Last checkbox and option id the listener handled; single-select uses them to undo the previous
   * choice.
   */
  CompoundButton preCheckBox;
  String preId;
  private void dealSubmitData(){
    // Nothing is queued when no option is ticked; the guard also keeps the trailing-comma trim
    // below from running on an empty string.
    int appendSize = selectScoreList.size();
    if(appendSize == 0){
      return;
    }
    //提交失败后，若评分已全部加入则先移除最后一项
    if(submitFailed ){
      SPResponse<PreventInjuryTrainScoreResponse> response = repository.getPreventInjuryViewModel().getTrainScore().getValue();
      if(response != null && response.data != null && response.data.confList != null) {
        // The cached train-score response gives the reference count: with 5 config entries and 5
        // queued entries, entry 5 is removed and the new one takes its place.
        if(RunPlanManager.getInstance().getScoreList().size() == response.data.confList.size()){
          RunPlanManager.getInstance().getScoreList().remove(RunPlanManager.getInstance().getScoreList().size() - 1);
        }
      }
    }
    String options  = "";
    ScoreList data = new ScoreList();
    data.actionId = mActionId;
    data.courseId = getIntent().getIntExtra("course_id", 0);
    // Group and multi-select flag come from the page being left, at indexPage, so this must run
    // before indexPage advances.
    data.groupId = currentAction.get(indexPage).groupId;
    // Maps isMutiSelect 0 to 2 and any other value to 1.
    data.isMulti =  currentAction.get(indexPage).isMutiSelect == 0 ? 2 : 1;
    data.userId = UserInfo.get().getUser_id();
    // Joins ids with commas and trims the last one: ["3", "7"] gives "3,7," then "3,7".
    for(int i = 0;i<appendSize;i++){
      options += selectScoreList.get(i)+",";
    }
    data.options = options.substring(0, options.length()-1);
    RunPlanManager.getInstance().getScoreList().add(data);
    // Cleared so the next page starts with no selection.
    selectScoreList.clear();
  }

  /**
   * Set when submitting fails; dealSubmitData then trims the queue before re-appending.
   */
  private boolean submitFailed;
  NetworkObserver<SubmitScoreResponse> submitObserver = new NetworkObserver<SubmitScoreResponse>(){

    @Override public void onSuccess(@NonNull SubmitScoreResponse submitScoreResponse) {
      dismissPendingDialog();
      // The queue is cleared only after a successful submit, so a failed one keeps it for another
      // attempt.
      RunPlanManager.getInstance().getScoreList().clear();
      // Hands the response to the result screen as JSON with course id 0, so that screen renders
      // it directly instead of fetching.
      PreventInjuryTestScoreResultActivity.launchActivity(PreventInjuryTestScoreActivity.this, GsonUtils.toString(submitScoreResponse), 0);
     // Result set before finish so the starting activity receives COMPLETE_SCORE.
     setResult(COMPLETE_SCORE);
     PreventInjuryTestScoreActivity.this.finish();

    }

    // Failure and error are handled alike: hide the progress dialog, show the message and mark the
    // attempt failed while keeping the queue.
    @Override public void onFailure(int failCode, @NonNull String message) {
      dismissPendingDialog();
      ToastUtils.show(message);
      submitFailed = true;
    }

    @Override public void onError(int resultCode, @NonNull String message) {
      dismissPendingDialog();
      ToastUtils.show(message);
      submitFailed = true;
    }
  };

    /**
     * Records option ticks for the page. In single-select mode, judged by the first page's flag,
     * the previously clicked box is unticked and its id removed before the new id is added.
     */
    PreventInjuryTestScoreAdapter.CheckBoxClickListener checkBoxClickListener = (compoundButton, checked, groupId, id) -> {
      if(currentAction != null && currentAction.size() > 0){
        if(currentAction.get(0).isMutiSelect == 0){
          if(preCheckBox != null && preCheckBox !=  compoundButton){
            preCheckBox.setChecked(false);
          }
          if(preId != null && selectScoreList.contains(preId)){
            selectScoreList.remove(preId);
          }
        }
      }

      // Adds or removes the id without creating duplicates.
      if(checked) {
        if(!selectScoreList.contains(id)) {
          selectScoreList.add(id);
        }
      }else{
        if(selectScoreList.contains(id)) {
          selectScoreList.remove(id);
        }
      }
      preCheckBox = compoundButton;
      preId = id;
      // Next is enabled exactly when at least one option is ticked.
      if(selectScoreList.size() > 0) {
        mNextStep.setEnabled(true);
      }else{
        mNextStep.setEnabled(false);
      }
    };


  /**
   * Shows the first page of the current action; currentAction must be non-empty, since page 0 is
   * read without a check.
   */
  private void updatePage() {
    actionMap = RunPlanManager.getInstance().getActionMap();
    currentAction = actionMap.get(mActionId);
    int actionSize = actionMap.size();
    int size = currentAction.size();
    // Progress counts actions, not pages: the second of four actions shows "2/4".
    mProgress.setText((indexAction + 1) + "/" + actionSize);
    if(currentAction.get(0).isMutiSelect == 0) {
      mName.setText(currentAction.get(0).optionDesc);
    }else{
      mName.setText(currentAction.get(0).optionDesc+getString(R.string.runplan_muti_select));
    }
    // The button names what follows page 0: completion if this is the only page of the last
    // action, the next action's name if it is the only page of another action, else page 1's
    // description.
    if (1 == size) {
      if (indexAction + 1 == actionMap.size()) {
        mNextStep.setText(getString(R.string.complete_test));
      } else {
        mNextStep.setText(getString(R.string.next_step_txt)+nextActionName);
      }
    } else {
      mNextStep.setText(getString(R.string.next_step_txt) +currentAction.get(1).optionDesc);
    }
    // Disabled until a selection is made on this page.
    mNextStep.setEnabled(false);
    adapter.replaceAll(currentAction.get(0).optionList);

  }

  private void nextStep() {
    // Completion is decided by comparing the button's label with the complete string set by
    // updatePage or the branch below.
    if (mNextStep.getText().toString().equals(getString(R.string.complete_test))) {
      showPendingDialog();
      // The last page's selection is queued before the whole queue is submitted; submitObserver
      // handles the outcome.
      dealSubmitData();
      repository.submitScore( RunPlanManager.getInstance().getScoreList(),0);
    } else {
      // Three pages, for example: from page 0, page 0 is queued, page 1 is shown and the button
      // names page 2; from page 1, the button becomes complete or names the next action.
      if (indexPage + 1 < currentAction.size()) {
        hasNext = true;
        dealSubmitData();
        recyclerView.scrollToPosition(0);
        adapter.replaceAll(currentAction.get(indexPage+1).optionList);
        // Stays disabled until the checkbox listener sees a selection on the new page.
        mNextStep.setEnabled(false);
        if(currentAction.get(0).isMutiSelect== 0) {
          mName.setText(currentAction.get(indexPage+1).optionDesc);
        }else{
          mName.setText(currentAction.get(indexPage+1).optionDesc+getString(R.string.runplan_muti_select));
        }
        if (indexPage + 2 < currentAction.size()) {
          mNextStep.setText(getString(R.string.next_step_txt) + currentAction.get(indexPage+2).optionDesc);
        } else if (indexAction + 1 == actionMap.size()) {
          mNextStep.setText(getString(R.string.complete_test));
        } else {
          mNextStep.setText(getString(R.string.next_step_txt)+nextActionName);
        }
      }
      // Reached on the last page when the label is not complete: queues it, opens training for the
      // next action and finishes. The branch above needs indexPage + 1 < size, so at most one of
      // the two runs per click.
      if (indexPage + 1 == currentAction.size()) {    //重置页面,进入下一个页面
        dealSubmitData();
        indexPage = 0;
        TrainRouter.toStartTrainingActivity(this, indexAction+1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if(!isFinishing()){
          finish();
        }
      }
      indexPage++;
    }
  }

  @Override public void onBackPressed() {
    // super is not called, so back never closes the screen directly; it asks first.
    showChoseDialog();
  }

  private void showChoseDialog(){
      new CenterDialog(this, true).setTitle(SportUtils.toString(
              R.string.hint_title)).setMessage(SportUtils.toString(R.string.check_close_msg)).setLeftText
              (SportUtils.toString(R.string.close)).setRightText(SportUtils.toString(R.string.go_on_msg)).setOnButtonClickListener((centerDialog, index) -> {
                  // Button index 1 reopens the test start screen; any other index only returns
                  // true.
                  if(index == 1){
                    PreventInjuryTestActivity.launchActivity(this);
                  }
                return true;
              }).show();
  }

  /**
   * The unchecked cast to T, erased at runtime, lets a checked Throwable be thrown without
   * declaring it; the RuntimeException return type only lets callers write throw.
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
