/*
 * Shows a group's member list with search, sort and batch deletion. The Intent's JSON supplies the
 * group info used by the invite button, and initList parses the request's group id and creator
 * flag into the adapter. On each refresh the colonel is turned into a Member and placed first in
 * the list before the base class binds it, and the member total is posted on EventBus. Creators
 * get an edit toggle in the title bar that shows a batch bar, where select-all and delete act on
 * the adapter's selectList. Picking a sort option stores sort, which setRequest copies into the
 * request, then refreshes.
 */
package com.milelio.shanpao.ui.groups.group.member;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonSearchXListActivity;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.bean.GroupBaseInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 社交跑步群组成员列表
 */
public class GroupNewMembersActivity extends CommonSearchXListActivity implements View.OnClickListener {

    /**
     * Static, so another instance can overwrite it and it can outlive this activity; onDestroy
     * clears it only while it still holds this activity's view.
     */
    public static TextView cbSelectAll;
    private TextView btnConfirm;
    private ViewGroup rlRunGroupBatchOperationBar;
    private GroupMembersManagerAdapter mAdapter;
    /**
     * Tracks the select-all toggle; it is reset on refresh and when edit mode ends, so the next
     * tap selects everything again.
     */
    private boolean isSelectAll;
    private GroupBaseInfo baseInfo;
    private LinearLayout llInvite;
    /**
     * Sort dialog, rebuilt on each showPopMenu call and dismissed once an option is picked.
     */
    private Dialog mDialog;
    private TextView mtv_max, mtv_min;
    private LinearLayout mll_group_max, mll_group_min;
    /**
     * 1 after the maximum option is picked, 2 after the minimum one; it starts at 1 and drives
     * both the dialog highlight and setRequest.
     */
    private int sort = 1;
    /**
     * view_line, iv_right and tv_left belong to the title bar view, so they stay null until
     * getView in getTitleParams inflates it.
     */
    private View view_line;
    private ImageView iv_right;
    private TextView tv_left;

    @Override
    protected void receiveIntentArgs() {
        super.receiveIntentArgs();
        Intent intent = getIntent();
        if (intent != null) {
            // The parsed GroupBaseInfo is what the invite button passes on; with no Intent it
            // stays null, and the invite click then does nothing.
            baseInfo = GsonUtils.toObject(intent.getStringExtra("baseinfo"), GroupBaseInfo.class);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        cbSelectAll = (TextView) findViewById(R.id.cb_select_all);
        btnConfirm = (TextView) findViewById(R.id.btn_confirm);
        rlRunGroupBatchOperationBar = (ViewGroup) findViewById(R.id.rl_run_group_batch_operation_bar);
        cbSelectAll.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // Starts as plain grey Delete with no count; the check listener set in initList switches
        // it to the counted, primary-coloured form.
        btnConfirm.setText(context.getString(R.string.delete));
        btnConfirm.setTextColor(context.getResources().getColor(R.color.text2));

        et_search.setHint(R.string.group_search_nickname);

        // Uses mAdapter and tv_left, so initList and the title bar's getView must run before this
        // method, or these lines throw NullPointerException.
        if (mAdapter.is_creator == 1) {
            getBaseTitle().setTitle(SportUtils.toString(R.string.group_menu2_manager));
        }

        tv_left.setOnClickListener(this);
    }

    /**
     * Opts into EventBus use, which onEventMainThread relies on to receive GroupMembersEvent.
     */
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initList() {
        listview = (XListView) findViewById(R.id.xlist);
        // The invite footer is added before super.initList() and is not selectable, so tapping it
        // never counts as a row click; it stays hidden until setData finds an unfiltered list with
        // no members.
        View footer = LayoutInflater.from(context).inflate(R.layout.layout_run_group_invite_footer, listview, false);
        llInvite = (LinearLayout) footer.findViewById(R.id.ll_invite);
        llInvite.setVisibility(View.GONE);
        Button btnInvite = (Button) footer.findViewById(R.id.btn_invite);
        btnInvite.setOnClickListener(this);
        listview.addFooterView(footer, null, false);
        super.initList();
        // The cast follows super.initList(); from here on the activity reads and writes selection,
        // edit mode and creator state through mAdapter.
        mAdapter = (GroupMembersManagerAdapter) adapter;
        mAdapter.setCheckChangeListener(new GroupMembersManagerAdapter.CheckChangeListener() {
            @Override
            public void onCheckedChange() {
                // Runs on each selection change and puts the count on the delete button, e.g.
                // three ticked rows give the counted delete text for 3.
                List<GroupNewMembersResponse.Member> tempList = mAdapter.selectList;
                if (tempList != null) {
                    btnConfirm.setText(context.getString(R.string.run_group_batch_operation_delete, tempList.size()));
                    btnConfirm.setTextColor(context.getResources().getColor(R.color.primary1));
                }
            }
        });
        // Strips the prefix and parses the rest, e.g. "run_group_42" gives 42; a remainder that is
        // not an integer throws NumberFormatException.
        mAdapter.run_group_id = Integer.parseInt(((GroupNewMembersRequest) request).getGroup_id().replace("run_group_", ""));
        // Same scheme for the creator flag, e.g. "is_creator1" gives 1; only 1 unlocks the edit
        // toggle below and the manager title.
        mAdapter.is_creator = Integer.parseInt(((GroupNewMembersRequest) request).getIs_colonel().replace("is_creator", ""));

        if (mAdapter.is_creator == 1) {
            tv_left.setText(R.string.edit);
            tv_left.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setData(Object bean) {
        if (bean != null) {
            GroupNewMembersResponse response = (GroupNewMembersResponse) bean;
            GroupNewMembersResponse.Colonel colonel = response.getColonel();
            // Only when isRefresh() is true are the selection, delete button, counts and colonel
            // row reset, so these steps do not repeat for other loads.
            if (isRefresh()) {
                mAdapter.selectList.clear();
                isSelectAll = false;
                btnConfirm.setText(context.getString(R.string.delete));
                btnConfirm.setTextColor(context.getResources().getColor(R.color.text2));

                // The colonel is counted on top of count, e.g. count 9 plus a colonel gives 10
                // posted and shown.
                int count = response.getCount();
                if (colonel != null) {
                    count = count + 1;
                }
                // Skipped while a search term is entered, so a filtered result never replaces the
                // group total for subscribers.
                if (TextUtils.isEmpty(et_search.getText())) {
                    EventBus.getDefault().post(new GroupMembersNumEvent(count));
                }
                // Creators keep the manager title set in initView; others see the member count in
                // the title.
                if (mAdapter.is_creator != 1
                        && TextUtils.isEmpty(et_search.getText())) {
                    getBaseTitle().setTitle(SportUtils.format(R.string.group_member_list, count));
                }
            }

            if (colonel != null && isRefresh()) {
                // If the current user is the colonel, the adapter gets creator rights even when
                // the request flag said otherwise.
                if (colonel.getUser_id() == xUserInfo.getUser_id()) {
                    mAdapter.is_creator = 1;
                }
                // Copies the colonel into a Member flagged isColonel, with is_vice_colonel set to
                // 2, so the adapter can show it as an ordinary row.
                GroupNewMembersResponse.Member member = new GroupNewMembersResponse.Member();
                member.setUser_id(colonel.getUser_id());
                member.setAvatar_id(colonel.getAvatar_id());
                member.setAvatar_src(colonel.getAvatar_src());
                member.setContribute_mileage(colonel.getContribute_mileage());
                member.setIs_vice_colonel(2);
                member.setIsColonel(true);
                member.setLast_run_time(colonel.getLast_run_time());
                member.setNick_name(colonel.getColonel_name());
                member.setRank(colonel.getRank());
                List<GroupNewMembersResponse.Member> tempList = response.getList();
                // A missing list is replaced and stored back on the response, so the colonel row
                // still reaches super.setData.
                if (tempList == null) {
                    tempList = new ArrayList<GroupNewMembersResponse.Member>();
                    response.setList(tempList);
                }

                // Checked before the colonel is inserted, so the invite footer shows only when an
                // unfiltered group has no members besides the colonel.
                if (TextUtils.isEmpty(et_search.getText()) && tempList.isEmpty()) {
                    llInvite.setVisibility(View.VISIBLE);
                } else {
                    llInvite.setVisibility(View.GONE);
                }
                // Index 0 puts the colonel at the top, ahead of the sorted members.
                tempList.add(0, member);
            }
        }
        // Also reached with a null bean, which is left to the base class.
        super.setData(bean);
    }

    private void showPopMenu() {
        // The active sort is shown in red and the other in the secondary colour; both rows send
        // their clicks to onClick.
        mDialog = DialogUtils.getTopDialog(context, R.layout.group_members_popwindow);
        mtv_max = (TextView) mDialog.findViewById(R.id.tv_group_maximum);
        mtv_min = (TextView) mDialog.findViewById(R.id.tv_group_minimum);
        if (sort == 1) {
            mtv_max.setTextColor(getResources().getColor(R.color.red));
            mtv_min.setTextColor(getResources().getColor(R.color.skin_text_secondary));
        } else {
            mtv_min.setTextColor(getResources().getColor(R.color.red));
            mtv_max.setTextColor(getResources().getColor(R.color.skin_text_secondary));
        }
        mll_group_max = (LinearLayout) mDialog.findViewById(R.id.ll_group_maximum);
        mll_group_min = (LinearLayout) mDialog.findViewById(R.id.ll_group_minimum);
        mll_group_max.setOnClickListener(this);
        mll_group_min.setOnClickListener(this);
        mDialog.show();
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        // Title text is empty when title is 0; the right action's view carries the sort button and
        // edit toggle, and doAction stays empty because those views handle their own clicks.
        return new TitleParams(createDefaultLeftAction(), title == 0 ? "" : SportUtils.toString(title), new BaseTitle.BaseAction() {
            @Override
            public void doAction(View view) {

            }

            @Override
            public View getView(Context context) {
                LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.group_number, null, false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A right margin of 50 px; setMargins takes pixels, not dp.
                layoutParams.setMargins(0, 0, 50, 0);
                view.setLayoutParams(layoutParams);
                view_line = view.findViewById(R.id.view_line);
                tv_left = (TextView) view.findViewById(R.id.tv_left);

                iv_right = (ImageView) view.findViewById(R.id.iv_right);
                iv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopMenu();
                    }
                });
                return view;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Does nothing with an empty selection; the alert shows the count, and only
                // onConfirm starts postBatchDel(false).
                if (mAdapter.selectList != null && !mAdapter.selectList.isEmpty()) {
                    AutoAlert autoAlert = AutoAlert.getAlert(context, new AutoAlert.OnClick() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            mAdapter.postBatchDel(false);
                        }
                    });
                    autoAlert.setContentText(SportUtils.format(R.string.run_group_batch_operation_delete_promote, mAdapter.selectList.size()));
                    autoAlert.getTitle().setVisibility(View.GONE);
                    autoAlert.show();
                }
                break;

            case R.id.btn_invite:// 邀请好友
                if (baseInfo != null) {
                    GoTo.toGroupYaoQing(context, baseInfo);
                }
                break;
            case R.id.cb_select_all:
                // Flips the flag and applies it to every row through the adapter.
                isSelectAll = !isSelectAll;
                mAdapter.selectAll(isSelectAll);
                break;
            case R.id.ll_group_maximum:
                // Sort is stored before doRefresh, and setRequest copies it into the request.
                sort = 1;
                doRefresh();
                mDialog.dismiss();
                break;
            case R.id.ll_group_minimum:
                sort = 2;
                doRefresh();
                mDialog.dismiss();
                break;
            case R.id.tv_left:
                // Toggles edit mode. notifyDataSetChanged redraws every row in the new mode.
                mAdapter.isInEditMode = !mAdapter.isInEditMode;
                if (mAdapter.isInEditMode) {
                    enterEditMode();
                } else {
                    exitEditMode();
                }
                mAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Any GroupMembersEvent closes this screen; the onEventMainThread name makes EventBus deliver
     * it on the main thread.
     */
    public void onEventMainThread(GroupMembersEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Compares with this activity's own view, so a reference held for a newer instance is not
        // cleared.
        if (cbSelectAll == findViewById(R.id.cb_select_all)) {
            cbSelectAll = null;
        }
        super.onDestroy();
    }

    /**
     * Resets the delete button to its no-selection form, since nothing is ticked when editing
     * starts.
     */
    public void enterEditMode() {
        tv_left.setText(R.string.group_cancel);
        rlRunGroupBatchOperationBar.setVisibility(View.VISIBLE);
        btnConfirm.setText(context.getString(R.string.delete));
        btnConfirm.setTextColor(context.getResources().getColor(R.color.text2));
    }

    public void exitEditMode() {
        tv_left.setText(R.string.edit);
        rlRunGroupBatchOperationBar.setVisibility(View.GONE);
        // Unticks every row before the list is cleared and sets isInEditMode itself, so calling it
        // outside the tv_left toggle also leaves the adapter out of edit mode.
        mAdapter.selectAll(false);
        isSelectAll = false;
        mAdapter.isInEditMode = false;
        if (mAdapter.selectList != null) {
            mAdapter.selectList.clear();
        }
    }

    @Override
    protected void setRequest() {
        super.setRequest();
        // sort is applied only when the base class built a GroupNewMembersRequest.
        if (request instanceof GroupNewMembersRequest) {
            ((GroupNewMembersRequest) request).setSort(sort);
        }
    }

}
