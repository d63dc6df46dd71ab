package com.milelio.shanpao.common.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.model.bean.FileTraversal;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picture folder list: shows every folder that holds pictures; tapping one opens ImgsActivity on
 * its files (with the caller's "count" limit), and the paths chosen there go back to the caller
 * under "files".
 */
public class ImgFileListActivity extends BaseActivity {

    private static final int REQUEST_IMGS = 1;

    private ListView listView;
    private TextView empty;
    private List<FileTraversal> folders = new ArrayList<FileTraversal>();
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imgfilelist);
        count = getIntent().getIntExtra("count", 0);
        initView();
        initData();
        bindListener();
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.imgfilelist_listview);
        empty = (TextView) findViewById(R.id.imgfilelist_empty);
    }

    @Override
    protected void initData() {
        Map<String, FileTraversal> byFolder = new LinkedHashMap<String, FileTraversal>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                String folder = new File(path).getParent();
                FileTraversal ft = byFolder.get(folder);
                if (ft == null) {
                    ft = new FileTraversal();
                    byFolder.put(folder, ft);
                }
                ft.filecontent.add(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        List<String> names = new ArrayList<String>();
        for (Map.Entry<String, FileTraversal> entry : byFolder.entrySet()) {
            folders.add(entry.getValue());
            names.add(new File(entry.getKey()).getName() + "（" + entry.getValue().filecontent.size() + "）");
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        empty.setVisibility(folders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void bindListener() {
        findViewById(R.id.imgfilelist_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ImgFileListActivity.this, ImgsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", folders.get(position));
                intent.putExtras(bundle);
                intent.putExtra("count", count);
                startActivityForResult(intent, REQUEST_IMGS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMGS && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
