package cn.zendarel.component.run.tool.util;

import static org.junit.Assert.assertEquals;

import com.milelio.shanpao.R;

import org.junit.Test;

import java.util.Arrays;

/** The run announcements: which recorded clips are played, in order, for a kilometre and for numbers. */
public class VoiceUtilsTest {

    @Test
    public void kilometreAnnouncementSaysDistanceTotalAndLastKilometreTimes() {
        assertEquals(Arrays.asList(
                R.raw.girl_you_have_already, R.raw.girl_two, R.raw.girl_kilometer,
                R.raw.girl_spend_time, R.raw.girl_ten, R.raw.girl_minute, R.raw.girl_five, R.raw.girl_second,
                R.raw.a_recent_km, R.raw.girl_spend_time, R.raw.girl_five, R.raw.girl_minute,
                R.raw.girl_come_on),
                VoiceUtils.playVoiceRemind(2, "10:05", "05:00", false));
    }

    @Test
    public void distancesOverTenKilometresAndHundredthsAreSpokenAsTheyAre() {
        assertEquals(Arrays.asList(R.raw.girl_you_have_already, R.raw.girl_ten, R.raw.girl_two, R.raw.girl_kilometer),
                VoiceUtils.playVoiceRemind(12, "50:05", "05:00", false).subList(0, 4));
        assertEquals(Arrays.asList(R.raw.girl_three, R.raw.point, R.raw.girl_zero, R.raw.girl_five),
                VoiceUtils.parseDoubleToVoice(3.05));
    }

    @Test
    public void numbersAreSpokenDigitByDigitWithZeroForGaps() {
        assertEquals(Arrays.asList(R.raw.girl_one, R.raw.venu_hundred, R.raw.girl_zero, R.raw.girl_five),
                VoiceUtils.parseNumToVoice("105"));
        assertEquals(Arrays.asList(R.raw.girl_ten, R.raw.girl_five), VoiceUtils.parseNumToVoice("15"));
        assertEquals(Arrays.asList(R.raw.girl_one, R.raw.venu_thousand, R.raw.girl_five, R.raw.venu_hundred),
                VoiceUtils.parseNumToVoice("1500"));
    }
}
