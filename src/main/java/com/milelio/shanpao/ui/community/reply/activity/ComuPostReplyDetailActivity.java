/*
 * Shows one reply thread of a community post: the root reply, then its sub-replies, loaded a page
 * at a time into a pull-to-refresh list, with a bottom dialog for writing a reply and a menu for
 * replying to or deleting one. Data flows from getReplyDetail through convertData into the
 * adapter. Changes made locally do not reload the list: posting or deleting sends a ComuEventBus
 * event, and onEventMainThread applies it to the adapter items and the title. The post and thread
 * ids from the launch intent must both be non-zero, or no page is ever requested.
 */
package com.milelio.shanpao.ui.community.reply.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoBottomMenuDialog;
import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.KeyBoardUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.activity.SkinCommonActivity;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuEventBus;
import com.milelio.shanpao.ui.community.ComuPosting;
import com.milelio.shanpao.ui.community.bean.ComuPostDeleteReplyResponse;
import com.milelio.shanpao.ui.community.bean.ComuPostReplyBean;
import com.milelio.shanpao.ui.community.post.ComuPostData;
import com.milelio.shanpao.ui.community.post.adapter.ComuPostAdapter;
import com.milelio.shanpao.ui.community.reply.ReplyFilterOnClickListener;
import com.milelio.shanpao.ui.community.reply.moudle.bean.ComuReplyInfoBean;
import com.milelio.shanpao.ui.community.request.ComuRequest;
import com.milelio.shanpao.ui.community.request.SpRequest;
import com.milelio.shanpao.ui.dynamic.Nothing2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ComuPostReplyDetailActivity extends SkinCommonActivity implements ReplyFilterOnClickListener, View.OnClickListener {

    private NetworkAnomalyLayout mPostDetailNal;
    private XListView mXlist;
    private TextView mInputTv;
    private EditText et_content;
    private TextView tv_title;
    private TextView tv_send;
    private TextView tv_cancel;
    /**
     * Passed to the adapter as its list type when it is created in initData.
     */
    protected int mListType = 7;
    private ComuPostAdapter mAdapter;
    /**
     * Post id and thread id read from the intent extras; 0 means missing, and getReplyDetail
     * refuses to load in that case.
     */
    private long mPostId;
    private long mPostPId;
    /**
     * Page most recently requested; reset to 0 on refresh, raised by load-more, and lowered again
     * if that request fails.
     */
    private int mPage;
    private Dialog mReplyDialog;
    // reply that the currently shown reply dialog answers to
    private ComuPostReplyBean mReplyTarget;
    /**
     * Set only from page 0 of a response; it stays null until the first load succeeds, so the
     * input bar does nothing before then.
     */
    private ComuPostReplyBean mRootReply;
    /**
     * Sort order sent with each page request; 1 by default, changed only by onChangeFilter.
     */
    private int mOrder = 1;
    private AutoBottomMenuDialog mChooseMenuDialog;
    /**
     * Time of the last reply menu opening, used to ignore a second opening within one second.
     */
    private long replyMenuTime;
    private LinearLayout mNothingLayout;
    private Nothing2 mNothingView;

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), null);
    }

    @Override
    protected Object getContentView() {
        return R.layout.comu_post_reply_detail_activity;
    }

    /**
     * Both ids are needed: receiveIntentArgs reads them under the same keys, defaulting to 0 when
     * absent.
     */
    public static void launch(Context context, long post_id, long post_pid) {
        Intent intent = new Intent(context, ComuPostReplyDetailActivity.class);
        intent.putExtra("post_id", post_id);
        intent.putExtra("post_pid", post_pid);
        context.startActivity(intent);
    }

    @Override
    protected void receiveIntentArgs() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        mPostId = getIntent().getLongExtra("post_id", 0);
        mPostPId = getIntent().getLongExtra("post_pid", 0);
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        mXlist = (XListView) findViewById(R.id.xlist);
        mInputTv = (TextView) findViewById(R.id.tv_input);
        mPostDetailNal = (NetworkAnomalyLayout) findViewById(R.id.nal_post_detail);
        mNothingLayout = (LinearLayout) findViewById(R.id.layout_nothing);
    }

    @Override
    protected void bindListener() {
        mInputTv.setOnClickListener(this);
    }

    /**
     * Load-more starts disabled and is enabled by convertData only after a full page arrives, so
     * an empty or short thread never shows a load-more footer.
     */
    @Override
    protected void initData() {
        mAdapter = new ComuPostAdapter(mListType);
        mAdapter.init(context);
        mXlist.setPullRefreshEnable(true);
        mXlist.setPullLoadEnable(false);
        mXlist.setAdapter(mAdapter);
        mXlist.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                getReplyDetail(mPage);
            }

            @Override
            public void onLoadMore() {
                mPage++;
                getReplyDetail(mPage);
            }
        });

        // The empty-state footer gets a minimum height of 70% of the screen so the "no replies"
        // message fills the area below the root reply.
        View footView = LayoutInflater.from(context).inflate(R.layout.dynamic_post_reply_none, null);
        footView.measure(0,0);
        View view = footView.findViewById(R.id.layout_nothing);
        view.setMinimumHeight((int) (DimensionUtils.getScreenHeight() * 0.7));
        mXlist.addFooterView(footView);
        mNothingView = new Nothing2(footView);
        mNothingView.getTv_nothing().setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        mNothingView.init(R.string.nothing_dynamic_post_reply, R.drawable.group_ico_no_comment);

        // The first load is posted 100 ms later rather than run directly, so the list's refresh
        // header can be started once the view is in place.
        mXlist.postDelayed(() -> {
            mXlist.startRefresh();
            mPage = 0;
            getReplyDetail(mPage);
        }, 100);
        mPostDetailNal.setOnClickRefreshListener(() -> {
            mXlist.startRefresh();
            mPage = 0;
            getReplyDetail(mPage);
        });
    }

    /**
     * Filter 1 sets order 1 and filter 2 sets order 0; either one reloads from page 0 so the old
     * order's items are cleared. Any other type is ignored.
     */
    @Override
    public void onChangeFilter(int type) {
        switch (type) {
            case 1:
                mOrder = 1;
                mXlist.startRefresh();
                mPage = 0;
                getReplyDetail(mPage);
                break;
            case 2:
                mOrder = 0;
                mXlist.startRefresh();
                mPage = 0;
                getReplyDetail(mPage);
                break;
        }
    }

    /**
     * Results are handled on callbacks: success goes to convertData, failure and error codes only
     * stop the list animations and report the problem.
     */
    public void getReplyDetail(int page) {
        if (mPostId == 0 || mPostPId == 0) {
            stopXlist();
            mNothingLayout.setVisibility(View.VISIBLE);
            ToastUtils.show("获取评论ID失败");
            return;
        }
        Request.post(context, ComuRequest.getReplyInfoRequest(mPostId, mPostPId, page, mOrder), new ResCallBack<ComuReplyInfoBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                stopXlist();
                // The page number is rolled back only if this request is still the latest one.
                // Example: load-more raises mPage to 3 and page 3 fails, so mPage returns to 2 and
                // the next load-more asks for 3 again; a late failure for an older page leaves
                // mPage unchanged.
                if (page > 0 && page == mPage) {
                    mPage--;
                }
                mPostDetailNal.showNetworkAnomaly2(statusCode,
                        1, responseString);
            }

            @Override
            public void onSuccess(ComuReplyInfoBean respone, String responseString) {
                stopXlist();
                convertData(respone);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                stopXlist();
                if (page > 0 && page == mPage) {
                    mPage--;
                }
                Codes.Show(context, code);
            }
        });
    }

    /**
     * A page-0 request clears the adapter first, so a refresh replaces the list instead of
     * appending to it.
     */
    private void convertData(ComuReplyInfoBean respone) {
        if (mPage == 0) {
            mAdapter.clear();
        }
        List<ComuPostData> mList = new ArrayList<>();

        // The root reply is added twice, as item type 15 and item type 14, so every page-0 list
        // begins with two root entries. Event handling relies on this when it inserts new replies
        // at index 2.
        if (respone.getPage() == 0) {
            mRootReply = respone.getReplyThread();
            mRootReply.setPost_id(mPostId);
            mRootReply.setReply_type(0);
            mList.add(new ComuPostData(15, mRootReply));
            mList.add(new ComuPostData(14, mRootReply));
            refreshTitle();
        }

        if (respone.getReplyList() != null && !respone.getReplyList().isEmpty()) {
            // Load-more stays on only for a full page. With 20 per page, receiving 20 replies
            // enables it and receiving 7 disables it; an empty or missing list also disables it.
            if (respone.getReplyList().size() < respone.getPerpage()) {
                mXlist.setPullLoadEnable(false);
            } else {
                mXlist.setPullLoadEnable(true);
            }
            for (ComuPostReplyBean reply : respone.getReplyList()) {
                // Each sub-reply is stamped with this post's id and reply type 1, while the root
                // gets type 0.
                reply.setPost_id(mPostId);
                reply.setReply_type(1);
                mList.add(new ComuPostData(15, reply));
            }
        } else {
            mXlist.setPullLoadEnable(false);
        }
        // Items are added to the adapter's own list and then notified, in one step for the whole
        // page.
        if (!mList.isEmpty()) {
            mAdapter.getItems().addAll(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void stopXlist() {
        mXlist.stopLoadMore();
        mXlist.stopRefresh();
    }

    /**
     * The title and the empty view both follow the root reply's reply count, so with a count of 0
     * the "no replies" footer is shown.
     */
    private void refreshTitle() {
        if (mRootReply == null) {
            return;
        }
        getBaseTitle().setTitle(mRootReply.getReplyCount() + "条回复");
        if (mRootReply.getReplyCount() == 0) {
            mNothingView.show();
        } else {
            mNothingView.hide();
        }
    }

    /**
     * The shared handler updates the adapter for every event first; the rest of this method
     * handles only events for this activity's post.
     */
    public void onEventMainThread(ComuEventBus event) {
        ComuEventBus.onEventMainThread(mAdapter, event);

        if (event.getPost_id() != mPostId) return;

        // Type 16 is a new sub-reply. When it belongs to this thread it goes in at index 2, right
        // after the two root entries, so the newest reply is listed first, and the list then
        // scrolls to it after 200 ms.
        if (event.getType() == 16 && event.getReply().getPost_pid() == mPostPId) {
            List<ComuPostData> mList = mAdapter.getItems();
            if (mList.size() > 2) {
                mList.add(2, new ComuPostData(15, event.getReply()));
            } else {
                mList.add(new ComuPostData(15, event.getReply()));
            }
            refreshTitle();
            mAdapter.notifyDataSetChanged();
            mXlist.postDelayed(() -> mXlist.setSelection(mXlist.getHeaderViewsCount() + 2), 200);
        } else if (event.getType() == 19) {
            showReplyMenu(event.getReply());
        } else if (event.getType() == 17) {
            for (int i = mAdapter.getCount()-1; i>= 0; i--) {
                ComuPostData postData = mAdapter.getItem(i);
                if (postData.getReply() == null) {
                    continue;
                }
                if (event.getReply().getPost_pid() == postData.getReply().getPost_pid()
                        && event.getReply().getPost_idx() == postData.getReply().getPost_idx()) {
                    mAdapter.getItems().remove(i);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
            refreshTitle();
        }
    }

    // 发送回复
    private void showReplyDialog(ComuPostReplyBean reply) {
        mReplyTarget = reply;
        if (mReplyDialog == null) {
            mReplyDialog = DialogUtils.getBottomDialog(context, R.layout.dynamic_reply);
            mReplyDialog.setContentView(R.layout.dynamic_reply);
            mReplyDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            tv_cancel = (TextView) mReplyDialog.findViewById(R.id.tv_cancel);
            tv_title = (TextView) mReplyDialog.findViewById(R.id.tv_title);
            tv_send = (TextView) mReplyDialog.findViewById(R.id.tv_send);
            et_content = (EditText) mReplyDialog.findViewById(R.id.et_content);
            et_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // ignore
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Send is enabled only while the input holds at least one character.
                    if (et_content.getText().toString().length() > 0) {
                        tv_send.setEnabled(true);
                    } else {
                        tv_send.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // ignore
                }
            });
            mReplyDialog.setOnCancelListener(dialog -> KeyBoardUtils.closeKeyBordDialog(et_content, context));
            tv_cancel.setOnClickListener(v -> mReplyDialog.dismiss());
            tv_send.setOnClickListener(v -> {
                mReplyDialog.dismiss();
                postReply(mReplyTarget);
            });
        }
        // With a target, the hint names the user being answered; with null, the dialog is set up
        // as a plain comment on the post.
        if (reply != null) {
            tv_title.setText(R.string.write_reply);
            et_content.setHint(FormatUtils.format(R.string.reply_user, reply.getNickname()));
        } else {
            tv_title.setText(R.string.write_comment);
            et_content.setHint(R.string.dynamic_comment_input);
        }
        mReplyDialog.show();
        // The keyboard is opened 200 ms after showing the dialog, once its window has appeared.
        et_content.postDelayed(() -> KeyBoardUtils.openKeyBordDialog(et_content, context), 200);
    }

    /**
     * The text is taken from the shared input field, so this must run while that field still holds
     * what was typed; the send button dismisses the dialog but does not clear it.
     */
    private void postReply(ComuPostReplyBean reply) {
        if (et_content == null) {
            return;
        }
        // Each whitespace character, including newlines, becomes a single space, so a multi-line
        // reply is sent as one line with the same length.
        String contents = et_content.getText().toString().trim().replaceAll("\\s", " ");
        if (contents.trim().length() == 0) {
            ToastUtils.showShortToast(context, R.string.comment_not_null);
            return;
        }
	    // The 140-character limit is checked after trimming and whitespace replacement.
	    if (contents.length() > 140) {
            ToastUtils.showShortToast(context, R.string.comment_limit_140);
            return;
        }
        int mReplyType = 0;
        SpRequest request;
        // A non-null target makes a reply to that reply's thread and index, with type 1; null
        // makes a comment on the post itself, with type 0.
        if (reply != null) {
            request = ComuRequest.postReplyRequest(mPostId, reply.getPost_pid(), reply.getPost_idx(), contents);
            mReplyType = 1;
        } else {
            request = ComuRequest.postReplyRequest(mPostId, contents);
        }
        // Copied to a final local so the callback can read the type that was chosen when the
        // request was sent.
        final int i = mReplyType;
        Request.post(context, request, new ResCallBack<ComuPostReplyBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(ComuPostReplyBean response, String responseString) {
                // The input is cleared only on success; after a failure the typed text stays in
                // the dialog for another try.
                if (mReplyDialog != null) {
                    mReplyDialog.dismiss();
                    et_content.setText("");
                }
                response.setPost_id(mPostId);
                response.setReply_type(i);
                // Type 8 reports a new comment on the post and type 16 a sub-reply; the type 16
                // event is what inserts the new reply into this list in onEventMainThread.
                if (i == 0) {
                    EventBus.getDefault().post(new ComuEventBus((byte) 8).setPost_id(mPostId).setReply(response));
                } else {
                    EventBus.getDefault().post(new ComuEventBus((byte) 16).setPost_id(mPostId).setReply(response));
                }
                // CPA 投放
                CpaHelper.comuComment(response.getPost_pid());
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
            }
        });
    }

    private void showReplyMenu(ComuPostReplyBean reply) {
        if (reply == null) {
            return;
        }
        // Taps less than 1000 ms after the previous menu opened are ignored, so a double tap does
        // not stack two menus.
        if (System.currentTimeMillis() - replyMenuTime < 1000) {
            return;
        }
        replyMenuTime = System.currentTimeMillis();
        // The current user's own replies get reply, delete and cancel buttons; other users'
        // replies get only reply and cancel. The handlers branch on the clicked view's id, where 0
        // means reply and 1 means delete, and cancel only dismisses the menu.
        if (reply.getUser_id() == UserInfo.get().getUser_id()) {
            mChooseMenuDialog = new AutoBottomMenuDialog(context);
            mChooseMenuDialog.addButtonView(SportUtils.toString(R.string.reply));//回复
            mChooseMenuDialog.addButtonView(SportUtils.toString(R.string.delete));//删除
            mChooseMenuDialog.addButtonView(SportUtils.toString(R.string.cancel));//取消
            mChooseMenuDialog.setOnclickListener(v -> {
                mChooseMenuDialog.dismiss();
                switch (v.getId()) {
                    case 0:
                        showReplyDialog(reply);
                        break;
                    case 1:
                        deleteReply(reply);
                        break;
                }
            });
            mChooseMenuDialog.show();
        } else {
            mChooseMenuDialog = new AutoBottomMenuDialog(context);
            mChooseMenuDialog.addButtonView(SportUtils.toString(R.string.reply));//回复
            mChooseMenuDialog.addButtonView(SportUtils.toString(R.string.cancel));//取消
            mChooseMenuDialog.setOnclickListener(v -> {
                mChooseMenuDialog.dismiss();
                if (v.getId() == 0) {
                    showReplyDialog(reply);
                }
            });
            mChooseMenuDialog.show();
        }
    }

    /**
     * The "second_reply" key in ComuPosting allows only one delete at a time. It is added before
     * the request and removed on success, failure and error code alike, so a finished delete
     * always allows the next one.
     */
    private void deleteReply(final ComuPostReplyBean replyBean) {
        if(ComuPosting.isContains("second_reply", null)) return;

        showPendingDialog(true);
        ComuPosting.addKey("second_reply", null);
        Request.post(context,ComuRequest.deleteSecondReplyRequest(replyBean.getPost_id(), replyBean.getPost_pid()
                , replyBean.getPost_idx()), new ResCallBack<ComuPostDeleteReplyResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
                ToastUtils.show(responseString);
                ComuPosting.removeKey("second_reply", null);
            }

            @Override
            public void onSuccess(ComuPostDeleteReplyResponse response, String responseString) {
                dismissPendingDialog();
                ComuPosting.removeKey("second_reply", null);

                // Only the ids from the response are put into a new reply bean, since the type 17
                // handler matches items by thread id and index and needs nothing else.
                ComuPostReplyBean replyBean = new ComuPostReplyBean();
                replyBean.setPost_id(response.getPost_id());
                replyBean.setPost_pid(response.getPost_pid());
                replyBean.setPost_idx(response.getPost_idx());
                EventBus.getDefault().post(new ComuEventBus((byte) 17)
                        .setPost_id(response.getPost_id()).setReply(replyBean));
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
                Codes.Show(context, code);
                ComuPosting.removeKey("second_reply", null);
            }
        });
    }

    /**
     * Visitors are shown a prompt instead of the dialog. The input bar replies to the root reply,
     * so it does nothing until page 0 has loaded and set mRootReply.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_input) {
            if (Comu.showDialogIfIsVisitor(context)){
				return;
			}
			if (mRootReply == null) {
                return;
            }
            showReplyDialog(mRootReply);
        }
    }
}
