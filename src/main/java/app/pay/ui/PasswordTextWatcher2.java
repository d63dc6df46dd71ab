/*
 * Turns each keystroke in the hidden input of a GridPasswordView into one filled slot. The input
 * is kept holding one character, so a new keystroke makes its text two characters long, and the
 * second character is stored in the first empty slot. Text of any other length, such as after a
 * deletion, is left alone.
 */
package app.pay.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.cmcc.migupaysdk.customview.passwordview.GridPasswordView;

public final class PasswordTextWatcher2 implements TextWatcher {

	private GridPasswordView passwordView;
	
	public PasswordTextWatcher2(GridPasswordView passwordView) {
		super();
		this.passwordView = passwordView;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (s == null) {
			return;
		}
		String textStr = s.toString();
		// The first character typed into an empty input fills slot 0 directly.
		if (textStr.length() == 1) {
			passwordView.passwordArr[0] = textStr;
			passwordView.notifyTextChanged();
			
		} else if (textStr.length() == 2) {
			String str = textStr.substring(1);// 这样就实现了输入新值，旧值被替换
			
			// When every slot is already full, the loop stores nothing, and the input is still
			// reset below.
			for (int i = 0; i < passwordView.passwordArr.length; i++) {
				if (passwordView.passwordArr[i] == null) {
					passwordView.passwordArr[i] = str;
					passwordView.viewArr[i].setText(str);
					passwordView.notifyTextChanged();
					break;
				}
			}
			
			// 每输入一个，将输入框clear一下，每一次回调只相当于输入一个新的字符，而避免了重复输入的情况
			passwordView.inputView.removeTextChangedListener(this);
			passwordView.inputView.setText(passwordView.passwordArr[0]);
			passwordView.inputView.setSelection(1);
			passwordView.inputView.addTextChangedListener(this);
		}

	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
	
	
}
