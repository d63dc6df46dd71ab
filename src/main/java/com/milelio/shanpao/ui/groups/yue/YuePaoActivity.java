/*
 * Screen for inviting the user whose id arrives in the user_id extra to run together. On start it
 * locates the device, then builds a sentence in tv_content with a clickable address and a
 * clickable time. Tapping the address opens YuePaoMapActivity and tapping the time opens a picker,
 * and both rebuild the sentence. Send checks the location and time, posts YuePaoPostRequest, and
 * on success sends an RCInviteRunMessage over a RongIM private chat carrying the returned
 * dating_running_id. mAddress and mTime are the state that every step reads.
 */
package com.milelio.shanpao.ui.groups.yue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.CompanyLoadingLayout;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.common.ui.wheels.Item_Time;
import com.milelio.shanpao.ui.im.model.RCInviteRunMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 约跑
 */
public class YuePaoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView left_res;
    private TextView tv_content;
    private Button btn_send;
    private Item_Time item_time;

    /**
     * Wraps the content view. Its retry callback (loadingCallBack) runs the location lookup again,
     * and mCallback calls showSuccess once an address or an error arrives.
     */
    private CompanyLoadingLayout loading = new CompanyLoadingLayout();
    private ShanpaoAddress mAddress;
    private long mTime;
    private int mUser_id;

    /**
     * One span instance is reused each time initData2 rebuilds the text. It draws the address
     * underlined in btn_primary2, and a tap opens the map picker.
     */
    private ClickableSpan address_click = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(DisplayUtils.getColor(R.color.btn_primary2));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            showMap();
        }
    };

    /**
     * Styled like address_click; a tap opens the time picker instead.
     */
    private ClickableSpan time_click = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(DisplayUtils.getColor(R.color.btn_primary2));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            showTime();
        }
    };

    /**
     * gps fixes are ignored here; only the reverse-geocoded address or an error moves the screen
     * out of loading.
     */
    private MapLocate.Callback mCallback = new MapLocate.Callback() {
        @Override
        public void gps(double lat, double lon) {
        }

        @Override
        public void error(String info, ShanpaoAddress oldAddress) {
            // On error the screen still needs a non-null address, because initData2 reads it. Only
            // the text is replaced, so any coordinates already in mAddress stay, and getYue's
            // coordinate check still decides whether sending is allowed.
            if (mAddress == null) {
                mAddress = new ShanpaoAddress();
            }
            mAddress.setAddress(SportUtils.toString(R.string.group_location_get_failed));
            // Builds the text before showSuccess reveals it.
            initData2();
            loading.showSuccess();
        }

        @Override
        public void address(ShanpaoAddress address) {
            mAddress = address;
            initData2();
            loading.showSuccess();
        }
    };

    private CompanyLoadingLayout.OnLoadingCallBack loadingCallBack = () -> {
        MapLocate.locate(mCallback);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be present, or this throws. A missing user_id key yields 0.
        mUser_id = getIntent().getExtras().getInt("user_id");
        // The default meeting time is 24 hours from now: 24*60*60*1000 = 86,400,000 ms, which
        // still fits in int arithmetic.
        mTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
        // The layout is set before initView, so the findViewById calls can find the views inside
        // the loading wrapper.
        setContentView(loading.initView(context, R.layout.shanpaogroup_share_yue2, loadingCallBack));
        initView();
        bindListener();
        initData();
    }

    @Override
    protected void initView() {
        left_res = (ImageView) findViewById(R.id.left_res);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setLongClickable(false);
        // LinkMovementMethod is what routes taps to the ClickableSpans. Without it the address and
        // time would not respond.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        btn_send = (Button) findViewById(R.id.btn_send);
    }

    @Override
    protected void bindListener() {
        left_res.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // tv_content stays empty until the callback fires, because the text needs mAddress.
        MapLocate.locate(mCallback);
    }

    /**
     * Rebuilds the whole sentence in this order: content1, point icon, address link, content2,
     * time link, content3. setText resets the view first, so repeated calls do not pile up text.
     * It requires mAddress and its address string to be non-null.
     */
    protected void initData2() {
        String content = getResources().getString(R.string.group_share_game_content1);
        tv_content.setText(content);
        ImageSpan span = new ImageSpan(this, R.drawable.group_share_point);
        SpannableString spanImg = new SpannableString(" ");
        // The icon replaces the single placeholder space, covering characters 0 to 1.
        spanImg.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.append(spanImg);
        tv_content.append(" ");
        SpannableString spanStr1 = new SpannableString(mAddress.getAddress());
        // The click span covers the whole address, so any part of it opens the map.
        spanStr1.setSpan(address_click, 0, mAddress.getAddress().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.append(spanStr1);
        tv_content.append(" ");
        tv_content.append(getResources().getString(R.string.group_share_game_content2));
        String t = SportUtils.toDate2(mTime);
        SpannableString spanStr2 = new SpannableString(t);
        spanStr2.setSpan(time_click, 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.append(spanStr2);
        tv_content.append(getResources().getString(R.string.group_share_game_content3));
    }

    /**
     * Three checks guard sending: no address, both coordinates truncating to 0, and a time already
     * past.
     */
    private void getYue() {
        if (mAddress == null) {
            ToastUtils.showShortToast(context, R.string.group_location_get_failed);
            return;
        }
        // The int cast truncates, so lat 0.5 and lon 0.3 both become 0 and are treated as a failed
        // fix. Only both being zero rejects.
        int lat = (int) mAddress.getLat();
        int lon = (int) mAddress.getLon();
        if (lat == 0 && lon == 0) {
            ToastUtils.showShortToast(context, R.string.group_location_get_failed);
            return;
        }
        // The default is tomorrow, so this mainly catches a past time chosen in the picker.
        if (mTime < System.currentTimeMillis()) {
            ToastUtils.showShortToast(context, R.string.group_yuepao_time_early);
            return;
        }

        YuePaoPostRequest bean = new YuePaoPostRequest();
        bean.setUser_id(xUserInfo.getUser_id());
        bean.setUser_token(xUserInfo.getUser_token());
        // The current user is both the credential holder and the sponsor; the recipient is the
        // user from the intent.
        bean.setSponsor_user_id(xUserInfo.getUser_id());
        bean.setRecipient_user_id(mUser_id);
        bean.setLocationText(mAddress.getAddress());
        bean.setLat(mAddress.getLat());
        bean.setLon(mAddress.getLon());
        // Converts milliseconds to whole seconds, for example 1,700,000,000,123 ms becomes
        // 1,700,000,000.
        bean.setTime((int) (mTime / 1000));
        showProgressDialog(context, true);

        Request.post(context, bean, new ResCallBack<YuePaoPostResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(YuePaoPostResponse response, String responseString) {
                closeProgressDialog();
                // Chains into the chat invite with the server-issued id. The same mAddress and
                // mTime go into both the post and the message.
                inviteRunAction(mUser_id, response.getDating_running_id());
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                // Codes.Show turns the server error code into user feedback.
                Codes.Show(context, code);
            }

        });
    }

    /**
     * Creates the picker once and reuses it. setTime runs on every open, so the picker starts at
     * the current mTime. Confirming copies the chosen time back and rebuilds the sentence.
     */
    private void showTime() {
        if (item_time == null) {
            item_time = new Item_Time(context);
            item_time.setCallBack(new Item_Address.CallBack() {
                @Override
                public void sure() {
                    mTime = item_time.getTime();
                    initData2();
                }
            });
        }
        item_time.setTime(mTime);
        item_time.show();
    }

    /**
     * Passes the current address as JSON. Request code 100 is matched in onActivityResult.
     */
    private void showMap() {
        Intent intent = new Intent(context, YuePaoMapActivity.class);
        intent.putExtra("address", GsonUtils.toString(mAddress));
        startActivityForResult(intent, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                getYue();
                break;
            case R.id.left_res:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the invite payload: YuePaoBean serialized to JSON in message.extra, with localized
     * text as the message body. The RongIM availability check runs before sending, and on failure
     * it shows a toast without sending.
     */
    private void inviteRunAction(int to_user_id, int dating_running_id) {
        YuePaoBean bean = new YuePaoBean();
        bean.setLat(mAddress.getLat());
        bean.setLon(mAddress.getLon());
        bean.setLocationText(mAddress.getAddress());
        bean.setTime((int) (mTime / 1000));
        bean.setDating_running_id(dating_running_id);

        RCInviteRunMessage message = new RCInviteRunMessage();
        message.content = "";
        message.content = SportUtils.toString(R.string.group_run_together);
        message.extra = GsonUtils.toString(bean);
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            ToastUtils.showShortToast(context, R.string.group_chat_error);
            return;
        }
        // The IM target id is the recipient's numeric user id as a string.
        RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, to_user_id + "", message, "", "", new RongIMClient.SendMessageCallback() {
            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                closeProgressDialog();
                ToastUtils.showShortToast(context, R.string.send_err);
            }

            @Override
            public void onSuccess(Integer integer) {
                closeProgressDialog();
                // With is_finish set to true the screen just closes. Otherwise it opens the
                // private chat with the recipient, titled group_yuepao.
                if (getIntent().getExtras().containsKey("is_finish")
                        && getIntent().getExtras().getBoolean("is_finish")) {
                    finish();
                    return;
                }
                RongIM.getInstance().startPrivateChat(context, to_user_id + "", SportUtils.toString(R.string.group_yuepao));
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Only request 100 with an address extra replaces mAddress
        // and redraws the text.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            if (data != null) {
                if (data.hasExtra("address")) {
                    mAddress = GsonUtils.toObject(data.getStringExtra("address"), ShanpaoAddress.class);
                    initData2();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops a late location result from rebuilding text on a destroyed screen.
        MapLocate.removeCallBack(mCallback);
        super.onDestroy();
    }


}
