/*
 * A list row for an electronic device that shows a name, a time text and a delete button. Which
 * layout it inflates depends on whether XML attributes are supplied. Getters expose the three
 * child views, and the int index is only stored and returned, so callers can tell rows apart.
 */
package com.milelio.shanpao.ui.equip.electronic.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * 电子设备的管理用 控件
 */
public class Item_Electronic extends RelativeLayout {

	private TextView mElectroinicName;
	private TextView mElectronicAddTime;
	private Button mBtnDel;
	private int index;//标示哪个条ITEM

	public Item_Electronic(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public Item_Electronic(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public Item_Electronic(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * With attributes it inflates item_electronic_dev and applies attribute text. Without them
	 * (the code-only constructor) it inflates a different layout, where the time view has another
	 * id and no text is applied.
	 */
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			View.inflate(context, R.layout.item_electronic_dev, this);
			mElectroinicName = findViewById(R.id.tv_electronic_name);
			mElectronicAddTime = findViewById(R.id.tv_del_addtime);
			mBtnDel = findViewById(R.id.btn_electronic_dev_del);

			// Reads the CommonTitle styleable, and getIndexCount/getIndex visit only the
			// attributes actually set. Index 0 fills the time view and index 4 fills the name
			// view. Empty strings leave the layout's own text.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);

			int count = a.getIndexCount();
			for (int i = 0; i < count; i++) {
				int attr = a.getIndex(i);
				switch (attr) {
					case 0:
						String title = a.getString(attr);
						if (!TextUtils.isEmpty(title)) {
							mElectronicAddTime.setText(title);
						}
						break;
					case 4:
						String leftTitle = a.getString(attr);
						if (!TextUtils.isEmpty(leftTitle)) {
							mElectroinicName.setText(leftTitle);
						}
						break;
					case 2:
						String extralText = a.getString(attr);
						if (!TextUtils.isEmpty(extralText)) {
						}
						break;
					default:
						break;
				}
			}
			// Released after the loop; the TypedArray must not be read after this.
			a.recycle();
		} else {
			View.inflate(context, R.layout.item_migu_dev_settings_clock, this);
			mElectroinicName = findViewById(R.id.tv_electronic_name);
			mElectronicAddTime = findViewById(R.id.tv_clock_openday);
			mBtnDel = findViewById(R.id.btn_electronic_dev_del);
		}
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Returns the delete button from whichever layout was inflated.
	 */
	public Button getBtn() {
		return mBtnDel;
	}

	public TextView getElectronicNameView() {
		return mElectroinicName;
	}

	public TextView getElectronicAddTimeView() {
		return mElectronicAddTime;
	}
}
