/*
 * Turns a voice result for training commands into a message for the training handler. handleResult
 * reads the result's operation. For an INSTRUCTION, it maps the insType slot to its position in
 * the trainstruction string array through VoiceUtils.getIndex. A match is posted to the
 * TrainHandler obtained in the constructor, together with the name slot when the index is 0.
 * playUrl is separate: it plays the first item of a play list through a fresh MediaPlayer.
 */
package com.milelio.shanpao.core.voice.result.entity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Message;

import cn.zendarel.library.base.util.SLog;

import com.iflytek.aiui.assist.player.AIUIPlayer;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.core.voice.presenter.VoiceParserPresenter;
import com.milelio.shanpao.core.voice.util.VoiceUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainResult extends SemanticResult {
    private static final String TAG = "TrainResult";
    /**
     * Same value as VoiceUtils.INVALID, which getIndex returns when the slot text is in no entry
     * of the array.
     */
    private static final int INVALID_INSTRUCTION_AIUI = -1;
    private static final String KEY_INSTYPE = "insType";
    private static final String KEY_NAME = "name";
    private static final String KEY_OPERATION = "operation";
    private static final String KEY_SLOTS = "slots";
    private static final String KEY_SEMANTIC = "semantic";
    private static final String OPERATION_PLAY_INS = "PLAY";
    private static final String OPERATION_PLAY_INS1 = "RANDOM_SEARCH";
    private static final String OPERATION_INSTRUCTION_INS = "INSTRUCTION";



    private VoiceParserPresenter mParserPresenter;
    private TrainHandler mTrainHandler;

    public TrainResult(String service, JSONObject json, VoiceParserPresenter mParserPresenter) {
        super(service, json);
        this.mParserPresenter = mParserPresenter;
        // The handler comes from TrainHandler.getInstance, given the application instance rather
        // than any caller's context, along with this result's presenter.
        mTrainHandler = TrainHandler.getInstance(ShanPaoApplication.getInstance(), mParserPresenter);
    }

    @Override
    public void handleResult(Context context) {
        String name = "";
        try {
            // getString throws JSONException when operation is absent; the catch below then ends
            // the method with nothing sent. Any operation other than INSTRUCTION is ignored.
            String operation = json.getString(KEY_OPERATION);
            if (OPERATION_INSTRUCTION_INS.equals(operation)) {
                JSONObject semantic = json.getJSONObject(KEY_SEMANTIC);
                // A missing semantic, slots or insType also throws and is caught below. Example:
                // if insType equals the third entry of trainstruction, index is 2; text matching
                // no entry gives -1 and nothing is sent.
                int index = VoiceUtils.getIndex(semantic.getJSONObject(KEY_SLOTS).getString(KEY_INSTYPE), R.array.trainstruction);
                if (index == 0) {
                    // Only index 0 reads a name slot; optString yields an empty string when the
                    // slot is missing, so no obj is attached in that case.
                    name = semantic.getJSONObject(KEY_SLOTS).optString(KEY_NAME, "");
                }
                if (INVALID_INSTRUCTION_AIUI != index) {
                    if (null != mTrainHandler) {
                        // Drops any what=1 message still queued, so a quick run of commands leaves
                        // only the newest one pending.
                        mTrainHandler.removeMessages(1);
                        Message msg = new Message();
                        msg.arg1 = 1;
                        msg.arg2 = index;
                        msg.what = 1;
                        // obj stays null when no name was read, which is the case for every index
                        // other than 0.
                        if (!"".equals(name)) {
                            msg.obj = name;
                        }
                        mTrainHandler.sendMessage(msg);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doAfterTTS() {

    }

    /**
     * Only list.get(0) is played, so the list must hold at least one item. Each call builds its
     * own player, released when playback completes or when any of the four caught exceptions
     * occurs.
     */
    public void playUrl(List<AIUIPlayer.PlayItem> list) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(list.get(0).content);
            // prepare is synchronous and blocks the calling thread until the data source is ready,
            // which can take a while for a remote source.
            mediaPlayer.prepare();
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        } catch (IllegalArgumentException e1) {
            SLog.e(e1);
            mediaPlayer.release();

        } catch (SecurityException e1) {
            SLog.e(e1);
            mediaPlayer.release();

        } catch (IllegalStateException e1) {
            SLog.e(e1);
            mediaPlayer.release();

        } catch (IOException e1) {
            SLog.e(e1);
            mediaPlayer.release();

        }
    }
}
