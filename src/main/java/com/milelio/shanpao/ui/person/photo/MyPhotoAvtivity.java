/*
 * Shows the current user's photos as a pull-to-refresh list of groups, each holding a photoList,
 * and lets the user switch the adapter into an edit mode. A refresh posts a MyPeopleRequest and
 * hands the MyPhotoBean reply to XListViewUtils, whose callbacks show or hide the empty
 * placeholder. Edit state lives in three places (is_editor, the text of right_txt and the
 * adapter's selected flag), and every path that leaves edit mode resets all three together. Each
 * PhotoEvent either marks the list as ended or removes one photo by id from the adapter's groups.
 */
package com.milelio.shanpao.ui.person.photo;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.model.request.PhotoBean;
import com.milelio.shanpao.model.request.PhotoTimeVBean;
import com.milelio.shanpao.ui.groups.event.PhotoEvent;
import com.milelio.shanpao.ui.person.photo.adapter.PhotoAdapter;
import com.milelio.shanpao.ui.person.photo.bean.MyPeopleRequest;
import com.milelio.shanpao.ui.person.photo.bean.MyPhotoBean;

public class MyPhotoAvtivity extends CommonActivity implements View.OnClickListener {

    private TextView right_txt;
    private ImageView left_res;
    private XListView listView;
    private XListViewUtils listViewUtils;
    private PhotoAdapter adapter;
    private LinearLayout ll_preset_photo;
    /**
     * True while the adapter is in selection mode; the back button, the back key and right_txt all
     * read it to choose between leaving edit mode and their normal action.
     */
    private boolean is_editor = false;

    @Override
    protected Object getContentView() {
        return R.layout.activity_persion_myphoto;
    }

    @Override
    protected void initView() {
        ll_preset_photo = findViewById(R.id.ll_preset_photo);
        // The empty placeholder starts hidden and is shown or hidden later by the list callbacks
        // and by PhotoEvent handling.
        ll_preset_photo.setVisibility(View.GONE);
        left_res = findViewById(R.id.left_res);
        left_res.setOnClickListener(this);
        right_txt = findViewById(R.id.right_txt);
        // The edit button stays hidden until a successful refresh returns at least one item.
        right_txt.setVisibility(View.GONE);
        right_txt.setOnClickListener(this);

        listView = findViewById(R.id.listview);
        adapter = new PhotoAdapter();
        adapter.init(context);
        listViewUtils = new XListViewUtils();
        // The page number is ignored, so every refresh reloads the whole list; load-more and item
        // clicks do nothing here.
        listViewUtils.initList(listView, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                getPhoto();
            }

            @Override
            public void onLoadMore(int page) {

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

            }

            @Override
            public void onShowData() {
                ll_preset_photo.setVisibility(View.GONE);
            }

            @Override
            public void onRefreshNoData() {
                ll_preset_photo.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Fetches all of the user's photos in one request. Each of the three callbacks calls stopXlist
     * first, so the refresh indicator ends whether the call succeeds, fails or returns an error
     * code.
     */
    private void getPhoto() {
        MyPeopleRequest mypeople = new MyPeopleRequest();
        mypeople.userId = xUserInfo.getUser_id();
        mypeople.userToken = xUserInfo.getUser_token();
        Request.post(context, mypeople, new ResCallBack<MyPhotoBean>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable error) {
                listViewUtils.stopXlist();
                ToastUtils.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(MyPhotoBean t, String responseString) {
                listViewUtils.stopXlist();
                listViewUtils.setData(t);
                // The whole set arrives in one response, so load-more is turned off after every
                // successful refresh.
                listView.setPullLoadEnable(false);
                // A null reply, a null list or an empty list leaves the edit button with whatever
                // visibility it already had.
                if(t != null && t.list != null && t.list.size() > 0){
                    right_txt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrCode(String errCode, String responseString) {
                listViewUtils.stopXlist();
                Codes.Show(context, errCode);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_res:
            if (is_editor) {
                is_editor = false;
                right_txt.setText("编辑");
                adapter.setSelected(false);
            } else {
                finish();
            }
            break;
        case R.id.right_txt:
            // With nothing loaded, the button only shows a toast and edit mode does not change.
            if(adapter.getCount() == 0){
                ToastUtils.show(R.string.no_pictures_can_be_edited);
                return;
            }
            if (is_editor) {
                is_editor = false;
                right_txt.setText("编辑");
                adapter.setSelected(false);
            } else {
                is_editor = true;
                right_txt.setText("完成");
                adapter.setSelected(true);
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode, the first back press only leaves edit mode. Super is reached only when not
        // editing.
        if (keyCode == KeyEvent.KEYCODE_BACK && is_editor) {
            is_editor = false;
            right_txt.setText("编辑");
            adapter.setSelected(false);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * Named for EventBus main-thread delivery, which isUseEventBus turns on. An isEnd event shows
     * the placeholder and leaves edit mode without touching the adapter's items.
     */
    public void onEventMainThread(PhotoEvent event) {
        if(event.isEnd){
            ll_preset_photo.setVisibility(View.VISIBLE);
            if(is_editor){
                is_editor = false;
                right_txt.setText("编辑");
                adapter.setSelected(false);
            }
        }else {
            PhotoBean photoBean;
            PhotoTimeVBean photoTimeVBean;
            // Searches groups and their photos from the end and stops at the first match, so one
            // event removes at most one photo. Example: groups [A: 1, 2] and [B: 3] with photo_id
            // 3 empties B, which is then dropped. If B was the only group, the placeholder shows
            // and edit mode ends.
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                photoTimeVBean = adapter.getItem(i);
                for (int k = photoTimeVBean.photoList.size() - 1; k >= 0; k--) {
                    photoBean = photoTimeVBean.photoList.get(k);
                    if (photoBean.photo_id == event.photo_id) {
                        photoTimeVBean.photoList.remove(k);
                        if (photoTimeVBean.photoList.size() == 0) {
                            adapter.getItems().remove(i);
                            if(adapter.getCount() == 0){
                                ll_preset_photo.setVisibility(View.VISIBLE);
                                if(is_editor){
                                    is_editor = false;
                                    right_txt.setText("编辑");
                                    adapter.setSelected(false);
                                }
                            }
                        }
                        // The adapter is notified once after a removal. When no id matches, the
                        // loop ends without any notify.
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }
}
