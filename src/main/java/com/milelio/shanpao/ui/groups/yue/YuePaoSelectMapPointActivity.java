package com.milelio.shanpao.ui.groups.yue;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;

/**
 * Shows a meeting point (extras lat, lon, location, title; lat/lon as numbers or strings) and
 * opens it in a map app.
 */
public class YuePaoSelectMapPointActivity extends SPBaseActivity {

    private double mLat;
    private double mLon;
    private String mLocation;

    @Override
    protected TitleParams getTitleParams() {
        String title = getIntent().getStringExtra("title");
        return new TitleParams(createDefaultLeftAction(), title == null ? "" : title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        mLat = toDouble(extras == null ? null : extras.get("lat"));
        mLon = toDouble(extras == null ? null : extras.get("lon"));
        mLocation = getIntent().getStringExtra("location");
        setContentView(R.layout.activity_yue_pao_select_map_point);
        ((TextView) findViewById(R.id.tv_map_point_location)).setText(mLocation == null ? "" : mLocation);
        ((TextView) findViewById(R.id.tv_map_point_coord)).setText(mLat + ", " + mLon);
        findViewById(R.id.btn_map_point_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String label = mLocation == null ? "" : Uri.encode(mLocation);
                Uri uri = Uri.parse("geo:" + mLat + "," + mLon + "?q=" + mLat + "," + mLon + "(" + label + ")");
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(mLocation);
                }
            }
        });
    }

    private static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
