/*
 * Implements the scale data model as a chain of server requests whose results go to the presenter.
 * Each request shows the presenter's pending dialog before posting, and every callback dismisses
 * it. getLastDataInfo fetches the latest record, fills recordId if unset, and then calls
 * getEvaluationInfo. On success, getEvaluationInfo calls getElectronicTrainDatas with the returned
 * body type. postElectronicDatas uploads an item built by getElectronicBasicData and then asks for
 * a fresh evaluation. The fields mElectronicType and recordId are shared by all requests, sent as
 * data_type and weight_id.
 */
package com.milelio.shanpao.ui.equip.electronic.main.model.impl;

import android.content.Context;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.PhoneUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.electronic.ElectronicDataItem;
import com.milelio.shanpao.ui.equip.electronic.ElectronicManager;
import com.milelio.shanpao.ui.equip.electronic.bean.request.ElectronicDataSynchingRequest;
import com.milelio.shanpao.ui.equip.electronic.bean.request.ElectronicTrainDataRequest;
import com.milelio.shanpao.ui.equip.electronic.bean.request.EvaluationRequest;
import com.milelio.shanpao.ui.equip.electronic.bean.request.GetLastWeightRecordRequest;
import com.milelio.shanpao.ui.equip.electronic.bean.response.ElectronicDataSynchingResponse;
import com.milelio.shanpao.ui.equip.electronic.bean.response.ElectronicTrainDataResponse;
import com.milelio.shanpao.ui.equip.electronic.bean.response.EvaluationResponse;
import com.milelio.shanpao.ui.equip.electronic.bean.response.GetLastWeightRecordResponse;
import com.milelio.shanpao.ui.equip.electronic.main.model.ElectronicInfoModel;
import com.milelio.shanpao.ui.equip.electronic.main.presenter.ElectronicPresenter;
import com.milelio.shanpao.ui.equip.utils.EquipUtils;
import com.milelio.shanpao.ui.home.sport.model.SportModel;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.torvavio.ble.QNData;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

public class ElectronicInfoModelImpl implements ElectronicInfoModel {

    private Context mContext;
    /**
     * Sent as data_type in the last-record, evaluation and upload requests, and passed to
     * SportModel after an upload. Changing it through setElectronicType affects only requests made
     * afterwards.
     */
    private int mElectronicType;
    private boolean IsHaveDbRecord;
    private ElectronicPresenter mPresenter;
    /**
     * Threshold for treating a body fat reading as non-zero. It guards against tiny floating-point
     * residue being taken as a real reading.
     */
    private final double EPSILON = 1e-10;
    /**
     * A value of -1 means no record id is known yet. getLastDataInfo replaces it only while it is
     * still -1, and every evaluation request sends it as weight_id.
     */
    private long recordId = -1;

    public ElectronicInfoModelImpl(Context context, ElectronicPresenter presenter, int electronicType, boolean haveDbRecord) {
        this.mContext = context;
        this.mElectronicType = electronicType;
        this.IsHaveDbRecord = haveDbRecord;
        this.mPresenter = presenter;
    }

    @Override
    public void setElectronicType(int electronicType) {
        mElectronicType = electronicType;
    }

    @Override
    public void setRecordId(long weightId) {
        recordId = weightId;
    }

    @Override
    public long getWeightId() {
        return recordId;
    }

    /**
     * Uses the latest record only to pick the run type for the top page and its score. It never
     * calls setData or refreshTopInfoPage. A null response, a failure or a server error code all
     * fall back to getEvaluationInfo with score type 1.
     */
    @Override
    public void getLastDataInfoWithoutUI() {
        mPresenter.displayPendingDialog();
        GetLastWeightRecordRequest bean = new GetLastWeightRecordRequest();
        bean.app_version = PhoneUtils.getAppVersion();
        bean.data_type = mElectronicType;
        Request.post(mContext, bean, new ResCallBack<GetLastWeightRecordResponse>() {
            @Override
            public void onSuccess(GetLastWeightRecordResponse weightRecordResponse, String source) {
                mPresenter.dismissPendingDialog();
                if (weightRecordResponse != null) {
                    // The stored preference wins over the server's score_type, and -1 is the
                    // default that means nothing is stored. For example, a stored value of 2 sends
                    // 2 to both presenter calls whatever score_type the response carries.
                    int state = SharedPreferencesUtils.getSharedPreferences(mContext, "electronic_last_runner_type", -1);
                    if (state != -1) {
                        mPresenter.refreshTopInfoPageOnlyType(state);
                        mPresenter.changeRunTypeScore(state);
                    } else {
                        mPresenter.refreshTopInfoPageOnlyType(weightRecordResponse.score_type);
                        mPresenter.changeRunTypeScore(weightRecordResponse.score_type);
                    }
                } else {
                    getEvaluationInfo(1, false);
                }
            }

            @Override
            public void onFailure(int errCode, String body, Throwable error) {
                mPresenter.dismissPendingDialog();
                getEvaluationInfo(1, false);
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                mPresenter.dismissPendingDialog();
                getEvaluationInfo(1, false);
            }
        });
    }

    /**
     * Pushes the latest record to the presenter and the top page, then goes straight to training
     * data and skips the evaluation request. A null response, a failure or an error code only
     * dismiss the dialog, with no fallback.
     */
    @Override
    public void getLastDataInfoWithOutEvaluationInfo() {
        mPresenter.displayPendingDialog();
        GetLastWeightRecordRequest bean = new GetLastWeightRecordRequest();
        bean.app_version = PhoneUtils.getAppVersion();
        bean.data_type = mElectronicType;
        Request.post(mContext, bean, new ResCallBack<GetLastWeightRecordResponse>() {
            @Override
            public void onSuccess(GetLastWeightRecordResponse weightRecordResponse, String source) {
                mPresenter.dismissPendingDialog();
                if (weightRecordResponse != null) {
                    mPresenter.setData(weightRecordResponse, null);
                    mPresenter.refreshTopInfoPage(weightRecordResponse);
                    // Shape is cast to int, so any fraction is dropped. A shape of 0 or less makes
                    // getElectronicTrainDatas clear the training data without sending a request.
                    getElectronicTrainDatas((int) weightRecordResponse.shape);
                }
            }

            @Override
            public void onFailure(int errCode, String body, Throwable error) {
                mPresenter.dismissPendingDialog();
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                mPresenter.dismissPendingDialog();
            }
        });
    }

    /**
     * This is the full loading path: the latest record goes to setData and the top page, then the
     * evaluation request follows. Every outcome, including a null response, failure or error code,
     * ends in a getEvaluationInfo call, so the middle page is always requested.
     */
    @Override
    public void getLastDataInfo() {
        mPresenter.displayPendingDialog();
        GetLastWeightRecordRequest bean = new GetLastWeightRecordRequest();
        bean.app_version = PhoneUtils.getAppVersion();
        bean.data_type = mElectronicType;
        Request.post(mContext, bean, new ResCallBack<GetLastWeightRecordResponse>() {
            @Override
            public void onSuccess(GetLastWeightRecordResponse weightRecordResponse, String source) {
                mPresenter.dismissPendingDialog();
                if (weightRecordResponse != null) {
                    mPresenter.setData(weightRecordResponse, null);
                    mPresenter.refreshTopInfoPage(weightRecordResponse);
                    // The server's weight_id is adopted only when no id is set yet. An id given
                    // through setRecordId or an earlier load is kept, and the evaluation request
                    // below uses it.
                    if (recordId == -1) {
                        recordId = weightRecordResponse.weight_id;
                    }
                    // As in getLastDataInfoWithoutUI, a stored run type overrides the response's
                    // score_type when choosing which evaluation to request.
                    int state = SharedPreferencesUtils.getSharedPreferences(mContext, "electronic_last_runner_type", -1);
                    if (state != -1) {
                        getEvaluationInfo(state, false);
                    } else {
                        getEvaluationInfo(weightRecordResponse.score_type, false);
                    }
                } else {
                    // On the fallback paths recordId may still be -1, and that value is sent as
                    // weight_id.
                    getEvaluationInfo(1, false);
                }
            }

            @Override
            public void onFailure(int errCode, String body, Throwable error) {
                mPresenter.dismissPendingDialog();
                getEvaluationInfo(1, false);
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                mPresenter.dismissPendingDialog();
                getEvaluationInfo(1, false);
            }
        });
    }

    /**
     * A shape of -1 sends a request carrying only weight_id and leaves type, data_type and
     * score_type at their request defaults. Any other shape sets type 2, the current data_type and
     * score_type to that shape; for example, shape 3 gives type 2 with score_type 3. On success
     * the evaluation goes to the presenter and the middle page, with switchType passed along, and
     * training data is then fetched for the returned bodyType.
     */
    @Override
    public void getEvaluationInfo(final int shape, final boolean switchType) {
        EvaluationRequest request = new EvaluationRequest();
        if (shape != -1) {
            request.type = 2;
            request.data_type = mElectronicType;
            request.score_type = shape;
        }
        request.weight_id = recordId;
        this.mPresenter.displayPendingDialog();
        Request.post(mContext, request, new ResCallBack<EvaluationResponse>() {
            @Override
            public void onSuccess(EvaluationResponse evaluationResponse, String source) {
                mPresenter.dismissPendingDialog();
                if (evaluationResponse != null) {
                    // The record argument is null here, so the presenter gets only the evaluation
                    // half of its data.
                    mPresenter.setData(null, evaluationResponse);
                    mPresenter.refreshMiddleInfoPage(evaluationResponse, switchType);
                    getElectronicTrainDatas(evaluationResponse.bodyType);
                    ElectronicManager.getInstance().getElectronicWrapper();
                }
            }

            @Override
            public void onFailure(int errCode, String body, Throwable error) {
                mPresenter.dismissPendingDialog();
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                mPresenter.dismissPendingDialog();
            }
        });
    }

    /**
     * Starts from an item whose numeric fields are all zero and then overwrites a field for each
     * reading whose type number is handled below. Readings with other type numbers are ignored,
     * and if a type appears twice the later reading wins. Numeric values are rounded half-up to
     * two decimals through BigDecimal.valueOf, so 65.456 becomes 65.46.
     */
    @Override
    public ElectronicDataItem getElectronicBasicData(QNData qnData, int shape, String macAddress,String weighTime) {
        ElectronicDataItem item = new ElectronicDataItem(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,0, 0, 0,
                0, 0,0, 0, 0, "", "");
        // With an empty reading list every measurement stays 0. Body fat is then 0 as well, so
        // body_shape ends up as 0 and fat-free weight as 0.00.
        if (!qnData.getAll().isEmpty()) {
            for (int i = 0; i < qnData.getAll().size(); i++) {
                switch (qnData.getAll().get(i).type) {
                    case 2:
                        item.weight = BigDecimal.valueOf(qnData.getAll().get(i).value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        break;
                    case 3:
                        // BMI is kept twice, once as a double and once as a float copy. Body fat
                        // is handled the same way below.
                        item.bmi = BigDecimal.valueOf(qnData.getAll().get(i).value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        item.bmiTmp = BigDecimal.valueOf(qnData.getAll().get(i).value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        break;
                    case 18:
                        item.sinew = BigDecimal.valueOf(qnData.getAll().get(i).value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        break;
                    case 10:
                        item.bone = BigDecimal.valueOf(qnData.getAll().get(i).value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        break;
                    case 12:
                        item.bmr = BigDecimal.valueOf(qnData.getAll().get(i).value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        break;
                    case 6:
                        item.visfat = BigDecimal.valueOf(qnData.getAll().get(i).value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        break;
                    case 4:
                        item.bodyfat = BigDecimal.valueOf(qnData.getAll().get(i).value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        item.bodyfatTmp = BigDecimal.valueOf(qnData.getAll().get(i).value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        break;
                    case 5:
                        item.subfat = BigDecimal.valueOf(qnData.getAll().get(i).value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        break;
                    case 9:
                        item.muscle = BigDecimal.valueOf(qnData.getAll().get(i).value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        break;
                    case 13:
                        // This reading is matched by its text rather than its numeric value, and
                        // getShapeSort turns it into an index.
                        item.body_shape = getShapeSort(qnData.getAll().get(i).valueStr);
                        break;
                    case 17:
                        item.bodyage = BigDecimal.valueOf(qnData.getAll().get(i).value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        break;
                    case 11:
                        item.protein = BigDecimal.valueOf(qnData.getAll().get(i).value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        break;
                    case 7:
                        item.water = BigDecimal.valueOf(qnData.getAll().get(i).value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        break;
                    case 21:
                        // The value is rounded to two decimals and then truncated to an int, so
                        // 72.6 becomes 72.60 and then 72.
                        item.heart_rate = BigDecimal.valueOf(qnData.getAll().get(i).value).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
                        break;
                    case 22:
                        item.heart_index = BigDecimal.valueOf(qnData.getAll().get(i).value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        break;
                }
            }
        }

        // The body score uses the profile's height and weight, truncated to int, rather than the
        // weight just measured. BMI and body fat are also truncated, so a BMI of 22.87 is passed
        // as 22. The result is formatted to two decimals.
        UserInfo user = UserInfo.get();
        item.body_score = EquipUtils.formatData(mPresenter.calculateBodyScore(shape, (int) user.getHeight(), (int) user.getWeight(), (int) item.bmi, (int) item.bodyfat, user.getSex()), 2);

        // Shape index is shifted by one; 0 means no body fat reading
        if (item.bodyfat > EPSILON) {
            item.body_shape = item.body_shape + 1;
        } else {
            item.body_shape = 0;
        }
        // Fat-free weight is weight times (1 minus bodyfat/100), computed in double and rounded to
        // two decimals. For example, 70 kg at 20% body fat gives 70 - 14 = 56.00.
        item.fat_free_weight = BigDecimal.valueOf(item.weight - item.weight * item.bodyfat / 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        item.mac_address = macAddress;
        item.weigh_time = weighTime;

        return item;
    }

    /**
     * Looks up the shape text in the last_shape string array and returns the index of the first
     * exact, case-sensitive match. Text with no match also returns 0, the same as the first entry,
     * so after the caller adds one both cases become 1.
     */
    private int getShapeSort(String valueStr) {
        String[] shapes = mContext.getResources().getStringArray(R.array.last_shape);
        for (int i = 0; i < shapes.length; i++) {
            if (valueStr.equals(shapes[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Uploads the item tagged with the presenter's runner type and the current data_type. All
     * three outcomes post a FoodEvent of type 2, update SportModel's cached weight type, set the
     * profile weight to the measured weight formatted to two decimals, and end with
     * failToLinkServer. Only the success flag passed there differs between them.
     */
    @Override
    public void postElectronicDatas(final ElectronicDataItem dataItem) {
        ElectronicDataSynchingRequest bean = new ElectronicDataSynchingRequest();
        bean.score_type = mPresenter.getRunnerType();
        bean.data_value = dataItem;
        mPresenter.displayPendingDialog();
        bean.data_type = mElectronicType;
        Request.post(mContext, bean, new ResCallBack<ElectronicDataSynchingResponse>() {
            @Override
            public void onSuccess(ElectronicDataSynchingResponse electronicDataSynchingResponse, String source) {
                mPresenter.dismissPendingDialog();
                if (electronicDataSynchingResponse != null) {
                    // The presenter receives the new id before the evaluation request below is
                    // sent. If the response is null, this step is skipped but the evaluation is
                    // still requested.
                    mPresenter.setWeightId(electronicDataSynchingResponse.id);
                }
                getEvaluationInfo(mPresenter.getRunnerType(), false);
                FoodEvent foodEvent = new FoodEvent();
                foodEvent.eventType = 2;
                EventBus.getDefault().post(foodEvent);
                SportModel.getInstance().updateCacheWeightType(mElectronicType);
                UserInfo.get().setWeight(EquipUtils.formatData(dataItem.weight, 2));
                // failToLinkServer is also called on success, with true, so the presenter gets a
                // single closing callback for every outcome.
                mPresenter.failToLinkServer(mPresenter.getRunnerType(), true,dataItem);
            }

            @Override
            public void onFailure(int errCode, String body, Throwable error) {
                mPresenter.dismissPendingDialog();
                FoodEvent foodEvent = new FoodEvent();
                foodEvent.eventType = 2;
                EventBus.getDefault().post(foodEvent);
                SportModel.getInstance().updateCacheWeightType(mElectronicType);
                UserInfo.get().setWeight(EquipUtils.formatData(dataItem.weight, 2));
                // On failure the presenter's test flag and database-record flag are both set to
                // true before failToLinkServer runs. The success path leaves both flags untouched.
                mPresenter.setIsTest(true);
                mPresenter.setIsHaveDbRecord(true);
                mPresenter.failToLinkServer(mPresenter.getRunnerType(), false,dataItem);
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                mPresenter.dismissPendingDialog();
                FoodEvent foodEvent = new FoodEvent();
                foodEvent.eventType = 2;
                EventBus.getDefault().post(foodEvent);

                SportModel.getInstance().updateCacheWeightType(mElectronicType);
                UserInfo.get().setWeight(EquipUtils.formatData(dataItem.weight, 2));
                mPresenter.setIsTest(true);
                mPresenter.setIsHaveDbRecord(true);
                mPresenter.failToLinkServer(mPresenter.getRunnerType(), false,dataItem);
            }
        });
    }

    /**
     * A body type of 0 or less returns at once with no request and no dialog, after clearing the
     * training data and hiding the push title. On failure or an error code the presenter's current
     * lists are left as they are.
     */
    @Override
    public void getElectronicTrainDatas(int bodyType) {
        if (bodyType <= 0) {
            mPresenter.getTrainData(null);
            mPresenter.showElectronicPushTitle(false);
            return;
        }
        ElectronicTrainDataRequest bean = new ElectronicTrainDataRequest(bodyType);
        mPresenter.displayPendingDialog();
        Request.post(mContext, bean, new ResCallBack<ElectronicTrainDataResponse>() {
            @Override
            public void onSuccess(ElectronicTrainDataResponse electronicTrainDataResponse, String source) {
                mPresenter.dismissPendingDialog();
                // The presenter's push data is cleared before the three lists are handed over.
                // Each list is passed on only when non-empty, and null is passed otherwise.
                mPresenter.clearPushData();
                if ((electronicTrainDataResponse != null) && !electronicTrainDataResponse.train_list.isEmpty()) {
                    mPresenter.getTrainData(electronicTrainDataResponse.train_list);
                } else {
                    mPresenter.getTrainData(null);
                }
                if ((electronicTrainDataResponse != null) && !electronicTrainDataResponse.run_list.isEmpty()) {
                    mPresenter.getRunData(electronicTrainDataResponse.run_list);
                } else {
                    mPresenter.getRunData(null);
                }
                if ((electronicTrainDataResponse != null) && !electronicTrainDataResponse.runeveryday_list.isEmpty()) {
                    mPresenter.getRunEveData(electronicTrainDataResponse.runeveryday_list);
                } else {
                    mPresenter.getRunEveData(null);
                }
                // The push title is shown if at least one of the three lists has entries. A null
                // response gives null for all three lists and a hidden title.
                if ((electronicTrainDataResponse != null) && (!electronicTrainDataResponse.train_list.isEmpty() || !electronicTrainDataResponse.run_list.isEmpty() || !electronicTrainDataResponse.runeveryday_list.isEmpty())) {
                    mPresenter.showElectronicPushTitle(true);
                } else {
                    mPresenter.showElectronicPushTitle(false);
                }
            }

            @Override
            public void onFailure(int errCode, String body, Throwable error) {
                mPresenter.dismissPendingDialog();
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                mPresenter.dismissPendingDialog();
            }
        });
    }
}
