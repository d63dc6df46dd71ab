/*
 * Shows a bottom-sheet grid of twelve stickers and hands the picked sticker's style string to the
 * hosting screen. The constructor builds the dialog, finds its views, fills the adapter with ids 1
 * to 12 and attaches listeners, in that order, since the adapter and listeners need the views
 * found first. Tapping a cell closes the dialog and calls setSticker on the activity cast to
 * PreVideoActivity, using the style at the same position. Tapping the title only closes the
 * dialog.
 */
package com.milelio.shanpao.external.ugcvideo.meicamera;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.DialogUtils;

import com.milelio.shanpao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸dialog
 */

public class StickerDialog {
    private GridView MGv_sticker;
    private VideoStickerAdapter mAdapter;
    private List<Integer> list_platform = new ArrayList<>();
    private TextView mSticker_title;
    private Dialog dialog;
    private Activity activity;
    /**
     * Holds the same activity as the activity field; it is the one cast in the item click.
     */
    private Activity getActivity;

    //贴纸资源的id
    private StringBuilder[] mStickerStyles ;

    /**
     * Fills the list only when it is empty and creates the adapter only once, so repeated calls
     * just refresh the grid.
     */
    private void initDate()
    {
        if(list_platform.size() < 1)
        {
            list_platform.add(1);
            list_platform.add(2);
            list_platform.add(3);
            list_platform.add(4);
            list_platform.add(5);
            list_platform.add(6);
            list_platform.add(7);
            list_platform.add(8);
            list_platform.add(9);
            list_platform.add(10);
            list_platform.add(11);
            list_platform.add(12);
        }
        if(mAdapter ==null)
        {
            mAdapter = new VideoStickerAdapter(activity, list_platform);
            MGv_sticker.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }

    public StickerDialog(Activity activity,StringBuilder[] stickerStyles){
        this.getActivity = activity;
        this.mStickerStyles = stickerStyles;
        init(activity);
    }

    private void init(Activity activity){
        this.activity = activity;
        dialog = DialogUtils.getBottomDialog(activity, R.layout.dialog_sticker);
        initView();
        initDate();
        bindListener();
    }

    private void initView(){
        MGv_sticker = dialog.findViewById(R.id.gv_sticker);
        mSticker_title = dialog.findViewById(R.id.sticker_dialog_title);
    }

    private void bindListener(){
        MGv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                ((PreVideoActivity) getActivity).setSticker(mStickerStyles[position].toString(),null);
            }
        });

        mSticker_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the dialog only if init has stored an activity.
     */
    public void show(){
        if(activity != null){
            dialog.show();
        }
    }
}
