/*
 * Dialog that lists TizhiChengBean entries in a vertical RecyclerView, with a close icon and a
 * link to equipment management. Callers fill the list through setDate. onCreateView hands that
 * same list to the adapter once, so setDate should come before the view is built, since it sends
 * the adapter no change notice.
 */
package com.milelio.shanpao.ui.training.diet.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.main.view.impl.EquipsManageActivity;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.training.diet.adapter.TrainUseTizhiViewHolderAdapter;
import com.milelio.shanpao.ui.training.diet.bean.TizhiChengBean;

import java.util.ArrayList;

public class UseTizhiDialogFragment extends DialogFragment {
    public View mView;
    public ArrayList<TizhiChengBean> tizhiChengList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, combined with a no-title-bar theme.
        this.setStyle(1, android.R.style.Theme_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int color = this.getResources().getColor(R.color.color_confirm_dialog);
        ColorDrawable dw = new ColorDrawable(color);
        // The dialog window background is replaced with the confirm-dialog color.
        this.getDialog().getWindow().setBackgroundDrawable(dw);
        this.mView = LayoutInflater.from(this.getContext()).inflate(R.layout.use_tizhi_dialog, container, false);
        // Must follow the inflate because it looks up views inside mView.
        this.initDate();
        RecyclerView tizhiDialog =(RecyclerView) mView.findViewById(R.id.use_tizhi_lv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tizhiDialog.setLayoutManager(linearLayoutManager);
        TrainUseTizhiViewHolderAdapter tizhiAdapter = new TrainUseTizhiViewHolderAdapter(mView.getContext(), tizhiChengList);
        tizhiDialog.setAdapter(tizhiAdapter);
        return this.mView;
    }

    public void initDate() {
        ImageView use_tizhi_close = (ImageView) this.mView.findViewById(R.id.use_tizhi_close);
        TextView use_tizhi_more = (TextView)this.mView.findViewById(R.id.use_tizhi_more);
        use_tizhi_close.setOnClickListener(this::onClick);
        use_tizhi_more.setOnClickListener(this::onClick);
    }

    public void setDate(ArrayList<TizhiChengBean> alist) {
        // Copies into the existing list instead of replacing it, so the list reference held by the
        // adapter stays valid.
        this.tizhiChengList.clear();
        this.tizhiChengList.addAll(alist);
    }

    /**
     * One handler serves both buttons and branches on the view id; any other id does nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.use_tizhi_close) {
            this.dismiss();
        } else if (id == R.id.use_tizhi_more) {
            Generict.JumpTo(getContext(), EquipsManageActivity.class);
        }

    }
}
