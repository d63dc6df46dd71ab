/*
 * Lets the user edit one wristband alarm, made of an hour, a minute and a set of weekdays, and
 * hands the values back to the calling screen as an activity result. onCreate sends its body
 * through the PermissionAspect around advice, and that body runs initData, initApp, initView and
 * bindListener in that order. initData fills the fields from the launching intent, and initView
 * sets the three wheels and the weekday rows from those fields. The scroll listener keeps hour and
 * minute current, and the click handler keeps Return_repeat current. Tapping the right title text
 * returns the values under MIGU_SETTING_CLOCK, and the left one finishes without setting a result.
 */
package com.milelio.shanpao.ui.equip.miguwristband.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.wheels.DatePicker.ArrayWheelAdapter;
import com.milelio.shanpao.common.ui.wheels.DatePicker.NumericWheelAdapter;
import com.milelio.shanpao.common.ui.wheels.DatePicker.OnWheelScrollListener;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ClockEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static join point for onCreate, built once in the static initializer and used by every
     * onCreate call to make its runtime join point.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    private CommonTitle mTitle;
    /**
     * Position of the alarm being edited, read from the intent and sent back unchanged in the
     * result.
     */
    private int index;
    /**
     * Hour in 24-hour form, read from the intent and then recomputed by the wheel listener from
     * the hour and am/pm wheels.
     */
    private int hour = 0;
    private int minute = 0;
    /**
     * Weekday digits from the intent, where '0' is Monday through '5' Saturday and '6' Sunday,
     * read once by parseRepeat.
     */
    private String repeat = "";
    private Item_CheckBox ic_clock_sun,ic_clock_mon,ic_clock_tues,ic_clock_wed,ic_clock_thu,ic_clock_fri,ic_clock_sat;
    /**
     * Weekday result for the caller, with slot 0 for Sunday through slot 6 for Saturday; a slot
     * holds its own index when that day is on and 7 when it is off, so all 7s means no repeat day.
     */
    private byte[] Return_repeat = {7,7,7,7,7,7,7};
    private String[] dayList = null;
    private WheelView am_pm_view = null;
    private WheelView hour_view = null;
    private WheelView minute_view = null;

    /**
     * Result code passed to setResult when the edit is confirmed.
     */
    public static final int MIGU_SETTING_CLOCK = 3;

    /**
     * Whenever any of the three wheels stops, hour and minute are recomputed from all of them, so
     * the fields match what is shown no matter which wheel moved; for example, hour item 3 with
     * the second am/pm item gives 15, while hour item 12 stays 12.
     */
    private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            hour = hour_view.getCurrentItem();
            minute = minute_view.getCurrentItem();
            if (am_pm_view.getCurrentItem() == 1 && hour < 12){
                hour = hour + 12;
            }
        }
    };

    static {
        // Runs once when the class loads, so onCreateStaticPart is ready before any instance's
        // onCreate.
        initStaticParts();
    }

    private static void initStaticParts() {
        // Builds the static description of the onCreate method execution that every onCreate join
        // point shares.
        Factory factory = new Factory("ClockEditActivity.java", ClockEditActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.milelio.shanpao.ui.equip.miguwristband.settings.ClockEditActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 43);
    }

    // Body of onCreate, run through the PermissionAspect around advice
    static final void onCreateBody(ClockEditActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // Reaches Activity.onCreate through superOnCreate, because this static method cannot call
        // super itself.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_sport_equip_clock_edit);
        // initData has to run before initView, which reads dayList, hour, minute and repeat, and
        // initView has to run before bindListener, which uses the views initView looks up.
        activity.initData();
        activity.initApp();
        activity.initView();
        activity.bindListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Makes the runtime join point for this call, then leaves it to PermissionAspect to
            // run the closure, which calls onCreateBody with this activity, the bundle and the
            // join point.
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new ClockEditActivity$OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Anything thrown by the advice or the body is passed on as it is, checked or not,
            // because onCreate cannot declare Throwable.
            throw rethrow(thrown);
        }
    }

    /**
     * Empty hook called between initData and initView.
     */
    protected void initApp() {

    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.clock_edit_title);
        mTitle.getCenterText().setTextColor(getResources().getColor(R.color.skin_text_primary));
        ic_clock_sun = (Item_CheckBox)findViewById(R.id.ic_clock_sun);
        ic_clock_mon = (Item_CheckBox)findViewById(R.id.ic_clock_mon);
        ic_clock_tues = (Item_CheckBox)findViewById(R.id.ic_clock_tues);
        ic_clock_wed = (Item_CheckBox)findViewById(R.id.ic_clock_wed);
        ic_clock_thu  = (Item_CheckBox)findViewById(R.id.ic_clock_thu);
        ic_clock_fri  = (Item_CheckBox)findViewById(R.id.ic_clock_fri);
        ic_clock_sat = (Item_CheckBox)findViewById(R.id.ic_clock_sat);

        am_pm_view = (WheelView)findViewById(R.id.am_pm);
        // dayList is loaded in initData.
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(dayList,4);
        am_pm_view.setAdapter(adapter);
        // Starts at the first am/pm item; the hour check below may move it to the second item.
        am_pm_view.setCurrentItem(0);
        am_pm_view.setCyclic(false);
        am_pm_view.addScrollingListener(scrollListener);

        hour_view = (WheelView)findViewById(R.id.hour);
        // The hour wheel lists 0 to 12 as two-digit text, so an item's index equals the hour it
        // shows.
        hour_view.setAdapter(new NumericWheelAdapter(0,12,"%02d"));
        // Splits the stored 24-hour value into wheel positions: 15 shows 03 with the second am/pm
        // item, while 12 shows 12 with the first.
        if(hour > 12){
            hour_view.setCurrentItem(hour - 12);
            am_pm_view.setCurrentItem(1);
        }else{
            hour_view.setCurrentItem(hour);
            am_pm_view.setCurrentItem(0);
        }
        hour_view.setCyclic(false);
        hour_view.addScrollingListener(scrollListener);

        minute_view = (WheelView)findViewById(R.id.minute);
        minute_view.setAdapter(new NumericWheelAdapter(0,59,"%02d"));
        // The minute wheel lists 0 to 59, so the stored minute is used directly as the item index.
        minute_view.setCurrentItem(minute);
        minute_view.setCyclic(false);
        minute_view.addScrollingListener(scrollListener);

        // Must come after the weekday rows are found, because it checks those rows and fills
        // Return_repeat from repeat.
        parseRepeat();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Bundle bd = intent.getExtras();
        dayList = getResources().getStringArray(R.array.day);
        // Without extras the defaults stay, which are index 0, 00:00 and no repeat days; dayList
        // is loaded before this check so initView has it either way.
        if(bd==null)
            return;
        // Each key is optional, and a missing key leaves its field at the default.
        if(bd.containsKey("index"))
            index = bd.getInt("index");
        if(bd.containsKey("hour"))
            hour = bd.getInt("hour");
        if(bd.containsKey("minute"))
            minute = bd.getInt("minute");
        if(bd.containsKey("repeat"))
            repeat = bd.getString("repeat");
    }

    @Override
    protected void bindListener() {
        // Both title texts and all seven weekday rows share onClick, which tells them apart by
        // view id.
        mTitle.getLeftText().setOnClickListener(this);
        mTitle.getRightTxt().setOnClickListener(this);
        ic_clock_sun.setOnClickListener(this);
        ic_clock_mon.setOnClickListener(this);
        ic_clock_tues.setOnClickListener(this);
        ic_clock_wed.setOnClickListener(this);
        ic_clock_thu.setOnClickListener(this);
        ic_clock_fri.setOnClickListener(this);
        ic_clock_sat.setOnClickListener(this);
    }

    /**
     * For each digit in repeat, checks that day's row and writes the day's slot in Return_repeat.
     * For example, "06" checks Monday and Sunday and gives {0,1,7,7,7,7,7}. Characters other than
     * '0' to '6' are skipped, and a repeated digit only sets the same day again.
     */
    private void parseRepeat() {
        for(int i=0;i<repeat.length();i++){
            switch (repeat.charAt(i)){
                case '1':
                    ic_clock_tues.setChecked(true);
                    Return_repeat[2] = 2;
                    break;
                case '2':
                    ic_clock_wed.setChecked(true);
                    Return_repeat[3] = 3;
                    break;
                case '3':
                    ic_clock_thu.setChecked(true);
                    Return_repeat[4] = 4;
                    break;
                case '4':
                    ic_clock_fri.setChecked(true);
                    Return_repeat[5] = 5;
                    break;
                case '5':
                    ic_clock_sat.setChecked(true);
                    Return_repeat[6] = 6;
                    break;
                case '0':
                    ic_clock_mon.setChecked(true);
                    Return_repeat[1] = 1;
                    break;
                case '6':
                    ic_clock_sun.setChecked(true);
                    Return_repeat[0] = 0;
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.left_txt:
                // Closes without calling setResult, so none of the edited values reach the caller.
                finish();
                break;

            case R.id.right_txt:
                // Returns index, the 24-hour hour, minute and the Return_repeat array under these
                // keys in the result intent.
                Intent intent = new Intent();
                Bundle bundle= new Bundle();
                bundle.putInt("index", index);
                bundle.putInt("hour",hour);
                bundle.putInt("minute",minute);
                bundle.putByteArray("repeat",Return_repeat);
                intent.putExtras(bundle);
                setResult(MIGU_SETTING_CLOCK, intent);
                finish();
                break;

            case R.id.ic_clock_sun:
                // Each weekday row flips its own check mark and keeps its Return_repeat slot in
                // step, holding its index when checked and 7 when not.
                ic_clock_sun.setChecked(!ic_clock_sun.isChecked());
                if(ic_clock_sun.isChecked())
                    Return_repeat[0] = 0;
                else
                    Return_repeat[0] = 7;
                break;

            case R.id.ic_clock_mon:
                ic_clock_mon.setChecked(!ic_clock_mon.isChecked());
                if(ic_clock_mon.isChecked())
                    Return_repeat[1] = 1;
                else
                    Return_repeat[1] =7;
                break;

            case R.id.ic_clock_tues:
                ic_clock_tues.setChecked(!ic_clock_tues.isChecked());
                if(ic_clock_tues.isChecked())
                    Return_repeat[2] = 2;
                else
                    Return_repeat[2] =7;
                break;

            case R.id.ic_clock_wed:
                ic_clock_wed.setChecked(!ic_clock_wed.isChecked());
                if(ic_clock_wed.isChecked())
                    Return_repeat[3] = 3;
                else
                    Return_repeat[3] = 7;
                break;

            case R.id.ic_clock_thu:
                ic_clock_thu.setChecked(!ic_clock_thu.isChecked());
                if(ic_clock_thu.isChecked())
                    Return_repeat[4] = 4;
                else
                    Return_repeat[4] = 7;
                break;

            case R.id.ic_clock_fri:
                ic_clock_fri.setChecked(!ic_clock_fri.isChecked());
                if(ic_clock_fri.isChecked())
                    Return_repeat[5] = 5;
                else
                    Return_repeat[5] = 7;
                break;

            case R.id.ic_clock_sat:
                ic_clock_sat.setChecked(!ic_clock_sat.isChecked());
                if(ic_clock_sat.isChecked())
                    Return_repeat[6] = 6;
                else
                    Return_repeat[6] = 7;
                break;

            default:
                break;

        }
    }

    /**
     * These lifecycle overrides only forward to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreateBody reach Activity.onCreate, which only an instance method can call
     * through super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
