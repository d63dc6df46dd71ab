/*
 * Lists the account's third-party binding and lets the user bind it through QQ authorisation or
 * unbind it after a confirmation dialog. initData seeds the list from the stored
 * qq_auth_data_synced flag. The adapter's binding callback records the tapped position, and show()
 * uses that position to pick the dialog text before calling AuthDataSyncUtils.clearAuthData. The
 * bind path and the unbind path both change the shared list and then refresh the adapter, so the
 * view draws only from that list.
 */
package com.milelio.shanpao.ui.person;

import android.view.View;
import android.widget.ListView;

import cn.zendarel.component.user.AuthSpUtils;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.external.thirdauth.OnAuthListener;
import com.milelio.shanpao.external.thirdauth.QQAuthUtils;
import com.milelio.shanpao.external.thirdauth.sync.AuthDataSyncUtils;
import com.milelio.shanpao.ui.person.adapter.AccountBoundAdpater;
import com.milelio.shanpao.ui.person.bean.AccountBoundBean;

import java.util.ArrayList;
import java.util.List;

public class AccountBoundActivity extends CommonActivity implements View.OnClickListener{

    /**
     * Backing list shared with the adapter; changes only appear after notifyDataSetChanged.
     */
    List<AccountBoundBean> date = new ArrayList<AccountBoundBean>();
    AccountBoundAdpater adpater;
    ListView mListView;
    /**
     * Set by each binding click and read later by show() to choose the dialog text.
     */
    int postion;

    /**
     * Values of AccountBoundBean.is_bound; show() also compares the stored position against them.
     */
    public static final int unBnound = 0;
    public static final int Bnound = 1;

    @Override
    protected Object getContentView() {
        return R.layout.layout_account_bound;
    }

    @Override
    protected void initView() {
        findViewById(R.id.left_res).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.listView);
        adpater = new AccountBoundAdpater(date,context);
        mListView.setAdapter(adpater);
        adpater.getBindingItem(new AccountBoundAdpater.BindingClick() {
            @Override
            public void onClick(final int postion) { //解绑或可绑定
                AccountBoundActivity.this.postion = postion;
                // A bound row asks for unbind confirmation; any other state starts QQ
                // authorisation, and only a successful result marks the row bound.
                if (date.get(postion).is_bound == Bnound) {
                   show();
                } else {
                    QQAuthUtils.getInstance().doAuth(AccountBoundActivity.this, new OnAuthListener() {
                        @Override
                        public void onAuthReturn(boolean isSuccess) {
                            if (isSuccess) {
                                date.get(postion).is_bound = Bnound;
                                adpater.notifyDataSetChanged();
                                ToastUtils.show(R.string.binding_successful);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
            // Only a true flag adds a row, so with no stored sync the list stays empty.
            boolean  is_bnound = AuthSpUtils.getBoolean("qq_auth_data_synced",false);
            AccountBoundBean bean = new AccountBoundBean();
            bean.type = 0;
            if (is_bnound) {
                bean.is_bound = Bnound;
                date.add(bean);
            }
        // Relies on adpater having been created in initView.
        adpater.notifyDataSetChanged();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
        }
    }

    private void show() {
        AutoAlert autoAlert = AutoAlert.getAlert(context, new AutoAlert.OnClick() {
            @Override
            public void onConfirm() {
                showProgressDialog(AccountBoundActivity.this, false);
                // The progress dialog opened just above is closed in both the success and the
                // failure callback.
                AuthDataSyncUtils.clearAuthData(7, new AuthDataSyncUtils.AuthDataSyncCallback() {
                    @Override
                    public void onAuthDataSyncSuccess(String json) {
                        // The local row and the QQ auth state are cleared only after clearAuthData
                        // reports success.
                        date.clear();
                        adpater.notifyDataSetChanged();
                        ToastUtils.show(R.string.solution_binding);
                        QQAuthUtils.getInstance().clearAuth();
                        closeProgressDialog();
                    }

                    @Override
                    public void onAuthDataSyncFail() {
                        closeProgressDialog();
                        ToastUtils.show(R.string.binding_failed);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        // The dialog closes only through its confirm or cancel choice, and cancel does nothing.
        autoAlert.setCanceledOnTouchOutside(false);
        autoAlert.setTitle(R.string.are_you_sure_failed);
        // Position 0 shows the unable_to_synchronize_qq text and position 1 the
        // unable_to_synchronize_wx text; other positions keep the dialog's default content.
        switch (postion) {
            case unBnound:
                autoAlert.setContentText(R.string.unable_to_synchronize_qq);
                break;
            case Bnound:
                autoAlert.setContentText(R.string.unable_to_synchronize_wx);
                break;
        }
        autoAlert.show();
    }
}
