/*
 * Screen for editing the training plan's name. It is prefilled from the "name" extra with the
 * cursor at the end. Save trims the input; a non-empty name is returned under "name" with result
 * 1000 and the screen finishes, while an empty one shows a toast and keeps the screen open.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;

/**
 * 编辑训练名称
 */
public class FreeCustomEditNameActivity extends SPBaseActivity {


    private EditText name;
    /**
     * Starts for result with request code 1001, which the create screen's onActivityResult reads
     * as a name update.
     */
    public static void launchActivity(Activity activity, String name) {
        Intent intent = new Intent(activity, FreeCustomEditNameActivity.class);
        intent.putExtra("name",name);
        activity.startActivityForResult(intent,1001);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getString(R.string.runplan_train_name_title),
                createHighLightTextAction(getString(R.string.save), new Runnable() {
                    @Override
                    public void run() {
                        checkName();
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_custom_edit_name);
        name = (EditText)findViewById(R.id.edit_name);
        String nameStr = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(nameStr)) {
            name.setText(nameStr);
            name.setSelection(nameStr.length());
        }
    }

    /**
     * 校验名称
     */
    private void checkName() {
        // Trimming means a name of only spaces, such as "  ", counts as empty and is rejected.
        String name_str = name.getText().toString().trim();
        if (!TextUtils.isEmpty(name_str)) {
            Intent intent = new Intent();
            intent.putExtra("name",name_str);
            // Result code 1000 is the value the create screen checks before it reads the name.
            setResult(1000,intent);
            finish();
        }else{
            ToastUtils.show("训练名称不能为空");
        }

    }




}
