/*
 * Shows one stored pop-up campaign page if any exists: it reads one PopWindow record, opens
 * CampaignActivity on its html_url, then deletes that record by id so it is not shown again.
 */
package com.milelio.shanpao.common.webview;

import android.content.Context;
import android.content.Intent;

import com.milelio.shanpao.db.SqlManage.Dao.Manage.PopWindowDBManager;
import com.milelio.shanpao.db.SqlManage.Model.PopWindow;

public class PopWindowUtils {
    public static void popWindow(Context context) {
        PopWindowDBManager popWindowDBManager= PopWindowDBManager.shareManager(context.getApplicationContext());
        PopWindow popWindow=popWindowDBManager.findOne();
        if(popWindow!=null){
            Intent intent =new Intent(context, CampaignActivity.class);
            intent.putExtra("html_url",popWindow.getHtml_url());
            // NEW_TASK lets the activity start even when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            //删除缓存
            popWindowDBManager.delete(String.valueOf(popWindow.getId()));

        }

    }
}
