/*
 * Compound search bar that inflates its own layout, styles the text field and search block from
 * XML attributes with fallback values, and then reports what the user types to registered
 * callbacks. Every constructor runs the same three steps in the same order (attributes, views,
 * listeners), because the views read the attribute fields and the listeners need the views to
 * exist. Both typing and pressing Enter deliver the current text to the ICallBack. A flag records
 * which of the two fired last, so callers can tell a keyboard search from live typing.
 */
package com.milelio.shanpao.ui.training.action.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zendarel.component.widget.R;
import cn.zendarel.component.widget.searchview.ICallBack;
import cn.zendarel.component.widget.searchview.bCallBack;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.KeyBoardUtils;

public class ActionSearchView extends LinearLayout {
    /**
     * Receives the query text. It is null until setOnClickSearch is called, and both text
     * listeners skip the call while it is null.
     */
    private ICallBack mCallBack;
    private ImageView searchCal;
    private TextView searchBack;
    private bCallBack bCallBack;
    private int textSizeSearch;
    private int textColorSearch;
    private EditText etSearch;
    private String textHintSearch;
    private int searchBlockHeight;
    private int searchBlockColor;
    private Drawable searchBlockBackground;
    /**
     * Becomes true after an Enter search or setOnClickSearch, and false after any text change.
     * Callers read it through getKeyBoardSearched.
     */
    private boolean isKeyBoardSearched = false;
    private Context context;

    public ActionSearchView(Context context) {
        super(context);
        this.context = context;
        initAttrs(context, null);
        initView();
        bindListener();
    }

    public ActionSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
        initView();
        bindListener();
    }

    public ActionSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context, attrs);
        initView();
        bindListener();
    }

    /**
     * Values are read from the Search_View styleable by position, so indices 0 to 5 must follow
     * that styleable's attribute order. Text size defaults to 20 and is later passed to
     * setTextSize(float), which treats it as sp. The TypedArray is recycled only after every value
     * has been copied into a field.
     */
    private void initAttrs(Context context,AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.Search_View);
        textSizeSearch = typedArray.getInteger(5, 20);
        int color = context.getResources().getColor(com.milelio.shanpao.R.color.colorText);
        textColorSearch = typedArray.getColor(3,color);
        textHintSearch = typedArray.getString(4);
        // The height attribute is an integer in dp, converted to pixels here. Example: with no
        // attribute set, 32 dp goes through DisplayUtils.dp2px.
        searchBlockHeight = DisplayUtils.dp2px(typedArray.getInteger(2, 32));
        int color1 = context.getResources().getColor(com.milelio.shanpao.R.color.colorDefault);
        searchBlockColor = typedArray.getColor(1, color1);
        searchBlockBackground = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    private void initView() {
        // The layout is inflated with this view as its parent, so the findViewById calls below
        // search the inflated children.
        LayoutInflater.from(context).inflate(com.milelio.shanpao.R.layout.trainsearchview_layout, this);
        etSearch = (EditText) findViewById(com.milelio.shanpao.R.id.et_search);
        etSearch.setTextSize(textSizeSearch);
        etSearch.setTextColor(textColorSearch);
        etSearch.setHint(textHintSearch);

        LinearLayout linearLayout = (LinearLayout) findViewById(com.milelio.shanpao.R.id.search_block);
        // The cast requires search_block to sit inside a RelativeLayout in the inflated layout.
        // The new height is written into these params and applied by setLayoutParams below.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        lp.height = searchBlockHeight;
        linearLayout.setBackgroundColor(searchBlockColor);
        // When a drawable attribute is given, it replaces the plain colour set on the line before.
        if (searchBlockBackground != null) {
            linearLayout.setBackgroundDrawable(searchBlockBackground);
        }
        linearLayout.setLayoutParams(lp);

        searchBack = (TextView) findViewById(com.milelio.shanpao.R.id.train_search_cancel);
        searchCal = (ImageView) findViewById(com.milelio.shanpao.R.id.search_cal);
        ScrollView scrollView = (ScrollView) findViewById(com.milelio.shanpao.R.id.key_wrapper);
        scrollView.setVisibility(GONE);
        // These steps run before bindListener adds the TextWatcher, so this empty text is not
        // reported to any callback.
        etSearch.setText("");
        etSearch.setFocusable(true);
        etSearch.requestFocus();

    }

    private void bindListener() {
        // Only the ACTION_DOWN of Enter is handled, so one key press triggers one search, and
        // empty text is ignored. Returning false lets the key event continue to default handling.
        etSearch.setOnKeyListener((v,keyCode,event)-> {
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    return false;
                }
                if (mCallBack != null) {
                    // The flag is set before the callback runs, so the callback already sees true
                    // from getKeyBoardSearched.
                    isKeyBoardSearched = true;
                    mCallBack.SearchAciton(etSearch.getText().toString());
                }
            }
            return false;
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence,int i,int i1,int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence,int i,int i1,int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after every edit, including setText from the clear button or from a
                // caller holding getEtSearch, so each of those also reports the new text.
                final String tempName = etSearch.getText().toString();
                if (mCallBack != null) {
                    isKeyBoardSearched = false;
                    mCallBack.SearchAciton(tempName);
                }
            }
        });

        searchBack.setOnClickListener(v-> {
                if (bCallBack != null) {
                    bCallBack.BackAciton();
                }
        });

        // Clearing the field fires afterTextChanged above, which passes an empty query to the
        // callback and resets the flag to false.
        searchCal.setOnClickListener(v-> {
                if (etSearch.getText() != null) {
                    etSearch.setText("");
                }
        });
    }


    public void setOnClickSearch(ICallBack imCallBack) {
        // Registering a callback sets the flag to true, so getKeyBoardSearched returns true until
        // the first text change.
        isKeyBoardSearched = true;
        this.mCallBack = imCallBack;
    }

    public void setOnClickBack(bCallBack bCallBack) {
        this.bCallBack = bCallBack;
    }

    public void closeKeyBoard() {
        KeyBoardUtils.closeKeyBord(etSearch,etSearch.getContext());
    }

    public boolean getKeyBoardSearched() {
        return isKeyBoardSearched;
    }

    /**
     * This returns the field itself. Any text a caller sets on it goes through the TextWatcher and
     * reaches the callback.
     */
    public EditText getEtSearch() {
        return etSearch;
    }
}
