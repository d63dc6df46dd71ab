/*
 * Hosts a horizontal strip of test cards inside one outer-list row. The constructor sets up the
 * RecyclerView with a horizontal LinearLayoutManager, a SpaceItemDecoration of 3 and one
 * PreventInjuryTestCardAdapter. Each bind replaces the adapter's whole card list with the bound
 * list of PreventInjuryTestInfoResponse.Card.
 */
package com.milelio.shanpao.ui.training.runplan.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.comuhome.TypeAbstractViewHolder;
import com.milelio.shanpao.ui.training.runplan.adapter.PreventInjuryTestCardAdapter;
import com.milelio.shanpao.ui.training.runplan.response.PreventInjuryTestInfoResponse;
import com.milelio.shanpao.ui.training.home.adapter.SpaceItemDecoration;

import java.util.List;

public class PreventInjuryTestCardHolder extends TypeAbstractViewHolder {
    RecyclerView recyclerview;
    PreventInjuryTestCardAdapter adapter;

    public PreventInjuryTestCardHolder(View view) {
        super(view);
        recyclerview = view.findViewById(R.id.recyclerview);
        LinearLayoutManager lm = new LinearLayoutManager(view.getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(lm);
        recyclerview.addItemDecoration(new SpaceItemDecoration(3));
        adapter = new PreventInjuryTestCardAdapter();
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void bindViewHolder(Object cargoMessage) {
        List<PreventInjuryTestInfoResponse.Card> cardList = (List<PreventInjuryTestInfoResponse.Card>) cargoMessage;
        // The adapter and decoration are created once in the constructor, so rebinding only swaps
        // data and never stacks extra spacing decorations.
        adapter.replaceAll(cardList);
    }
}
