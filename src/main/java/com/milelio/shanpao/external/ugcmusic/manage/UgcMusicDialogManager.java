/*
 * Runs the music sheet for one screen: it builds the dialog once, loads the list through the view
 * model, and reports dismiss, cancel and selection to the caller. prepareHere must run before
 * showMusicSheet, because showMusicSheet uses the view model it creates. showMusicSheet shows a
 * progress HUD, observes the live data, marks a show as pending and requests the first page. The
 * observer then fills the adapter and opens the dialog on the first result. Later results from
 * load-more only update the adapter. releaseHere drops the dialog and releases the media player
 * shared through UgcMediaPlayerHelper.getInstance().
 */
package com.milelio.shanpao.external.ugcmusic.manage;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.support.v7.app.AppCompatActivity;

import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.executor.SPExecutor;

import com.milelio.shanpao.external.ugcmusic.helper.UgcMediaPlayerHelper;
import com.milelio.shanpao.external.ugcmusic.interfaces.UgcMusicCallback;
import com.milelio.shanpao.external.ugcmusic.interfaces.UgcMusicOperateCallback;
import com.milelio.shanpao.external.ugcmusic.model.UgcMusicInfo;
import com.milelio.shanpao.external.ugcmusic.model.UgcMusicViewModel;

public class UgcMusicDialogManager {
    private UgcMusicDialog mDialog;
    private UgcMusicViewModel mMusicViewModel;
    private UgcMediaPlayerHelper mMediaHelper;
    private UgcMusicCallback mUgcMusicCallback;

    /**
     * The latest observed result, reapplied to the adapter when showMusicSheet is called again,
     * before the new load returns.
     */
    private UgcMusicInfo mMusicInfo;
    /** True from showMusicSheet until the first result arrives. */
    private boolean mShowPending;
    /**
     * Null values are ignored. This observer also receives load-more results, so it shows the
     * dialog only for the first result after showMusicSheet.
     */
    private Observer<UgcMusicInfo> mObserver = info -> {
        if (info == null) {
            return;
        }
        // Closes the HUD opened in showMusicSheet.
        ProgressDialogUtils.closeHUD();
        mMusicInfo = info;
        updateMusicAdapter(mMusicInfo);
        if (mShowPending) {
            mShowPending = false;
            if (!mDialog.isShowing()) mDialog.show();
        }
    };
    private UgcMusicOperateCallback mMusicSheetOperateCallback = new UgcMusicOperateCallback() {
        @Override
        public void onLoadMore() {
            // Waits 1000 ms on the UI thread before requesting the next page, which the view model
            // appends to the current list.
            SPExecutor.get().runOnUiThreadDelayed(() -> mMusicViewModel.load(false), 1000);
        }

        @Override
        public void onDismiss() {
            if (mUgcMusicCallback != null) {
                mUgcMusicCallback.onDismiss();
            }
        }

        @Override
        public void onCancel() {
            // dismiss also triggers the dialog's dismiss listener, so the caller receives
            // onDismiss as well as onCancel.
            mDialog.dismiss();
            mDialog.resetRecyclerView();
            mDialog.resetAdapterOperate();
            mMediaHelper.stopCurrent();
            if (mUgcMusicCallback != null) {
                mUgcMusicCallback.onCancel();
            }
        }

        @Override
        public void onSelected(String path, String img, String id) {
            mDialog.dismiss();
            mDialog.resetRecyclerView();
            mDialog.resetAdapterOperate();
            mMediaHelper.stopCurrent();
            if (mUgcMusicCallback != null) {
                mUgcMusicCallback.onSelected(path, img, id);
            }
        }
    };

    private static final String EMPTY_ID = "";

    /**
     * Returns a new manager on each call, so each caller keeps and releases its own instance.
     */
    public static UgcMusicDialogManager get() {
        return new UgcMusicDialogManager();
    }

    private UgcMusicDialogManager() {
        mMediaHelper = UgcMediaPlayerHelper.getInstance();

    }

    /**
     * Activity 中进行一些数据初始化操作
     */
    public void prepareHere(final AppCompatActivity context) {
        // The factory's create builds a new view model on each call, not one retained in the
        // activity's ViewModelStore. Calling prepareHere again therefore replaces the view model
        // and its data.
        mMusicViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(context.getApplication())
                .create(UgcMusicViewModel.class);
    }

    public void showMusicSheet(final AppCompatActivity context, UgcMusicCallback callback) {
        showMusicSheet(context, callback, EMPTY_ID);
    }

    /**
     * mShowPending is set after observe, so a value the live data already holds and delivers on
     * registration fills the adapter without opening the dialog. Only the reply to load(true)
     * shows the dialog.
     */
    public void showMusicSheet(final AppCompatActivity context, UgcMusicCallback callback, String musicId) {
        createMusicSheetUI(context);
        mDialog.setSelectedId(musicId);
        updateMusicAdapter(mMusicInfo);

        ProgressDialogUtils.showHUD(context, true);
        mMusicViewModel.getMusicLiveData().observe(context, mObserver);
        mShowPending = true;
        mMusicViewModel.load(true);

        mUgcMusicCallback = callback;

    }

    private void dismissMusicSheet() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void createMusicSheetUI(Activity context) {
        if (mDialog == null) {
            mDialog = new UgcMusicDialog.Builder()
                    .setListener(mMusicSheetOperateCallback)
                    .setMediaHelper(mMediaHelper)
                    .build(context);
        }
    }

    private void updateMusicAdapter(UgcMusicInfo musicInfo) {
        if (mDialog == null) {
            return;
        }
        mDialog.updateAdapter(musicInfo);
    }

    /**
     * Does nothing if no dialog was built. Afterwards, showMusicSheet builds a new dialog, and the
     * shared media player is released.
     */
    public void releaseHere() {
        if (mDialog == null) {
            return;
        }
        dismissMusicSheet();
        mDialog.resetAdapterOperate();
        mDialog.resetAdapterSelected();
        mDialog = null;
        mUgcMusicCallback = null;
        mMediaHelper.releaseMediaPlayer();
    }

}
