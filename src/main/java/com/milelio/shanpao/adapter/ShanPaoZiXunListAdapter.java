/*
 * Binds ShanPaoZiXunItemBean entries into rows with an icon, title and content text, holding views
 * in a ViewHolder stored as the row tag. Alongside the binding it keeps the same join-request path
 * as the other adapter in this document. attendShanPao builds a RunItem/joinRunItem request and
 * sends it through Request with this adapter's handler under the value 7. createDialog builds a
 * bottom password dialog whose full-length input calls attendShanPao. On a successful reply the
 * handler only refreshes the list; no row data is changed.
 */
package com.milelio.shanpao.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.bean.ShanPaoZiXunItemBean;
import com.milelio.shanpao.model.request.AttendShanPaoRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.jungly.gridpasswordview.GridPasswordView;

import java.util.HashMap;
import java.util.List;

/**
 * 资讯列表适配器
 */
public class ShanPaoZiXunListAdapter extends BaseAdapter {
	private Context context = null;

	/**
	 * Read for binding; the adapter never modifies its entries.
	 */
	private List<ShanPaoZiXunItemBean> list = null;
	/**
	 * When null, attendShanPao shows a toast instead of sending.
	 */
	private UserInfo info = null;
	/**
	 * Field read by the password listener in createDialog to dismiss the dialog once a password is
	 * complete.
	 */
	private Dialog dialog = null;

	private int currentPostion;
	public ShanPaoZiXunListAdapter(Context context, List<ShanPaoZiXunItemBean> list, UserInfo info) {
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

	/**
	 * A new view is inflated and its three child views cached once; later binds reuse them through
	 * the tag.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.frame_list_find, null);

			holder = new ViewHolder();
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		ShanPaoZiXunItemBean bean = list.get(position);
		// A null entry leaves the recycled row showing whatever it held before.
		if(bean != null) {
			if(!Util.strIsEmp(bean.getIcon_src())) {
				// Unlike the project list, the icon is loaded straight from getIcon_src.
				ShanPaoApplication.finalBitmap.display(holder.iv_icon, bean.getIcon_src());
			} else {
				holder.iv_icon.setImageResource(R.drawable.avatar);
			}
			// An empty title or content clears the text a recycled row already had.
			if(!Util.strIsEmp(bean.getTitle())) {
				holder.tv_title.setText(bean.getTitle());
			} else {
				holder.tv_title.setText("");
			}
			if(!Util.strIsEmp(bean.getContent())) {
				holder.tv_content.setText(bean.getContent());
			} else {
				holder.tv_content.setText("");
			}
		}
		return convertView;
	}
	public class ViewHolder {
		public ImageView iv_icon = null;
		public TextView tv_title = null;
		public TextView tv_content = null;
	}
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
				if(responseBean.getResult().equalsIgnoreCase("10000")) {
					if(msg.arg1 == 7) {
						ShanPaoItemBean bean = Parser.parseAttendShanPao(responseBean.getData());
						if(bean != null) {
							notifyDataSetChanged();
						} else {
							ToastUtil.showShortToast(context, "数据解析异常");
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Same request as the project adapter: the user id and token from info plus the item id, with
	 * join_password added only when is_open is 2.
	 */
	private void attendShanPao(ShanPaoItemBean item, String pwd) {
		if(info == null) {
			ToastUtil.showShortToast(context, "数据库异常");
		} else {
			AttendShanPaoRequest bean = new AttendShanPaoRequest();
			bean.setCmd("RunItem");
			bean.setOpt("joinRunItem");
			bean.setUser_id(info.getUser_id());
			bean.setUser_token(info.getUser_token());
			bean.setItem_id(item.getItem_id());
			if(item.getIs_open() == 1) {

			} else if(item.getIs_open() == 2) {
				bean.setJoin_password(pwd);
			}
			HashMap<String, String> titleMap = RequestDataCreate.creataTitleMap(context);
			HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
			// 7 is the tag the handler checks in msg.arg1 before acting on a reply.
			Request.getInstance().sendRequest(handler, titleMap, bodyMap, 7);
			ProgressDialogUtil.getInstance().showProgressDialog(context, true);
		}
	}


	/**
	 * The listener's dialog resolves to the adapter field, because the local declared below is not
	 * yet in scope, so dismissal works only after a caller stores the result in that field.
	 */
	private Dialog createDialog(final ShanPaoItemBean bean)  {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.layout_passwd, null);
		GridPasswordView pw = (GridPasswordView) v.findViewById(R.id.gpv_normal);
		pw.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

			@Override
			public void onMaxLength(String psw) {
				attendShanPao(bean, psw);
				if(dialog != null && dialog.isShowing())
					dialog.dismiss();
			}

			@Override
			public void onChanged(String psw) {
			}
		});
		Dialog dialog = new Dialog(context,R.style.Dialog_Fullscreen);
		dialog.setContentView(v);


		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// Full screen width at the bottom edge, dismissed by a touch outside.
		lp.width = context.getResources().getDisplayMetrics().widthPixels;
		lp.alpha = 1f;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);

		return dialog;
	}

}
