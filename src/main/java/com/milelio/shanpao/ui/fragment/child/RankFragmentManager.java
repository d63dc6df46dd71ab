/*
 * Switches a single container between three leaderboard fragments (week, month, top), creating
 * each the first time its position is shown and hiding rather than removing the others, so each
 * keeps its loaded state. clear removes all created fragments and forgets them, so the next show
 * builds fresh instances.
 */
package com.milelio.shanpao.ui.fragment.child;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.milelio.shanpao.R;

public class RankFragmentManager {

    private FragmentManager fragmentManager = null;

    /**
     * Null means the fragment has not been created or added yet, or has been dropped by clear.
     */
    private FragmentWeek week = null;
    private FragmentMonth month = null;
    private FragmentTop top = null;

    public RankFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Positions 1, 2 and 3 select week, month and top; any other value just hides every fragment
     * and shows nothing.
     */
    public void show(int position) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Everything is hidden first, in the same transaction, so only the selected fragment ends
        // up visible.
        hide(transaction);
        switch (position) {
            case 1:
                if (week == null) {
                    week = new FragmentWeek();
                    transaction.add(R.id.rank_fragment_container, week, "week");
                }
                transaction.show(week);
                break;
            case 2:
                if (month == null) {
                    month = new FragmentMonth();
                    transaction.add(R.id.rank_fragment_container, month, "month");
                }
                transaction.show(month);
                break;
            case 3:
                if (top == null) {
                    top = new FragmentTop();
                    transaction.add(R.id.rank_fragment_container, top, "top");
                }
                transaction.show(top);
                break;
        }
        // Commits even if the host's state was already saved, accepting that the change may be
        // lost on restore instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    private void hide(FragmentTransaction transaction) {
        if (week != null) {
            transaction.hide(week);
        }
        if (month != null) {
            transaction.hide(month);
        }
        if (top != null) {
            transaction.hide(top);
        }
    }

    public void clear() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (week != null) {
            transaction.remove(week);
        }
        if (month != null) {
            transaction.remove(month);
        }
        if (top != null) {
            transaction.remove(top);
        }
        transaction.commitAllowingStateLoss();
        // The references are reset so the next show creates and adds new fragments instead of
        // showing removed ones.
        week = null;
        month = null;
        top = null;
    }
}
