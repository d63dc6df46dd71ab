/*
 * Watches a box of the six-box password view. Whenever the edited text is exactly one character,
 * it rebuilds the password from scratch by joining the trimmed text of boxes 0 to 5, then calls
 * submitPayment on the callback. Clearing the password first stops earlier input from being
 * appended twice.
 */
package app.pay.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.cmcc.migupaysdk.widget.PassView;

public final class PassTextWatcher implements TextWatcher {
	private PassView passView;
	private VoidCallback listener;

	public PassTextWatcher(PassView view, VoidCallback callback) {
		passView = view;
		listener = callback;
	}

	public void afterTextChanged(Editable editable) {
		if (editable.toString().length() == 1) {
			PassView.setPassword(passView, "");
			// getBoxViews must hold at least six views. Empty boxes add nothing, so the joined
			// password can be shorter than six characters.
			for (int i = 0; i < 6; i++) {
				String pass = PassView.getPassword(passView)
						+ PassView.getBoxViews(passView)[i].getText().toString().trim();
				
				PassView.setPassword(passView, pass);
			}
			listener.submitPayment();
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
