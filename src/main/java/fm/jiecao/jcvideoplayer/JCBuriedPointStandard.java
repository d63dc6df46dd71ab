/*
 * Extends JCBuriedPoint with two more event codes for clicks, 101 and 102.
 */
package fm.jiecao.jcvideoplayer;

/**
 * 视频播放器的详细埋点
 */
public interface JCBuriedPointStandard extends JCBuriedPoint {
    int ON_CLICK_START_THUMB = 101;

    int ON_CLICK_BLANK = 102;
}
