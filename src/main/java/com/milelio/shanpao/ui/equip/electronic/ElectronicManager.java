/*
 * Coordinates the body scale's last-weight data between the local record DAO, the server and
 * registered listeners. getData looks for a record of the current user in the local store; if one
 * exists it tells callbacks data is present and uploads it through checkElectronicRecordFromDb and
 * postElectronicDatas, otherwise getBoundElectronic asks the server for the last weight record. A
 * SharedPreferences flag under ELECTRONIC_LOCAL_RECORD tracks whether a local record is pending,
 * and a successful upload deletes the local rows. With isRegister false the same lookup ends by
 * opening the scale screen instead of notifying callbacks. calculateShape is a separate lookup
 * from BMI and body fat.
 */
package com.milelio.shanpao.ui.equip.electronic;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.electronicrecord.ElectronicRecordModel;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.db.business.DaoManager;
import com.milelio.shanpao.ui.equip.electronic.bean.request.ElectronicDataSynchingRequest;
import com.milelio.shanpao.ui.equip.electronic.bean.request.GetLastWeightRecordRequest;
import com.milelio.shanpao.ui.equip.electronic.bean.response.GetLastWeightRecordResponse;
import com.milelio.shanpao.ui.equip.utils.EquipUtils;
import com.milelio.shanpao.ui.home.sport.model.SportModel;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Vector;

/**
 * 电子秤SDK版本业务逻辑类
 */
public class ElectronicManager {

    /**
     * Created lazily by getInstance on its first call; the private constructor leaves getInstance
     * as the only way to obtain it.
     */
    private static ElectronicManager instance;
    /**
     * 保存在share中秤记录标志
     */
    public static final String ELECTRONIC_LOCAL_RECORD = "electronic_local_record";
    /**
     * Values written under ELECTRONIC_LOCAL_RECORD: MIGU is saved when a local record is found or
     * its upload fails, YOLANDA when none is found and the server is queried.
     */
    public static final int ELECTRONIC_LOCAL_RECORD_MIGU = 0;
    public static final int ELECTRONIC_LOCAL_RECORD_YOLANDA = 1;

    /**
     * 保存在share中秤记录类型标志
     */
    public static final String ELECTRONIC_LOCAL_RECORD_TYPE = "electronic_local_record_type";
    public static final int ELECTRONIC_LOCAL_RECORD_HAD = 0;
    public static final int ELECTRONIC_LOCAL_RECORD_CLEAR = 1;

    /**
     * 存储在cache中是否有个人信息标志
     */
    public static final String ELECTRONIC_HAVE_MODIFY_PERSONAL = "electronic_have_modify_personal";
    public static final int ELECTRONIC_HAVE_PEROSNAL_INFO = 1;

    /**
     * 存储在cache中秤测量标志
     */
    public static final String ELECTRONIC_LAST_RUNNER_TYPE = "electronic_last_runner_type";
    /**
     * 未测量过
     */
    public static final int ELECTRONIC_NO_MEASURE = 0;
    /**
     * 用雨伦达测量过
     */
    public static final int ELECTRONIC_YOLANDA_MEASURE = 1;
    /**
     * 用咪咕测量过
     */
    public static final int ELECTRONIC_MIGU_MEASURE = 2;
    /**
     * 手动称重
     */
    public static final int ELECTRONIC_MANUALLY = 3;

    /**
     * 秤测试
     */
    public static final int ELECTRONIC_TEST_RECORD_EXIST = 1;
    public static final int ELECTRONIC_TEST_RECORD_NO_EXIST = 2;

    /**
     * 全局回调秤测量数据的接口
     */
    private Vector<ElectronicDataCallback> mElectronicCallbacks = new Vector<ElectronicDataCallback>();

    /**
     * 返回管理类，实例化
     */
    public static ElectronicManager getInstance() {
        if (instance == null) {
            instance = new ElectronicManager();
        }
        return instance;
    }

    private ElectronicManager() {
    }

    /**
     * Returns the Vector itself, so adding or removing through it changes which listeners getData
     * and getBoundElectronic notify.
     */
    public Vector<ElectronicDataCallback> getEquipCallbacks() {
        return mElectronicCallbacks;
    }

    /**
     * 注册秤回调
     *
     * @param equipCallback 回调接口
     */
    public void registerElectronicCallback(@NonNull ElectronicDataCallback equipCallback) {
        // contains uses equals, so a listener already present is not added twice; the data lookup
        // below still runs, so a repeated registration refreshes every listener.
        if (!mElectronicCallbacks.contains(equipCallback)) {
            mElectronicCallbacks.add(equipCallback);
        }
        // With a local record the listeners hear back within this call; otherwise they are told
        // only after the network reply.
        getData(true);
    }

    /**
     * Refreshes all registered listeners without adding one.
     */
    public void getElectronicWrapper() {
        getData(true);
    }

    /**
     * 反注册秤回调
     *
     * @param equipCallback 回调接口
     */
    public void unregisterElectronicCallback(@NonNull ElectronicDataCallback equipCallback) {
        if (mElectronicCallbacks.contains(equipCallback)) {
            mElectronicCallbacks.remove(equipCallback);
        }
    }

    /**
     * 读取本地秤记录，没有记录时向服务端查询
     */
    public void getData(boolean isRegister) {
        // Set only when a returned row carries the current user's id, since the DAO result is
        // checked again here.
        boolean haveElectronicRecord = false;
        List<ElectronicRecordModel> recordList = DaoManager.getInstance().getElectronicRecordDao().getElectronicList(UserInfo.get().getUser_id());
        if (recordList != null && !recordList.isEmpty()) {
            for (int i = 0; i < recordList.size(); i++) {
                if (recordList.get(i).user_id == UserInfo.get().getUser_id()) {
                    haveElectronicRecord = true;
                    // Marks a pending local record; the loop stops at the first matching row.
                    SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), ELECTRONIC_LOCAL_RECORD, ELECTRONIC_LOCAL_RECORD_MIGU);
                    break;
                }
            }
        }
        if (!haveElectronicRecord) {
            // No local record for this user: the server is asked for the last weight, and its
            // reply later notifies callbacks or opens the screen.
            SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), ELECTRONIC_LOCAL_RECORD, ELECTRONIC_LOCAL_RECORD_YOLANDA);
            getBoundElectronic(ShanPaoApplication.getInstance(), isRegister);
        } else {
            // The list is read a second time and only its first entry is reported.
            List<ElectronicRecordModel> electronicModelList = DaoManager.getInstance().getElectronicRecordDao().getElectronicList(UserInfo.get().getUser_id());
            if (electronicModelList != null && !electronicModelList.isEmpty()) {
                ElectronicRecordModel electronicRecordModel = electronicModelList.get(0);
                // Because this is a for-each over the Vector, a callback that registers or
                // unregisters during onElectronicBound would make the iterator throw
                // ConcurrentModificationException.
                for (ElectronicDataCallback electronicCallback : mElectronicCallbacks) {
                    int is_measurement; //是否有体重记录 1=有；0=无
                    // Weight counts as zero within 1e-8: a stored 0.0 gives is_measurement 0, a
                    // stored 65.3 gives 1.
                    if (Math.abs(electronicRecordModel.weight - 0.0) < 0.00000001) {
                        is_measurement = 0;
                    } else {
                        is_measurement = 1;
                    }
                    int electronic_type = electronicRecordModel.electronic_type;
                    // The response is rebuilt from the first record for each callback, with
                    // ELECTRONIC_MANUALLY in the sixth argument position.
                    GetLastWeightRecordResponse electronicGetLastDatasResponse = new GetLastWeightRecordResponse(electronicRecordModel.body_score, electronicRecordModel.bmi, electronicRecordModel.weight, electronicRecordModel.bodyfat, electronic_type,
                            ELECTRONIC_MANUALLY, is_measurement);
                    if (isRegister) {
                        // false means data is present.
                        electronicCallback.onElectronicBound(false, electronicGetLastDatasResponse);
                    }
                }
                // With isRegister true and no callbacks, neither the upload nor the screen
                // happens, so the local record stays pending.
                if (isRegister && !mElectronicCallbacks.isEmpty()) {
                    // Once a callback is told, the pending local record is uploaded once, however
                    // many callbacks there are.
                    checkElectronicRecordFromDb(ShanPaoApplication.getInstance());
                } else if (!isRegister) {
                    // The scale screen opens once, whether or not any callback is registered.
                    GoTo.toElectronicActivity(ShanPaoApplication.getInstance(), electronicRecordModel.electronic_type, true);
                }
            }
        }
    }

    /**
     * 检查并上传在本地数据库中的秤记录
     *
     * @param context 上下文
     */
    public void checkElectronicRecordFromDb(Context context) {
        // Same per-user lookup as getData: when some row belongs to the current user, the list's
        // first row is converted and uploaded, and the method returns after that single upload.
        List<ElectronicRecordModel> electronicModelList = DaoManager.getInstance().getElectronicRecordDao().getElectronicList(UserInfo.get().getUser_id());
        if (electronicModelList != null && !electronicModelList.isEmpty()) {
            for (int i = 0; i < electronicModelList.size(); i++) {
                if (electronicModelList.get(i).user_id == UserInfo.get().getUser_id()) {
                    ElectronicRecordModel electronicRecordModel = electronicModelList.get(0);
                    ElectronicDataItem electronicDataItem = new ElectronicDataItem(electronicRecordModel.weight, electronicRecordModel.bmi, electronicRecordModel.bodyfat, electronicRecordModel.subfat, electronicRecordModel.visfat,
                            electronicRecordModel.water, electronicRecordModel.muscle, electronicRecordModel.bone, electronicRecordModel.protein, electronicRecordModel.bodyage, electronicRecordModel.sinew, electronicRecordModel.fat_free_weight,
                            electronicRecordModel.body_shape, electronicRecordModel.bmr, electronicRecordModel.bmiTmp, electronicRecordModel.bodyfatTmp, electronicRecordModel.heart_rate, electronicRecordModel.heart_index, electronicRecordModel.body_score, electronicRecordModel.weigh_time,
                            electronicRecordModel.mac_address);
                    // Stored before posting, so the record's scale type is kept whether or not the
                    // upload succeeds.
                    SharedPreferencesUtils.saveSharedPreferences(context, ELECTRONIC_LOCAL_RECORD_TYPE, electronicRecordModel.electronic_type);
                    postElectronicDatas(context, electronicRecordModel.electronic_type, electronicRecordModel.runner_type, electronicDataItem);
                    return;
                }
            }
        } else {
            // An empty or null list writes CLEAR under ELECTRONIC_LOCAL_RECORD; a non-empty list
            // with no row for this user writes nothing.
            SharedPreferencesUtils.saveSharedPreferences(context, ELECTRONIC_LOCAL_RECORD, ELECTRONIC_LOCAL_RECORD_CLEAR);
        }

    }

    public void delRecordFromDb() {
        // Deletes the stored scale records for the current user id; called after a successful
        // upload.
        DaoManager.getInstance().getElectronicRecordDao().deleteRecord(UserInfo.get().getUser_id());
    }

    /**
     * 上传秤数据
     *
     * @param context 上下文
     */
    public void postElectronicDatas(final Context context, final int electronic_type, final int runner_type, final ElectronicDataItem dataitem) {
        // The request carries runner_type as score_type, the item as data_value and the scale type
        // as data_type.
        ElectronicDataSynchingRequest bean = new ElectronicDataSynchingRequest();
        bean.score_type = runner_type;
        bean.data_value = dataitem;
        bean.data_type = electronic_type;
        Request.post(context, bean, new ResCallBack<String>() {
            @Override
            public void onFailure(int errcode, String errmsg, Throwable throwable) {
                // On failure the flag goes back to MIGU and the database rows are kept, so the
                // next getData finds them and uploads again.
                SharedPreferencesUtils.saveSharedPreferences(context, ELECTRONIC_LOCAL_RECORD, ELECTRONIC_LOCAL_RECORD_MIGU);
            }

            @Override
            public void onSuccess(String electronicGetLastDatasResponse, String responseString) {
                // On success the steps run in order: notify EventBus subscribers, update the
                // cached weight type and the user's weight, set the flag to CLEAR, and delete the
                // local rows last; if that deletion does not happen, the next getData finds the
                // record again and re-uploads it.
                FoodEvent foodEvent = new FoodEvent();
                foodEvent.eventType = 2;
                EventBus.getDefault().post(foodEvent);
                SportModel.getInstance().updateCacheWeightType(electronic_type);
                UserInfo.get().setWeight(EquipUtils.formatData(dataitem.weight, 2));
                SharedPreferencesUtils.saveSharedPreferences(context, ELECTRONIC_LOCAL_RECORD, ELECTRONIC_LOCAL_RECORD_CLEAR);
                delRecordFromDb();
            }

            @Override
            public void onErrCode(String code, String msg) {
                // A server error code is handled like a transport failure.
                SharedPreferencesUtils.saveSharedPreferences(context, ELECTRONIC_LOCAL_RECORD, ELECTRONIC_LOCAL_RECORD_MIGU);
            }
        });
    }

    /**
     * 调用接口，查询用户绑定的秤品牌
     */
    private void getBoundElectronic(final Context context, final boolean isRegester) {
        // Sends only the app version; the reply is passed unchanged to callbacks.
        GetLastWeightRecordRequest bean = new GetLastWeightRecordRequest();
        bean.app_version = AppUtils.getVersionName();
        Request.post(context, bean, new ResCallBack<GetLastWeightRecordResponse>() {
            @Override
            public void onFailure(int errcode, String errmsg, Throwable throwable) {
                // On failure registered callbacks get true with null data; without registration
                // the screen opens with ELECTRONIC_NO_MEASURE.
                if (isRegester) {
                    for (ElectronicDataCallback electronicCallback : mElectronicCallbacks) {
                        electronicCallback.onElectronicBound(true, null);
                    }
                } else {
                    GoTo.toElectronicActivity(context, ELECTRONIC_NO_MEASURE, true);
                }
            }

            @Override
            public void onSuccess(GetLastWeightRecordResponse electronicGetLastDatasResponse, String responseString) {
                if (isRegester) {
                    for (ElectronicDataCallback electronicCallback : mElectronicCallbacks) {
                        // A null reply maps to true, a non-null reply to false along with the
                        // reply itself.
                        electronicCallback.onElectronicBound(electronicGetLastDatasResponse == null, electronicGetLastDatasResponse);
                    }
                } else {
                    // The screen opens with the reply's data_type, falling back to
                    // ELECTRONIC_NO_MEASURE when the reply or its data_type is null.
                    if (electronicGetLastDatasResponse == null || electronicGetLastDatasResponse.data_type == null) {
                        GoTo.toElectronicActivity(context, ELECTRONIC_NO_MEASURE, true);
                    } else {
                        GoTo.toElectronicActivity(context, electronicGetLastDatasResponse.data_type, true);
                    }
                }
            }

            @Override
            public void onErrCode(String code, String msg) {
                // Error codes take the same paths as onFailure.
                if (isRegester) {
                    for (ElectronicDataCallback electronicCallback : mElectronicCallbacks) {
                        electronicCallback.onElectronicBound(true, null);
                    }
                } else {
                    GoTo.toElectronicActivity(context, ELECTRONIC_NO_MEASURE, true);
                }
            }
        }, false);
    }

    //根据BMI和体脂率计算体型
    public static int calculateShape(boolean isman, float bmi, float fat) {
        // Picks a row by BMI band (below 18.5, below 25, below 30, otherwise) and a column by body
        // fat, and returns a code from 1 to 9. Example: a man with BMI 22 and fat 15 gets 4; a
        // woman with BMI 27 and fat 33 gets 7. NaN fails every comparison and falls into the last
        // branches, returning 6.
        if (isman) {
            if (bmi < 18.5) {
                if (fat < 11) {
                    return 3;
                } else if (fat >= 11 && fat < 21) {
                    return 2;
                } else if (fat >= 21 && fat < 26) {
                    return 2;
                } else {
                    return 1;
                }
            } else if (bmi < 25) {
                if (fat < 11) {
                    return 5;
                } else if (fat >= 11 && fat < 21) {
                    return 4;
                } else if (fat >= 21 && fat < 26) {
                    return 1;
                } else {
                    return 1;
                }
            } else if (bmi < 30) {
                if (fat < 11) {
                    return 8;
                } else if (fat >= 11 && fat < 21) {
                    return 8;
                } else if (fat >= 21 && fat < 26) {
                    return 7;
                } else {
                    return 6;
                }
            } else {
                if (fat < 11) {
                    return 9;
                } else if (fat >= 11 && fat < 21) {
                    return 9;
                } else if (fat >= 21 && fat < 26) {
                    return 7;
                } else {
                    return 6;
                }
            }
        } else {
            // The women's table returns the same codes as the men's, with every fat cut-off ten
            // points higher: 21, 31 and 36 instead of 11, 21 and 26.
            if (bmi < 18.5) {
                if (fat < 21) {
                    return 3;
                } else if (fat >= 21 && fat < 31) {
                    return 2;
                } else if (fat >= 31 && fat < 36) {
                    return 2;
                } else {
                    return 1;
                }
            } else if (bmi < 25) {
                if (fat < 21) {
                    return 5;
                } else if (fat >= 21 && fat < 31) {
                    return 4;
                } else if (fat >= 31 && fat < 36) {
                    return 1;
                } else {
                    return 1;
                }
            } else if (bmi < 30) {
                if (fat < 21) {
                    return 8;
                } else if (fat >= 21 && fat < 31) {
                    return 8;
                } else if (fat >= 31 && fat < 36) {
                    return 7;
                } else {
                    return 6;
                }
            } else {
                if (fat < 21) {
                    return 9;
                } else if (fat >= 21 && fat < 31) {
                    return 9;
                } else if (fat >= 31 && fat < 36) {
                    return 7;
                } else {
                    return 6;
                }
            }
        }

    }

}
