/*
 * Builds spoken announcement text for runs and other sports from a smart-voice configuration
 * cached in shared preferences. One shared instance keeps the loaded response in a field, stored
 * under "smartvoice" plus the user id when logged in; save replaces it, and each query method
 * reloads it when it is null. Trigger announcements are picked by three type ids, narrowed by
 * range conditions built from VoiceParams, filtered by per-sport preference switches, then joined
 * and filled in through brace placeholders. Default templates from resources can be overlaid with
 * custom texts, and two helpers format a RunModel goal.
 */
package com.milelio.shanpao.common.smartvoice.utils;

import android.text.TextUtils;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.UserService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.sport.run.RunModel;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.model.preference.RunPreferenceHelper;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.smartvoice.bean.SmartVoiceBaseEvent;
import com.milelio.shanpao.common.smartvoice.bean.SmartVoiceResponse;
import com.milelio.shanpao.common.smartvoice.bean.SmartVoiceTriggerEvent;
import com.milelio.shanpao.common.smartvoice.bean.SpVoiceData;
import com.milelio.shanpao.common.smartvoice.bean.VoiceCondition;
import com.milelio.shanpao.common.tools.SportUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VoiceParser {

    /**
     * Base of the preferences key; get, save and getUpdateTime each append the user id when logged
     * in, so every account has its own cached configuration.
     */
    private static final String SMART_VOICE = "smartvoice";

    /**
     * Holder idiom: the class is initialised, and the instance built, only when getInstance first
     * reads sInstance, and class initialisation runs once.
     */
    private static class EventCacheInner{
        private static VoiceParser sInstance=new VoiceParser();
    }

    public static VoiceParser getInstance(){
        return EventCacheInner.sInstance;
    }

    /**
     * Loading in the constructor means the cache is read under whatever user is logged in when
     * getInstance is first called; later the field is reloaded only when it is still null.
     */
    private VoiceParser(){
        get();
    }

    /**
     * Shared state read by every lookup, which may be null when nothing is cached or parsing
     * fails; save sets it and get fills it.
     */
    private SmartVoiceResponse smartVoiceResponse;

    /**
     * Reads the JSON for the current key (the empty string when absent) and keeps only eventData,
     * leaving the field untouched when there is no data or Gson returns null.
     */
    private void get(){
        String spKey=SMART_VOICE;
        if(SPService.getUserService().isLogined()){
            spKey+=UserInfo.get().getUser_id();
        }
        String originStr = getSpData(spKey);
        if(originStr != null && !originStr.isEmpty()){
            SpVoiceData spVoiceData= GsonUtils.toObject(originStr,SpVoiceData.class);
            if(spVoiceData!=null){
                smartVoiceResponse=spVoiceData.eventData;
            }
        }
    }

    /**
     * Writes the response wrapped with the current time in milliseconds, which getUpdateTime reads
     * back.
     */
    public void save(SmartVoiceResponse response){
        String spKey=SMART_VOICE;
        if(SPService.getUserService().isLogined()){
            spKey+=UserInfo.get().getUser_id();
        }
        // On null the stored entry is overwritten with whatever GsonUtils makes of null, and the
        // in-memory response is left as it was.
        if(response == null){
            saveSpData(spKey,null);
        }else{
            SpVoiceData spVoiceData = new SpVoiceData();
            spVoiceData.eventData = response;
            spVoiceData.updateTime = System.currentTimeMillis();
            saveSpData(spKey,spVoiceData);
            smartVoiceResponse=response;
        }

    }

    /**
     * Reads the stored timestamp again on each call instead of using the in-memory field,
     * returning 0 when nothing is stored or the JSON does not parse.
     */
    public long getUpdateTime(){
        long updateTime = 0;
        String spKey=SMART_VOICE;
        if(SPService.getUserService().isLogined()){
            spKey+=UserInfo.get().getUser_id();
        }
        String originStr = getSpData(spKey);
        if(originStr != null && !originStr.isEmpty()){
            SpVoiceData spVoiceData= GsonUtils.toObject(originStr,SpVoiceData.class);
            if(spVoiceData!=null){
                updateTime = spVoiceData.updateTime;
            }
        }
        return updateTime;
    }


    /**
     * Returns the first operation event whose three type ids all equal the arguments, or null when
     * nothing is cached, the list is empty or no entry matches; list order decides between
     * duplicates.
     */
    public SmartVoiceBaseEvent queryMatchEvnet(int first,int second,int thrid){

        if(smartVoiceResponse==null) {
            get();
            if(smartVoiceResponse == null){
                return null;
            }
        }

        List<SmartVoiceBaseEvent> operationList = smartVoiceResponse.operation_list;
        if(operationList==null||operationList.isEmpty()){
            return null;
        }

        SmartVoiceBaseEvent operationEvent = null;

        for(SmartVoiceBaseEvent event:operationList){
            if(event.first_type==first&&event.second_type==second&&event.third_type==thrid){
                operationEvent= event;
                break;
            }
        }
        return operationEvent;
    }

    /**
     * Concatenates the text of every content item with no separator, e.g. "A" and "B" give "AB"; a
     * null event or null content gives "".
     */
    private String parseOperationEvent(SmartVoiceBaseEvent operationEvent){
        String str = "";
        if(operationEvent == null || operationEvent.content == null){
            return str;
        }

        if(!operationEvent.content.isEmpty()){
            for(VoiceContent content : operationEvent.content){
                str = str + content.text;
            }
        }
        return str;
    }

    /**
     * Null when no trigger event matches the three ids, otherwise whatever parseTriggerEvent picks
     * and fills in, which can also be null.
     */
    public String getTriggerEventString(int first,int second,int third,VoiceParams voiceParams){
        List<SmartVoiceTriggerEvent> triggerEventList = queryMatchTriggerEvent(first, second, third);
        String str = null;
        if(triggerEventList != null){
            str= parseTriggerEvent(triggerEventList, voiceParams);
        }
        return str;
    }

    /**
     * Null when no operation event matches; otherwise the joined texts, which may be "" if the
     * event has no content.
     */
    public String getOperationEventString(int first,int second,int thrid){
        SmartVoiceBaseEvent event = queryMatchEvnet(first, second, thrid);
        String str = null;
        if(event != null){
            str= parseOperationEvent(event);
        }
        return str;
    }


    /**
     * Finds the first custom event matching the three ids, then returns the text of its first
     * content item whose type equals customeBasetype; null on any miss.
     */
    public String getCustomeEventString(int first,int second,int third,int customeBasetype){


        if(smartVoiceResponse==null) {
            get();
            if(smartVoiceResponse == null){
                return null;
            }
        }

        List<SmartVoiceBaseEvent> customeList = smartVoiceResponse.custom_list;
        if(customeList==null||customeList.isEmpty()){
            return null;
        }

        SmartVoiceBaseEvent customeEvent = null;

        for(SmartVoiceBaseEvent event : customeList){
            if(event.first_type == first && event.second_type==second && event.third_type == third){
                customeEvent = event;
                break;
            }
        }
        if(customeEvent != null && customeEvent.content != null && !customeEvent.content.isEmpty()){
            for(VoiceContent voiceContent : customeEvent.content){
                if(voiceContent.type == customeBasetype){
                    return voiceContent.text;
                }
            }
        }
        return null;
    }


    /**
     * Unlike the other lookups this keeps every match, in list order, and returns null instead of
     * an empty list when there is none.
     */
    public List<SmartVoiceTriggerEvent> queryMatchTriggerEvent(int first,int second,int thrid){

        if(smartVoiceResponse==null) {
            get();
            if(smartVoiceResponse == null){
                return null;
            }
        }

        List<SmartVoiceTriggerEvent> triggerList = smartVoiceResponse.event_list;
        if(triggerList==null||triggerList.isEmpty())
            return null;

        List<SmartVoiceTriggerEvent> resultEventList=new ArrayList<>();

        for(SmartVoiceTriggerEvent event:triggerList){
            if(event.first_type==first&&event.second_type==second&&event.third_type==thrid){
                resultEventList.add(event);
            }
        }
        return resultEventList.isEmpty()?null:resultEventList;
    }

    /**
     * Chooses one event and turns its allowed content into text; with null params the first event
     * is used unchecked, otherwise the first event whose condition fits the gathered filter.
     */
    private String parseTriggerEvent(List<SmartVoiceTriggerEvent> triggerEventList,VoiceParams voiceParams){

        if(triggerEventList == null || triggerEventList.isEmpty()){
            return null;
        }

        SmartVoiceTriggerEvent targetEvent = null;

        // Non-null whenever voiceParams is non-null, so the else branch is taken only for null
        // params.
        VoiceFilter voiceFilter = gatherCmpCondition(voiceParams);

        if(voiceFilter != null){
            Iterator<SmartVoiceTriggerEvent> iterator = triggerEventList.iterator();
            while(iterator.hasNext()){
                SmartVoiceTriggerEvent event = iterator.next();
                // An event with a null condition never passes here, so when params are given only
                // events carrying a condition can be chosen.
                if(isConditionSatisfied(event.condition,voiceFilter)){
                    targetEvent = event;
                    break;
                }
            }
        }else{
            targetEvent = triggerEventList.get(0);
        }

        //是否获取到目标播报事件
        if(targetEvent != null){
            // Null for second types other than 1, 3, 4 and 7, in which case every content item is
            // kept.
            final HashMap<Integer, Boolean> localToggleMap = getLocalToggleMap(targetEvent.second_type);
            List<VoiceContent> voiceContentList = targetEvent.content;
            List<VoiceContent> filterContentList = new ArrayList<>();

            if(voiceContentList == null || voiceContentList.isEmpty()){
                return null;
            }

            //对播报事件的类型进行过滤--------开关控制以及鼓励播报---------
            if(localToggleMap != null){
                // An item stays if its type maps to an enabled switch (keys 1 to 7), and type 12
                // stays regardless, e.g. a type 3 item is dropped when isPlayMileage is false.
                for(VoiceContent voiceContent : voiceContentList){
                    if(localToggleMap.containsKey(voiceContent.type)
                            && localToggleMap.get(voiceContent.type)){
                        filterContentList.add(voiceContent);
                    }else if(voiceContent.type == 12){
                        //将鼓励播报添加到播放列表
                        filterContentList.add(voiceContent);
                    }
                }
            }else{
                filterContentList.addAll(voiceContentList);
            }
            return buildUpTriggerString(filterContentList,voiceParams);
        }
        return null;
    }

    /**
     *
     * @param voiceContentList   经过过滤之后的播报内容
     * @param voiceParams        播报参数
     * @return
     */
    private String buildUpTriggerString(List<VoiceContent> voiceContentList,VoiceParams voiceParams){
        if(voiceContentList == null || voiceContentList.isEmpty() || voiceParams == null){
            return null;
        }
        String str = "";
        for(VoiceContent voiceContent : voiceContentList){
            str += voiceContent.text + ",";
        }

        if(str.contains("{id_name}")){

            String nick_name = "";
            try {
                UserService userService = SPService.getUserService();
                // The visitor check comes first; otherwise the nick name, then the user name, and
                // if both are empty or a call throws the placeholder becomes whatever was set so
                // far, usually "".
                if(userService.isVisitor()){
                    nick_name = "游客" + userService.getUserInfo().getUser_id();
                }else if(!TextUtils.isEmpty(userService.getUserInfo().getNick_name())){
                    nick_name = userService.getUserInfo().getNick_name();
                }else if(!TextUtils.isEmpty(userService.getUserInfo().getUser_name())){
                    nick_name = userService.getUserInfo().getUser_name();
                }
            }catch (Exception e){}

            // String.replace matches the whole placeholder, braces included, as literal text and
            // fills every occurrence in the template, so a '$' or '\' in a user name is kept as is.
            str = str.replace("{id_name}", nick_name);
        }
        if(str.contains("{trail_length}")){
            // Trail length is already a string and goes in unchanged; like every placeholder
            // below, a null value becomes "".
            str = str.replace("{trail_length}", voiceParams.getTrail_length() == null ? "" : "" + voiceParams.getTrail_length());
        }

        // Each placeholder is matched with its braces, so "{time_length}" does not match inside
        // "{goal_of_time_length}" (nor "{calorie}" inside "{goal_of_calorie}").
        if(str.contains("{time_length}")){
            // Only the time values go through toTimer2 after truncation to int; the rest are
            // inserted through string concatenation as they are.
            str = str.replace("{time_length}", voiceParams.getTime_length() == null ? "" : SportUtils.toTimer2(voiceParams.getTime_length().intValue()));
        }

        if(str.contains("{calorie}")){
            str = str.replace("{calorie}", voiceParams.getCalorie() == null ? "" : "" + voiceParams.getCalorie());
        }

        if(str.contains("{time_of_last_kilo}")){
            str = str.replace("{time_of_last_kilo}", voiceParams.getTime_of_last_kilo() == null ? "" : "" + SportUtils.toTimer2(voiceParams.getTime_of_last_kilo().intValue()));
        }

        if(str.contains("{goal_of_length_today}")){
            str = str.replace("{goal_of_length_today}", voiceParams.getGoal_of_length_today() == null ? "" : "" + voiceParams.getGoal_of_length_today());
        }

        if(str.contains("{goal_of_length_once}")){
            str = str.replace("{goal_of_length_once}", voiceParams.getGoal_of_length_once() == null ? "" : "" + voiceParams.getGoal_of_length_once());
        }

        if(str.contains("{goal_of_time_length}")){
            str = str.replace("{goal_of_time_length}", voiceParams.getGoal_of_time_length() == null ? "" : "" + voiceParams.getGoal_of_time_length());
        }

        if(str.contains("{goal_of_calorie}")){
            str = str.replace("{goal_of_calorie}", voiceParams.getGoal_of_calorie() == null ? "" : "" + voiceParams.getGoal_of_calorie());
        }

        if(str.contains("{goal_of_step_today}")){
            str = str.replace("{goal_of_step_today}", voiceParams.getGoal_of_step_today() == null ? "" : "" + voiceParams.getGoal_of_step_today());
        }

        if(str.contains("{today_length}")){
            str = str.replace("{today_length}", voiceParams.getToday_length() == null ? "" : "" + voiceParams.getToday_length());
        }

        if(str.contains("{today_step}")){
            str = str.replace("{today_step}", voiceParams.getToday_step() == null ? "" : "" + voiceParams.getToday_step());
        }

        if(str.contains("{total_step}")){
            str = str.replace("{total_step}", voiceParams.getTotal_step() == null ? "" : "" + voiceParams.getTotal_step());
        }

        if(str.contains("{temperature}")){
            str = str.replace("{temperature}", voiceParams.getTemperature() == null ? "" : "" + voiceParams.getTemperature());
        }

        if(str.contains("{aqi}")){
            str = str.replace("{aqi}", voiceParams.getAqi() == null ? "" : "" + voiceParams.getAqi());
        }

        if(str.contains("{average_pace}")){
            str = str.replace("{average_pace}", voiceParams.getAverage_pace() == null ? "" : "" + voiceParams.getAverage_pace());
        }

        if(str.contains("{pace_of_last_kilo}")){
            str = str.replace("{pace_of_last_kilo}", voiceParams.getPace_of_last_kilo() == null ? "" : "" + voiceParams.getPace_of_last_kilo());
        }
        return str;
    }

    /**
     * 条件判定
     * @param condition
     * @param voiceFilter
     * @return
     */
    private boolean isConditionSatisfied(VoiceCondition condition,VoiceFilter voiceFilter){
        if(condition == null || voiceFilter == null){
            return false;
        }
        // Bounds are checked in the order hot, mile, time, speed, rate, quality and temp; the
        // first range that fails returns false, and an absent bound is skipped.
        if(condition.hot != null && (voiceFilter.getHot() < condition.hot.hot_min || voiceFilter.getHot() >= condition.hot.hot_max)){
            return false;
        }else if(condition.mile != null && (voiceFilter.getMile() < condition.mile.mile_min || voiceFilter.getMile() >= condition.mile.mile_max)){
            return false;
        }else if(condition.time != null && (voiceFilter.getTime() < condition.time.time_min || voiceFilter.getTime() >= condition.time.time_max)){
            return false;
        }else if(condition.speed != null && (voiceFilter.getSpeed() < condition.speed.speed_min || voiceFilter.getSpeed() >= condition.speed.speed_max)){
            return false;
        }else if(condition.rate != null && (voiceFilter.getRate() < condition.rate.rate_min || voiceFilter.getRate() >= condition.rate.rate_max)){
            return false;
        }else if(condition.quality != null && (voiceFilter.getQuality() < condition.quality.quality_min || voiceFilter.getQuality() >= condition.quality.quality_max)){
            return false;
        }else if(condition.temp != null){
            return voiceFilter.getTemp() >= condition.temp.temp_min && voiceFilter.getTemp() < condition.temp.temp_max;
        }
        return true;
    }


    /**
     * Gives "" when the key is missing, which callers treat the same as no cache.
     */
    private String getSpData(String key){
        return SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(),key,"");
    }

    private void saveSpData(String key,SpVoiceData value){
        SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(),key, GsonUtils.toString(value));
    }

    /**
     * Maps the event's second type to the run type whose preference switches apply (1 to 1, 4 to
     * 2, 7 to 6, 3 to 3) and returns null for any other value so callers skip filtering.
     */
    private HashMap<Integer,Boolean> getLocalToggleMap(int secondType){
        int runtype;
        switch (secondType) {
            case 1:
                runtype = 1;
                break;
            case 4:
                runtype = 2;
                break;
            case 7:
                runtype = 6;
                break;
            case 3:
                runtype = 3;
                break;
            default:
                return null;
        }

        // Keys are content types: 1 supplement, 2 nick name, 3 mileage, 4 duration, 5 calorie, 6
        // last km, 7 encouragement; type 12 has no key and is handled by the callers.
        HashMap<Integer,Boolean> map = new HashMap<>();
        RunPreferenceHelper runPreferenceHelper = RunDataRepository.getRunPreferenceHelper(runtype);
        map.put(1,runPreferenceHelper.isPlaySupplement());
        map.put(2,runPreferenceHelper.isPlayNickName());
        map.put(3,runPreferenceHelper.isPlayMileage());
        map.put(4,runPreferenceHelper.isPlayDuration());
        map.put(5,runPreferenceHelper.isPlayCalorie());
        map.put(6,runPreferenceHelper.isPlayLastKM());
        map.put(7,runPreferenceHelper.isPlayEncourage());
        return map;
    }

    /**
     * Copies the numeric params into a filter for isConditionSatisfied, leaving a field at its
     * default when the param is null.
     */
    private VoiceFilter gatherCmpCondition(VoiceParams voiceParams){
        if(voiceParams == null){
            return null;
        }
        VoiceFilter voiceFilter = new VoiceFilter();
        if(voiceParams.getTime_length() != null){
            // Divides by 60.0 without rounding, e.g. 1500 gives 25.0.
            voiceFilter.setTime(voiceParams.getTime_length().intValue() / 60.0);
        }
        if(voiceParams.getTrail_length() != null && !voiceParams.getTrail_length().isEmpty()){
            int mile = 0;
            try {
                // Truncates toward zero, e.g. "5.8" gives 5; a string that does not parse still
                // sets mile, as 0.
                Double dMile = Double.parseDouble(voiceParams.getTrail_length());
                mile = dMile.intValue();
            }catch (NumberFormatException e){
            }
            voiceFilter.setMile(mile);
        }

        if(voiceParams.getCalorie() != null){
            voiceFilter.setHot(voiceParams.getCalorie());
        }
        if(voiceParams.getBpm() != null){
            voiceFilter.setRate(voiceParams.getBpm());
        }
        if(voiceParams.getAverage_pace() != null){
            voiceFilter.setSpeed(voiceParams.getAverage_pace());
        }
        if(voiceParams.getAqi() != null){
            voiceFilter.setQuality(voiceParams.getAqi());
        }
        if(voiceParams.getTemperature() != null){
            voiceFilter.setTemp(voiceParams.getTemperature());
        }
        return voiceFilter;
    }

    /**
     * 将其他播报替换为默认
     * */
    public String generateDefTriggerEvent(int first,int second,int thrid,VoiceParams voiceParams){
        //初始化
        List<String> defStrs = Arrays.asList(ShanPaoApplication.getInstance().getResources().getStringArray(R.array.local_voice_template));
        List<VoiceContent> voiceContentList = new ArrayList<>();

        for(int index = 0;index < defStrs.size();index++){
            VoiceContent voiceContent = new VoiceContent();
            voiceContent.text = defStrs.get(index);
            if(index == 0){
                voiceContent.type = index + 2;
            }else if(1 == index){
                voiceContent.type = 12;
                // For second type 4, or the second type SportUtils derives from 6, the entry-1
                // text is replaced with a sport-specific string resource.
                if(4 == second){
                    voiceContent.text = SportUtils.toString(R.string.smartvoice_basetype_other_cycling);
                }else if(SportUtils.getSecondLevelType(6) == second){
                    voiceContent.text = SportUtils.toString(R.string.smartvoice_basetype_other_walk);
                }
            }else{
                voiceContent.type = index + 1;
            }
            voiceContentList.add(voiceContent);
        }
        final HashMap<Integer, Boolean> localToggleMap = getLocalToggleMap(second);

        List<VoiceContent> filterContentList = new ArrayList<>();
        if(!voiceContentList.isEmpty()){
            //将后台经过过滤的播报内容更新
            if(smartVoiceResponse != null){
                List<SmartVoiceBaseEvent> customeList = smartVoiceResponse.custom_list;
                if(customeList != null && !customeList.isEmpty()){
                    //检查是否有相应的自定义事件
                    SmartVoiceBaseEvent targetCustomeEvent = null;

                    for(SmartVoiceBaseEvent baseEvent : customeList){
                        if(baseEvent.first_type == first && baseEvent.second_type==second && baseEvent.third_type == thrid){
                            targetCustomeEvent = baseEvent;
                            break;
                        }
                    }

                    if(targetCustomeEvent != null && targetCustomeEvent.content != null && !targetCustomeEvent.content.isEmpty()){
                        List<VoiceContent> customeContentList = targetCustomeEvent.content;
                        // Every template item whose type equals a custom item's type takes that
                        // text; with duplicate types the last matching custom item wins.
                        for(VoiceContent customeContent : customeContentList){
                            for(VoiceContent triggerContent : voiceContentList){
                                if(customeContent.type == triggerContent.type){
                                    triggerContent.text = customeContent.text;
                                }
                            }
                        }
                    }
                }
            }

            // Without a toggle map all template items are used unfiltered, the same rule as
            // parseTriggerEvent.
            if(localToggleMap == null){
                return buildUpTriggerString(voiceContentList,voiceParams);
            }
            //  对播报内容进行过滤
            for(VoiceContent voiceContent : voiceContentList){
                if(localToggleMap.containsKey(voiceContent.type)
                        && localToggleMap.get(voiceContent.type)){
                    filterContentList.add(voiceContent);
                }else if(voiceContent.type == 12){
                    //将鼓励播报添加到播放列表
                    filterContentList.add(voiceContent);
                }
            }
        }
        // An empty resource array leaves the list empty, so buildUpTriggerString returns null.
        return buildUpTriggerString(filterContentList,voiceParams);
    }


    private static final String DEF_4_HOURS = "您正在进行超高强度的运动，建议您及时补充电解质！";
    private static final String DEF_20_MINUTES = "建议您及时补充水分，放慢脚步，喝一口水，给自己打打气哦！";
    /**
     * Basetype 0 gives DEF_4_HOURS, 1 gives DEF_20_MINUTES, and any other value gives "".
     */
    public String get20supplementDefStr(int basetype){
        String str = "";
        if(basetype == 0){
            str = DEF_4_HOURS;
        }else if(basetype == 1){
            str = DEF_20_MINUTES;
        }
        return str;
    }

    /**
     * 单目标模式开始语音播报
     */
    public String getStartVoiceForSingleTarget(RunModel runModel){
        // A targetType of -1 means no goal and gives null; any type other than 1 or 2 is treated
        // as a distance goal.
        if(runModel == null || runModel.targetType == -1){
            return null;
        }
        String str = null;
        switch(runModel.targetType) {
            case 1:
                // The cast binds before the division, so targetValue is made an int and then
                // divided by 1000, e.g. 1800000 gives 1800 before toTimerZh formats it.
                str = SportUtils.format(R.string.single_target_voice_start, SportUtils.toTimerZh((int) runModel.targetValue / 1000));
                break;
            case 2:
                str = SportUtils.format(R.string.single_target_voice_start, runModel.targetValue + "大卡");
                break;
            default:
                str = SportUtils.format(R.string.single_target_voice_start, SportUtils.toSmartKM(runModel.targetValue) + "公里");
                break;
        }
        return str;
    }

    /**
     * Formats the goal exactly as getStartVoiceForSingleTarget does but returns it without the
     * start template.
     */
    public String getTargetValue(RunModel runModel){
        if(runModel == null || runModel.targetType == -1){
            return null;
        }
        String str = null;
        switch(runModel.targetType) {
            case 1:
                str = SportUtils.toTimerZh((int) runModel.targetValue / 1000);
                break;
            case 2:
                str = runModel.targetValue +"大卡";
                break;
            default:
                str = SportUtils.toSmartKM(runModel.targetValue)+"公里";
                break;
        }
        return str;
    }
}
