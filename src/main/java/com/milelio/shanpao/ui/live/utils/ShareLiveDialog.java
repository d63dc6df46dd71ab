/*
 * Shows a bottom dialog with a horizontal row of share-platform icons. One constructor takes a
 * ShareBean for a direct share; the other takes a ShareDismissListener that receives the chosen
 * platform code instead. Both fill the platform list and call init, which builds the dialog, lays
 * out the RecyclerView, fills the adapter and binds the click handler. On a click the dialog
 * closes. Either the listener gets the code, or ShareSDKUtils shares mShareData with the status
 * callback and net data, and a LiveLuckdrawTaskEvent is posted. show() refuses to open when
 * offline, for visitors, or when there is no ShareBean but net data is set.
 */
package com.milelio.shanpao.ui.live.utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareStatusListener;
import com.milelio.shanpao.common.three.share2.ShareDismissListener;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.live.apater.LiveLuckdrawTaskEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareLiveDialog {
  private Activity activity;

  private Dialog dialog;

  private RecyclerView hlistview;

  private ShareLiveAdapter adapter;

  /**
   * Holds the platform codes in display order. The adapter shares this same list.
   */
  private List<Integer> list_platform = new ArrayList<Integer>();

  private ShareBean mShareData;
  private ShareDismissListener listener=null;
  private HashMap<String,Object> hashMap=null;
  private int share_id;

  /**
   * This constructor replaces list_platform with a new list. A null int_platform leaves it empty,
   * so initDate adds the defaults.
   */
  public ShareLiveDialog(Activity activity, ShareBean bean, int[] int_platform) {
    mShareData = bean;
    list_platform = new ArrayList<Integer>();
    if (int_platform != null) {
      for (int i = 0; i < int_platform.length; i++) {
        list_platform.add(int_platform[i]);
      }
    }
    init(activity, list_platform);
  }

  /**
   * A dialog built this way has no ShareBean, so clicks are expected to go to listener rather than
   * to ShareSDKUtils.
   */
  public ShareLiveDialog(Activity activity, int[] int_platform, ShareDismissListener listener) {
    this.listener = listener;
    if (int_platform != null) {
      for (int i = 0; i < int_platform.length; i++) {
        list_platform.add(int_platform[i]);
      }
    }
    init(activity, list_platform);
  }

  private void init(Activity activity, List<Integer> list_platform) {
    this.activity = activity;
    // The same list object the constructor filled, so reassigning it changes nothing.
    this.list_platform = list_platform;
    dialog = DialogUtils.getBottomDialog(activity, R.layout.dialog_live_share);
    initView();
    initDate();
    bindListener();
  }

  private void initView() {
    hlistview = (RecyclerView) dialog.findViewById(R.id.hlistview);
    LinearLayoutManager ms = new LinearLayoutManager(activity);
    ms.setOrientation(LinearLayoutManager.HORIZONTAL);
    hlistview.setLayoutManager(ms);
  }

  private void initDate() {
    // An empty list gets five default codes. For example, a null int_platform shows five icons in
    // the order 1, 2, 6, 7, 5.
    if (list_platform.size() < 1) {
      list_platform.add(1); // 添加分享平台
      list_platform.add(2); // 添加分享平台
      list_platform.add(6); // 添加分享平台
      list_platform.add(7);
      list_platform.add(5);
    }
    if (adapter == null) {
      adapter = new ShareLiveAdapter(activity, list_platform);
      hlistview.setAdapter(adapter);
    }
    adapter.notifyDataSetChanged();
  }

  private void bindListener() {
    adapter.setOnItemClickListener(new ShareLiveAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, final int pos, Integer o) {
        // The dialog closes before any check, so a click always dismisses it.
        dialog.dismiss();
        // Being offline only shows a toast here; the listener call or the share below still runs.
        if(!cn.zendarel.library.base.util.NetUtils.isConnected()){
          ToastUtils.show(R.string.feedback_pls_check_network);
        }

        if(listener!=null){
          listener.onDismiss(list_platform.get(pos));
        }else {
          // mShareStatusLsListener, share_id and hashMap are read at click time, so setters called
          // after show() still apply.
          new ShareSDKUtils(activity)
              .setShareBeanAndPlatform(mShareData, list_platform.get(pos))
              .setShareCallback(mShareStatusLsListener)
              .setServiceNeedData(share_id,hashMap).doShare();

          // notify the lucky-draw task of the share
          EventBus.getDefault().post(new LiveLuckdrawTaskEvent(2,"",System.currentTimeMillis()/1000));
        }
      }
    });
  }

  public void show() {
    if (!cn.zendarel.library.base.util.NetUtils.isConnected()) {
      ToastUtils.show(R.string.feedback_pls_check_network);
      return;
    }
    // When this call returns true for a visitor, the share dialog is not opened.
    if (UnLoginUtils.showDialogIfIsVisitor(activity)) {
      return;
    }
    // A dialog with no ShareBean but with net data set shows this toast and does not open.
    if(mShareData == null){
      if(hashMap!=null){
        ToastUtils.show("you need set shareSdkUtils.setServiceNeedData");
        return;
      }
    }
    dialog.show();
  }


  /**
   * May stay null; it is passed as is to setShareCallback.
   */
  private ShareStatusListener mShareStatusLsListener;

  public ShareLiveDialog setShareStatusListener(ShareStatusListener listener) {
    mShareStatusLsListener = listener;
    return this;
  }
  /**
   * Both values are passed to setServiceNeedData on each share. Until this is called, share_id is
   * 0 and hashMap is null.
   */
  public ShareLiveDialog setNetData(int share_id,HashMap<String,Object> hashMap){
    this.share_id = share_id;
    this.hashMap = hashMap;
    return this;
  }
}
