package com.milelio.shanpao.ui.home.sport.common;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fields marked @ViewInject are filled from the view tree, those of the superclass too. */
@RunWith(RobolectricTestRunner.class)
public class ViewInjecterTest {

    static class Base {
        @ViewInject(id = 11)
        TextView title;
    }

    static class Holder extends Base {
        @ViewInject(id = 12)
        TextView content;
        @ViewInject(id = 13)
        TextView missing;
        TextView plain;
    }

    @Test
    public void fillsMarkedFieldsOfTheClassAndItsSuperclass() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout root = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setId(11);
        TextView content = new TextView(context);
        content.setId(12);
        root.addView(title);
        root.addView(content);

        Holder holder = new Holder();
        ViewInjecter.inject(holder, root);

        assertSame(title, holder.title);
        assertSame(content, holder.content);
        assertNull(holder.missing);
        assertNull(holder.plain);
    }
}
