/*
 * Forwarding variant of the post-compose screen: it reads a ForwardInfo from the launching intent,
 * shows the source post's picture, author and text above the editor, and tags the shared
 * comuSendCache as a forward of that post. Before the base class saves or posts, it puts in a
 * default text when the editor is empty and, if the checkbox is ticked, also marks the forward as
 * a reply carrying the same text.
 */
package com.milelio.shanpao.ui.community.send.activity;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.KeyBoardUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.community.send.moudle.bean.ForwardInfo;

public class ComuSendForwardActivity  extends ComuSendActivity {
    public ComuSendForwardActivity() {
    }

    private ForwardInfo mForwardInfo;

    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvDesc;
    private CheckBox forwardCb;

    @Override
    protected Object getContentView() {
        return R.layout.comu_send_forward;
    }

    @Override
    protected void initView() {
        super.initView();
        ivIcon = findViewById(R.id.iv_icon);
        tvName = findViewById(R.id.tv_name);
        tvDesc = findViewById(R.id.tv_desc);
        forwardCb = findViewById(R.id.cb_forward);
    }

    @Override
    protected void receiveIntentArgs() {
        super.receiveIntentArgs();
        // Without a "forward_info" extra the screen shows an error toast and closes itself instead
        // of composing.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("forward_info")) {
            mForwardInfo = (ForwardInfo) getIntent().getExtras().getSerializable("forward_info");
        } else {
            ToastUtils.show("原贴数据获取错误");
            finish();
            return;
        }
    }

    @Override
    protected void initData() {
        // The 140 limit is set and shown in the counter before super.initData runs.
        mMaxSize = 140;
        tv_text_num.setText(String.valueOf(mMaxSize));
        super.initData();

        DisplayUtil.display44(mForwardInfo.getSrc_pic_url(), ivIcon);
        tvName.setText(mForwardInfo.getSrc_user_name());
        tvDesc.setText(mForwardInfo.getSrc_contents());

        // Opening the keyboard is deferred by 200 ms, and the cursor is then placed at the start
        // of the text.
        et_content.postDelayed(() -> {
            KeyBoardUtils.openKeyBordDialog(et_content, context);
            et_content.setSelection(0);
        }, 200);


        // An is_forward value of 1 plus both thread ids from ForwardInfo mark the cached post as a
        // forward.
        comuSendCache.setIs_forward(1);
        comuSendCache.setSrc_tid(mForwardInfo.getSrc_tid());
        comuSendCache.setForward_tid(mForwardInfo.getForward_tid());
    }

    @Override
    protected boolean isNeedPicOrContent() {
        return false;
    }

    @Override
    protected void saveUploadContent() {
        if (TextUtils.isEmpty(et_content.getFaceStringExcludeLabel().trim())) { //如果内容为空
            comuSendCache.setContent(SportUtils.toString("转发动态"));
        } else {
            super.saveUploadContent();
        }
    }

    @Override
    protected void postDynamic() {
        // The reply flag is written on both paths, so a value left in the cache from an earlier
        // ticked state is overwritten.
        if (forwardCb.isChecked()) {
            comuSendCache.setIs_reply(1);
            if (TextUtils.isEmpty(et_content.getFaceStringExcludeLabel().trim())) { //如果内容为空
                comuSendCache.setReply_contents(SportUtils.toString("转发动态"));
            } else {
                // Every whitespace character, newlines included, becomes one space, so "hi\nthere"
                // is sent as "hi there".
                comuSendCache.setReply_contents(et_content.getFaceStringExcludeLabel().trim().replaceAll("\\s", " "));
            }
        } else {
            comuSendCache.setIs_reply(0);
        }
        super.postDynamic();
    }
}
