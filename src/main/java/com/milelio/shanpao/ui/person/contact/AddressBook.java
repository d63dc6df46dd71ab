/*
 * Address-book screen that matches the phone's contacts against registered users and shows them in
 * one list grouped by first letter. initData first builds an empty indexed list so the list view
 * has an adapter, then getDate posts the contacts' numbers to the UserFriends service. On success,
 * registered users take the contact's nickname and letter, and unregistered contacts are appended.
 * updateFriend then sorts the list, inserts a header before each letter group, counts entries per
 * section and installs a new indexer and adapter. save_list keeps the merged entries without
 * headers for search.
 */
package com.milelio.shanpao.ui.person.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.AddressList;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.ui.refresh.BladeView;
import com.milelio.shanpao.common.ui.refresh.MySectionIndexer;
import com.milelio.shanpao.common.ui.refresh.swipelist.SwipeMenu;
import com.milelio.shanpao.common.ui.refresh.swipelist.SwipeMenuListView;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.person.bean.FansBean;
import com.milelio.shanpao.ui.person.contact.adapter.AddressListAdapter2;
import com.milelio.shanpao.ui.person.contact.bean.AddressBookBean;
import com.milelio.shanpao.ui.person.contact.bean.AddressBookReq;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Desc  添加好友
 */
public class AddressBook extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SwipeMenuListView.OnMenuItemClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Replaced by the contact reader's result in getDate; entries are removed as they match a
     * server user, so afterwards only unregistered contacts remain.
     */
    private List<FansBean> phone = new ArrayList<FansBean>(); //手机联系人
    /**
     * The list the adapter shows; after updateFriend it also holds header beans that carry only a
     * first letter.
     */
    private List<FansBean> listn = new ArrayList<FansBean>(); //返回的号码
    /**
     * Copy of the merged users and contacts taken before header beans are inserted; the search
     * screen receives this.
     */
    private List<FansBean> save_list = new ArrayList<FansBean>();
    private boolean is_add_date = false;//是否重复添加数据
    private SwipeMenuListView listView = null;//listview
    private BladeView mLetterListView = null;//索引数据
    private MySectionIndexer mIndexer = null;//脚注
    private AddressListAdapter2 adapter = null;//适配器
    /**
     * A first letter's position in this string is its section index into counts, e.g. "C" is 2 and
     * "#" is 26, so every first letter must be one of these 27 characters.
     */
    private final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private int[] counts;
    private String[] sections = null;
    private TXLPinyinComparator txl = null;
    private List<FansBean> address_list;//返回address list地址簿列表;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressbook);
        initView();
        initData();
        bindListener();
    }

    protected void initView() {
        findViewById(R.id.rl_search).setOnClickListener(this);//搜索
        findViewById(R.id.left_res).setOnClickListener(this);//返回
        address_list = new ArrayList<FansBean>();
        addressView();

    }

    //页面数据展示主体内容部分
    private void addressView() {
        mLetterListView = (BladeView) findViewById(R.id.mLetterListView);
        listView = (SwipeMenuListView) findViewById(R.id.contact_list_view);
        listView.setOnItemClickListener(this);
        listView.setOnMenuItemClickListener(this);
        mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
            public void onItemClick(String s) {
                if (s != null) {
                    // For example, a tap on "B" gives section 1; the indexer turns it into the
                    // list position of that section's first entry, and -1 means there is nothing
                    // to scroll to.
                    int section = ALL_CHARACTER.indexOf(s);// 查找联系人出现的第一个位置作为列表的头
                    int position = mIndexer.getPositionForSection(section);
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        notifyListView();
        getDate();
    }

    private void getDate() {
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
                    if (object != null) {
                        List<FansBean> list = object.getUser_list();
                        listn.clear();
                        // Matching is by substring, so a server number 0123 matches a contact
                        // number 123. A matched contact gives the user its nickname and first
                        // letter and is then removed; j-- keeps the element that shifts into slot
                        // j from being skipped. When several contacts match one user, the last
                        // one's nickname and letter win.
                        for (int i = 0; i < list.size(); i++) {
                            String phone_num = list.get(i).getPhone();
                            for (int j = 0; j < phone.size(); j++) {
                                if (phone_num.contains(phone.get(j).getPhone())) {
                                    list.get(i).setAddress_nickname(
                                            phone.get(j).getAddress_nickname());
                                    list.get(i).setFirst_letter(
                                            phone.get(j).getFirst_letter());
                                    phone.remove(j);
                                    j--;
                                }
                            }
                        }
                        // Contacts with no registered match follow the server users; the later
                        // sort mixes both by letter.
                        list.addAll(phone);
                        listn.addAll(list);
                        // addAll appends, so a second successful load would add the entries again.
                        save_list.addAll(listn);
                        if (listn != null && listn.size() > 0) {
                            address_list.clear();
                            address_list.addAll(listn);
                            // Notifies the adapter made by notifyListView; updateFriend then
                            // replaces it with a fresh adapter over listn.
                            adapter.notifyDataSetChanged();
                        }
                        is_add_date = true;
                        updateFriend();
                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {

                }

                @Override
                public void onErrCode(String code, String msg) {
                    Codes.Show(context, code);
                }
            });
        }
    }

    /**
     * Runs once before any data arrives, with listn empty, so it only sets up counts, the indexer
     * and an adapter; its steps are the same as updateFriend's.
     */
    private void notifyListView() {
        // 联系人首字母与ALL_CHARACTER中的字母进行比较，一样的话就在对应的section++
        sections = getResources().getStringArray(R.array.sections);
        counts = new int[sections.length];
        txl = new TXLPinyinComparator();
        // Sorting first puts equal letters next to each other, which the header loop relies on to
        // emit one header per group.
        Collections.sort(listn, txl);
        //添加联系人首字母
        for (int i = 0; i < listn.size(); i++) {
            // listn.size() is re-read on each pass, so inserted headers extend the loop. A header
            // inserted at i pushes the item to i+1, where it matches the header's letter and gets
            // no second header. Example: [A1, A2, B1] becomes [hA, A1, A2, B1] at i=0; at i=3, B1
            // differs from A2, giving [hA, A1, A2, hB, B1].
            if (i == 0) {
                FansBean bean = new FansBean();
                bean.setFirst_letter(listn.get(i).getFirst_letter());
                listn.add(i, bean);
            } else {
                if (!listn.get(i - 1).getFirst_letter()
                        .equals(listn.get(i).getFirst_letter())) {
                    FansBean bean = new FansBean();
                    bean.setFirst_letter(listn.get(i).getFirst_letter());
                    listn.add(i, bean);
                }
            }
        }
        // Headers are counted too, so each section's count is its entries plus one, e.g. A is 3 in
        // the example above; sections.length must cover every index ALL_CHARACTER yields.
        for (FansBean bean : listn) {
            int position = ALL_CHARACTER.indexOf(bean.getFirst_letter());
            counts[position]++;
        }
        mIndexer = new MySectionIndexer(sections, counts);
        // A new adapter is created on every call and replaces the one previously set.
        adapter = new AddressListAdapter2(this, listn, mIndexer, xUserInfo.getUser_id());
        // 实例化一个适配器
        listView.setAdapter(adapter);

    }

    private void ClooseEditText() {
    }

    @Override
    protected void bindListener() {
    }

    /**
     * Called after each successful load; listn was cleared and refilled first, so headers from an
     * earlier pass are not carried over.
     */
    private void updateFriend() {
        sections = getResources().getStringArray(R.array.sections);
        counts = new int[sections.length];
        txl = new TXLPinyinComparator();
        Collections.sort(listn, txl);
        //添加联系人首字母
        for (int i = 0; i < listn.size(); i++) {
            if (i == 0) {
                FansBean bean = new FansBean();
                bean.setFirst_letter(listn.get(i).getFirst_letter());
                listn.add(i, bean);
            } else {
                if (!listn.get(i - 1).getFirst_letter().equals(listn.get(i).getFirst_letter())) {
                    FansBean bean = new FansBean();
                    bean.setFirst_letter(listn.get(i).getFirst_letter());
                    listn.add(i, bean);
                }
            }
        }
        for (FansBean bean : listn) {
            int position = ALL_CHARACTER.indexOf(bean.getFirst_letter());
            counts[position]++;
        }
        mIndexer = new MySectionIndexer(sections, counts);
        adapter = new AddressListAdapter2(this, listn, mIndexer, xUserInfo.getUser_id());
        // 实例化一个适配器
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                //搜索
                if (null != save_list && save_list.size() > 0) {
                    // Search opens only when the merged list holds entries; otherwise a toast asks
                    // the user to add contacts.
                    Intent intent = new Intent(this, SearchActivity.class);
                    // The cast satisfies putExtra's Serializable overload; ArrayList is
                    // Serializable.
                    intent.putExtra("address_friends", (Serializable) save_list);
                    startActivity(intent);
                } else {
                    Generict.ToastShort(context, getString(R.string.no_contact_please_add));
                }
                break;

            case R.id.left_res:
                //返回
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

}
