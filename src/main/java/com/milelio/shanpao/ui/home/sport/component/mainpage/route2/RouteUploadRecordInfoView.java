/*
 * Shows a summary card for a sport record while a route is uploaded: a map thumbnail, distance,
 * duration, average pace and a path-type label. The constructor inflates the layout and gives the
 * thumbnail a grey rounded background. fillData uses optimized distance, time and map URL whenever
 * the record has them, and falls back to the raw values otherwise. addMaskView lays a translucent
 * white overlay over the whole card.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FormatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.ImageUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.__SpannableStringBuilder;

public class RouteUploadRecordInfoView extends FrameLayout {

    private ImageView mPathIconIv;
    private TextView mDistanceTv;
    private TextView mDurationTv;
    private TextView mAvgPaceTv;
    private TextView mPathTypeTv;

    /**
     * A 5dp radius used both for the placeholder background and for rounding the loaded bitmap.
     */
    private int mIconCorner = DimensionUtils.getPixelFromDp(5);

    public RouteUploadRecordInfoView(@NonNull Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.activity_route_upload_record_info, this);

        mPathIconIv = findViewById(R.id.iv_icon);
        mDistanceTv = findViewById(R.id.tv_distance);
        mDurationTv = findViewById(R.id.tv_duration);
        mAvgPaceTv = findViewById(R.id.tv_avg_pace);
        mPathTypeTv = findViewById(R.id.tv_path_type);

        mPathIconIv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setBgColor(Color.GRAY)
            .setCorner(mIconCorner)));
    }

    @SuppressLint("SetTextI18n")
    public void fillData(SportRecord sportRecord, boolean isReEdit, boolean canOptimized) {
        // The placeholder shows until the asynchronous bitmap load below succeeds.
        mPathIconIv.setImageResource(R.drawable.default_item);

        String mapUrl;

        // An empty optimized URL means the thumbnail comes from the URL built from the motion id,
        // and the label reads "not optimized".
        if (TextUtils.isEmpty(sportRecord.getOptimizedRecordMapUrl())) {
            mapUrl = Urls.getSportRecordImageUrl(sportRecord.getMotion_id());
            mPathTypeTv.setText(R.string.route_path_type_not_optimized);
        } else {
            mapUrl = sportRecord.getOptimizedRecordMapUrl();
            mPathTypeTv.setText(R.string.route_path_type_optimized);
        }
        // The path-type label is hidden while re-editing or when optimization isn't available.
        mPathTypeTv.setVisibility(isReEdit || !canOptimized ? GONE : VISIBLE);

        SPImageLoader.loadBitmap(mapUrl, null, new SPImageLoader.Callback() {
            @Override
            protected void onSuccess(@NonNull Bitmap bitmap) {
                // Crops to a square whose side is the shorter edge, so 300x200 becomes 200x200,
                // and then rounds the corners.
                bitmap = ImageUtils.cropSquare(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()));
                bitmap = ImageUtils.convertRoundRect(bitmap, mIconCorner);
                mPathIconIv.setImageBitmap(bitmap);
            }
        });

        // A non-zero optimized distance replaces the raw mileage.
        int distance = sportRecord.getRun_mileage();
        if (sportRecord.getOptimizedRecordDistance() != 0) {
            distance = sportRecord.getOptimizedRecordDistance();
        }
        int duration = sportRecord.getTime_use();
        // avoid dividing by zero when computing the pace
        if (duration == 0) {
            duration = 1;
        }
        // A non-zero optimized time replaces the duration, so the divisor stays non-zero either
        // way.
        if (sportRecord.getOptimizedRecordTime() != 0) {
            duration = sportRecord.getOptimizedRecordTime();
        }

        String mileage = SportUtils.toKM(distance);
        __SpannableStringBuilder mileageText = new __SpannableStringBuilder();
        mileageText.append("运动总里程：");
        // Only the value with its "KM" suffix gets the highlight color, not the leading label.
        mileageText.append(mileage + "KM",
            new ForegroundColorSpan(DisplayUtils.getColor(R.color.skin_high_light)));
        mDistanceTv.setText(mileageText.build());

        mDurationTv.setText(FormatUtils.format(R.string.use_time, SportUtils.toTimer(duration)));

        // Float division of distance by duration. For example, 5000 and 1500 give about 3.33
        // before conversion to a pace string.
        mAvgPaceTv.setText(FormatUtils.format(R.string.average_peisu, SportUtils.toPeiSu(distance * 1.f / duration)));
        // The pace line is hidden in re-edit mode.
        mAvgPaceTv.setVisibility(isReEdit ? GONE : VISIBLE);
    }

    private View mMaskView;

    /**
     * Adds the overlay only once. Repeated calls reuse the existing view, whose 0x88 alpha gives a
     * half-transparent white layer.
     */
    public void addMaskView() {
        if (mMaskView == null) {
            mMaskView = new View(getContext());
            mMaskView.setBackgroundColor(0x88FFFFFF);
            addView(mMaskView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }
}
