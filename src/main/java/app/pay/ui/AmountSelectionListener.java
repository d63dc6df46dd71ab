/*
 * Tapping the amount field of AmountInputDialog moves its cursor to the end of the text, not
 * counting trailing spaces.
 */
package app.pay.ui;

import android.view.View;

/**
 * 点击时移动光标
 *
 */
final class AmountSelectionListener implements View.OnClickListener {

	private AmountInputDialog owner;
	
	AmountSelectionListener(AmountInputDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// 将光标移到文本框文字的末尾
		owner.amountEdit.setSelection(owner.amountEdit.getText().toString().trim().length());
	}
	
}
