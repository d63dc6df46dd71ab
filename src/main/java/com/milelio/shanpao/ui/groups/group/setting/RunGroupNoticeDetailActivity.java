/*
 * Shows one run-group notice and, for editors, a button to edit it. The notice arrives as a
 * serializable extra. If it is null or has empty content, the scroll view's child is swapped for a
 * centred placeholder image. When can_edit is true a non-zero group id is required, and the right
 * title button logs an analytics event and opens RunGroupNoticeEditActivity with the id, name and
 * notice forwarded. The screen registers with EventBus in onCreate and unregisters in onDestroy,
 * so posting a FinishEvent closes it.
 */
package com.milelio.shanpao.ui.groups.group.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.ui.groups.bean.Notice;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;

import de.greenrobot.event.EventBus;

public class RunGroupNoticeDetailActivity extends BaseFragmentActivity {

    public static final String EXTRA_NOTICE = "notice";
    public static final String EXTRA_RUN_GROUP_NAME = "run_group_name";
    public static final String EXTRA_RUN_GROUP_ID = "run_group_id";
    public static final String EXTRA_CAN_EDIT = "can_edit";

    @ViewInject(id = R.id.profile)
    private CommonTitle mCommonTitle;
    @ViewInject(id = R.id.layout_sc)
    private ScrollView mNoticeContentWrapper;
    @ViewInject(id = R.id.tv_content)
    private TextView mNoticeContentTv;

    /**
     * May be null when the extra is absent; it is still forwarded as is to the edit screen.
     */
    Notice mNotice;
    int mRunGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNotice = (Notice) getIntent().getSerializableExtra(EXTRA_NOTICE);
        setContentView(R.layout.company_notice_detail2);
        ViewInjecter.inject(this);

        mCommonTitle.getLeftRes().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (mNotice != null && !TextUtils.isEmpty(mNotice.getContent())) {
            mNoticeContentTv.setText(mNotice.getContent());
        } else {
            // Fill viewport makes the lone image child stretch to the visible height; -1, -1 are
            // MATCH_PARENT, so CENTER scaling centres it on screen.
            mNoticeContentWrapper.setFillViewport(true);
            mNoticeContentWrapper.removeAllViews();
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.res_nothing_default);
            iv.setScaleType(ImageView.ScaleType.CENTER);
            mNoticeContentWrapper.addView(iv, -1, -1);
        }
        boolean mCanEdit = getIntent().getBooleanExtra(EXTRA_CAN_EDIT, false);
        if (mCanEdit) {
            // The id is only read and checked when editing is allowed; read-only viewers need
            // none.
            mRunGroupId = getIntent().getIntExtra(EXTRA_RUN_GROUP_ID, 0);
            if (mRunGroupId == 0) {
                ToastUtils.show(R.string.group_id_null);
                finish();
                return;
            }
            mCommonTitle.getRightRes().setVisibility(View.VISIBLE);
            mCommonTitle.getRightRes().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analy.onEvent("rungroup_annoucement_edit");
                    Intent intent = new Intent(RunGroupNoticeDetailActivity.this, RunGroupNoticeEditActivity.class);
                    intent.putExtra(EXTRA_RUN_GROUP_ID, mRunGroupId);
                    // The group name is not used here and is copied straight from the incoming
                    // Intent.
                    intent.putExtra(EXTRA_RUN_GROUP_NAME, getIntent().getStringExtra(EXTRA_RUN_GROUP_NAME));
                    intent.putExtra(EXTRA_NOTICE, mNotice);
                    startActivity(intent);
                }
            });
        } else {
            mCommonTitle.getRightRes().setVisibility(View.GONE);
        }

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus's onEventMainThread naming delivers FinishEvent on the UI thread, where finish() is
     * called.
     */
    public void onEventMainThread(RunGroupNoticeDetailActivity.FinishEvent event) {
        finish();
    }

    /**
     * Empty marker type; posting an instance is the whole signal.
     */
    public static class FinishEvent {

    }
}
