/*
 * Shows search results for one keyword under three radio tabs, each tab backed by its own fragment
 * in fl_obj_container. The keyword arrives as the "search" intent extra and is passed to every
 * fragment through its arguments. Selecting a tab creates that tab's fragment the first time,
 * hides the other two and shows it, and makes the thin indicator view under that tab visible.
 * Fragments are hidden rather than removed, so each tab keeps its loaded list when the user
 * switches back.
 */
package com.milelio.shanpao.ui.community.association;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.ui.CommonTitle;

public class SearchAllCompanyGroupActivity extends BaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private CommonTitle profile;
    private RadioGroup rgGroup;
    private View view_all;
    private View view_company;
    private View view_group;
    private String search;
    private SearchCompanyFragment companyFragment;
    private SearchGroupFragment groupFragment;
    private SearchAllFragment allFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, search stays null and the fragments receive a null keyword.
        if (getIntent().hasExtra("search")) {
            Bundle b1 = getIntent().getExtras();
            search = b1.getString("search");
        }
        setContentView(R.layout.activity_search_all_company_group);
        initView();
        initData();
        bindListener();
    }

    private void initView() {
        profile = (CommonTitle) findViewById(R.id.profile);
        profile.getCenterText().setTextColor(getResources().getColor(R.color.skin_text_primary));
        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        view_all = findViewById(R.id.view_all);
        view_company = findViewById(R.id.view_company);
        view_group = findViewById(R.id.view_group);
    }

    private void initData() {
        // fragmentManager is not declared in this class. onCheckedChanged uses it, so this
        // assignment has to run before bindListener checks the first tab.
        fragmentManager = getSupportFragmentManager();

    }

    private void bindListener() {
        findViewById(R.id.left_res).setOnClickListener(this);
        // The listener is attached before check so that selecting the default tab reaches
        // onCheckedChanged, which adds the first fragment.
        rgGroup.setOnCheckedChangeListener(this);
        rgGroup.check(R.id.rb_all);

        // INVISIBLE keeps each hidden indicator's space in the layout; only the one under the
        // selected tab is drawn.
        view_all.setVisibility(View.VISIBLE);
        view_company.setVisibility(View.INVISIBLE);
        view_group.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_res) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The bundle is built on every change but only used when a fragment is created, so each
        // fragment receives the keyword once.
        Bundle b2 = new Bundle();
        b2.putString("search", search);
        if (R.id.rb_all == checkedId) {
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            view_all.setVisibility(View.VISIBLE);
            view_company.setVisibility(View.INVISIBLE);
            view_group.setVisibility(View.INVISIBLE);
            // A null field means this tab has never been shown. Its fragment is added here and
            // reused by later selections.
            if (allFragment == null) {
                allFragment = new SearchAllFragment();
                allFragment.setArguments(b2);
                fragmentTransaction.add(R.id.fl_obj_container, allFragment);
            }
            // The null checks cover tabs not yet opened, whose fragments do not exist. Hiding both
            // others leaves only one fragment visible in the container.
            if (companyFragment != null)
                fragmentTransaction.hide(companyFragment);
            if (groupFragment != null)
                fragmentTransaction.hide(groupFragment);
            fragmentTransaction.show(allFragment);
            fragmentTransaction.commit();
        } else if (R.id.rb_company == checkedId) {
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            view_all.setVisibility(View.INVISIBLE);
            view_company.setVisibility(View.VISIBLE);
            view_group.setVisibility(View.INVISIBLE);
            if (companyFragment == null) {
                companyFragment = new SearchCompanyFragment();
                companyFragment.setArguments(b2);
                fragmentTransaction.add(R.id.fl_obj_container, companyFragment);
            }
            if (allFragment != null)
                fragmentTransaction.hide(allFragment);
            if (groupFragment != null)
                fragmentTransaction.hide(groupFragment);
            fragmentTransaction.show(companyFragment);
            fragmentTransaction.commit();
        } else if (R.id.rb_group == checkedId) {
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            view_all.setVisibility(View.INVISIBLE);
            view_company.setVisibility(View.INVISIBLE);
            view_group.setVisibility(View.VISIBLE);
            if (groupFragment == null) {
                groupFragment = new SearchGroupFragment();
                groupFragment.setArguments(b2);
                fragmentTransaction.add(R.id.fl_obj_container, groupFragment);
            }
            if (allFragment != null) {
                fragmentTransaction.hide(allFragment);
            }
            if (companyFragment != null)
                fragmentTransaction.hide(companyFragment);
            fragmentTransaction.show(groupFragment);
            fragmentTransaction.commit();
        }
    }
}
