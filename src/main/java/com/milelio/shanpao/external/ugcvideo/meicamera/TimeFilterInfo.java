package com.milelio.shanpao.external.ugcvideo.meicamera;

/**
 * A filter laid over part of the timeline: from inPoint to outPoint, in microseconds.
 */
public class TimeFilterInfo {
    public long inPoint;
    public long outPoint;
}
