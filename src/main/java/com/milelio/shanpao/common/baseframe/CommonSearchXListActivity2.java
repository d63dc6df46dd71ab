package com.milelio.shanpao.common.baseframe;

import java.util.ArrayList;
import java.util.List;

/**
 * A search list that looks in the objects already loaded elsewhere (handed in through addALl)
 * before the server: on each first page the local objects whose text contains the key word
 * (isContain) come first, and the server's rows follow without those already shown (isOne).
 */
public abstract class CommonSearchXListActivity2 extends CommonSearchXListActivity {

    private final List<Object> local = new ArrayList<Object>();

    /**
     * Adds objects to search locally. Null is ignored.
     */
    protected void addALl(List<Object> list) {
        if (list != null) {
            local.addAll(list);
        }
    }

    protected abstract boolean isOne(Object a, Object b);

    protected abstract boolean isContain(Object a, String b);

    @SuppressWarnings("unchecked")
    @Override
    protected void setData(Object response) {
        super.setData(response);
        if (!isRefresh() || adapter == null || key_word == null || key_word.length() == 0) {
            return;
        }
        List<Object> matches = new ArrayList<Object>();
        for (Object o : local) {
            if (o != null && isContain(o, key_word)) {
                matches.add(o);
            }
        }
        if (matches.isEmpty()) {
            return;
        }
        List<Object> rows = new ArrayList<Object>(matches);
        List<Object> current = adapter.getList();
        if (current != null) {
            for (Object row : current) {
                boolean shown = false;
                for (Object m : matches) {
                    if (isOne(m, row)) {
                        shown = true;
                        break;
                    }
                }
                if (!shown) {
                    rows.add(row);
                }
            }
        }
        adapter.setList(rows);
        adapter.notifyDataSetChanged();
    }
}
