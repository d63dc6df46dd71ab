/*
 * Pager adapter with one LList page per label type, titled by the type name; each page's list also
 * moves the shared root view passed in here.
 */
package com.milelio.shanpao.ui.dynamic.pager2;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.ui.dynamic.request.DynamicLabelResponse;

import java.util.ArrayList;
import java.util.List;

public class AdapterCC extends PagerAdapter {

    public List<DynamicLabelResponse.TypesEntity> types;
    public View rootView;
    public int gunHeight;
    private List<LListPage> pages = new ArrayList<LListPage>();

    public AdapterCC(View rootView, List<DynamicLabelResponse.TypesEntity> types, int gunHeight) {
        this.rootView = rootView;
        this.types = types;
        this.gunHeight = gunHeight;
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // pages keeps each LListPage, with its adapter and request helper, referenced while its
        // list is attached. The list itself is the key object, so isViewFromObject matches by
        // identity.
        LListPage cc = new LListPage(container.getContext(), types.get(position), gunHeight);
        pages.add(cc);

        cc.list.setRootView(rootView);

        container.addView(cc.list);

        return cc.list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The loop runs backward so that removing an entry does not shift an index not yet
        // visited; entries match by identity against the list returned above.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (object == pages.get(i).list) {
                pages.remove(i);
            }
        }

        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types == null ? "" : types.get(position).getType_name();
    }
}
