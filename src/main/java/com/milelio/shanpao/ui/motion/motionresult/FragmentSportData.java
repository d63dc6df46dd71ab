/*
 * Shows the summary of one finished workout. A SportDetailResponse is passed in as a Serializable
 * argument by newInstance and read back in onCreate. It is rendered into text views once, when the
 * layout is first inflated. onCreateView runs initView, initData and bindListener in that order,
 * so the views initData writes to are found first. Most values are written only when positive,
 * each with its unit suffix shrunk by a size span. Tapping one of nine metric rows highlights it
 * and opens a web page explaining that metric.
 */
package com.milelio.shanpao.ui.motion.motionresult;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FragmentSportData extends BaseFragment implements View.OnClickListener {
    /**
     * Size in dip (the true flag of AbsoluteSizeSpan) applied to every unit suffix, so the number
     * stays larger than its unit.
     */
    private static final int SIZE_SPAN = 13;
    /**
     * Threshold on runMileage below which fastest and slowest pace are left unset, even when kms
     * entries exist.
     */
    private static final long MIN_MILEAGE = 2000;
    /**
     * Null until onCreate finds arguments; initData returns at once while it stays null.
     */
    private SportDetailResponse sportDetailResponse;
    private CustomFontTextView tvTotalDistance;
    private TextView tvDate;
    private TextView tvTime;
    private CustomFontTextView tvTotalTime;
    private CustomFontTextView tvCal;
    private CustomFontTextView tvSpeed;
    private CustomFontTextView tvFastSpeed;
    private CustomFontTextView tvSlowSpeed;
    private CustomFontTextView tvAvgSpeed;
    private CustomFontTextView tvCumulativeClimb;
    private CustomFontTextView tvStep;
    private CustomFontTextView tvStepFrequency;
    private CustomFontTextView tvStride;
    private CustomFontTextView tvAvgHeartRate;
    private CustomFontTextView tvMaxHeartRate;
    private RelativeLayout tvSpeedClick;
    private RelativeLayout rlFastSpeedClick;
    private RelativeLayout rlSlowSpeedClick;
    private RelativeLayout rlAvgSpeedClick;
    private RelativeLayout rlCumulativeClimbClick;
    private RelativeLayout rlStepFrequencyClick;
    private RelativeLayout rlStrideClick;

    /**
     * The key "data" must match the one read in onCreate; keeping the response in the arguments
     * Bundle lets the framework hand it back when it re-creates the fragment.
     */
    public static FragmentSportData newInstance(SportDetailResponse sportDetailResponse) {
        FragmentSportData fragmentSportData = new FragmentSportData();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", sportDetailResponse);
        fragmentSportData.setArguments(bundle);
        return fragmentSportData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment is built with the plain constructor,
        // the response stays null and nothing is rendered.
        if (getArguments() != null) {
            sportDetailResponse = (SportDetailResponse) getArguments().getSerializable("data");
        }
    }

    /**
     * Row containers for the heart-rate metrics; like the other row fields, they are assigned in
     * bindListener, not initView.
     */
    private RelativeLayout rlAvgHeartRateClick;
    private RelativeLayout rlMaxHeartRateClick;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView call returns it without inflating,
        // looking up views or rendering data again.
        if (null == view) {
            view = inflater.inflate(R.layout.sport_data_fragment, container, false);
            initView();
            initData();
            bindListener();

        }
        return view;
    }

    /**
     * Root view shared by initView and bindListener for their findViewById lookups, and kept
     * across onCreateView calls.
     */
    private View view;

    @Override
    public void initData() {
        if (sportDetailResponse == null) return;

        if (sportDetailResponse.validDistance > 0)
            tvTotalDistance.setText(SportUtils.toKM(sportDetailResponse.validDistance));
        String date = SportUtils.toDateY_M_D(sportDetailResponse.finishTime * 1000L);
        tvDate.setText(date);
        String time = SportUtils.toDateHM(sportDetailResponse.finishTime);
        tvTime.setText(time);
        if (sportDetailResponse.timeUse > 0)
            tvTotalTime.setText(SportUtils.toTimer(sportDetailResponse.timeUse));
        if (sportDetailResponse.useCalorie > 0) {
            // Example: useCalorie 250 gives "250Kcal" (7 chars), and the span runs from index 3 to
            // 7, exactly the "Kcal" suffix.
            SpannableString calorie = new SpannableString(sportDetailResponse.useCalorie + "Kcal");
            calorie.setSpan(new AbsoluteSizeSpan(SIZE_SPAN, true), calorie.length() - 4,
                    calorie.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCal.setText(calorie);
        }
        if (sportDetailResponse.averageSpeed > 0)
            tvSpeed.setText(SportUtils.toSpeed(sportDetailResponse.averageSpeed));

        // Fastest and slowest pace are computed only for runs at or above MIN_MILEAGE with a
        // non-empty kms list; otherwise those views keep the text from the layout.
        if (sportDetailResponse.runMileage >= MIN_MILEAGE) {
            if (sportDetailResponse.kms != null && sportDetailResponse.kms.size() > 0) {
                // Both extremes are seeded from the first entry, then compared with every entry
                // whose number is not -1. fast keeps the smallest usedTime and slow keeps the
                // largest, since a smaller usedTime is shown as the faster pace.
                double fast = sportDetailResponse.kms.get(0).usedTime;
                double slow = sportDetailResponse.kms.get(0).usedTime;
                for (int i = 0; i < sportDetailResponse.kms.size(); i++) {
                    Kilometer kilometer = sportDetailResponse.kms.get(i);
                    if (kilometer.number != -1) {
                        if (fast > kilometer.usedTime) {
                            fast = kilometer.usedTime;
                        }
                        if (slow < kilometer.usedTime) {
                            slow = kilometer.usedTime;
                        }
                    }
                }

                tvFastSpeed.setText(SportUtils.toPacePerKm(fast));
                tvSlowSpeed.setText(SportUtils.toPacePerKm(slow));
            }
        }

        if (sportDetailResponse.averageSpeed > 0) {
            // averageSpeed is multiplied by 3600 before SportUtils.toKM formats it, and the 4-char
            // "km/h" suffix gets the small span.
            SpannableString avgSpeed = new SpannableString(SportUtils.toKM((sportDetailResponse.averageSpeed * 60 * 60)) + "km/h");
            avgSpeed.setSpan(new AbsoluteSizeSpan(SIZE_SPAN, true), avgSpeed.length() - 4,
                    avgSpeed.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            tvAvgSpeed.setText(avgSpeed);
        }

        // The int cast truncates the climb to a whole number; zero or negative altitude shows
        // plain "0m" with no span.
        if (sportDetailResponse.altitude > 0) {
            SpannableString climb = new SpannableString((int) (sportDetailResponse.altitude) + "m");
            climb.setSpan(new AbsoluteSizeSpan(SIZE_SPAN, true), climb.length() - 1,
                    climb.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCumulativeClimb.setText(climb);
        } else {
            tvCumulativeClimb.setText("0m");
        }

        // stepsNumber is boxed, so the null check must come before the comparison to avoid an
        // unboxing NullPointerException; when it fails, step, frequency and stride all keep their
        // layout text.
        if (sportDetailResponse.stepsNumber != null && sportDetailResponse.stepsNumber > 0) {
            DecimalFormat df = new DecimalFormat("#0.00");
            DecimalFormat df2 = new DecimalFormat("#0");
            tvStep.setText(String.valueOf(sportDetailResponse.stepsNumber));
            // The value from toStepFrequency is multiplied by 60 and formatted with the "#0"
            // pattern, so no decimals are shown; the span covers the 5 chars of "步/min".
            SpannableString stepFrequency = new SpannableString(df2.format(Double.valueOf(SportUtils.toStepFrequency(sportDetailResponse.stepsNumber, sportDetailResponse.timeUse)) * 60) + "步/min");
            stepFrequency.setSpan(new AbsoluteSizeSpan(SIZE_SPAN, true), stepFrequency.length() - 5,
                    stepFrequency.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            tvStepFrequency.setText(stepFrequency);
            double stride = 0;
            if (sportDetailResponse.stepsNumber != 0) {
                stride = (double) sportDetailResponse.validDistance / sportDetailResponse.stepsNumber;
            }
            // ROUND_DOWN truncates to one decimal instead of rounding. For example, validDistance
            // 5000 over 4200 steps gives 1.1904..., shown as "1.1m/步", with the 3-char "m/步"
            // suffix shrunk.
            BigDecimal strideDecimal = BigDecimal.valueOf(stride);
            BigDecimal truncatedStride = strideDecimal.setScale(1, BigDecimal.ROUND_DOWN);
            SpannableString strideText = new SpannableString(truncatedStride.floatValue() + "m/步");
            strideText.setSpan(new AbsoluteSizeSpan(SIZE_SPAN, true), strideText.length() - 3,
                    strideText.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            tvStride.setText(strideText);
        }

        if (sportDetailResponse.avgHr > 0) {
            // Average heart rate goes through decimalFormat1, while max heart rate below is simply
            // truncated by an int cast.
            SpannableString avgHeartRate = new SpannableString(SportUtils.decimalFormat1(sportDetailResponse.avgHr) + "bpm");
            avgHeartRate.setSpan(new AbsoluteSizeSpan(SIZE_SPAN, true), avgHeartRate.length() - 3,
                    avgHeartRate.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            tvAvgHeartRate.setText(avgHeartRate);
        }

        if (sportDetailResponse.maxHr > 0) {
            SpannableString maxHeartRate = new SpannableString((int) (sportDetailResponse.maxHr) + "bpm");
            maxHeartRate.setSpan(new AbsoluteSizeSpan(SIZE_SPAN, true), maxHeartRate.length() - 3,
                    maxHeartRate.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            tvMaxHeartRate.setText(maxHeartRate);
        }
    }

    @Override
    protected void bindListener() {
        // The nine clickable rows are looked up here rather than in initView. onClick and
        // restoreColor dereference them, so this must run before any click.
        tvSpeedClick = (RelativeLayout) view.findViewById(R.id.tvSpeedClick);
        rlFastSpeedClick = (RelativeLayout) view.findViewById(R.id.rlFastSpeedClick);
        rlSlowSpeedClick = (RelativeLayout) view.findViewById(R.id.rlSlowSpeedClick);
        rlAvgSpeedClick = (RelativeLayout) view.findViewById(R.id.rlAvgSpeedClick);
        rlCumulativeClimbClick = (RelativeLayout) view.findViewById(R.id.rlCumulativeClimbClick);
        rlStepFrequencyClick = (RelativeLayout) view.findViewById(R.id.rlStepFrequencyClick);
        rlStrideClick = (RelativeLayout) view.findViewById(R.id.rlStrideClick);
        rlAvgHeartRateClick = (RelativeLayout) view.findViewById(R.id.rlAvgHeartRateClick);
        rlMaxHeartRateClick = (RelativeLayout) view.findViewById(R.id.rlMaxHeartRateClick);

        tvSpeedClick.setOnClickListener(this);
        rlFastSpeedClick.setOnClickListener(this);
        rlSlowSpeedClick.setOnClickListener(this);
        rlAvgSpeedClick.setOnClickListener(this);
        rlCumulativeClimbClick.setOnClickListener(this);
        rlStepFrequencyClick.setOnClickListener(this);
        rlStrideClick.setOnClickListener(this);
        rlAvgHeartRateClick.setOnClickListener(this);
        rlMaxHeartRateClick.setOnClickListener(this);

    }

    @Override
    public void initView() {
        tvTotalDistance = (CustomFontTextView) view.findViewById(R.id.tvTotalDistance);
        tvDate = (TextView) view.findViewById(R.id.tv_marker_date);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        tvTotalTime = (CustomFontTextView) view.findViewById(R.id.tvTotalTime);
        tvCal = (CustomFontTextView) view.findViewById(R.id.tvCal);
        tvSpeed = (CustomFontTextView) view.findViewById(R.id.tvSpeed);
        tvFastSpeed = (CustomFontTextView) view.findViewById(R.id.tvFastSpeed);
        tvSlowSpeed = (CustomFontTextView) view.findViewById(R.id.tvSlowSpeed);
        tvAvgSpeed = (CustomFontTextView) view.findViewById(R.id.tvAvgSpeed);
        tvCumulativeClimb = (CustomFontTextView) view.findViewById(R.id.tvCumulativeClimb);
        tvStep = (CustomFontTextView) view.findViewById(R.id.tvStep);
        tvStepFrequency = (CustomFontTextView) view.findViewById(R.id.tvStepFrequency);
        tvStride = (CustomFontTextView) view.findViewById(R.id.tvStride);
        tvAvgHeartRate = (CustomFontTextView) view.findViewById(R.id.tvAvgHeartRate);
        tvMaxHeartRate = (CustomFontTextView) view.findViewById(R.id.tvMaxHeartRate);
    }

    @Override
    public void onClick(View v) {
        String path = null;
        StringBuilder sb = new StringBuilder();
        // Resetting every row before highlighting the tapped one keeps at most one row highlighted
        // at a time.
        restoreColor();
        switch (v.getId()) {
            case R.id.tvSpeedClick:
                //平均配速
                tvSpeedClick.setBackgroundColor(getResources().getColor(R.color.sport_statistics_run_secondary));
                // Each case appends the explanation page plus a per-metric anchor to the base H5
                // URL; for this row the anchor is "#averagePace".
                sb.append(Urls.getMotionResultDataH5Url()).append("h5page/explan.html#averagePace");
                path = sb.toString();
                break;
            case R.id.rlFastSpeedClick:
                //最快配速
                rlFastSpeedClick.setBackgroundColor(getResources().getColor(R.color.sport_statistics_run_secondary));
                sb.append(Urls.getMotionResultDataH5Url()).append("h5page/explan.html#fastPace");
                path = sb.toString();
                break;
            case R.id.rlSlowSpeedClick:
                //最慢配速
                rlSlowSpeedClick.setBackgroundColor(getResources().getColor(R.color.sport_statistics_run_secondary));
                sb.append(Urls.getMotionResultDataH5Url()).append("h5page/explan.html#slowPace");
                path = sb.toString();
                break;
            case R.id.rlAvgSpeedClick:
                //平均速度
                rlAvgSpeedClick.setBackgroundColor(getResources().getColor(R.color.sport_statistics_run_secondary));
                sb.append(Urls.getMotionResultDataH5Url()).append("h5page/explan.html#averageSpeed");
                path = sb.toString();
                break;
            case R.id.rlCumulativeClimbClick:
                //累计爬升
                rlCumulativeClimbClick.setBackgroundColor(getResources().getColor(R.color.sport_statistics_run_secondary));
                sb.append(Urls.getMotionResultDataH5Url()).append("h5page/explan.html#climb");
                path = sb.toString();
                break;
            case R.id.rlStepFrequencyClick:
                //步频
                rlStepFrequencyClick.setBackgroundColor(getResources().getColor(R.color.sport_statistics_run_secondary));
                sb.append(Urls.getMotionResultDataH5Url()).append("h5page/explan.html#stepRate");
                path = sb.toString();
                break;
            case R.id.rlStrideClick:
                //步幅
                rlStrideClick.setBackgroundColor(getResources().getColor(R.color.sport_statistics_run_secondary));
                sb.append(Urls.getMotionResultDataH5Url()).append("h5page/explan.html#stepRange");
                path = sb.toString();
                break;
            case R.id.rlAvgHeartRateClick:
                //平均心率
                rlAvgHeartRateClick.setBackgroundColor(getResources().getColor(R.color.sport_statistics_run_secondary));
                sb.append(Urls.getMotionResultDataH5Url()).append("h5page/explan.html#averageHeartRate");
                path = sb.toString();
                break;
            case R.id.rlMaxHeartRateClick:
                //最大心率
                rlMaxHeartRateClick.setBackgroundColor(getResources().getColor(R.color.sport_statistics_run_secondary));
                sb.append(Urls.getMotionResultDataH5Url()).append("h5page/explan.html#bigHeartRate");
                path = sb.toString();
                break;
            default:
                break;
        }
        // Opens the chosen explanation page in a web activity whose title reads "data metric
        // explanation".
        GoTo.toNoUserInfoWebActivity(getActivity(), path, false, "数据指标说明");

    }

    /**
     * Sets all nine rows back to the skin foreground colour; it runs at the start of every click,
     * before the tapped row is highlighted.
     */
    private void restoreColor() {
        tvSpeedClick.setBackgroundColor(getResources().getColor(R.color.skin_content_foreground));
        rlFastSpeedClick.setBackgroundColor(getResources().getColor(R.color.skin_content_foreground));
        rlSlowSpeedClick.setBackgroundColor(getResources().getColor(R.color.skin_content_foreground));
        rlAvgSpeedClick.setBackgroundColor(getResources().getColor(R.color.skin_content_foreground));
        rlCumulativeClimbClick.setBackgroundColor(getResources().getColor(R.color.skin_content_foreground));
        rlStepFrequencyClick.setBackgroundColor(getResources().getColor(R.color.skin_content_foreground));
        rlStrideClick.setBackgroundColor(getResources().getColor(R.color.skin_content_foreground));
        rlAvgHeartRateClick.setBackgroundColor(getResources().getColor(R.color.skin_content_foreground));
        rlMaxHeartRateClick.setBackgroundColor(getResources().getColor(R.color.skin_content_foreground));
    }
}
