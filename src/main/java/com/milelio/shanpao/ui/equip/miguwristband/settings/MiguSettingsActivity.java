/*
 * Activity that edits either a wristband user's height, weight and sex or a sleep target in hours,
 * depending on the STATE extra, and returns the choices through setResult. onCreate routes through
 * PermissionAspect by building a join point and a closure; when the advice proceeds,
 * onCreate_aroundBody0 sets the layout, initView finds the views and initData reads the extras and
 * builds one Item_Value picker per field. Each picker's sure callback updates a shared current*
 * field and its label. The title's submit action packs those fields into the result intent and
 * finishes, while the clear link instead posts an event on EventBus.
 */
package com.milelio.shanpao.ui.equip.miguwristband.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.widget.AutoAlert;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_Value;
import com.milelio.shanpao.ui.dynamic.ChoosePicsDialog;
import com.milelio.shanpao.ui.equip.event.EventClearPerInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 设备设置界面
 */
public class MiguSettingsActivity extends SPBaseActivity implements View.OnClickListener {
    public String TAG = MiguSettingsActivity.class.getSimpleName();
    //相关信息
    private LinearLayout ll_person_info = null;
    private LinearLayout ll_sleep_target = null;

    //清除个人信息
    private RelativeLayout rl_clear_person = null;
    private TextView tv_clear = null;

    //睡眠目标
    private RelativeLayout relative_target = null;
    private TextView target = null;

    //性别
    private RelativeLayout relative_sex = null;
    private TextView sex = null;

    //身高
    private RelativeLayout relative_height = null;
    private TextView height = null;

    //体重
    private RelativeLayout relative_weight = null;
    private TextView weight = null;


    private Context mContext;

    public static final int MIGU_SETTING_PERSON_INFO = 1;//进入个人资料
    public static final int MIGU_SETTING_SLEEP_TARGET = 2;//进入睡眠目标

    private Dialog dialog = null;

    private TextView sure = null;
    private TextView cancel = null;

    /**
     * Bundle keys: HEIGHT, WEIGHT and TARGET name both incoming extras and result extras, while
     * SEX and STATE are only read from the incoming extras.
     */
    public final String HEIGHT = "height";
    public final String WEIGHT = "weight";
    public final String SEX = "sex";
    public final String TARGET = "target";
    public final String STATE = "state";

    //1 :睡眠  0  ：基本信息
    private int mState = 0;

    //身高 厘米
    private int mHeight = 0;

    //体重 公斤
    private int mWeight = 0;

    //0 女   1 男
    private int mSex = 0;

    //目标时间 -小时
    private int mTarget = 0;

    /**
     * These hold chosen values, not wheel positions: height, weight and target hold the number
     * itself, so wheel position 169 is stored as 170, while the sex index is 0 or 1 and matches
     * the sex array position.
     */
    private int currentHeightIndex;
    private int currentTargetIndex;
    private int currentSexIndex;
    private int currentWeightIndex;

    private String currentHeight;
    private String currentTarget;
    private String currentWeight;

    private TextView tv;

    private int type;

	protected void initView() {

        ll_person_info = (LinearLayout) findViewById(R.id.ll_person_info);
        ll_sleep_target = (LinearLayout) findViewById(R.id.ll_sleep_target);

		rl_clear_person = (RelativeLayout) findViewById(R.id.rl_clear_person);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        tv_clear.setOnClickListener(this);
        tv_clear.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


		relative_target = (RelativeLayout) findViewById(R.id.relative_target); //睡眠目标
		relative_target.setOnClickListener(this);
		target = (TextView) findViewById(R.id.target);

		relative_sex = (RelativeLayout) findViewById(R.id.relative_sex); //性别
		relative_sex.setOnClickListener(this);
		sex = (TextView) findViewById(R.id.sex);

		relative_height = (RelativeLayout) findViewById(R.id.relative_height); //身高
		relative_height.setOnClickListener(this);
		height = (TextView) findViewById(R.id.height);

		relative_weight = (RelativeLayout) findViewById(R.id.relative_weight); //体重
		relative_weight.setOnClickListener(this);
		weight = (TextView) findViewById(R.id.weight);
	}

	@Override
	protected TitleParams getTitleParams() {
		// The right-hand title action is the submit button that returns the edited values; the
		// left action is the default one.
		return new TitleParams(
				createDefaultLeftAction(),
				SportUtils.toString(R.string.persion_profile),
				new BaseTitle.BaseAction(){
					@Override
					public void doAction(View v) {
						// mState picks what goes back: mode 0 returns height, weight and an
						// "ismale" flag under result code MIGU_SETTING_PERSON_INFO, and mode 1
						// returns only the target hours under MIGU_SETTING_SLEEP_TARGET.
						if (mState == 0) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putInt(HEIGHT, currentHeightIndex);
							bundle.putInt(WEIGHT, currentWeightIndex);
							// Sex goes back as a boolean, unlike the int SEX extra read in
							// initData.
							boolean isMale = currentSexIndex == 1;
							bundle.putBoolean("ismale", isMale);
							intent.putExtras(bundle);
							setResult(MIGU_SETTING_PERSON_INFO, intent);
						} else if (1 == mState) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putInt(TARGET, currentTargetIndex);
							intent.putExtras(bundle);
							setResult(MIGU_SETTING_SLEEP_TARGET, intent);

						}
						// Finishes in any mode; with any other mState no result is set here.
						finish();
					}


					@Override
					public View getView(Context context) {
						// Keeps the created text view in tv; it is the visible label of the submit
						// action.
						tv = new TextView(context);
						tv.setText(R.string.submit);
						return tv;
					}
			});
	}

	/**
	 * Must run after initView and after mContext is set, since it writes to the found views and
	 * passes mContext to each picker.
	 */
	protected void initData() {
		Bundle bd = getIntent().getExtras();
		// Without extras both sections keep their layout defaults and no picker is built, which is
		// why onClick checks each picker for null.
		if (bd == null) {
			return;
		}

		// A missing STATE leaves mState at 0, the personal-info mode.
		if (bd.containsKey(STATE)) {
			mState = bd.getInt(STATE);
		}
		if (mState == 0) {
            ll_person_info.setVisibility(View.VISIBLE);
            ll_sleep_target.setVisibility(View.GONE);

            rl_clear_person.setVisibility(View.VISIBLE);
			getBaseTitle().getTitleTextView().setText(R.string.sport_equip_migu_person_info_title);
			if (bd.containsKey(HEIGHT)) {
				mHeight = bd.getInt(HEIGHT);
			}
			if (bd.containsKey(WEIGHT)) {
				mWeight = bd.getInt(WEIGHT);
			}
			if (bd.containsKey(SEX)) {
				mSex = bd.getInt(SEX);   // 0 女   1 男
			}

			// Any SEX value other than 1 is treated as female, index 0.
			if (mSex == 1) {
				currentSexIndex = 1; //男
			} else {
				currentSexIndex = 0;
			}

			// Values pass through strings and back through parseInt below, so currentHeightIndex
			// equals mHeight; for example, an incoming 170 gives index 170 and the label "170".
			currentHeight = String.valueOf(mHeight);
			currentWeight = String.valueOf(mWeight);
			sexList = this.getResources().getStringArray(R.array.sex);
			if (currentSexIndex == 1) {
				sex.setText(sexList[1]);
			} else {
				sex.setText(sexList[0]);
			}
			// The sex picker starts on the current index and, on confirm, copies its index and
			// label back.
			sexValue = new Item_Value(mContext, sexList, "", currentSexIndex);
			sexValue.setCallBack(new Item_Address.CallBack() {
				@Override
				public void sure() {
					currentSexIndex = sexValue.getIndex();
					sex.setText(sexValue.getValue());
				}
			});

			//身高 1-220
			heightList = new ArrayList<String>(220);
			// Position i holds the text i+1, so list position and centimetre value differ by one.
			for (int i = 1; i <= 220; i++) {
				heightList.add(String.valueOf(i));
			}

			currentHeightIndex = Integer.parseInt(currentHeight);
			height.setText(currentHeight);
			// The wheel position is the value minus one, so 170 cm starts the wheel at position
			// 169.
			heightValue = new Item_Value(mContext, heightList, "", currentHeightIndex - 1);
			heightValue.setCallBack(new Item_Address.CallBack() {
				@Override
				public void sure() {
					// Converts the wheel position back to the value, e.g. position 169 becomes
					// 170; the result bundle reads this field.
					currentHeightIndex = heightValue.getIndex() + 1;
					currentHeight = heightValue.getValue();
					height.setText(currentHeight);
				}
			});

			//体重 1-220
			weightList = new ArrayList<String>(220);
			for (int i = 1; i <= 220; i++) {
				weightList.add(String.valueOf(i));
			}

			// Same mapping as height: weight w is shown at wheel position w-1, over the range 1 to
			// 220.
			currentWeightIndex = Integer.parseInt(currentWeight);
			weight.setText(currentWeight);
			weightValue = new Item_Value(mContext, weightList, "", currentWeightIndex - 1);
			weightValue.setCallBack(new Item_Address.CallBack() {
				@Override
				public void sure() {
					currentWeightIndex = weightValue.getIndex() + 1;
					currentWeight = weightValue.getValue();
					weight.setText(currentWeight);
				}
			});

		} else if (mState == 1) {//设置目标时间，单位一个小时，1-24.

            // Hides the clear link, which only applies to personal info.
            rl_clear_person.setVisibility(View.GONE);

            ll_person_info.setVisibility(View.GONE);
            ll_sleep_target.setVisibility(View.VISIBLE);
			getBaseTitle().getTitleTextView().setText(R.string.sport_equip_migu_sleep_target_title);
			if (bd.containsKey(TARGET)) {
				mTarget = bd.getInt(TARGET);
			}
			// The sleep target is in hours, 1 to 24, mapped like height: 8 hours starts the wheel
			// at position 7, and a pick at position 7 stores 8.
			currentTarget = String.valueOf(mTarget);
			targetList = new ArrayList<String>(24);
			for (int i = 1; i <= 24; i++) {
				targetList.add(String.valueOf(i));
			}
			currentTargetIndex = Integer.parseInt(currentTarget);
			target.setText(currentTarget);
			targetValue = new Item_Value(mContext, targetList, "", currentTargetIndex - 1);
			targetValue.setCallBack(new Item_Address.CallBack() {
				@Override
				public void sure() {
					currentTargetIndex = targetValue.getIndex() + 1;
					currentTarget = targetValue.getValue();
					target.setText(currentTarget);
				}
			});
		}
	}

	protected void bindListener() {
	}

    private List<String> targetList = null;
    private Item_Value targetValue = null;
    /**
     * Each row opens its picker; pickers for the mode not shown stay null, so the null checks skip
     * them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                // Asks for confirmation before clearing; onCancel does nothing.
                AutoAlert.getAlert(mContext, new AutoAlert.OnClick() {
                    @Override
                    public void onConfirm() {
                        //退出，并清空个人信息
                        EventBus.getDefault().post(new EventClearPerInfo());
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).setContentText(R.string.sport_equip_migu_clear_person_info_confirm).show();
                break;
            case R.id.relative_target://目标时间
                if (targetValue != null) {
                    targetValue.show();
                }
                break;

            case R.id.relative_sex://性别
                if (sexValue != null) {
                    sexValue.show();
                }
                break;
            case R.id.relative_height://身高
                if (heightValue != null) {
                    heightValue.show();
                }
                break;

            case R.id.relative_weight://体重
                if (weightValue != null) {
                    weightValue.show();
                }
                break;

        }
    }


    private String[] sexList = null;
    private Item_Value sexValue = null;
    private List<String> heightList = null;
    private Item_Value heightValue = null;

    private List<String> weightList = null;
    private Item_Value weightValue = null;


    /**
     * Static description of the onCreate execution join point, filled once when the class loads
     * and reused for every onCreate call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MiguSettingsActivity.java", MiguSettingsActivity.class);
        // Builds the signature of onCreate(Bundle) returning void, which the join points made in
        // onCreate refer to.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.equip.miguwristband.settings.MiguSettingsActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 113);
    }

    // Original onCreate body, run by the permission aspect
    final static void onCreate_aroundBody0(MiguSettingsActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // A static method cannot call super directly, so it goes through the super$onCreate
        // bridge.
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.person_info_profile);
        // mContext must be set before initData, which hands it to every Item_Value, and initView
        // runs first so initData can fill its views.
        activity.mContext = activity;
        activity.initView();
        activity.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Packs the activity, bundle and join point into the closure state; AjcClosure1.run
            // reads them back in this order, so the array order must match.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            Object[] args = {this, savedInstanceState, point};
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingPoint = new MiguSettingsActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            // The advice decides whether and when the body runs; it runs only if the advice
            // proceeds on this join point.
            aspect.adviceOnActivityCreate(proceedingPoint);
        } catch (Throwable throwable) {
            // The advice may throw checked throwables that onCreate cannot declare; rethrow$
            // passes them on unchecked and unchanged.
            throw rethrow$(throwable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to ChoosePicsDialog's static handler after the base class
        // has seen it.
        ChoosePicsDialog.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key press, so leaving the screen needs a title action or the clear
        // confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives onCreate_aroundBody0 access to the SPBaseActivity onCreate.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
