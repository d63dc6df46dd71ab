/*
 * Holds editing state shared between video screens: the main timeline, the picked cover bitmap, a
 * source tag and one timeline waiting to be removed. The cover screen writes the bitmap here, and
 * getCoverPath turns it into a file path.
 */
package com.milelio.shanpao.external.ugcvideo.meicamera;

import android.graphics.Bitmap;

import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.image.BitmapTool;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

public class TimelineRepository extends SPRepository {
    private NvsTimeline m_mainTimeline;
    private Bitmap bitmap;//视频封面
    private String fromWhere;
    private NvsTimeline m_deleteTimeline;//将要删除的timeline

    public NvsTimeline getM_mainTimeline() {
        return m_mainTimeline;
    }

    public void setM_mainTimeline(NvsTimeline m_mainTimeline) {
        this.m_mainTimeline = m_mainTimeline;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Removes the previously queued timeline from the streaming context before queuing the new
     * one, so each timeline is released when the next is queued. Passing null releases the current
     * one and queues nothing.
     */
    public void setDeleteTimeline(NvsTimeline deleteTimeline) {

        if (m_deleteTimeline != null)
        {
            NvsStreamingContext streamingContext = NvsStreamingContext.getInstance();
            if(streamingContext != null){
                streamingContext.removeTimeline(m_deleteTimeline);
            }
        }
        this.m_deleteTimeline = deleteTimeline;
    }

    /**
     * Writes the bitmap to the same fixed file on every call, replacing the last one. Returns null
     * when no cover is set, for example after the cover screen exits by back.
     */
    public String getCoverPath(){
        if(getBitmap() != null) {
            String coverPath = StaticVariable.TEMP_PATH + "/videocover.png";
            BitmapTool.saveBitmap(getBitmap(),coverPath);
            return coverPath;
        }
        return null;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }
}
