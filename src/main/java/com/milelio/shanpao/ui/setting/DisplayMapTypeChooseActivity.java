package com.milelio.shanpao.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.run.model.preference.RunPreferenceHelper;

import com.milelio.shanpao.R;

/**
 * Chooses the map type of a run type (the "run_type" extra, 1 when absent) among the entries of
 * R.array.run_map_type. The stored type is checked; picking a row stores its index, sets
 * RESULT_OK and closes the screen.
 */
public class DisplayMapTypeChooseActivity extends SPBaseActivity implements AdapterView.OnItemClickListener {

    private RunPreferenceHelper mRunPreferenceHelper;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getString(R.string.map_type_choose_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_map_type_choose);
        mRunPreferenceHelper = RunDataRepository.getRunPreferenceHelper(getIntent().getIntExtra("run_type", 1));
        ListView lv_map_type = (ListView) findViewById(R.id.lv_map_type);
        lv_map_type.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_map_type.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.run_map_type)));
        lv_map_type.setItemChecked(mRunPreferenceHelper.getMapType(), true);
        lv_map_type.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mRunPreferenceHelper.setMapType(position);
        setResult(RESULT_OK);
        finish();
    }
}
