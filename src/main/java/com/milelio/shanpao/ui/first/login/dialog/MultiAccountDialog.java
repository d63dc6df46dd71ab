/*
 * A bottom dialog that lists the accounts bound to one phone number, so the user can pick one to
 * link to a third-party login. Each row shows the circular avatar, the nickname and the last login
 * time. Tapping a row stores its InnerUser in clickedUserInfo and dismisses the dialog. dismiss
 * always ends by passing clickedUserInfo to the callback, so the callback gets null when the
 * dialog is closed without a row being tapped. Image loads are tied to the dialog, and the same
 * dialog object is given to SPImageLoader.cancel on dismiss.
 */
package com.milelio.shanpao.ui.first.login.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.widget.BottomDialog;
import cn.zendarel.component.widget.tool.RecyclerAdapter;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.milelio.shanpao.R;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;

import java.util.List;

public class MultiAccountDialog extends BottomDialog {

    /**
     * Receives the chosen account, or null, each time dismiss runs; it must be non-null.
     */
    Callback<UserInfo.InnerUser> callback;
    /**
     * Set only by a row click, just before dismiss reads it.
     */
    UserInfo.InnerUser clickedUserInfo;

    public MultiAccountDialog(Activity activity, List<UserInfo.InnerUser> userInfos,
                              Callback<UserInfo.InnerUser> callback) {
        super(activity);
        this.callback = callback;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_multi_account, null);
        setContentView(view);
        TextView tv_account_num = (TextView) view.findViewById(R.id.tv_account_num);
        // The header embeds the account count; for two accounts it reads "您绑定的手机号有2个账号…".
        tv_account_num.setText(String.format("您绑定的手机号有%d个账号，请选择其中一个账号关联第三方登录方式", userInfos.size()));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                activity.getApplicationContext(), DividerItemDecoration.VERTICAL);
        ColorDrawable colorDrawable = new ColorDrawable(activity.getResources().getColor(R.color.skin_content_divider));
        // The divider is as wide as the screen and 0.5 dp high, converted to pixels.
        colorDrawable.setBounds(0, 0, DimensionUtils.getScreenWidth(), DimensionUtils.getPixelFromDp(0.5f));
        dividerItemDecoration.setDrawable(colorDrawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // _replaceAll returns the adapter itself, so it can be filled and set in one expression.
        recyclerView.setAdapter(new MyAdapter()._replaceAll(userInfos));
    }

    @Override
    public void dismiss() {
        // Order: the window closes first, then pending avatar loads are cancelled, and then the
        // caller gets the selection.
        super.dismiss();
        SPImageLoader.cancel(this);
        callback.callback(clickedUserInfo);
    }

    class MyAdapter extends RecyclerAdapter<UserInfo.InnerUser> implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag was set in fillData, so even a recycled row yields the user it currently
            // shows.
            clickedUserInfo = (UserInfo.InnerUser) v.getTag();
            dismiss();
        }

        public MyAdapter _replaceAll(List<UserInfo.InnerUser> userInfos) {
            super.replaceAll(userInfos);
            return this;
        }

        @Override
        protected CustomHolder<UserInfo.InnerUser> onCreateHolder(int viewType) {
            return new CustomHolder<UserInfo.InnerUser>() {

                View view;
                ImageView iv_avatar;
                TextView tv_nickname;
                TextView tv_last_login_time;

                @Override
                public View createView(ViewGroup parent, int viewType) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_multi_account_item, null);
                    iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
                    tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
                    tv_last_login_time = (TextView) view.findViewById(R.id.tv_last_login_time);
                    // All rows share the adapter as their one click listener and tell the users
                    // apart by the view tag.
                    view.setOnClickListener(MyAdapter.this);
                    return view;
                }

                @Override
                public void fillData(UserInfo.InnerUser userInfo, int pos) {
                    // The tag is refreshed on every bind, because holders are reused for other
                    // positions.
                    view.setTag(userInfo);
                    SPImageLoader.displayCircle(iv_avatar, userInfo.avatar_src, MultiAccountDialog.this);
                    tv_nickname.setText(userInfo.nick_name);
                    // last_login_time is in seconds and is multiplied by 1000 for long2Str; for
                    // example, 60 becomes 60000 ms before formatting.
                    tv_last_login_time.setText("上次登入:" +
                            DateUtils.long2Str(userInfo.last_login_time * 1000, "yyyy-MM-dd HH:mm:ss"));
                }
            };
        }
    }
}
