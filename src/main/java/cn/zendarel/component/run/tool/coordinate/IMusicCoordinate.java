/*
 * Reports whether music is playing, for callers such as MetronomeCoordinate to check.
 */
package cn.zendarel.component.run.tool.coordinate;

/**
 * 音乐播放状态
 */
public interface IMusicCoordinate {

    boolean isMusicPlaying();
}
