package com.milelio.shanpao.common.baseframe;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.zendarel.library.base.util.ReflectUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * CommonXListActivity with a search box. It reads the extras of ToCommonXList that the plain list
 * leaves alone: hint_str (the box's hint), setkeyword_str (the request's String setter or field
 * that takes the key word; without it the box stays hidden) and key_word (the key word to start with). The keyboard's
 * search action reloads the list from the first page with the typed key word.
 */
public class CommonSearchXListActivity extends CommonXListActivity {

    protected int hint_str;
    protected String keyword_func;
    protected String key_word;
    protected EditText et_search;

    @Override
    protected Object getContentView() {
        return R.layout.common_search_xlistview;
    }

    @Override
    protected void receiveIntentArgs() {
        super.receiveIntentArgs();
        hint_str = getIntent().getIntExtra("hint_str", 0);
        keyword_func = getIntent().getStringExtra("setkeyword_str");
        key_word = getIntent().getStringExtra("key_word");
    }

    @Override
    protected void initView() {
        super.initView();
        et_search = (EditText) findViewById(R.id.et_search);
        if (hint_str != 0) {
            et_search.setHint(hint_str);
        }
        if (key_word != null) {
            et_search.setText(key_word);
        }
        et_search.setVisibility(keyword_func == null ? View.GONE : View.VISIBLE);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                key_word = v.getText().toString().trim();
                doRefresh();
                return true;
            }
        });
    }

    /**
     * Writes the key word into the request before each post, through the String setter named by
     * setkeyword_str or else the field of that name.
     */
    @Override
    protected void setRequest() {
        if (keyword_func == null || request == null) {
            return;
        }
        try {
            Method method = ReflectUtils.getMethod(request, keyword_func, String.class);
            if (method != null) {
                method.invoke(request, key_word);
                return;
            }
            Field field = ReflectUtils.getField(request, keyword_func);
            if (field != null) {
                field.set(request, key_word);
            }
        } catch (Exception e) {
            SLog.e(e);
        }
    }
}
