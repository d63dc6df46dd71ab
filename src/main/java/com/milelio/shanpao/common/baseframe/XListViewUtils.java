/*
 * Binds an XListView to a CommonXListAdapter and keeps the paging state. A refresh resets page to
 * 0 and a load-more increments it; each tells the CallBack which page to fetch. The owner passes
 * each response to setData, which finds the item list and page size by reflection and turns
 * load-more on or off. setData also reports empty or filled results to the CallBack and then
 * replaces or appends adapter items. action records which gesture started the current request.
 */
package com.milelio.shanpao.common.baseframe;

import android.view.View;
import android.widget.AdapterView;

import cn.zendarel.library.base.util.ReflectUtils;

import com.milelio.shanpao.common.ui.refresh.xlist.XListView;

import java.util.List;

public class XListViewUtils implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    public static final int TYPE_DEFAULT = 0;
    /**
     * 当前列表长度超过0
     */
    public static final int TYPE_LIST_SIZE_EXCEEDS_ZERO = 1;
    /**
     * Selects the rule in setData that decides whether load-more stays enabled.
     */
    public int type = TYPE_DEFAULT;

    protected XListView listview;
    protected CommonXListAdapter adapter;

    public int page = 0;
    /**
     * Starts at refresh, so a setData before any request behaves like a refresh and clears the
     * adapter.
     */
    public int action = 1000;

    public final int refresh = 1000;
    public final int loadmore = 1001;

    public boolean isShowOVer = false;

    protected CallBack callBack;

    public XListViewUtils() {
    }

    public XListViewUtils(int type) {
        this.type = type;
    }

    /**
     * Load-more starts disabled until setData sees a page. When isOnRefresh is true, the first
     * refresh is posted to run 100 ms later on the list's queue rather than at once.
     */
    public void initList(XListView listview, CommonXListAdapter adapter, CallBack back, boolean isOnRefresh) {
        this.listview = listview;
        this.adapter = adapter;
        this.callBack = back;

        this.listview.setPullRefreshEnable(true);
        this.listview.setPullLoadEnable(false);
        this.listview.mFooterView.setNoMoreViewVisible(View.GONE);
        this.listview.stopLoadMore();
        this.listview.stopRefresh();
        this.listview.setXListViewListener(this);
        this.listview.setOnItemClickListener(this);
        this.listview.setAdapter(adapter);

        if (isOnRefresh) {
            this.listview.postDelayed(() -> XListViewUtils.this.doRefresh(), 100);
        }
    }

    public void initList(XListView listview, CommonXListAdapter adapter, CallBack back) {
        initList(listview, adapter, back, true);
    }

    public void stopXlist() {
        if (this.listview == null) {
            return;
        }

        this.listview.stopLoadMore();
        this.listview.stopRefresh();
    }

    /**
     * Called by XListView on a pull and by doRefresh. It scrolls to the top and requests page 0.
     */
    @Override
    public void onRefresh() {
        isShowOVer = false;
        action = refresh;

        page = 0;

        listview.setSelection(0);
        if (callBack != null) {
            callBack.onRefresh(page);
        }
    }

    /**
     * UI列表 开启刷新, 开启下拉的动画效果
     */
    public void doRefresh() {
        // Does nothing before initList has set listview.
        if (listview == null) {
            return;
        }

        listview.startRefresh();
        onRefresh();
    }

    /**
     * page is incremented before the request. Example: after a refresh at page 0, two load-mores
     * request pages 1 and 2.
     */
    @Override
    public void onLoadMore() {
        action = loadmore;

        page += 1;

        if (callBack != null) {
            callBack.onLoadMore(page);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position includes header views, so they are subtracted to get the adapter index. Clicks
        // outside the items are ignored. Example: with one header, position 3 becomes item 2.
        int pos = position - listview.getHeaderViewsCount();
        if ((adapter.getCount() == 0) || (pos < 0) || (pos >= adapter.getCount())) {
            return;
        }

        if (callBack != null) {
            callBack.onItemClick(parent, view, pos, id);
        }
    }

    public XListView getXlist() {
        return listview;
    }

    /**
     * type是用于判断当前列表数据组 长度超过 0是否还显示"没有更多的数据"
     */
    public void setData(Object data) {
        // A null response turns load-more off; only during a refresh are the items cleared and the
        // empty state reported.
        if (data == null) {
            listview.setPullLoadEnable(false);

            if (callBack != null && action == refresh) {
                adapter.clear();
                adapter.notifyDataSetChanged();

                callBack.onRefreshNoData();
            }
            return;
        }

        // Items are looked up through getList(), then getOperate_list(), then a field named list.
        // The page size comes from getPerpage(), then a field named perpage.
        Object list = ReflectUtils.getMethodValue(data, "getList");
        if (list == null) {
            list = ReflectUtils.getMethodValue(data, "getOperate_list");
        }

        Object perpage = ReflectUtils.getMethodValue(data, "getPerpage");
        Object count = ReflectUtils.getMethodValue(data, "getCount");

        if (list == null) {
            list = ReflectUtils.getFieldValue(data, "list");
        }

        if (perpage == null) {
            perpage = ReflectUtils.getFieldValue(data, "perpage");
        }

        if (count == null) {
            ReflectUtils.getFieldValue(data, "count");
        }

        // A non-null onConvertData result replaces the list found by reflection.
        if (this.callBack != null) {
            List convert = this.callBack.onConvertData(data);
            if (convert != null) {
                list = convert;
            }
        }

        if (list == null) {
            listview.setPullLoadEnable(false);

            if (this.callBack != null && action == refresh) {
                this.adapter.clear();
                this.adapter.notifyDataSetChanged();

                if (this.callBack != null) {
                    this.callBack.onRefreshNoData();
                }
            }
            return;
        }

        // A missing page size counts as 0. In TYPE_DEFAULT no page is then shorter than it, so
        // load-more stays on for any non-empty page.
        if (perpage == null) {
            perpage = 0;
        }

        List tmpList = ((List) list);
        int aPerpage = (int) perpage;
        int lCount = tmpList.size();

        // An empty page turns load-more off. After a load-more the shown items stay; after a
        // refresh they are cleared and the empty state is reported.
        if (lCount == 0) {
            isShowOVer = true;
            listview.setPullLoadEnable(false);

            if (this.callBack != null && action == refresh) {
                this.adapter.clear();
                this.adapter.notifyDataSetChanged();

                if (this.callBack != null) {
                    this.callBack.onRefreshNoData();
                }
            }

            return;
        }

        if (this.callBack != null) {
            this.callBack.onShowData();
        }

        // Example for TYPE_DEFAULT with perpage 20: a page of 20 keeps load-more on, and a page of
        // 7 turns it off. TYPE_LIST_SIZE_EXCEEDS_ZERO keeps load-more on for any non-empty page.
        switch (type) {
            case TYPE_DEFAULT:
                if (lCount < aPerpage) {
                    isShowOVer = true;
                    listview.setPullLoadEnable(false);
                } else {
                    listview.setPullLoadEnable(true);
                }
                break;
            case TYPE_LIST_SIZE_EXCEEDS_ZERO:
                if (lCount > 0) {
                    listview.setPullLoadEnable(true);
                } else {
                    isShowOVer = true;
                    listview.setPullLoadEnable(false);
                }
                break;
            default:
                break;
        }

        // A refresh replaces the adapter contents; a load-more appends to them.
        if (action == refresh) {
            adapter.clear();
        }

        adapter.addAll(tmpList);
        adapter.notifyDataSetChanged();
    }

    /**
     * onRefresh, onLoadMore and onItemClick must be implemented. The other callbacks default to
     * doing nothing, and onConvertData returns null, which keeps the list found by reflection.
     */
    public static abstract class CallBack {
        public abstract void onRefresh(int page);

        public abstract void onLoadMore(int page);

        public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

        public void onRefreshNoData() {
        }

        public void onShowData() {
        }

        public List<?> onConvertData(Object data) {
            return null;
        }
    }
}
