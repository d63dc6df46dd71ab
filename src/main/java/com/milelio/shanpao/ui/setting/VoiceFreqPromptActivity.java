/*
 * Lets the user pick how often voice prompts come during a run of a given type: a distance
 * interval of 1, 3, 5 or 10, or a time interval of 5, 10, 30 or 60. The choice is stored in that
 * run type's RunPreferenceHelper. onCreate reads the run type, sets result code 33, finds the
 * eight rows and their eight tick images, ticks the stored choice and registers the activity as
 * the click listener for every row. A tap ticks that row, logs an analytics event, saves the
 * frequency and closes the screen, so each visit changes at most one setting. After initData,
 * exactly one tick image is visible.
 */
package com.milelio.shanpao.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.model.preference.RunPreferenceHelper;
import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;

public class VoiceFreqPromptActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Eight tappable rows, one per frequency choice. Each row has an iv_ tick image with the same
     * suffix.
     */
    private RelativeLayout rl_distance_1;
    private RelativeLayout rl_distance_3;
    private RelativeLayout rl_distance_5;
    private RelativeLayout rl_distance_10;
    private RelativeLayout rl_time_5;
    private RelativeLayout rl_time_10;
    private RelativeLayout rl_time_30;
    private RelativeLayout rl_time_60;
    /**
     * Tick marks. initData and every onClick case set all eight of them, so only the selected one
     * is VISIBLE.
     */
    private ImageView iv_distance_1;
    private ImageView iv_distance_3;
    private ImageView iv_distance_5;
    private ImageView iv_distance_10;
    private ImageView iv_time_5;
    private ImageView iv_time_10;
    private ImageView iv_time_30;
    private ImageView iv_time_60;
    private RunPreferenceHelper mRunPreferenceHelper;
    /**
     * Run type from the "run_type" extra, default 1. It chooses which RunPreferenceHelper holds
     * the frequency.
     */
    private int mRunType = 1;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.sport_set_vice_set_title));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_freq_prompt);
        mRunType = getIntent().getIntExtra("run_type", 1);
        // Result code 33 is set before anything else, so the caller receives it however the screen
        // closes, whether by a row tap or by the back action.
        setResult(33);
        // initView must run first, because initData and bindListener use the views it looks up.
        initView();
        initData();
        bindListener();
    }

    private void initView() {
        this.rl_distance_1 = (RelativeLayout) findViewById(R.id.rl_distance_1);
        this.rl_distance_3 = (RelativeLayout) findViewById(R.id.rl_distance_3);
        this.rl_distance_5 = (RelativeLayout) findViewById(R.id.rl_distance_5);
        this.rl_distance_10 = (RelativeLayout) findViewById(R.id.rl_distance_10);
        this.rl_time_5 = (RelativeLayout) findViewById(R.id.rl_time_5);
        this.rl_time_10 = (RelativeLayout) findViewById(R.id.rl_time_10);
        this.rl_time_30 = (RelativeLayout) findViewById(R.id.rl_time_30);
        this.rl_time_60 = (RelativeLayout) findViewById(R.id.rl_time_60);
        this.iv_distance_1 = (ImageView) findViewById(R.id.iv_distance_1);
        this.iv_distance_3 = (ImageView) findViewById(R.id.iv_distance_3);
        this.iv_distance_5 = (ImageView) findViewById(R.id.iv_distance_5);
        this.iv_distance_10 = (ImageView) findViewById(R.id.iv_distance_10);
        this.iv_time_5 = (ImageView) findViewById(R.id.iv_time_5);
        this.iv_time_10 = (ImageView) findViewById(R.id.iv_time_10);
        this.iv_time_30 = (ImageView) findViewById(R.id.iv_time_30);
        this.iv_time_60 = (ImageView) findViewById(R.id.iv_time_60);

    }

    private void initData() {
        // The same helper is later used by onClick to save, so initData must have run before any
        // row can be tapped.
        mRunPreferenceHelper = RunDataRepository.getRunPreferenceHelper(mRunType);
        // frequency = type (256 distance, 512 time) | interval
        int frequency = mRunPreferenceHelper.getFrequency();
        // Each constant is the type base plus the interval: 259 = 256 + 3 (distance 3), 261 = 256
        // + 5, 266 = 256 + 10, 517 = 512 + 5 (time 5), 522 = 512 + 10, 542 = 512 + 30, 572 = 512 +
        // 60. Every interval is below 256, so combining with OR gives the same sums.
        if (frequency == 259) {
            iv_distance_1.setVisibility(View.INVISIBLE);
            iv_distance_3.setVisibility(View.VISIBLE);
            iv_distance_5.setVisibility(View.INVISIBLE);
            iv_distance_10.setVisibility(View.INVISIBLE);
            iv_time_5.setVisibility(View.INVISIBLE);
            iv_time_10.setVisibility(View.INVISIBLE);
            iv_time_30.setVisibility(View.INVISIBLE);
            iv_time_60.setVisibility(View.INVISIBLE);
        } else if (frequency == 261) {
            iv_distance_1.setVisibility(View.INVISIBLE);
            iv_distance_3.setVisibility(View.INVISIBLE);
            iv_distance_5.setVisibility(View.VISIBLE);
            iv_distance_10.setVisibility(View.INVISIBLE);
            iv_time_5.setVisibility(View.INVISIBLE);
            iv_time_10.setVisibility(View.INVISIBLE);
            iv_time_30.setVisibility(View.INVISIBLE);
            iv_time_60.setVisibility(View.INVISIBLE);
        } else if (frequency == 266) {
            iv_distance_1.setVisibility(View.INVISIBLE);
            iv_distance_3.setVisibility(View.INVISIBLE);
            iv_distance_5.setVisibility(View.INVISIBLE);
            iv_distance_10.setVisibility(View.VISIBLE);
            iv_time_5.setVisibility(View.INVISIBLE);
            iv_time_10.setVisibility(View.INVISIBLE);
            iv_time_30.setVisibility(View.INVISIBLE);
            iv_time_60.setVisibility(View.INVISIBLE);
        } else if (frequency == 517) {
            iv_distance_1.setVisibility(View.INVISIBLE);
            iv_distance_3.setVisibility(View.INVISIBLE);
            iv_distance_5.setVisibility(View.INVISIBLE);
            iv_distance_10.setVisibility(View.INVISIBLE);
            iv_time_5.setVisibility(View.VISIBLE);
            iv_time_10.setVisibility(View.INVISIBLE);
            iv_time_30.setVisibility(View.INVISIBLE);
            iv_time_60.setVisibility(View.INVISIBLE);
        } else if (frequency == 522) {
            iv_distance_1.setVisibility(View.INVISIBLE);
            iv_distance_3.setVisibility(View.INVISIBLE);
            iv_distance_5.setVisibility(View.INVISIBLE);
            iv_distance_10.setVisibility(View.INVISIBLE);
            iv_time_5.setVisibility(View.INVISIBLE);
            iv_time_10.setVisibility(View.VISIBLE);
            iv_time_30.setVisibility(View.INVISIBLE);
            iv_time_60.setVisibility(View.INVISIBLE);
        } else if (frequency == 542) {
            iv_distance_1.setVisibility(View.INVISIBLE);
            iv_distance_3.setVisibility(View.INVISIBLE);
            iv_distance_5.setVisibility(View.INVISIBLE);
            iv_distance_10.setVisibility(View.INVISIBLE);
            iv_time_5.setVisibility(View.INVISIBLE);
            iv_time_10.setVisibility(View.INVISIBLE);
            iv_time_30.setVisibility(View.VISIBLE);
            iv_time_60.setVisibility(View.INVISIBLE);
        } else if (frequency == 572) {
            iv_distance_1.setVisibility(View.INVISIBLE);
            iv_distance_3.setVisibility(View.INVISIBLE);
            iv_distance_5.setVisibility(View.INVISIBLE);
            iv_distance_10.setVisibility(View.INVISIBLE);
            iv_time_5.setVisibility(View.INVISIBLE);
            iv_time_10.setVisibility(View.INVISIBLE);
            iv_time_30.setVisibility(View.INVISIBLE);
            iv_time_60.setVisibility(View.VISIBLE);
        } else {
            //默认情况,初始为一公里
            iv_distance_1.setVisibility(View.VISIBLE);
            iv_distance_3.setVisibility(View.INVISIBLE);
            iv_distance_5.setVisibility(View.INVISIBLE);
            iv_distance_10.setVisibility(View.INVISIBLE);
            iv_time_5.setVisibility(View.INVISIBLE);
            iv_time_10.setVisibility(View.INVISIBLE);
            iv_time_30.setVisibility(View.INVISIBLE);
            iv_time_60.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The activity is the single listener for all eight rows, and onClick tells them apart by view
     * id.
     */
    private void bindListener() {
        this.rl_distance_1.setOnClickListener(this);

        this.rl_distance_3.setOnClickListener(this);

        this.rl_distance_5.setOnClickListener(this);

        this.rl_distance_10.setOnClickListener(this);

        this.rl_time_5.setOnClickListener(this);
        this.rl_time_10.setOnClickListener(this);
        this.rl_time_30.setOnClickListener(this);
        this.rl_time_60.setOnClickListener(this);
    }

    /**
     * Every case takes the same four steps. It logs the "remindType" analytics event, shows only
     * the tapped row's tick, saves through setFrequency with base 256 for distance rows or 512 for
     * time rows plus that row's interval, and then finishes. Any other id does nothing. Adding a
     * choice needs a new row and tick, a case here, and a matching constant in initData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_distance_1:
                Analy.onEvent("remindType");
                iv_distance_1.setVisibility(View.VISIBLE);
                iv_distance_3.setVisibility(View.INVISIBLE);
                iv_distance_5.setVisibility(View.INVISIBLE);
                iv_distance_10.setVisibility(View.INVISIBLE);
                iv_time_5.setVisibility(View.INVISIBLE);
                iv_time_10.setVisibility(View.INVISIBLE);
                iv_time_30.setVisibility(View.INVISIBLE);
                iv_time_60.setVisibility(View.INVISIBLE);
                // Saved as (256, 1). initData has no branch of its own for this choice and uses
                // its default branch to tick the first row.
                mRunPreferenceHelper.setFrequency(256, 1);
                // Finishing right after saving means the tick change above is visible only
                // briefly. The stored value is what the next visit reads.
                finish();
                break;
            case R.id.rl_distance_3:
                Analy.onEvent("remindType");
                iv_distance_1.setVisibility(View.INVISIBLE);
                iv_distance_3.setVisibility(View.VISIBLE);
                iv_distance_5.setVisibility(View.INVISIBLE);
                iv_distance_10.setVisibility(View.INVISIBLE);
                iv_time_5.setVisibility(View.INVISIBLE);
                iv_time_10.setVisibility(View.INVISIBLE);
                iv_time_30.setVisibility(View.INVISIBLE);
                iv_time_60.setVisibility(View.INVISIBLE);
                // Saved as (256, 3), which initData reads back through its 259 branch.
                mRunPreferenceHelper.setFrequency(256, 3);
                finish();
                break;
            case R.id.rl_distance_5:
                Analy.onEvent("remindType");
                iv_distance_1.setVisibility(View.INVISIBLE);
                iv_distance_3.setVisibility(View.INVISIBLE);
                iv_distance_5.setVisibility(View.VISIBLE);
                iv_distance_10.setVisibility(View.INVISIBLE);
                iv_time_5.setVisibility(View.INVISIBLE);
                iv_time_10.setVisibility(View.INVISIBLE);
                iv_time_30.setVisibility(View.INVISIBLE);
                iv_time_60.setVisibility(View.INVISIBLE);
                mRunPreferenceHelper.setFrequency(256, 5);
                finish();
                break;
            case R.id.rl_distance_10:
                Analy.onEvent("remindType");
                iv_distance_1.setVisibility(View.INVISIBLE);
                iv_distance_3.setVisibility(View.INVISIBLE);
                iv_distance_5.setVisibility(View.INVISIBLE);
                iv_distance_10.setVisibility(View.VISIBLE);
                iv_time_5.setVisibility(View.INVISIBLE);
                iv_time_10.setVisibility(View.INVISIBLE);
                iv_time_30.setVisibility(View.INVISIBLE);
                iv_time_60.setVisibility(View.INVISIBLE);
                mRunPreferenceHelper.setFrequency(256, 10);
                finish();
                break;
            case R.id.rl_time_5:
                Analy.onEvent("remindType");
                iv_distance_1.setVisibility(View.INVISIBLE);
                iv_distance_3.setVisibility(View.INVISIBLE);
                iv_distance_5.setVisibility(View.INVISIBLE);
                iv_distance_10.setVisibility(View.INVISIBLE);
                iv_time_5.setVisibility(View.VISIBLE);
                iv_time_10.setVisibility(View.INVISIBLE);
                iv_time_30.setVisibility(View.INVISIBLE);
                iv_time_60.setVisibility(View.INVISIBLE);
                // Time choices use base 512. With interval 5 this matches the 517 constant in
                // initData.
                mRunPreferenceHelper.setFrequency(512, 5);
                finish();
                break;
            case R.id.rl_time_10:
                Analy.onEvent("remindType");
                iv_distance_1.setVisibility(View.INVISIBLE);
                iv_distance_3.setVisibility(View.INVISIBLE);
                iv_distance_5.setVisibility(View.INVISIBLE);
                iv_distance_10.setVisibility(View.INVISIBLE);
                iv_time_5.setVisibility(View.INVISIBLE);
                iv_time_10.setVisibility(View.VISIBLE);
                iv_time_30.setVisibility(View.INVISIBLE);
                iv_time_60.setVisibility(View.INVISIBLE);
                mRunPreferenceHelper.setFrequency(512, 10);
                finish();
                break;
            case R.id.rl_time_30:
                Analy.onEvent("remindType");
                iv_distance_1.setVisibility(View.INVISIBLE);
                iv_distance_3.setVisibility(View.INVISIBLE);
                iv_distance_5.setVisibility(View.INVISIBLE);
                iv_distance_10.setVisibility(View.INVISIBLE);
                iv_time_5.setVisibility(View.INVISIBLE);
                iv_time_10.setVisibility(View.INVISIBLE);
                iv_time_30.setVisibility(View.VISIBLE);
                iv_time_60.setVisibility(View.INVISIBLE);
                mRunPreferenceHelper.setFrequency(512, 30);
                finish();
                break;
            case R.id.rl_time_60:
                Analy.onEvent("remindType");
                iv_distance_1.setVisibility(View.INVISIBLE);
                iv_distance_3.setVisibility(View.INVISIBLE);
                iv_distance_5.setVisibility(View.INVISIBLE);
                iv_distance_10.setVisibility(View.INVISIBLE);
                iv_time_5.setVisibility(View.INVISIBLE);
                iv_time_10.setVisibility(View.INVISIBLE);
                iv_time_30.setVisibility(View.INVISIBLE);
                iv_time_60.setVisibility(View.VISIBLE);
                // Saved as (512, 60), which matches the 572 constant in initData.
                mRunPreferenceHelper.setFrequency(512, 60);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the same result code 33 as onCreate, after the base class teardown.
        setResult(33);
    }
}
