package com.milelio.shanpao.ui.home.sport.component.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.core.ErrorCode;
import com.milelio.shanpao.core.component.weather.NewWeatherManager;
import com.milelio.shanpao.model.response.WeatherDetailResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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

    @Test
    public void openedOfflineTheWeatherShowsOnceBackOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        WeatherDetailResponse weather = new WeatherDetailResponse(ErrorCode.success());
        weather.city = "杭州";
        weather.temperature = "21";
        Activity sport = Robolectric.buildActivity(Activity.class).setup().get();
        GoTo.toWeatherDetailActivity(sport, weather);
        ActivityController<WeatherDetailActivity> controller = Robolectric.buildActivity(WeatherDetailActivity.class,
                shadowOf(sport).getNextStartedActivity()).setup().windowFocusChanged(true);
        WeatherDetailActivity page = controller.get();
        TestApiServer.layOut(page.getWindow().getDecorView());
        assertTrue(page.findViewById(R.id.ll_network_error).isShown());

        // back online, the page gets the focus again
        shadowOf(cm).setActiveNetworkInfo(online);
        controller.windowFocusChanged(false).windowFocusChanged(true);
        TestApiServer.layOut(page.getWindow().getDecorView());

        assertFalse(page.findViewById(R.id.ll_network_error).isShown());
        assertTrue(page.findViewById(R.id.tv_city).isShown());
        assertEquals("杭州", ((TextView) page.findViewById(R.id.tv_city)).getText().toString());
    }
}
