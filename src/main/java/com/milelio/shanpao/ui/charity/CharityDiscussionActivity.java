/*
 * Lists the discussion replies of one charity item and lets the user post a comment or a reply to
 * an existing entry. The item id must come in the intent, or the activity finishes without
 * building its views. XListViewUtils drives paging: both refresh and load-more call setData with
 * an offset, and each response is handed back to it. Tapping a row opens a bottom menu whose reply
 * button, like the input bar, opens one shared reply dialog. mReplyTarget records whom that dialog
 * answers, and postReply validates the text, sends it and refreshes the whole list on success.
 */
package com.milelio.shanpao.ui.charity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoBottomMenuDialog;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.KeyBoardUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.charity.adapter.CharityDiscussionAdapter;
import com.milelio.shanpao.ui.charity.bean.GetReplyListItem;
import com.milelio.shanpao.ui.charity.bean.GetReplyListRsp;
import com.milelio.shanpao.ui.charity.molder.CharityAllInterface;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.bean.ComuPostReplyBean;

public class CharityDiscussionActivity extends SPBaseActivity {

    public static final String DISCUSSION_ITEM_ID = "discussion_item_id";

    private int item_id;
    private XListView mListView;
    private XListViewUtils mXListViewUtils;
    private CharityDiscussionAdapter mAdapter;
    /**
     * Position of the last tapped row. The menu's reply button reads it when pressed, rather than
     * capturing it in the listener.
     */
    private int mOnClickPosition = 0;
    /**
     * Built lazily on the first row tap and reused after that.
     */
    private AutoBottomMenuDialog mDialog;

    private Dialog dialog_reply;
    private EditText et_content;
    private TextView tv_cancel;
    private TextView tv_send;
    private TextView tv_title;
    // reply target of the currently shown dialog, null for a plain comment
    private GetReplyListItem mReplyTarget;
    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(),getResources().getString(R.string.charit_iscussion));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and listeners are set up only inside this branch; without the extra the activity
        // finishes with no content view.
        if (getIntent().hasExtra(DISCUSSION_ITEM_ID)) {
            item_id = getIntent().getIntExtra(DISCUSSION_ITEM_ID, 0);
            setContentView(R.layout.charity_discussion);
            initView();
            bindListener();
        } else {
            this.finish();
        }
    }

    private void bindListener() {
        findViewById(R.id.tv_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the visitor check returns true, the reply dialog is not opened.
                if (Comu.showDialogIfIsVisitor(CharityDiscussionActivity.this)) return;
                showReplyDialog(null);
            }
        });
    }

    private void initView() {

        mListView = (XListView) findViewById(R.id.xlist);

        mAdapter = new CharityDiscussionAdapter();
        mAdapter.init(this);
        mXListViewUtils = new XListViewUtils();
        // Refresh and load-more share setData; the offset passed by XListViewUtils selects the
        // page to request.
        mXListViewUtils.initList(mListView, mAdapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int offset) {
                setData(offset);
            }

            @Override
            public void onLoadMore(int offset) {
                setData(offset);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                mOnClickPosition = position;
                // The menu and its listener are created once. Because the listener reads
                // mOnClickPosition when pressed, later taps on other rows still reply to the right
                // entry.
                if (mDialog == null) {
                    mDialog = new AutoBottomMenuDialog(CharityDiscussionActivity.this);
                    mDialog.addButtonView(SportUtils.toString(R.string.reply));
                    mDialog.addButtonView(SportUtils.toString(R.string.cancel));
                    mDialog.setOnclickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // Case 0 opens a reply to the stored row; any other id only closes the
                            // menu, as cancel.
                            switch (v.getId()) {
                                case 0:
                                    showReplyDialog(mAdapter.getItem(mOnClickPosition));
                                    break;
                                default:
                                    //cancel
                                    break;
                            }
                        }
                    });
                }
                mDialog.show();
            }
        });

    }

    public void setData(final int offset) {
        Request.postCharity(this, CharityAllInterface.getInstance().getReplyListReq(item_id, offset), new ResCallBack<GetReplyListRsp>() {
            @Override
            public void onSuccess(GetReplyListRsp rsp, String responseString) {
                // stopXlist runs in every callback so the refresh or load-more indicator always
                // ends; only success passes data on.
                mXListViewUtils.stopXlist();
                mXListViewUtils.setData(rsp);
            }

            @Override
            public void onFailure(int code, String responseString, Throwable throwable) {
                // A network failure ends loading with no message to the user.
                mXListViewUtils.stopXlist();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                mXListViewUtils.stopXlist();
                Codes.Show(CharityDiscussionActivity.this,code);
            }
        });
    }

    /**
     * 弹出回帖框
     *
     */
    private void showReplyDialog(final GetReplyListItem data) {
        // Kept in a field because the send listener below is attached only once. A captured data
        // parameter would stay fixed at the first call's target.
        mReplyTarget = data;
        // The dialog, its views and its listeners are built on the first call only; later calls
        // just retitle the dialog and show it.
        if (dialog_reply == null) {
            dialog_reply = DialogUtils.getBottomDialog(this, R.layout.dynamic_reply);
            dialog_reply.setContentView(R.layout.dynamic_reply);
            dialog_reply.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            tv_cancel = (TextView) dialog_reply.findViewById(R.id.tv_cancel);
            tv_title = (TextView) dialog_reply.findViewById(R.id.tv_title);
            tv_send = (TextView) dialog_reply.findViewById(R.id.tv_send);
            et_content = (EditText) dialog_reply.findViewById(R.id.et_content);

            et_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Send is enabled for any non-empty text, including whitespace only; postReply
                    // rejects that case with a toast.
                    if (et_content.getText().toString().length() > 0) {
                        tv_send.setEnabled(true);
                    }else {
                        tv_send.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });

            dialog_reply.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog, by back press or outside touch, also hides the
                    // keyboard.
                    KeyBoardUtils.closeKeyBordDialog(et_content, CharityDiscussionActivity.this);
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_reply.dismiss();
                }
            });

            tv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before validation, so rejected text stays in et_content
                    // and reappears the next time the dialog opens.
                    dialog_reply.dismiss();
                    postReply(mReplyTarget);
                }
            });
        }

        // A reply target puts its nickname in the hint, while a null target makes the dialog a
        // plain comment.
        if (data != null) {
            tv_title.setText(R.string.write_reply);
            et_content.setHint(FormatUtils.format(R.string.reply_user, data.getUser_nickname()));
        }else {
            tv_title.setText(R.string.write_comment);
            et_content.setHint(R.string.dynamic_comment_input);
        }
        dialog_reply.show();

        // Delayed 200 ms so the keyboard request comes after show() has taken effect.
        et_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.openKeyBordDialog(et_content, CharityDiscussionActivity.this);
            }
        }, 200);
    }

    /**
     * 回复某用户
     *
     * @param reply_user 被回复用户
     */
    private void postReply(final GetReplyListItem reply_user) {
        // et_content is null until showReplyDialog has run once.
        if (et_content == null) {
            return;
        }
        String contents = et_content.getText().toString();
        if (contents.trim().length() == 0) {
            ToastUtils.showShortToast(CharityDiscussionActivity.this, R.string.comment_not_null);
            return;
        }
        // The limit counts untrimmed characters: 140 characters pass and 141 are rejected.
        if (contents.length() > 140) {
            ToastUtils.showShortToast(CharityDiscussionActivity.this, R.string.comment_limit_140);
            return;
        }

        // Both ids stay 0 for a top-level comment; for a reply they come from the chosen entry.
        long id = 0;
        long reply_user_id = 0;
        if (reply_user != null) {
            id = reply_user.getId();
            reply_user_id = reply_user.getUser_id();
        }

        Request.postCharity(this, CharityAllInterface.getInstance().getSendReplyReq(item_id, contents,id,reply_user_id), new ResCallBack<ComuPostReplyBean>() {


            @Override
            public void onSuccess(ComuPostReplyBean response, String responseString) {
                if (dialog_reply != null) {
                    dialog_reply.dismiss();
                    // The text is cleared only on success, so after a failure the typed text is
                    // kept for a retry.
                    et_content.setText("");
                }

                ToastUtils.showShortToast(CharityDiscussionActivity.this, R.string.charit_omment_success);
                //刷新整个列表
                mXListViewUtils.doRefresh();
            }

            @Override
            public void onFailure(int code, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(CharityDiscussionActivity.this,responseString);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(CharityDiscussionActivity.this,code);

            }
        });
    }
}
