/*
 * Holds the training header's figures: today's time, total time and total calories with their unit
 * labels, plus continuous days, weight and a red-packages icon. The constructor applies one asset
 * font to the three figures. It also makes a tap on the weight area call
 * GoTo.toElectronicActivity(true).
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.utils.ViewPressStateUtils;

public class TrainHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView todayTime;
    public TextView totalTime;
    public TextView totalKcal;
    public ImageView redPackgesIcon;
    public TextView continueDays;
    public TextView weight;

    public TextView todayTimeDanwei;
    public TextView totalKcalDanwei;
    public TextView totalTimeDanwei;

    public RelativeLayout weightWrapper;

    public TrainHeaderViewHolder(View view) {
        super(view);

        todayTime = (TextView) view.findViewById(R.id.train_time);
        totalTime = (TextView) view.findViewById(R.id.total_time);
        totalKcal = (TextView) view.findViewById(R.id.total_kcal);

        todayTimeDanwei = (TextView) view.findViewById(R.id.today_time_danwei);
        totalKcalDanwei = (TextView) view.findViewById(R.id.total_kcal_danwei);
        totalTimeDanwei = (TextView) view.findViewById(R.id.total_time_danwei);

        redPackgesIcon = (ImageView) view.findViewById(R.id.red_packages_icon);
        continueDays = (TextView) view.findViewById(R.id.days);
        weight = (TextView) view.findViewById(R.id.weight_number);
        weightWrapper = (RelativeLayout) view.findViewById(R.id.weight);
        // The font file is read from assets on every holder construction. Typeface.createFromAsset
        // throws a RuntimeException if the file is missing, which fails the holder's creation.
        Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/BebasNeueBold.ttf");
        // Only the three numbers get this font; the Danwei unit labels keep the layout's typeface.
        todayTime.setTypeface(typeface);
        totalTime.setTypeface(typeface);
        totalKcal.setTypeface(typeface);
        ViewPressStateUtils.wrapState(weightWrapper);
        weightWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoTo.toElectronicActivity(true);
            }
        });
    }


}
