/*
 * Lists blocked users with their nickname and avatar, and lets the current user lift a block.
 * Tapping a row's lift button opens a confirm dialog. On confirm, a request is posted with the
 * owner's user id, the blocked user's id and the session token. On success, the row is removed
 * from the local list and redrawn. If setXListViewUtils has attached a list helper, the list is
 * then also reloaded. Errors from either failure callback are shown through Codes.Show.
 */
package com.milelio.shanpao.ui.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.setting.bean.BlackListDetail;
import com.milelio.shanpao.ui.setting.bean.SetBlackListReq;
import com.milelio.shanpao.ui.setting.bean.SetBlackListRsp;

/**
 * 黑名单的adapter
 */
public class BlackListAdapter extends CommonXListAdapter<BlackListDetail> {

    /**
     * Id of the account whose blacklist is shown; sent as userId in every lift request.
     */
    private int User_id;
    /**
     * Optional; it stays null unless setXListViewUtils is called, and then no reload happens after
     * a lift.
     */
    private XListViewUtils xListUtils;
    /**
     * Kept for the confirm dialog, the network request and error display, because these run
     * outside getView.
     */
    private Context context;

    public BlackListAdapter(Context context, int User_id) {
        this.context = context;
        this.User_id = User_id;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled rows reuse the holder stored as the view's tag, so findViewById runs only once
        // per inflated row.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_blacklist_item, null);
            holder = new ViewHolder();
            holder.blackList_img_user = (RoundImageView) view.findViewById(R.id.blackList_img_user);
            holder.blackList_tv_name = (TextView) view.findViewById(R.id.blackList_tv_name);
            holder.black_tv_lifting = (TextView) view.findViewById(R.id.black_tv_lifting);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final BlackListDetail bean = getItem(position);
        holder.blackList_tv_name.setText(bean.nickname);
        DisplayUtil.displayHead(bean.avatar_src, holder.blackList_img_user);

        // The listener is set again on every bind so that it captures this row's bean and
        // position, not those of the row the view last showed.
        holder.black_tv_lifting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fillInfoDialog(bean.user_id, position, context);
            }
        });

        return view;
    }

    /**
     * 弹出解除黑名单的确认对话框
     *
     * @param other_id
     * @param position
     * @param context
     */
    private void fillInfoDialog(final int other_id, final int position,
                                final Context context) {
        // Nothing happens until the user confirms; onCancel is empty, so cancelling leaves the
        // list as it is.
        AutoAlert autoAlert = AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override
            public void onConfirm() {
                SetBlackListReq bean = new SetBlackListReq();
                bean.userId = User_id;
                bean.black_uid = other_id;
                UserInfo userInfo = UserInfo.get();
                // The token comes from the current UserInfo at confirm time, not at bind time.
                bean.userToken = userInfo.getUser_token();
                bean.status = "0";
                Request.post(context, bean, new ResCallBack<SetBlackListRsp>() {
                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {
                        // A transport failure and a server error code both end in Codes.Show with
                        // the message, and the row stays in the list.
                        Codes.Show(context, s);
                    }

                    @Override
                    public void onSuccess(SetBlackListRsp setBlackListRsp, String s) {
                        ToastUtils.show(R.string.lifted_success);
                        // The row is removed locally using the position captured when the row was
                        // bound, so it disappears before any server reload finishes.
                        list.remove(position);
                        notifyDataSetChanged();
                        // The reload runs only when a helper was attached, after the local removal
                        // has been shown.
                        if (xListUtils != null) {
                            xListUtils.doRefresh();
                        }
                    }

                    @Override
                    public void onErrCode(String s, String s2) {
                        Codes.Show(context, s);
                    }


                });
            }

            @Override
            public void onCancel() {

            }
        });

        autoAlert.setContentText(R.string.is_lifted_from_blacklist);
        autoAlert.show();
    }

    public void setXListViewUtils(XListViewUtils xListUtils) {
        this.xListUtils = xListUtils;
    }

    /**
     * Holder stored in each row's tag; its three views are filled in getView.
     */
    public class ViewHolder {
        public RoundImageView blackList_img_user;
        public TextView blackList_tv_name;
        public TextView black_tv_lifting;
    }

}
