/*
 * Lets the user filter a list of people by typing, entirely on the device, with no request per
 * keystroke. onCreate runs initData before initView so that status and memory_list are decided
 * before SearchAdapter is built with that status, and only then are listeners bound. memory_list
 * is filled either from address-book JSON cached in SharedPreferences (status 1) or from one fans
 * request of up to 100 entries (status 0). Every non-empty text change refills list, which the
 * adapter displays, and toggles the empty-result layout. Tapping an entry that has a follow_uid
 * opens that person's page, and touching outside the focused EditText hides the keyboard.
 */
package com.milelio.shanpao.ui.person.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.first.login.technique.Generict;
import com.milelio.shanpao.ui.person.bean.FansBean;
import com.milelio.shanpao.ui.person.bean.FansListBean;
import com.milelio.shanpao.ui.person.bean.FansReqBean;
import com.milelio.shanpao.ui.person.contact.adapter.SearchAdapter;
import com.milelio.shanpao.ui.person.contact.bean.TxlData;

import java.util.ArrayList;
import java.util.List;

/**
 * 在通讯录按条件搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private EditText et_search;
    private SearchAdapter adapter = null;
    private ListView xlistview;
    private TextView search_cancel;
    /**
     * This is the same list object handed to SearchAdapter; it is only cleared and refilled in
     * place, so notifyDataSetChanged sees the new rows.
     */
    private List<FansBean> list = new ArrayList<FansBean>();
    private RelativeLayout rl_search_null;
    /**
     * Full, unfiltered set that every keystroke searches; it is replaced by the address-book data
     * or appended to by the fans response.
     */
    private List<FansBean> memory_list = new ArrayList<FansBean>();
    /**
     * 0 means fans from the server and 1 means address book; it decides which name field is
     * matched and is passed to the adapter.
     */
    private int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_friends_search);
        // Must run before initView, because initListView reads status when it creates the adapter.
        initData();
        initView();
        bindListener();
    }

    @Override
    protected void initView() {
        rl_search_null = (RelativeLayout) findViewById(R.id.rl_search_null);
        et_search = (EditText) findViewById(R.id.et_search);
        search_cancel = (TextView) findViewById(R.id.search_cancel);
        editTextOperation();
        initListView();
    }

    private void initHolder() {

    }

    private void editTextOperation() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box returns before list is cleared, so deleting all text leaves the
                // previous matches on screen.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                list.clear();
                if (memory_list != null && memory_list.size() > 0) {
                    for (int i = 0; i < memory_list.size(); i++) {
                        // For fans, entries with a positive follow_uid match on nickname and the
                        // rest on address_nickname; e.g. typing "li" keeps a fan with follow_uid 5
                        // named "Lili". contains is case-sensitive, so "LI" would not match.
                        if (status == 0) {
                            if (memory_list.get(i).getFollow_uid() > 0) {
                                if (!TextUtils.isEmpty(memory_list.get(i).nickname) && memory_list.get(i).nickname.contains(s.toString())) {
                                    list.add(memory_list.get(i));
                                }
                            } else {
                                if (!TextUtils.isEmpty(memory_list.get(i).address_nickname) && memory_list.get(i).address_nickname.contains(s.toString())) {
                                    list.add(memory_list.get(i));
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(memory_list.get(i).address_nickname) && memory_list.get(i).address_nickname.contains(s.toString())) {
                                list.add(memory_list.get(i));
                            }
                        }
                    }
                }
                // Both branches refresh the adapter; only the empty-result layout's visibility
                // differs.
                if (list == null || list.size() <= 0) {
                    rl_search_null.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    rl_search_null.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }

        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or an Enter key. It only records a
                // "user_search" point with the keyword and hides the keyboard, because filtering
                // has already happened in afterTextChanged; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String[] keys = {"write_type", "key_word"};
                    String[] values = {"01", textView.getText().toString()};
                    CpaHelper.cpaSetMorePoint(keys, values, "user_search");
                    Generict.CancelImm(context, et_search);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Refuses blank or whitespace-only input with a toast, but passes the untrimmed text on as
     * nick_name.
     */
    private void ChooseDate() {
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            ToastUtils.showShortToast(context, getString(R.string.please_enter_friend_nickname));
            return;
        }
        Intent intent = new Intent(context, FindFriendResultActivity.class);
        intent.putExtra("addfriend_content", 1);// 发送flag为1
        intent.putExtra("nick_name", et_search.getText().toString());
        startActivity(intent);

    }

    private void initListView() {
        xlistview = (ListView) findViewById(R.id.xlistview);
        adapter = new SearchAdapter(list, context, status);
        xlistview.setAdapter(adapter);
        xlistview.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The is_txl extra picks the data source; without it the fans branch runs.
        if (getIntent().getBooleanExtra("is_txl", false)) {
            //通讯录
            String txl_memory = SharedPreferencesUtils.getSharedPreferences(this, "txl_data", "");
            // The cached JSON is parsed into TxlData and its date list becomes memory_list,
            // replacing the empty initial list.
            TxlData txlData = GsonUtils.getGson().fromJson(txl_memory, TxlData.class);
            memory_list = txlData.date;
            status = 1;
        } else {
            final FansReqBean bean = new FansReqBean();
            bean.userId = xUserInfo.getUser_id();
            bean.userToken = xUserInfo.getUser_token();
            bean.perpage = 100;
            bean.page = 0;
            // The response arrives asynchronously and is appended to memory_list, so fans that
            // arrive after the user has typed appear only on the next text change. Failures and
            // error codes leave the list empty.
            Request.post(context, bean, new ResCallBack<FansListBean>() {
                @Override
                public void onFailure(int statusCode, String responseString, Throwable throwable) {

                }

                @Override
                public void onSuccess(FansListBean o, String responseString) {
                    if (o != null) {
                        List<FansBean> list = o.list;
                        if (list != null && list.size() > 0) {
                            memory_list.addAll(list);
                        }
                    }
                }

                @Override
                public void onErrCode(String code, String responseString) {

                }
            });
        }
    }

    @Override
    protected void bindListener() {
        search_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        FansBean bean = (FansBean) adapterView.getAdapter().getItem(i);
        if (bean != null) {
            // Only entries with a positive follow_uid lead to a profile; other entries do nothing
            // when tapped.
            if (bean.getFollow_uid() > 0) {
                GoTo.toOtherPeopleCenter(context, bean.getFollow_uid());
            }
        }
    }

    /**
     * 点击编辑框以外，收键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press outside the focused EditText, the keyboard is hidden and the event still goes
        // through the normal super dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return super.dispatchTouchEvent(ev);
            }
        }
        // Every other event is sent to the window and then to onTouchEvent if the window does not
        // consume it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. E.g. for a field at (0,100) sized 300x80, a touch at (150,150) is inside and gives
     * false, while one at (150,200) gives true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其他的焦点
        return false;
    }
}
