/*
 * Builds a vertical menu anchored to the bottom of the screen from items queued through the add
 * methods: text rows, buttons, divider lines, blank spacers and caller-supplied views. The items,
 * the public style fields and the click listener are read only in onCreate, which runs once when
 * the dialog is first shown. Anything set after that is not displayed. show shows a toast instead
 * of opening when no items are queued, and test keeps one cached instance per context.
 */
package com.milelio.libs.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.libs.R;
import com.milelio.libs.utils.base.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoBottomMenuDialog extends Dialog {

    //page 跳转后必须销毁这个值 -> null
    private static AutoBottomMenuDialog dialog;
    /**
     * These style values take effect only if set before the first show, because they are read only
     * while the views are built.
     */
    public int spaceHeight = 15; //间距高度 dp
    public int lineHeight = 1;   // 分隔线高度 dp
    public int containerColor = 0xFFF0F0F0; //背景颜色
    public int textSize = 18; //字体大小 sp
    public int textPadding = 15; //字体距离四周的间距 dp
    public int textBackGroupResource = android.R.color.white;
    public int buttonBackGroupResource = android.R.color.white;
    public int textColor = 0xFF999999;
    public int buttonColor = 0xFF2B2B2B;
    public int lineColor = 0x80CFCFCF;
    private boolean isAutoLine;
    private boolean isDimEnabled;
    /**
     * Items in display order. Each becomes one child of menuContainer, plus optional divider
     * lines.
     */
    private List<MenuItem> elements = new ArrayList<MenuItem>();
    private Context mContext;
    private LinearLayout menuContainer;
    private View.OnClickListener listener;
    private LinearLayout.LayoutParams menuParams, buttonParams, lineParams, spaceParams;

    public AutoBottomMenuDialog(Context context, boolean isAutoLine, boolean isCanceledOuutside, boolean isDimEnabled) {
        super(context, R.style.milelio_bottom_menu_dialog);
        mContext = context;
        this.isAutoLine = isAutoLine;
        this.isDimEnabled = isDimEnabled;
        // Dimming darkens the windows behind by 0.6 and is decided once, here.
        setCanceledOnTouchOutside(isCanceledOuutside);
        if (isDimEnabled) {
            getWindow().getAttributes().dimAmount = 0.6f; // 指定了window背后的窗口变暗程度
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//使对话框后面的窗口变暗
        }
    }

    public AutoBottomMenuDialog(Context context) {
        // Defaults: automatic dividers, cancel on outside touch and dimming are all on.
        this(context, true, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds every view from the queued items, once per dialog instance.
        initButtonsMenu();
    }

    @Override
    public void show() {
        if (elements == null || elements.size() == 0) {
            Toast.makeText(mContext, "弹窗未设置显示元素!", Toast.LENGTH_SHORT).show();
            return;
        }
        super.show();
    }

    private void initButtonsMenu() {
        //按钮布局总布局
        menuParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // Buttons, text rows and lines take their width from DisplayUtils.getScreenWidth() rather
        // than from the parent.
        buttonParams = new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(), LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.CENTER;

        //分隔线
        lineParams = new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(), DisplayUtils.dp2px(lineHeight));

        //间隔
        spaceParams = new LinearLayout.LayoutParams(1, DisplayUtils.dp2px(spaceHeight));

        //添加总布局
        menuContainer = new LinearLayout(mContext);
        menuContainer.setOrientation(LinearLayout.VERTICAL);
        menuContainer.setLayoutParams(menuParams);
        menuContainer.setBackgroundColor(containerColor);

        // Button ids count buttons only, starting at 0, so text, line and space items between them
        // do not shift the numbering.
        int index = 0;
        MenuItem tempItem;
        Button tempButton;
        TextView tempText;
        for (int i = 0, len = elements.size(); i < len; i++) {
            tempItem = elements.get(i);
            // With automatic dividers, one line goes above the first item and one after every
            // item, so n items get n+1 lines.
            if (isAutoLine && i == 0) {
                menuContainer.addView(getLineView(null));
            }
            switch (tempItem.menu_type) {
                case MenuItem.MENUTYPE_TEXT:   //TEXT
                    tempText = getTextView();
                    tempText.setText(tempItem.value.toString());
                    menuContainer.addView(tempText);
                    break;
                case MenuItem.MENUTYPE_BUTTON: //BUTTON
                    tempButton = getButtonView(tempItem);
                    menuContainer.addView(tempButton);
                    tempButton.setId(index++);
                    // One listener serves all buttons, which are told apart by id; it is attached
                    // only if set before onCreate.
                    if (listener != null) tempButton.setOnClickListener(listener);
                    break;
                case MenuItem.MENUTYPE_LINE: //LINE
                    menuContainer.addView(getLineView(tempItem));
                    break;
                case MenuItem.MENUTYPE_SPACE: //AREA
                    menuContainer.addView(getSpaceView());
                    break;
                case MenuItem.MENUTYPE_CUSTOM: //CUSTOM
                    // Values that are not Views are skipped without adding anything.
                    if (tempItem.value != null && tempItem.value instanceof View) {
                        menuContainer.addView((View) tempItem.value);
                    }
                    break;
                default:
                    break;
            }
            if (isAutoLine) {
                menuContainer.addView(getLineView(null));
            }
        }
        setContentView(menuContainer);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.milelio_bottom_menu_ani);
    }

    private TextView getTextView() {
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(buttonParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(textColor);
        textView.setPadding(0, DisplayUtils.dp2px(textPadding), 0, DisplayUtils.dp2px(textPadding));
        textView.setBackgroundResource(textBackGroupResource);
        return textView;
    }

    private Button getButtonView(MenuItem item) {
        Button button = new Button(mContext);
        button.setLayoutParams(buttonParams);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        button.setTextColor(buttonColor);
        button.setPadding(0, DisplayUtils.dp2px(textPadding), 0, DisplayUtils.dp2px(textPadding));
        button.setBackgroundResource(buttonBackGroupResource);
        if (item.value != null) {
            // An Integer value is treated as a string resource id; any other type leaves the
            // button without text.
            if (item.value instanceof Integer) button.setText((int) item.value);
            else if (item.value instanceof String) button.setText(item.value.toString());
        }

        // Per-item overrides: a nonzero textSize and an Integer textColor replace the dialog-wide
        // values.
        if (item.textSize != 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
        }
        if (item.textColor != null && item.textColor instanceof Integer) {
            button.setTextColor((int) item.textColor);
        }
        // When both are Integers, the background resource takes precedence over the background
        // colour.
        if (item.backgroupResource != null && item.backgroupResource instanceof Integer) {
            button.setBackgroundResource((int) item.backgroupResource);
        } else if (item.backgroupColor != null && item.backgroupColor instanceof Integer) {
            button.setBackgroundColor((int) item.backgroupColor);
        }
        return button;
    }

    private View getLineView(MenuItem item) {
        View line = new View(mContext);
        line.setLayoutParams(lineParams);
        // An Integer value is the line colour, while automatic lines pass null and get lineColor.
        // For example, addLineView(0) gives colour 0, a fully transparent line.
        if (item != null && item.value != null && item.value instanceof Integer) {
            line.setBackgroundColor((int) item.value);
        } else {
            line.setBackgroundColor(lineColor);  //Grey
        }
        return line;
    }

    private View getSpaceView() {
        View space = new View(mContext);
        // A spacer is 1 pixel wide and spaceHeight dp tall, so the container background fills the
        // gap.
        space.setLayoutParams(spaceParams);
        return space;
    }

    public void addCustomView(View view) {
        elements.add(new MenuItem(MenuItem.MENUTYPE_CUSTOM, view));
    }

    public void addLineView(Object color) {
        elements.add(new MenuItem(MenuItem.MENUTYPE_LINE, color));
    }

    public void addButtonView(String txt) {
        elements.add(new MenuItem(MenuItem.MENUTYPE_BUTTON, txt));
    }

    public void addSpaceView() {
        elements.add(new MenuItem(MenuItem.MENUTYPE_SPACE, null));
    }

    public void addTextView(String txt) {
        elements.add(new MenuItem(MenuItem.MENUTYPE_TEXT, txt));
    }

    /**
     * The item is added unchanged; a menu_type outside 1 to 5 is skipped when the views are built.
     */
    public void addViewByMenuItem(MenuItem menuItem) {
        elements.add(menuItem);
    }

    public void setOnclickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the dialog on the first call and again for a different context; later calls with the
     * same context show the same instance again.
     */
    public static void test(final Context context) {
        // A different context builds a new dialog with its own items. The same context shows the
        // cached instance, whose views are already built.
        if (dialog == null || dialog.mContext != context) {
            dialog = new AutoBottomMenuDialog(context, false, true, true);
            dialog.addButtonView("拍照");
            dialog.addLineView(0);
            dialog.addButtonView("相册");
            dialog.addSpaceView();
            dialog.addButtonView("取消");
            dialog.setOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, ((Button) v).getText() + "|" + v.getId(), Toast.LENGTH_SHORT).show();
                    switch (v.getId()) {
                        // Id 2 is the third button, because the line and the spacer get no ids.
                        case 2:
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        dialog.show();
    }

    public static class MenuItem {
        public static final int MENUTYPE_TEXT = 1;
        public static final int MENUTYPE_BUTTON = 2;
        public static final int MENUTYPE_LINE = 3;
        public static final int MENUTYPE_SPACE = 4;
        public static final int MENUTYPE_CUSTOM = 5;

        public int menu_type;
        /**
         * LINE takes an Integer colour, BUTTON a String or an Integer resource id, TEXT any object
         * turned into text, and CUSTOM a View.
         */
        public Object value; //文本、颜色或自定义View
        /**
         * This field and the three below are read only for BUTTON items: textSize when nonzero,
         * and the others only when they are Integers.
         */
        public int textSize;
        public Object textColor;
        public Object backgroupResource;
        public Object backgroupColor;

        public MenuItem(int menu_type, Object value) {
            this.menu_type = menu_type;
            this.value = value;
        }

    }

}
