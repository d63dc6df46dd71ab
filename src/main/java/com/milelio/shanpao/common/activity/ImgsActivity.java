/*
 * Lets the user tick up to count images in a grid built from the paths in the "data" FileTraversal
 * extra. Two lists are kept in step: filelist holds chosen paths in tap order, and deleFilelist
 * holds the unchosen ones, starting with every path. Each tap moves a path from one list to the
 * other. On send, when launched from "NewRunningActivity", unchosen files are deleted from disk
 * and RunSubmitActivity is opened with the run ids. Otherwise filelist is returned as the "files"
 * extra. The back key is blocked.
 */
package com.milelio.shanpao.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.model.bean.FileTraversal;
import com.milelio.shanpao.ui.run.submit.RunSubmitActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ImgsActivity extends BaseActivity {

    private FileTraversal fileTraversal;
    private GridView imgGridView;   // 动态仅显示
    private LinearLayout btn_send, btn_back;

    private ImgsAdapter imgsAdapter;
    private ArrayList<String> filelist;    // 动态显示
    private ArrayList<String> deleFilelist;   // 未选中的图片路径
    private HashMap<Integer, ImageView> hashImage;  // 动态仅显示
    // 是否来自于跑前选择图片
    private String fromWhere = "";

    private Bundle bundle;

    private int count;//最多可选择的图片数
    private TextView tv_count;
    private CheckBox last_checkBox;
    // 跳转下个页面的参数
    private String mShanpaoItemId, mRunId;

    ImgsAdapter.OnItemClickClass onItemClickClass = new ImgsAdapter.OnItemClickClass() {

        @Override
        public void OnItemClick(View v, int Position, CheckBox checkBox) {
            // Position indexes fileTraversal.filecontent, the same list given to the adapter.
            String filapath = fileTraversal.filecontent.get(Position);
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                filelist.remove(filapath);
                deleFilelist.add(filapath);
                tv_count.setText("已选" + filelist.size() + "张，最多选择" + count + "张哦");
            } else if (filelist.size() == count) {
                if (count == 1) {//可选一张时，替换已选中的那张
                    // Example with count 1, A picked and B tapped: A moves to deleFilelist, A's
                    // box (last_checkBox) is unchecked, and B is checked and becomes the only
                    // entry in filelist.
                    deleFilelist.addAll(filelist);
                    filelist.clear();
                    if (last_checkBox != null) {
                        last_checkBox.setChecked(false);
                    }
                    last_checkBox = checkBox;
                    checkBox.setChecked(true);

                    Log.i("img", "img choise position->" + filapath);
                    filelist.add(filapath);  // files  filelist是存入文件路径的变量，为了在上传的时候 不用全部循环再去筛选路径
                    deleFilelist.remove(filapath);
                    tv_count.setText("已选" + filelist.size() + "张，最多选择" + count + "张哦");
                } else {
                    Toast.makeText(ImgsActivity.this, "图片超过限额", Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    // last_checkBox is remembered so that the single-pick replacement above can
                    // uncheck it later.
                    last_checkBox = checkBox;
                    checkBox.setChecked(true);

                    Log.i("img", "img choise position->" + filapath);
                    filelist.add(filapath);  // files  filelist是存入文件路径的变量，为了在上传的时候 不用全部循环再去筛选路径
                    deleFilelist.remove(filapath);
                    tv_count.setText("已选" + filelist.size() + "张，最多选择" + count + "张哦");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photogrally);
        tv_count = (TextView) findViewById(R.id.tv_count);
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_send = (LinearLayout) findViewById(R.id.btn_send);
        fromWhere = getIntent().getStringExtra("fromwhere");
        mShanpaoItemId = getIntent().getStringExtra("shanpao_item_id");
        mRunId = getIntent().getStringExtra("run_id");
        // The limit defaults to 0 when missing; then filelist.size() equals count on the first tap
        // and count is not 1, so every tap only shows the limit toast.
        count = getIntent().getIntExtra("count", 0);
        tv_count.setText("最多可选择" + count + "张照片上传运动记录哦");
        imgGridView = (GridView) findViewById(R.id.gridView1);
        bundle = getIntent().getExtras();
        // Requires extras carrying a FileTraversal under "data"; its filecontent feeds the
        // adapter, the tap handler and deleFilelist.
        fileTraversal = bundle.getParcelable("data");
        imgsAdapter = new ImgsAdapter(this, fileTraversal.filecontent, onItemClickClass);
        imgGridView.setAdapter(imgsAdapter);
        hashImage = new HashMap<Integer, ImageView>();
        filelist = new ArrayList<String>();
        deleFilelist = new ArrayList<String>();

        if (fromWhere != null && fromWhere.equalsIgnoreCase("NewRunningActivity")) {
            // 如果来自跑前,则隐藏返回按钮
            btn_back.setVisibility(View.GONE);
        } else {
            btn_back.setVisibility(View.VISIBLE);
        }

        // Every path starts out unchosen, so send with nothing ticked treats all files as
        // unchosen.
        for (String path : fileTraversal.filecontent) {
            deleFilelist.add(path);
        }

        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (fromWhere != null && fromWhere.equalsIgnoreCase("NewRunningActivity")) {
                    // 如果点击了选择照片上传
                    // 删除未选中的图片
                    for (String path : deleFilelist) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                    Intent subIntent = new Intent(ImgsActivity.this, RunSubmitActivity.class);
                    subIntent.putExtra("shanpao_item_id", mShanpaoItemId);
                    subIntent.putExtra("run_id", mRunId);
                    startActivity(subIntent);
                    // Finishing after the start keeps this picker from staying beneath the submit
                    // screen.
                    finish();
                } else {
                    Intent intent = new Intent();
                    // Paths go back in the order they were ticked.
                    intent.putStringArrayListExtra("files", filelist);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED.
     */
    public void tobreak(View view) {
        finish();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed with a toast, so leaving needs btn_back or btn_send; from
        // NewRunningActivity btn_back is hidden, which leaves only send.
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                flag = false;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }
}
