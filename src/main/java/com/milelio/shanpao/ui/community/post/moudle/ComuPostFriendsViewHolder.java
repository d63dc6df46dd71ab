/*
 * Shows a card of recommended users with a refresh control. setData hands the bean's list to a
 * ComuRecommendFriendsAdapter and stores the bean and its idx. Tapping the refresh control logs an
 * event and posts a request carrying the user's credentials, idx and the bean's num. A successful
 * non-empty reply replaces the bean's list and num, so the new batch survives rebinding, while an
 * empty reply only shows a notice.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffBean;
import com.milelio.shanpao.ui.community.post.adapter.ComuRecommendFriendsAdapter;
import com.milelio.shanpao.ui.dynamic.request.DynamicChangeFriendsRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicChangeFriendsResponse;

public class ComuPostFriendsViewHolder extends CommonViewHolder<ComuRealStuffBean>{
    private TextView change;
    private ComuRecommendFriendsAdapter mAdapter;
    private RecyclerView mComuRecommendView;
    /**
     * Copied from the bean at bind time and sent unchanged with each refresh request.
     */
    private int idx;
    /**
     * Must be set by setData before the refresh control is tapped, because postChangeFriends reads
     * num from it.
     */
    private ComuRealStuffBean friends;

    @Override protected int getContentView() {
        return R.layout.dynamic_recommend_firends;
    }

    @Override protected void INIT(View view) {
        change = (TextView) view.findViewById(R.id.change);

        mComuRecommendView = (RecyclerView) view.findViewById(R.id.comu_recommend_view);
        LinearLayoutManager ms = new LinearLayoutManager(AppUtils.getContext());
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        mComuRecommendView.setLayoutManager(ms);
        // Created once per holder in INIT and reused across binds, with setData only swapping its
        // list.
        mAdapter = new ComuRecommendFriendsAdapter(mContext);
        mComuRecommendView.setAdapter(mAdapter);

        change.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Analy.onEvent("dynamic_recommended_friends_For_a_batch");
                postChangeFriends();
            }
        });
    }

    @Override public void setData(ComuRealStuffBean friends, int position) {
        this.friends = friends;
        mAdapter.setData(friends.list_recommend_post);
        this.idx = friends.idx;
    }

    private void postChangeFriends() {
        DynamicChangeFriendsRequest request = new DynamicChangeFriendsRequest();
        request.setUser_id(UserInfo.get().getUser_id());
        request.setUser_token(UserInfo.get().getUser_token());
        request.setIdx(idx);
        // num comes from the bean and is replaced by the server's value after each successful
        // refresh, so consecutive taps send the updated count.
        request.setNum(friends.num);

        Request.post(mContext, request, new ResCallBack<DynamicChangeFriendsResponse>() {
            @Override public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Request failures show the raw response text as a toast.
                ToastUtils.show(responseString);
            }

            @Override public void onSuccess(DynamicChangeFriendsResponse dynamicChangeFriendsResponse, String responseString) {
                // An empty list leaves the current batch and num unchanged.
                if (dynamicChangeFriendsResponse.getList().size() != 0) {
                    // Writing the list back into the bean, not just into the adapter, keeps the
                    // new batch when the row is rebound after scrolling.
                    friends.list_recommend_post = dynamicChangeFriendsResponse.getList();
                    mAdapter.setData(friends.list_recommend_post);
                    friends.num = dynamicChangeFriendsResponse.getNum();
                    ToastUtils.show("换一批成功");
                } else {
                    ToastUtils.show("暂无更多推荐好友");
                }
                
            }

            @Override public void onErrCode(String code, String responseString) {
                // Server error codes are passed to Codes.Show along with the context.
                Codes.Show(mContext, code);
            }
        });
    }

}
