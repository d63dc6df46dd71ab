/*
 * Post detail screen for the real-stuff list, built on CommonPostDetailActivity. It reports list
 * type 3, sets its own title, reloads when reopened with a post id and offers a two-button more
 * menu.
 */
package com.milelio.shanpao.ui.community.realstuff;

import android.content.Intent;
import android.view.View;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.AutoBottomMenuDialog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.community.post.activity.CommonPostDetailActivity;
import com.milelio.shanpao.ui.home.HomeActivity;

public class ComuRealStuffDetailActivity extends CommonPostDetailActivity {

    @Override
    protected void receiveIntentArgs() {
        super.receiveIntentArgs();
    }

    @Override
    public int getList_type() {
        return 3;
    }

    @Override
    protected void initView() {
        super.initView();
        getBaseTitle().setTitle(SportUtils.toString(R.string.realstuff_detail));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing post_id extra gives 0. The refresh that follows reloads the list for whatever
        // id is now stored.
        this.post_id = getIntent().getLongExtra("post_id", 0);
        xListViewUtils.doRefresh();
    }

    @Override
    protected void showMoreMenu() {
        dialog_menu = new AutoBottomMenuDialog(context);
        dialog_menu.addButtonView(getString(R.string.first_page));
        dialog_menu.addButtonView(SportUtils.toString(R.string.cancel));
        dialog_menu.setOnclickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 隐藏对话框
                dialog_menu.dismiss();

                // The cases follow the order the buttons were added, so 0 is the first-page button
                // and 1 is cancel.
                switch (v.getId()) {
                    case 0: // 返回首页
                        Intent intentb = new Intent(context, HomeActivity.class);
                        intentb.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清除最上面的界面
                        // HomeActivity receives notify_type 1 along with the clear-top flag. Only
                        // the cancel branch sends an analytics event.
                        intentb.putExtra("notify_type", 1);
                        ComuRealStuffDetailActivity.this.startActivity(intentb);
                        break;
                    case 1: // 取消按钮
                        Analy.onEvent("post_details_more_cancel", "post_id", post_id);
                        break;
                    default:
                        break;
                }
            }
        });
        dialog_menu.show();
    }

}
