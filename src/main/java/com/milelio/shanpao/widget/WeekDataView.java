/*
 * Draws one week of values as seven labelled bars, each bar scaled against the week's largest
 * value. Every constructor inflates layout_weekdataview into this view and caches fourteen
 * children, seven labels and seven bars. A caller then passes a list to setData or setWalkData,
 * which map index 0 to Monday through 5 to Saturday and 6 to Sunday. setData treats values under
 * minDistance as empty and formats labels through SportUtils, while setWalkData treats only zero
 * as empty and prints the raw number. Both set bar heights between 5dp and 50dp, converted to
 * pixels with the density from the stored context.
 */
package com.milelio.shanpao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.ui.motion.bean.WeekValueBean;

import java.util.List;

/**
 * 本周跑步情况柱形图
 */
public class WeekDataView extends RelativeLayout {
	/**
	 * Holds the inflated root. Because inflate is given this as its root, it returns this view
	 * itself, and a non-null value also keeps initView from looking the children up twice.
	 */
	private RelativeLayout layout = null;
	private CustomFontTextView tv_kilometer_sunday;
	private CustomFontTextView tv_kilometer_monday;
	private CustomFontTextView tv_kilometer_tuesday;
	private CustomFontTextView tv_kilometer_wednesday;
	private CustomFontTextView tv_kilometer_thursday;
	private CustomFontTextView tv_kilometer_friday;
	private CustomFontTextView tv_kilometer_saturday;
	private RelativeLayout layout_sunday;
	private RelativeLayout layout_monday;
	private RelativeLayout layout_tuesday;
	private RelativeLayout layout_wednesday;
	private RelativeLayout layout_thursday;
	private RelativeLayout layout_friday;
	private RelativeLayout layout_saturday;
	/**
	 * Threshold used only by setData, and static, so it is shared by every instance. A value of 9
	 * shows "0" with a grey bar, while 10 passes and is formatted.
	 */
	private static int minDistance = 10;
	/**
	 * Assigned after initView, which uses its own parameter instead. The density lookup in setData
	 * and setWalkData reads this field, and every constructor sets it before it returns.
	 */
	private Context context;

	public WeekDataView(Context context) {
		super(context);
		initView(context);
		this.context = context;
	}

	/**
	 * Two-argument form that LayoutInflater calls when this view is declared in an XML layout.
	 */
	public WeekDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		this.context = context;
	}

	public WeekDataView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
		this.context = context;
	}

	/**
	 * 初始化控件布局
	 * @param context
	 */
	private void initView(Context context) {
		if (layout == null) {
			// Inflating with this as root adds the XML's children to this view, so the cast to
			// RelativeLayout holds and the findViewById calls below search inside this view.
			layout = (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_weekdataview, this);

			// The casts require these ids to be of these types in the XML, or construction throws
			// ClassCastException.
			tv_kilometer_sunday = (CustomFontTextView) layout.findViewById(R.id.tv_kilometer_sunday);
			tv_kilometer_monday = (CustomFontTextView) layout.findViewById(R.id.tv_kilometer_monday);
			tv_kilometer_tuesday = (CustomFontTextView) layout.findViewById(R.id.tv_kilometer_tuesday);
			tv_kilometer_wednesday = (CustomFontTextView) layout.findViewById(R.id.tv_kilometer_wednesday);
			tv_kilometer_thursday = (CustomFontTextView) layout.findViewById(R.id.tv_kilometer_thursday);
			tv_kilometer_friday = (CustomFontTextView) layout.findViewById(R.id.tv_kilometer_friday);
			tv_kilometer_saturday = (CustomFontTextView) layout.findViewById(R.id.tv_kilometer_saturday);
			// Bar containers; their height and, when empty, their background are rewritten by
			// setData and setWalkData.
			layout_sunday = (RelativeLayout) layout.findViewById(R.id.layout_sunday);
			layout_monday = (RelativeLayout) layout.findViewById(R.id.layout_monday);
			layout_tuesday = (RelativeLayout) layout.findViewById(R.id.layout_tuesday);
			layout_wednesday = (RelativeLayout) layout.findViewById(R.id.layout_wednesday);
			layout_thursday = (RelativeLayout) layout.findViewById(R.id.layout_thursday);
			layout_friday = (RelativeLayout) layout.findViewById(R.id.layout_friday);
			layout_saturday = (RelativeLayout) layout.findViewById(R.id.layout_saturday);
		}
	}
	
	/**
	 * 设置本周跑步里程情况柱形图
	 * @param weekValueList
	 */
	public void setData(List<WeekValueBean> weekValueList) {

		// 星期日数据设置
		if(weekValueList != null){		
			// A null list returns with all views unchanged. A non-null list needs at least seven
			// entries, since index 6 is read first, and a shorter one throws
			// IndexOutOfBoundsException.
			if (weekValueList.get(6).getValue() >= minDistance) {
				tv_kilometer_sunday.setText(SportUtils.toKM(weekValueList.get(6).getValue()));
				tv_kilometer_sunday.setTextColor(getResources().getColor(R.color.week));
			} else {
				// Values below the threshold show a literal "0" in grey rather than a formatted
				// small distance.
				tv_kilometer_sunday.setText("0");
				tv_kilometer_sunday.setTextColor(getResources().getColor(R.color.title_hui));
			}
	
			// 星期一数据设置
			if (weekValueList.get(0).getValue() >= minDistance) {
				tv_kilometer_monday.setText(SportUtils.toKM(weekValueList.get(0).getValue()));
				tv_kilometer_monday.setTextColor(getResources().getColor(R.color.week));
			} else {
				tv_kilometer_monday.setText("0");
				tv_kilometer_monday.setTextColor(getResources().getColor(R.color.title_hui));
			}
	
			// 星期二数据设置
			if (weekValueList.get(1).getValue() >= minDistance) {
				tv_kilometer_tuesday.setText(SportUtils.toKM(weekValueList.get(1).getValue()));
				tv_kilometer_tuesday.setTextColor(getResources().getColor(R.color.week));
			} else {
				tv_kilometer_tuesday.setText("0");
				tv_kilometer_tuesday.setTextColor(getResources().getColor(R.color.title_hui));
			}
	
			// 星期三数据设置
			if (weekValueList.get(2).getValue() >= minDistance) {
				tv_kilometer_wednesday.setText(SportUtils.toKM(weekValueList.get(2).getValue()));
				tv_kilometer_wednesday.setTextColor(getResources().getColor(R.color.week));
			} else {
				tv_kilometer_wednesday.setText("0");
				tv_kilometer_wednesday.setTextColor(getResources().getColor(R.color.title_hui));
			}
	
			// 星期四数据设置
			if (weekValueList.get(3).getValue() >= minDistance) {
				tv_kilometer_thursday.setText(SportUtils.toKM(weekValueList.get(3).getValue()));
				tv_kilometer_thursday.setTextColor(getResources().getColor(R.color.week));
			} else {
				tv_kilometer_thursday.setText("0");
				tv_kilometer_thursday.setTextColor(getResources().getColor(R.color.title_hui));
			}
	
			// 星期五数据设置
			if (weekValueList.get(4).getValue() >= minDistance) {
				tv_kilometer_friday.setText(SportUtils.toKM2(weekValueList.get(4).getValue()));
				tv_kilometer_friday.setTextColor(getResources().getColor(R.color.week));
			} else {
				tv_kilometer_friday.setText("0");
				tv_kilometer_friday.setTextColor(getResources().getColor(R.color.title_hui));
			}
	
			// 星期六数据设置
			if (weekValueList.get(5).getValue() >= minDistance) {
				tv_kilometer_saturday.setText(SportUtils.toKM2(weekValueList.get(5).getValue()));
				tv_kilometer_saturday.setTextColor(getResources().getColor(R.color.week));
			} else {
				tv_kilometer_saturday.setText("0");
				tv_kilometer_saturday.setTextColor(getResources().getColor(R.color.title_hui));
			}
	
			// Starting at 1 keeps the division below from ever dividing by zero, even when every
			// value is 0 or negative. Every entry is scanned, including any past the seventh.
			int maxValue = 1;
			for (WeekValueBean b : weekValueList) {
				if (b.getValue() > maxValue) {
					maxValue = b.getValue();
				}
			}
	
			// Bar limits in dp, converted to pixels with rounding. At density 2.0 the maximum is
			// (int)100.5 = 100px and the minimum (int)10.5 = 10px; at density 1.5 they are 75px
			// and 8px.
			float maxdpValue = 50.0f, mindpValue = 5f;
			float scale = context.getResources().getDisplayMetrics().density;
			int maxHeightPX = (int) (maxdpValue * scale + 0.5f);
			int minHeightPX = (int) (mindpValue * scale + 0.5f);
			// One reference, reassigned to each bar's own LayoutParams in turn.
			ViewGroup.LayoutParams para;
	
			// 星期日图形设置
			para = layout_sunday.getLayoutParams();
			// Uses the same threshold as the Sunday label, so a grey "0" label always sits over a
			// grey minimum-height bar.
			if (weekValueList.get(6).getValue() < minDistance) {
				para.height = minHeightPX;
				layout_sunday.setBackgroundColor(getResources().getColor(R.color.title_hui));
			} else {
				// Multiplying before dividing keeps integer precision. With maxValue 5000 and
				// maxHeightPX 100, a value of 1200 gives 24px, and a value of 40 gives 0, which
				// the next check raises to the minimum.
				int height = weekValueList.get(6).getValue() * maxHeightPX / maxValue;
				// Clamp keeps any value at or above the threshold visible as at least a
				// minHeightPX stub.
				if (height < minHeightPX) {
					para.height = minHeightPX;
				} else {
					para.height = height;
				}
			}
			// Writing the params back is what requests a new layout; changing the height field
			// alone does not redraw the bar.
			layout_sunday.setLayoutParams(para);
	
			// 星期一图形设置
			para = layout_monday.getLayoutParams();
			if (weekValueList.get(0).getValue() < minDistance) {
				para.height = minHeightPX;
				layout_monday.setBackgroundColor(getResources().getColor(R.color.title_hui));
			} else {
				// Monday bar, list index 0, computed the same way as Sunday.
				int height = weekValueList.get(0).getValue() * maxHeightPX / maxValue;
				if (height < minHeightPX) {
					para.height = minHeightPX;
				} else {
					para.height = height;
				}
			}
			layout_monday.setLayoutParams(para);
	
			// 星期二图形设置
			para = layout_tuesday.getLayoutParams();
			if (weekValueList.get(1).getValue() < minDistance) {
				para.height = minHeightPX;
				layout_tuesday.setBackgroundColor(getResources().getColor(R.color.title_hui));
			} else {
				int height = weekValueList.get(1).getValue() * maxHeightPX / maxValue;
				if (height < minHeightPX) {
					para.height = minHeightPX;
				} else {
					para.height = height;
				}
			}
			layout_tuesday.setLayoutParams(para);
	
			// 星期三图形设置
			para = layout_wednesday.getLayoutParams();
			if (weekValueList.get(2).getValue() < minDistance) {
				para.height = minHeightPX;
				layout_wednesday.setBackgroundColor(getResources().getColor(R.color.title_hui));
			} else {
				// Wednesday bar, index 2. The largest value in the week always produces exactly
				// maxHeightPX.
				int height = weekValueList.get(2).getValue() * maxHeightPX / maxValue;
				if (height < minHeightPX) {
					para.height = minHeightPX;
				} else {
					para.height = height;
				}
			}
			layout_wednesday.setLayoutParams(para);
	
			// 星期四图形设置
			para = layout_thursday.getLayoutParams();
			if (weekValueList.get(3).getValue() < minDistance) {
				para.height = minHeightPX;
				layout_thursday.setBackgroundColor(getResources().getColor(R.color.title_hui));
			} else {
				int height = weekValueList.get(3).getValue() * maxHeightPX / maxValue;
				if (height < minHeightPX) {
					para.height = minHeightPX;
				} else {
					para.height = height;
				}
			}
			layout_thursday.setLayoutParams(para);
	
			// 星期五图形设置
			para = layout_friday.getLayoutParams();
			if (weekValueList.get(4).getValue() < minDistance) {
				para.height = minHeightPX;
				layout_friday.setBackgroundColor(getResources().getColor(R.color.title_hui));
			} else {
				// Friday bar, index 4. Each bar uses the same maxValue, so the heights are
				// comparable across days.
				int height = weekValueList.get(4).getValue() * maxHeightPX / maxValue;
				if (height < minHeightPX) {
					para.height = minHeightPX;
				} else {
					para.height = height;
				}
			}
			layout_friday.setLayoutParams(para);
	
			// 星期六图形设置
			para = layout_saturday.getLayoutParams();
			if (weekValueList.get(5).getValue() < minDistance) {
				para.height = minHeightPX;
				layout_saturday.setBackgroundColor(getResources().getColor(R.color.title_hui));
			} else {
				int height = weekValueList.get(5).getValue() * maxHeightPX / maxValue;
				if (height < minHeightPX) {
					para.height = minHeightPX;
				} else {
					para.height = height;
				}
			}
			// Saturday bar, index 5, the last one written. Bars are only resized here, and none is
			// added or removed.
			layout_saturday.setLayoutParams(para);
		}
	}

	/**
	 * 运动模块步数模式使用，区分运动里程和运动步数，显示不同，不格式化数据
	 * @param weekValueList
	 */
	public void setWalkData(List<WeekValueBean> weekValueList) {
		
		// 星期日数据设置
		if(weekValueList != null){		
			// Step mode has no minDistance threshold: any non-zero value counts as data, so 1
			// shows "1". Null and short-list handling match setData.
			if (weekValueList.get(6).getValue() != 0) {
				// Raw integer turned into text by string concatenation, with no unit conversion or
				// formatting.
				tv_kilometer_sunday.setText(weekValueList.get(6).getValue()+"");
				tv_kilometer_sunday.setTextColor(getResources().getColor(R.color.week));
			} else {
				// Only an exact zero gets the grey "0" label.
				tv_kilometer_sunday.setText("0");
				tv_kilometer_sunday.setTextColor(getResources().getColor(R.color.title_hui));
			}
	
			// 星期一数据设置
			if (weekValueList.get(0).getValue() != 0) {
				tv_kilometer_monday.setText(weekValueList.get(0).getValue()+"");
				tv_kilometer_monday.setTextColor(getResources().getColor(R.color.week));
			} else {
				tv_kilometer_monday.setText("0");
				tv_kilometer_monday.setTextColor(getResources().getColor(R.color.title_hui));
			}
	
			// 星期二数据设置
			if (weekValueList.get(1).getValue() != 0) {
				tv_kilometer_tuesday.setText(weekValueList.get(1).getValue()+"");
				tv_kilometer_tuesday.setTextColor(getResources().getColor(R.color.week));
			} else {
				tv_kilometer_tuesday.setText("0");
				tv_kilometer_tuesday.setTextColor(getResources().getColor(R.color.title_hui));
			}
	
			// 星期三数据设置
			if (weekValueList.get(2).getValue() != 0) {
				tv_kilometer_wednesday.setText(weekValueList.get(2).getValue()+"");
				tv_kilometer_wednesday.setTextColor(getResources().getColor(R.color.week));
			} else {
				tv_kilometer_wednesday.setText("0");
				tv_kilometer_wednesday.setTextColor(getResources().getColor(R.color.title_hui));
			}
	
			// 星期四数据设置
			if (weekValueList.get(3).getValue() != 0) {
				tv_kilometer_thursday.setText(weekValueList.get(3).getValue()+"");
				tv_kilometer_thursday.setTextColor(getResources().getColor(R.color.week));
			} else {
				tv_kilometer_thursday.setText("0");
				tv_kilometer_thursday.setTextColor(getResources().getColor(R.color.title_hui));
			}
	
			// 星期五数据设置
			if (weekValueList.get(4).getValue() != 0) {
				tv_kilometer_friday.setText(weekValueList.get(4).getValue()+"");
				tv_kilometer_friday.setTextColor(getResources().getColor(R.color.week));
			} else {
				tv_kilometer_friday.setText("0");
				tv_kilometer_friday.setTextColor(getResources().getColor(R.color.title_hui));
			}
	
			// 星期六数据设置
			if (weekValueList.get(5).getValue() != 0) {
				tv_kilometer_saturday.setText(weekValueList.get(5).getValue()+"");
				tv_kilometer_saturday.setTextColor(getResources().getColor(R.color.week));
			} else {
				tv_kilometer_saturday.setText("0");
				tv_kilometer_saturday.setTextColor(getResources().getColor(R.color.title_hui));
			}
	
			// Same maximum search as in setData: it starts at 1, so an all-zero week divides by 1.
			int maxValue = 1;
			for (WeekValueBean b : weekValueList) {
				if (b.getValue() > maxValue) {
					maxValue = b.getValue();
				}
			}
	
			// Same dp limits as setData, so both modes draw bars of the same height range.
			float maxdpValue = 50.0f, mindpValue = 5f;
			float scale = context.getResources().getDisplayMetrics().density;
			int maxHeightPX = (int) (maxdpValue * scale + 0.5f);
			int minHeightPX = (int) (mindpValue * scale + 0.5f);
			ViewGroup.LayoutParams para;
	
			// 星期日图形设置
			para = layout_sunday.getLayoutParams();
			// Only an exact zero takes the grey minimum-height branch. A negative value goes to
			// the else branch, gives a negative height there, and is raised to minHeightPX.
			if (weekValueList.get(6).getValue() == 0) {
				para.height = minHeightPX;
				layout_sunday.setBackgroundColor(getResources().getColor(R.color.title_hui));
			} else {
				// Example: a week whose maximum is 8000 steps, with maxHeightPX 100, draws 2000
				// steps as 2000*100/8000 = 25px.
				int height = weekValueList.get(6).getValue() * maxHeightPX / maxValue;
				// Small non-zero counts such as 50 of 8000 compute to 0px and are raised to the
				// minimum stub.
				if (height < minHeightPX) {
					para.height = minHeightPX;
				} else {
					para.height = height;
				}
			}
			// As in setData, the bar only resizes after its params are set back on it.
			layout_sunday.setLayoutParams(para);
	
			// 星期一图形设置
			para = layout_monday.getLayoutParams();
			if (weekValueList.get(0).getValue() == 0) {
				para.height = minHeightPX;
				layout_monday.setBackgroundColor(getResources().getColor(R.color.title_hui));
			} else {
				int height = weekValueList.get(0).getValue() * maxHeightPX / maxValue;
				if (height < minHeightPX) {
					para.height = minHeightPX;
				} else {
					para.height = height;
				}
			}
			layout_monday.setLayoutParams(para);
	
			// 星期二图形设置
			para = layout_tuesday.getLayoutParams();
			if (weekValueList.get(1).getValue() == 0) {
				para.height = minHeightPX;
				layout_tuesday.setBackgroundColor(getResources().getColor(R.color.title_hui));
			} else {
				int height = weekValueList.get(1).getValue() * maxHeightPX / maxValue;
				if (height < minHeightPX) {
					para.height = minHeightPX;
				} else {
					para.height = height;
				}
			}
			layout_tuesday.setLayoutParams(para);
	
			// 星期三图形设置
			para = layout_wednesday.getLayoutParams();
			if (weekValueList.get(2).getValue() == 0) {
				para.height = minHeightPX;
				layout_wednesday.setBackgroundColor(getResources().getColor(R.color.title_hui));
			} else {
				int height = weekValueList.get(2).getValue() * maxHeightPX / maxValue;
				if (height < minHeightPX) {
					para.height = minHeightPX;
				} else {
					para.height = height;
				}
			}
			layout_wednesday.setLayoutParams(para);
	
			// 星期四图形设置
			para = layout_thursday.getLayoutParams();
			if (weekValueList.get(3).getValue() == 0) {
				para.height = minHeightPX;
				layout_thursday.setBackgroundColor(getResources().getColor(R.color.title_hui));
			} else {
				int height = weekValueList.get(3).getValue() * maxHeightPX / maxValue;
				if (height < minHeightPX) {
					para.height = minHeightPX;
				} else {
					para.height = height;
				}
			}
			layout_thursday.setLayoutParams(para);
	
			// 星期五图形设置
			para = layout_friday.getLayoutParams();
			if (weekValueList.get(4).getValue() == 0) {
				para.height = minHeightPX;
				layout_friday.setBackgroundColor(getResources().getColor(R.color.title_hui));
			} else {
				// Friday bar, index 4, handled the same as the other days in step mode.
				int height = weekValueList.get(4).getValue() * maxHeightPX / maxValue;
				if (height < minHeightPX) {
					para.height = minHeightPX;
				} else {
					para.height = height;
				}
			}
			layout_friday.setLayoutParams(para);
	
			// 星期六图形设置
			para = layout_saturday.getLayoutParams();
			if (weekValueList.get(5).getValue() == 0) {
				para.height = minHeightPX;
				layout_saturday.setBackgroundColor(getResources().getColor(R.color.title_hui));
			} else {
				int height = weekValueList.get(5).getValue() * maxHeightPX / maxValue;
				if (height < minHeightPX) {
					para.height = minHeightPX;
				} else {
					para.height = height;
				}
			}
			// Saturday bar, the last of the seven; after this, every label and bar reflects the
			// list passed in.
			layout_saturday.setLayoutParams(para);
		}
	}
}
