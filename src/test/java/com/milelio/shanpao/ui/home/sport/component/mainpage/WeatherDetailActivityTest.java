package com.milelio.shanpao.ui.home.sport.component.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.core.component.weather.NewWeatherManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Weather detail, opened by the sport tab's weather card with the weather the app holds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class WeatherDetailActivityTest {

    @Before
    public void setUp() {
        TestApiServer.initApp();
        TestApiServer.signIn(42, "token-42");
    }

    @Test
    public void withNoWeatherYetThePageShowsNoWindHumidityOrPressure() {
        Activity sport = Robolectric.buildActivity(Activity.class).setup().get();
        // the weather card tapped before any weather has come
        GoTo.toWeatherDetailActivity(sport, NewWeatherManager.get().getWeather());
        WeatherDetailActivity page = Robolectric.buildActivity(WeatherDetailActivity.class,
                shadowOf(sport).getNextStartedActivity()).setup().windowFocusChanged(true).get();
        TestApiServer.layOut(page.getWindow().getDecorView());

        assertEquals("--", ((TextView) page.findViewById(R.id.tv_temperature)).getText().toString());
        for (int id : new int[] {R.id.tv_wind_type, R.id.tv_wind_level, R.id.tv_wet_level, R.id.tv_p_value}) {
            assertFalse(page.findViewById(id).isShown());
        }
    }
}
