/*
 * Switches the run-result screen between up to five lazily created fragments placed in
 * R.id.content_frame, using one FragmentTransaction per call. Positions 1 to 7 select a fragment:
 * 3 and 5 share the speed fragment, and 6 and 7 share the chart fragment. show hides every
 * existing fragment and then adds or reveals the chosen one, while savedPosition remembers the
 * last position so that a repeated call changes nothing. updata rebuilds one fragment,
 * freeOtherFrag drops the hidden ones, and clear nulls everything, fragmentManager included.
 */
package com.milelio.shanpao.ui.run.runresult;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.milelio.shanpao.R;

public class RunResultFragmentManager {
    /**
     * Set to null by clear, so no method that begins a transaction may be called after clear.
     */
    private FragmentManager fragmentManager;

    /**
     * Each fragment field stays null until the fragment is first shown, and goes back to null when
     * freeOtherFrag or clear removes it.
     */
    private FragmentSportTrack fragmentSportTrack;
    private FragmentSportDetail fragmentSportDetail;
    private FragmentSportDetail2 fragmentSportDetail2;
    private FragmentSpeedAnaly fragmentSpeedAnaly;
    private FragmentChart fragmentChart;

    /**
     * Last position committed by show or updata; -1 matches none of the positions 1 to 7.
     */
    private int savedPosition = -1;

    public RunResultFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * If this is set to a position whose fragment already exists, the next show for that position
     * returns without any change.
     */
    public void setSavedPosition(int savedPosition) {
        this.savedPosition = savedPosition;
    }

    /**
     * Example: show(3) and then show(5) both use fragmentSpeedAnaly. The second call gets past the
     * early return because 5 is not 3, so it shows that fragment again and sets savedPosition to
     * 5. A position outside 1 to 7 hides every fragment and still commits.
     */
    public void show(int position) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding everything first leaves only the chosen fragment visible once the transaction
        // commits.
        hide(fragmentTransaction);
        if (position == 1) {
            if (fragmentSportTrack == null) {
                fragmentSportTrack = new FragmentSportTrack();
                fragmentTransaction.add(R.id.content_frame, fragmentSportTrack);
            } else {
                // This return leaves the transaction uncommitted, so the hides queued above never
                // happen and savedPosition keeps its value.
                if (position == savedPosition) {
                    return;
                }
                fragmentTransaction.show(fragmentSportTrack);
            }
        } else if (position == 2) {
            if (fragmentSportDetail == null) {
                fragmentSportDetail = new FragmentSportDetail();
                fragmentTransaction.add(R.id.content_frame, fragmentSportDetail);
            } else {
                if (position == savedPosition) {
                    return;
                }
                fragmentTransaction.show(fragmentSportDetail);
            }
        } else if (position == 3) {
            if (fragmentSpeedAnaly == null) {
                fragmentSpeedAnaly = new FragmentSpeedAnaly();
                fragmentTransaction.add(R.id.content_frame, fragmentSpeedAnaly);
            } else {
                if (position == savedPosition) {
                    return;
                }
                fragmentTransaction.show(fragmentSpeedAnaly);
            }
        } else if (position == 4) {
            if (fragmentSportDetail2 == null) {
                fragmentSportDetail2 = new FragmentSportDetail2();
                fragmentTransaction.add(R.id.content_frame, fragmentSportDetail2);
            } else {
                if (position == savedPosition) {
                    return;
                }
                fragmentTransaction.show(fragmentSportDetail2);
                // onResume is called directly because showing a hidden fragment does not run its
                // resume lifecycle again, so FragmentSportDetail2 refreshes each time it
                // reappears.
                fragmentSportDetail2.onResume();
            }
        } else if (position == 5) {
            if (fragmentSpeedAnaly == null) {
                fragmentSpeedAnaly = new FragmentSpeedAnaly();
                fragmentTransaction.add(R.id.content_frame, fragmentSpeedAnaly);
            } else {
                if (position == savedPosition) {
                    return;
                }
                fragmentTransaction.show(fragmentSpeedAnaly);
            }
        } else if (position == 6) {
            if (fragmentChart == null) {
                fragmentChart = new FragmentChart();
                fragmentTransaction.add(R.id.content_frame, fragmentChart);
            } else {
                if (position == savedPosition) {
                    return;
                }
                fragmentTransaction.show(fragmentChart);
            }
        } else if (position == 7) {
            if (fragmentChart == null) {
                fragmentChart = new FragmentChart();
                fragmentTransaction.add(R.id.content_frame, fragmentChart);
            } else {
                if (position == savedPosition) {
                    return;
                }
                fragmentTransaction.show(fragmentChart);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the host has saved its
        // state; the change is lost if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
        savedPosition = position;
    }


    /**
     * Replaces the fragment for the given position with a new instance in a single remove-and-add,
     * which discards the old instance's state. If that fragment was never created, nothing is
     * replaced, yet the empty transaction still commits and savedPosition still moves. Unlike
     * show, this hides nothing.
     */
    public void updata(int position) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (position == 1 && fragmentSportTrack != null) {
            fragmentTransaction.remove(fragmentSportTrack);
            fragmentSportTrack = new FragmentSportTrack();
            fragmentTransaction.add(R.id.content_frame, fragmentSportTrack);
        } else if (position == 2 && fragmentSportDetail != null) {
            fragmentTransaction.remove(fragmentSportDetail);
            fragmentSportDetail = new FragmentSportDetail();
            fragmentTransaction.add(R.id.content_frame, fragmentSportDetail);
        } else if (position == 3 && fragmentSpeedAnaly != null) {
            fragmentTransaction.remove(fragmentSpeedAnaly);
            fragmentSpeedAnaly = new FragmentSpeedAnaly();
            fragmentTransaction.add(R.id.content_frame, fragmentSpeedAnaly);
        } else if (position == 4 && fragmentSportDetail2 != null) {
            fragmentTransaction.remove(fragmentSportDetail2);
            fragmentSportDetail2 = new FragmentSportDetail2();
            fragmentTransaction.add(R.id.content_frame, fragmentSportDetail2);
        } else if (position == 5 && fragmentSpeedAnaly != null) {
            fragmentTransaction.remove(fragmentSpeedAnaly);
            fragmentSpeedAnaly = new FragmentSpeedAnaly();
            fragmentTransaction.add(R.id.content_frame, fragmentSpeedAnaly);
        } else if (position == 6 && fragmentChart != null) {
            fragmentTransaction.remove(fragmentChart);
            fragmentChart = new FragmentChart();
            fragmentTransaction.add(R.id.content_frame, fragmentChart);
        } else if (position == 7 && fragmentChart != null) {
            fragmentTransaction.remove(fragmentChart);
            fragmentChart = new FragmentChart();
            fragmentTransaction.add(R.id.content_frame, fragmentChart);
        }
        fragmentTransaction.commitAllowingStateLoss();
        savedPosition = position;
    }

    /**
     * 释放其他fragment
     */
    public void freeOtherFrag() {
        // Keeps the fragment for savedPosition (the speed fragment for 3 or 5) and removes the
        // other track, detail and speed fragments; fragmentChart is never touched here. With
        // savedPosition 6, for example, all four of these fragments are removed.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentSportTrack != null && savedPosition != 1) {
            fragmentTransaction.remove(fragmentSportTrack);
            fragmentSportTrack = null;
        }
        if (fragmentSportDetail != null && savedPosition != 2) {
            fragmentTransaction.remove(fragmentSportDetail);
            fragmentSportDetail = null;
        }
        if (fragmentSpeedAnaly != null && savedPosition != 3 && savedPosition != 5) {
            fragmentTransaction.remove(fragmentSpeedAnaly);
            fragmentSpeedAnaly = null;
        }
        if (fragmentSportDetail2 != null && savedPosition != 4) {
            fragmentTransaction.remove(fragmentSportDetail2);
            fragmentSportDetail2 = null;
        }
        fragmentTransaction.commitAllowingStateLoss();
        // This is only a request that the runtime reclaim the dropped fragments.
        System.gc();
    }

    private void hide(FragmentTransaction fragmentTransaction) {
        if (fragmentSportTrack != null) fragmentTransaction.hide(fragmentSportTrack);
        if (fragmentSportDetail != null) fragmentTransaction.hide(fragmentSportDetail);
        if (fragmentSpeedAnaly != null) fragmentTransaction.hide(fragmentSpeedAnaly);
        if (fragmentSportDetail2 != null) fragmentTransaction.hide(fragmentSportDetail2);
        if (fragmentChart != null) fragmentTransaction.hide(fragmentChart);
    }

    /**
     * Removes every fragment and nulls every field, so this must be the last call made on the
     * manager.
     */
    public void clear() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentSportTrack != null) fragmentTransaction.remove(fragmentSportTrack);
        if (fragmentSportDetail != null) fragmentTransaction.remove(fragmentSportDetail);
        if (fragmentSpeedAnaly != null) fragmentTransaction.remove(fragmentSpeedAnaly);
        if (fragmentSportDetail2 != null) fragmentTransaction.remove(fragmentSportDetail2);
        if (fragmentChart != null) fragmentTransaction.remove(fragmentChart);
        fragmentTransaction.commitAllowingStateLoss();
        fragmentSportTrack = null;
        fragmentSportDetail = null;
        fragmentSpeedAnaly = null;
        fragmentSportDetail2 = null;
        fragmentChart = null;
        fragmentManager = null;
    }

    public void getScreenShot(RunResultActivity2.getMapScreentShotCallBack map) {
        // The callback is passed on only while the track fragment exists and its showMap flag is
        // false.
        if (fragmentSportTrack != null && !fragmentSportTrack.showMap) {
            fragmentSportTrack.mapT.getMapScreenShot(map);
        }
    }

    public boolean getShowMap() {
        // Returns true when the track fragment has not been created or has been freed.
        return fragmentSportTrack != null ? fragmentSportTrack.showMap : true;
    }

    public void setPhotoSrcAndClickable(int id, boolean flag) {
        // If the track fragment does not exist, the call is silently dropped.
        if (fragmentSportTrack != null) {
            fragmentSportTrack.setPhotoSrcAndClickable(id, flag);
        }
    }


}
