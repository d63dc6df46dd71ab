/*
 * Lists sport records and returns the one the user confirms to the caller. A confirm action in the
 * title bar reads the adapter's selected index. If nothing is selected, it shows a toast and
 * stays; otherwise it stores the record and finishes. The overridden finish always sets RESULT_OK.
 * It attaches motion_id and the record as JSON only when a record was confirmed, so any other exit
 * returns a null data intent.
 */
package com.milelio.shanpao.ui.groups.games;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListActivity;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.groups.bean.SportRecord;
import com.milelio.shanpao.ui.groups.group.sign.SportRecordSignAdapter;

public class SportRecordSelectActivity extends CommonXListActivity {

    /**
     * Intent extra key; when the extra is absent, the map is shown.
     */
    public static final String MAP_SHOW = "map_show";

    /**
     * Null until the confirm action picks a row; finish reads it to build the result.
     */
    SportRecord sportRecord;

    private boolean isShowMap() {
        return getIntent().getBooleanExtra(MAP_SHOW, true);
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        // The third action is the confirm text on the title bar's right side.
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), SportUtils.toString(title), new BaseTitle.BaseAction(){
            @Override
            public void doAction(View v) {
                SportRecordSignAdapter adapter = (SportRecordSignAdapter) SportRecordSelectActivity.this.adapter;
                int index = adapter.getSelected();
                // An index of -1 means no row is selected, so the activity stays open after the
                // toast.
                if(index == -1){
                    ToastUtils.showShortToast(SportRecordSelectActivity.this.context, R.string.tip_no_select_sportrecord);
                    return;
                }else{
                    // The record is stored before finish runs, because finish builds the result
                    // from it.
                    sportRecord = (SportRecord) SportRecordSelectActivity.this.adapter.getItem(index);
                    SportRecordSelectActivity.this.finish();
                }
            }
            @Override
            public View getView(Context context) {
                TextView textView = new TextView(context);
                textView.setText(R.string.group_sure);
                // -2 is LayoutParams.WRAP_CONTENT in both directions, and the 50 right margin is
                // in pixels.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2,-2);
                lp.setMargins(0,0,50,0);
                textView.setLayoutParams(lp);
                return textView;
            }});
    }

    @Override
    protected void initView() {
        // The casts below require the list adapter to be a SportRecordSignAdapter, or they throw
        // ClassCastException.
        super.initView();

        ((SportRecordSignAdapter) adapter).showSelected();
        ((SportRecordSignAdapter) adapter).showMap(isShowMap());
        listview.setBackgroundColor(getResources().getColor(R.color.skin_content_foreground));

    }

    @Override
    public void finish() {
        Intent intent = null;
        // With no confirmed record, for example after a back press, the intent stays null.
        if(sportRecord!=null){
            intent = new Intent();
            intent.putExtra("motion_id", sportRecord.getMotion_id());
            intent.putExtra("motion", GsonUtils.toString(sportRecord));
        }
        // The result is RESULT_OK even without a record, so callers must check for null data
        // rather than the result code.
        setResult(RESULT_OK, intent);
        super.finish();
    }

}
