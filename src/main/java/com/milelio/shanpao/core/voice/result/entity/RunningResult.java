/*
 * Reads one parsed running semantic from json and posts at most one message to the RunningHandler
 * singleton, with arg1 set by the operation: 1 for INSTRUCTION, 2 for SET, 3 for QUERY. Each
 * branch maps a slot value to its position in a string resource array through VoiceUtils.getIndex,
 * and sends only when that position is not -1. Before sending, it removes pending messages so the
 * newest command replaces any that wait. The context semantic held by SemanticResultHandler picks
 * which entry of the state object applies; when it is null, the presenter's context is cleared
 * instead.
 */
package com.milelio.shanpao.core.voice.result.entity;

import android.content.Context;
import android.os.Message;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.core.voice.presenter.VoiceParserPresenter;
import com.milelio.shanpao.core.voice.result.SemanticResultHandler;
import com.milelio.shanpao.core.voice.util.VoiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RunningResult extends SemanticResult {
    private static final String KEY_OPERATION = "operation";
    private static final String KEY_QUERIED = "queried";
    private static final String KEY_SLOTS = "slots";
    private static final String KEY_INSTYPE = "insType";
    private static final String KEY_STATE = "state";
    private static final String KEY_SEMANTIC = "semantic";
    private static final String OPERATION_INSTRUCTION_INS = "INSTRUCTION";
    private static final String OPERATION_QUERY_INS = "QUERY";
    private static final String OPERATION_SET_INS = "SET";
    private String insType;
    private String state;
    /**
     * The singleton shared with every other RunningResult; it is built with the application
     * instance, and the handler keeps whichever presenter reached getInstance first.
     */
    private RunningHandler mRunningHandler;
    /**
     * Reused scratch value: within one call it holds the state object, then the entry for the
     * context semantic, then the semantic object, in that order.
     */
    private JSONObject obj;
    private VoiceParserPresenter mParserPresenter;
    private static final String TAG = "RunningResult";

    public RunningResult(String content, JSONObject object, VoiceParserPresenter parserPresenter) {
        super(content, object);
        mParserPresenter = parserPresenter;
        mRunningHandler = RunningHandler.getInstance(ShanPaoApplication.getInstance(), mParserPresenter);
    }

    @Override
    public void handleResult(Context context) {
        try {
            String operation = json.getString(KEY_OPERATION);
            if (OPERATION_INSTRUCTION_INS.equals(operation)) {
                try {
                    obj = json.getJSONObject(KEY_STATE);
                } catch (JSONException e) {
                    SLog.e(e);
                }

                // Stays -1 unless a state object exists, the context semantic is non-empty, and
                // that entry's state is found in R.array.scenestatus.
                int index = -1;
                if (null != obj && obj.length() > 0) {
                    if (null == SemanticResultHandler.getmContextSematic()) {
                        mParserPresenter.updateAiuiData(SemanticResultHandler.createUpdateJson(null, "noExists", "", ""), "");
                    } else if (!"".equals(SemanticResultHandler.getmContextSematic())) {
                        try {
                            obj = obj.getJSONObject(SemanticResultHandler.getmContextSematic());
                            index = VoiceUtils.getIndex(obj.getString(KEY_STATE), R.array.scenestatus);
                        } catch (JSONException e) {
                            SLog.e(e);
                        }
                    }
                }

                try {
                    if (null != json) {
                        obj = json.getJSONObject(KEY_SEMANTIC);
                    }
                } catch (JSONException e) {
                    SLog.e(e);
                }
                try {
                    if (null != obj) {
                        insType = obj.getJSONObject(KEY_SLOTS).getString(KEY_INSTYPE);
                    }
                } catch (JSONException e) {
                    SLog.e(e);
                }
                int result = VoiceUtils.getIndex(insType, R.array.runinstruction);
                if (-1 != result && null != mRunningHandler) {
                    //移除尚未处理的消息，防止重复调用
                    mRunningHandler.removeMessages(RunningHandler.MSG_SEMANTIC_RUNNING_RESULT);
                    Message msg = new Message();
                    msg.arg1 = 1;
                    msg.arg2 = result;
                    msg.what = RunningHandler.MSG_SEMANTIC_RUNNING_RESULT;
                    msg.obj = index;
                    mRunningHandler.sendMessage(msg);
                }
            } else if (OPERATION_SET_INS.equals(operation)) {
                try {
                    obj = json.getJSONObject(KEY_STATE);
                } catch (JSONException e) {
                    SLog.e(e);
                }
                // Stays 0 when the slot cannot be read as an int.
                int d_heartRate = 0;
                if (null == obj || obj.length() <= 0) {
                    return;
                }
                if (null == SemanticResultHandler.getmContextSematic()) {
                    mParserPresenter.updateAiuiData(SemanticResultHandler.createUpdateJson(null, "noExists", "", ""), "");
                    return;
                } else if (!"".equals(SemanticResultHandler.getmContextSematic())) {
                    try {
                        obj = obj.getJSONObject(SemanticResultHandler.getmContextSematic());
                        state = obj.getString(KEY_STATE);
                        if (null == state || "".equals(state)) {
                            //清空
                            mParserPresenter.updateAiuiData(SemanticResultHandler.createUpdateJson(null, "noExists", "", ""), "");
                            return;
                        }
                    } catch (JSONException e) {
                        SLog.e(e);
                    }
                }
                try {
                    obj = json.getJSONObject(KEY_SEMANTIC);
                } catch (JSONException e) {
                    SLog.e(e);
                }
                try {
                    // The slot read here is the one named by the state string, so a state of x
                    // takes its number from semantic.slots.x.
                    d_heartRate = obj.getJSONObject(KEY_SLOTS).getInt(state);
                } catch (JSONException e) {
                    SLog.e(e);
                }
                // This is the position in R.array.runsetting; the handler acts only on position 0.
                int index = VoiceUtils.getIndex(state, R.array.runsetting);
                if (-1 != index && null != mRunningHandler) {
                    //移除尚未处理的消息，防止重复调用
                    mRunningHandler.removeMessages(RunningHandler.MSG_SEMANTIC_RUNNING_RESULT);
                    Message msg = new Message();
                    msg.arg1 = 2;
                    msg.arg2 = index;
                    msg.what = RunningHandler.MSG_SEMANTIC_RUNNING_RESULT;
                    msg.obj = d_heartRate;
                    mRunningHandler.sendMessage(msg);
                }
            } else if (OPERATION_QUERY_INS.equals(operation)) {
                // A missing key anywhere in this chain throws to the outer catch, which prints the
                // stack trace and sends nothing.
                String queried = json.getJSONObject(KEY_SEMANTIC).getJSONObject(KEY_SLOTS).getString(KEY_QUERIED);
                int result = VoiceUtils.getIndex(queried, R.array.runquery);
                if (-1 != result) {
                    //移除尚未处理的消息，防止重复调用
                    mRunningHandler.removeMessages(RunningHandler.MSG_SEMANTIC_RUNNING_RESULT);
                    Message msg = new Message();
                    // No obj is set, because the query cases in the handler do not read it.
                    msg.arg1 = 3;
                    msg.arg2 = result;
                    msg.what = RunningHandler.MSG_SEMANTIC_RUNNING_RESULT;
                    mRunningHandler.sendMessage(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doAfterTTS() {

    }
}
