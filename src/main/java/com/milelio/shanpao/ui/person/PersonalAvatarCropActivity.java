/*
 * Lets the user crop an image whose file path arrives in the launching intent, and returns the
 * saved crop's path as the result. onCreate hands a closure to the permission aspect's advice,
 * which runs onCreate_aroundBody0 to call the base onCreate, install a ClipImageLayout and load
 * the bitmap. The title bar's right action clips, saves to a temp file and finishes with
 * RESULT_OK. CropperView draws a dimmed mask around a centered square outline.
 */
package com.milelio.shanpao.ui.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.widget.clipImage.ClipImageLayout;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.image.BitmapTool;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.ImageUtils;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 头像裁剪
 * 
 */
public class PersonalAvatarCropActivity extends SPBaseActivity {

	/**
	 * Static description of the onCreate execution join point, filled in by ajc$preClinit from the
	 * static initializer before any instance exists.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;

	ClipImageLayout mClipImageLayout;
	CropperView mCropperView;

	public static final String OUT_EXTRA_PIC_PATH = "out_pic_path";

	public static final String IN_EXTRA_PIC_PATH = "in_pic_path";

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("PersonalAvatarCropActivity.java", PersonalAvatarCropActivity.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.person.PersonalAvatarCropActivity",
						"android.os.Bundle", "savedInstanceState", "", "void"), 40);
	}

	/**
	 * The creation body takes the activity as an argument, so the closure can invoke it from
	 * inside the aspect's advice.
	 */
	static final void onCreate_aroundBody0(PersonalAvatarCropActivity activity, Bundle savedInstanceState,
			JoinPoint point) {
		activity.super$onCreate(savedInstanceState);

		activity.mClipImageLayout = new ClipImageLayout(activity, null);
		activity.setContentView(activity.mClipImageLayout);
		activity.mClipImageLayout.setBackgroundColor(Color.BLACK);
		// If the input decodes and its rows exceed 5000 bytes (for example, a 4-bytes-per-pixel
		// image wider than 1250 pixels), the path is loaded through BitmapTool.decodeBitmap with
		// 1080. Otherwise the direct decode is used, which is null if the file cannot be decoded.
		if(BitmapFactory.decodeFile(activity.getIntent().getStringExtra(IN_EXTRA_PIC_PATH)) != null && BitmapFactory.decodeFile(activity.getIntent().getStringExtra(IN_EXTRA_PIC_PATH)).getRowBytes() > 5000){
			activity.mClipImageLayout.setBitmap(BitmapTool.decodeBitmap(1080,activity.getIntent().getStringExtra(IN_EXTRA_PIC_PATH)));
		}else{
			activity.mClipImageLayout.setBitmap(BitmapFactory.decodeFile(activity.getIntent().getStringExtra(IN_EXTRA_PIC_PATH)));
		}

	}

	// Runs the creation body through the permission aspect's advice.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
			PermissionAspect aspect = PermissionAspect.aspectOf();
			Object[] state = {this, savedInstanceState, point};
			// Passes a closure holding this, the bundle and the join point, so the aspect's advice
			// decides when the creation body runs.
			aspect.adviceOnActivityCreate(new PersonalAvatarCropActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			// Checked throwables from the advice pass through unchanged, even though onCreate does
			// not declare them.
			throw rethrow$(undeclared);
		}
	}

	@Override
	protected TitleParams getTitleParams() {
		return new TitleParams(createDefaultLeftAction(), "", new BaseTitle.BaseAction() {
			@Override
			public View getView(Context context) {
				return BaseTitle.createRightActionTextView(context,
						getString(R.string.common_use),
						R.color.skin_high_light);
			}

			@Override
			public void doAction(View action) {
				Bitmap bitmap = mClipImageLayout.clip();

				// The file name is the current time in milliseconds under the temp images
				// directory, and the caller reads it back through OUT_EXTRA_PIC_PATH.
				String path = StaticVariable.TEMP_IMAGES_PATH + File.separator + System.currentTimeMillis();
				ImageUtils.saveBitmap(bitmap, path);
				Intent data = new Intent();
				data.putExtra(OUT_EXTRA_PIC_PATH, path);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	class CropperView extends View {
		RectF mRectF = new RectF(0, 0, 0, 0);
		Paint mPaintMask = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint mPaintSide;

		public CropperView(Context context) {
			super(context);

			mPaintMask.setColor(Color.argb(170, 0, 0, 0));
			mPaintSide = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaintSide.setColor(Color.argb(170, 255, 255, 255));
			mPaintSide.setStrokeWidth(5);
			mPaintSide.setStyle(Paint.Style.STROKE);
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right,
				int bottom) {
			super.onLayout(changed, left, top, right, bottom);

			if (changed) {
				mRectF.left = left;
				mRectF.right = right;
				// Builds a square spanning the layout width, centered vertically. For example,
				// left 0, right 1080, top 0 and bottom 1920 give top 960 - 540 = 420 and bottom
				// 1500.
				mRectF.top = (bottom - top) / 2 - mRectF.width() / 2;
				mRectF.bottom = mRectF.top + mRectF.width();
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// Four translucent bands cover the areas left of, above, right of and below the
			// square, leaving it undimmed, and the outline stroke is drawn last on top.
			canvas.drawRect(0, mRectF.top, mRectF.left, mRectF.bottom,
					mPaintMask);
			canvas.drawRect(0, 0, canvas.getWidth(), mRectF.top, mPaintMask);
			canvas.drawRect(mRectF.right, mRectF.top, canvas.getWidth(),
					mRectF.bottom, mPaintMask);
			canvas.drawRect(0, mRectF.bottom, canvas.getWidth(),
					canvas.getHeight(), mPaintMask);

			canvas.drawRect(mRectF, mPaintSide);
		}
	}

	/**
	 * Gives the static creation body a way to reach the superclass onCreate, which a static method
	 * cannot call through super.
	 */
	private void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
