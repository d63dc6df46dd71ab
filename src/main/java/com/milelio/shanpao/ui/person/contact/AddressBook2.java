/*
 * Second address-book screen that matches phone contacts against registered users, built on
 * CommonActivity and shown through XListViewUtils with pull to refresh. Each refresh calls
 * getList, which reads the contacts, posts their numbers to the UserFriends service and merges the
 * reply the same way as AddressBook. Instead of inserting header entries, it flags the first
 * registered user with holder 1 and the first unregistered contact with holder 2. The merged list
 * goes back into the response object and is handed to xListUtils.setData. The static
 * AddressBook2Adapter.holder_size records how many registered users lead the list.
 */
package com.milelio.shanpao.ui.person.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AddressList;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.person.bean.FansBean;
import com.milelio.shanpao.ui.person.contact.adapter.AddressBook2Adapter;
import com.milelio.shanpao.ui.person.contact.bean.AddressBookBean;
import com.milelio.shanpao.ui.person.contact.bean.AddressBookReq;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc  添加好友
 */
public class AddressBook2 extends CommonActivity implements View.OnClickListener {
    /**
     * Null until the first successful load; the search button passes it on as it is.
     */
    List<FansBean> list;//好友集合
    private List<FansBean> phone = new ArrayList<FansBean>();//手机联系人

    //通用框架
    XListView xListView;
    AddressBook2Adapter adapter;
    XListViewUtils xListUtils = new XListViewUtils();

    @Override
    protected Object getContentView() {
        // Returns the layout id, boxed as Object for CommonActivity.
        return R.layout.activity_addressbook2;
    }

    @Override
    protected void initView() {
        findViewById(R.id.left_res).setOnClickListener(this);//返回键
        findViewById(R.id.rl_search).setOnClickListener(this);//搜索键

        xListView = (XListView) findViewById(R.id.xlistview);
    }

    @Override
    protected void initData() {
        adapter = new AddressBook2Adapter();
        adapter.init(this);
        xListUtils.initList(xListView, adapter, new XListViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                // The page number is ignored: each refresh reloads the whole contact list, and
                // load more does nothing.
                getList();
            }

            @Override
            public void onLoadMore(int page) {
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    void getList() {
        // The dialog stays up while contacts are read on this thread and the request runs; each
        // callback closes it.
        showProgressDialog(this, false);
        //获取手机联系人。
        phone = AddressList.getPhoneContacts(context, xUserInfo.getBind_phone());
        List<String> phone_list = new ArrayList<String>();
        for (FansBean b : phone) {
            phone_list.add(b.getPhone());
        }

        if (phone_list != null) {
            AddressBookReq bean = new AddressBookReq();
            bean.setCmd("UserFriends");
            bean.setOpt("getUserByPhoneContacts");
            bean.setUser_id(xUserInfo.getUser_id());
            bean.setUser_token(xUserInfo.getUser_token());
            bean.setPhone_list(phone_list);
            Request.post(this, bean, new ResCallBack<AddressBookBean>() {
                @Override
                public void onSuccess(AddressBookBean object, String jsonString) {
                    // 获取返回数据集合
                    xListUtils.stopXlist();
                    list = object.getUser_list();
                    // Set before contacts are appended, so it counts only the server users, e.g. 3
                    // when the server returns three users.
                    AddressBook2Adapter.holder_size = list.size();
                    for (int i = 0; i < list.size(); i++) {
                        String phone_num = list.get(i).getPhone();
                        for (int j = 0; j < phone.size(); j++) {
                            // Same substring match as in AddressBook; a matched contact is
                            // removed, and j-- rechecks the slot the next contact shifts into.
                            if (phone_num.contains(phone.get(j).getPhone())) {
                                list.get(i).setAddress_nickname(phone.get(j).getAddress_nickname());
                                list.get(i).setFirst_letter(phone.get(j).getFirst_letter());
                                phone.remove(j);
                                j--;
                            }
                        }
                    }
                    // With 3 users and 2 leftover contacts, index 0 gets holder 1 and, after the
                    // append below, index 3 gets holder 2.
                    if (list.size() > 0) {
                        list.get(0).setHolder(1);
                    }
                    if (phone.size() > 0) {
                        phone.get(0).setHolder(2);
                    }
                    list.addAll(phone);

                    if (list != null && list.size() > 0) {
                        // setData takes the whole response object, so the merged list has to be
                        // stored back into it first.
                        object.setList(list);
                        xListUtils.setData(object);
                    }
                    closeProgressDialog();
                    // Load more is switched off because one request returns every entry.
                    xListView.setPullLoadEnable(false);

                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    closeProgressDialog();
                    xListUtils.stopXlist();
                    Generict.ToastShort(AddressBook2.this, content);
                }

                @Override
                public void onErrCode(String code, String msg) {
                    xListUtils.stopXlist();
                    Codes.Show(AddressBook2.this, code);
                    closeProgressDialog();
                }
            });
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("address_friends", (Serializable) list);
                startActivity(intent);
                break;
            case R.id.left_res:
                //返回
                finish();
                break;
        }
    }

}
