/*
 * Search bar with a cloud of suggested tags beneath it. Construction reads styled attributes,
 * inflates the layout and applies them, requests the tag list from the server, then wires the
 * listeners; each step needs fields that the previous one set. Tags show only while the query is
 * blank and at least one tag has loaded. Typing any non-blank text hides them and passes the raw
 * text to the ICallBack on every change. Enter and tag taps also lead to that callback.
 * isKeyBoardSearched records whether the latest search came from Enter or from typing.
 */
package com.milelio.shanpao.ui.training.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.R;
import cn.zendarel.component.widget.TagCloudView;
import cn.zendarel.component.widget.searchview.ICallBack;
import cn.zendarel.component.widget.searchview.bCallBack;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.KeyBoardUtils;

import com.milelio.shanpao.ui.training.home.request.TrainSearchTagListRequest;
import com.milelio.shanpao.ui.training.home.request.TrainSearchTagListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainSearchView extends LinearLayout {
    private Context context;
    private EditText etSearch = null;
    private ICallBack mCallBack;
    private TextView searchBack;
    private bCallBack bCallBack;
    private int textSizeSearch;
    private int textColorSearch;
    private String textHintSearch;
    private int searchBlockHeight;
    private int searchBlockColor;
    private ImageView searchCal;
    private Drawable searchBlockBackground;
    private List<String> tags = new ArrayList<>();
    private TagCloudView tagView;
    /**
     * True after an Enter search or after setOnClickSearch, false after a search fired by the text
     * watcher; getKeyBoardSearched exposes it.
     */
    private boolean isKeyBoardSearched = false;
    private ScrollView keyWrapper;

    public TrainSearchView(Context context) {
        super(context);
        this.context = context;
        initAttrs(context, null);
        initView();
        bindListener();
    }

    public TrainSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
        initView();
        bindListener();
    }

    public TrainSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context, attrs);
        initView();
        bindListener();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by index into the Search_View styleable, and the TypedArray must be
        // recycled once all six are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Search_View);
        // Defaults are text size 20, block height 32 dp converted to pixels, and the app's text
        // and default colours.
        textSizeSearch = typedArray.getInteger(5, 20);
        int defaultColor = context.getResources().getColor(com.milelio.shanpao.R.color.colorText);
        textColorSearch = typedArray.getColor(3, defaultColor);
        textHintSearch = typedArray.getString(4);
        searchBlockHeight = DisplayUtils.dp2px(typedArray.getInteger(2, 32));
        int defaultColor2 = context.getResources().getColor(com.milelio.shanpao.R.color.colorDefault);
        searchBlockColor = typedArray.getColor(1, defaultColor2);
        // Null when unset; initView then keeps the plain background colour.
        searchBlockBackground = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(com.milelio.shanpao.R.layout.trainsearchview_layout, this);
        etSearch = findViewById(com.milelio.shanpao.R.id.et_search);
        etSearch.setTextSize(textSizeSearch);
        etSearch.setTextColor(textColorSearch);
        etSearch.setHint(textHintSearch);
        LinearLayout searchBlock = findViewById(com.milelio.shanpao.R.id.search_block);
        // The cast requires search_block to sit inside a RelativeLayout in the inflated layout;
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchBlock.getLayoutParams();
        params.height = searchBlockHeight;
        searchBlock.setBackgroundColor(searchBlockColor);
        if (searchBlockBackground != null) {
            searchBlock.setBackgroundDrawable(searchBlockBackground);
        }
        searchBlock.setLayoutParams(params);
        keyWrapper = findViewById(com.milelio.shanpao.R.id.key_wrapper);
        tagView = findViewById(com.milelio.shanpao.R.id.key_tags_view);

        searchBack = findViewById(com.milelio.shanpao.R.id.train_search_cancel);
        searchCal = findViewById(com.milelio.shanpao.R.id.search_cal);
        // This runs before bindListener adds the text watcher, so clearing the text here does not
        // fire a search.
        etSearch.setText("");
        etSearch.setFocusable(true);
        etSearch.requestFocus();
        // Issued during construction, so every new instance makes its own tag request.
        getTagFromServer();
    }

    private void bindListener() {
        etSearch.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Enter is ignored for a blank query. Every branch returns false, so the EditText
                // still handles the key itself.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    return false;
                }
                if (mCallBack != null) {
                    isKeyBoardSearched = true;
                    // Without a callback, Enter neither searches nor hides the tags.
                    mCallBack.SearchAciton(etSearch.getText().toString());
                    keyWrapper.setVisibility(View.GONE);
                }
                return false;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String tempName = etSearch.getText().toString().trim();
                // Shows the tags only if the server returned some; otherwise the wrapper keeps its
                // current visibility.
                if (tempName.length() == 0) {
                    if (tags != null && !tags.isEmpty()) {
                        keyWrapper.setVisibility(View.VISIBLE);
                    }
                } else {
                    keyWrapper.setVisibility(View.GONE);
                    if (mCallBack != null) {
                        isKeyBoardSearched = false;
                        // Passes the untrimmed text, so a query of "  run" reaches the callback
                        // with its leading spaces.
                        mCallBack.SearchAciton(etSearch.getText().toString());
                    }
                }
            }
        });

        searchBack.setOnClickListener(view -> {
            if (bCallBack != null) {
                bCallBack.BackAciton();
            }
        });

        searchCal.setOnClickListener(view -> {
            if (etSearch.getText() != null) {
                // Setting empty text also fires the watcher's blank branch, which applies the same
                // tag visibility.
                etSearch.setText("");
                if (tags != null && !tags.isEmpty()) {
                    keyWrapper.setVisibility(View.VISIBLE);
                }
            }
        });
        tagView.setOnTagClickListener(position -> {
            // Ignores a tap whose index lies past the current tag list.
            if (position >= tags.size()) {
                return;
            }
            String name = tags.get(position);
            // setText fires the watcher, which hides the tags and searches for any non-blank name;
            // the cursor then moves to the end of the text.
            etSearch.setText(name);
            etSearch.setSelection(name.length());
            // The text watcher already searches for non-blank text.
            if (mCallBack != null && name.trim().length() == 0) {
                mCallBack.SearchAciton(name);
            }
            Map<String, String> hash_map = new HashMap<>();
            hash_map.put("tag_name", tags.get(position));
            // Reports the tapped tag's name under the key tag_name with the analytics event.
            MiguMonitor.onEvent("4030061", hash_map);
        });
    }

    private void getTagFromServer() {
        TrainSearchTagListRequest request = new TrainSearchTagListRequest();
        request.postNoCache(new ResCallBack<TrainSearchTagListResponse>() {
            @Override
            public void onSuccess(TrainSearchTagListResponse response, String s) {
                // A missing or empty list hides the tag area; a non-empty one replaces any earlier
                // tags rather than appending to them.
                if (response == null || response.list == null || response.list.isEmpty()) {
                    keyWrapper.setVisibility(View.GONE);
                } else {
                    tags.clear();
                    tags.addAll(response.list);
                    tagView.setTags(tags);
                    keyWrapper.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                // Server error codes and transport failures both just hide the tag area and leave
                // the stored tags unchanged.
                keyWrapper.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                keyWrapper.setVisibility(View.GONE);
            }
        });
    }

    public void setOnClickSearch(ICallBack mCallBack) {
        // Setting the callback also marks the state as keyboard-searched until the next typed
        // search.
        isKeyBoardSearched = true;
        this.mCallBack = mCallBack;
    }

    public void setOnClickBack(bCallBack bCallBack) {
        this.bCallBack = bCallBack;
    }

    public void closeKeyBoard() {
        KeyBoardUtils.closeKeyBord(etSearch, etSearch.getContext());
    }

    public boolean getKeyBoardSearched() {
        return isKeyBoardSearched;
    }

    public EditText getEtSearch() {
        return etSearch;
    }
}
