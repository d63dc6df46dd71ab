/*
 * Wraps a bottom menu dialog with three entries and turns messages on its handler into listener
 * calls. The handler is given to the menu at construction; message 0 calls onPicLocal, 1 calls
 * onPicCamera, and any other value does nothing. setListener can be called after construction,
 * because the handler reads the field only when a message arrives.
 */
package com.milelio.shanpao.widget.Dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.BottomMenuDialog;

/**
 * 选择图片的底部菜单对话框
 */
public class PicDialog {
	private String[] titles;
	private int[] iconList;
	private Context context;
	private OnPicDialogItemClickListener listener;
	private BottomMenuDialog dialog;

	public PicDialog(Context context) {
		titles = new String[] { "本地照片", "拍 照", "取 消" };

		// One icon per title, in the same order as titles.
		iconList = new int[] { R.drawable.btn_box_red, R.drawable.btn_box_red,
				R.drawable.btn_red };
		this.context = context;

		dialog = new BottomMenuDialog(context, handler, titles, iconList);

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// With no listener set, these messages are ignored.
				if (listener != null)
					listener.onPicLocal();
				break;
			case 1:
				if (listener != null)
					listener.onPicCamera();
				break;

			}

		}

	};

	public void showDialog() {
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// 设置窗口弹出动画
		window.setWindowAnimations(R.style.mystyle);
		dialog.show();

	}

	public void setListener(OnPicDialogItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnPicDialogItemClickListener {
		void onPicLocal();

		void onPicCamera();
	}

}
