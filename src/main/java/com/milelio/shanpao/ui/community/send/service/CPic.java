/*
 * Uploads a post's pictures one at a time and stores each returned file id in the cached
 * targetPicIDs list, at the same index as the picture's path. The field picPosition walks both
 * lists together, and every path through the loop must advance it. The upload helper advances it
 * after it stores an id. Saved ids let a resumed run skip pictures that were already sent. Large
 * images are scaled down and saved as a temporary png before they are uploaded, and finish() hands
 * control on once the list is exhausted.
 */
package com.milelio.shanpao.ui.community.send.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.FileUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.image.BitmapCache;
import cn.zendarel.library.image.BitmapTool;

import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.ui.community.send.ComuSendUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 传送图片
 * **/

public class CPic extends COne{
	private int picPosition = 0;
	public CPic(ComuSendUpload sendUpload) {
		super(sendUpload);
	}

	@Override
	public void execute() throws Exception {
		postPic();
	}
	/**逐张上传图片，全部处理完成后执行finish*/
	private void postPic() throws Exception {
		if ((comuSendCache.getPics() == null || comuSendCache.getPics().size() == 0)) {
			finish();
		} else {
			// A list of zeros, one per picture, marks every picture as not yet uploaded. It is
			// saved at once so a later run resumes from it instead of rebuilding it.
			if (comuSendCache.getTargetPicIDs() == null) {
				List<Integer> ids = new ArrayList<Integer>(comuSendCache.getPics().size());
				for (int i = 0, s = comuSendCache.getPics().size(); i < s; i++) {
					ids.add(0);
				}
				comuSendCache.setTargetPicIDs(ids);
				sendUpload.saveCache();
			}
			// A picture whose id is non-zero, or whose file is missing, falls to the else branch
			// and is skipped.
			while (picPosition < comuSendCache.getTargetPicIDs().size()) {
				if (comuSendCache.getTargetPicIDs().get(picPosition) == 0 &&
						FileUtils.isExits(comuSendCache.getPics().get(picPosition))) {
					boolean isHaveUp = false;
					// When the same path appears earlier in the list, that slot's id is copied
					// instead of uploading again. For example, paths [a, b, a] upload a once, and
					// slot 2 gets slot 0's id.
					for (int i = 0; i < picPosition; i++) {
						if (comuSendCache.getPics().get(picPosition).equals(comuSendCache.getPics().get(i))) {
							isHaveUp = true;
							comuSendCache.getTargetPicIDs().set(picPosition, comuSendCache.getTargetPicIDs().get(i));
							sendUpload.saveCache();
							picPosition++;
							break;
						}
					}
					if (isHaveUp) {
						continue;
					}
					if (comuSendCache.getPics().get(picPosition).toLowerCase().endsWith(".gif")) {
						postPic(comuSendCache.getPics().get(picPosition));
					} else {
						try {
							if(TextUtils.isEmpty(comuSendCache.getPics().get(picPosition))){
								picPosition++;
								continue;
							}
							File file = new File(comuSendCache.getPics().get(picPosition));
							if(file.exists() && file.isFile() && file.length() > 0){
								// True means the upload already moved picPosition. False means
								// nothing was sent, so the picture is skipped here.
								boolean translateAble = translateIfNeed(file.getAbsolutePath());
								if(!translateAble){
									picPosition++;
								}
							}else{
								picPosition++;
							}
						} catch (Exception e) {
							SLog.e(e);
							// Rethrown so CRun reports it as this step's failure.
							throw e;
						}
					}
				} else {
					picPosition++;
				}
			}
			finish();
		}
	}
	//压缩图片

	/**
	 * 宽高都不大于1080时直接上传原图；
	 * 否则按缩放比例压缩（大小不超过501KB且无需缩放时仍上传原图），
	 * 压缩后的图片保存为临时png再上传
	 * @param selectedImage 图片路径
	 * @return 是否已上传
	 * @throws Exception
	 */
	private boolean translateIfNeed(String selectedImage) throws Exception{
		// Decoding bounds only reads the size and allocates no pixels.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(selectedImage, newOpts);
		int width = newOpts.outWidth;// 获取这个图片的宽和高
		int height = newOpts.outHeight;
		// These are the factors that bring each side to 1080. For example, 4000x3000 gives 0.27
		// and 0.36; its ratio of 1.33 lies within 0.5 to 2, so the smaller factor is used and the
		// result is 1080x810.
		float withScale = 1080.0f / width;
		float heightScale = 1080.0f / height;
		float wHRatio =  width * 1.0f / height;
		float targetInSampleSize = 1.0f;
		if(width <= 1080 && height <= 1080){ //都不大于1080，不压缩
			postPic(selectedImage);
			return true;
		}else if(width > 1080 && height > 1080){ //都大于1080，宽高比不超出0.5~2范围，取最小值，其余取最大值
			if(wHRatio > 0.5f && wHRatio < 2){
				targetInSampleSize = Math.min(withScale, heightScale);
			}else{
				// Very wide or very tall images use the larger factor so the short side becomes
				// 1080. For example, 4000x1500 uses 0.72 and becomes 2880x1080.
				targetInSampleSize = Math.max(withScale, heightScale);
			}
		}else{ //只有一方大于1080，若它们宽高比不小于0.5则按最小压缩，否则保持不变
			// For example, 2000x800 (ratio 2.5) scales by 0.54 to 1080x432, while 500x2000 (ratio
			// 0.25) keeps a factor of 1.
			if(wHRatio >= 0.5f){
				targetInSampleSize = Math.min(withScale, heightScale);
			}
		}
		if(FloatUtils.isEquals(targetInSampleSize, 1)){ //无需缩放，且大小合适则直接上传
			byte[] bytes = FileUtils.readBytes(selectedImage);
			// The size is compared in whole KB after integer division. Larger files fall through
			// and are re-encoded as png at their own size.
			if(bytes != null && bytes.length / 1024 <= 501) {
				postPic(selectedImage);
				return true;
			}
		}
		// The factor is at most 1, so rounding gives 0 or 1 and the decoder reads at full
		// resolution. The actual shrink comes from rotateScaleBitmap with the target size.
		newOpts.inSampleSize = Math.round(targetInSampleSize);
		newOpts.inJustDecodeBounds = false;
		Bitmap smallmap = BitmapFactory.decodeFile(selectedImage, newOpts);
		if (smallmap == null) {
			return false;
		}
		Bitmap newSmallmap = BitmapTool.rotateScaleBitmap(BitmapTool.readPictureDegree(selectedImage),
				(int)(width * targetInSampleSize), (int)(height * targetInSampleSize), smallmap);
		if(newSmallmap == null) {
			return false;
		}
		String mResult = StaticVariable.TEMP_PATH + File.separator + System.currentTimeMillis() + ".png";
		BitmapTool.saveBitmap(newSmallmap, mResult);
		smallmap.recycle();
		newSmallmap.recycle();
		if (!TextUtils.isEmpty(mResult) && new File(mResult).exists()) {
			postPic(mResult);
			return true;
		}
		return false;
	}

	/**
	 * Uploads one file under the "circle/" prefix. On a null response nothing is stored,
	 * picPosition stays where it is, and an exception is thrown.
	 */
	private void postPic(String path) throws Exception{
		FileUploadRequest fileRequest = new FileUploadRequest();
		fileRequest.setPrefix("circle/");
		fileRequest.setUser_id(UserInfo.get().getUser_id());
		fileRequest.setToken(UserInfo.get().getUser_token());
		List<String> list = new ArrayList<>();
		list.add(path);

		FileUploadResponse response = Request.uploadSync(fileRequest,list);
		if(response == null) {
			throw new Exception("Picture upload returned no response: " + path);
		}
		// Only the first response entry is used, which matches the single file sent. The local
		// path is cached against both the 400x400 thumbnail URL and the full URL.
		BitmapCache.displayCache(path, DisplayUtil.getThumbnailPath(response.getData().get(0).getFile_url(),
				400, 400));
		BitmapCache.displayCache(path,response.getData().get(0).getFile_url());
		// The id is saved and the cache persisted before advancing, so an interrupted run resumes
		// after this picture.
		comuSendCache.getTargetPicIDs().set(picPosition, response.getData().get(0).getFile_id());
		sendUpload.saveCache();
		picPosition++;
	}
}
