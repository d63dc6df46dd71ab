package com.milelio.shanpao.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.zendarel.component.network.TestApiServer;
import cn.zendarel.component.network.body.SPResponse;

import com.milelio.shanpao.ui.person.model.network.response.GetCardListResponse;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Ordering the personal page's cards (My2CardListOrderActivity): Save posts the cards to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class My2CardListOrderActivityTest {

    private final TestApiServer server = new TestApiServer();

    @Before
    public void setUp() {
        TestApiServer.initApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void hidingEveryCardSavesItHidden() throws Exception {
        server.serve("10000", "{}");
        GetCardListResponse.CardList card = new GetCardListResponse.CardList();
        card.cardId = 5;
        card.type = 1;
        SPResponse<GetCardListResponse> cards = new SPResponse<>();
        cards.data = new GetCardListResponse();
        cards.data.cardLists = new ArrayList<>();
        cards.data.cardLists.add(card);
        ActivityController<My2CardListOrderActivity> controller = Robolectric.buildActivity(My2CardListOrderActivity.class);
        controller.get().repository.getPersonalCenterViewModel().getObservableCardList().setValue(cards);
        My2CardListOrderActivity activity = controller.setup().get();

        View hide = new View(RuntimeEnvironment.getApplication());
        hide.setTag(activity.addedItem.get(0));
        activity.new OnStateBtnClickListener().onClick(hide);
        activity.saveCardListtoServer();

        JSONObject saved = null;
        for (int i = 0; i < 250 && (saved = server.firstSent("saveMyCard")) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(saved);
        JSONObject sentCard = saved.getJSONArray("cardList").getJSONObject(0);
        assertEquals(5, sentCard.getInt("cardId"));
        assertEquals(2, sentCard.getInt("type"));
    }
}
