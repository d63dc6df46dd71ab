/*
 * Persists the state of a run in two SharedPreferences files: scalar values go to one through a
 * single shared editor, and serialized objects go to the other as Base64 strings. A scalar setter
 * called with flush false only stages its value on that editor. The value reaches storage, and
 * becomes visible to the getters, when a later setter passes flush true or commit is called, and
 * that write includes every staged value. Object setters commit immediately on their own editor.
 * getAvaSpeed and getUserCalorie derive figures from the stored meters, time and run type.
 */
package com.milelio.shanpao.run;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.myrunners.motionkit.model.SPCMotionPathPoint;
import com.myrunners.motionkit.model.SPCMotionStateEnum;
import com.myrunners.motionkit.util.CalculateUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class RunCollectPreferences {
    private SharedPreferences mSharedPreferences;
    /**
     * Created once in the constructor and reused, so staged edits from every scalar setter pile up
     * on it until one commit writes them together.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * Separate file that holds only the Base64-encoded serialized objects written by
     * savePrefernceObject.
     */
    private SharedPreferences mSharedPreferData;

    /**
     * These key strings are what is stored on disk; changing any value, including those spelled
     * shan_pan, leaves previously saved data behind under the old key.
     */
    public static final String CONTROL_IS_MANUAL = "is_manual_control";
    public static final String CONTROL_SPORT_START = "control_sport_start";

    // 跑步状态
    public static final String SHAN_PAO_RUN_STATE = "shan_pao_run_state";
    // 跑步ID
    public static final String SHAN_PAO_RUN_ID = "shan_pao_run_id";
    // 是否正在跑步
    public static final String SHAN_PAO_CURR_IS_RUN = "shan_pao_curr_is_run";
    // 最后的步数
    public static final String SHAN_PAO_LAST_STEP = "shan_pao_last_step";
    // 最后运行时的位置坐标
    public static final String SHAN_PAO_CURR_LOCATION = "shan_pao_curr_location";
    public static final String SHAN_PAO_CURR_STEP = "shan_pao_curr_step";
    // 总共跑步的米数
    public static final String SHAN_PAO_SUM_METER = "shan_pao_sum_meter";
    // 总共跑步的时间
    public static final String SHAN_PAO_SUM_TIMER =  "shan_pan_sum_timer";
    // 是否播放语音
    public static final String SHAN_PAO_IS_PLAY_VOICE = "shan_pan_is_play_voice";
    // 播报类型
    public static final String SHAN_PAO_PLAY_VOICE_TYPE = "shan_pan_play_voice_type";
    // 是否进行跑步小提示
    public static final String SHAN_PAO_IS_SPORT_TIPS = "shan_pan_is_sport_tips";
    // 是否自动暂停
    public static final String SHAN_PAO_AUTO_PAUSE_ENABLE = "shan_pao_auto_pause";
    // 开始时间
    public static final String SHAN_PAO_START_TIMESTAMP = "shan_pao_start_timestamp";
    // 公里计算信息
    public static final String SHAN_PAO_KILOMTER_INFO = "shan_pao_kilomter_info";
    // 当前时间
    public static final String SHAN_PAO_CURR_TIMESTAMP = "shan_pao_curr_timestamp";
    // 爬坡度
    public static final String SHAN_PAO_CLIMBING = "shan_pao_climbing";
    // 室内跑步广播频率
    public static final String SHAN_PAO_INDOOR_BROADCAST_FREQ = "shan_pao_indoor_broadcast_freq";
    // 室内跑步倒计时
    public static final String SHAN_PAO_INDOOR_COUNT_DOWN = "shan_pan_indoor_count_down";
    // 用户体重
    public static final String SHAN_PAO_PEOPLE_WEIGHT = "shan_pao_people_weight";
    //跑步类型
    public static final String SHAN_PAO_RUN_TYPE = "shan_pao_run_type";

    // 跑步最大速度
    public static final  String SHAN_PAO_MAX_SPEED  ="shan_pao_max_speed";

    // 跑步最小速度
    public static final String SHAN_PAO_MIN_SPEED   = "shan_pao_min_speed";

    /**
     * Returned by getWeight when no weight has been saved.
     */
    public static float DEF_PEOPLE_WEIGHT = 60;

    private String[] VOICE_TYPE = null;

    public RunCollectPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        mSharedPreferences = context.getSharedPreferences("run_collect_info", 0);
        mEditor = mSharedPreferences.edit();

        mSharedPreferData = context.getSharedPreferences("run_collect_info_data", 0);
    }

    /**
     * 跑步ID
     */
    public String getShanpanRunId() {
        // Empty string when no id has been stored.
        return mSharedPreferences.getString(SHAN_PAO_RUN_ID, "");
    }

    /**
     * 跑步ID
     * @param runId 跑步ID
     */
    public boolean setShanpanRunId(String runId, boolean flush) {
        boolean isSuccess = false;

        // A null id stages nothing and returns false, even with flush true.
        if (runId != null) {
            mEditor.putString(SHAN_PAO_RUN_ID, runId);

            isSuccess = true;

            if (flush) {
                // With flush true the result is commit's outcome; otherwise true only means the
                // value is staged.
                isSuccess = mEditor.commit();
            }
        }

        return isSuccess;
    }

    /**
     * 获取跑步状态, 参考枚举
     * @return 获取的跑步状态
     */
    public SPCMotionStateEnum getRunState() {
        // The state is stored as its enum ordinal, so reordering SPCMotionStateEnum changes what
        // stored values mean. An ordinal beyond the enum's length throws
        // ArrayIndexOutOfBoundsException. With nothing stored, the result is STOP.
        int ordinal = mSharedPreferences.getInt(SHAN_PAO_RUN_STATE, SPCMotionStateEnum.STOP.ordinal());
        return SPCMotionStateEnum.values()[ordinal];
    }

    /**
     * 是否正在跑步
     * @return 是否正在跑步
     */
    public boolean getCurrIsRun() {
        // Reads the raw ordinal and returns true only for 1, 2 or 3; a missing state falls back to
        // STOP's ordinal.
        int ordinal = mSharedPreferences.getInt(SHAN_PAO_RUN_STATE, SPCMotionStateEnum.STOP.ordinal());
        return ordinal == 1
                || ordinal == 2
                || ordinal == 3;
    }

    /**
     * 设置跑步状态
     * @param runState 跑步状态
     */
    public boolean setRunState(SPCMotionStateEnum runState, boolean flush) {

        mEditor.putInt(SHAN_PAO_RUN_STATE, runState.ordinal());

        boolean isSuccess = true;

        if (flush) {
            // This commit writes every value staged on the shared editor, not just this one.
            isSuccess = mEditor.commit();
        }

        return isSuccess;
    }

    /**
     * 获取最后跑的步数
     * @return 步数
     */
    public int getLastStep() {
        return mSharedPreferences.getInt(SHAN_PAO_LAST_STEP, 0);
    }

    /**
     * 设置最后跑的步数
     * @param currStep 当前步数
     */
    public boolean setLastStep(int currStep, boolean flush) {
        mEditor.putInt(SHAN_PAO_LAST_STEP, currStep);

        boolean isSuccess = true;

        if (flush) {
            isSuccess = mEditor.commit();
        }

        return isSuccess;
    }

    /**
     * 获取最后运行的坐标
     */
    public SPCMotionPathPoint getCurrLocation() {
        // Null when no point was saved or the stored bytes cannot be read back.
        SPCMotionPathPoint spcMotionPathPoint = getPreferncesObject(SHAN_PAO_CURR_LOCATION, SPCMotionPathPoint.class);
        return spcMotionPathPoint;
    }

    /**
     * 设置最后运行的坐标
     * @param currLocation 最后运行的坐标
     */
    public boolean setCurrLocation(SPCMotionPathPoint currLocation) {
        // Saved to the data file immediately; unlike the scalar setters it takes no flush flag.
        return savePrefernceObject(SHAN_PAO_CURR_LOCATION, currLocation);
    }

    /**
     * 获取已经跑的米数
     * @return 已经跑的米数
     */
    public long getSumMeter() {
        return mSharedPreferences.getLong(SHAN_PAO_SUM_METER, 0);
    }

    /**
     * 设置最后跑的米数
     * @param sumMeter 当前已经跑了的米数
     */
    public boolean setSumMeter(long sumMeter, boolean flush) {
        mEditor.putLong(SHAN_PAO_SUM_METER, sumMeter);

        boolean isSuccess = true;

        if (flush) {
            isSuccess = mEditor.commit();
        }

        return isSuccess;
    }

    /**
     * 已经耗时
     */
    public long getSumTimer() {
        // Elapsed time in milliseconds, which getAvaSpeed and getUserCalorie divide by 1000 and
        // 60000.
        return mSharedPreferences.getLong(SHAN_PAO_SUM_TIMER, 0);
    }

    public boolean setSumTimer(long sumTimer, boolean flush) {
        mEditor.putLong(SHAN_PAO_SUM_TIMER, sumTimer);

        boolean isSuccess = true;

        if (flush) {
            isSuccess = mEditor.commit();
        }

        return isSuccess;
    }

    /**
     * 是否播放声音
     * @return true 表示播放语音
     */
    public boolean isPlayVoice() {
        return mSharedPreferences.getBoolean(SHAN_PAO_IS_PLAY_VOICE, false);
    }

    /**
     * 设置跑步是否播放语音小提示
     * @param isPlayVoice 是否播放语音提示
     */
    public boolean setPlayVoice(boolean isPlayVoice, boolean flush) {
        mEditor.putBoolean(SHAN_PAO_IS_PLAY_VOICE, isPlayVoice);

        boolean isSuccess = true;

        if (flush) {
            isSuccess = mEditor.commit();
        }

        return isSuccess;
    }

    /**
     * 获取播报类型
     * @return 语音播报类型
     */
    public int getVoicePlayType() {
        return mSharedPreferences.getInt(SHAN_PAO_PLAY_VOICE_TYPE, 0);
    }

    /**
     * 设置播报类型
     */
    public boolean setVoicePlayType(int type, boolean flush) {
        mEditor.putInt(SHAN_PAO_PLAY_VOICE_TYPE, type);

        boolean isSuccess = true;

        if (flush) {
            isSuccess = mEditor.commit();
        }

        return isSuccess;
    }

    /**
     * 开始时间
     */
    public long getStartTimestamp() {
        return mSharedPreferences.getLong(SHAN_PAO_START_TIMESTAMP, 0);
    }

    public boolean setStartTimestamp(long startTimestamp, boolean flush) {
        mEditor.putLong(SHAN_PAO_START_TIMESTAMP, startTimestamp);

        boolean isSuccess = true;

        if (flush) {
            isSuccess = mEditor.commit();
        }

        return isSuccess;
    }

    /**
     * Null when nothing is saved or deserialization fails, for example after KilometreRecordBean's
     * fields change.
     */
    public KilometreRecordBean getCurrKilomterBean() {
        KilometreRecordBean spcMotionPathPoint = getPreferncesObject(SHAN_PAO_KILOMTER_INFO, KilometreRecordBean.class);
        return spcMotionPathPoint;
    }

    /**
     * Commits at once on the data file, independently of any staged scalar edits.
     */
    public boolean setCurrKilomterBean(KilometreRecordBean kilometreRecordBean) {
        return savePrefernceObject(SHAN_PAO_KILOMTER_INFO, kilometreRecordBean);
    }

    /**
     * 获取体重
     */
    public float getWeight() {
        // Falls back to DEF_PEOPLE_WEIGHT, 60 unless reassigned, when no weight is set.
        return mSharedPreferences.getFloat(SHAN_PAO_PEOPLE_WEIGHT, DEF_PEOPLE_WEIGHT);
    }

    /**
     * 设置体重
     */
    public boolean setWeight(float weight, boolean flush) {
        mEditor.putFloat(SHAN_PAO_PEOPLE_WEIGHT, weight);

        boolean isSuccess = true;

        if (flush) {
            isSuccess = mEditor.commit();
        }

        return isSuccess;
    }

    /**
     * 获取坡度
     */
    public float getRunClimbing() {
        return mSharedPreferences.getFloat(SHAN_PAO_CLIMBING, 0.0f);
    }

    /**
     * 设置坡度
     */
    public boolean setRunClimbing(float climbing, boolean flush) {
        mEditor.putFloat(SHAN_PAO_CLIMBING, climbing);

        boolean isSuccess = true;

        if (flush) {
            isSuccess = mEditor.commit();
        }

        return isSuccess;
    }

    /**
     * 获取跑步类型
     */
    public int getRunType() {
        // Within this class, only the value 2 changes behavior, in getUserCalorie.
        return this.mSharedPreferences.getInt(SHAN_PAO_RUN_TYPE, 0);
    }

    /**
     * 设置跑步类型
     */
    public boolean setRunType(int runType, boolean flush) {
        mEditor.putInt(SHAN_PAO_RUN_TYPE, runType);

        boolean isSuccess = true;

        if (flush) {
            isSuccess = mEditor.commit();
        }

        return isSuccess;
    }

    //---------------------------------

    /**
     * 获取对象
     */
    public <T extends Serializable> T getPreferncesObject(String filed, Class<T> cls) {
        // The empty-string default marks a missing key; any other value is decoded from Base64 and
        // read back with ObjectInputStream.
        String productBase64 = mSharedPreferData.getString(filed, "");
        T spcMotionPathPoint = null;

        //读取字节
        try {
            if (!productBase64.equals("")) {
                byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
                //封装到字节流
                ByteArrayInputStream bais = new ByteArrayInputStream(base64);
                //再次封装
                ObjectInputStream bis = new ObjectInputStream(bais);
                //读取对象
                spcMotionPathPoint = (T)bis.readObject();
            }
        } catch (Exception e) {
            // Any decode or deserialization error is logged and null is returned; cls only fixes
            // the return type and is not checked against the stored object's class.
            e.printStackTrace();
        }

        return spcMotionPathPoint;
    }
    /**
     * 保存当前的对象
     * @param object 需要sp保存的对象
     */
    public boolean savePrefernceObject(String filed, Serializable object) {
        // Writes the object with ObjectOutputStream, encodes the bytes as Base64 and commits at
        // once. Returns false if serialization throws, for example NotSerializableException for a
        // non-serializable field, or if commit fails.
        boolean isSuccess = false;

        try {
            //创建一个流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //封装到对象流中
            ObjectOutputStream bos = new ObjectOutputStream(baos);
            //写入对象
            bos.writeObject(object);

            // 转为Base64字符串
            String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            //写入到xml中 ..
            SharedPreferences.Editor editor = mSharedPreferData.edit();
            //保存对象
            editor.putString(filed, productBase64);
            //提交
            isSuccess = editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    // ------------------------------
    /**
     * 获取当前平均速度
     */
    public double getAvaSpeed() {
        double avaSpeed = 0;

        // 假如有数据的情况下
        int times = (int)(getSumTimer() / 1000);
        // Elapsed time is truncated to whole seconds: 125900 ms with 500 m gives 125 s and 4.0.
        // Under 1000 ms the result stays 0, so there is no division by zero.
        if (times > 0) {
            avaSpeed = (double)getSumMeter() / (double)times;
        }

        return avaSpeed;
    }

    /**
     * 计算卡路里
     * @param weight 体重
     * @param isMan 是否男性
     * @return 卡路里
     */
    public int getUserCalorie(double weight, boolean isMan) {

        // Elapsed milliseconds become fractional minutes: 90000 ms gives 1.5.
        double times = getSumTimer() / (double) (1000 * 60);
        double avaSpeed = getAvaSpeed();

        // Run type 2 selects the cycling formula; every other type, including the default 0, uses
        // calcuCalorie.
        int calorie = 0;

        // 跑步类型为2时按骑行计算
        if(this.getRunType() == 2){
            calorie = CalculateUtil.cyclingCalcuCalorie(weight, times, avaSpeed, isMan);
        }else{
            calorie = CalculateUtil.calcuCalorie(weight, times, avaSpeed, isMan);
        }

        return calorie;
    }

    public void commit() {
        // Writes every value staged with flush false; the boolean result of commit is discarded.
        mEditor.commit();
    }
}
