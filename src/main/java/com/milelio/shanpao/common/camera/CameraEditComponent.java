/*
 * Opens the TuSdk multi-function editor on one image file path. showSample wraps the path in an
 * ImageSqlInfo inside a TuSdkResult and passes it on with a null error. openEditMultiple sets a
 * custom fragment class and layout, a watermark option, album saving per the caller's flag and no
 * temp save, then shows the editor. The caller's delegate receives the editor's callbacks.
 * componentHelper is created in showSample and supplies the activity, so it must exist before
 * openEditMultiple runs.
 */
package com.milelio.shanpao.common.camera;

import android.app.Activity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.motion.camera.CustomMultipleFragment;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TuSdkWaterMarkOption;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public class CameraEditComponent {
    private String filePath;

    /**
     * Replaced on each showSample call; openEditMultiple reads its activity.
     */
    public TuSdkHelperComponent componentHelper;


    public CameraEditComponent(String filePath){
        this.filePath = filePath;
    }

    public void showSample(Activity c,TuSdkComponent.TuSdkComponentDelegate delegate,boolean is_save_photo){
        // With no activity nothing is created and no editor opens.
        if(c == null) return;

        componentHelper = new TuSdkHelperComponent(c);
        ImageSqlInfo imageSqlInfo = new ImageSqlInfo();
        imageSqlInfo.path = filePath;
        // result.image is never assigned here, so setImage below gets whatever TuSdkResult holds
        // by default. The file reaches the editor through imageSqlInfo.path.
        TuSdkResult result = new TuSdkResult();
        result.imageSqlInfo = imageSqlInfo;
        openEditMultiple(result, null,delegate,is_save_photo);

    }

    /**
     * 跳转到多功能编辑器
     *
     * @param result
     * @param error
     */
    private void openEditMultiple(TuSdkResult result, Error error,TuSdkComponent.TuSdkComponentDelegate delegate,boolean is_save_photo) {
        // From showSample the error is always null, so only a null result stops here.
        if (result == null || error != null)
            return;

        // 创建多功能编辑器组件
        TuEditMultipleComponent component = TuSdkGeeV1.editMultipleCommponent(componentHelper.activity(), delegate);
        // 设置自定义视图，为 null 时使用默认 UI
        component.componentOption().editMultipleOption().setComponentClazz(CustomMultipleFragment.class);
        // The layout id belongs to the custom fragment class set just above.
        component.componentOption().editMultipleOption().setRootViewLayoutId(R.layout.custom_multiple_fragment_layout);
        // 设置水印
        component.componentOption().editMultipleOption().setWaterMarkOption(getWaterMarkOption(componentHelper.activity()));
        //设置是否保存到系统相册
        component.componentOption().editMultipleOption().setSaveToAlbum(is_save_photo);
        //设置是否临时保存
        component.componentOption().editMultipleOption().setSaveToTemp(false);
        // The editor closes itself when editing completes.
        component.setImage(result.image).setImageSqlInfo(result.imageSqlInfo).setAutoDismissWhenCompleted(true)
                .showComponent();
    }

    /**
     * 获取水印参数
     *
     * @return
     */
    private TuSdkWaterMarkOption getWaterMarkOption(Activity c) {
        TuSdkWaterMarkOption waterMarkOption = new TuSdkWaterMarkOption();
        // 文字水印内容，如果为空则不添加水印
        waterMarkOption.setMarkText("");

        // 水印文本颜色: 默认白色
        waterMarkOption.setMarkTextColor("#FFFFFF");

        // 水印文本字号: 默认 24
        waterMarkOption.setMarkTextSize(24);

        // 水印文本阴影: 默认 #000000
        waterMarkOption.setMarkTextShadowColor("#000000");

        // 水印时间文本坐标: 默认 底部向右
        waterMarkOption.setMarkTextPosition(TuSdkWaterMarkOption.TextPosition.Right);

        // 水印位置： 默认底部向右
        // 如果当前水印的XY坐标等于 0，并且方向符合，则会执行生成程序
        waterMarkOption.setMarkPosition(TuSdkWaterMarkOption.WaterMarkPosition.BottomRight);

        // 水印 XY 坐标偏移(0 - 1.f) 如果没找到合适的位置，则屏幕中心显示水印信息
        // 水印位置： x + margin.width, y + margin.height
        waterMarkOption.setMarkMargin(6);

        // 水印的内边距
        waterMarkOption.setMarkTextPadding(5);

        // A new option object is built on each call, so changes to it don't carry over between
        // editor sessions.
        return waterMarkOption;
    }
}
