/*
 * Keeps the three steps of group creation as fragments in one container and switches between them
 * with hide/show transactions. A step fragment is created and added the first time its position is
 * shown; after that it is only hidden and shown again. savedPosition holds the step on screen and
 * is -1 before the first show. showNextFrag and showBeforeFrag move one step within 1 to 3, while
 * doComfirm and notifyOnActivityResult forward to the current step's fragment.
 */
package com.milelio.shanpao.ui.groups.group.create;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;

public class GroupCreateFragmentManager {
    private GroupCreateStep1Fragment fragmentStep1;
    private GroupCreateStep2Fragment fragmentStep2;
    private GroupCreateStep3Fragment fragmentStep3;
    private FragmentManager fragmentManager;

    private int savedPosition = -1;


    public GroupCreateFragmentManager(FragmentManager fm) {

        this.fragmentManager = fm;

    }

    /**
     * Returns false, without committing, when the requested step already exists and is the current
     * one. A position outside 1 to 3 hides every step, commits, and is still recorded.
     */
    public boolean show(int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Every existing step is hidden first, so only the step shown or added below stays
        // visible. On an early false return the hides are dropped with the uncommitted
        // transaction.
        hide(ft);
        if (position == 1) {
            if (fragmentStep1 == null) {
                fragmentStep1 = new GroupCreateStep1Fragment();
                ft.add(R.id.group_content_frame, fragmentStep1);
            } else {
                if (position == savedPosition) {
                    return false;
                }
                ft.show(fragmentStep1);
                // Called directly because showing a hidden fragment does not resume it.
                fragmentStep1.onResume();
            }
        } else if (position == 2) {
            if (fragmentStep2 == null) {
                fragmentStep2 = new GroupCreateStep2Fragment();
                ft.add(R.id.group_content_frame, fragmentStep2);
            } else {
                if (position == savedPosition) {
                    return false;
                }
                ft.show(fragmentStep2);
                fragmentStep2.onResume();
            }
        } else if (position == 3) {
            if (fragmentStep3 == null) {
                fragmentStep3 = new GroupCreateStep3Fragment();
                ft.add(R.id.group_content_frame, fragmentStep3);
            } else {
                if (position == savedPosition) {
                    return false;
                }
                ft.show(fragmentStep3);
                fragmentStep3.onResume();
            }
        }


        // Lets the switch go through even after the activity's state was saved.
        ft.commitAllowingStateLoss();
        savedPosition = position;
        return true;
    }

    public boolean showBeforeFrag() {
        // Only steps 2 and 3 have a previous step. For example, from 3 the current fragment gets
        // onStop and step 2 is shown.
        if (getCurrentPosition() == 2 || getCurrentPosition() == 3) {
            if (getCurrentFragment() != null)
                getCurrentFragment().onStop();
            show(getCurrentPosition() - 1);
            return true;
        }
        return false;
    }


    public boolean showNextFrag() {
        // Step 3 has no next step, so from there false is returned and nothing changes.
        if (getCurrentPosition() == 1 || getCurrentPosition() == 2) {
            if (getCurrentFragment() != null)
                getCurrentFragment().onStop();
            show(getCurrentPosition() + 1);
            return true;
        }

        return false;
    }

    /**
     * Removes every step except the current one and drops its reference, so showing a removed step
     * later creates a new fragment.
     */
    public void freeOtherFrag() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragmentStep1 != null && savedPosition != 1) {
            ft.remove(fragmentStep1);
            fragmentStep1 = null;
        }
        if (fragmentStep2 != null && savedPosition != 2) {
            ft.remove(fragmentStep2);
            fragmentStep2 = null;
        }
        if (fragmentStep3 != null && savedPosition != 3) {
            ft.remove(fragmentStep3);
            fragmentStep3 = null;
        }

        ft.commitAllowingStateLoss();
    }

    private void hide(FragmentTransaction ft) {
        if (fragmentStep1 != null) ft.hide(fragmentStep1);
        if (fragmentStep2 != null) ft.hide(fragmentStep2);
        if (fragmentStep3 != null) ft.hide(fragmentStep3);
    }

    /**
     * savedPosition is kept, so getCurrentPosition still reports the last step after clearing.
     */
    public void clear() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragmentStep1 != null) ft.remove(fragmentStep1);
        if (fragmentStep2 != null) ft.remove(fragmentStep2);
        if (fragmentStep3 != null) ft.remove(fragmentStep3);
        ft.commitAllowingStateLoss();

        fragmentStep1 = null;
        fragmentStep2 = null;
        fragmentStep3 = null;
    }

    public int getCurrentPosition() {
        return savedPosition;
    }

    /**
     * Any position other than 1 or 2, including -1 before the first show, maps to step 3, which
     * may still be null.
     */
    private BaseFragment getCurrentFragment() {
        if (1 == savedPosition) {
            return fragmentStep1;
        } else if (2 == savedPosition) {
            return fragmentStep2;
        } else {
            return fragmentStep3;
        }
    }

    public void notifyOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (getCurrentFragment() != null)
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Forwards to the current step, with any position other than 1 or 2 going to step 3; that
     * fragment fills bg and answers through callBack.
     */
    public void doComfirm(GroupCreateRequest bg, NextStepComfirmCallBack callBack) {
        if (getCurrentPosition() == 1) {
            fragmentStep1.doComfirm(bg, callBack);
        } else if (getCurrentPosition() == 2) {
            fragmentStep2.doComfirm(bg, callBack);
        } else {
            fragmentStep3.doComfirm(bg, callBack);
        }


    }



    /**
     * Step 1 calls failure when it has no usable avatar id, and success after writing that id into
     * the request.
     */
    public interface NextStepComfirmCallBack {
        void success();

        void failure();
    }
}
