/*
 * Lets the user edit an item's cover picture, gallery pictures, introduction text and invoice
 * text, then uploads them. The incoming request bean fills the form. Picking a picture goes
 * through PicDialog, which calls back onPicLocal or onPicCamera, and onActivityResult routes by
 * request code: 0 for the camera, 1 for the local picker, 2 for the viewer. Image work runs on
 * background threads that change coverImage and images and then post to handlerImage, which
 * updates views on the main thread. The shared field type records whether the pending pick is for
 * the cover (1) or the gallery (2), so it must be set before the dialog opens.
 */
package com.milelio.shanpao.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.adapter.shanpao.AddTalenPicAdapter;
import com.milelio.shanpao.common.StaticVariable;
import com.milelio.shanpao.logic.TalenLogic;
import com.milelio.shanpao.model.bean.ClientImage;
import com.milelio.shanpao.model.bean.ImageBean;
import com.milelio.shanpao.model.request.EditSaveShanPaoRequestBean;
import com.milelio.shanpao.common.net.net.ParseManager;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import cn.zendarel.library.image.BitmapTool;
import com.milelio.shanpao.common.tools.FileUtil;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.common.activity.ImgFileListActivity;
import com.milelio.shanpao.common.activity.ViewPagerActivity;
import com.milelio.shanpao.widget.Dialog.PicDialog;
import com.milelio.shanpao.common.ui.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditSaveShanPaoItem extends BaseActivity implements View.OnClickListener, PicDialog.OnPicDialogItemClickListener, AdapterView.OnItemClickListener{
    private ImageView back = null;
    private ImageView cover = null;
    private ImageView img = null;
    private TextView cover_txt = null;
    private EditText item_intro = null;
    private CheckBox check = null;
    private TextView whether_receipt = null;
    private EditText edit_receipt = null;
    private MyGridView gridView = null;
    private AddTalenPicAdapter addPicAdapter = null;
    /**
     * Server ids of the pictures that came with the bean, added in the same order as those
     * pictures; submit sends this list as the image ids.
     */
    public List<Integer> listId = null;
    /**
     * Grid data: pictures, then one trailing add tile with id -1 and flag -1 whenever fewer than
     * six pictures exist. Flag 1 marks a server picture and flag 0 a local file.
     */
    private List<ClientImage> images = null;
    private UserInfo userInfo = null;
    private Context context = null;
    /**
     * Request bean from the improve_bean extra; null when the extra is missing, in which case the
     * form opens empty and submit refuses to send.
     */
    private EditSaveShanPaoRequestBean bean = null;
    private TextView submit = null;
    /**
     * 1 when the pending pick replaces the cover, 2 when it adds gallery pictures; set by onClick
     * or onItemClick before PicDialog opens, then read in the pick callbacks and in the
     * onActivityResult worker threads.
     */
    private int type;
    private ImageView change_cover = null;
    /**
     * Current cover; null until the bean supplies an icon or a picture is picked. Flag 1 means
     * img_src holds the server icon, flag 0 means sd_path holds a local compressed file.
     */
    private ClientImage coverImage = null;
    private int screenWidth;
    private DisplayMetrics dm = null;
    /**
     * Cover size computed once in initView and applied again in handler case 0 whenever a new
     * cover is shown.
     */
    private RelativeLayout.LayoutParams layoutParams = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_remark);

        context = this;
        // The bean must be read before initView and initData, since initData fills the views from
        // it.
        if(getIntent() != null){
            bean = (EditSaveShanPaoRequestBean)getIntent().getSerializableExtra("improve_bean");
        }
        initView();
        initData();
    }

    @Override
    protected void initView() {
        back = (ImageView)findViewById(R.id.left_res);
        back.setOnClickListener(this);
        cover = (ImageView)findViewById(R.id.cover_img);
        cover.setOnClickListener(this);
        img = (ImageView)findViewById(R.id.img);
        cover_txt = (TextView)findViewById(R.id.cover_txt);
        item_intro = (EditText)findViewById(R.id.project_introduce);
        check = (CheckBox)findViewById(R.id.check_box);
        check.setOnClickListener(this);
        whether_receipt = (TextView)findViewById(R.id.whether_receipt);
        edit_receipt = (EditText)findViewById(R.id.edit_receipt);

        // Screen width in pixels, used only for the cover size below.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // Cover width is the screen width minus 168 px, divided by three; height is a fixed 240
        // px. For a 1080 px screen that gives (1080 - 168) / 3 = 304 by 240, and integer division
        // drops any remainder.
        layoutParams = new RelativeLayout.LayoutParams((screenWidth - 168)/3, 240);
        cover.setLayoutParams(layoutParams);

        gridView = (MyGridView)findViewById(R.id.gridview);
        // A ColorDrawable of 0 is fully transparent, so tapped grid cells show no highlight.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setOnItemClickListener(this);

        submit = (TextView)findViewById(R.id.submit);
        submit.setOnClickListener(this);
        change_cover = (ImageView)findViewById(R.id.change_cover);
        change_cover.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both lists are created fresh here, so initData must run before any pick or submit
        // touches them.
        images = new ArrayList<ClientImage>();
        listId = new ArrayList<Integer>();
        if(bean != null){
            List<ImageBean> list = bean.getImgList();
            if(list != null && list.size() > 0){
                // Each server picture becomes a flag 1 entry, and its id goes to listId at the
                // same position.
                for(int i = 0; i < list.size(); i ++){
                    ClientImage client = new ClientImage();
                    client.setFlag(1);  //网络图片
                    client.setImg_src(list.get(i).getImg_src());
                    images.add(client);
                    listId.add(Integer.valueOf(list.get(i).getImg_id()));
                }
            }

            // A non-empty icon is shown through the application's shared loader and kept as a flag
            // 1 coverImage. Later cover taps then open the viewer instead of the picker.
            if(!TextUtils.isEmpty(bean.getIcon_src())){
                ShanPaoApplication.finalBitmap.display(cover, bean.getIcon_src());
                coverImage = new ClientImage();
                coverImage.setFlag(1);
                coverImage.setImg_src(bean.getIcon_src());
            }

            // With no cover, only the placeholder text stays visible. With a cover, the change
            // button and the img overlay appear and the text is hidden.
            if(coverImage == null)
            {
                img.setVisibility(View.GONE);
                change_cover.setVisibility(View.GONE);
            }else{
                img.setVisibility(View.VISIBLE);
                change_cover.setVisibility(View.VISIBLE);
                cover_txt.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(bean.getItem_intro()))
                item_intro.setText(bean.getItem_intro());
            // A stored invoice ticks the box and shows the editable invoice field in place of the
            // prompt text, matching what onClick does when the box is ticked.
            if(!TextUtils.isEmpty(bean.getInvoice())){
                check.setChecked(true);
                whether_receipt.setVisibility(View.GONE);
                edit_receipt.setVisibility(View.VISIBLE);
                edit_receipt.setText(bean.getInvoice());
            }
        }

        // The add tile is appended only while fewer than six pictures exist. A bean with 4
        // pictures gives 5 entries, the last being the tile; with 6 pictures no tile is added, so
        // nothing more can be picked.
        if(images.size() < 6){
            ClientImage ci = new ClientImage();
            ci.setId(-1);
            ci.setFlag(-1); // 没有图片
            images.add(ci);
        }
        // The adapter is created only once; later changes go through setData and
        // notifyDataSetChanged on the main thread.
        if(addPicAdapter == null) {
            addPicAdapter = new AddTalenPicAdapter(images, this);
            gridView.setAdapter(addPicAdapter);
        }

        // Deleting and then creating the temp folder leaves it empty each time the screen opens.
        deleteTmpDir();
        createTmpDir();

        // The user is taken only when the table holds exactly one row. Zero or several rows leave
        // userInfo null and show a database error toast, but the screen stays open.
        List<UserInfo> list = UserInfoDBManage.shareManage(this).find();
        if(list != null && list.size() == 1)
            userInfo = list.get(0);
        if(userInfo == null){
            ToastUtil.showShortToast(this, "数据库异常");
        }

    }

    /**
     * 创建tmp文件夹
     */
    private void createTmpDir(){
        FileUtil.getInstance().createFolder(StaticVariable.TEMP_IMAGES_PATH);
    }

    /** 删除文件夹 */
    private void deleteTmpDir(){
        FileUtil.getInstance().deleteFolder(StaticVariable.TEMP_IMAGES_PATH);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //封面的点击事件
            case R.id.cover_img:
                // Without a cover, the tap starts a pick. With one, it opens the viewer on a
                // one-item list holding only the cover, started without a result request, so
                // nothing the viewer returns reaches onActivityResult.
                if(coverImage == null) {
                    type = 1;
                    PicDialog dialog = new PicDialog(this);
                    dialog.setListener(this);
                    dialog.showDialog();
                }else{
                    Intent intent = new Intent(this, ViewPagerActivity.class);
                    Bundle bundle = new Bundle();
                    List<ClientImage> list = new ArrayList<ClientImage>();
                    list.add(coverImage);
                    bundle.putSerializable("pics", (java.io.Serializable) list);
                    bundle.putInt("position", 0);
                    bundle.putInt("type", 1);
                    intent.putExtra("sd", bundle);
                    startActivity(intent);
                }
                break;

                // 更换图片的点击事件
            case R.id.change_cover:
                // Replaces an existing cover; type 1 sends the pick result to the cover branches
                // of onActivityResult.
                type = 1;
                PicDialog picDialog = new PicDialog(this);
                picDialog.setListener(this);
                picDialog.showDialog();
                break;
                // 是否需要发票
            case R.id.check_box:
                // The box state is read after the click has toggled it, so checked means the
                // invoice field is shown.
                if(check.isChecked()){
                    whether_receipt.setVisibility(View.GONE);
                    edit_receipt.setVisibility(View.VISIBLE);
                }else{
                    whether_receipt.setVisibility(View.VISIBLE);
                    edit_receipt.setVisibility(View.GONE);
                }
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.left_res:
                finish();
                break;

        }
    }


    /**
     * 照片的点击事件
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The add tile (flag -1) starts a gallery pick with type 2. Any picture opens the viewer
        // on the whole images list at that position with request code 2, whose returned current
        // index is removed in onActivityResult.
        ClientImage client = (ClientImage)parent.getAdapter().getItem(position);
        if(client != null) {
                if(client.getFlag() == -1) {
                    type = 2;
                    PicDialog picDialog = new PicDialog(this);
                    picDialog.setListener(this);
                    picDialog.showDialog();
                }else {
                    Intent intent = new Intent(this, ViewPagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pics", (java.io.Serializable) images);
                    bundle.putInt("position", position);
                    bundle.putInt("type", 1);
                    intent.putExtra("sd", bundle);
                    startActivityForResult(intent, 2);
                }
        }
    }

    /**
     * 本地照片---实现接口
     */
    @Override
    public void onPicLocal() {
        // setIs_cover tells TalenLogic whether the pick belongs to the cover. The cover asks for
        // one file; the gallery asks for six minus the pictures held, subtracting the trailing
        // tile. With 2 pictures, images holds 3 entries and count is 6 - (3 - 1) = 4.
        if(type == 1){
            TalenLogic.getInstance(this).setIs_cover(true);
            Intent intent = new Intent(this, ImgFileListActivity.class);
            intent.putExtra("count", 1);
            startActivityForResult(intent,1);
        }else if(type == 2){
            TalenLogic.getInstance(this).setIs_cover(false);
            Intent intent = new Intent(this, ImgFileListActivity.class);
            intent.putExtra("count", 6-(images.size()-1));
            startActivityForResult(intent,1);
        }
    }

    /**
     * 本地拍照---实现接口
     */
    @Override
    public void onPicCamera() {
        // Same cover flag as onPicLocal; any other type leaves the flag as it was.
        if(type == 1)
            TalenLogic.getInstance(this).setIs_cover(true);
        else if(type == 2)
            TalenLogic.getInstance(this).setIs_cover(false);

        // builderImagePath must run first, so that getImagePath returns the new file the camera
        // writes to; onActivityResult reads that same path back.
        TalenLogic.getInstance(context).builderImagePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(TalenLogic.getInstance(this).getImagePath())));
        intent.putExtra("orientation", 0);
        startActivityForResult(intent, 0);
    }
    /**
     * 从摄像头或者本地图册返回
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK, and request code 0 is the camera started in
        // onPicCamera.
        if (requestCode == 0 && resultCode == -1) {
            //摄像头返回
            final String imagepath = TalenLogic.getInstance(this).getImagePath();
            // Decoding the full picture here only checks that the camera wrote a readable file;
            // this bitmap is not used further.
            Bitmap map = BitmapTool.showBitmapSdPath(imagepath);  //得到原图
            if(map == null){
                ToastUtil.showShortToast(this, "图片获取失败");
            }else {
                // Compression, a fixed 90 degree rotation and the rewrite run off the main thread.
                // The original file is deleted and the compressed bitmap saved under the same
                // path, so imagepath ends up pointing at the smaller copy.
                new Thread(){
                    public void run(){
                        Bitmap smallmap = BitmapTool.compressImageMK(imagepath);
                        smallmap = BitmapTool.rotaingImageView(90, smallmap);
                        File f = new File(imagepath);
                        if (f.exists()) {
                            f.delete();
                        }
                        BitmapTool.saveBitmap(smallmap, imagepath);
                        smallmap.recycle();
                        System.gc();
                        if(type == 1){
                            if(coverImage == null){
                                coverImage = new ClientImage();
                                coverImage.setFlag(0);  //本地
                                coverImage.setSd_path(imagepath);
                            }else {
                                // The old cover file is removed only if it is local. A server
                                // cover has no sd_path, and new File with an empty path never
                                // exists, so nothing is deleted.
                                File imgFile = new File(TextUtils.isEmpty(coverImage.getSd_path()) ? "" : coverImage.getSd_path());
                                if(imgFile.exists()){
                                    imgFile.delete();
                                }
                                coverImage.setFlag(0);  //本地
                                coverImage.setSd_path(imagepath);
                            }
                            // The cover bitmap is decoded and shown by handler case 0 on the main
                            // thread, since views cannot be touched from this thread.
                            Message msg = handlerImage.obtainMessage();
                            msg.what = 0;
                            msg.obj = imagepath;
                            handlerImage.sendMessage(msg);
                        }else if(type == 2){
                            // Drops the last entry, the add tile, appends the photo, then appends
                            // a fresh tile if room remains. With 3 pictures plus the tile, the
                            // list becomes 4 pictures plus a tile; with 5 pictures it becomes 6
                            // with no tile.
                            if(images.size() >= 1){
                                images.remove(images.size() -1);
                            }
                            ClientImage ci = new ClientImage();
                            ci.setId(0);
                            ci.setFlag(0);
                            ci.setSd_path(imagepath);
                            images.add(ci);

                            //添加+标记
                            if(images.size() < 6 && images.get(images.size() -1).getId() != -1){
                                ClientImage cic = new ClientImage();
                                cic.setId(-1);
                                cic.setFlag(-1);
                                images.add(cic);
                            }
                        }
                        // Sent for both types; case 1 closes any progress dialog and refreshes the
                        // grid.
                        handlerImage.sendMessage(handlerImage.obtainMessage(1));
                    };
                }.start();
            }
        } else if (requestCode == 1 && resultCode == -1 && data != null) {
            // Request code 1 is ImgFileListActivity, whose files extra lists the chosen paths.
            new Thread() {
                public void run() {
                    ArrayList<String> filelist = data.getStringArrayListExtra("files");
                    if (filelist.size() > 0) {
                        if(type == 1){
                            // Each file picked for the cover replaces the previous one in turn, so
                            // only the last successful file remains as coverImage. A case 0
                            // message is sent for each file.
                            for(int i = 0; i < filelist.size(); i ++){
                                // Each compressed copy gets a new path from getImagePathNew,
                                // leaving the picked original untouched.
                                String path = TalenLogic.getInstance(context).getImagePathNew();
                                File file = new File(filelist.get(i));
                                // Missing or empty files are skipped with a toast; a file whose
                                // compression returns null is skipped without one.
                                if(file.exists() && file.length() > 0) {
                                    Bitmap smallmap = BitmapTool.compressImageMK(filelist.get(i));
                                    if(smallmap != null){
                                        BitmapTool.saveBitmap(smallmap, path);
                                        smallmap.recycle();
                                        System.gc();
                                        if(coverImage == null){
                                            coverImage = new ClientImage();
                                            coverImage.setFlag(0);  //本地
                                            coverImage.setSd_path(path);
                                        }else if(!TextUtils.isEmpty(coverImage.getSd_path())){
                                            File imgFile = new File(coverImage.getSd_path());
                                            if(imgFile.exists()){
                                                imgFile.delete();
                                            }
                                            coverImage.setFlag(0);  //本地
                                            coverImage.setSd_path(path);
                                        }else {
                                            coverImage.setFlag(0);  //本地
                                            coverImage.setSd_path(path);
                                        }
                                        Message msg = handlerImage.obtainMessage();
                                        msg.what = 0;
                                        msg.obj = path;
                                        handlerImage.sendMessage(msg);
                                    }
                                }else {
                                    ToastUtil.showShortToast(context, "获取文件失败");
                                }
                            }
                        }else if(type == 2){
                            // The add tile is removed once before the loop, every usable file is
                            // appended, and the tile is restored below.
                            if(images.size() >= 1){
                                images.remove(images.size() -1);
                            }
                            for(int i = 0; i < filelist.size(); i ++){
                                String imagePath = TalenLogic.getInstance(context).getImagePathNew();
                                File file = new File(filelist.get(i));
                                if(file.exists() && file.length() > 0) {
                                    Bitmap smallmap = BitmapTool.compressImageMK(filelist.get(i));
                                    if(smallmap != null){
                                        BitmapTool.saveBitmap(smallmap, imagePath);
                                        smallmap.recycle();
                                        System.gc();
                                        ClientImage ci = new ClientImage();
                                        ci.setId(0);
                                        ci.setFlag(0);
                                        ci.setSd_path(imagePath);
                                        images.add(ci);
                                    }
                                }else {
                                    ToastUtil.showShortToast(context, "获取文件失败");
                                }
                            }

                            // The empty check guards the get below when the list is empty after the
                            // tile was removed and every picked file failed.
                            if(images.size() < 6){
                                if(images.isEmpty() || images.get(images.size() -1).getId() != -1){
                                    ClientImage cic = new ClientImage();
                                    cic.setId(-1);
                                    cic.setFlag(-1);
                                    images.add(cic);
                                }
                            }

                            handlerImage.sendMessage(handlerImage.obtainMessage(1));
                        }


                    }
                }
            }.start();
        }else if(requestCode == 2 && resultCode == -1 && data != null){
            // Request code 2 is the viewer; a current index other than -1 names the picture to
            // drop.
            Log.d("tag", "照片详情返回");
            int current = data.getIntExtra("current", -1);
            if(current != -1) {
                // A local picture's file is deleted along with its entry; a server picture has no
                // sd_path, so only the entry goes.
                String sd_path = images.get(current).getSd_path();
                if (!Util.strIsEmp(sd_path)) {
                    File f = new File(sd_path);
                    if (f.exists()) {
                        f.delete();
                    }
                }
                images.remove(current);
            }
            // After a removal there is room again, so the tile is added back unless it is already
            // last. This runs on the main thread, so the adapter is refreshed directly rather than
            // through the handler.
            if(images.size() < 6 && images.get(images.size() -1).getId() != -1){
                ClientImage cic = new ClientImage();
                cic.setId(-1);
                cic.setFlag(-1);
                images.add(cic);
            }
            addPicAdapter.setData(images);
            addPicAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Created on the main thread together with the activity, so every case runs there. Worker
     * threads post cases 0 and 1; the upload task is given this handler, and cases 300, 500, 520
     * and 4004 carry its outcome.
     */
    private Handler handlerImage = new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                case 0:
                    String path = (String)msg.obj;
                    // Decodes the saved compressed file; layoutParams is applied again so the
                    // cover keeps the size from initView.
                    Bitmap map = BitmapTool.showBitmapSdPathOOM(path);
                    cover.setLayoutParams(layoutParams);
                    cover.setImageBitmap(map);
                    img.setVisibility(View.VISIBLE);
                    change_cover.setVisibility(View.VISIBLE);
                    cover_txt.setVisibility(View.GONE);
                    break;
                case 1:
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    if(images.size()>0) {
                        addPicAdapter.setData(images);
                        addPicAdapter.notifyDataSetChanged();
                    }
                    break;
                case 500:
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    ToastUtil.showShortToast(context, "网络错误");
                    break;
                case 520:
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    ToastUtil.showShortToast(context, "网络延时");
                    break;
                case 4004:
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    ToastUtil.showShortToast(context, "发布失败");
                    break;
                case 300:
                    ProgressDialogUtil.getInstance().closeProgressDialog();
                    // Only result code 10000 counts as success: the temp folder is cleared, result
                    // code 10003 goes back to the caller and the screen closes. Any other code
                    // just leaves the dialog closed with no message.
                    int resultcode = ParseManager.getInstance().parseresultcode(msg.obj.toString());
                    if (resultcode == 10000) {
                        deleteTmpDir();
                        setResult(10003);
                        ToastUtil.showShortToast(context, "发布成功！");
                        finish();
                    }
                    break;
            }
        }

    };

    /**
     * 发布项目提交
     */
    private void submit(){
        // Without a bean there is nothing to fill in or send.
        if(bean == null){
            ToastUtil.showShortToast(context, "构造数据异常");
            return;
        }
        // Form values are written into the bean before the check below reads them back. The
        // invoice is taken from edit_receipt whether or not the box is ticked.
        bean.setImg_ids(listId);
        bean.setItem_intro(item_intro.getText().toString());
        bean.setInvoice(edit_receipt.getText().toString());
        // Sending needs at least one element: a cover, a non-empty intro, a non-empty invoice, or
        // any grid entry that is not the add tile. Otherwise a prompt toast is shown.
        boolean isupload = false;
        if(coverImage != null || !TextUtils.isEmpty(bean.getItem_intro()) || !TextUtils.isEmpty(bean.getInvoice()))
            isupload = true;
        for(int i = 0; images != null && i < images.size(); i ++)
            if(images.get(i).getFlag() != -1)
                isupload = true;
        if(isupload){
            HashMap<String,String>  bodyMap = RequestDataCreate.creataBodyMap(bean);
            // Field names are set on the shared TalenLogic instance before sending. Gallery files
            // use imgs[], and icon_img[] is set only for a local cover with a file path, so a
            // server cover sets no cover field.
            TalenLogic.getInstance(this).setType("imgs[]");
            if(coverImage != null && coverImage.getFlag() == 0 && !TextUtils.isEmpty(coverImage.getSd_path())){
                TalenLogic.getInstance(this).setCoverIcon("icon_img[]");
            }
            // The file list comes from TalenLogic's getPicFiles rather than from images, and the
            // reply arrives on handlerImage.
            TalenLogic.getInstance(this).sendReleaseTalenTask(handlerImage, bodyMap, TalenLogic.getInstance(this).getPicFiles());
            // The dialog is closed again by handler messages 300, 4004, 500 and 520.
            ProgressDialogUtil.getInstance().showProgressDialog(this, true);
        }else{
            ToastUtil.showShortToast(this, "请输入至少一个内容要素");
        }
    }
}
