/*
 * Shows group rankings in the inherited web view and lets the user switch between three rank pages
 * from a menu opened by tapping the title. initView fills titleMap and wires the title tap, and
 * initData then loads the first entry's URL. Both initData and popup_click change the title only
 * by sending a MSG_DEV_GET_UNSTEADY_WEIGHT message to mHandler, which copies the message's String
 * into center_txt. Picking a menu row loads that entry's URL and records a monitoring event chosen
 * by the entry's sort value.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.DrawableUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.constant.Urls;

import java.util.ArrayList;

public class GroupRankActivity extends BaseWebViewActivity {

    /**
     * The only message code mHandler acts on; its obj must be the String to show as the title.
     */
    public static final int MSG_DEV_GET_UNSTEADY_WEIGHT = 0;
    /**
     * Filled in initView in menu order; index 0 is the page initData opens, and the popup reads
     * exactly the first three entries.
     */
    ArrayList<GroupRankItem> titleMap = null;
    private String url = "";
    private LinearLayout popupLayout;

    private Dialog popupMenu;

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(getLeftAction(), "");
    }

    @Override
    protected void initView() {
        center_txt = getBaseTitle().getTitleTextView();
        titleMap = new ArrayList<GroupRankItem>();
        // Each entry pairs a name, a URL and a sort value. The sort value (0, 1, 2) equals its
        // index here and picks the monitoring event in popup_click, but the number passed to
        // getGroupRankUrl differs: the group_mem_rank entry has sort 0 and uses 2.
        titleMap.add(new GroupRankItem(getResources().getString(R.string.group_mem_rank), Urls.getGroupRankUrl(2), 0));
        titleMap.add(new GroupRankItem(getResources().getString(R.string.group_mile_rank), Urls.getGroupRankUrl(1), 1));
        titleMap.add(new GroupRankItem(getResources().getString(R.string.group_speed_rank), Urls.getGroupRankUrl(3), 2));
        center_txt.setTextColor(getResources().getColor(R.color.skin_text_primary));
        center_txt.setCompoundDrawablePadding(DisplayUtils.dp2px(5));
        center_txt.setCompoundDrawables(null,null, DrawableUtils.getDrawable(R.drawable
                .calendar_title),null);

        // The dialog and its container are built on the first tap only and then reused; the rows
        // are cleared and rebuilt on every tap, so the container never holds duplicates.
        center_txt.setOnClickListener(v -> {
            if (popupMenu == null) {
                popupMenu = DialogUtils.getTopDialog(this, R.layout.group_company_title_popwindow);
                popupLayout = (LinearLayout) popupMenu.findViewById(R.id.ll_title_name);
            }

            if (popupLayout != null) {
                popupLayout.removeAllViews();

                // Fixed at three to match titleMap; three entries give five children: item,
                // divider, item, divider, item.
                int len = 3;
                for (int i = 0; i < len; i++) {
                    popupLayout.addView(getTopCircleTextView(titleMap.get(i), popup_click));
                    if (i != len - 1) {
                        popupLayout.addView(getTopCircleLineView());
                    }
                }
            }

            popupMenu.show();

        });
        mUseHtmlTitle = false;
        left_res.setOnClickListener(v -> finish());
    }

    /**
     * Builds one menu row and stores the item as the tag, so the shared listener can tell which
     * rank was picked without knowing the row's position.
     */
    private TextView getTopCircleTextView(GroupRankItem title, View.OnClickListener click) {
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        tv.setText(title.getName());
        tv.setTag(title);
        tv.setOnClickListener(click);
        tv.setGravity(Gravity.CENTER);
        // The padding is 20dp on the left and right and 10dp on the top and bottom, converted to
        // pixels.
        int ten = DisplayUtils.dp2px(10);
        int tw = DisplayUtils.dp2px(20);
        tv.setPadding(tw, ten, tw, ten);
        tv.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DisplayUtils.getDimensionPixelSize(R
                .dimen.setting_title_big));
        return tv;
    }

    /**
     * Builds a full-width, 1dp-high divider that goes between menu rows.
     */
    private View getTopCircleLineView() {
        View line = new View(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(1));
        line.setLayoutParams(params);
        line.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_background));
        return line;
    }

    @Override
    protected void initData() {
        // Starts on the first titleMap entry; initView must run first, or titleMap is still null
        // here.
        mLoadUrl = titleMap.get(0).getUrl();
        mWebView.loadUrl(mLoadUrl);
        url = titleMap.get(0).getUrl();
        showPendingDialog(true);

        // The title is set through the handler, so it changes when the looper handles the message,
        // after this method returns.
        Message msg = new Message();
        msg.what = MSG_DEV_GET_UNSTEADY_WEIGHT;
        msg.obj = titleMap.get(0).getName();
        mHandler.sendMessage(msg);
    }

    /**
     * The no-argument constructor ties it to the looper of the thread that builds the activity;
     * any message other than MSG_DEV_GET_UNSTEADY_WEIGHT is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_DEV_GET_UNSTEADY_WEIGHT: {
                    center_txt.setText((String) msg.obj);
                }
                break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener popup_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The menu closes before the tag is checked, so a row without a GroupRankItem tag
            // still dismisses it.
            popupMenu.dismiss();
            Object obj = v.getTag();
            if (obj == null) {
                return;
            }
            if (obj instanceof GroupRankItem) {
                url = ((GroupRankItem) obj).getUrl();

                Message msg = new Message();
                msg.what = MSG_DEV_GET_UNSTEADY_WEIGHT;
                msg.obj = ((GroupRankItem) obj).getName();
                mHandler.sendMessage(msg);
                mLoadUrl = ((GroupRankItem) obj).getUrl();
                mWebView.loadUrl(mLoadUrl);
                // Each sort value maps to its own monitoring event id; any other value records
                // nothing.
                switch (((GroupRankItem) obj).getSort()) {
                    case 0:
                        MiguMonitor.onEvent("2020021");
                        break;
                    case 1:
                        MiguMonitor.onEvent("2020023");
                        break;
                    case 2:
                        MiguMonitor.onEvent("2020022");
                        break;
                    default:
                        break;
                }
            }
        }
    };

}
