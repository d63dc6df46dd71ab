/*
 * Enforces amount-entry limits as the user types: at most two decimal places, at most six digits
 * when there is no point, a "0" before a leading point, and no zero in front of other digits. Each
 * accepted text is stored in the owning dialog's amount field, or an empty string when the text is
 * blank.
 */
package app.pay.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 文本输入框变化
 *
 */
final class AmountTextWatcher implements TextWatcher {

	private AmountInputDialog owner;
	
	AmountTextWatcher(AmountInputDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// 保证小数点后两位
		if (s.toString().contains(".")) {
			// Counts the digits after the point. For "12.345" that is 6 - 1 - 2 = 3, so the text
			// is cut to "12.34". The setText call re-enters this method with the shorter text.
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString(). subSequence(0,s.toString().indexOf(".") + 3);
				owner.amountEdit.setText(s);
				owner.amountEdit.setSelection(s.length());
			}
		} else {// 没有小数点的时候，最多只能输入6位数字
			// "1234567" becomes "123456". The return leaves storing the amount to the re-entered
			// call.
			if (s.length() > 6) {
				s = s.toString().subSequence(0, 6);
				owner.amountEdit.setText(s);
				owner.amountEdit.setSelection(s.length());
				return;
			}
		}
		
		// 第一个字符为"." --> "0."
		if (s.toString().trim().equals(".")) {
			// A lone "." becomes "0." with the cursor after the point.
			s = "0" + s;
			owner.amountEdit.setText(s);
			owner.amountEdit.setSelection(2);
		}
		// 第一个字符为"0" --> "0"
		if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
			// "05" is reset to "0", while "0.5" is kept.
			if (!s.toString().substring(1, 2).equals(".")) {
				owner.amountEdit.setText(s.subSequence(0, 1));
				owner.amountEdit.setSelection(1);
				return;
			}
		}
		if (TextUtils.isEmpty(s.toString().trim())) {
			owner.amount = "";
		} else {
			owner.amount = s.toString();
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
		
	}
	
}
