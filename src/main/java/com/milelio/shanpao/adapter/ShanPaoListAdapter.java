/*
 * Binds a list of ShanPaoItemBean projects into rows: cover image, lock icon, title with sponsor,
 * target amount, per-kilometre reward text, a coloured round progress bar and a join or start
 * button. Tapping the button opens RunActivity for a joined project, sends a join request at once,
 * or first collects a password in a bottom dialog built by createDialog. attendShanPao posts the
 * request with the adapter's handler. On success the handler marks matching rows as joined,
 * refreshes the list, and shows a confirmation dialog at most once every five minutes. The
 * constructor's list is read and changed in place.
 */
package com.milelio.shanpao.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.request.AttendShanPaoRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.AmountUtil;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import cn.zendarel.library.base.util.VerifyUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.ui.activity.RunActivity;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.milelio.shanpao.common.ui.MyRoundProgressBar;

import java.util.HashMap;
import java.util.List;

public class ShanPaoListAdapter extends BaseAdapter {
	private Context context = null;

	/**
	 * Held by reference, not copied: the reply handler sets is_join on its rows, so the caller's
	 * list changes too.
	 */
	private List<ShanPaoItemBean> list = null;
	/**
	 * When null, attendShanPao shows a toast and sends nothing.
	 */
	private UserInfo info = null;
	/**
	 * Assigned by the click handler from createDialog's return value, and dismissed by that
	 * dialog's password listener once a full password is entered.
	 */
	private Dialog dialog = null;

	/**
	 * Row whose join button was tapped last.
	 */
	private int currentPostion;

	public ShanPaoListAdapter(Context context, List<ShanPaoItemBean> list,
			UserInfo info) {
		this.context = context;
		this.list = list;
		this.info = info;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// A new row gets its views looked up once and a single click listener; recycled rows
			// reuse both through the ViewHolder tag.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_shanpao_list_new_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_cover);
			holder.lock = (ImageView) convertView.findViewById(R.id.lock);
			holder.item_name = (TextView) convertView
					.findViewById(R.id.sponsor_name);
			holder.money_sum = (CustomFontTextView) convertView
					.findViewById(R.id.money_sum);
			holder.donate_price = (TextView) convertView
					.findViewById(R.id.donate_price);
			holder.progress_bar = (MyRoundProgressBar) convertView
					.findViewById(R.id.progress_bar);
			holder.attend = (TextView) convertView.findViewById(R.id.attend);

			holder.attend.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener is shared by every later bind of this view, so the row is read
					// from the tag, not captured from position.
					currentPostion = (Integer) v.getTag();
					final ShanPaoItemBean item = list.get(currentPostion);
					if (item.getIs_join() == 1) {
						if (item != null) {
							// The chosen item id goes to RunActivity through shared preferences
							// under "shanpaoItemId", not through the intent.
							SharedPreferencesUtils
									.saveSharedPreferences(context,
											"shanpaoItemId",
											String.valueOf(item.getItem_id()));
							Intent run = new Intent(context, RunActivity.class);
							context.startActivity(run);
						}
					} else if (item.getIs_join() == 2) {
						if (item.getIs_open() == 1) {
							// Rows with is_open 1 join without a password; rows with is_open 2
							// first open the password dialog.
							attendShanPao(item, null);
						} else if (item.getIs_open() == 2) {
							dialog = createDialog(item);
							// Resizing lets the bottom-anchored password dialog stay above the
							// soft keyboard.
							dialog.getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
							GridPasswordView pw = (GridPasswordView) dialog
									.findViewById(R.id.gpv_normal);
							// Focus goes to the password input before showing, so typing can start
							// without a tap.
							pw.forceInputViewGetFocus();
							dialog.show();
						}
					}
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Must run on every bind, because the listener is attached only at inflation and reads
		// this tag to find its row.
		holder.attend.setTag(position);
		ShanPaoItemBean bean = list.get(position);
		if (bean != null) {

			if (!Util.strIsEmp(bean.getIcon_src())) {
				// getIcon_src only decides whether to load anything; the URL is built from
				// getIcon_id with a fixed 1080 by 603 size.
				ShanPaoApplication.finalBitmap.display(
						holder.imageView,
						"http://file.app.example/index.php/Web/getInstationImage?file_id="
								+ bean.getIcon_id() + "&width=" + 1080
								+ "&height=" + 603);
			} else {
				holder.imageView.setImageResource(R.drawable.avatar);
			}

			// is_open values other than 1 or 2 leave the lock visibility from the row's previous
			// bind.
			if (bean.getIs_open() == 1) {
				holder.lock.setVisibility(View.GONE);
			} else if (bean.getIs_open() == 2) {
				holder.lock.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(bean.getSponsor())) {
				holder.item_name
						.setText(new StringBuilder().append(bean.getTitle())
								.append(" / ").append("匿名赞助"));
			} else {
				holder.item_name.setText(new StringBuilder()
						.append(bean.getTitle()).append(" / ").append("由")
						.append(bean.getSponsor()).append("赞助"));
			}
			// The target amount is passed through convertFtoY, then parsed back into a double for
			// formatMoneyNotDot.
			String yuan = AmountUtil.convertFtoY(bean.getTarget_amount());
			holder.money_sum.setText(new StringBuilder().append(
					AmountUtil.formatMoneyNotDot(Double.valueOf(yuan)))
					.append(" RMB"));
			// A positive donate_price shows a cash reward per kilometre; otherwise the
			// exchange_price is shown as the per-kilometre charity amount.
			if (bean.getDonate_price() > 0) { // 现金奖励
				String rate = AmountUtil.convertFtoY(bean.getDonate_price());
				holder.donate_price.setText(new StringBuilder().append("现金奖励 ")
						.append(rate).append("元 / 公里"));
			} else {
				String donate = AmountUtil.convertFtoY(bean
						.getExchange_price());
				holder.donate_price.setText(new StringBuilder()
						.append("每公里赞助慈善项目").append(donate).append("元"));
			}

			int progress = AmountUtil.convertPercentToInt(bean.getRecruit(),
					bean.getTarget_amount());
			// Status 5 hides the button and status 4 shows it with a label from is_join; any other
			// status keeps the button state left by a recycled row.
			if (bean.getItem_status() == 5) {
				holder.attend.setVisibility(View.GONE);
			} else if (bean.getItem_status() == 4) {
				// recycled rows may have hidden the button
				holder.attend.setVisibility(View.VISIBLE);
				if (bean.getIs_join() == 1) {// 已参加
					holder.attend.setText("开跑");
					holder.attend.setBackgroundResource(R.drawable.shape_circlr_purple);
				} else if (bean.getIs_join() == 2) {
					holder.attend.setText("加入");
					holder.attend.setBackgroundResource(R.drawable.shape_circle);
				}
			}

			// Ranges pick the ring colour: 0 to 50 yellow, 51 to 80 blue, and anything above 80 or
			// below 0 purple. For example, 50 gives yellow and 81 gives purple.
			if (progress >= 0 && progress <= 50) {
				holder.progress_bar.setCricleProgressColor(context
						.getResources().getColor(R.color.circle_yellow_color));
			} else if (progress > 50 && progress <= 80) {
				holder.progress_bar.setCricleProgressColor(context
						.getResources().getColor(R.color.circle_blue_color));
			} else {
				holder.progress_bar.setCricleProgressColor(context
						.getResources().getColor(R.color.circle_purble_color));
			}
			holder.progress_bar.setProgress(progress);
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView imageView = null;
		public ImageView lock = null;
		public TextView item_name = null;
		public CustomFontTextView money_sum = null;
		public TextView donate_price = null;
		public TextView attend = null;
		public MyRoundProgressBar progress_bar = null;
	}

	/**
	 * Runs the reply to a join request on the thread that created the adapter; the progress dialog
	 * shown by attendShanPao is closed first, whatever the outcome.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ProgressDialogUtil.getInstance().closeProgressDialog();
			switch (msg.what) {
			case 0:
				String result = msg.obj.toString();
				Log.d("tag", result);
				ResponseBean responseBean = Parser.parseResponse(result);
				if (responseBean == null) {
					ToastUtil.showShortToast(context, "服务器返回数据异常");
					return;
				}
				// Only the result "10000" goes on to parsing; any other result code is handed to
				// Codes.Show.
				if ("10000".equalsIgnoreCase(responseBean.getResult())) {
					// 7 matches the value attendShanPao passes to sendRequest, so only join
					// replies update rows.
					if (msg.arg1 == 7) {
						if (responseBean.getData() != null) {
							ShanPaoItemBean bean = Parser
									.parseAttendShanPao(responseBean.getData());
							if (bean != null) {
								String oldSec = SharedPreferencesUtils
										.getSharedPreferences(context,
												"dialog_time", "");
								// The confirmation dialog appears when no timestamp is stored, or
								// when the stored one is numeric and over 300000 ms old. For
								// example, 200000 ms gives no dialog and keeps the old timestamp.
								// A non-numeric value also never shows it.
								if (!"".equals(oldSec)) {
									if (VerifyUtils.isNumberic(oldSec)) {
										long diff = System
												.currentTimeMillis()
												- Long.valueOf(oldSec);
										if (diff > 1000 * 60 * 5) { // 大于5分钟显示
											SharedPreferencesUtils
													.saveSharedPreferences(
															context,
															"dialog_time",
															String.valueOf(System
																	.currentTimeMillis()));
											showDialog(bean);
										}
									}
								} else {
									SharedPreferencesUtils
											.saveSharedPreferences(
													context,
													"dialog_time",
													String.valueOf(System
															.currentTimeMillis()));
									showDialog(bean);
								}
								// Every row whose item_id matches is marked joined, duplicates
								// included, so the refresh shows the start label and purple
								// background.
								for (ShanPaoItemBean row : list) {
									if (row.getItem_id() == bean.getItem_id()) {
										row.setIs_join(1);
									}
								}
								notifyDataSetChanged();
							} else {
								ToastUtil.showShortToast(context, "数据解析异常");
							}
						}
					}
				} else {
					Codes.Show(context, responseBean.getResult());
				}
				break;
			case 601:
				ToastUtil.showShortToast(context, "网络超时");
				break;
			case 600:
				ToastUtil.showShortToast(context, "网络错误");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds a RunItem/joinRunItem request from the stored user and the item id. The reply arrives
	 * on the handler.
	 */
	private void attendShanPao(ShanPaoItemBean item, String pwd) {
		if (info == null) {
			ToastUtil.showShortToast(context, "数据库异常");
		} else {
			AttendShanPaoRequest bean = new AttendShanPaoRequest();
			bean.setCmd("RunItem");
			bean.setOpt("joinRunItem");
			bean.setUser_id(info.getUser_id());
			bean.setUser_token(info.getUser_token());
			bean.setItem_id(item.getItem_id());
			// Open projects send no password; password-protected ones (is_open 2) send the code
			// from the password dialog.
			if (item.getIs_open() == 1) {

			} else if (item.getIs_open() == 2) {
				bean.setJoin_password(pwd);
			}
			HashMap<String, String> titleMap = RequestDataCreate
					.creataTitleMap(context);
			HashMap<String, String> bodyMap = RequestDataCreate
					.creataBodyMap(bean);
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 7);
			// The progress dialog shown here is closed at the start of handleMessage.
			ProgressDialogUtil.getInstance().showProgressDialog(context, true);
		}

	}

	/**
	 * The listener's dialog is the adapter field, not the local declared below, so it only
	 * dismisses once the caller has stored this return value in the field.
	 */
	private Dialog createDialog(final ShanPaoItemBean bean) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.layout_passwd, null);
		GridPasswordView pw = (GridPasswordView) v.findViewById(R.id.gpv_normal);
		pw.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

			@Override
			public void onMaxLength(String psw) {
				attendShanPao(bean, psw);
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
			}

			@Override
			public void onChanged(String psw) {
			}
		});
		Dialog dialog = new Dialog(context, R.style.Dialog_Fullscreen);
		dialog.setContentView(v);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// Width is set to the full screen width and gravity to the bottom, so the password pad
		// sits along the lower edge.
		lp.width = context.getResources().getDisplayMetrics().widthPixels;
		lp.alpha = 1f;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}

	/**
	 * 参与后显示dialog
	 */
	private void showDialog(final ShanPaoItemBean bean) {
		// The dialog is shown before its window content is set, so the custom layout replaces the
		// content the AlertDialog builds while showing.
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.layout_run_now_dialog);
		TextView info = (TextView) window
				.findViewById(R.id.textView_message);
		info.setText(new StringBuilder().append("您已成功参与到")
				.append("\"").append(bean.getTitle()).append("\"")
				.append("善跑项目中"));
		RelativeLayout cancel = (RelativeLayout) window
				.findViewById(R.id.layout_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		RelativeLayout goopen = (RelativeLayout) window
				.findViewById(R.id.layout_goopen);
		goopen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same hand-off as the row click: the item id goes through shared preferences,
				// then RunActivity starts and the dialog closes.
				SharedPreferencesUtils
						.saveSharedPreferences(context, "shanpaoItemId",
								String.valueOf(bean.getItem_id()));
				Intent run = new Intent(context, RunActivity.class);
				context.startActivity(run);
				dlg.dismiss();
			}
		});
	}
}
