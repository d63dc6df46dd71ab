/*
 * Lists the users the current user follows as an alphabetical list split into letter sections,
 * with a side letter bar that jumps to a section, and acts on a tapped person according to how the
 * screen was opened. initData reads the intent extras, builds the still-empty list once, then
 * getFriendList posts a getFollowList request whose success appends the results and calls
 * notifyListView again. notifyListView sorts the shared list, inserts a header bean per letter,
 * counts rows per letter and rebuilds the MySectionIndexer and ContactListAdapter from it.
 * onItemClick uses the type field to return the person to the caller, share a photo to them, or
 * send them a chat message.
 */
package com.milelio.shanpao.ui.person.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.share.PhotoShartUtil;
import com.milelio.shanpao.common.three.share.ShareSDKUtils;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.common.ui.refresh.BladeView;
import com.milelio.shanpao.common.ui.refresh.MySectionIndexer;
import com.milelio.shanpao.model.bean.RMPhotoShareBean;
import com.milelio.shanpao.ui.im.model.RCGroupMessage;
import com.milelio.shanpao.ui.im.model.RCRedPacketMessage;
import com.milelio.shanpao.ui.person.bean.FansBean;
import com.milelio.shanpao.ui.person.bean.FansListBean;
import com.milelio.shanpao.ui.person.bean.FansReqBean;
import com.milelio.shanpao.ui.person.contact.adapter.ContactListAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MyFriendActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
    /**
     * Channel number passed to the share statistics call after a message is sent to a friend.
     */
    public static int channel_my_friend = 3;
    private ImageView left = null;
    private ListView listView = null;
    private BladeView mLetterListView = null;
    private MySectionIndexer mIndexer = null;
    private ContactListAdapter adapter = null;
    private TextView tv_icon;
    private List<FansBean> list = new ArrayList<FansBean>();
    /**
     * A letter's position in this string is its section index for counts, the indexer and the
     * letter bar, with '#' as the last index.
     */
    private final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private String[] sections = null;
    /**
     * Rows per section after notifyListView, header rows included; sized by R.array.sections but
     * indexed by position in ALL_CHARACTER.
     */
    private int[] counts;
    //排序
    private PinyinComparator pinyinComparator = null;
    private RCGroupMessage groupBean = null;
    private MessageContent mContent;
    /**
     * -1 returns the tapped person to the caller, 3 shares photo_url to them, and any other value
     * sends mContent as a chat message; see onItemClick.
     */
    private int type=-1;
    //红包
    private RCRedPacketMessage redPacketBean = null;
    private String photo_url;
    /**
     * Share statistics data from the k_value extra; when it is absent nothing is reported after a
     * send.
     */
    private ArrayList<HashMap<String, String>> hlist;
    private int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        tv_icon = (TextView) findViewById(R.id.tv_icon);
        left = (ImageView) findViewById(R.id.left_res);
        left.setOnClickListener(this);
        mLetterListView = (BladeView)findViewById(R.id.mLetterListView);
        listView = (ListView) findViewById(R.id.contact_list_view);
        listView.setOnItemClickListener(this);
        mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener(){
            public void onItemClick(String s){
                if(s != null){
                    // Maps the tapped letter to its section index, then to that section's first
                    // row; -1 means there is no row to jump to, so the selection is left as is.
                    int i = ALL_CHARACTER.indexOf(s);
                    int position = mIndexer.getPositionForSection(i);
                    if(position == -1){
                        return;
                    }
                    listView.setSelection(position);
                }
            }
        });
    }

    @Override
    protected void initData() {
         // type and mContent are taken only when both extras are present; otherwise type stays -1.
         if (getIntent() != null && getIntent().hasExtra("type") && getIntent().hasExtra("msg_content")) {
            type = getIntent().getIntExtra("type", -1);
            mContent = (MessageContent) getIntent().getParcelableExtra("msg_content");
        }
        // Checked after the message extras, so a photo URL overrides any type given and switches
        // taps to photo sharing.
        if (getIntent().getStringExtra("friend_photo_url") != null) {
            photo_url = getIntent().getStringExtra("friend_photo_url");
            type=3;
        }
        if(getIntent().hasExtra("k_value")){
            hlist= (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("k_value");
        }
        if(getIntent().hasExtra("source")){
            source=getIntent().getIntExtra("source",0);
        }
        // Building the list while it is still empty gives mIndexer a value before the letter bar
        // or a tap can use it, ahead of the network result.
        list.clear();
        pinyinComparator = new PinyinComparator();
        notifyListView();
        getFriendList();
    }

    private void notifyListView(){
        sections = getResources().getStringArray(R.array.sections);
        counts = new int[sections.length];
        Collections.sort(list, pinyinComparator);
        // After sorting, a blank FansBean carrying only first_letter goes before the first row of
        // each letter run: letters A, A, B become [header A, A, A, header B, B]. The inserted
        // header shares the next row's letter, so the following comparison finds no change, and
        // list.size() is reread each pass so the loop covers the grown list.
        for (int i = 0; i < list.size(); i++) {
            if(i==0){
                FansBean bean=new FansBean();
                bean.setFirst_letter(list.get(i).getFirst_letter());
                list.add(i,bean);
            }
            else if (!(list.get(i-1).getFirst_letter().equals(list.get(i).getFirst_letter()))){
                FansBean bean=new FansBean();
                bean.setFirst_letter(list.get(i).getFirst_letter());
                list.add(i,bean);
            }
        }
        // Headers are counted too, so the example gives A=3 and B=2; each first_letter has to be a
        // character of ALL_CHARACTER for its index to be valid.
        for (FansBean content : list) {
            int id = ALL_CHARACTER.indexOf(content.getFirst_letter());
            counts[id]++;
        }
        // The indexer and adapter are replaced on every call instead of being refreshed.
        mIndexer = new MySectionIndexer(sections, counts);
        adapter = new ContactListAdapter(MyFriendActivity.this,list,mIndexer,xUserInfo.getUser_id());
        listView.setAdapter(adapter);
    }

    @Override
    protected void bindListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            default:
                break;
        }
    }
    private void getFriendList() {
        if(xUserInfo==null){
            ToastUtil.showShortToast(context, "获取用户信息失败！");
            return;
        }
        FansReqBean bean = new FansReqBean();
        bean.setCmd("snsApi");
        bean.setOpt("getFollowList");
        bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        // Each callback closes this progress dialog.
        showProgressDialog(this,true);
        Request.post(context, bean, new ResCallBack<FansListBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
            }
            @Override
            public void onSuccess(FansListBean o, String responseString) {
                closeProgressDialog();
                if (o != null) {
                    // A null response or an empty list shows tv_icon, the empty-state view;
                    // otherwise the rows are appended, the list is rebuilt and tv_icon is hidden.
                    if(o.getList()==null || o.getList().size()<=0) {
                        tv_icon.setVisibility(View.VISIBLE);
                        return;
                    }
                    List<FansBean> tempList = o.getList();
                    if (tempList != null && tempList.size() > 0) {
                        list.addAll(tempList);
                        notifyListView();
                    }
                    tv_icon.setVisibility(View.GONE);
                } else {
                    tv_icon.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
                closeProgressDialog();
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header beans are list items too; a tap on a header (first row of its section) is ignored.
        FansBean bean = (FansBean) parent.getAdapter().getItem(position);
        if (bean != null && position == mIndexer.getPositionForSection(ALL_CHARACTER.indexOf(bean.getFirst_letter()))) {
            return;
        }
        if (bean != null) {
            // Default mode hands back follow_uid as a string and the nickname with result code
            // 1000, then closes.
            if(type==-1) {
                Intent mIntent = new Intent();
                mIntent.putExtra("user_id", String.valueOf(bean.getFollow_uid()) );
                mIntent.putExtra("user_name", bean.getNickname());
                setResult(1000, mIntent);
                finish();
            }else if(type==3){
                // Photo mode needs a live RongIM client; it shares photo_url to this user as photo
                // type 2 and closes without waiting for an outcome.
                if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
                    ToastUtil.showShortToast(context, "聊天出现错误");
                    return;
                }
                RMPhotoShareBean RMbean = new RMPhotoShareBean();
                RMbean.setPhoto_type(2);
                RMbean.setContext(context);
                RMbean.setShare_id(String.valueOf(bean.getFollow_uid()));
                RMbean.setShare_name(bean.getNickname());
                RMbean.setUrl(photo_url);
                PhotoShartUtil.PhotoShare(RMbean);
                finish();
            }else {
                // Message mode needs mContent from the msg_content extra, then a live RongIM
                // client.
                if (mContent == null) {
                    ToastUtil.showShortToast(context, "分享内容为空");
                    return;
                }
                if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
                    ToastUtil.showShortToast(context, "聊天出现错误");
                    return;
                }
                // The message is sent only when Util.isFastDoubleClick() returns true; otherwise
                // the tap does nothing.
                if (Util.isFastDoubleClick()) {
                    RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, "" + bean.getFollow_uid(), mContent, "", "", new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                            // On failure the screen still closes after the toast.
                            ToastUtil.showShortToast(context, "消息发送失败");
                            finish();
                        }
                        @Override
                        public void onSuccess(Integer integer) {
                            // After delivery, statistics go out under channel_my_friend with the
                            // source extra when k_value was given, then a private chat with the
                            // recipient opens and this screen closes.
                            if (hlist != null) {
                                ShareSDKUtils.StatisticsShare2(context,hlist,channel_my_friend,source);
                            }

                            RongIM.getInstance().startPrivateChat(context, "" + bean.getFollow_uid(), bean.getNickname());
                            finish();
                        }
                    });
                }
            }
        }
    }
}
