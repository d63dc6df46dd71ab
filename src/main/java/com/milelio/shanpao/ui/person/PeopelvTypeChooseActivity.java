/*
 * A filter screen for choosing which people to show: everyone, men or women, held in type as 0, 1
 * or 2. The launching intent seeds the choice through the "sex" extra, and the presence of a
 * "type" extra hides the clear-location row. initData checks the matching radio button, and the
 * group's listener keeps type and the button colours in step, then starts the title and content
 * animations. Tapping the right text returns type as "choose_type" with RESULT_OK, while the left
 * text closes without setting a result. The clear-location row opens a confirm dialog that posts a
 * ClearPositionRequest and, on success, finishes with RESULT_OK and no extras.
 */
package com.milelio.shanpao.ui.person;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.tool.DialogUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.model.bean.ClearPositionRequest;

/**
 * Serves as the click listener for the left text, the right text and the clear-location row, so
 * onClick tells them apart by view id.
 */
public class PeopelvTypeChooseActivity extends CommonActivity implements View.OnClickListener {

    CommonTitle ct_title;
    TextView left_text;
    LinearLayout ll_content;
    RadioGroup rg_peoplev_choose;
    RadioButton rb_all;
    RadioButton rb_man;
    RadioButton rb_woman;
    RelativeLayout rl_clear_locat;
    /**
     * 选择的类型
     */
    int type = 0;//默认男女都可以
    /**
     * Both animations are created only in initAnimation, so they stay null until initData has run.
     */
    private Animation expand;
    private Animation put_away;
    /**
     * Built once in initView and shown again on every tap of the clear-location row.
     */
    private Dialog dialog;

    @Override
    protected Object getContentView() {
        return R.layout.peoplev_type_choose;
    }

    @Override
    protected void initView() {
        // Logs an analytics event each time the screen's views are set up.
        Analy.onEvent("sellectNear");//筛选
        left_text = (TextView) findViewById(R.id.left_txt);
        left_text.setTextColor(getResources().getColor(R.color.text2));
        left_text.setOnClickListener(this);
        findViewById(R.id.right_txt).setOnClickListener(this);
        rl_clear_locat = (RelativeLayout) findViewById(R.id.rl_clear_locat);
        rl_clear_locat.setOnClickListener(this);
        ct_title = (CommonTitle) findViewById(R.id.title);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rg_peoplev_choose = (RadioGroup) findViewById(R.id.rg_peoplev_choose);
        rb_all = (RadioButton) findViewById(R.id.rb_all);
        rb_man = (RadioButton) findViewById(R.id.rb_man);
        rb_woman = (RadioButton) findViewById(R.id.rb_woman);

        // After launch, this listener is the only place type changes. Each branch highlights the
        // chosen button and turns the other two white; an id that matches no branch leaves type as
        // it was.
        rg_peoplev_choose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_all) {
                    type = 0;
                    rb_all.setTextColor(getResources().getColor(R.color.sportlist_title));
                    rb_man.setTextColor(getResources().getColor(R.color.white));
                    rb_woman.setTextColor(getResources().getColor(R.color.white));
                } else if (checkedId == R.id.rb_man) {
                    type = 1;
                    rb_all.setTextColor(getResources().getColor(R.color.white));
                    rb_man.setTextColor(getResources().getColor(R.color.blue));
                    rb_woman.setTextColor(getResources().getColor(R.color.white));
                } else if (checkedId == R.id.rb_woman) {
                    type = 2;
                    rb_all.setTextColor(getResources().getColor(R.color.white));
                    rb_man.setTextColor(getResources().getColor(R.color.white));
                    rb_woman.setTextColor(getResources().getColor(R.color.pink));
                }
            }
        });
        // The dialog must exist before onClick can show it, so it is built here alongside the
        // views.
        initDialog();

    }

    private void initDialog() {
        dialog = DialogUtils.getCenterDialog(this, R.layout.dialog_people_clear_locat);
        dialog.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirming dismisses the dialog before the request is sent, so a slow response does not
        // leave the dialog open.
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clearPosition();
            }
        });

    }

    private void initAnimation() {
        expand = AnimationUtils.loadAnimation(PeopelvTypeChooseActivity.this, R.anim.running_drop_down);
        put_away = AnimationUtils.loadAnimation(PeopelvTypeChooseActivity.this, R.anim.people_put_away);
        // setFillAfter keeps each view at its final animated frame instead of snapping back when
        // the animation ends.
        expand.reset();
        expand.setFillAfter(true);
        ct_title.startAnimation(expand);

        // Content collapsing is chained to the title animation's start, so both play together.
        expand.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                put_away.reset();
                put_away.setFillAfter(true);
                ll_content.startAnimation(put_away);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void initData() {
        // Without a "sex" extra, type keeps its default of 0. A value outside 0 to 2 checks no
        // button, but it is still returned unchanged as "choose_type".
        if (getIntent().hasExtra("sex")) {
            type = getIntent().getIntExtra("sex", 0);
        }
        if (getIntent().hasExtra("type")) {
            // Only the presence of the extra matters here; its value is never read.
            rl_clear_locat.setVisibility(View.GONE);
        }

        switch (type) {
            case 0:
                // setChecked fires the group listener, which sets type and the colours. For
                // example, sex=2 checks rb_woman, the listener sets type to 2 and turns that
                // button pink, and case 2 then applies the same colours again.
                rb_all.setChecked(true);
                break;
            case 1:
                rb_man.setChecked(true);
                rb_man.setTextColor(getResources().getColor(R.color.blue));
                rb_woman.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                rb_woman.setChecked(true);
                rb_man.setTextColor(getResources().getColor(R.color.white));
                rb_woman.setTextColor(getResources().getColor(R.color.pink));
                break;
        }
        // Runs after the selection is applied, so the screen animates in with the right button
        // already checked.
        initAnimation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_txt) {
            finish();
        } else if (id == R.id.right_txt) {
            // For example, with "women" selected the caller receives choose_type=2.
            setResult(RESULT_OK, new Intent().putExtra("choose_type", type));
            finish();
        } else if (id == R.id.rl_clear_locat) {
            dialog.show();
        }
    }

    private void clearPosition() {
        ClearPositionRequest clearPositionRequest = new ClearPositionRequest();
        clearPositionRequest.post(new ResCallBack() {
            @Override
            public void onSuccess(Object result, String responseString) {
                ToastUtils.show(R.string.clear_positioning_success);
                // This result carries no "choose_type" extra, which tells it apart from the filter
                // result that also uses RESULT_OK.
                setResult(RESULT_OK, new Intent());
                finish();
            }

            // Error and failure callbacks show the returned message; the screen stays open.
            @Override
            public void onErrCode(String errCode, String errMsg) {
                Toast.makeText(PeopelvTypeChooseActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                Toast.makeText(PeopelvTypeChooseActivity.this, strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
