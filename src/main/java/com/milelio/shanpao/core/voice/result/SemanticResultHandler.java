/*
 * Hands parsed semantic results to a single background thread, where each result acts on itself
 * with the stored Context. handleResult queues a result after removing any earlier one still
 * waiting, so a burst of results leaves only the newest one pending. destroy stops the thread and
 * clears the singleton, so the next getInstance starts a fresh thread. A static helper also builds
 * the nested JSON used for scene data updates.
 */
package com.milelio.shanpao.core.voice.result;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.core.voice.result.entity.SemanticResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析语义结果
 */

public class SemanticResultHandler {
    private static final String TAG = "SemanticResultHandler";
    private static final int MSG_SEMANTIC_RESULT = 1;
    /**
     * Only the Context from the first getInstance call is kept. Later calls return this instance
     * and ignore their argument until destroy resets it.
     */
    private static SemanticResultHandler instance;
    private HandlerThread     mHandlerThread;
    private Context           mContext;
    private ResultHandler     mResultHandler;

    public static SemanticResultHandler getInstance(Context ctx) {
        if (instance == null) {
            instance = new SemanticResultHandler(ctx);
        }
        return instance;
    }
    /**
     * 生成更新用的 JSON：在 JsonKey 节点下存放
     * data（aiui 的自定义对象，为空时放空对象）、activeStatus 和 sceneStatus
     */
    public static JSONObject createUpdateJson(JSONObject data,String activeStatus,String Scene,String JsonKey){
        try{
            JSONObject Scene_Datajson = new JSONObject();

            JSONObject textJson = new JSONObject();
            if(data != null){
                textJson.put("data",data);
            }else {
                textJson.put("data",new JSONObject());
            }
            textJson.put("activeStatus",activeStatus);
            textJson.put("sceneStatus",Scene);

            Scene_Datajson.put(JsonKey,textJson);
            return Scene_Datajson;
        }catch (JSONException e){
            SLog.e(e);
            return null;
        }
    }

    public static String getmContextSematic() {
        return SemanticResultHandler.mContextSematic;
    }

    public static void setmContextSematic(String mContextSematic) {
        SemanticResultHandler.mContextSematic = mContextSematic;
    }

    /**
     * Static and shared by every caller, independent of the instance. It is null until set.
     */
    private static String mContextSematic;

    private SemanticResultHandler(Context ctx) {
        mContext = ctx;
        // The thread is started before its Looper is taken, so the handler is bound to a running
        // background looper and handleMessage runs off the calling thread.
        mHandlerThread = new HandlerThread("ResultHandleThread");
        mHandlerThread.start();
        mResultHandler = new ResultHandler(mHandlerThread.getLooper());
    }

    /**
     * 解析语音识别语义后的结果
     * @param result：结果集
     */
    public void handleResult(SemanticResult result) {
        if (mResultHandler != null && result != null) {
            // Drops a result that is still queued and not yet taken up, so only the latest pending
            // result gets processed. A result already running is not affected.
            mResultHandler.removeMessages(MSG_SEMANTIC_RESULT);
            mResultHandler.obtainMessage(MSG_SEMANTIC_RESULT, result).sendToTarget();
        }
    }

    public void destroy() {
        if (mHandlerThread != null) {
            // After quit, pending messages are discarded. Clearing the handler makes later
            // handleResult calls on this object do nothing.
            mHandlerThread.quit();
            mResultHandler = null;
        }
        instance = null;
    }

    class ResultHandler extends Handler {
        public ResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj is never null here, because handleResult queues only non-null results. The
            // result's own handleResult runs on the background thread.
            SemanticResult result = (SemanticResult) msg.obj;
            result.handleResult(mContext);
        }
    }


}
