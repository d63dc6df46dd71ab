/*
 * Switches one frame layout between six share views for a finished sport record: trajectory, route
 * upload, picture, poster, puzzle and an invite web page. show() picks a view by type constant.
 * showFragment() hides the view that savedPosition last recorded, builds the requested one from
 * the shared bundle if needed, adds it once and shows it, then updates savedPosition. The other
 * methods read bitmaps from the cached views, trigger actions on them, or remove them. Releasing
 * nulls the cached fields, so the next show() rebuilds that view from the bundle's contents at
 * that time.
 */
package com.milelio.shanpao.ui.sportcamera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.webview.WebViewShareHelper;
import com.milelio.shanpao.common.webview.bean.ShareType;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteCreateFragment;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.RouteCreatedShareActivity;
import com.milelio.shanpao.ui.runeveryday.fragment.CommonWebViewFragment;
import com.milelio.shanpao.ui.sportcamera.bean.CpaShareHelper;
import com.milelio.shanpao.ui.sportcamera.bean.SportShareShowInfo;
import com.milelio.shanpao.ui.sportcamera.fragment.SportSharePicFragment;
import com.milelio.shanpao.ui.sportcamera.fragment.SportSharePosterFragment;
import com.milelio.shanpao.ui.sportcamera.fragment.SportSharePuzzleFragment;
import com.milelio.shanpao.ui.sportcamera.fragment.SportShareTrajectoryFragment;

import java.util.ArrayList;
import java.util.List;

public class SportShareFragmentManager {
    private FragmentManager mFragmentManager;
    /**
     * Every fragment created here gets this bundle as its arguments. showFragment (the invite
     * "url") and putPicExtraData ("pic_extra") also write into it, so fragments created after
     * those writes receive the new keys.
     */
    private Bundle bundle;
    /**
     * Type constant of the view currently shown. -1 means none yet, so the first showFragment
     * hides nothing, and releaseOtherFragment at -1 removes every cached view.
     */
    private int savedPosition = -1;

    public static final int TYPE_TRAJECTORY = 0;
    public static final int TYPE_ROUTE_UPLOAD = 1;
    public static final int TYPE_PIC = 2;
    public static final int TYPE_POSTER = 3;
    public static final int TYPE_PUZZLE = 4;
    public static final int TYPE_INVITYE_RED_PACKAGE = 5;

    /**
     * Built on first show and kept until a release method nulls them; null means not built yet or
     * released.
     */
    private SportShareTrajectoryFragment mTrajectoryFragment;
    private RouteCreateFragment mRouteUploadFragment;
    private SportSharePicFragment mPicFragment;
    private SportSharePosterFragment mPosterFragment;
    private SportSharePuzzleFragment mPuzzleFragment;
    private CommonWebViewFragment mRedInviteFragment;

    /**
     * The container R.id.frameLayout must be reachable through this manager. The bundle should
     * hold "sport_type" for the click events and, for the route tab, a serializable
     * "sport_record".
     */
    SportShareFragmentManager(FragmentManager manager, Bundle bundle) {
        this.mFragmentManager = manager;
        this.bundle = bundle;
    }

    public void show(int position) {
        // Selecting the current tab again does nothing: no transaction and no repeated click
        // event.
        if (position == savedPosition) {
            return;
        }
        switch (position) {
            case TYPE_TRAJECTORY:
                // The field passed here may still be null, because showFragment builds the view
                // and replaces its parameter. Only the trajectory, picture and poster tabs record
                // a click event, tagged with the sport type; a missing "sport_type" reads as 0.
                showFragment(mTrajectoryFragment, TYPE_TRAJECTORY);
                CpaShareHelper.cpaClick("5010022", bundle.getInt("sport_type"));
                break;
            case TYPE_ROUTE_UPLOAD:
                showFragment(mRouteUploadFragment, TYPE_ROUTE_UPLOAD);
                break;
            case TYPE_PIC:
                showFragment(mPicFragment, TYPE_PIC);
                CpaShareHelper.cpaClick("5010023", bundle.getInt("sport_type"));
                break;
            case TYPE_POSTER:
                showFragment(mPosterFragment, TYPE_POSTER);
                CpaShareHelper.cpaClick("5010024", bundle.getInt("sport_type"));
                break;
            case TYPE_INVITYE_RED_PACKAGE:
                showFragment(mRedInviteFragment, TYPE_INVITYE_RED_PACKAGE);
                break;
            case TYPE_PUZZLE:
                showFragment(mPuzzleFragment, TYPE_PUZZLE);
                break;
        }
    }

    private void showFragment(Fragment fragment, int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Hides only the view recorded in savedPosition; with -1 nothing is hidden.
        if (savedPosition == TYPE_TRAJECTORY && mTrajectoryFragment != null) {
            transaction.hide(mTrajectoryFragment);
        } else if (savedPosition == TYPE_PIC && mPicFragment != null) {
            transaction.hide(mPicFragment);
        } else if (savedPosition == TYPE_POSTER && mPosterFragment != null) {
            transaction.hide(mPosterFragment);
        } else if (savedPosition == TYPE_PUZZLE && mPuzzleFragment != null) {
            transaction.hide(mPuzzleFragment);
        } else if (savedPosition == TYPE_ROUTE_UPLOAD && mRouteUploadFragment != null) {
            transaction.hide(mRouteUploadFragment);
        } else if (savedPosition == TYPE_INVITYE_RED_PACKAGE && mRedInviteFragment != null) {
            transaction.hide(mRedInviteFragment);
        }
        // Builds the requested view on first use. Each of the six cases overwrites the fragment
        // parameter, so callers may pass a field that is still null.
        switch (position) {
            case TYPE_TRAJECTORY:
                if (mTrajectoryFragment == null) {
                    mTrajectoryFragment = new SportShareTrajectoryFragment();
                    mTrajectoryFragment.setArguments(bundle);
                }
                fragment = mTrajectoryFragment;
                break;
            case TYPE_ROUTE_UPLOAD:
                if (mRouteUploadFragment == null) {
                    // Built from the serializable "sport_record" rather than from the whole
                    // bundle.
                    mRouteUploadFragment = RouteCreateFragment.createWithSportRecord((SportRecord) bundle.getSerializable("sport_record"));
                    // After a successful upload, opens the route share screen with the new route
                    // id, mapping a null id to 0. Skipped when the fragment no longer has an
                    // activity.
                    mRouteUploadFragment.setCreateSuccessCallback((createSuccessRouteId)-> {
                        if(mRouteUploadFragment.getActivity() != null){
                            RouteCreatedShareActivity.launch(mRouteUploadFragment.getActivity(), createSuccessRouteId == null ? 0 : createSuccessRouteId);
                        }
                    });
                }
                fragment = mRouteUploadFragment;
                break;
            case TYPE_PIC:
                if (mPicFragment == null) {
                    mPicFragment = new SportSharePicFragment();
                    mPicFragment.setArguments(bundle);
                }
                fragment = mPicFragment;
                break;
            case TYPE_POSTER:
                if (mPosterFragment == null) {
                    mPosterFragment = new SportSharePosterFragment();
                    mPosterFragment.setArguments(bundle);
                }
                fragment = mPosterFragment;
                break;
            case TYPE_PUZZLE:
                if (mPuzzleFragment == null) {
                    mPuzzleFragment = new SportSharePuzzleFragment();
                    mPuzzleFragment.setArguments(bundle);
                }
                fragment = mPuzzleFragment;
                break;
            case TYPE_INVITYE_RED_PACKAGE:
                if (mRedInviteFragment == null) {
                    mRedInviteFragment = new CommonWebViewFragment();
                    // Writes the invite url into the shared bundle before handing it over, so the
                    // "url" key stays in that bundle afterwards.
                    bundle.putString("url", Urls.getRedInviteFriendsUrl());
                    mRedInviteFragment.setArguments(bundle);
                }
                fragment = mRedInviteFragment;
                break;
        }
        // Each instance is added only once; later calls just show the already added view, which
        // keeps its state.
        boolean isAdded = fragment.isAdded();
        if (!isAdded) {
            transaction.add(R.id.frameLayout, fragment);
        }
        // commitAllowingStateLoss lets the switch run even after the activity saved its state, but
        // then the change may be lost on restore. savedPosition is updated at once, although the
        // commit runs later.
        transaction.show(fragment).commitAllowingStateLoss();
        savedPosition = position;
    }

    /**
     * Removes every cached view except the one at savedPosition and nulls those fields, so a later
     * show() recreates them from the bundle.
     */
    void releaseOtherFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mTrajectoryFragment != null && savedPosition != TYPE_TRAJECTORY) {
            transaction.remove(mTrajectoryFragment);
            mTrajectoryFragment = null;
        }
        if (mRouteUploadFragment != null && savedPosition != TYPE_ROUTE_UPLOAD) {
            transaction.remove(mRouteUploadFragment);
            mRouteUploadFragment = null;
        }
        if (mPicFragment != null && savedPosition != TYPE_PIC) {
            transaction.remove(mPicFragment);
            mPicFragment = null;
        }
        if (mPosterFragment != null && savedPosition != TYPE_POSTER) {
            transaction.remove(mPosterFragment);
            mPosterFragment = null;
        }
        if (mPuzzleFragment != null && savedPosition != TYPE_PUZZLE) {
            transaction.remove(mPuzzleFragment);
            mPuzzleFragment = null;
        }
        if (mRedInviteFragment != null && savedPosition != TYPE_INVITYE_RED_PACKAGE) {
            transaction.remove(mRedInviteFragment);
            mRedInviteFragment = null;
        }
        transaction.commitAllowingStateLoss();
    }

    public int getPosition() {
        return savedPosition;
    }

    /**
     * Wraps the given position in a ShareType and shares natively through the invite page's
     * helper. Does nothing until that page exists and its helper is non-null.
     */
    public void doRedShare(int position){
        if(mRedInviteFragment != null && mRedInviteFragment.getShareHelper() != null){
            mRedInviteFragment.getShareHelper().doShare(new ShareType(position), WebViewShareHelper.NATIVE_SHARE);
        }
    }

    /**
     * Returns the poster image or the puzzle capture only when that view is current and added. Any
     * other tab, including -1, gives null.
     */
    public Bitmap getBitmap() {
        if (savedPosition == TYPE_POSTER) {
            if (mPosterFragment.isAdded()) {
                return mPosterFragment.getPosterBitmap();
            }
        } else if (savedPosition == TYPE_PUZZLE) {
            if (mPuzzleFragment.isAdded()) {
                return mPuzzleFragment.getCaptureBitmap();
            }
        }
        return null;
    }

    /**
     * Delegates straight to the picture view, so it expects show(TYPE_PIC) to have built it. The
     * bitmap arrives through resCallBack.
     */
    public void getPicBitmap(String  zxing_url, ResCallBack<Bitmap> resCallBack) {
        mPicFragment.getPicBitmap(zxing_url, resCallBack);
    }

    /**
     * Removes the fragments only when a manager exists, but always clears the six cached fields.
     */
    void releaseAllFragment() {
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (mTrajectoryFragment != null) {
                transaction.remove(mTrajectoryFragment);
            }
            if (mRouteUploadFragment != null) {
                transaction.remove(mRouteUploadFragment);
            }
            if (mPicFragment != null) {
                transaction.remove(mPicFragment);
            }
            if (mPosterFragment != null) {
                transaction.remove(mPosterFragment);
            }
            if (mPuzzleFragment != null) {
                transaction.remove(mPuzzleFragment);
            }
            if (mRedInviteFragment != null) {
                transaction.remove(mRedInviteFragment);
            }
            transaction.commitAllowingStateLoss();
        }
        mTrajectoryFragment = null;
        mRouteUploadFragment = null;
        mPicFragment = null;
        mPosterFragment = null;
        mPuzzleFragment = null;
        mRedInviteFragment = null;
    }

    /**
     * A no-op if the poster view has not been built.
     */
    public void RePosterData() {
        if (mPosterFragment != null) {
            mPosterFragment.refreshFragment();
        }
    }

    /**
     * Success is handled by the callback set in showFragment.
     */
    public void createRoute(){
        if(mRouteUploadFragment != null){
            mRouteUploadFragment.upload();
        }
    }

    /**
     * 从分享信息列表中取出图片分享的子列表，存入 bundle 的 "pic_extra"
     */
    public void putPicExtraData(List<SportShareShowInfo> infoList) {
        // Collects the children of the first entry whose id is 2. Later entries with id 2 are
        // ignored, and a null son_list still ends the search. For entries with ids 1, 2 (three
        // children) and 2 (five children), the list holds three items. A null or unmatched list
        // stores an empty list, replacing any earlier value.
        ArrayList<SportShareShowInfo.SubInfo> subInfoList = new ArrayList<>();
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                SportShareShowInfo info = infoList.get(i);
                if (info.id == 2) {//分享模式 2:照片
                    if (info.son_list != null) {
                        subInfoList.addAll(info.son_list);
                        SLog.i("onCheckedChanged: not null"+subInfoList.size());
                    }
                    break;
                }
            }
        }
        if (bundle != null) {
            bundle.putSerializable("pic_extra", subInfoList);
        }
    }
}
