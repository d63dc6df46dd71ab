/*
 * Shows a bottom dialog for drilling down a company's circle hierarchy one level at a time. The
 * horizontal list shows a breadcrumb, t_list, ending in a "please choose" placeholder. all_list
 * keeps, per breadcrumb tab, the child options fetched for it, and the ListView shows the active
 * tab's options in c_list. Picking an item with is_down 2 rewrites the breadcrumb and fetches its
 * children as the next level. Picking one with is_down 1 completes the path, posts it on EventBus
 * as EventDialogDate and closes the dialog.
 */
package com.milelio.shanpao.ui.groups.company.rank2;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.ui.groups.company.rank2.bean.ChildList;
import com.milelio.shanpao.ui.groups.company.rank2.bean.getCircleChild;
import com.milelio.shanpao.ui.groups.company.rank2.event.EventDialogDate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChoostCityDialog implements View.OnClickListener{
    private Dialog dialog;
    private ListView listview;
    private ChooseAdapter c_adapter;

    private RecyclerView h_listview;
    private HorizontalListViewAdapter h_adapter;

    private LinearLayout ll_center;
    private Context context;
    private int company_id;

    private List<ChildList> t_list = new ArrayList<>();
    private List<ChildList> c_list = new ArrayList<>();
    /**
     * all_list.get(i) holds the options loaded for breadcrumb tab i, so an earlier tab can be
     * reopened without a new request.
     */
    private List<List<ChildList>> all_list = new ArrayList<>();
    /**
     * Index of the active breadcrumb tab. setTitle and the leaf handler cut t_list from here.
     */
    private int h_list_postion = 0;
    /**
     * Scratch lists that setTitle fills with the breadcrumb and level entries it removes.
     */
    private List<ChildList> creal_list = new ArrayList<>();
    private List<List<ChildList>> creal_all_list = new ArrayList<>();
    /**
     * Placeholder entry that ends the breadcrumb while a further level can still be picked.
     */
    private ChildList cbean;
    /**
     * initView must run before initDate, because initDate attaches adapters and a layout manager
     * to the views that initView looks up.
     */
    public ChoostCityDialog(Context context,int company_id){
        this.context = context;
        this.company_id = company_id;
        dialog = DialogUtils.getBottomDialog(context, R.layout.dialog_city);
        initView();
        initDate();
        bindListener();
    }

    private void initView() {
        dialog.findViewById(R.id.ll_center).setOnClickListener(this);

        initHListView();
        initListView();
    }

    private void initHListView() {
        h_listview = (RecyclerView) dialog.findViewById(R.id.h_listview);
    }

    private void initListView() {
        listview = (ListView)dialog.findViewById(R.id.listview);
    }

    private void bindListener() {
    }

    /**
     * Replaces everything from the active tab onward with the chosen circle plus the placeholder.
     * Example: with [A, B, placeholder] and tab 0 active, the first branch cuts t_list to [] and
     * all_list to level 0, giving [X, placeholder]. With [A, placeholder] and tab 1 active, only
     * the placeholder is dropped, giving [A, X, placeholder].
     */
    private void setTitle(ChildList childList) {

        if(h_list_postion<t_list.size() - 1 ) {
            creal_list.clear();
            for (int j = h_list_postion; j < t_list.size(); j++) {
                creal_list.add(t_list.get(j));
            }

            t_list.removeAll(creal_list);

            creal_all_list.clear();
            for(int j = h_list_postion + 1 ; j < all_list.size(); j ++ ){
                creal_all_list.add(all_list.get(j));
            }
            all_list.removeAll(creal_all_list);
        } else {
            t_list.remove(t_list.size() - 1);
        }
        t_list.add(childList);
        t_list.add(cbean);
        // Only the last entry, the placeholder, is marked selected, and it becomes the active tab.
        for(int i = 0 ; i < t_list.size() ; i ++ ){
            if(i == t_list.size() - 1){
                t_list.get(i).setSelect(true);
            } else {
                t_list.get(i).setSelect(false);
            }
        }

        h_list_postion = t_list.size() - 1;
        h_adapter.notifyDataSetChanged();
    }

    private void initDate() {

        cbean = new ChildList();
        cbean.setCircle_name(context.getString(R.string.please_choose));
        initHListDate();
        initListDate();
    }

    private void initHListDate() {
        t_list.add(cbean);
        t_list.get(0).setSelect(true);
        LinearLayoutManager ms = new LinearLayoutManager(context);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        h_listview.setLayoutManager(ms);
        h_adapter = new HorizontalListViewAdapter(context,t_list);
        h_listview.setAdapter(h_adapter);
        h_adapter.setOnItemClickListener(new HorizontalListViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, ChildList mChildList) {
                // Tabs without a loaded level, such as the placeholder while its children are
                // still loading, have no options and are ignored.
                if(pos >= all_list.size()) {
                    return;
                }
                h_list_postion = pos;
                for(int i = 0 ; i < t_list.size() ; i ++){
                    if(i == pos){
                        t_list.get(i).setSelect(true);
                    } else {
                        t_list.get(i).setSelect(false);
                    }
                }
                h_adapter.notifyDataSetChanged();
                c_list.clear();
                // Shows the stored options of the tapped level again, without a new request.
                c_list.addAll(all_list.get(pos));
                c_adapter.notifyDataSetChanged();
                if(pos != t_list.size()){
                    // Checks and scrolls to the option that this tab currently holds in the
                    // breadcrumb.
                    int postion = c_list.indexOf(t_list.get(pos));
                    listview.setItemChecked(postion, true);
                    listview.setSelection(postion);
                }
            }
        });
    }

    private void initListDate() {
        c_list.clear();
        c_adapter = new ChooseAdapter(context,c_list,listview);
        listview.setAdapter(c_adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ChildList bean = (ChildList) adapterView.getAdapter().getItem(i);

                if(bean.getIs_down() == 1) {
                    // Example: [A, placeholder] with tab 1 active becomes [A, leaf], and that full
                    // path is posted.
                    t_list.subList(h_list_postion, t_list.size()).clear();
                    t_list.add(bean);
                    EventBus.getDefault().post(new EventDialogDate(t_list));
                    dialog.dismiss();
                } else if(bean.getIs_down() == 2){
                    if(Util.isFastDoubleClick(1000)) {
                        // The tapped row is unchecked because c_list is about to be replaced by
                        // the next level's options.
                        listview.setItemChecked(i, false);
                        c_adapter.notifyDataSetChanged();
                        setTitle(bean);
                        // setTitle runs first, so all_list is already trimmed to the kept levels
                        // and the fetched children land at the new placeholder tab's index.
                        getHDate(bean.getId());
                    }

                }
            }

        });
        // The first fetch uses the company itself, and its children become level 0.
        getHDate(company_id);
    }

    /**
     * The parameter shadows the field, so this fetches children of whichever circle is passed. A
     * failed or empty fetch closes the whole dialog.
     */
    private void getHDate(int company_id) {
        getCircleChild bean = new getCircleChild();
        bean.setCmd("circle");
        bean.setOpt("getCircleChild");
        UserInfo userInfo = UserInfo.get();
        bean.setUser_id(userInfo.getUser_id());
        bean.setUser_token(userInfo.getUser_token());
        bean.setCircle_id(company_id);
        Request.post(context, bean, new ResCallBack<getCircleChild>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.show(R.string.please_contact_the_server);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(getCircleChild circleChild, String responseString) {
                if(circleChild.getList() != null && circleChild.getList().size() > 0){
                    c_list.clear();
                    c_list.addAll(circleChild.getList());
                    // Each successful fetch adds one level, keeping all_list aligned with the
                    // breadcrumb tabs.
                    all_list.add(circleChild.getList());
                    c_adapter.notifyDataSetChanged();
                }else {
                    ToastUtils.show(R.string.please_contact_the_server);
                    dialog.dismiss();
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
            }
        });
    }

    public void show(){
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the centre area cancels the dialog without posting a selection.
        if(id == R.id.ll_center){
            dialog.cancel();
        }
    }
}
