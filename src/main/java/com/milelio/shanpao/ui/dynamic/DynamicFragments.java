/*
 * Hosts two post-list tabs under a radio group and offers a bottom menu for starting a new post.
 * initView wires the views and listeners, then initData sets the child fragment manager and checks
 * the first tab, whose check-change listener calls showGroup to create or show the matching list
 * fragment and hide the other. Each list fragment is made at most once and then kept, so switching
 * tabs only toggles visibility. refresh and the onEventMainThread handlers pass work only to
 * whichever list is visible.
 */
package com.milelio.shanpao.ui.dynamic;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.milelio.libs.widget.AutoBottomMenuDialog;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonFragment;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.three.UmengAnaly;
import com.milelio.shanpao.ui.dynamic.event.DynamicDeletePostEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicDeleteReplyEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicListFollowEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicReplyEvent;
import com.milelio.shanpao.ui.dynamic.event.DynamicZanEvent;
import com.milelio.shanpao.ui.dynamic.pager3.DynamicListFragment;
import com.milelio.shanpao.ui.dynamic.pager3.DynamicListFragment2;

public class DynamicFragments extends CommonFragment implements View.OnClickListener {

    private TextView tv_post;
    private RadioButton rb_first, rb_second;
    private RadioGroup radio_group;
    /**
     * Built on the first showSelect call and reused on every later one, so its buttons and
     * listener are set up once.
     */
    private AutoBottomMenuDialog dialog;

    @Override
    protected Object getContentView() {
        return R.layout.dynamic_layout;
    }

    @Override
    protected void initView() {
        // right_txt is the post button; its clicks reach this fragment's onClick, which matches
        // the same id.
        tv_post = (TextView) layout_view.findViewById(R.id.right_txt);
        rb_first = (RadioButton) layout_view.findViewById(R.id.rb_first);
        rb_second = (RadioButton) layout_view.findViewById(R.id.rb_second);
        radio_group = (RadioGroup) layout_view.findViewById(R.id.radio_group);

        // Check changes are the only path to showGroup, so a tab's list is created the first time
        // that tab becomes checked.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_first: {
                        showGroup(1);
                        break;
                    }
                    case R.id.rb_second: {
                        showGroup(2);
                        break;
                    }
                }
            }
        });
        tv_post.setOnClickListener(this);
        // Acts only when this tab is checked and its list is already visible, which covers tapping
        // the tab that is already selected, a tap that raises no check change.
        rb_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rb_first.isChecked() && fragment1 != null && fragment1.isVisible()) {
                    fragment1.onfirst();
                }
            }
        });
        rb_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rb_second.isChecked() && fragment2 != null && fragment2.isVisible()) {
                    fragment2.onfirst();
                }
            }
        });
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        // fragmentManager must be set before the check below, because checking rb_first fires the
        // listener and showGroup uses fragmentManager at once. radio_group comes from initView, so
        // initView has to have run first.
        fragmentManager = this.getChildFragmentManager();
        radio_group.check(R.id.rb_first);
    }

    /**
     * Null until their tab is first shown; every caller checks for null and for isVisible before
     * using them.
     */
    DynamicListFragment fragment1;
    DynamicListFragment2 fragment2;

    /**
     * type 1 shows the first list and type 2 the second; any other value does nothing. Each call
     * logs its own analytics events and commits one transaction that adds the list if it is new,
     * hides the other and shows the chosen one.
     */
    private void showGroup(int type) {
        if (type == 1) {
            Analy.onEvent(context, "choice");
            UmengAnaly.onEvent(context, "runcircle_handpicked");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment1 == null) {
                fragment1 = new DynamicListFragment();
                transaction.add(R.id.flContainer, fragment1);
            }
            // The other list is hidden, not removed, so its rows and scroll position survive a tab
            // switch.
            if (fragment2 != null) {
                transaction.hide(fragment2);
            }
            transaction.show(fragment1);
            transaction.commit();
        } else if (type == 2) {
            Analy.onEvent(context, "snsfriends");
            UmengAnaly.onEvent(context, "runcircle_runningfriend");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment2 == null) {
                fragment2 = new DynamicListFragment2();
                transaction.add(R.id.flContainer, fragment2);
            }
            if (fragment1 != null) {
                transaction.hide(fragment1);
            }
            transaction.show(fragment2);
            transaction.commit();
        }
    }

    private void showSelect() {
        // Buttons are added in the order take picture, album, sport record, cancel.
        if (dialog == null) {
            dialog = new AutoBottomMenuDialog(context);
            dialog.addButtonView(getString(R.string.take_picture));
            dialog.addButtonView(getString(R.string.album));
            dialog.addButtonView(getString(R.string.sport_record));
            dialog.addButtonView(getString(R.string.cancel));
            dialog.setOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Ids 0, 1 and 2 open DynamicPostChooseActivity with type 1, 2 and 3; any
                    // other id, such as the cancel button's, only dismisses the menu.
                    switch (view.getId()) {
                        case 0: {
                            Analy.onEvent(context, "snsType");
                            Intent intent_camera = new Intent(context, DynamicPostChooseActivity.class);
                            intent_camera.putExtra("type", 1);
                            startActivity(intent_camera);
                            break;
                        }
                        case 1: {
                            Analy.onEvent(context, "snsType");
                            Intent intent_photo = new Intent(context, DynamicPostChooseActivity.class);
                            intent_photo.putExtra("type", 2);
                            startActivity(intent_photo);
                            break;
                        }
                        case 2: {
                            Analy.onEvent(context, "snsType");
                            Intent intent_sport = new Intent(context, DynamicPostChooseActivity.class);
                            intent_sport.putExtra("type", 3);
                            startActivity(intent_sport);
                        }
                    }
                }
            });

        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_txt: {
                Analy.onEvent(context, "sendpost");
                showSelect();
                break;
            }
        }
    }

    /**
     * With both lists made, only the one on screen reloads; the hidden one keeps its old data
     * until it is refreshed later.
     */
    public void refresh() {
        if (fragment1 != null && fragment1.isVisible()) {
            fragment1.refresh();
        }
        if (fragment2 != null && fragment2.isVisible()) {
            fragment2.refresh();
        }
    }

    /**
     * Like the handlers below, this updates only a visible list, so a change made while a tab is
     * hidden does not reach that tab's rows.
     */
    public void onEventMainThread(DynamicZanEvent event) {
        if (fragment1 != null && fragment1.isVisible()) {
            DynamicListAdapterFunction.refreshZan(fragment1.getAdapter(), event.zan);
        }
        if (fragment2 != null && fragment2.isVisible()) {
            // The second list exposes its adapter as a field and the first through getAdapter;
            // both go through the same DynamicListAdapterFunction helper.
            DynamicListAdapterFunction.refreshZan(fragment2.adapter, event.zan);
        }

    }

    public void onEventMainThread(DynamicReplyEvent event) {
        if (fragment1 != null && fragment1.isVisible()) {
            DynamicListAdapterFunction.addListReply(fragment1.getAdapter(), event.post_id, event.reply);
        }
        if (fragment2 != null && fragment2.isVisible()) {
            DynamicListAdapterFunction.addListReply(fragment2.adapter, event.post_id, event.reply);
        }

    }

    /**
     * Follow changes touch no row data here; the visible adapter just redraws so rows reading
     * follow state pick up the change.
     */
    public void onEventMainThread(DynamicListFollowEvent event) {
        if (fragment1 != null && fragment1.isVisible()) {
            fragment1.getAdapter().notifyDataSetChanged();
        }
        if (fragment2 != null && fragment2.isVisible()) {
            fragment2.adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(DynamicDeletePostEvent event) {
        if (fragment1 != null && fragment1.isVisible()) {
            DynamicListAdapterFunction.deletePost(fragment1.getAdapter(), event.post_id);
        }
        if (fragment2 != null && fragment2.isVisible()) {
            DynamicListAdapterFunction.deletePost(fragment2.adapter, event.post_id);
        }
    }

    public void onEventMainThread(DynamicDeleteReplyEvent event) {
        if (fragment1 != null && fragment1.isVisible()) {
            DynamicListAdapterFunction.removeListReply(fragment1.getAdapter(), event.post_id, event.reply_id);
        }
        if (fragment2 != null && fragment2.isVisible()) {
            DynamicListAdapterFunction.removeListReply(fragment2.adapter, event.post_id, event.reply_id);
        }
    }
}
