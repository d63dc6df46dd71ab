package cn.zendarel.component.widget.searchview;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索框，并记录搜索历史（最近的在前，不重复，最多 10 条，存于 SharedPreferences）
 */
public class SearchView extends LinearLayout {

    private static final String PREFS = "search_history";
    private static final String KEY = "records";
    private static final String SEPARATOR = "\n";
    private static final int MAX_RECORDS = 10;

    private final EditText mEtSearch;
    private ICallBack mCallBack;
    private bCallBack mBackCallBack;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEtSearch = new EditText(context);
        mEtSearch.setSingleLine();
        mEtSearch.setHint("搜索");
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // 键盘的搜索键或回车：非空白的内容交给搜索回调
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) return false;
            String text = mEtSearch.getText().toString().trim();
            if (!text.isEmpty() && mCallBack != null) mCallBack.SearchAciton(text);
            return true;
        });
        setGravity(Gravity.CENTER_VERTICAL);
        addView(mEtSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(24, 0, 24, 0);
        cancel.setOnClickListener(v -> {
            if (mBackCallBack != null) mBackCallBack.BackAciton();
        });
        addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnClickSearch(ICallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setOnClickBack(bCallBack callBack) {
        this.mBackCallBack = callBack;
    }

    public EditText getEtSearch() {
        return mEtSearch;
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 搜索历史，最近的在前
     */
    private List<String> getRecords() {
        String saved = prefs().getString(KEY, "");
        List<String> records = new ArrayList<>();
        if (!TextUtils.isEmpty(saved)) records.addAll(Arrays.asList(saved.split(SEPARATOR)));
        return records;
    }

    /**
     * 记一条搜索；空白不记，已有的移到最前
     */
    public void saveRecord(String record) {
        if (record == null || record.trim().isEmpty()) return;
        record = record.trim().replace(SEPARATOR, " ");
        List<String> records = getRecords();
        records.remove(record);
        records.add(0, record);
        while (records.size() > MAX_RECORDS) records.remove(records.size() - 1);
        prefs().edit().putString(KEY, TextUtils.join(SEPARATOR, records)).apply();
    }
}
