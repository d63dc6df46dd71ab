/*
 * Builds outgoing training requests from app data and sends them. joinTrain posts a request that
 * holds only a train id. recordTrainResult copies the fields of a finished session's
 * PlayResultBean, stamps the commit time and turns each recorded action into a RecordDetail entry
 * before posting. Both pass the caller's callback straight to the request's post method, so
 * results arrive through ResCallBack.
 */
package com.milelio.shanpao.ui.training.request.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.ui.training.playing.modle.PlayRecordDetailBean;
import com.milelio.shanpao.ui.training.playing.modle.PlayResultBean;
import com.milelio.shanpao.ui.training.request.net.request.JoinTrainRequest;
import com.milelio.shanpao.ui.training.request.net.request.RecordTrainResultRequest;
import com.milelio.shanpao.ui.training.request.net.response.JoinTrainResponse;
import com.milelio.shanpao.ui.training.request.net.response.RecordTrainResultResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrainService {

    /**
     * 参加训练
     *
     * @param trainId  训练id
     * @param callBack 回调
     */
    public static void joinTrain(long trainId, @Nullable final ResCallBack<JoinTrainResponse> callBack) {
        JoinTrainRequest request = new JoinTrainRequest();
        request.trainId = trainId;
        request.post(callBack);
    }

    /**
     * 提交训练结果
     *
     * @param result   训练结果
     * @param callBack 回调
     */
    public static void recordTrainResult(@NonNull PlayResultBean result, @Nullable final ResCallBack<RecordTrainResultResponse> callBack) {
        RecordTrainResultRequest request = new RecordTrainResultRequest();
        request.origin = result.origin;
        request.recordId = result.record_id;
        request.trainId = result.train_id;
        request.countTime = result.count_time;
        request.countCalorie = result.count_cal;
        request.status = result.status;
        request.finishNumber = result.finish_num;
        // Commit time is sent in whole seconds: integer division drops the milliseconds, so 12,345
        // ms becomes 12.
        request.commitTime = System.currentTimeMillis() / 1000;
        request.courseId = result.course_id;
        request.currentTrainNumber = result.current_train_num;
        request.lastLesson = result.last_lesson;
        request.type = result.type;

        //批量参数
        List<RecordTrainResultRequest.RecordDetail> list = new ArrayList<>();
        // Walks the map's entries with raw types and keeps only the values. The keys are ignored,
        // and list order follows the map's own iteration order. An empty map yields an empty list,
        // which is still posted.
        for (Object o : result.detailBeanHashMap.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Each value must be a PlayRecordDetailBean; otherwise this cast throws
            // ClassCastException and nothing is sent.
            PlayRecordDetailBean playRecordDetailBean = (PlayRecordDetailBean) entry.getValue();
            RecordTrainResultRequest.RecordDetail bean = new RecordTrainResultRequest.RecordDetail();
            bean.actionId = playRecordDetailBean.actionId;
            bean.currentNumber = playRecordDetailBean.currentNum;
            bean.consumeTime = playRecordDetailBean.consumeTime;
            bean.countCalorie = playRecordDetailBean.countCal;
            bean.status = playRecordDetailBean.status;
            bean.finishTime = playRecordDetailBean.finishTime;
            list.add(bean);
        }
        request.list = list;
        // Posting comes only after the list is attached, so the detail entries travel in the same
        // request body.
        request.post(callBack);
    }
}
