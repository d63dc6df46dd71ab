/*
 * A run group screen for reviewing join applications and passing or refusing them in batches.
 * getJoinList puts the server list plus locally stored records into all_list, and the server
 * entries with status 2 into app_list. Outside edit mode the adapter shows all_list. Picking pass
 * or refuse in the bottom dialog switches to edit mode, which shows app_list with multiselect, and
 * adapter.ids holds the selected positions. Confirming sends those applicants to the server. The
 * reply sets their status, saves them locally and drops them from app_list, then edit mode ends.
 * remain_num, taken from each reply, caps how many can be passed.
 */
package com.milelio.shanpao.ui.groups.group.shenhe;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.old.cache.GroupVerifyMemberResponse;
import cn.zendarel.component.data.db.old.cache.GroupVerifyMemberResponse.ApplyList;
import cn.zendarel.component.data.db.old.cache.VerifyDBHelper;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.AutoAlert.OnClick;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.ui.groups.group.shenhe.GroupVerifyPassResponse.Member;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupVerifyMemberActivity extends SPBaseActivity implements OnClickListener, OnItemClickListener {

    /**
     * Set to this activity in onCreate and used as the context for requests, toasts and dialogs.
     */
    Activity context;
    private CommonTitle profile;
    private GroupVerifyMemberAdapter adapter;
    private ListView listview;
    private TextView tv_bottom_left, tv_bottom_right;
    private View layout_bottom;
    private Animation ani_down, ani_up;
    /**
     * is_edit is true while the multiselect list is shown; is_refuse chooses whether the batch
     * action refuses (true) or passes (false).
     */
    private boolean is_edit = false, is_refuse = false;
    UserInfo xUserInfo = UserInfo.get();
    /**
     * group_id stays 0 when the intent has no id; remain_num is the free seat count from the
     * latest server reply.
     */
    private int group_id, remain_num;
    private Dialog dialog;
    /**
     * The same ApplyList objects from the server reply go into both lists, so a status set through
     * app_list also shows in all_list.
     */
    private ArrayList<ApplyList> all_list = new ArrayList<ApplyList>(), app_list = new ArrayList<ApplyList>();

    @Override
    protected TitleParams getTitleParams() {
        // No title params; the title bar is set up by hand from the CommonTitle view in initView.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        if (getIntent().hasExtra("group_id")) {
            group_id = getIntent().getExtras().getInt("group_id");
        }
        setContentView(R.layout.shanpaogroup_toplist);
        initView();
        // Called after initView because the reply callback writes into the adapter and the bottom
        // bar.
        getJoinList();
    }


    protected void initView() {
        profile = (CommonTitle) findViewById(R.id.profile);
        profile.setCenterText(R.string.group_menu2_sh);
        profile.getCenterText().setTextColor(getResources().getColor(R.color.group_home_title));
        profile.getLeftRes().setOnClickListener(this);
        profile.setRightText(R.string.lot_verify);
        profile.getRightTxt().setOnClickListener(this);

        layout_bottom = findViewById(R.id.layout_bottom);
        layout_bottom.setOnClickListener(this);
        tv_bottom_left = (TextView) findViewById(R.id.tv_bottom_left);
        tv_bottom_right = (TextView) findViewById(R.id.tv_bottom_right);
        // The bottom bar starts hidden; ani_up makes it visible when it starts and ani_down hides
        // it when it ends, so it stays visible while sliding out.
        layout_bottom.setVisibility(View.GONE);
        tv_bottom_left.setOnClickListener(this);
        tv_bottom_right.setOnClickListener(this);

        ani_down = AnimationUtils.loadAnimation(this, R.anim.frame_anim_dialog_exit);
        ani_up = AnimationUtils.loadAnimation(this, R.anim.frame_anim_dialog_enter);

        ani_down.setAnimationListener(new AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                layout_bottom.setVisibility(View.GONE);
            }
        });

        ani_up.setAnimationListener(new AnimationListener() {
            public void onAnimationStart(Animation animation) {
                layout_bottom.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
            }
        });
        initList();
    }

    private void initList() {
        listview = (ListView) findViewById(R.id.list);
        adapter = new GroupVerifyMemberAdapter();
        adapter.init(context);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

        // The delete menu is only built for entries whose status is not 2, so long-pressing a
        // status-2 entry opens no menu.
        listview.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenuInfo menuInfo) {
                AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
                ApplyList apply = adapter.getItem(info.position);
                if (apply != null && apply.getStatus() != 2) {
                    menu.setHeaderTitle(R.string.group_delete_recored);
                    menu.add(0, 0, 0, R.string.delete);
                }
            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Removes the pressed entry from the group's local verify records and from the adapter's
        // list.
        AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
        VerifyDBHelper.getInstance().deleteVerifyDB(group_id, adapter.getItem(info.position));
        adapter.getItems().remove(info.position);
        adapter.notifyDataSetChanged();
        return false;
    }

    protected void bindListener() {
    }

    protected void initData() {
    }

    private void getJoinList() {
        GroupVerifyMemberRequest req = new GroupVerifyMemberRequest();
        req.setUser_id(xUserInfo.getUser_id());
        req.setUser_token(xUserInfo.getUser_token());
        req.setRun_group_id(group_id);
        Request.post(context, req, new ResCallBack<GroupVerifyMemberResponse>() {
            public void onFailure(int statusCode, String responseString, Throwable error) {
                ToastUtils.showShortToast(context, responseString);
            }

            public void onErrCode(String statusCode, String responseString) {
                Codes.Show(context, statusCode);
            }

            public void onSuccess(GroupVerifyMemberResponse data, String responseString) {
                // showBottom only changes the label in edit mode, so here it matters only if the
                // reply arrives while editing.
                GroupVerifyMemberActivity.this.remain_num = data.getRemain_num();
                showBottom();
                all_list.clear();
                all_list.addAll(data.getList());
                // Local records go after the server items, so they appear below them; only server
                // items are checked for app_list below.
                all_list.addAll(VerifyDBHelper.getInstance().getVerifyDB(group_id));
                for (ApplyList apply : data.getList()) {
                    if (apply.getStatus() == 2) {
                        app_list.add(apply);
                    }
                }
                adapter.setList(all_list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Turns the selected adapter positions into applicant user ids, in the order they are kept in
     * adapter.ids.
     */
    public void postPass(boolean is_pass) {
        List<Integer> member_id = new ArrayList<Integer>();
        for (int index : adapter.ids) {
            member_id.add(adapter.getItem(index).getApply_user_id());
        }
        postPass(is_pass, member_id);
    }

    public void postPass(boolean is_pass, List<Integer> member_id) {
        // Only passes are limited: passing 5 people with remain_num 3 shows the no-seat toast and
        // sends nothing, while refusals of any size go through.
        if (is_pass && member_id.size() > remain_num) {
            ToastUtils.showShortToast(context, SportUtils.format(R.string.group_no_seat_remain, remain_num));
            return;
        }
        showProgressDialog(context, true);
        GroupVerifyPassRequest req = new GroupVerifyPassRequest();
        // isRefuse() is called only for refusals.
        if (!is_pass) {
            req.isRefuse();
        }
        req.setUser_id(xUserInfo.getUser_id());
        req.setUser_token(xUserInfo.getUser_token());
        req.setRun_group_id(group_id);
        req.setMember_ids(member_id);
        Request.post(context, req, new ResCallBack<GroupVerifyPassResponse>() {
            public void onFailure(int statusCode, String responseString, Throwable error) {
                ToastUtils.showShortToast(context, responseString);
                closeProgressDialog();
            }

            public void onErrCode(String statusCode, String responseString) {
                Codes.Show(context, statusCode);
                closeProgressDialog();
            }

            public void onSuccess(GroupVerifyPassResponse data, String responseString) {
                GroupVerifyMemberActivity.this.remain_num = data.getRemain_num();
                closeProgressDialog();
                // A pass writes status 1 and posts RefreshGroupMember with the size of the
                // returned list (0 if null); a refusal writes status 3. Both run before leaving
                // edit mode, while the adapter still shows app_list.
                if (is_pass) {
                    refreshMember(data, 1);
                    EventBus.getDefault().post(new RefreshGroupMember(group_id, data.getList() == null ? 0 : data.getList().size()));
                } else {
                    refreshMember(data, 3);
                }
                if (data != null && data.getList() != null) {
                    // Removes each app_list entry whose apply_id is in the reply, so handled
                    // applicants leave the edit list; it walks from the end so removals do not
                    // shift entries not yet checked.
                    for (int i = app_list.size() - 1; i >= 0; i--) {
                        for (int j = data.getList().size() - 1; j >= 0; j--) {
                            if (app_list.get(i).getApply_id() == data.getList().get(j).getApply_id()) {
                                app_list.remove(i);
                                break;
                            }
                        }
                    }
                }
                showEditMode(false);
            }
        });
    }

    /**
     * Entering swaps in app_list, renames the right button to cancel, updates the counter and
     * slides the bar up; leaving restores all_list and slides it down.
     */
    public void showEditMode(boolean is_edit) {
        this.is_edit = is_edit;
        adapter.showMultiselect(is_edit);
        if (is_edit) {
            adapter.setList(app_list);
            profile.setRightText(R.string.group_cancel);
            showBottom();
            layout_bottom.startAnimation(ani_up);
        } else {
            adapter.setList(all_list);
            profile.setRightText(R.string.lot_verify);
            layout_bottom.startAnimation(ani_down);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                // The left and right title buttons both only leave edit mode while it is on;
                // otherwise left closes the screen and right opens the action dialog.
                if (is_edit) {
                    showEditMode(false);
                } else {
                    finish();
                }
                break;
            case R.id.right_txt:
                if (is_edit) {
                    showEditMode(false);
                } else {
                    showSelected();
                }
                break;
            case R.id.tv_bottom_left:
                // The tag holds the toggle state: false means the last tap selected all, so this
                // tap unselects; true or null selects all. The dialog choices reset it to true
                // before entering edit mode.
                if (v.getTag() != null && (Boolean) v.getTag() == false) {
                    v.setTag(true);
                    tv_bottom_left.setText(R.string.select_all);
                    adapter.unSelectAll();
                } else {
                    v.setTag(false);
                    tv_bottom_left.setText(R.string.unselect_all);
                    // selectAll returns true when the selection was capped at remain_num, which is
                    // then reported in a toast.
                    boolean is_over = adapter.selectAll(is_refuse, remain_num);
                    if (is_over) {
                        ToastUtils.showShortToast(context, SportUtils.format(R.string.group_select_font_people, remain_num));
                    }
                }
                showBottom();
                break;
            case R.id.tv_bottom_right:
                showOk();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In edit mode, back only leaves edit mode and does not close the screen.
            if (is_edit) {
                showEditMode(false);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (!is_edit) {
            return;
        }
        // When passing, selecting another row is blocked once it would go past remain_num: with
        // remain_num 2 and two rows picked, a third tap shows the toast. Tapping a row that is
        // already picked skips this check, so deselecting always works.
        if (!is_refuse && !adapter.ids.contains(arg2 - listview.getHeaderViewsCount())
                && (adapter.ids.size() + 1) > remain_num) {
            ToastUtils.showShortToast(context, SportUtils.format(R.string.group_no_seat_remain, remain_num));
            return;
        }
        int position = arg2 - listview.getHeaderViewsCount();
        // Row positions are shifted by the header count; taps outside the adapter's range are
        // ignored.
        if (adapter.getCount() == 0 || position < 0 || position >= adapter.getCount()) {
            return;
        }
        adapter.onItemClick(arg0, arg1, arg2, arg3);
        showBottom();
    }

    private void showSelected() {
        // The action dialog is built once and reused on later openings.
        if (dialog == null) {
            dialog = DialogUtils.getBottomDialog(context, R.layout.dialog_group_menus);
            TextView dialog_ok_button1 = (TextView) dialog.findViewById(R.id.dialog_ok_button1);
            TextView dialog_ok_button2 = (TextView) dialog.findViewById(R.id.dialog_ok_button2);
            TextView dialog_ok_button3 = (TextView) dialog.findViewById(R.id.dialog_ok_button3);
            dialog_ok_button1.setOnClickListener(click);
            dialog_ok_button2.setOnClickListener(click);
            dialog_ok_button3.setOnClickListener(click);
        }
        dialog.show();
    }

    private View.OnClickListener click = new View.OnClickListener() {
        public void onClick(View v) {
            dialog.dismiss();
            switch (v.getId()) {
                // Buttons 1 and 2 both enter edit mode with the left label reset to select-all and
                // differ only in is_refuse; button 3 asks to clear records.
                case R.id.dialog_ok_button1:
                    tv_bottom_left.setText(R.string.select_all);
                    tv_bottom_left.setTag(true);
                    is_refuse = false;
                    showEditMode(true);
                    break;
                case R.id.dialog_ok_button2:
                    tv_bottom_left.setText(R.string.select_all);
                    tv_bottom_left.setTag(true);
                    is_refuse = true;
                    showEditMode(true);
                    break;
                case R.id.dialog_ok_button3:
                    showClear();
                    break;
            }
        }
    };

    /**
     * The counter label changes only in edit mode and reads the refuse or pass count from the
     * number of selected positions.
     */
    private void showBottom() {
        if (is_edit) {
            if (is_refuse) {
                tv_bottom_right.setText(SportUtils.format(R.string.refuse_num, adapter.ids.size()));
            } else {
                tv_bottom_right.setText(SportUtils.format(R.string.pass_num, adapter.ids.size()));
            }
        }
    }

    /**
     * is_pass is the status value to store (1 or 3). Each adapter entry whose apply_id matches a
     * returned member gets that status and is saved to the local verify records.
     */
    private void refreshMember(GroupVerifyPassResponse data, int is_pass) {
        if (data.getList() == null) {
            return;
        }
        // Taken once, as the loop never changes the list size.
        int all_count = adapter.getItems().size();

        for (Member member : data.getList()) {
            for (int j = 0; j < all_count; j++) {
                ApplyList ap = adapter.getItems().get(j);
                if (ap.getApply_id() == member.getApply_id()) {
                    ap.setStatus(is_pass);
                    VerifyDBHelper.getInstance().insertVerifyDB(group_id, ap);
                }
                // Boxing j makes this remove the value j rather than the element at index j; since
                // every index is checked for each member, any non-empty reply clears the whole
                // selection.
                if (adapter.ids.contains(j)) {
                    adapter.ids.remove(new Integer(j));
                }
            }
        }
        adapter.notifyDataSetInvalidated();
        showBottom();
    }

    private void showOk() {
        // With nothing selected, only a toast is shown.
        if (adapter.ids.size() == 0) {
            ToastUtils.showShortToast(context, R.string.group_choose_verify_people);
            return;
        }
        AutoAlert autoAlert = AutoAlert.getAlert(context, new OnClick() {
            @Override
            public void onConfirm() {
                // postPass runs only if edit mode is still on when the user confirms; !is_refuse
                // makes it a pass when not refusing.
                if (is_edit) {
                    postPass(!is_refuse);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // The title is hidden and the text states how many people will be passed or refused.
        autoAlert.getTitle().setVisibility(View.GONE);
        if (is_refuse) {
            autoAlert.setContentText(SportUtils.format(R.string.refuse_tip, adapter.ids.size()));
        } else {
            autoAlert.setContentText(SportUtils.format(R.string.pass_tip, adapter.ids.size()));
        }
        autoAlert.show();
    }

    private void showClear() {
        // Reached only from the action dialog, which opens outside edit mode, so it clears from
        // the list shown outside edit mode.
        AutoAlert.getAlert(context, new OnClick() {
            @Override
            public void onConfirm() {
                // Each entry whose status is not 2 is deleted from this group's local verify
                // records and dropped from the adapter, walking backwards so indexes stay
                // valid.
                for (int i = adapter.getCount() - 1; i >= 0; i--) {
                    ApplyList apply = adapter.getItem(i);
                    if (apply.getStatus() != 2) {
                        VerifyDBHelper.getInstance().deleteVerifyDB(group_id, apply);
                        adapter.getItems().remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        }).setTitle(R.string.group_clear_record).setContentText(R.string.group_context_clear_record).show();
    }
}
