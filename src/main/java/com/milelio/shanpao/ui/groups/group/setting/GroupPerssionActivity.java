package com.milelio.shanpao.ui.groups.group.setting;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.bean.GroupBaseInfo;
import com.milelio.shanpao.ui.groups.bean.Setinfo;

import de.greenrobot.event.EventBus;

/**
 * Member permissions of a run group (opened by GoTo.toGroupLookPermissoin with the group's base
 * info and setinfo as JSON). Each switch sends a GroupSettingRequest (type 1 cards, 2 activities,
 * 4 notices, 6 rank; is_open 1 on, 2 off); the server's echo is posted on EventBus so the settings
 * screen updates its cached flags.
 */
public class GroupPerssionActivity extends SPBaseActivity {

    private GroupBaseInfo baseinfo;
    private Setinfo setinfo;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.group_permission_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseinfo = GsonUtils.toObject(getIntent().getStringExtra("baseinfo"), GroupBaseInfo.class);
        setinfo = GsonUtils.toObject(getIntent().getStringExtra("setinfo"), Setinfo.class);
        if (baseinfo == null) {
            finish();
            return;
        }
        if (setinfo == null) {
            setinfo = new Setinfo();
        }
        setContentView(R.layout.activity_group_perssion);
        bind(R.id.sw_perm_card, 1, setinfo.is_card_open);
        bind(R.id.sw_perm_activity, 2, setinfo.is_activity_open);
        bind(R.id.sw_perm_notice, 4, setinfo.is_notice_open);
        bind(R.id.sw_perm_rank, 6, setinfo.is_rank_open);
    }

    private void bind(int id, final int type, int value) {
        final Switch sw = (Switch) findViewById(id);
        sw.setChecked(value == 1);
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                postSetting(sw, type, isChecked ? 1 : 2);
            }
        });
    }

    private void postSetting(final Switch sw, int type, final int is_open) {
        UserInfo userInfo = UserInfo.get();
        GroupSettingRequest bean = new GroupSettingRequest();
        bean.setUser_id(userInfo.getUser_id());
        bean.setUser_token(userInfo.getUser_token());
        bean.setType(type);
        bean.setRun_group_id(baseinfo.run_group_id);
        bean.setIs_open(is_open);
        bean.setStmp(System.currentTimeMillis());
        Request.post(this, bean, new ResCallBack<GroupSettingRequest>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                revert(sw, is_open);
                ToastUtils.showShortToast(GroupPerssionActivity.this, responseString);
            }

            @Override
            public void onSuccess(GroupSettingRequest echo, String responseString) {
                if (echo != null) {
                    EventBus.getDefault().post(echo);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                revert(sw, is_open);
                Codes.Show(GroupPerssionActivity.this, code);
            }
        });
    }

    /** Puts the switch back without sending again. */
    private void revert(Switch sw, int is_open) {
        sw.setOnCheckedChangeListener(null);
        sw.setChecked(is_open != 1);
        final int type = typeOf(sw.getId());
        final Switch s = sw;
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                postSetting(s, type, isChecked ? 1 : 2);
            }
        });
    }

    private static int typeOf(int id) {
        if (id == R.id.sw_perm_card) return 1;
        if (id == R.id.sw_perm_activity) return 2;
        if (id == R.id.sw_perm_notice) return 4;
        return 6;
    }
}
