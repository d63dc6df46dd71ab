package com.milelio.shanpao.ui.person.contact.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The find-friend result list shows both groups of the reply, list first, then otherList.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactResponseBeanTest {

    @Test
    public void setListJoinsBothGroupsInOrder() {
        ContactResponseBean bean = new Gson().fromJson(
                "{\"list\":[{\"nick_name\":\"a\"}],\"otherList\":[{\"nick_name\":\"b\"},{\"nick_name\":\"c\"}]}",
                ContactResponseBean.class);
        bean.setList();
        assertEquals(3, bean.getList().size());
        assertEquals("a", bean.getList().get(0).nick_name);
        assertEquals("c", bean.getList().get(2).nick_name);
        assertNull(bean.otherList);
    }

    @Test
    public void setListWithOnlyOtherListStillFillsList() {
        ContactResponseBean bean = new Gson().fromJson("{\"otherList\":[{\"nick_name\":\"b\"}]}",
                ContactResponseBean.class);
        bean.setList();
        assertEquals(1, bean.getList().size());
    }
}
