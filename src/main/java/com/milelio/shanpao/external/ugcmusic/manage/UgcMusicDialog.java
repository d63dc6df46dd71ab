/*
 * A full-screen dialog that lists music in a RecyclerView. Builder.build inflates the layout,
 * creates a fresh adapter, and passes both to the constructor. The constructor connects the
 * adapter, the shared media helper and the caller's callback. When the list reaches the bottom and
 * the adapter reports more data, it shows the rear item and asks the callback to load more. Every
 * dismissal scrolls back to the top, stops playback, resets the adapter and notifies the callback.
 * updateAdapter closes this loop by hiding the rear item and resetting the touch helper once the
 * new data is in.
 */
package com.milelio.shanpao.external.ugcmusic.manage;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.adapter.BottomTouchHelper;
import com.milelio.shanpao.external.ugcmusic.helper.UgcMediaPlayerHelper;
import com.milelio.shanpao.external.ugcmusic.interfaces.UgcMusicOperateCallback;
import com.milelio.shanpao.external.ugcmusic.model.UgcMusicInfo;

public class UgcMusicDialog extends Dialog {
    private UgcMediaPlayerHelper mMediaHelper;
    private UgcMusicAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private UgcMusicOperateCallback mOperateCallback;
    private BottomTouchHelper mTouchHelper;

    /**
     * Private so that instances come only from the full constructor via Builder. windowFullScreen
     * runs after super, once the dialog's window exists.
     */
    private UgcMusicDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        windowFullScreen(context);
    }

    /**
     * The adapter gets this dialog's dismiss as its click-to-dismiss action and the same media
     * helper. The callback may be null, and every use of it is guarded.
     */
    UgcMusicDialog(@NonNull Context context, int themeResId,
                   @NonNull RecyclerView recyclerView,
                   @NonNull View vDismiss,
                   @NonNull UgcMusicAdapter adapter,
                   UgcMusicOperateCallback listener,
                   @NonNull UgcMediaPlayerHelper helper) {
        this(context, themeResId);
        mMediaHelper = helper;
        mAdapter = adapter;
        mRecyclerView = recyclerView;
        mAdapter.setOnClickDismissListener(this::dismiss);
        mAdapter.setMediaHelper(helper);
        mOperateCallback = listener;
        mTouchHelper = new BottomTouchHelper();
        // showRear(true) is cleared only by updateAdapter, so the rear item stays visible until
        // the next page arrives through it.
        mTouchHelper.detect(mRecyclerView, () -> {
            if (mAdapter.canLoadMore()) {
                mAdapter.showRear(true);
                if (mOperateCallback != null) {
                    mOperateCallback.onLoadMore();
                }
            }
        });
        // This listener runs on every dismissal, whether from the back key, an outside touch,
        // vDismiss or dismiss(). It resets scroll position, playback and adapter state so the next
        // show starts clean, and updateDialogState(false) mirrors the true set in show.
        setOnDismissListener(dialogInterface -> {
            resetRecyclerView();
            mAdapter.resetOperate();
            mAdapter.updateDialogState(false);
            if (mOperateCallback != null) {
                mOperateCallback.onDismiss();
            }
        });
        vDismiss.setOnClickListener(v -> dismiss());
    }

    /**
     * 处于底部的时候可以加载更多
     */
    private void setCanLoadMore() {
        // Called only from updateAdapter, so the touch helper is reset after each data update
        // rather than while a load is still pending.
        mTouchHelper.reset();
    }

    /**
     * 设置当前选中项
     */
    public void setSelectedId(String id) {
        mAdapter.setSelectedId(id);
        // A full refresh is used because both the old and new selected rows must be redrawn.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Accepts whatever the caller holds, including a null info before any result has arrived. The
     * order is data first, then the touch helper reset, then hiding the rear item that the
     * bottom-reached callback showed.
     */
    public void updateAdapter(UgcMusicInfo info) {
        mAdapter.updateData(info);
        setCanLoadMore();
        mAdapter.showRear(false);
    }

    public void resetAdapterOperate() {
        mAdapter.resetOperate();
    }

    public void resetAdapterSelected() {
        mAdapter.resetSelected();
    }

    public void resetRecyclerView() {
        // Scrolls to the first row and stops any preview that is playing. The dismiss listener and
        // the manager's cancel and selection paths all call this.
        mRecyclerView.smoothScrollToPosition(0);
        mMediaHelper.stopCurrent();
    }

    @Override
    public void show() {
        super.show();
        // Called after super.show() so the adapter sees the dialog as visible only once it is
        // actually shown.
        mAdapter.updateDialogState(true);
    }

    /**
     * 设置为全屏模式
     */
    private void windowFullScreen(Context context) {
        // Sizes the window to the default display's width and height. It returns without changes
        // if either the WindowManager or the window is null, leaving the theme's size in place.
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (m == null) {
            return;
        }
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = d.getWidth();
        params.height = d.getHeight();
        getWindow().setAttributes(params);
    }

    /**
     * Only the helper and listener are supplied from outside. The adapter is always created inside
     * createContentView, so each build gets its own adapter.
     */
    public static class Builder {
        private UgcMediaPlayerHelper helper;
        private UgcMusicAdapter adapter;
        private UgcMusicOperateCallback listener;

        public Builder setMediaHelper(UgcMediaPlayerHelper helper) {
            this.helper = helper;
            return this;
        }

        public Builder setListener(UgcMusicOperateCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * createContentView must run first because it creates the adapter passed to the
         * constructor. Both view ids must exist in layout_music_sheet. Cancel and outside-touch
         * dismissals both go through the dismiss listener set in the constructor.
         */
        public UgcMusicDialog build(@NonNull Context context) {
            View root = createContentView(context);
            View vDismiss = root.findViewById(R.id.v_dismiss);
            RecyclerView recyclerView = root.findViewById(R.id.rv_sheet);
            UgcMusicDialog dialog = new UgcMusicDialog(context, R.style.UGC_Dialog_Fullscreen_Tip, recyclerView, vDismiss, adapter, listener, helper);
            dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        private View createContentView(@NonNull Context context) {
            adapter = new UgcMusicAdapter();
            // The same callback object serves the adapter's sheet clicks and the dialog's
            // load-more and dismiss events.
            adapter.setOnMusicSheetClickListener(listener);
            // Inflated with no parent, so the next line supplies the match-parent layout params
            // that inflate would otherwise take from a parent.
            View root = LayoutInflater.from(context).inflate(R.layout.layout_music_sheet, null);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            RecyclerView recyclerView = root.findViewById(R.id.rv_sheet);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            return root;
        }

    }

}
