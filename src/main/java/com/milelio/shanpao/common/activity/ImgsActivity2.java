/*
 * Shows the photos stored for one run in a grid and lets the user delete them. initView reads the
 * run id and the parcelable extras from the intent, loads the files through RunCameraPicDir in
 * reverse order and binds them to an ImgsAdapter2. The edit button swaps in a fresh adapter over
 * the same allFiles list, with delete icons shown and cell taps disabled, and then swaps back. A
 * delete in the adapter calls onPicItemDeleListener, which runs update(); onResume runs update()
 * too. update() refills allFiles in place, so whichever adapter is installed sees the new
 * contents.
 */
package com.milelio.shanpao.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.core.sport.utils.RunCameraPicDir;
import com.milelio.shanpao.model.bean.FileTraversal;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;
import org.lasque.tusdk.impl.activity.TuFragmentActivity;

public class ImgsActivity2 extends TuFragmentActivity {
    /**
     * Public so the layout can be referenced outside the class; initActivity hands it to
     * setRootView.
     */
    public static final int layoutId = R.layout.photogrally2;
    private GridView imgGridView;
    private FileTraversal fileTraversal;
    private HashMap<Integer, ImageView> hashImage;
    private ArrayList<String> filelist, deleFilelist;
    private ImgsAdapter2 imgsAdapter;
    private String mShanpaoItemId, mRunId;
    private Bundle bundle;
    private LinearLayout btn_back, btn_edit;
    private TextView tv_edit;
    private ArrayList<File> allFiles;
    private RunCameraPicDir mPicMger;

    protected void initActivity() {
        super.initActivity();

        this.setRootView(layoutId, 0);
    }

    private FilterManager.FilterManagerDelegate mFilterManagerDelegate = new FilterManager.FilterManagerDelegate() {
        @Override
        public void onFilterManagerInited(FilterManager manager) {
            TuSdk.messageHub().showSuccess(ImgsActivity2.this, R.string.lsq_inited);
        }
    };
    /**
     * Bridges the adapter's delete tap back to this activity, so a file removed from disk triggers
     * a full reload of the grid.
     */
    private OnPicItemDeleListener onPicItemDeleListener = new OnPicItemDeleListener() {
        @Override
        public void onUpdate() {
            update();
        }
    };

    protected void initView() {
        super.initView();
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_edit = (LinearLayout) findViewById(R.id.btn_edit);
        tv_edit = (TextView) findViewById(R.id.tv_edit);

        // Only run_id is used further down: it goes to mPicMger.setRunId before getAllFils is
        // called.
        mShanpaoItemId = getIntent().getStringExtra("shanpao_item_id");
        mRunId = getIntent().getStringExtra("run_id");

        imgGridView = (GridView) this.findViewById(R.id.gridView1);
        bundle = getIntent().getExtras();
        // Precondition: the intent must carry extras holding a FileTraversal under "data", because
        // its filecontent is iterated below.
        fileTraversal = (FileTraversal) bundle.getParcelable("data");
        mPicMger = new RunCameraPicDir(getApplicationContext());
        mPicMger.setRunId(mRunId);

        allFiles = mPicMger.getAllFils();
        // Reverses the list as loaded here, e.g. [a, b, c] is shown as [c, b, a]. update() refills
        // the list and reverses it the same way.
        Collections.reverse(allFiles);
        // The first adapter starts in view mode: delete icons hidden and cell taps enabled by
        // default.
        imgsAdapter = new ImgsAdapter2(this, false, allFiles);
        imgsAdapter.setListener(onPicItemDeleListener);
        imgGridView.setAdapter(imgsAdapter);
        hashImage = new HashMap<Integer, ImageView>();
        filelist = new ArrayList<String>();
        deleFilelist = new ArrayList<String>();
        for (String string : fileTraversal.filecontent) {
            deleFilelist.add(string);
        }
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        btn_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label text itself holds the mode. When it reads the edit label the screen
                // enters edit mode; any other text switches back to view mode.
                if (tv_edit.getText().toString().equalsIgnoreCase("编辑")) {

                    tv_edit.setText("取消");
                    // A new adapter is built rather than changing the old one. The edit flag is
                    // only read when a cell is inflated, and each adapter caches its own cells, so
                    // a fresh adapter is what rebuilds every cell with the new delete-icon
                    // visibility.
                    imgsAdapter = new ImgsAdapter2(ImgsActivity2.this, true, allFiles);
                    imgsAdapter.setListener(onPicItemDeleListener);
                    // In edit mode a tap on the cell itself does nothing; only the delete icon
                    // acts.
                    imgsAdapter.setViewClickable(false);
                    imgGridView.setAdapter(imgsAdapter);

                } else {

                    tv_edit.setText("编辑");
                    imgsAdapter = new ImgsAdapter2(ImgsActivity2.this, false, allFiles);
                    imgsAdapter.setListener(onPicItemDeleListener);
                    imgsAdapter.setViewClickable(true);
                    imgGridView.setAdapter(imgsAdapter);
                }
            }
        });

    }

    private void update() {
        // Both BitmapCache caches are emptied before the reload, so the cells look up their images
        // by path again.
        BitmapCache.clearMemoryCache();
        BitmapCache.clearDiskCache();
        // The list is cleared and refilled rather than replaced, because every adapter created
        // above holds this same list object and would keep showing the old one otherwise.
        allFiles.clear();
        allFiles.addAll(mPicMger.getAllFils());
        Collections.reverse(allFiles);
        imgsAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads before the base class resumes, so files added or removed while the activity was away
     * appear when it returns.
     */
    protected void onResume() {
        update();
        super.onResume();
    }

    /**
     * Implemented by onPicItemDeleListener above; ImgsAdapter2 calls onUpdate after it deletes a
     * file.
     */
    public interface OnPicItemDeleListener {
        void onUpdate();
    }
}
