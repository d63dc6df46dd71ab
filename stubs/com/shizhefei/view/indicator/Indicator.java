// Stand-in for the ViewPagerIndicator library (com.shizhefei.view.indicator), the part this app uses: a row of tabs
// built by an adapter, with one selected tab, a sliding bar under it and a look that changes with
// the selection.
package com.shizhefei.view.indicator;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.LinkedHashSet;
import java.util.Set;

public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    IndicatorAdapter getIndicatorAdapter();

    void setOnItemSelectListener(OnItemSelectedListener listener);

    void setOnTransitionListener(OnTransitionListener listener);

    void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener);

    void setScrollBar(ScrollBar scrollBar);

    void setCurrentItem(int item);

    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    int getPreSelectItem();

    View getItemView(int item);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);

    /** Builds the tab views. */
    abstract class IndicatorAdapter {

        private final Set<DataSetObserver> observers = new LinkedHashSet<DataSetObserver>();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }

        public void registDataSetObserver(DataSetObserver observer) {
            observers.add(observer);
        }

        public void unRegistDataSetObserver(DataSetObserver observer) {
            observers.remove(observer);
        }
    }

    /** Told when a tap selects a tab. */
    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** Told how selected (0..1) each tab is, while the selection moves. */
    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }

    /** Told of a tab tap first; returning true keeps the tab from being selected. */
    interface OnIndicatorItemClickListener {
        boolean onItemClick(View clickItemView, int position);
    }
}
