/*
 * Shows a bottom-anchored menu dialog assembled from a queued list of items. Callers add buttons,
 * texts, lines, spaces or custom views and then call show(). On the first show, onCreate turns the
 * list into a vertical LinearLayout of views. The public style fields are read only while that
 * layout is built, so they and the item list must be set before the first show. Buttons get ids 0,
 * 1, 2 and so on in the order they were added and share one click listener, which tells them apart
 * by id.
 */
package cn.zendarel.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.libs.utils.base.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoBottomMenuDialog extends Dialog {

    private Context mContext;
    /**
     * Items in display order. The add methods only append here; views are made later in
     * initButtonsMenu.
     */
    private List<MenuItem> elements=new ArrayList<MenuItem>();

    /**
     * spaceHeight, lineHeight and textPadding are in dp and textSize is in sp; they are converted
     * when the views are built.
     */
    public int spaceHeight=15;
    public float lineHeight=0.5f;
    public int containerColor= 0xfff0f0f0;
    public int textSize=18;
    public int textPadding=15;

    /**
     * Background resource ids for text rows and for buttons. A button item's own backgroupResource
     * or backgroupColor overrides the button one.
     */
    public int textBackGroupResource=android.R.color.white;
    public int buttonBackGroupResource=android.R.color.white;

    /**
     * ARGB defaults for text rows, buttons and lines. An item's own textColor, or a line item's
     * color, overrides them.
     */
    public int textColor=0xff999999;
    public int buttonColor=0xff2b2b2b;
    public int lineColor=0xffe1e1e1;

    private LinearLayout menuContainer;
    private LinearLayout.LayoutParams menuParams ;
    private LinearLayout.LayoutParams buttonParams;
    private LinearLayout.LayoutParams lineParams;
    private LinearLayout.LayoutParams spaceParams;
    private boolean isAutoLine;
    private boolean isDimEnabled;

    private View.OnClickListener listener;

    /**
     * isAutoLine adds separator lines around every item. isDimEnabled darkens what lies behind the
     * window by 0.6 through FLAG_DIM_BEHIND.
     */
    public AutoBottomMenuDialog(Context context,boolean isAutoLine,boolean isCanceledOuutside,boolean isDimEnabled) {
        super(context, R.style.milelio_bottom_menu_dialog);
        this.mContext = context;
        this.isAutoLine=isAutoLine;
        this.isDimEnabled=isDimEnabled;
        this.setCanceledOnTouchOutside(isCanceledOuutside);
        if(isDimEnabled){
            getWindow().getAttributes().dimAmount=0.6f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public AutoBottomMenuDialog(Context context) {
        // Defaults to automatic lines, cancel on outside touch and a dimmed background.
        this(context,true,true,true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initButtonsMenu();
    }

    @Override
    public void show() {
        // An empty list shows a toast and never opens the dialog, so onCreate and the build step
        // do not run either.
        if(elements==null||elements.size()==0){
            Toast.makeText(mContext, "弹窗未设置显示元素!", Toast.LENGTH_SHORT).show();
        }else{
            super.show();
        }
    }


    private void initButtonsMenu() {

        // Button, text and line rows are as wide as the screen, not the window. Spaces are 1 px
        // wide and only add height.
        menuParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams=new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(),LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity= Gravity.CENTER;
        lineParams=new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(), DisplayUtils.dp2px(lineHeight));
        spaceParams=new LinearLayout.LayoutParams(1, DisplayUtils.dp2px(spaceHeight));

        menuContainer = new LinearLayout(mContext);
        menuContainer.setOrientation(LinearLayout.VERTICAL);
        menuContainer.setLayoutParams(menuParams);
        menuContainer.setBackgroundColor(containerColor);

        // Only buttons take an id from this counter, so text, line, space and custom items do not
        // consume ids.
        int id=0;
        for (int i = 0,len=elements.size(); i<len; i++) {
            MenuItem item=elements.get(i);
            // With isAutoLine a line goes before the first item and after every item. For example,
            // three items give four lines, and an explicit line item ends up with automatic lines
            // on both sides.
            if(isAutoLine&&i==0){
                menuContainer.addView(getLineView(null));
            }
            switch(item.menu_type){
                case MenuItem.MENUTYPE_BUTTON:
                    Button button = getButtonView(item);
                    menuContainer.addView(button);
                    // For example, in test the third button added gets id 2.
                    button.setId(id++);
                    if(listener!=null){
                        button.setOnClickListener(listener);
                    }
                    break;
                case MenuItem.MENUTYPE_TEXT:
                    TextView textView = getTextView();
                    // Text items need a non-null value, since toString is called on it.
                    textView.setText(item.value.toString());
                    // A textSize of 0 means the item has no size of its own, so the default from
                    // getTextView stays.
                    if(item.textSize!=0){
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,item.textSize);
                    }
                    // Only Integer colors apply. The int-taking MenuItem constructors box the
                    // color into an Integer, so items built by them pass this check.
                    if(item.textColor instanceof Integer){
                        textView.setTextColor(((Integer)item.textColor).intValue());
                    }
                    menuContainer.addView(textView);
                    break;
                case MenuItem.MENUTYPE_SPACE:
                    menuContainer.addView(getSpaceView());
                    break;
                case MenuItem.MENUTYPE_LINE:
                    menuContainer.addView(getLineView(item));
                    break;
                case MenuItem.MENUTYPE_CUSTOM:
                    // Custom values that are not Views are skipped without any message.
                    if(item.value!=null&& item.value instanceof View){
                        menuContainer.addView((View) item.value);
                    }
                    break;
            }
            if(isAutoLine){
                menuContainer.addView(getLineView(null));
            }
        }

        // Content is set and the window is moved to the bottom only here. The layout is therefore
        // fixed once the dialog has first been created.
        this.setContentView(this.menuContainer);

        Window dialogWindow=getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.milelio_bottom_menu_ani);
    }

    private TextView getTextView(){

        TextView textView = new TextView(mContext);
        textView.setLayoutParams(buttonParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(textColor);
        textView.setPadding(0, DisplayUtils.dp2px(textPadding),0,DisplayUtils.dp2px(textPadding));
        textView.setBackgroundResource(textBackGroupResource);
        return textView;
    }

    private Button getButtonView(MenuItem item){
        Button button = new Button(mContext);
        button.setLayoutParams(buttonParams);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        button.setTextColor(buttonColor);
        button.setPadding(0, DisplayUtils.dp2px(textPadding),0,DisplayUtils.dp2px(textPadding));
        button.setBackgroundResource(buttonBackGroupResource);
        // An Integer value is used as a string resource id and a String as literal text; other
        // types leave the button text empty.
        if(item.value!=null){
            if(item.value instanceof Integer){
                button.setText((Integer)item.value);
            }else if(item.value instanceof String){
                button.setText(item.value.toString());
            }
        }
        if(item.textSize!=0){
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP,item.textSize);
        }
        if(item.textColor!=null&& item.textColor instanceof Integer){
            button.setTextColor(((Integer)item.textColor).intValue());
        }
        // A background resource wins over a background color when both are set.
        if(item.backgroupResource!=null&& item.backgroupResource instanceof Integer){
            button.setBackgroundResource(((Integer)item.backgroupResource).intValue());
        }else if(item.backgroupColor!=null&& item.backgroupColor instanceof Integer){
            button.setBackgroundColor((Integer)item.backgroupColor);
        }
        if(!item.isEnable){
            button.setEnabled(false);
        }
        return button;
    }


    private View getLineView(MenuItem item){
        View line = new View(mContext);
        line.setLayoutParams(lineParams);
        // A line item's Integer value is its color; otherwise, including the automatic lines that
        // pass null, lineColor is used. A value of 0, as in test, gives color 0, which is fully
        // transparent.
        if(item!=null&&item.value!=null&& item.value instanceof Integer){
            line.setBackgroundColor((Integer) item.value);
        }else{
            line.setBackgroundColor(lineColor);
        }
        return line;
    }

    private View getSpaceView(){
        View space = new View(mContext);
        space.setLayoutParams(spaceParams);
        return space;
    }


    /**
     * Takes effect only before the first show, because the container color is applied when the
     * layout is built.
     */
    public void setContainerColor(int _containerColor){
        containerColor=_containerColor;
    }

    public void addCustomView(View view){
        elements.add(new MenuItem(MenuItem.MENUTYPE_CUSTOM, view));
    }

    /**
     * color should be an Integer ARGB value; anything else falls back to lineColor.
     */
    public void addLineView(Object color){
        elements.add(new MenuItem(MenuItem.MENUTYPE_LINE, color));
    }

    public void addButtonView(String txt){
        elements.add(new MenuItem(MenuItem.MENUTYPE_BUTTON, txt));
    }

    public void addButtonView(String txt,int textColor,int textSize){
        elements.add(new MenuItem(MenuItem.MENUTYPE_BUTTON, txt,textColor,textSize));
    }

    public void addButtonView(String txt,int textColor,int textSize,boolean isEnable){
        elements.add(new MenuItem(MenuItem.MENUTYPE_BUTTON, txt,textColor,textSize,isEnable));
    }

    public void addSpaceView(){
        elements.add(new MenuItem(MenuItem.MENUTYPE_SPACE, null));
    }

    public void addTextView(String txt){
        elements.add(new MenuItem(MenuItem.MENUTYPE_TEXT, txt));
    }

    public void addTextView(String txt,int textColor,int textSize){
        elements.add(new MenuItem(MenuItem.MENUTYPE_TEXT, txt,textColor,textSize));
    }

    /**
     * Adds a caller-built item as is, for example to give a button its own background resource or
     * color.
     */
    public void addViewByMenuItem(MenuItem menuItem){
        elements.add(menuItem);
    }

    /**
     * Must be called before the first show, because buttons receive the listener only while they
     * are built.
     */
    public void setOnclickListener(View.OnClickListener listener){
        this.listener=listener;
    }

    /**
     * This static field keeps the dialog, and the context it was built with, across calls. It is
     * built again when called with a different context, and later calls with the same context show
     * the same dialog again.
     */
    private static AutoBottomMenuDialog dialog;
    public static void test(final Context context){
        if(dialog==null||dialog.mContext!=context){
            dialog=new AutoBottomMenuDialog(context,false,true,true);
            dialog.addButtonView("拍照");
            dialog.addLineView(0);
            dialog.addButtonView("相册");
            dialog.addSpaceView();
            dialog.addButtonView("取消");

            dialog.setOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ids follow button order, so case 2 dismisses on the third button; the first
                    // two only show a toast with their text and id.
                    Toast.makeText(context, ((Button)v).getText()+"|"+v.getId(), Toast.LENGTH_SHORT).show();
                    switch (v.getId()) {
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

    /**
     * One queued menu entry. Its value is text for text and button items, a color for line items
     * and a View for custom items, and it is unused for spaces. The Object-typed style fields are
     * applied only when they hold an Integer.
     */
    public static class MenuItem{
        public static final int MENUTYPE_TEXT=1;
        public static final int MENUTYPE_BUTTON=2;
        public static final int MENUTYPE_LINE=3;
        public static final int MENUTYPE_SPACE=4;
        public static final int MENUTYPE_CUSTOM=5;
        public int menu_type;
        public Object value;
        public Object textColor;
        public int textSize;
        public Object backgroupColor;
        public Object backgroupResource;
        /**
         * Defaults to true; false makes the built button disabled.
         */
        public boolean isEnable=true;
        public MenuItem(int menu_type,Object value){
            this.menu_type=menu_type;
            this.value=value;
        }
        public MenuItem(int menu_type,Object value,int textColor,int textSize){
            this.menu_type=menu_type;
            this.value=value;
            this.textColor=textColor;
            this.textSize=textSize;
        }
        public MenuItem(int menu_type,Object value,int textColor,int textSize,boolean isEnable){
            this(menu_type, value, textColor, textSize);
            this.isEnable=isEnable;
        }
    }
}
