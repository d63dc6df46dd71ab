/*
 * Decides whether the metronome is disabled for a run type, from the music state and the cadence
 * stored in that type's preference helper from RunDataRepository.
 */
package cn.zendarel.component.run.tool.coordinate;

import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.model.preference.RunPreferenceHelper;

/**
 * 节拍器协同关系
 *
 * 播放音乐时，或步频不在 130~220 范围内（包括关闭）时，节拍器无效
 */
public class MetronomeCoordinate {

    private IMusicCoordinate mMusicCoordinate;

    public void setMusicCoordinate(IMusicCoordinate coordinate){
        mMusicCoordinate = coordinate;
    }

    /**
     * When no music coordinate is set, only the stored cadence decides.
     */
    public boolean invalidate(int runType){
        boolean musicPlaying = mMusicCoordinate != null && mMusicCoordinate.isMusicPlaying();
        return musicPlaying || metronomeClose(runType);
    }

    public int getMetronome(int runType){
        RunPreferenceHelper helper = RunDataRepository.getRunPreferenceHelper(runType);
        return helper.getMetronome();
    }

    /**
     * 其实不关注步频是否 % 10等于0
     */
    private boolean metronomeClose(int runType){
        // Both ends are inclusive: 130 and 220 count as active, while 0 (off) or 129 disable it.
        int value = getMetronome(runType);
        return value < 130 || value > 220;
    }
}
