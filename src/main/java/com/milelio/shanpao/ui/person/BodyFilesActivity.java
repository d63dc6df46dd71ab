/*
 * Shows six body measurements as a list and lets the user edit one of them through a two-wheel
 * picker. onCreate goes through the permission aspect, then builds the list and subscribes to the
 * repository's get and set observables, and onResume starts a fetch each time. A fetched or
 * freshly saved GetBodyFileResponse lands in mBodyFile, and refreshView rebuilds the rows from it.
 * An edit copies mBodyFile, changes one field, keeps the copy in mPendingBodyFile and sends all
 * six values. Only when the set succeeds is the copy merged back and reposted as a get result,
 * which redraws the list.
 */
package com.milelio.shanpao.ui.person;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.statistics.autopoint.PointConstant;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_MutiValue;
import com.milelio.shanpao.ui.common.ListItem;
import com.milelio.shanpao.ui.common.ListItemAdapter;
import com.milelio.shanpao.ui.person.model.PersonalCenterRepository;
import com.milelio.shanpao.ui.person.model.network.response.GetBodyFileResponse;
import com.milelio.shanpao.ui.person.model.network.response.SetBodyFileResponse;
import com.milelio.shanpao.ui.person.tools.FragmentMy2Utils;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BodyFilesActivity extends SPBaseActivity {

  /**
   * Describes the execution of onCreate; it is built once in the static block and used to make a
   * fresh join point on every onCreate call.
   */
  private static final JoinPoint.StaticPart onCreateStaticPart;

  private static final String tag = "BodyFilesActivityLog";

  ListItemAdapter mAdapter;
  ListView mListView;

  private PersonalCenterRepository repository;

  /**
   * Holds the values the list shows; onCreate sets it to an empty response so it is non-null
   * before the first fetch returns.
   */
  GetBodyFileResponse mBodyFile;
  /**
   * Holds the last edit sent to the server; it is merged into mBodyFile only when the set request
   * succeeds.
   */
  GetBodyFileResponse mPendingBodyFile;
  /**
   * Fetch results arrive here, and the set observer also posts into it so the list redraws after a
   * save.
   */
  NetworkLiveData<SPResponse<GetBodyFileResponse>> mObservableGetBodyFile;
  NetworkLiveData<SPResponse<SetBodyFileResponse>> mObservableSetBodyFile;

  // join point describing the execution of onCreate, handed to the permission aspect
  static {
    Factory factory = new Factory("BodyFilesActivity.java", BodyFilesActivity.class);
    onCreateStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.person.BodyFilesActivity",
            "android.os.Bundle", "savedInstanceState", "", "void"), 52);
  }

  public BodyFilesActivity () {
    // The repository is taken in the constructor so it is ready before onCreate binds its
    // observables.
    this.repository = SPRepository.get(PersonalCenterRepository.class);
  }

  /**
   * Holds the body of onCreate and is static so the closure can call it with the activity as an
   * argument. The super call must come first, the adapter must exist before refreshView, and
   * bindObserve runs last so observers only act on a list that is already built.
   */
  static final void onCreateAroundBody0(final BodyFilesActivity activity, Bundle saveInstanceState, JoinPoint point) {
    activity.callSuperOnCreate(saveInstanceState);

    activity.mListView = new ListView(activity);
    activity.setContentView(activity.mListView);

    activity.mAdapter = new ListItemAdapter();
    activity.mListView.setAdapter(activity.mAdapter);
    activity.mListView.setDividerHeight(0);
    activity.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.handleItemClick(position);
      }
    });

    // An empty response is drawn first, so mBodyFile is non-null when the rows are built and when
    // an edit reads it.
    activity.mBodyFile = new GetBodyFileResponse();
    activity.refreshView();


    activity.bindObserve();

  }

  /**
   * Runs the body of onCreate through the permission aspect.
   */
  @Override protected void onCreate(Bundle saveInstanceState) {
    try {
      // The join point records this activity as both this and target, plus the bundle, for the
      // aspect's advice.
      JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, saveInstanceState);
      PermissionAspect aspect = PermissionAspect.aspectOf();
      Object[] args = {this, saveInstanceState, point};
      // The closure carries the activity, bundle and join point, and onCreateAroundBody0 receives
      // them in that order when the closure runs.
      aspect.adviceOnActivityCreate(new BodyFilesActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      // Any throwable, checked or not, is rethrown unchanged.
      throw sneakyThrow(throwable);
    }
  }


  private void bindObserve() {
    mObservableGetBodyFile = repository.getPersonalCenterViewModel().getObservaableBodyFile();
    mObservableGetBodyFile.observe(this, new NetworkObserver<GetBodyFileResponse>() {
      @Override public void onSuccess(@NonNull GetBodyFileResponse getBodyFileResponse) {
        SLog.d(tag + " -- get GetBodyFileResponse suc ");
        // Replaces the shown values wholesale; after a successful save this is reached with
        // mBodyFile itself as the posted object.
        mBodyFile = getBodyFileResponse;
        refreshView();
      }

      @Override public void onNoData() {
        SLog.d(tag + " -- get GetBodyFileResponse no data ");
        ToastUtils.show(R.string.fragment_my2_get_bodyfile_failed);
      }

      @Override public void onEnd() {
        // Closes the progress dialog opened by getBodyFileData.
        closeProgressDialog();
      }
    });

    mObservableSetBodyFile = repository.getPersonalCenterViewModel().getObservaableSetBodyFile();
    mObservableSetBodyFile.observe(this, new NetworkObserver<SetBodyFileResponse>() {
      // Applies the sent values to mBodyFile and reposts it to the get observable as a success
      // result, so the get observer redraws the list without a second request.
      @Override public void onSuccess(@NonNull SetBodyFileResponse setBodyFileResponse) {
        // This is null only if no edit has been sent yet, and then mBodyFile is reposted
        // unchanged.
        if (mPendingBodyFile != null) {
          copySizes(mPendingBodyFile, mBodyFile);
        }
        SPResponse<GetBodyFileResponse> response = new SPResponse<GetBodyFileResponse>();
        response.data = mBodyFile;
        response.resultCode = NetworkResultCode.SUCCESS.code;
        // The value goes to the get observer above, whose onSuccess then calls refreshView.
        mObservableGetBodyFile.setValue(response);
      }

      @Override public void onNoData() {
        SLog.d(tag + " -- get GetBodyFileResponse no data ");
        ToastUtils.show(R.string.fragment_my2_set_bodyfile_failed);
      }

      @Override public void onEnd() {
        // Closes the progress dialog opened by modifyPersonalInfo.
        closeProgressDialog();
      }
    });


  }


  @Override protected void onResume() {
    super.onResume();
    // Fetches on every resume, so coming back to the screen reloads the values from the server.
    getBodyFileData();
  }

  public void getBodyFileData() {

    showProgressDialog(this, true);
    repository.getBodyFileInfos();

  }

  /**
   * 刷新视图
   */
  private void refreshView() {
    // The row text also serves as the key: handleItemClick, the range lookups and
    // modifyPersonalInfo compare it with these same strings, so a label must stay the same across
    // all of them.
    List<ListItem> items = new ArrayList<ListItem>();
    items.add(new ListItem(0, SportUtils.toString(R.string.fragment_my2_bust), getCmValues(mBodyFile.bust)));
    items.add(new ListItem(0, SportUtils.toString(R.string.fragment_my2_waist), getCmValues(mBodyFile.waist)));
    items.add(new ListItem(0, SportUtils.toString(R.string.fragment_my2_Hipline), getCmValues(mBodyFile.hip_line)));
    items.add(new ListItem(0, SportUtils.toString(R.string.fragment_my2_big_thigh), getCmValues(mBodyFile.big_thigh)));
    items.add(new ListItem(0, SportUtils.toString(R.string.fragment_my2_min_thigh), getCmValues(mBodyFile.min_thigh)));
    items.add(new ListItem(0, SportUtils.toString(R.string.fragment_my2_arm), getCmValues(mBodyFile.arm)));
    mAdapter.replaceAll(items);
  }

  /**
   * Returns null for null or empty input and otherwise appends cm, so "85.5" gives "85.5cm".
   */
  public String getCmValues(String value) {
    String strValue = null;
    if (!TextUtils.isEmpty(value)) {
      strValue = String.format("%scm", value);
    }
    return strValue;
  }

  /**
   * 点击列表进行修改
   *
   * @param position
   */
  final void handleItemClick(int position) {

    // The current value is read back from the row's display text, not from mBodyFile.
    ListItem listItem = mAdapter.getItem(position);

    double curValue = 0;
    // An empty row leaves curValue at 0, while text that does not parse after cm is stripped ends
    // the click with only a log line.
    try {
      if (!TextUtils.isEmpty(listItem.getRightText())) {
        String strValue = listItem.getRightText().replace("cm", "").trim();
        curValue = Double.parseDouble(strValue);
      }
    } catch (Exception e) {
      SLog.d(tag + "--" + e.getMessage());
      return;
    }

    int minValue = 0;
    int maxValue = 0;
    // A label that matches no measurement gives 0 for both bounds, and changeValue rejects that.
    minValue = getMinValueByContent(listItem.getText().toString());
    maxValue = getMaxValueByContent(listItem.getText().toString());
    changeValue(listItem.getText().toString(), minValue, maxValue, curValue);
  }

  /**
   * Lower bound in whole centimetres for the picker's left wheel, chosen by row label; it is 0
   * when no label matches.
   */
  private int getMinValueByContent(String content) {
    if (SportUtils.toString(R.string.fragment_my2_bust).equals(content)) {
      return 60;
    } else if (SportUtils.toString(R.string.fragment_my2_waist).equals(content)) {
      return 40;
    } else if (SportUtils.toString(R.string.fragment_my2_Hipline).equals(content)) {
      return 50;
    } else if (SportUtils.toString(R.string.fragment_my2_big_thigh).equals(content)) {
      return 20;
    } else if (SportUtils.toString(R.string.fragment_my2_min_thigh).equals(content)) {
      return 10;
    } else if (SportUtils.toString(R.string.fragment_my2_arm).equals(content)) {
      return 20;
    }
    return 0;
  }

  /**
   * Upper bound in whole centimetres, chosen by the same labels; it is 0 when no label matches.
   */
  private int getMaxValueByContent(String content) {
    if (SportUtils.toString(R.string.fragment_my2_bust).equals(content)) {
      return 150;
    } else if (SportUtils.toString(R.string.fragment_my2_waist).equals(content)) {
      return 150;
    } else if (SportUtils.toString(R.string.fragment_my2_Hipline).equals(content)) {
      return 180;
    } else if (SportUtils.toString(R.string.fragment_my2_big_thigh).equals(content)) {
      return 60;
    } else if (SportUtils.toString(R.string.fragment_my2_min_thigh).equals(content)) {
      return 50;
    } else if (SportUtils.toString(R.string.fragment_my2_arm).equals(content)) {
      return 70;
    }
    return 0;
  }

  /**
   * 获取cm值
   *
   * @param content
   * @param minvalue
   * @param maxValue
   * @param curValue
   */
  void changeValue(final String content, final int minvalue, final int maxValue, final double curValue) {

    // Equal or inverted bounds, including the 0 and 0 of an unknown label, open no picker.
    if (maxValue <= minvalue) {
      return;
    }
    List<String> listStart = new ArrayList<String>(maxValue - minvalue);

    // The left wheel lists whole centimetres with both ends included, so bust gives 60 to 150,
    // which is 91 entries.
    for (int i = minvalue; i <= maxValue; i++) {
      listStart.add(String.valueOf(i));
    }

    // The right wheel holds the tenths digit, 0 to 9.
    List<String> listEnd = new ArrayList<String>(10);
    for (int j = 0; j < 10; j++) {
      listEnd.add(String.valueOf(j));
    }

    final Item_MutiValue mutilValue = new Item_MutiValue(this);
    mutilValue.setMiddleWheelGone();
    // The left index is the whole part minus min, floored at 0: 85.5 on bust gives 85 - 60 = 25,
    // and an empty row (0) gives 0, so the wheel starts at the minimum.
    mutilValue.initLeftWheel(listStart, "", Math.max(0, (int) curValue - minvalue));
    // This is the whole part times ten, so the right index below is the tenths digit: 85.5 gives
    // 855 - 850 = 5.
    double dValue = (int) curValue * 10;
    mutilValue.initRightWheel(listEnd, "", (int) (curValue * 10 - dValue));
    mutilValue.setCallBack(new Item_Address.CallBack() {

      @Override
      public void sure() {
        // Rebuilds the value from the two wheels, so left "85" and right "5" give 85.5.
        double value = Integer.parseInt(mutilValue.getLeftValue()) + Integer.parseInt(mutilValue.getRightValue()) / 10.0;
        SLog.d(tag + "get value: " + value);
        // With the left wheel at its maximum, any non-zero tenth goes past the limit, for example
        // 150.3 for bust, and is refused with a toast that shows the maximum.
        if (value > maxValue) {
          String tipFormat = getResources().getString(R.string.fragment_my2_beyond_maxvalue);
          String timeTip = String.format(tipFormat, maxValue);
          ToastUtils.show(timeTip);
          return;
        }

        // An unchanged pick sends nothing, and the small tolerance absorbs floating error from the
        // tenths arithmetic.
        if (Math.abs(value - curValue) > 1.e-7) {
          modifyPersonalInfo(content, value);
        }
      }
    });
    mutilValue.show();
  }

  /**
   * 开始修改身体信息
   */
  private void modifyPersonalInfo(String content, double value) {
    // 修改身材信息
    if (mBodyFile == null) {
      ToastUtils.show(R.string.fragment_my2_no_invalid_data);
      return;
    }

    // The edit goes into a copy. mBodyFile takes it and the list redraws only after the set succeeds.
    GetBodyFileResponse edited = new GetBodyFileResponse();
    // All six fields are copied because the set call sends every measurement, not just the one
    // being edited.
    copySizes(mBodyFile, edited);
    if (SportUtils.toString(R.string.fragment_my2_bust).equals(content)) {
      // Each branch stores the value with one decimal and records a click event for that
      // measurement.
      edited.bust = FragmentMy2Utils.formatValuesWithPoint(value, 1);
      MiguMonitor.onEvent(PointConstant.CLICK_BUST_EVENT_ID);
    } else if (SportUtils.toString(R.string.fragment_my2_waist).equals(content)) {
      edited.waist = FragmentMy2Utils.formatValuesWithPoint(value, 1);
      MiguMonitor.onEvent(PointConstant.CLICK_WAIST_EVENT_ID);
    } else if (SportUtils.toString(R.string.fragment_my2_Hipline).equals(content)) {
      edited.hip_line = FragmentMy2Utils.formatValuesWithPoint(value, 1);
      MiguMonitor.onEvent(PointConstant.CLICK_HELHIP_EVENT_ID);
    } else if (SportUtils.toString(R.string.fragment_my2_big_thigh).equals(content)) {
      edited.big_thigh = FragmentMy2Utils.formatValuesWithPoint(value, 1);
      MiguMonitor.onEvent(PointConstant.CLICK_BIG_THIGH_EVENT_ID);
    } else if (SportUtils.toString(R.string.fragment_my2_min_thigh).equals(content)) {
      edited.min_thigh = FragmentMy2Utils.formatValuesWithPoint(value, 1);
      MiguMonitor.onEvent(PointConstant.CLICK_MIN_THIGH_EVENT_ID);
    } else if (SportUtils.toString(R.string.fragment_my2_arm).equals(content)) {
      edited.arm = FragmentMy2Utils.formatValuesWithPoint(value, 1);
      MiguMonitor.onEvent(PointConstant.CLICK_ARM_EVENT_ID);
    } else {
      // A label that matches no measurement stops here, before any dialog is shown or request is
      // sent.
      ToastUtils.show(R.string.fragment_my2_invalid_body_item);
      return;
    }

    showProgressDialog(this, true);
    // This is set just before sending so the set observer merges this edit on success; if the set
    // fails, mBodyFile and the list stay as they were.
    mPendingBodyFile = edited;
    repository.setBodyFilesInfos(edited.bust, edited.waist, edited.hip_line, edited.big_thigh, edited.min_thigh, edited.arm);
  }

  /**
   * Copies the six measurement strings by reference; it is used both to start an edit and to merge
   * one back.
   */
  private static void copySizes(GetBodyFileResponse from, GetBodyFileResponse to) {
    to.bust = from.bust;
    to.waist = from.waist;
    to.hip_line = from.hip_line;
    to.big_thigh = from.big_thigh;
    to.min_thigh = from.min_thigh;
    to.arm = from.arm;
  }

  @Override protected TitleParams getTitleParams() {
    // The title uses the default left action and a right action that does nothing.
    return new TitleParams(createDefaultLeftAction(), getResources().getString(R.string.fragment_my2_body_files), new BaseTitle.BaseAction() {
      @Override public void doAction(View v) {

      }
    });
  }

  // rethrows any throwable without wrapping it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked throwable leave a method that declares none; the
    // RuntimeException return type only lets callers write throw and is never reached.
    throw (T) thrown;
  }

  // lets the static onCreate body reach the superclass implementation
  private void callSuperOnCreate(Bundle saveInstanceState) {
    // super.onCreate cannot be called from the static body, so this instance method passes the
    // call on to it.
    super.onCreate(saveInstanceState);
  }

}
