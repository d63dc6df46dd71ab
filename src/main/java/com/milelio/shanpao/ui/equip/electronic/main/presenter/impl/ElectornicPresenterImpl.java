/*
 * Presenter that ties a Bluetooth body-composition scale to the electronic-scale screens and to
 * local and server record handling. A timer repeatedly starts SDK scans, filters found devices by
 * a model-tag string against the scale type, and either lists them or connects with a profile
 * built from UserInfo. The steady reading is cached in onReceivedData and converted only in
 * onPushDataToUser, which checks for missing body values before asking the view to confirm
 * posting. Server results arrive through failToLinkServer, which deletes or saves a local record;
 * while mHaveDbRecord is set, info requests are served from that record. It also computes body
 * scores for three runner types from BMI, fat and weight.
 */
package com.milelio.shanpao.ui.equip.electronic.main.presenter.impl;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.electronicrecord.ElectronicRecordModel;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.FloatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.db.business.DaoManager;
import com.milelio.shanpao.ui.equip.electronic.ElectronicDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicManager;
import com.milelio.shanpao.ui.equip.electronic.ElectronicRunDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicRunEveDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicTrainDataItem;
import com.milelio.shanpao.ui.equip.electronic.bean.response.EvaluationResponse;
import com.milelio.shanpao.ui.equip.electronic.bean.response.GetLastWeightRecordResponse;
import com.milelio.shanpao.ui.equip.electronic.main.model.ElectronicInfoModel;
import com.milelio.shanpao.ui.equip.electronic.main.model.impl.ElectronicInfoModelImpl;
import com.milelio.shanpao.ui.equip.electronic.main.presenter.ElectronicPresenter;
import com.milelio.shanpao.ui.equip.electronic.main.view.ElectronicMainViewController;
import com.milelio.shanpao.ui.equip.utils.EquipUtils;
import com.torvavio.ble.QNApiManager;
import com.torvavio.ble.QNBleApi;
import com.torvavio.ble.QNBleCallback;
import com.torvavio.ble.QNBleDevice;
import com.torvavio.ble.QNBleScanCallback;
import com.torvavio.ble.QNData;
import com.torvavio.ble.QNResultCallback;
import com.torvavio.ble.QNUser;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the screen presenter interface and the SDK connection callback, so connectDevice is
 * given this object and its onConnected, onReceivedData and onDisconnected receive the device
 * events.
 */
public class ElectornicPresenterImpl implements ElectronicPresenter, QNBleCallback {

    /**
     * Runner-type codes that select a scoring formula in calculateBodyScore; mRunnerType starts at
     * the common type.
     */
    public static final int SPORT_RUNNER_COMMON = 1;
    public static final int SPORT_RUNNER_PERFECT = 2;
    public static final int SPORT_RUNNER_RUNNING = 3;

    private QNBleApi mElectronicBleApi;
    private ElectronicMainViewController mViewController;
    private Context mContext;
    private ElectronicInfoModel mElectronicInfoModel;
    private ElectronicDataItem mElectronicDataItem;
    /**
     * Latest steady reading, kept from onReceivedData until onPushDataToUser consumes it and
     * resets it to null. Being static, it is shared by every instance of this presenter.
     */
    private static QNData mData;


    /**
     * Last scan mode passed to startScanTimer, kept so onDisconnected can restart scanning in the
     * same mode.
     */
    private boolean mIsSearching = false;
    private boolean mIsOnlySearching = false;
    /**
     * Non-null only while the repeating scan loop is active; onDisconnected tests it to decide
     * whether to rescan.
     */
    private Timer mScantimer = null;
    private int mRunnerType;
    private String mMacAddress = "";
    /**
     * Weighing time as whole seconds since the epoch, stored as a string.
     */
    private String mWeighTime="";

    private boolean mHaveTest;
    private boolean mHaveDbRecord;
    /**
     * Selects the device filter in onScan: 1 and 2 filter in opposite ways, and any other value
     * lets the first suitable device decide the type.
     */
    private int mElectronicType;

    /**
     * Replaced wholesale by the getTrainData, getRunData and getRunEveData callbacks and only
     * stored here.
     */
    private ArrayList<ElectronicTrainDataItem> mTrainList = new ArrayList<>();
    private ArrayList<ElectronicRunDataItem> mRunList = new ArrayList<>();
    private ArrayList<ElectronicRunEveDataItem> mRunEveList = new ArrayList<>();

    public ElectornicPresenterImpl(Context context, boolean isTested, boolean isHaveDbRecord, int electronicType, ElectronicMainViewController viewController) {
        mContext = context;
        mViewController = viewController;
        mElectronicType = electronicType;
        mHaveTest = isTested;
        mHaveDbRecord = isHaveDbRecord;
        mRunnerType = SPORT_RUNNER_COMMON;
        mElectronicInfoModel = new ElectronicInfoModelImpl(context, this, mElectronicType, isHaveDbRecord);
        // The SDK is initialised through the application instance before the API object for this
        // context is fetched.
        initQNApiManager(ShanPaoApplication.getInstance());
        mElectronicBleApi = QNApiManager.getApi(mContext);
    }

    /**
     * Static so it can run without a presenter; the completion code passed to onCompete is
     * ignored.
     */
    public static void initQNApiManager(@NonNull Application application) {
        QNApiManager.getApi(application).initSDK(new QNResultCallback() {
            @Override
            public void onCompete(int i) {
            }
        });
    }


    /**
     * The stored birthday must be a numeric millisecond string, or Long.parseLong throws; an empty
     * value becomes 0, the epoch. The date is formatted by SportUtils and parsed back as
     * yyyy-MM-dd, and if parsing fails the birthday stays null and is passed on unchanged.
     */
    private QNUser buildUserData() {
        String birthdayMillis = UserInfo.get().getBirthday();
        if (TextUtils.isEmpty(birthdayMillis)) {
            birthdayMillis = "0";
        }
        String birthday = SportUtils.getFormatDate(Long.parseLong(birthdayMillis));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date conversionDate = null;
        try {
            conversionDate = format.parse(birthday);
        } catch (ParseException e) {

        }
        String user_id = String.valueOf(UserInfo.get().getUser_id());
        // Height is truncated, not rounded: 175.8 becomes 175.
        int height = (int) UserInfo.get().getHeight();
        // Sex code 2 maps to 0 and every other code, including unset values, maps to 1.
        int sex = UserInfo.get().getSex() == 2 ? 0 : 1;
        QNUser user = new QNUser(user_id, height, sex, conversionDate);
        return user;
    }

    /**
     * Sends the profile fields to connectDevice one by one and names this object as the connection
     * callback.
     */
    protected void doConnect(QNBleDevice bleDevice) {
        QNUser user = buildUserData();
        mElectronicBleApi.connectDevice(bleDevice, user.getId(), user.getHeight(), user.getGender(), user.getBirthday(), this);

    }

    @Override
    public void startScanTimer(final boolean isSearching, final boolean isOnlySearching) {
        mIsSearching = isSearching;
        mIsOnlySearching = isOnlySearching;
        if (mScantimer != null) return;
        mScantimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Holds the same lock as destroy, so a tick never starts a scan after the API has
                // been released; it just returns.
                synchronized (ElectornicPresenterImpl.this) {
                    if (mElectronicBleApi == null) return;
                    doStartScan(isSearching, isOnlySearching);
                }
            }
        };
        // The first tick runs at once, then one every 2000 ms, and each tick starts a fresh scan.
        mScantimer.schedule(timerTask, 0, 2000);
    }

    protected void doDisconnect() {
        mElectronicBleApi.disconnectAll();
    }

    /**
     * Cancels only the repeating timer; a scan already in progress keeps running until doStopScan
     * is called.
     */
    @Override
    public void stopTimer() {
        if (mScantimer != null) {
            mScantimer.cancel();
            mScantimer = null;
        }
    }

    protected void doStopScan() {
        // Returns early when the SDK reports no scan in progress, so stopScan is only called on an
        // active scan.
        if (!mElectronicBleApi.isScanning()) {
            return;
        }
        mElectronicBleApi.stopScan();
    }

    /**
     * A false isSearching turns the call into a stop request. Otherwise a scan starts with null
     * filter arguments, and every device found goes through onScan.
     */
    public void doStartScan(final boolean isSearching, final boolean isOnlySearching) {

        if (!isSearching) {
            doStopScan();
            return;
        }

        mElectronicBleApi.startLeScan(null, null, new QNBleScanCallback() {

            @Override
            public void onCompete(int i) {

            }

            @Override
            public void onScan(QNBleDevice qnBleDevice) {
                // Devices that report no model name are ignored before any type check.
                if (qnBleDevice.getModel() == null || "".equals(qnBleDevice.getModel()))
                    return;
                // Type 2 keeps only models containing the tag string and type 1 drops them. Any
                // other type classifies this first device, then sends the result to the view and
                // the model, so later scans filter by it.
                if(mElectronicType==2) {
                    if (!qnBleDevice.getModel().contains(mContext.getString(R.string.sport_equip_migu_electronic_model_tag))) {
                        return;
                    }
                }else if(mElectronicType==1){
                    if (qnBleDevice.getModel().contains(mContext.getString(R.string.sport_equip_migu_electronic_model_tag))) {
                        return;
                    }
                }else{
                    if (qnBleDevice.getModel().contains(mContext.getString(R.string.sport_equip_migu_electronic_model_tag))) {
                            mElectronicType=2;
                    }else {
                            mElectronicType=1;
                    }
                    mViewController.setElectronicType(mElectronicType);
                    mElectronicInfoModel.setElectronicType(mElectronicType);
                }

                // A device with an empty MAC is skipped and scanning restarts in search-only mode.
                if (qnBleDevice == null || "".equals(qnBleDevice.getMac())) {
                    doStartScan(true, true);
                    return;
                }
                // In connect mode scanning stops before connecting, so the first matching device
                // wins. In search-only mode the device is added to the search page and scanning
                // continues.
                if (!isOnlySearching) {
                    doStopScan();
                    doConnect(qnBleDevice);
                } else {
                    mViewController.refreshSearchingPage(qnBleDevice);
                    doStartScan(true, true);
                }

            }

        });
    }

    /**
     * The timer is cancelled before taking the lock so no new tick can queue a scan. After this
     * call the API and the model are null, so any later method that uses them fails.
     */
    @Override
    public void destroy() {
        if (mScantimer != null) {
            mScantimer.cancel();
            mScantimer = null;
        }
        synchronized (this) {
            doStopScan();
            doDisconnect();
            mElectronicBleApi = null;
            mElectronicInfoModel = null;
        }
    }

    @Override
    public void setRunnerType(int type) {
        mRunnerType = type;
    }

    @Override
    public int getRunnerType() {
        return mRunnerType;
    }


    @Override
    public void exitElectroincPage() {
        mViewController.exitElectroincPage();
    }

    @Override
    public void goMainPage(View removeview, int height) {
        mViewController.goMainPage(removeview, height);
    }

    @Override
    public void finishCurrentPage() {
        mViewController.finishCurrentPage();
    }

    @Override
    public void goBeforeSearchingPage(View removeview, int height) {
        mViewController.goBeforeSearchingPage(removeview, height);
    }

    @Override
    public void goSearchingPage(View removeview, int height) {
        mViewController.goSearchingPage(removeview, height);
    }

    @Override
    public void goWeighingPage(View removeview, int height) {
        mViewController.goWeighingPage(removeview, height);
    }

    @Override
    public void goInfoPage(View removeview, int height) {
        mViewController.goInfoPage(removeview, height);
    }

    @Override
    public void refreshTopInfoPage(GetLastWeightRecordResponse response) {
        mViewController.refreshTopInfoPage(response);
    }

    @Override
    public void refreshMiddleInfoPage(EvaluationResponse response, boolean isOnlySwitchRunnType) {
        mViewController.refreshMiddleInfoPage(response, isOnlySwitchRunnType);
    }

    /**
     * With a local record the score is recomputed and saved locally for the new runner type;
     * otherwise the model requests a server evaluation.
     */
    @Override
    public void changeRunTypeScore(int runnertype) {
        if (mHaveDbRecord)
            getRecordFromDb(false, runnertype);
        else
            mElectronicInfoModel.getEvaluationInfo(runnertype, true);
    }

    /**
     * A weight id of -1 means none is known yet, so the full last-record request with UI updates
     * is made. Otherwise a request without UI is made, and with a local record the first stored
     * record is shown.
     */
    @Override
    public void needRefreshInfoPage() {
        if (!mHaveDbRecord) {
            if (getWeightId() == -1) {
                mElectronicInfoModel.getLastDataInfo();
            } else {
                mElectronicInfoModel.getLastDataInfoWithoutUI();
            }
        } else {
            getRecordFromDb(true, SPORT_RUNNER_COMMON);
        }

    }

    @Override
    public void showPopupMenu(View v) {
        mViewController.showPopupMenu(v);
    }


    /**
     * Needs mElectronicDataItem, which is only set in onPushDataToUser, so it must not run before
     * a reading has been converted.
     */
    @Override
    public void checkWeight() {
        mViewController.checkPostData(mElectronicDataItem.weight);
    }

    @Override
    public void postDataToServer() {
        // The page is marked as tested before the data is posted, whatever the outcome of the
        // post.
        setIsTest(true);
        mElectronicInfoModel.postElectronicDatas(mElectronicDataItem);
    }

    @Override
    public void displayPendingDialog() {
        mViewController.displayPendingDialog();
    }

    @Override
    public void dismissPendingDialog() {
        mViewController.removePendingDialog();
    }

    @Override
    public void goPersonPage() {
        mViewController.goPersonPage();
    }

    /**
     * Only records the server weight id, and only when none is known yet; the evaluation response
     * is not read here.
     */
    @Override
    public void setData(GetLastWeightRecordResponse weightResponse, EvaluationResponse evaluationResponse) {
        if (weightResponse != null && getWeightId() == -1) {
            setWeightId(weightResponse.weight_id);
        }
    }

    @Override
    public void onConnectStart(QNBleDevice qnBleDevice) {

    }

    @Override
    public void onConnected(QNBleDevice qnBleDevice) {
        mViewController.refeshConnectedView();
    }

    @Override
    public void onDisconnected(QNBleDevice qnBleDevice) {
        mViewController.refeshDisConnectedView();
        // Scanning resumes after a disconnect only while the scan loop is active, using the mode
        // flags from the last startScanTimer call.
        if (mScantimer == null)
                return;
        doStartScan(mIsSearching, mIsOnlySearching);
    }

    @Override
    public void onDeviceModelUpdate(QNBleDevice qnBleDevice) {

    }

    @Override
    public void onUnsteadyWeight(QNBleDevice qnBleDevice, float v) {
        mViewController.refreshUnSteadyWeight(v);
    }

    /**
     * Only caches the reading, MAC and time; conversion waits for onPushDataToUser. The time is
     * integer-divided, so 5999 ms becomes "5".
     */
    @Override
    public void onReceivedData(QNBleDevice qnBleDevice, final QNData qnData) {
        mViewController.refreshSteadyWeight();
        mMacAddress = qnBleDevice.getMac();
        mWeighTime=String.valueOf(System.currentTimeMillis()/1000);
        mData = qnData;
    }

    @Override
    public void onGetBattery(QNBleDevice qnBleDevice, int i) {

    }

    @Override
    public void onGetDeviceVersion(int i, int i1) {

    }

    @Override
    public void onReceivedStoreData(QNBleDevice qnBleDevice, List<QNData> list) {

    }

    @Override
    public void onCompete(int i) {

    }

    /**
     * The timer is stopped first so no tick restarts a scan, then the scan is stopped and every
     * device disconnected.
     */
    private void onDisConnect() {
        stopTimer();
        doStopScan();
        mElectronicBleApi.disconnectAll();
    }

    @Override
    public void onPushDataToUser(int runningType) {
        // The scale is disconnected even when no reading is cached.
        onDisConnect();
        if (mData == null)
            return;
        mElectronicDataItem = mElectronicInfoModel.getElectronicBasicData(mData, runningType, mMacAddress, mWeighTime);
        // Clearing the cache means a second push without a new reading returns early.
        mData = null;
        // A reading with zero body fat or bone, or for type 2 also zero heart index, is treated as
        // having no body detail. It shows the no-detail view and never reaches the
        // post-confirmation check.
        if (mElectronicType == 2) {
            if (FloatUtils.isEquals(mElectronicDataItem.bodyfat, 0.0) || FloatUtils.isEquals(mElectronicDataItem.bone, 0.0) || FloatUtils.isEquals(mElectronicDataItem.heart_index, 0.0)) {
                mViewController.showNoDetail();
                return;
            }
        } else {
            if (FloatUtils.isEquals(mElectronicDataItem.bodyfat, 0.0) || FloatUtils.isEquals(mElectronicDataItem.bone, 0.0)) {
                mViewController.showNoDetail();
                return;
            }
        }
        checkWeight();
    }

    /**
     * Only disconnects devices and needs the API still present, so it must run before destroy.
     */
    protected void onDestroy() {
        mElectronicBleApi.disconnectAll();
    }

    @Override
    public void onShowToast(String errorMsg) {
        mViewController.onShowToast(errorMsg);
    }

    @Override
    public void getTrainData(ArrayList<ElectronicTrainDataItem> trainDataItems) {
        mTrainList = trainDataItems;
        mViewController.showTrainList(trainDataItems);

    }

    @Override
    public void getRunData(ArrayList<ElectronicRunDataItem> runDataItems) {
        mRunList = runDataItems;
        mViewController.showRunList(runDataItems);
    }

    @Override
    public void getRunEveData(ArrayList<ElectronicRunEveDataItem> runEveDataItems) {
        mRunEveList = runEveDataItems;
        mViewController.showRunEveList(runEveDataItems);

    }

    @Override
    public void setIsTest(boolean isTest) {
        mHaveTest = isTest;
        mViewController.setIsTest(isTest);
    }

    @Override
    public void setIsHaveDbRecord(boolean isHaveDbRecord) {
        mHaveDbRecord = isHaveDbRecord;
        mViewController.setIsHaveDbRecord(isHaveDbRecord);
    }

    @Override
    public void showElectronicPushTitle(boolean isShow) {
        mViewController.showElectronicPushTitle(isShow);
    }

    /**
     * A successful post removes the user's local record and a failed one saves the item locally.
     * The view shows the item either way, and ElectronicManager's wrapper is then fetched.
     */
    @Override
    public void failToLinkServer(int runner_type, boolean isSucess, ElectronicDataItem item) {
        if (isSucess) {
            delRecordFromDb(UserInfo.get().getUser_id());
        } else {
            saveRecordToDb(item);
        }
        pushElectronicRecordToUi(runner_type, item);
        ElectronicManager.getInstance().getElectronicWrapper();
    }

    /**
     * The weight id is held by the model, not here; -1 means no id is known.
     */
    @Override
    public void setWeightId(long recordId) {
        mElectronicInfoModel.setRecordId(recordId);
    }

    @Override
    public long getWeightId() {
        return mElectronicInfoModel.getWeightId();
    }


    public void pushElectronicRecordToUi(int runner_type, ElectronicDataItem electronicDataItem) {
        mViewController.showRecordWhenReqFail(runner_type, electronicDataItem);
    }

    /**
     * Shows the 5, 10, 30 and 60 averages and adopts the server's score type as the current runner
     * type, keeping the first weight id it sees.
     */
    @Override
    public void setData(GetLastWeightRecordResponse response) {
        if (response != null) {
            mViewController.setWeighingPageData(response.five_average, response.ten_average, response.thirty_average, response.sixty_average, response.score_type);
            mRunnerType = response.score_type;
            if (getWeightId() == -1)
                setWeightId(response.weight_id);
        }
    }

    @Override
    public void refreshTopInfoPageOnlyType(int score_type) {
        mViewController.setTopInfoPageRunnerType(score_type);
    }

    @Override
    public void getLastDataInfoWithOutEvaluationInfo() {
        if (!mHaveDbRecord) {
            mElectronicInfoModel.getLastDataInfoWithOutEvaluationInfo();
        } else {
            getRecordFromDb(true, SPORT_RUNNER_COMMON);
        }
    }

    @Override
    public void clearPushData() {
        mViewController.clearPushData();
    }

    /**
     * Only the first record is shown, and an empty list throws; callers here pass lists already
     * checked as non-empty.
     */
    @Override
    public void pushElectronicRecordToUi(List<ElectronicRecordModel> electronicRecordList) {
        ElectronicRecordModel electronicModel = electronicRecordList.get(0);
        ElectronicDataItem electronicDataItem = new ElectronicDataItem(electronicModel.weight, electronicModel.bmi, electronicModel.bodyfat,
                electronicModel.subfat, electronicModel.visfat, electronicModel.water, electronicModel.muscle, electronicModel.bone,
                electronicModel.protein, electronicModel.bodyage, electronicModel.sinew, electronicModel.fat_free_weight, electronicModel.body_shape,
                electronicModel.bmr, electronicModel.bmiTmp, electronicModel.bodyfatTmp, electronicModel.heart_rate, electronicModel.heart_index,
                electronicModel.body_score, electronicModel.weigh_time, electronicModel.mac_address);
        mViewController.showRecordWhenReqFail(electronicModel.runner_type, electronicDataItem);
    }

    /**
     * Loads the current user's records and does nothing when there are none. At init it shows the
     * first record if any entry belongs to the user. Otherwise it rescores the first matching
     * entry for runner_type, saves the list, shows it and refreshes the wrapper, stopping after
     * one match.
     */
    public void getRecordFromDb(boolean isInit, int runner_type) {


        List<ElectronicRecordModel> electronicModelList = DaoManager.getInstance().getElectronicRecordDao().getElectronicList(UserInfo.get().getUser_id());
        if (electronicModelList == null || electronicModelList.size() <= 0) return;
        if (isInit) {
            for (int i = 0; i < electronicModelList.size(); i++)
                if (electronicModelList.get(i).user_id == UserInfo.get().getUser_id()) {
                    pushElectronicRecordToUi(electronicModelList);
                    break;
                }
        } else
            for (int i = 0; i < electronicModelList.size(); i++)
                if (electronicModelList.get(i).user_id == UserInfo.get().getUser_id()) {
                    // Height and weight come from the user profile, BMI and body fat from the
                    // first record, all truncated to int; the score is passed to
                    // EquipUtils.formatData with 2.
                    double score_last = EquipUtils.formatData(calculateBodyScore(runner_type, (int) UserInfo.get().getHeight(), (int) UserInfo.get().getWeight(), (int) electronicModelList.get(0).bmi, (int) electronicModelList.get(0).bodyfat, UserInfo.get().getSex()), 2);
                    electronicModelList.get(i).body_score = score_last;
                    electronicModelList.get(i).runner_type = runner_type;
                    saveRecordToDb(electronicModelList, UserInfo.get().getUser_id());
                    pushElectronicRecordToUi(electronicModelList);
                    ElectronicManager.getInstance().getElectronicWrapper();
                    break;
                }
    }

    public void delRecordFromDb(int user_Id) {
        DaoManager.getInstance().getElectronicRecordDao().deleteRecord(user_Id);
    }

    /**
     * Removes the current UserInfo user's records and then inserts the list asynchronously; the
     * success and error callbacks do nothing.
     */
    public void saveRecordToDb(List<ElectronicRecordModel> electronicModelList, int user_Id) {
        delRecordFromDb(UserInfo.get().getUser_id());
        DaoManager.getInstance().getElectronicRecordDao().insertElectronicRecordsToDatabase(electronicModelList, new Transaction.Success() {
                    @Override
                    public void onSuccess(Transaction transaction) {

                    }
                }, new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {

                    }
                }
        );
    }

    /**
     * Replaces the user's local record with one record built from the item. That record also
     * stores the current runner type and scale type, with the boolean flag set to false.
     */
    public void saveRecordToDb(ElectronicDataItem dataItem) {
        delRecordFromDb(UserInfo.get().getUser_id());
        final List<ElectronicRecordModel> electronicModelList = new ArrayList<>();
        final ElectronicRecordModel electronicRecordModel = new ElectronicRecordModel();
        electronicRecordModel.bmi = dataItem.bmi;
        electronicRecordModel.bmiTmp = dataItem.bmiTmp;
        electronicRecordModel.bmr = dataItem.bmr;
        electronicRecordModel.body_score = dataItem.body_score;
        electronicRecordModel.body_shape = dataItem.body_shape;
        electronicRecordModel.bodyage = dataItem.bodyage;
        electronicRecordModel.bodyfat = dataItem.bodyfat;
        electronicRecordModel.bodyfatTmp = dataItem.bodyfatTmp;
        electronicRecordModel.bone = dataItem.bone;
        electronicRecordModel.fat_free_weight = dataItem.fat_free_weight;
        electronicRecordModel.heart_index = dataItem.heart_index;
        electronicRecordModel.heart_rate = dataItem.heart_rate;
        electronicRecordModel.mac_address = dataItem.mac_address;
        electronicRecordModel.muscle = dataItem.muscle;
        electronicRecordModel.protein = dataItem.protein;
        electronicRecordModel.sinew = dataItem.sinew;
        electronicRecordModel.subfat = dataItem.subfat;
        electronicRecordModel.visfat = dataItem.visfat;
        electronicRecordModel.water = dataItem.water;
        electronicRecordModel.weigh_time = dataItem.weigh_time;
        electronicRecordModel.weight = dataItem.weight;
        electronicRecordModel.runner_type = mRunnerType;
        electronicRecordModel.migu_electronic = false;
        electronicRecordModel.electronic_type = mElectronicType;
        electronicRecordModel.user_id = UserInfo.get().getUser_id();
        electronicModelList.add(electronicRecordModel);
        // Only after a successful insert is mHaveDbRecord set and shown in the view. The
        // record-type preference is stored as 0 for type 2 and 1 otherwise, and the record
        // preference as 0; insert errors are ignored.
        DaoManager.getInstance().getElectronicRecordDao().insertElectronicRecordsToDatabase(electronicModelList, (Transaction transaction) -> {
            setIsHaveDbRecord(true);
            if (electronicRecordModel.electronic_type == 2) {
                SharedPreferencesUtils.saveSharedPreferences(mContext, "electronic_local_record_type", 0);
            } else {
                SharedPreferencesUtils.saveSharedPreferences(mContext, "electronic_local_record_type", 1);
            }
            SharedPreferencesUtils.saveSharedPreferences(mContext, "electronic_local_record", 0);
        }, (Transaction transaction, Throwable error) -> {

        });
    }

    /**
     * @param run_type 跑姿偏好，默认是普通大众跑姿
     * @param height   身高
     * @param weight   体重
     * @param bmi      bmi
     * @param fat      脂肪率
     * @param sex      男女
     * @return 返回评测分数
     */

    @Override
    public double calculateBodyScore(int run_type, int height, int weight, int bmi, int fat, int sex) {
        // Any unknown run type falls back to the common formula.
        double score = 0.0;
        switch (run_type) {
            case SPORT_RUNNER_COMMON:
                score = calculateBodyScore_common(height, weight, bmi, fat, sex);
                break;
            case SPORT_RUNNER_PERFECT:
                score = calculateBodyScore_bodybuilding(height, weight, bmi, fat, sex);
                break;
            case SPORT_RUNNER_RUNNING:
                score = calculateBodyScore_marathon(height, weight, bmi, fat, sex);
                break;
            default:
                score = calculateBodyScore_common(height, weight, bmi, fat, sex);
                break;
        }
        return score;
    }

    public double calculateBodyScore_marathon(int height, int weight, int bmi, int fat, int sex) {
        double score = 0.0;
        double bmi_score = 0.0, weight_score = 0.0, fat_score = 0.0;
        boolean isman = false;
        if (sex == 1) {
            isman = true;
        }
        bmi_score = calculateBmiScore_marathon(bmi);
        fat_score = calculateFatScore_marathon(fat, isman);
        weight_score = calculateWeightScore_marathon(height, weight, isman);

        // Weighted average whose weights sum to 3, so the result stays within 0 to 100. Example: a
        // 175 cm man, 60 kg, BMI 21, fat 16 gives BMI 93.75, fat 100, weight 91.23, so (187.5 + 50
        // + 45.61) / 3 = 94.37.
        score = (bmi_score * 2 + fat_score * 0.5 + weight_score * 0.5) / 3;
        return score;
    }

    /**
     * Peaks at 100 for BMI 19 and falls 12.5 a point below it down to 15, so 17 gives 75. Above 19
     * it falls 3.125 a point until 35, from where a flat 50 applies. Zero or negative BMI scores
     * 0.
     */
    public double calculateBmiScore_marathon(int bmi) {
        double bmi_score = 0.0;
        if (bmi > 0 && bmi < 15) {
            bmi_score = 50;
        } else if (bmi >= 15 && bmi < 19) {
            bmi_score = 100 - (19 - bmi) * 12.5;
        } else if (bmi >= 19 && bmi < 35) {
            bmi_score = 100 - (bmi - 19) * 3.125;
        } else if (bmi >= 35) {
            bmi_score = 50;
        }
        return bmi_score;
    }

    /**
     * Peaks at the standard fat of 16 for men and 26 for women and falls linearly to 50 at 5 and
     * at 45. Example: a woman with 30 gets 100 - 50/19 * 4 = 89.47; 1 to 5 gives 10 and zero or
     * less gives 0.
     */
    public double calculateFatScore_marathon(int fat, boolean isman) {
        double fatscore = 0.0;
        int stand_fat = 0;
        if (isman) {
            stand_fat = 16;
        } else {
            stand_fat = 26;
        }
        if (fat > 0 && fat <= 5) {
            fatscore = 10;
        } else if (fat > 5 && fat < stand_fat) {
            fatscore = 100 - 50.0 / (stand_fat - 5) * (stand_fat - fat);
        } else if (fat >= stand_fat && fat < 45) {
            fatscore = 100 - 50.0 / (45 - stand_fat) * (fat - stand_fat);
        } else if (fat >= 45) {
            fatscore = 50;
        }
        return fatscore;
    }

    /**
     * The ideal weight is truncated from the height formula: a 175 cm man gets (int) 57.75 = 57.
     * Weights within 30 percent of it score linearly from 50 up to 100 at the ideal, zero scores
     * 0, and every other weight scores 50.
     */
    public double calculateWeightScore_marathon(int height, int weight, boolean isman) {
        int tempWeight = 0;
        double weightscore = 0.0;
        if (isman) {
            tempWeight = (int) ((height - 100) * 0.77);
        } else {
            tempWeight = (int) ((height - 100) * 0.8);
        }
        if (weight == 0) {
            weightscore = 0;
        } else if (weight > 0 && weight < 0.7 * tempWeight) {
            weightscore = 50;
        } else if (weight >= 0.7 * tempWeight && weight < tempWeight) {
            weightscore = 100 - 50 / (0.3 * tempWeight) * (tempWeight - weight);
        } else if (weight >= tempWeight && weight <= 1.3 * tempWeight) {
            weightscore = 100 - 50 / (0.3 * tempWeight) * (weight - tempWeight);
        } else {
            weightscore = 50;
        }
        return weightscore;
    }

    /**
     * Only BMI, counted twice, and fat enter this score, so height and weight do not change the
     * result.
     */
    public double calculateBodyScore_bodybuilding(int height, int weight, int bmi, int fat, int sex) {
        double score = 0.0;
        double bmi_score = 0.0, fat_score = 0.0;
        boolean isman = false;
        if (sex == 1) {
            isman = true;
        }
        bmi_score = calculateBmiScore_bodybuilding(bmi, isman);
        fat_score = calculateFatScore_bodybuilding(fat, isman);
        score = (bmi_score * 2 + fat_score) / 3;
        return score;
    }

    /**
     * The bands are 18, 23 and 28 for men and 15, 20 and 25 for women, with 100 at the middle
     * value and 50 at the outer edges. Example: a man with 25 gets 100 - 50/5 * 2 = 80. Zero
     * scores 0 and anything outside the bands, negatives included, scores 50.
     */
    public double calculateBmiScore_bodybuilding(int bmi, boolean isman) {
        double bmi_score = 0.0;
        int stand_bmi1 = 0, stand_bmi2 = 0, stand_bmi3 = 0;
        if (isman) {
            stand_bmi1 = 18;
        } else {
            stand_bmi1 = 15;
        }
        if (isman) {
            stand_bmi2 = 23;
        } else {
            stand_bmi2 = 20;
        }
        if (isman) {
            stand_bmi3 = 28;
        } else {
            stand_bmi3 = 25;
        }
        if (bmi == 0) {
            bmi_score = 0;
        } else if (bmi > 0 && bmi < stand_bmi1) {
            bmi_score = 50;
        } else if (bmi >= stand_bmi1 && bmi < stand_bmi2) {
            bmi_score = 100 - 50.0 / (stand_bmi2 - stand_bmi1) * (stand_bmi2 - bmi);
        } else if (bmi >= stand_bmi2 && bmi < stand_bmi3) {
            bmi_score = 100 - 50.0 / (stand_bmi3 - stand_bmi2) * (bmi - stand_bmi2);
        } else {
            bmi_score = 50;
        }
        return bmi_score;
    }

    /**
     * Fat at or below 13 for men or 16 for women scores 100, then falls linearly to 0 at 40 or 45.
     * Example: a man with 20 gets 100 - 100/27 * 7 = 74.07.
     */
    public double calculateFatScore_bodybuilding(int fat, boolean isman) {
        double fatscore = 0.0;
        int stand_fat1 = 0, stand_fat2 = 0;
        if (isman) {
            stand_fat1 = 13;
        } else {
            stand_fat1 = 16;
        }
        if (isman) {
            stand_fat2 = 40;
        } else {
            stand_fat2 = 45;
        }

        if (fat == 0) {
            fatscore = 0;
        } else if (fat > 0 && fat <= stand_fat1) {
            fatscore = 100;
        } else if (fat > stand_fat1 && fat < stand_fat2) {
            fatscore = 100 - 100.0 / (stand_fat2 - stand_fat1) * (fat - stand_fat1);
        } else {
            fatscore = 0;
        }
        return fatscore;
    }

    public double calculateBodyScore_common(int height, int weight, int bmi, int fat, int sex) {
        double score = 0.0;
        double bmi_score = 0.0, weight_score = 0.0, fat_score = 0.0;
        boolean isman = false;
        if (sex == 1) {
            isman = true;
        }
        bmi_score = calculateBmiScore_common(bmi);
        fat_score = calculateFatScore_common(fat, isman);
        weight_score = calculateWeightScore_common(height, weight, isman);
        // Plain average of the three sub-scores, each 0 to 100.
        score = (bmi_score + fat_score + weight_score) / 3;
        return score;
    }

    /**
     * The ideal is (height - 80) * 0.7 for men and (height * 1.37 - 110) * 0.45 for women,
     * truncated. A 160 cm woman gets 49, so 55 kg scores 100 - 50/14.7 * 6 = 79.59. Below 70
     * percent of the ideal the score drops in steps of 10.
     */
    public double calculateWeightScore_common(int height, int weight, boolean isman) {
        double weightscore = 0.0;
        int tempWeight = 0;
        if (isman) {
            tempWeight = (int) ((height - 80) * 0.7);
        } else {
            tempWeight = (int) ((height * 1.37 - 110) * 0.45);
        }

        if (weight == 0) {
            weightscore = 0;
        } else if (weight > 0 && weight < 0.3 * tempWeight) {
            weightscore = 10;
        } else if (weight >= 0.3 * tempWeight && weight < 0.4 * tempWeight) {
            weightscore = 20;
        } else if (weight >= 0.4 * tempWeight && weight < 0.5 * tempWeight) {
            weightscore = 30;
        } else if (weight >= 0.5 * tempWeight && weight < 0.6 * tempWeight) {
            weightscore = 40;
        } else if (weight >= 0.6 * tempWeight && weight < 0.7 * tempWeight) {
            weightscore = 50;
        } else if (weight >= 0.7 * tempWeight && weight < tempWeight) {
            weightscore = 100 - 50 / (0.3 * tempWeight) * (tempWeight - weight);
        } else if (weight >= tempWeight && weight <= 1.3 * tempWeight) {
            weightscore = 100 - 50 / (0.3 * tempWeight) * (weight - tempWeight);
        } else {
            weightscore = 50;
        }
        return weightscore;
    }

    /**
     * Peaks at 22 and loses 100/26, about 3.85, per point, so 25 gives 88.46. From 35 up, and for
     * negative input, it is a flat 50; below 15 it uses steps of 20, 30 and 40.
     */
    public double calculateBmiScore_common(int bmi) {
        double bmi_score = 0.0;
        if (bmi == 0) {
            bmi_score = 0;
        } else if (bmi > 0 && bmi < 5) {
            bmi_score = 20;
        } else if (bmi >= 5 && bmi < 10) {
            bmi_score = 30;
        } else if (bmi >= 10 && bmi < 15) {
            bmi_score = 40;
        } else if (bmi >= 15 && bmi < 22) {
            bmi_score = 100 - (22 - bmi) * (100d / 26d);
        } else if (bmi >= 22 && bmi < 35) {
            bmi_score = 100 - (bmi - 22) * (100d / 26d);
        } else {
            bmi_score = 50;
        }
        return bmi_score;
    }

    public double calculateFatScore_common(int fat, boolean isman) {
        double fatscore = 0.0;
        int stand_fat = 0;
        if (isman) {
            stand_fat = 16;
        } else {
            stand_fat = 26;
        }
        // The checks run from high to low fat. A man with 20 gets 100 - 50/29 * 4 = 93.10, and
        // exactly the standard value gives 100; zero or negative fat scores 0.
        if (fat >= 45) {
            fatscore = 50;
        } else if (stand_fat < fat && fat < 45) {
            fatscore = Double.valueOf(100 - 50 / Double.valueOf(45 - stand_fat) * Double.valueOf(fat - stand_fat));
        } else if (stand_fat == fat) {
            fatscore = 100;
        } else if (5 < fat && fat < stand_fat) {
            fatscore = 100 - 50 / Double.valueOf(stand_fat - 5) * Double.valueOf(stand_fat - fat);
        } else if (fat <= 5 && fat > 0) {
            fatscore = 10;
        } else {
            fatscore = 0;
        }
        return fatscore;
    }

}
