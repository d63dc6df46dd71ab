/*
 * Keeps one instance of each tab screen inside R.id.content_frame and switches between them in a
 * single transaction that hides every existing screen, then adds or shows the one requested. show
 * records the committed position in savedPosition; freeOtherFrag uses it to keep the visible
 * screen while removing the rest, and show uses it to return early when an existing screen is
 * asked for again. The single instance is held statically and bound to the FragmentManager given
 * at its first creation. clear removes all screens and drops that instance, so the next
 * getInstance binds to a new manager.
 */
package com.milelio.shanpao.ui.home;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.challenge.FragmentChallenge;
import com.milelio.shanpao.ui.dynamic.DynamicFragments;
import com.milelio.shanpao.ui.home.faxian.FragmentFaXian;
import com.milelio.shanpao.ui.home.sport.FragmentHome3;
import com.milelio.shanpao.ui.home.sport.v_2_2.SportsFragment;
import com.milelio.shanpao.ui.person.photo.FragmentMy;

public class MainFragmentManager {
    private FragmentManager fragmentManager;

    /**
     * Chooses which of two screens serves position 1; show and freeOtherFrag branch on it, while
     * hide and clear handle both fields regardless.
     */
    boolean useSportsFragment = true;

    private SportsFragment mSportsFragment;//运动
    private FragmentHome3 fragmentHome;
    private DynamicFragments fragmentShanpao;//动态
    private FragmentChallenge myChallenge;
    private FragmentMy fragmentMy;//我的
    private FragmentFaXian fragmentFaXian;//发现

    private static MainFragmentManager instance;

    /**
     * -1 means nothing has been committed yet, so the first show of any position never matches the
     * early-return checks.
     */
    private int savedPosition = -1;

    private MainFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * When an instance already exists, the argument is ignored and callers get the manager bound
     * at first creation, until clear resets the static field.
     */
    public static MainFragmentManager getInstance(FragmentManager fragmentManager) {
        if (instance == null) {
            instance = new MainFragmentManager(fragmentManager);
        }

        return instance;
    }

    public void show(int position) {
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        // The hides are queued in the same transaction as the show, so an early return below
        // discards them too and the visible screen stays as it was.
        hide(fragmentTransaction);

        // A position outside 1–5 matches no case: the commit still runs with every screen hidden,
        // and savedPosition takes that value.
        switch (position) {
            case 1:
                // This branch has no savedPosition check, so calling show(1) again re-commits and
                // calls onResume each time.
                if (useSportsFragment) {
                    if (mSportsFragment == null) {
                        mSportsFragment = new SportsFragment();
                        // The first request creates and adds the screen. Later requests show the
                        // kept instance and call onResume on it directly, since only hiding and
                        // showing takes place.
                        fragmentTransaction.add(R.id.content_frame,
                                mSportsFragment);
                    } else {
                        fragmentTransaction.show(mSportsFragment);
                        mSportsFragment.onResume();
                    }
                } else {
                    if (fragmentHome == null) {
                        fragmentHome = new FragmentHome3();
                        fragmentTransaction
                                .add(R.id.content_frame, fragmentHome);
                    } else {
                        // The same position as the last commit means this screen is already
                        // visible; returning skips the commit and leaves savedPosition unchanged.
                        if (position == savedPosition) {
                            return;
                        }
                        fragmentTransaction.show(fragmentHome);
                        fragmentHome.onResume();
                    }
                }

                break;
            case 2:
                if (fragmentShanpao == null) {
                    fragmentShanpao = new DynamicFragments();
                    fragmentTransaction.add(R.id.content_frame,
                            fragmentShanpao);
                } else {
                    if (position == savedPosition) {
                        return;
                    }
                    fragmentTransaction.show(fragmentShanpao);
                    fragmentShanpao.onResume();
                }
                break;
            case 3:
                if (myChallenge == null) {
                    myChallenge = new FragmentChallenge();
                    fragmentTransaction.add(R.id.content_frame, myChallenge);
                } else {
                    if (position == savedPosition) {
                        return;
                    }
                    fragmentTransaction.show(myChallenge);
                    myChallenge.onResume();
                }
                break;
            case 4:
                if (fragmentMy == null) {
                    fragmentMy = new FragmentMy();
                    fragmentTransaction.add(R.id.content_frame, fragmentMy);
                } else {
                    if (position == savedPosition) {
                        return;
                    }
                    fragmentTransaction.show(fragmentMy);
                    fragmentMy.onResume();
                }

                break;
            case 5:
                if (fragmentFaXian == null) {
                    fragmentFaXian = new FragmentFaXian();
                    fragmentTransaction.add(R.id.content_frame, fragmentFaXian);
                } else {
                    if (position == savedPosition) {
                        return;
                    }
                    fragmentTransaction.show(fragmentFaXian);
                    fragmentFaXian.onResume();
                }
                break;
        }

        // Commits even if the host's state has already been saved, accepting that the switch may
        // be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        savedPosition = position;
    }

    /**
     * Removes every screen except the one at savedPosition and nulls its field, so the next show
     * for a removed position adds a fresh fragment. For example, with savedPosition 4 only
     * fragmentMy survives; with -1 all are removed.
     */
    public void freeOtherFrag() {
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        // Only the field selected by useSportsFragment is examined, so the other position-1 field
        // is left untouched here.
        if (useSportsFragment) {
            if (mSportsFragment != null) {
                if (savedPosition != 1) {
                    fragmentTransaction.remove(mSportsFragment);
                    mSportsFragment = null;
                }
            }
        } else {
            if (fragmentHome != null) {
                if (savedPosition != 1) {
                    fragmentTransaction.remove(fragmentHome);
                    fragmentHome = null;
                }
            }
        }

        if (fragmentShanpao != null) {
            if (savedPosition != 2) {
                fragmentTransaction.remove(fragmentShanpao);
                fragmentShanpao = null;
            }
        }

        if (myChallenge != null) {
            if (savedPosition != 3) {
                fragmentTransaction.remove(myChallenge);
                myChallenge = null;
            }
        }

        if (fragmentMy != null) {
            if (savedPosition != 4) {
                fragmentTransaction.remove(fragmentMy);
                fragmentMy = null;
            }
        }
        if (fragmentFaXian != null) {
            if (savedPosition != 5) {
                fragmentTransaction.remove(fragmentFaXian);
                fragmentFaXian = null;
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
        // Asks for a collection now that the removed fragments are no longer referenced by the
        // fields; the VM may ignore the request.
        System.gc();
    }

    /**
     * Queues a hide for every non-null field, including both position-1 fields, whichever one
     * useSportsFragment selects.
     */
    private void hide(FragmentTransaction fragmentTransaction) {
        if (mSportsFragment != null) {
            fragmentTransaction.hide(mSportsFragment);
        }

        if (fragmentHome != null) {
            fragmentTransaction.hide(fragmentHome);
        }

        if (fragmentShanpao != null) {
            fragmentTransaction.hide(fragmentShanpao);
        }

        if (myChallenge != null) {
            fragmentTransaction.hide(myChallenge);
        }

        if (fragmentMy != null) {
            fragmentTransaction.hide(fragmentMy);
        }
        if (fragmentFaXian != null) {
            fragmentTransaction.hide(fragmentFaXian);
        }
    }

    /**
     * Removes every screen in one transaction and resets the static instance, so this object is
     * detached and the next getInstance call creates a new manager.
     */
    public void clear() {
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        if (mSportsFragment != null) {
            fragmentTransaction.remove(mSportsFragment);
        }
        if (fragmentHome != null) {
            fragmentTransaction.remove(fragmentHome);
        }
        if (fragmentShanpao != null) {
            fragmentTransaction.remove(fragmentShanpao);
        }
        if (myChallenge != null) {
            fragmentTransaction.remove(myChallenge);
        }
        if (fragmentMy != null) {
            fragmentTransaction.remove(fragmentMy);
        }
        if (fragmentFaXian != null) {
            fragmentTransaction.remove(fragmentFaXian);
        }
        fragmentTransaction.commitAllowingStateLoss();

        // The fields are nulled only after the commit, because the transaction built above still
        // refers to the fragments it removes.
        mSportsFragment = null;
        fragmentHome = null;
        fragmentShanpao = null;
        myChallenge = null;
        fragmentMy = null;

        instance = null;
        fragmentFaXian = null;
    }

}
