/*
 * Builds analytics events fluently and hands them to EventManager. onEvent wraps a six-character
 * action code in an Event, put adds string pairs to its map, and save or send turns that map into
 * the record's extra field. Each code here is three type digits followed by three id digits, which
 * EventManager.create splits apart, so "004001" becomes type "004" and id "001". save queues the
 * record for a later batched upload, while send persists and posts it at once; both log and
 * swallow any exception, so callers never see one.
 */
package cn.zendarel.component.statistics.eventlog;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import cn.zendarel.component.data.db.model.eventlog.EventModel;
import cn.zendarel.library.base.util.SLog;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventAgent {
    private EventAgent() {
        // do nothing
    }

    /**
     * 开机广播接收器
     */
    public static final String REGISTER_DETECTOR = "004001";
    /**
     * 手机信息和状态
     */
    public static final String ROUTE_BOX = "004002";
    /**
     * 屏幕点亮关闭
     */
    public static final String ACTION_SCREEN_OFF_ON = "004003";
    /**
     * 用户杀死Step Service
     */
    public static final String STEP_SERVICE_BE_KILLED = "004004";
    /**
     * 同步服务器步数
     */
    public static final String SYNC_SERVER_STEP = "004005";
    /**
     * 到新的一天
     */
    public static final String ANOTHER_DAY = "004006";
    /**
     * Step service 后台心跳
     */
    public static final String SENSOR_DIAGNOSE = "004007";


    /**
     * 记步异常
     */
    public static final String STEP_SERVICE_EXCEPTION = "004999";
    /**
     * 计步上限
     */
    public static final String STEP_MAX = "004009";

    /**
     * 设备信息,周期性收集上报
     */
    public static final String DEVICE = "001001";
    /**
     * 全局未捕捉的异常
     */
    public static final String APPLICATION_EXCEPTION = "002999";
    /**
     * 电池信息，周期性收集上传
     */
    public static final String BATTERY = "002004";
    /**
     * 内存信息，周期性收集上传
     */
    public static final String MEMORY = "002005";
    /**
     * 屏幕信息，周期性收集上传
     */
    public static final String SCREEN = "002003";
    /**
     * GPS状态
     */
    public static final String GPS_STATUS = "005001";
    /**
     * GPS异常
     */
    public static final String GPS_EXCEPTION = "005999";
    /**
     * 运动控制器，start or pause or stop
     */
    public static final String RUN_CONTROL = "003002";
    /**
     * GPS定位，GPS自身异常
     */
    public static final String RUN_GPS_UNUSUAL = "003005";
    /**
     * Pedometer
     */
    public static final String RUN_PEDOMETER = "003001";
    /**
     * 运动保活进程被大数量的方式杀死，不确定的强杀
     */
    public static final String RUN_SETTED_KEEPALIVE = "003009";
    /**
     * 运动奔跑程设置了保活的进程
     */
    public static final String RUN_RUNNING = "003007";
    /**
     * 设置了保活方式
     */
    public static final String RUN_SET_KEEPALIVE = "003008";
    /**
     * 进程被强制杀死
     */
    public static final String BE_KILLED = "003006";
    /**
     * Crash
     */
    public static final String CRASH_LOG = "006001";
    /**
     * 上传出错
     */
    public static final String LOG_EXCEPTION = "006999";

    /**
     * 语音播报 开启子线程
     */
    public static  final  String VOICE_PLAYER_THREAD_START= "007001";
    /**
     * 语音播报 销毁子线程
     */
    public static  final  String VOICE_PLAYER_THREAD_DESTROY= "007002";
    /**
     * 语音播报 资源推入播放器
     */
    public static  final  String VOICE_PLAYER_RESOURCE_PUSH= "007003";
    /**
     * 语音播报 资源正在播报
     */
    public static  final  String VOICE_PLAYER_RESOURCE_PLAYING= "007004";
    /**
     * 语音播报 TTS播报完毕
     */
    public static  final  String VOICE_PLAYER_TTS_DESTROY= "007005";
    /**
     * 语音播报 资源推入解析器
     */
    public static final  String VOICE_PARSER_RESOURCE_PUSH="007006";
    /**
     * 语音播报 资源解析完成
     */
    public static  final  String VOICE_PARSER_RESOURCE_PARSED= "007007";
    /**
     * 语音播报 添加举手1次
     */
    public static  final  String VOICE_HOLD_ONE= "007008";
    /**
     * 语音播报 添加举手2次
     */
    public static  final  String VOICE_HOLD_TWO= "007009";



    /**
     * Returns a fresh Event on each call, so pairs put on one event never leak into another; the
     * action must have at least six characters for EventManager.create to split it.
     */
    public static Event onEvent(@NonNull String action) {
        return new Event(action);
    }

    public static class Event {
        private String action;
        /**
         * Starts as an empty ArrayMap; setMap may replace it or set it to null, and with null no
         * extra payload is written.
         */
        private Map<String, String> map;

        Event(@NonNull String action) {
            this.action = action;
            map = new ArrayMap<>();
        }

        /**
         * A repeated key overwrites the earlier value rather than adding a second pair.
         */
        public Event put(@NonNull String key, String value) {
            map.put(key, value);
            return this;
        }

        /**
         * Replaces the map by reference and discards any pairs already put.
         */
        public Event setMap(@Nullable Map<String, String> map) {
            this.map = map;
            return this;
        }

        /**
         * Only queues the record on EventManager's worker thread for insertion; it goes out with a
         * later sendEvent, sendEventByRunId or sendEventByType batch. Events saved before
         * EventManager.init finishes are dropped.
         */
        public Event save() {
            try {
                EventModel event = EventManager.get().create(action);
                if (map != null) {
                    // For example, put("oper_type", "01") yields extra
                    // [{"k":"oper_type","v":"01"}].
                    event.extra = convertMapsToJSONArray(map).toString();
                }
                EventManager.get().saveAsync(event);
            } catch (Exception e) {
                // Any exception while building or queuing the record, such as one from a too-short
                // action string, is logged here and not rethrown.
                SLog.e(e);
            }
            return this;
        }

        /**
         * Posts this single event right away on its own thread, skipping the Wi-Fi check and
         * priority order that sendEvent uses; it returns void, so it ends a chain.
         */
        public void send() {
            try {
                EventModel event = EventManager.get().create(action);
                if (map != null) {
                    event.extra = convertMapsToJSONArray(map).toString();
                }
                EventManager.get().send(event);
            } catch (Exception e) {
                SLog.e(e);
            }
        }

        /**
         * With org.json, a null value removes the key, so such a pair becomes an object holding
         * only "k".
         */
        private JSONObject newJsonObject(String key, String value) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("k", key);
                jsonObject.put("v", value);
            } catch (JSONException e) {
                SLog.e(e);
            }
            return jsonObject;
        }

        /**
         * Pairs follow the map's own iteration order, which need not match the order in which put
         * was called.
         */
        private JSONArray convertMapsToJSONArray(Map<String, String> map) {
            JSONArray jsonArray = new JSONArray();
            for (Map.Entry<String, String> item : map.entrySet()) {
                jsonArray.put(newJsonObject(item.getKey(), item.getValue()));
            }
            return jsonArray;
        }
    }
}
