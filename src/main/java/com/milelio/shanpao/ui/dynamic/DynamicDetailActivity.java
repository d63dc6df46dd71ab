/*
 * Shows one post with its paged replies, and lets the user like it, share it, comment on it or
 * reply to a reply. The post id comes from the launching intent. getPostDetail loads the post into
 * the adapter and then calls getPostReplys for page 0, and later pages arrive through the list's
 * load-more callback. A single bottom dialog serves both comments and replies: replyEvent decides
 * which one it is, showReply sets the dialog's text, and postReply sends it. Successful replies
 * and likes update the adapter in place and are posted on EventBus so other screens can update
 * too.
 */
package com.milelio.shanpao.ui.dynamic;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.DrawableUtils;
import com.milelio.libs.utils.base.FormatUtils;
import com.milelio.libs.utils.base.KeyBoardUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.common.three.share.ShareStatusListener;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.dynamic.bean.DynamicDetailHitBean;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPostBean;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPostReplyBean;
import com.milelio.shanpao.ui.dynamic.event.DynamicCommentEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicDeletePostEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicReplyEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicReplyHideEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicZanEvent;
import com.milelio.shanpao.ui.dynamic.request.DynamicDetailRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicPostReplyRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicPostReplysRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicPostReplysResponse;
import com.milelio.shanpao.ui.dynamic.request.DynamicPostZanRequest;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Owns paging for the list: it calls back into getPostDetail and getPostReplys and takes the
     * reply pages through setData.
     */
    private XListViewUtils xListViewUtils = new XListViewUtils();

    /**
     * Id of the post on screen; every request uses it, and it filters delete events.
     */
    private int post_id;
    /**
     * When true, the comment dialog opens by itself once the post detail has loaded.
     */
    private boolean post_show;
    private XListView xListView;
    private DynamicListAdapter adapter;
    private View footView;
    /**
     * Wraps footView as the list's empty state for replies; it is shown when page 0 has no replies
     * and hidden once a reply is added.
     */
    private Nothing2 nothing2;

    /**
     * Last post detail from the server; it stays null until getPostDetail succeeds, so the like
     * and share actions do nothing before then.
     */
    private DynamicPostBean mResponse;
    private TextView tv_content;
    private ImageView iv_zan, iv_share;

    private Dialog dialog_reply;

    private TextView tv_cancel, tv_send;

    private TextView tv_title;
    private EditText et_content;
    private CommonTitle profile;
    /**
     * Set while a like request is in flight, so repeated taps send only one request until a
     * callback clears it.
     */
    private boolean zaning = false;

    @Override
    protected void receiveIntentArgs() {
        // Without extras there is no post to load, so the screen closes.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
        } else {
            if (!getIntent().getExtras().containsKey("post_id")) {
                finish();
            }
            // Bundle.getInt returns 0 when the key is absent.
            post_id = getIntent().getExtras().getInt("post_id");
            post_show = getIntent().getExtras().getBoolean("post_show", false);
        }
    }

    @Override
    protected Object getContentView() {
        return R.layout.dynamic_detail;
    }

    @Override
    protected void initView() {
        profile = (CommonTitle) findViewById(R.id.profile);
        profile.getLeftRes().setOnClickListener(this);

        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_zan = (ImageView) findViewById(R.id.iv_zan);
        iv_share = (ImageView) findViewById(R.id.iv_share);

        iv_zan.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_content.setOnClickListener(this);

        // The same dialog is reused for top-level comments and for replies to a reply; showReply
        // changes its title and hint each time it opens.
        dialog_reply = DialogUtils.getBottomDialog(context, R.layout.dynamic_reply);
        dialog_reply.setContentView(R.layout.dynamic_reply);

        tv_cancel = (TextView) dialog_reply.findViewById(R.id.tv_cancel);
        tv_send = (TextView) dialog_reply.findViewById(R.id.tv_send);

        tv_title = (TextView) dialog_reply.findViewById(R.id.tv_title);

        et_content = (EditText) dialog_reply.findViewById(R.id.et_content);

        // Send is enabled for any non-empty text, including text of only spaces; postReply does
        // the trim check.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_content.getText().toString().length() > 0) {
                    tv_send.setEnabled(true);
                } else {
                    tv_send.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Only fires when the dialog is cancelled (back key or outside tap); dismiss() from the
        // cancel button or after a send does not call this listener.
        dialog_reply.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                KeyBoardUtils.closeKeybordDialog(et_content, context);
            }
        });

        tv_cancel.setOnClickListener(this);
        tv_send.setOnClickListener(this);

        xListView = (XListView) findViewById(R.id.xlist);
        // Type 2 is the detail mode that postZan checks before changing the like row.
        adapter = new DynamicListAdapter(2);
        adapter.init(context);
        xListViewUtils.initList(xListView, adapter, new XListViewUtils.CallBack() {

            @Override
            public void onRefresh(int page) {
                getPostDetail(post_id);
            }

            @Override
            public void onLoadMore(int page) {
                getPostReplys(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.onItemClick(parent, view, position, id);
            }

            @Override
            public List<?> onConvertData(Object o) {
                return o instanceof DynamicPostReplysResponse ? DynamicListDataConvert
                        .converData((DynamicPostReplysResponse) o) : null;
            }
        });

        // The user cannot pull to refresh, so the post is not reloaded by dragging the list down.
        xListView.setPullRefreshEnable(false);

        // The empty-state view sits as a list footer, below any replies, rather than replacing the
        // list.
        footView = LayoutInflater.from(context).inflate(R.layout.dynamic_post_reply_none, null);
        footView.measure(0, 0);
        xListView.addFooterView(footView);
        nothing2 = new Nothing2(footView);
        nothing2.init(R.string.nothing_dynamic_post_reply, R.drawable.nothing_default);
    }

    @Override
    protected void initData() {

    }

    /**
     * Shows progress first and closes it again on each validation failure or server callback, so
     * every path leaves the dialog closed.
     */
    private void postReply() {
        if (et_content != null) {
            showProgressDialog(context, true);
            String contents = et_content.getText().toString();
            // Whitespace-only text is rejected, while the 140 limit counts the raw text with its
            // spaces; for example, 141 characters with one trailing space is still rejected.
            if (contents.trim().length() == 0) {
                closeProgressDialog();
                ToastUtil.showShortToast(context, R.string.comment_not_null);
            } else if (contents.length() > 140) {
                closeProgressDialog();
                ToastUtil.showShortToast(context, R.string.comment_limit_140);
            } else {
                Analy.onEvent(context, "sendReply");
                DynamicPostReplyRequest request = new DynamicPostReplyRequest();
                request.setUser_id(xUserInfo.getUser_id());
                request.setUser_token(xUserInfo.getUser_token());
                request.setPost_id(post_id);
                request.setContents(contents);
                // A pending replyEvent turns the comment into a reply to that reply; without it
                // the text is a top-level comment on the post.
                if (replyEvent != null) {
                    request.setReply_id(replyEvent.reply_id);
                    request.setReplied_user(replyEvent.replied_user);
                }
                Request.post(context, request, new ResCallBack<DynamicPostReplyBean>() {
                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        closeProgressDialog();
                        ToastUtil.showShortToast(context, responseString);
                    }

                    @Override
                    public void onSuccess(DynamicPostReplyBean response, String responseString) {
                        closeProgressDialog();
                        UmengAnaly.onEvent(context, "runcircle_post_comment");
                        // The input is cleared only on success, so text survives a failed send and
                        // can be resent.
                        if (dialog_reply != null) {
                            dialog_reply.dismiss();
                            et_content.setText("");
                        }
                        // Clearing the reply target means the next send is a plain comment unless
                        // another reply event arrives.
                        if (replyEvent != null) {
                            replyEvent = null;
                        }
                        nothing2.hide();
                        // The new reply goes into the local adapter and is broadcast with the post
                        // id so other lists showing this post can add it too.
                        DynamicListAdapterFunction.addReply(adapter, post_id, response);
                        EventBus.getDefault().post(new DynamicReplyEvent(post_id, response));
                    }

                    @Override
                    public void onErrCode(String code, String responseString) {
                        closeProgressDialog();
                        Codes.Show(context, code);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.tv_content:
                // Tapping the comment bar always starts a top-level comment, dropping any reply
                // target left from before.
                replyEvent = null;
                showReply();
                break;
            case R.id.tv_cancel:
                if (dialog_reply != null) {
                    et_content.setText("");
                    dialog_reply.dismiss();
                }
                break;
            case R.id.iv_zan:
                if (mResponse != null) {
                    // The current like state is passed so postZan sends the opposite action.
                    postZan(post_id, mResponse.getIs_hits());
                }
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.tv_send:
                postReply();
                break;
        }
    }



    /**
     * The title and hint depend on replyEvent, so callers must set or clear it before calling
     * this.
     */
    private void showReply() {
        if (dialog_reply != null) {
            if (replyEvent != null) {
                tv_title.setText(R.string.write_reply);
                et_content.setHint(FormatUtils.format(R.string.reply_user, replyEvent.replied_username));
            } else {
                tv_title.setText(R.string.write_comment);
                et_content.setHint(R.string.dynamic_comment_input);
            }

            dialog_reply.show();
            // The keyboard is opened after a 200 ms delay, once the dialog has been shown.
            tv_content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyBoardUtils.openKeybordDialog(et_content, context);
                }
            }, 200);
        }
    }

    /**
     * Uses the global user info from the application, while the reply calls use the inherited
     * xUserInfo.
     */
    private void getPostDetail(int post_id) {
        DynamicDetailRequest request = new DynamicDetailRequest();
        request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
        request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
        request.setPost_id(post_id);
        Request.post(context, request, new ResCallBack<DynamicPostBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                Toast.makeText(context, responseString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(DynamicPostBean response, String responseString) {
                // This response becomes the shared post state; postZan later changes its like
                // flag, count and liker list in place.
                mResponse = response;
                if (response.getIs_hits() == 1) {
                    iv_zan.setImageDrawable(DrawableUtils.getDrawable(R.drawable.dynamic_list_zaned));
                } else {
                    iv_zan.setImageDrawable(DrawableUtils.getDrawable(R.drawable.dynamic_list_unzan));
                }
                // Post rows are appended to the adapter; the replies are loaded after them by the
                // page-0 call below.
                adapter.addAll(DynamicListDataConvert.converData(response));
                adapter.notifyDataSetChanged();
                // Reuses the comment-event handler to open the comment dialog once the post
                // exists.
                if (post_show) {
                    onEventMainThread(new DynamicCommentEvent(true));
                }
                getPostReplys(0);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
            }
        });
    }

    private void getPostReplys(int page) {
        DynamicPostReplysRequest request = new DynamicPostReplysRequest();
        request.setUser_id(xUserInfo.getUser_id());
        request.setUser_token(xUserInfo.getUser_token());
        request.setPost_id(post_id);
        request.setPage(page);
        Request.post(context, request, new ResCallBack<DynamicPostReplysResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(DynamicPostReplysResponse response, String responseString) {
                xListViewUtils.action = 1001;
                xListViewUtils.setData(response);
                // The empty state is shown only when the first page comes back with a null or
                // empty list; an empty later page leaves the rows already loaded.
                if (response != null && response.getPage() == 0
                        && (response.getList() == null || response.getList().size() == 0)) {
                    nothing2.show();
                } else {
                    nothing2.hide();
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
            }
        });
    }

    private void share(){
        // Nothing is shared until the post detail has loaded, because the share content is built
        // from mResponse.
        if(mResponse != null){
            Analy.onEvent(context, "snsShare");
            ShareUtils.getShare(this).setShareBean(ShareUtils.getShareBean(mResponse)).setShareStatusListener(new ShareStatusListener() {
                @Override
                public void onSuccess(int platform) {
                }
            }).show();
        }
    }


    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Target of the next reply; null means the dialog posts a top-level comment, and non-null
     * supplies the reply id and replied user to postReply.
     */
    private DynamicDoReplyEvent replyEvent;

    /**
     * EventBus 2 calls onEventMainThread handlers on the main thread, so these can touch views
     * directly.
     */
    public void onEventMainThread(DynamicCommentEvent event) {
        if (event.isShow) {
            replyEvent = null;
            showReply();
        }
    }

    /**
     * Opening the dialog from an event for one reply sets that reply as the target, so the send
     * becomes a reply.
     */
    public void onEventMainThread(DynamicDoReplyEvent event) {
        replyEvent = event;
        showReply();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the Umeng share SDK so share flows started in share() can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void onEventMainThread(DynamicDeletePostEvent event) {
        // Only a delete of this same post closes the screen; deletes of other posts are ignored.
        if (event.post_id == post_id) {
            finish();
        }
    }

    public void onEventMainThread(DynamicReplyHideEvent event) {
        // Shows the empty state when a hide event arrives.
        nothing2.show();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * The zan parameter is the current like flag; 1 means already liked. The server's action in
     * the response decides the new state, not the value that was sent.
     */
    private void postZan(final int post_id, final int zan) {
        if (!zaning) {
            zaning = true;
            // Toggle: a current flag of 1 sends action 0 (unlike), and any other value sends 1
            // (like).
            int action = zan == 1 ? 0 : 1;
            DynamicPostZanRequest request = new DynamicPostZanRequest();
            request.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
            request.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
            request.setPost_id(post_id);
            request.setAction(action);
            Request.post(context, request, new ResCallBack<DynamicPostZanRequest>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    zaning = false;
                    ToastUtil.showShortToast(context, responseString);
                }

                @Override
                public void onSuccess(DynamicPostZanRequest response, String responseString) {
                    zaning = false;
                    // The local post changes only when the response is for this post, so a stale
                    // or foreign response leaves mResponse unchanged.
                    if (mResponse.getId() == response.getPost_id()) {
                        mResponse.setIs_hits(response.getAction());
                        mResponse.setHits_num(response.getHits_num());
                    }
                    if (response.getAction() == 1) {
                        iv_zan.setImageDrawable(DrawableUtils.getDrawable(R.drawable.dynamic_list_zaned));
                    } else {
                        iv_zan.setImageDrawable(DrawableUtils.getDrawable(R.drawable.dynamic_list_unzan));
                    }

                    if (adapter.type == 2) {/*在详情页面*/
                        if (response.getAction() == 1) {
                            // Adds the current user to the liker list once; the scan stops a
                            // second copy when the server says liked but the user is already
                            // listed.
                            if (mResponse.getHists_list() == null) {
                                mResponse.setHists_list(new ArrayList<DynamicDetailHitBean>());
                            }
                            boolean isHave = false;
                            for (DynamicDetailHitBean hit : mResponse.getHists_list()) {
                                if (hit.getUser_id() == ShanPaoApplication.sUserInfo.getUser_id()) {
                                    isHave = true;
                                    break;
                                }
                            }
                            if (!isHave) {
                                DynamicDetailHitBean hit = new DynamicDetailHitBean();
                                hit.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
                                hit.setNickname(ShanPaoApplication.sUserInfo.getNick_name());
                                hit.setAvatar_id(ShanPaoApplication.sUserInfo.getAvatar_id());
                                hit.setAvatar_src(ShanPaoApplication.sUserInfo.getAvatar_src());
                                mResponse.getHists_list().add(hit);
                            }
                        } else if (response.getAction() == 0) {
                            if (mResponse.getHists_list() != null) {
                                // Walks from the end and removes only the first match found, so
                                // one unlike removes one entry.
                                for (int i = mResponse.getHists_list().size() - 1; i >= 0; i--) {
                                    DynamicDetailHitBean hit = mResponse.getHists_list().get(i);
                                    if (hit.getUser_id() == ShanPaoApplication.sUserInfo.getUser_id()) {
                                        mResponse.getHists_list().remove(i);
                                        break;
                                    }
                                }
                            }
                        }

                        DynamicListData ld;
                        // When the count drops to zero the like row is taken out of the list, and
                        // its item and position are kept in the adapter so it can be put back
                        // later.
                        if (mResponse.getHits_num() == 0) {
                            for (int i = 0, cIn = adapter.getList().size(); i < cIn; i++) {
                                if (adapter.getItem(i).type == DynamicListData.Type_Post_Zan) {
                                    adapter.savedposition = i;
                                    adapter.saveditem = adapter.getItem(i);
                                    adapter.getItems().remove(adapter.saveditem);
                                    break;
                                }
                            }
                        } else if (response.getAction() == 1 && mResponse.getHits_num() == 1) {
                            if (adapter.saveditem == null) {
                                for (int i = 0, cIn = adapter.getList().size(); i < cIn; i++) {
                                    if (adapter.getItem(i).type == DynamicListData.Type_Share) {
                                        ld = new DynamicListData();
                                        ld.type = DynamicListData.Type_Post_Zan;
                                        ld.entity = mResponse;
                                        adapter.getItems().add(i + 2, ld);
                                        break;
                                    }
                                }
                            } else {
                                adapter.getItems().add(adapter.savedposition, adapter.saveditem);
                            }
                            // The saved slot is cleared after each restore so an old row cannot be
                            // reinserted twice.
                            adapter.savedposition = 0;
                            adapter.saveditem = null;
                        }

                        adapter.notifyDataSetChanged();
                        // Broadcasts the server response so list screens can update the like state
                        // and count of the same post.
                        EventBus.getDefault().post(new DynamicZanEvent(response));
                    }
                }

                @Override
                public void onErrCode(String code, String responseString) {
                    zaning = false;
                    Codes.Show(context, code);
                }
            });
        }
    }
}
