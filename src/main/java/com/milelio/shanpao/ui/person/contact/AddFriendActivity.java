/*
 * Screen offering the ways to add or invite friends: search, people nearby, the phone address
 * book, and sharing to WeChat, WeChat Moments or QQ. onCreate reads the my_invite extra before
 * initView, because initView uses it to choose between invite mode and add mode. Invite mode is
 * value 1 and hides the search and nearby rows. Every row click goes through the one onClick
 * switch, which logs analytics events and then either opens another activity or starts a share.
 */
package com.milelio.shanpao.ui.person.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.three.share.ShareSDKUtils;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.ui.person.PeopleVicinityActivity;

/**
 * Desc  添加好友界面
 */
public class AddFriendActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back = null;
    private LinearLayout relative_around, relative_find;
    private RelativeLayout relative_txl;
    /**
     * Stays 0 when the activity is started without extras, which selects the add-friend layout.
     */
    private int type; //邀请好友 传type 1
    private TextView center_txt;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            type = getIntent().getIntExtra("my_invite", 0);
        }
        setContentView(R.layout.activity_add_friend);
        // Only initView runs here; initData and bindListener are empty and are not called by this
        // onCreate.
        initView();
    }

    protected void bindListener() {
    }

    protected void initView() {
        findViewById(R.id.left_res).setOnClickListener(this);//返回
        relative_find = (LinearLayout) findViewById(R.id.relative_find);
        relative_find.setOnClickListener(this);//查找好友
        relative_around = (LinearLayout) findViewById(R.id.relative_around);
        relative_around.setOnClickListener(this);//附近的人
        findViewById(R.id.relative_weixin).setOnClickListener(this);//微信好友
        findViewById(R.id.relative_friend_circle).setOnClickListener(this);//朋友圈
        findViewById(R.id.relative_qq).setOnClickListener(this);//qq好友
        center_txt = (TextView) findViewById(R.id.center_txt);
        findViewById(R.id.relative_txl).setOnClickListener(this);//通讯录
        // The search and nearby rows are hidden only in invite mode; the address-book and share
        // rows stay visible in both modes.
        if (type == 1) {
            center_txt.setText(R.string.Invite_friend);
            relative_find.setVisibility(View.GONE);
            relative_around.setVisibility(View.GONE);
        } else {
            center_txt.setText(R.string.adds);
        }
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_find:
                UmengAnaly.onEvent(context, "search_friends");
                Analy.onEvent(context, "inviteFriend");
                // intent is declared inside this first case, but the later cases assign it too,
                // since a switch body is one scope; removing this declaration would stop the other
                // cases from compiling.
                Intent intent = new Intent(this,
                        FindFriendActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_around:
                //附近的人
                UmengAnaly.onEvent(context, "nearby_main");
                Analy.onEvent(context, "inviteNear");
                intent = new Intent(this,
                        PeopleVicinityActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_txl:
                UmengAnaly.onEvent(context, "add_friend_from_mobile");
                Analy.onEvent(context, "phoneBook");
                //通讯录
                intent = new Intent(this,
                        AddressBook.class);
                startActivity(intent);
                break;
            case R.id.relative_weixin:
                //微信
                Analy.onEvent(context, "wechatCircleFriends");
                // All three share cases pass the same share bean built for this activity; only the
                // ShareSDKUtils target constant differs.
                ShareSDKUtils.share(this, ShareUtils.getShareBean(this),
                        ShareSDKUtils.share_weixin);
                break;
            case R.id.relative_friend_circle:
                //朋友圈
                Analy.onEvent(context, "wechatFriends");
                ShareSDKUtils.share(this, ShareUtils.getShareBean(this),
                        ShareSDKUtils.share_pyq);
                break;
            case R.id.relative_qq:
                //qq
                UmengAnaly.onEvent(context, "add_qq_friends");
                Analy.onEvent(context, "qqFriends");
                ShareSDKUtils.share(this, ShareUtils.getShareBean(this),
                        ShareSDKUtils.share_qq);
                break;
            // Closing the activity returns to the previous screen; no result is set.
            case R.id.left_res:
                //返回
                finish();
                break;

            default:
                break;
        }
    }
}
