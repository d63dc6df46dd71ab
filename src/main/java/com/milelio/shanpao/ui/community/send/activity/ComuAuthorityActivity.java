/*
 * Lets the user choose who may see a post: everyone, only themselves, or a chosen mix of followed
 * friends, groups and run groups. onCreate reads the group extras, prepares a tree list and
 * requests the user's groups; on success formatData builds the tree and preselects either the
 * calling group or the last saved choice. Tapping the title's right action runs doComplete, which
 * turns the checked items into a ComuRightBean through finishChoose and getChosedResult, returns
 * it as JSON under CHOOSE_RESULT, and stores it in preferences unless the screen was opened from a
 * group. The gID, gType and isFromGroup values set in recieveData steer both the preselection and
 * whether the result is saved.
 */
package com.milelio.shanpao.ui.community.send.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.old.SPUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.milelio.shanpao.common.ui.treerecyclerview.adpater.TreeRecyclerViewType;
import com.milelio.shanpao.common.ui.treerecyclerview.factory.ItemHelperFactory;
import com.milelio.shanpao.common.ui.treerecyclerview.item.EmptyTreeSelectItemGroup;
import com.milelio.shanpao.common.ui.treerecyclerview.item.TreeItem;
import com.milelio.shanpao.common.ui.treerecyclerview.item.TreeSelectItemGroup;
import com.milelio.shanpao.ui.community.send.adapter.RecycleViewDivider;
import com.milelio.shanpao.ui.community.send.moudle.AuthTitleItem;
import com.milelio.shanpao.ui.community.send.moudle.bean.AuthTitleBean;
import com.milelio.shanpao.ui.community.send.moudle.bean.ComuRightBean;
import com.milelio.shanpao.ui.community.send.moudle.bean.GroupBean;
import com.milelio.shanpao.ui.community.send.moudle.bean.GroupTitleBean;
import com.milelio.shanpao.ui.community.send.request.UserGroupInfoRequest;
import com.milelio.shanpao.ui.community.send.request.UserGroupInfoResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 可见权限设置
 */

public class ComuAuthorityActivity extends SPBaseActivity {

    public final static String CHOOSE_RESULT = "result";
    public final static String GROUP_ID = "group_id";
    public final static String GROUP_TYPE = "group_type";
    /**
     * Preference key holding the JSON of the last ComuRightBean chosen outside a group; formatData
     * reads it and doComplete writes it.
     */
    public final static String MY_LAST_DYNAMIC_POST_RIGHT = "my_last_dynamic_post_right";
    /**
     * Ids of the three top-level entries, and below them of the children under RIGHT_CHOOSE;
     * formatData, finishChoose and getChosedResult all switch on these values.
     */
    public final static int RIGHT_PUBLIC = -1;//所有人 公开
    public final static int RIGHT_PRIVATE = -2;//仅自己可见 私密
    public final static int RIGHT_CHOOSE = -3;//选择
    public final static int RIGHT_CHOOSE_ALL_FRIENDS = -31;//关注的好友
    public final static int RIGHT_CHOOSE_ALL_GROUP = -32;//所有集团
    public final static int RIGHT_CHOOSE_ALL_RUNGROUP = -33;//所有跑团

    LinearLayoutManager layoutManager;
    RecyclerView mRecyclerView;
    TreeRecyclerAdapter mAdapter;
    /**
     * Zero means the screen was not opened from a group; gType is then never read from the intent.
     */
    private int gID = 0;
    private int gType = 0;
    /**
     * 从集团Tab发帖直接过来
     */
    private boolean isFromGroup = false;

    @Override
    protected TitleParams getTitleParams() {
        // The right-hand "complete" text runs doComplete, which is the only place a result is set.
        return new TitleParams(
                createDefaultLeftAction(),
                SportUtils.toString(R.string.dynamic_who_look),
                new BaseTitle.BaseAction() {
                    @Override
                    public void doAction(View view) {
                        doComplete();
                    }

                    @Override
                    public View getView(Context context) {
                        TextView rightText = new TextView(ComuAuthorityActivity.this);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        rightText.setLayoutParams(lp);
                        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        rightText.setTextColor(getResources().getColor(R.color.btn_primary));
                        rightText.setGravity(Gravity.CENTER_VERTICAL);
                        rightText.setText(R.string.complete);
                        rightText.setPadding(
                                DimensionUtils.getPixelFromDp(12),
                                0,
                                DimensionUtils.getPixelFromDp(12),
                                0);
                        return rightText;
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who_look);
        // recieveData has to set isFromGroup before getData's response reaches formatData, and
        // initRecyclerView has to create mAdapter before that response arrives.
        recieveData();
        initRecyclerView();
        getData();
    }

    private void recieveData() {
        gID = getIntent().getIntExtra(GROUP_ID, 0);
        if (gID != 0) {
            gType = getIntent().getIntExtra(GROUP_TYPE, 0);
            isFromGroup = true;
        }
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new TreeRecyclerAdapter();
        mAdapter.setType(TreeRecyclerViewType.SHOW_ALL);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 2,
                getResources().getColor(R.color.skin_content_divider)));

    }

    private void getData() {
        showPendingDialog();
        UserGroupInfoRequest request = new UserGroupInfoRequest();
        Request.post(this, request, new ResCallBack<UserGroupInfoResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(UserGroupInfoResponse userGroupInfoResponse, String responseString) {
                dismissPendingDialog();
                List<AuthTitleBean> authTitleBeanList = formatData(userGroupInfoResponse);
                // Each AuthTitleBean becomes an AuthTitleItem; the group passed in reports
                // SINGLE_CHOICE as its child select flag.
                List<TreeItem> itemList = ItemHelperFactory.createTreeItemList(authTitleBeanList, AuthTitleItem.class, new EmptyTreeSelectItemGroup() {
                    @Override
                    public TreeSelectItemGroup.SelectFlag childSelectFlag() {
                        return TreeSelectItemGroup.SelectFlag.SINGLE_CHOICE;
                    }
                });
                mAdapter.setDatas(itemList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
                Codes.Show(ComuAuthorityActivity.this, code);
            }
        });
    }

    /**
     * Always yields three top entries: public, private, and choose. Choose always holds the
     * friends entry first, plus "all groups" and "all run groups" only when the response lists are
     * non-empty. Exactly one top entry is then preselected from lastBean.
     */
    private List<AuthTitleBean> formatData(UserGroupInfoResponse response) {
        List<AuthTitleBean> authlist = new ArrayList<>();
        AuthTitleBean mPublicTitle = new AuthTitleBean(RIGHT_PUBLIC, "公开", "所有人", null);
        authlist.add(mPublicTitle);
        AuthTitleBean mPrivateTitle = new AuthTitleBean(RIGHT_PRIVATE, "私密", "仅自己可见", null);
        authlist.add(mPrivateTitle);
        List<GroupTitleBean> mGroupTitleBeans = new ArrayList<>();
        mGroupTitleBeans.add(new GroupTitleBean(RIGHT_CHOOSE_ALL_FRIENDS, "关注我的好友", null));
        if (response.getGroup() != null && response.getGroup().size() > 0) {
            mGroupTitleBeans.add(new GroupTitleBean(RIGHT_CHOOSE_ALL_GROUP, "所有集团", response.getGroup()));
        }
        if (response.getRunGroup() != null && response.getRunGroup().size() > 0) {
            mGroupTitleBeans.add(new GroupTitleBean(RIGHT_CHOOSE_ALL_RUNGROUP, "所有跑团", response.getRunGroup()));
        }
        AuthTitleBean mSelfSetTitle = new AuthTitleBean(RIGHT_CHOOSE, "选择", "选中的人/群组可见", mGroupTitleBeans);
        authlist.add(mSelfSetTitle);
        ComuRightBean lastBean;
        // Opened from a group: preset custom visibility with friends off and only that group
        // listed. For example gType 2 with gID 57 gives show_to_rungroup "[57]", gType 3 fills
        // show_to_group instead, and any other type lists nothing.
        if (isFromGroup) {
            lastBean = new ComuRightBean();
            lastBean.setShow_public(2);//自设置
            lastBean.setShow_to_friend(0);//不是全部好友
            switch (gType) {
                case 2:
                    //发帖直接显示本跑团
                    lastBean.setShow_to_rungroup("[" + gID + "]");
                    break;
                case 3:
                    //发帖直接显示本集团
                    lastBean.setShow_to_group("[" + gID + "]");
                    break;
                default:
                    break;
            }
        } else {
            // Otherwise restore the JSON saved by doComplete, with an empty string as the default
            // when nothing has been saved.
            String lastChoice = (String) SPUtils.get(this, MY_LAST_DYNAMIC_POST_RIGHT, "");
            lastBean = GsonUtils.toObject(lastChoice, ComuRightBean.class);
        }
        // If no bean was obtained, public is preselected.
        if (lastBean == null) {
            lastBean = new ComuRightBean();
            lastBean.setShow_public(1);//公开
        }
        // show_public codes: 0 private, 1 public, 2 custom; any other value leaves every entry
        // unchecked.
        switch (lastBean.getShow_public()) {
            case 0://私有
                mPrivateTitle.setCheck(true);
                break;
            case 1://公开
                mPublicTitle.setCheck(true);
                break;
            case 2://自设置
                mSelfSetTitle.setCheck(true);
                // Index 0 is always the friends entry, because formatData adds it first.
                mSelfSetTitle.getmGroupTitleBeans().get(0).setCheck(lastBean.getShow_to_friend() == 1);
                for (int i = 0; i < mSelfSetTitle.getmGroupTitleBeans().size(); i++) {
                    GroupTitleBean item = mSelfSetTitle.getmGroupTitleBeans().get(i);
                    if (item.getId() == RIGHT_CHOOSE_ALL_GROUP) {
                        initGroupCheck(item, lastBean.getShow_to_group());
                    } else if (item.getId() == RIGHT_CHOOSE_ALL_RUNGROUP) {
                        initGroupCheck(item, lastBean.getShow_to_rungroup());
                    }
                }
                break;
        }
        return authlist;
    }

    /**
     * Checks each group whose id occurs as a whole number in lastIds, unchecks the rest, and
     * checks the title only when every group matched. For example, with groups 1 and 12 and
     * lastIds "[12,]", 12 is checked, 1 is not (the digit lookarounds reject it), and the title
     * stays unchecked.
     */
    private void initGroupCheck(GroupTitleBean groupTitle, String lastIds) {
        List<GroupBean> groups = groupTitle.getmGroupBeans();
        // With no groups or no saved ids, existing check marks are left untouched.
        if (groups == null || groups.isEmpty() || TextUtils.isEmpty(lastIds)) {
            return;
        }
        int groupsCount = groups.size();
        int checkedCount = 0;
        for (GroupBean group : groups) {
            // match the whole id only, so that id 1 is not found inside "[12]"
            String idText = Pattern.quote(String.valueOf(group.getId()));
            if (Pattern.compile("(?<![0-9])" + idText + "(?![0-9])").matcher(lastIds).find()) {
                group.setCheck(true);
                checkedCount++;
            } else {
                group.setCheck(false);
            }
        }
        groupTitle.setCheck(groupsCount == checkedCount);
    }

    /**
     * 完成
     */
    private void doComplete() {
        // Null means no entry counted as selected, so the screen stays open and shows a toast.
        ComuRightBean result = finishChoose();
        if (result == null) {
            ToastUtils.show("请正确选择");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(CHOOSE_RESULT, GsonUtils.toString(result));
        setResult(RESULT_OK, intent);
        // Choices made from a group are not saved, so a later ordinary visit still restores the
        // user's own last choice.
        if (!isFromGroup) {
            SPUtils.put(this, MY_LAST_DYNAMIC_POST_RIGHT, GsonUtils.toString(result));
        }
        finish();
    }

    /**
     * resultCode is passed to startActivityForResult as its request code; a gID of 0 opens the
     * normal mode.
     */
    public static void launchActivity(Activity context, int resultCode, int gType, int gID) {
        Intent intent = new Intent(context, ComuAuthorityActivity.class);
        intent.putExtra(GROUP_TYPE, gType);
        intent.putExtra(GROUP_ID, gID);
        context.startActivityForResult(intent, resultCode);
    }

    /**
     * 处理选择结果
     */
    private ComuRightBean finishChoose() {
        // Only AuthTitleItem entries are read. Public and private each add one to checkCount,
        // while choose adds only as many as getChosedResult finds checked, so choose with nothing
        // inside yields null when it is the only entry checked.
        ComuRightBean result = new ComuRightBean();
        List<TreeItem> datas = mAdapter.getDatas();
        int checkCount = 0;
        for (int i = 0; i < datas.size(); i++) {
            TreeItem treeItem = datas.get(i);
            if (treeItem instanceof AuthTitleItem) {
                AuthTitleItem titletItem = (AuthTitleItem) datas.get(i);
                AuthTitleBean data = titletItem.getData();
                if (data.isCheck()) {
                    switch (data.getId()) {
                        case RIGHT_PUBLIC:
                            checkCount++;
                            result.setShow_public(1);//公开
                            break;
                        case RIGHT_PRIVATE:
                            checkCount++;
                            result.setShow_public(0);//私有
                            break;
                        case RIGHT_CHOOSE:
                            checkCount += getChosedResult(result, data);
                            result.setShow_public(2);//自设置
                            break;
                    }
                }
            }
        }
        return checkCount == 0 ? null : result;
    }

    /**
     * Fills result from the children of the choose entry. The friends flag is always written as 1
     * or 0, while the group and run-group lists are set only when at least one group is checked.
     * Returns how many children contributed.
     */
    private int getChosedResult(ComuRightBean result, AuthTitleBean data) {
        int checkCount = 0;
        List<GroupTitleBean> list = data.getmGroupTitleBeans();
        for (GroupTitleBean chooseLevel : list) {
            switch (chooseLevel.getId()) {
                case RIGHT_CHOOSE_ALL_FRIENDS:
                    if (chooseLevel.isCheck()) {
                        checkCount++;
                        result.setShow_to_friend(1);//全部好友
                    } else {
                        result.setShow_to_friend(0);//不是全部好友
                    }
                    break;
                case RIGHT_CHOOSE_ALL_GROUP:
                    // "[]" is what getCheckGroup returns when no group is checked.
                    if (!"[]".equals(getCheckGroup(chooseLevel.getmGroupBeans()))) {
                        checkCount++;
                        result.setShow_to_group(getCheckGroup(chooseLevel.getmGroupBeans()));
                    }
                    break;
                case RIGHT_CHOOSE_ALL_RUNGROUP:
                    if (!"[]".equals(getCheckGroup(chooseLevel.getmGroupBeans()))) {
                        checkCount++;
                        result.setShow_to_rungroup(getCheckGroup(chooseLevel.getmGroupBeans()));
                    }
                    break;
            }
        }
        return checkCount;
    }

    /**
     * Builds the id list as "[" plus each checked id followed by a comma, then "]". For example,
     * checked ids 5 and 9 give "[5,9,]" and none gives "[]". initGroupCheck's whole-number match
     * reads this format back.
     */
    private String getCheckGroup(List<GroupBean> mGroupBeans) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (GroupBean group : mGroupBeans) {
            if (group.isCheck()) {
                sb.append(group.getId() + ",");
            }
        }
        sb.append("]");
        return sb.toString();
    }


}
