/*
 * Wires up a search box found by id in an Activity or a layout; et_search must exist, while iv_del
 * may be absent. Both constructors store the context and the callback and then call init. init
 * hides the clear button and makes it clear the text. It then shows the button only while there is
 * text and turns the keyboard's search action into a callback.
 */
package com.milelio.shanpao.common.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.milelio.shanpao.R;

/**
 * Description:搜索框
 */
public class Item_Search {
    private Context context;
    private EditText et_search;
    private View iv_del;
    private CallBack callback;

    public interface CallBack {
        void onSearch();
        void onclean();
    }

    public Item_Search(Activity activity, CallBack callback) {
        this.context = activity;
        this.callback = callback;
        et_search = (EditText) activity.findViewById(R.id.et_search);
        iv_del = activity.findViewById(R.id.iv_del);
        init();
    }

    public Item_Search(View layout_view, CallBack callback) {
        this.context = layout_view.getContext();
        this.callback = callback;
        et_search = (EditText) layout_view.findViewById(R.id.et_search);
        iv_del = layout_view.findViewById(R.id.iv_del);
        init();
    }

    public void init(){
        if (iv_del != null) {
            // iv_del stays hidden until the first edit that leaves non-empty text.
            iv_del.setVisibility(View.GONE);
            if (iv_del != null) {
                iv_del.setOnClickListener(v -> {
                    // Clearing the text fires afterTextChanged, which hides iv_del again, before
                    // onclean runs.
                    et_search.setText("");
                    if (callback != null)
                        callback.onclean();
                });
            }
        }

        // Only the search action is handled. Returning false leaves the IME action to the
        // EditText's default handling as well.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard first, then notifies the callback.
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                if (callback != null)
                    callback.onSearch();
            }
            return false;
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (iv_del != null) {
                    // Runs on every edit, including setText from the clear button: empty text
                    // hides iv_del and any other text shows it.
                    iv_del.setVisibility(TextUtils.isEmpty(et_search.getText()) ? View.GONE : View.VISIBLE);
                }
            }
        });
    }


    public String getText() {
        return et_search.getText().toString();
    }
    public EditText getEditText(){
        return et_search;
    }
}
