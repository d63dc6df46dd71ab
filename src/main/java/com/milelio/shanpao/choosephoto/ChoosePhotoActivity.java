/*
 * Lets the user pick up to a set number of gallery images and returns their paths to the caller.
 * onCreate builds the grid and starts a background thread. That thread queries MediaStore into the
 * shared images and folders lists, then posts back to the main thread to set scanDone and fill the
 * grid. The adapter asks the CheckBoxInterface callback before each selection change, so the cap
 * and the button labels are enforced here. The folder dialog swaps the grid's data between
 * folders, preview can drop selections via onActivityResult, and finish2 sends the chosen paths
 * back.
 */
package com.milelio.shanpao.choosephoto;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.milelio.libs.utils.base.DisplayUtils;
import com.milelio.libs.utils.base.FormatUtils;
import com.milelio.libs.widget.AutoBottomMenuDialog;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.previewphoto.PreviewPhotoActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册选图，主界面展示
 */
public class ChoosePhotoActivity extends Activity implements android.view.View.OnClickListener {
	private Toast 			toast;
	private GridView 		grid;
	private Button 			preview, finish, category_btn;
	private ImageButton 	back;
	private View 			footer;
	private ChoosePhotoAdapter 	adapter;
	private ChoosePhotoFolderAdapter folderAdapter;
	private Handler 		handler;//新线程到主线程切换
	private AutoBottomMenuDialog dialog;
	/**
	 * Selection cap; stays 1 unless the starting intent carries EXTRA_COUNT.
	 */
	private int 			mMax = 1;
	/**
	 * Written only inside the main-thread post after listAllImages returns, so main-thread code
	 * checks it before handing out lists the scan thread may still be filling.
	 */
	private boolean 		scanDone = false;//后台扫描完成后才在主线程读取images和folders
	
	public static final String 	EXTRA_COUNT = "filecount";
	public static final String EXTRA_OUT_PICS = "choose_images";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		handler = new Handler(Looper.getMainLooper());
		
		if(getIntent() != null && getIntent().getExtras() != null){
			mMax = getIntent().getExtras().getInt(EXTRA_COUNT, mMax);
		}
		
		setContentView(R.layout.choosephoto);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		grid = (GridView) findViewById(R.id.grid);
		footer = findViewById(R.id.footer);
		preview = (Button) findViewById(R.id.preview);
		finish = (Button) findViewById(R.id.finish);
		back = (ImageButton) findViewById(R.id.back);
		
		preview.setOnClickListener(this);
		finish.setOnClickListener(this);
		back.setOnClickListener(this);
		
		category_btn = (Button) findViewById(R.id.category_btn);
		category_btn.setOnClickListener(this);
		
		// The adapter calls this before it changes its selected list, so getSelected().size() is
		// the count before the click. With mMax 3 and 2 selected, adding gives 3 and the labels
		// update; with 3 selected, adding shows the toast and returns false, and the adapter
		// leaves the item unchecked.
		adapter = new ChoosePhotoAdapter(this, new CheckBoxInterface() {
			
			@Override
			public boolean checked(int position, boolean isadd) {
				int selected_num = adapter.getSelected().size();
				//当前处于选中状态，并且已经选择图片数达到上限，弹toast，禁止再选择；
				if(isadd && selected_num == mMax){
					toast.setText(SportUtils.format(R.string.photo_max_selected, mMax));
					toast.show();
					return false;
				}else{
					//根据选中或取消更新已选图片数；
					selected_num = isadd ? selected_num + 1 : selected_num - 1;
					setButtonText(selected_num);
					return true;
				}
			}
		});
		
		grid.setAdapter(adapter);
		
		// The MediaStore query and the file existence checks run off the main thread; the grid and
		// folder adapters only receive the lists through the handler post.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				listAllImages();
				
				handler.post(new Runnable() {
					
					public void run() {
						scanDone = true;
						adapter.setData(images);
						adapter.notifyDataSetChanged();
						// folderAdapter exists only once the folder dialog has been opened;
						// otherwise showPopupFolderList reads folders itself later.
						if(folderAdapter != null){
							folderAdapter.setData(folders);
							folderAdapter.notifyDataSetChanged();
						}
					}
				});
			}
		}).start();
	}
	
	/**
	 * 根据选择图片数更新按钮显示文字；
	 *
	 * @param selected_num 选中图片数
	 */
	private void setButtonText(int selected_num){
		// Zero disables both buttons with plain labels; any other count shows it, and the finish
		// label also shows mMax, for example 2 of 9.
		if(selected_num == 0){
			//没有选择图片，预览和完成按钮均不可按下；
			preview.setText(SportUtils.toString(R.string.preview));
			preview.setEnabled(false);
			finish.setText(SportUtils.toString(R.string.complete));
			finish.setEnabled(false);
		}else{
			//已选择图片，预览和完成按钮可用；
			preview.setText(SportUtils.format(R.string.photo_preview, selected_num));
			preview.setEnabled(true);
			finish.setText(FormatUtils.format(R.string.photo_complete, selected_num, mMax));
			finish.setEnabled(true);
		}
	}
	
	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes folders, whose entry 0 is the all-images group added first by
			// listAllImages.
			category_btn.setText(folders.get(position).name);
			folderAdapter.showPosition(position);
			// Only the grid's data source changes; the adapter's selected list is kept, so picks
			// made in other folders survive the switch.
			adapter.setData(folders.get(position).images);
			adapter.notifyDataSetChanged();
			dialog.dismiss();
		}
	};
	
	/**
	 * 显示弹起窗口，文件夹缩略图列表弹起
	 */
	private void showPopupFolderList() {
		// The dialog, list and folder adapter are built once and reused on later clicks.
		if (dialog == null) {
			dialog = new AutoBottomMenuDialog(this);
			ListView listview = new ListView(this);
			dialog.addCustomView(listview);
			listview.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					DisplayUtils.getScreenHeight()/5*3));
			
			folderAdapter = new ChoosePhotoFolderAdapter(this);
			listview.setAdapter(folderAdapter);
			listview.setOnItemClickListener(itemClick);
			
			// Before the scan finishes an empty list is shown; the scan's main-thread post fills
			// folderAdapter once it exists.
			folderAdapter.setData(scanDone ? folders : new ArrayList<Folder>());
			folderAdapter.notifyDataSetChanged();
			
			WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
			// The window's y offset is set to the footer's measured height, which is known by the
			// time the user can click.
			attr.y = footer.getMeasuredHeight();
		}
		dialog.show();
	}

	/*
	 * onClick监听方法
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.finish:
			finish2();
			break;
		case R.id.category_btn:
			showPopupFolderList();
			break;
		case R.id.preview:
			ArrayList<String> selected = new ArrayList<String>();
			
			for(Image ii : adapter.getSelected()){
				selected.add(ii.path);
			}
			
			Intent intent = new Intent(ChoosePhotoActivity.this, PreviewPhotoActivity.class); 
			intent.putStringArrayListExtra("image_paths", selected); 
			intent.putExtra("image_pos", 0); 
			intent.putExtra("image_type_del", 2);
			// The preview screen gets the selected paths in selection order, starting at index 0;
			// request code 2000 routes its answer to onActivityResult.
			startActivityForResult(intent, 2000); 
			
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		setResult(RESULT_OK);
		super.finish();
	}
	
	/**
	 * 选择完成，返回图片列表路径
	 */
	public void finish2() {
		ArrayList<String> selected = new ArrayList<String>();
		if (adapter.getSelected() == null || adapter.getSelected().size() < 1) {
			toast.setText(R.string.toast_no_picture);
			toast.show();
			return;
		}
		
		for(Image ii : adapter.getSelected()){
			selected.add(ii.path);
		}
		
		Intent intent=new Intent();
		intent.putStringArrayListExtra(EXTRA_OUT_PICS, selected);
		setResult(RESULT_OK, intent);
		// super.finish is used because the overridden finish would call setResult again and
		// replace the intent holding the paths.
		super.finish();
	}

	/*
	 * 预览结果处理，根据requestCode区分
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			//预览请求，返回被删除图片的位置
			case 2000:
				// Each value is unboxed and passed to List.remove(int), so it removes by position
				// in the selected list, matching the order the paths were sent to preview.
				ArrayList<Integer> positions = data.getExtras().getIntegerArrayList("image_del_position");
				
				for(int index : positions){
					adapter.getSelected().remove(index);
					adapter.notifyDataSetInvalidated();  //更新UI，更新复选框状态
					int selected_num = adapter.getSelected().size(); //更新已选中
			        setButtonText(selected_num);
				}
				break;

			}
		}
	}
	
	private ArrayList<Image> images = new ArrayList<Image>();  //所有图片
	private ArrayList<Folder> folders = new ArrayList<Folder>(); //相册分组名

	/*
	 * IO操作：遍历所有的图片文件
	 * 
	 */
	private ArrayList<Image> listAllImages(){
		//加入全部图片分组；
		Folder all = new Folder();
		all.name = SportUtils.toString(R.string.photo_all_photos);
		// The all-images group shares the images list itself, so every image added below also
		// appears in it.
		all.images = images;
		folders.add(all);
		
		String[] STORE_IMAGES = {
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.DATE_ADDED,
				MediaStore.Images.Media.MIME_TYPE,
				MediaStore.Images.Media.SIZE,
				MediaStore.Images.Media._ID,
		};
		
		Cursor cursor = ChoosePhotoActivity.this.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				STORE_IMAGES,
				STORE_IMAGES[4]+">0 and "+ STORE_IMAGES[3]+"<> 'image/gif'",//获取>0且不是gif格式
				null,
				STORE_IMAGES[2] + " DESC");
		
		// An empty or failed query leaves only the empty all-images group.
		if(cursor == null || cursor.getCount() == 0){
			if(cursor != null) cursor.close();
			return this.images;
		}
		
		cursor.moveToFirst();
        // getColumnIndexOrThrow throws IllegalArgumentException if a projected column is missing.
        int pathcol = cursor.getColumnIndexOrThrow(STORE_IMAGES[0]);
        int namecol = cursor.getColumnIndexOrThrow(STORE_IMAGES[1]);
        int datecol = cursor.getColumnIndexOrThrow(STORE_IMAGES[2]);
        
        do{
        	String path = cursor.getString(pathcol);
        	String name = cursor.getString(namecol);
        	long date = cursor.getLong(datecol);
        	
        	// Rows whose file path is empty or no longer exists on disk are skipped entirely.
        	if(isFileExist(path)){
        		Image image = new Image(path,name,date);
        		this.images.add(image);
        		
        		File father = new File(path).getParentFile();
        		// The image stays in the all-images list but joins no folder; inside do-while,
        		// continue still goes on to moveToNext.
        		if(father == null || !father.exists()) continue;
        		// Groups are keyed by directory name alone, so images from two directories with
        		// the same name share one Folder, whose path is that of the first one met.
        		Folder f = getFolderByName(father.getName());
        		if(f == null){
        			f = new Folder();
        			f.name = father.getName();
        			f.path = father.getAbsolutePath();
        			f.images = new ArrayList<Image>();
        			f.images.add(image);
        			folders.add(f);
        		}else{
        			f.images.add(image);
        		}
        	}
        	
        }while(cursor.moveToNext()); 
        cursor.close();
        
        return this.images;
	}
	
	private Folder getFolderByName(String key){
		if(folders != null){
			for(Folder f : folders){
				if(TextUtils.equals(f.name, key)){
					return f;
				}
			}
		}
		return null;
	}
	
	@SuppressWarnings("unused")
	private Folder getFolderByPath(String key){
		if(folders != null){
			for(Folder f : folders){
				if(TextUtils.equals(f.path, key)){
					return f;
				}
			}
		}
		return null;
	}
	
	/**
	 * 判断文件是否存在；
	 *
	 * @param path 文件路径
	 * @return 文件存在返回true，不存在返回false
	 */
	private boolean isFileExist(String path){
		// An empty or null path counts as missing without touching the file system.
		return TextUtils.isEmpty(path)?false:new File(path).exists();
	}
	
	/**
	 * 获取父目录名
	 * @param data 目录或文件名
	 * @return 目录或文件父目录名
	 */
	@SuppressWarnings("unused")
	private String getParentFileName(String data){
		String[] filename = data.split("/");  
		if(filename != null){
			return filename[filename.length-2];
		}
		return null;
	}
	
	
	/**
	 * 选中与非选中状态切换事件
	 * 
	 */
	interface CheckBoxInterface{ 
		/**
		 * Returns whether the change may go ahead; isadd is true when the item is about to be
		 * selected.
		 */
		public boolean checked(int position, boolean isadd);
		
	}
}
