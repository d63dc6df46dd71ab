package cn.zendarel.component.miguauthpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Tokens of signed-in Migu accounts: callers get null when there is no account or no session. */
@RunWith(RobolectricTestRunner.class)
public class MiguAuthTest {

    private final List<String> tokens = new ArrayList<>();

    @Before
    public void setUp() {
        __MiguAuth.config(RuntimeEnvironment.getApplication(), "com.milelio.shanpao", "appid", "appkey", 0);
    }

    @Test
    public void noAccountOrNoSessionGivesNoToken() {
        __MiguAuth.getTokenByLoginedAccount("", tokens::add);
        assertEquals(1, tokens.size());
        assertNull(tokens.get(0));

        __MiguAuth.getTokenByLoginedAccount("13800000000", tokens::add);
        assertEquals(1, tokens.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tokens.size());
        assertNull(tokens.get(1));
    }
}
