/*
 * Refreshes the locally stored list of discovery tab URLs from the server. getDiscoveryUrlInfo
 * posts a request, turns each returned entry into a database model and passes the batch to
 * saveRecordToDb. saveRecordToDb clears the stored rows and inserts the new ones in a transaction.
 * Network failures, error codes and an empty or missing list all leave the stored rows as they
 * were.
 */
package com.milelio.shanpao.ui.discovery;

import cn.zendarel.component.data.db.model.discovery.DiscoveryUrlModel;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.db.business.DaoManager;
import com.milelio.shanpao.ui.discovery.bean.DiscoveryUrlRequest;
import com.milelio.shanpao.ui.discovery.bean.DiscoveryUrlResponse;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryUrlsManager {

    /**
     * 删除所有的url信息
     */
    public void delDiscoveryUrlFromDb() {
        DaoManager.getInstance().getDiscoveryUrlDao().deleteRecord();
    }

    /**
     * Deletion runs before the insert so the table ends up holding only the new batch; neither the
     * insert's success nor its error is reported back.
     */
    public void saveRecordToDb(List<DiscoveryUrlModel> discoveryUrlList) {
        delDiscoveryUrlFromDb();
        DaoManager.getInstance().getDiscoveryUrlDao().insertDiscoveryUrlsToDatabase(discoveryUrlList,new Transaction.Success(){
            @Override
            public void onSuccess(Transaction transaction) {
            }
        },new Transaction.Error() {
            @Override
            public void onError(Transaction transaction, Throwable error) {

            }
        });
    }

    public void getDiscoveryUrlInfo() {
        DiscoveryUrlRequest bean = new DiscoveryUrlRequest();
        Request.post(ShanPaoApplication.getInstance(), bean, new ResCallBack<DiscoveryUrlResponse>() {
            @Override
            public void onFailure(int statusCode, String errorResponse, Throwable e) {

            }

            @Override
            public void onSuccess(DiscoveryUrlResponse mMeltParserBean, String successResponse) {
                List<DiscoveryUrlModel> discoveryUrlList = new ArrayList<>();
                List<DiscoveryUrlResponse.UrlInfo> infoList = mMeltParserBean.list;
                // Returning here skips saveRecordToDb, so an empty reply never wipes the previous
                // list.
                if (infoList == null || infoList.isEmpty()) { // 异常或者没有数据
                    return;
                }
                for (int i = 0; i < infoList.size(); i++) {
                    DiscoveryUrlModel discoveryUrlModel =new DiscoveryUrlModel();
                    discoveryUrlModel.url = infoList.get(i).url;
                    discoveryUrlModel.name = infoList.get(i).name;
                    // The id is the index in the reply, so the third entry gets id 2 and the
                    // stored order follows the server order.
                    discoveryUrlModel.id = i;
                    discoveryUrlList.add(discoveryUrlModel);
                }
                saveRecordToDb(discoveryUrlList);
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {

            }
        });
    }

}
