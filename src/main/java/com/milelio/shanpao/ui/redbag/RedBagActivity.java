/*
 * Entry screen for sending a red bag. It reads its launch extras once and forwards them unchanged
 * to DistributeRedBagActivity, adding a hongbaoType of 2 for the lucky random button or 1 for the
 * ordinary one. The title's right text opens an action sheet that leads to the received or sent
 * lists, and the left button closes the screen.
 */
package com.milelio.shanpao.ui.redbag;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.ui.redbag.cash.receive.ReceivedRedBagActivity;
import com.milelio.shanpao.ui.redbag.cash.send.DistributeRedBagActivity;
import com.milelio.shanpao.ui.redbag.cash.send.SentRedBagActivity;

/**
 * 红包首页
 */
public class RedBagActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "红包首页-RedBagActivity";

    private Button btn_pinshouqi; // 拼手气随机红包
    private Button btn_putong; // 普通红包
    private RelativeLayout rl_redbag_bg;

    private CommonTitle title;

    private int group_id = 0; // 所属的群组id
    private String group_name = ""; // 所属的群组名称

    private String target_id = "";
    private boolean from_conversation;
    private int flow_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hong_bao);
        // receiveArgs runs first so the fields are set before any click can copy them.
        // bindListener runs after initView because it needs the bound title and buttons.
        receiveArgs();
        initView();
        bindListener();
        initData();
    }

    private void receiveArgs() {
        if (getIntent() != null) {
            // Defaults when a key is absent are flow_type 1, group_id 0 and from_conversation
            // false. The two string extras become null instead, which overwrites the empty-string
            // initializers.
            flow_type = getIntent().getIntExtra("flow_type", 1);
            group_id = getIntent().getIntExtra("group_id", 0);
            group_name = getIntent().getStringExtra("group_name");
            from_conversation = getIntent().getBooleanExtra("from_conversation", false);
            target_id = getIntent().getStringExtra("target_id");
        }
    }

    @Override
    protected void initView() {
        title = (CommonTitle) findViewById(R.id.title);
        btn_pinshouqi = (Button) findViewById(R.id.btn_pinshouqi);
        btn_putong = (Button) findViewById(R.id.btn_putong);
        rl_redbag_bg = (RelativeLayout) findViewById(R.id.rl_redbag_bg);
    }

    @Override
    protected void initData() {
        // The background image is the only thing loaded here; no request is made from this screen.
        BitmapCache.displaySync(R.drawable.hongbao_bg, rl_redbag_bg);
    }

    @Override
    protected void bindListener() {
        // The back and right-text views are looked up within the CommonTitle view.
        title.findViewById(R.id.left_res).setOnClickListener(this);
        title.findViewById(R.id.right_txt).setOnClickListener(this);
        btn_pinshouqi.setOnClickListener(this);
        btn_putong.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle is built for each click, and only the two button cases fill it and pass
        // it on. Both carry the same five launch values, so the next screen keeps the group and
        // conversation context.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_pinshouqi:
                // 拼手气随机红包
                bundle.putInt("hongbaoType", 2);
                bundle.putInt("group_id", group_id);
                bundle.putString("target_id", target_id);
                bundle.putString("group_name", group_name);
                bundle.putInt("flow_type", flow_type);
                bundle.putBoolean("from_conversation", from_conversation);
                jumpToPage(DistributeRedBagActivity.class, bundle, false);
                break;

            case R.id.btn_putong:
                // 普通红包
                bundle.putInt("hongbaoType", 1);
                bundle.putInt("group_id", group_id);
                bundle.putString("target_id", target_id);
                bundle.putString("group_name", group_name);
                bundle.putInt("flow_type", flow_type);
                bundle.putBoolean("from_conversation", from_conversation);
                jumpToPage(DistributeRedBagActivity.class, bundle, false);
                break;

            case R.id.left_res:
                finish();
                break;
            case R.id.right_txt:
                popDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The sheet can be cancelled with back or by tapping outside it. The which index passed to
     * each item is ignored, because each item has its own listener that opens a fixed list screen:
     * received first, then sent.
     */
    private void popDialog() {
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.redbag_received), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                jumpToPage(ReceivedRedBagActivity.class);
                            }
                        })
                .addSheetItem(getString(R.string.redbag_sent), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        jumpToPage(SentRedBagActivity.class);
                    }
                }).show();
    }
}
