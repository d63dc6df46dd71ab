/*
 * Six-box password pad. The context constructor inflates a layout with a title bar, six digit
 * boxes and a ten-digit keypad with a delete key, and registers itself as click listener for all
 * eleven keys. Digit presses fill the boxes left to right and delete empties them right to left,
 * both tracked through index, the position of the last filled box. The digits are held only as box
 * texts; the public password field is not written here and is exposed through static helpers.
 * setPasswordListener hooks a callback to text changes of the sixth box.
 */
package com.cmcc.migupaysdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pay.ui.PassTextWatcher;
import app.pay.ui.ResourceLookup;
import app.pay.ui.VoidCallback;

public class PassView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private ImageView titleBackView;
    private TextView titleNameView;
    public ImageView rightImageView;
    public TextView forgetPwdView;
    public TextView saveMoneyView;
    public TextView allMoneyView;
    public CheckBox noPwdCheckBox;

    /**
     * Six boxes once the layout is inflated; index moves from -1 to 5 across them.
     */
    private TextView[] boxViews;// 六个密码框
    /**
     * Boxes 0 through index hold digits and the rest are empty, provided text changes only through
     * appendDigit, clearDigits and the delete key.
     */
    private int index = -1;// 最后一个已填的密码框下标，-1 表示没有

    public String password;

    public PassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PassView(Context context) {
        super(context);
        this.context = context;

        //获取布局文件
        View view = View.inflate(this.context, ResourceLookup.getLayoutId(this.context, "union_pay_item_password"), null);
        //输入密码页面标题
        titleBackView = (ImageView) view.findViewById(ResourceLookup.getId(this.context, "union_pay_title_back_iv"));
        titleBackView.setVisibility(View.GONE);
        titleNameView = (TextView) view.findViewById(ResourceLookup.getId(this.context, "union_pay_title_name_tv"));
        titleNameView.setText(this.context.getString(ResourceLookup.getStringId(this.context, "union_pay_migu_input_pwd")));
        rightImageView = (ImageView) view.findViewById(ResourceLookup.getId(this.context, "union_pay_right_iv"));
        rightImageView.setVisibility(View.VISIBLE);

        //忘记密码
        forgetPwdView = (TextView) view.findViewById(ResourceLookup.getId(this.context, "migu_money_forget_pwd_tv"));
        //节省的
        saveMoneyView = (TextView) view.findViewById(ResourceLookup.getId(this.context, "pay_migu_save_money_tv"));
        //总额
        allMoneyView = (TextView) view.findViewById(ResourceLookup.getId(this.context, "pay_migu_all_money_tv"));
        //免密码
        noPwdCheckBox = (CheckBox) view.findViewById(ResourceLookup.getId(this.context, "migu_money_no_pwd_cb"));

        // 六个面板，存储到一个数组里方便提取
        boxViews = new TextView[]
                {(TextView) view
                        .findViewById(ResourceLookup.getId(this.context, "union_pay_box1")),
                        (TextView) view
                                .findViewById(ResourceLookup.getId(this.context, "union_pay_box2")),
                        (TextView) view
                                .findViewById(ResourceLookup.getId(this.context, "union_pay_box3")),
                        (TextView) view
                                .findViewById(ResourceLookup.getId(this.context, "union_pay_box4")),
                        (TextView) view
                                .findViewById(ResourceLookup.getId(this.context, "union_pay_box5")),
                        (TextView) view
                                .findViewById(ResourceLookup.getId(this.context, "union_pay_box6"))};

        TextView keyboard_zero = (TextView) view
                .findViewById(ResourceLookup.getId(this.context, "union_pay_keyboard_zero"));
        TextView keyboard_one = (TextView) view
                .findViewById(ResourceLookup.getId(this.context, "union_pay_keyboard_one"));
        TextView keyboard_two = (TextView) view
                .findViewById(ResourceLookup.getId(this.context, "union_pay_keyboard_two"));
        TextView keyboard_three = (TextView) view
                .findViewById(ResourceLookup.getId(this.context, "union_pay_keyboard_three"));
        TextView keyboard_four = (TextView) view
                .findViewById(ResourceLookup.getId(this.context, "union_pay_keyboard_four"));
        TextView keyboard_five = (TextView) view
                .findViewById(ResourceLookup.getId(this.context, "union_pay_keyboard_five"));
        TextView keyboard_six = (TextView) view
                .findViewById(ResourceLookup.getId(this.context, "union_pay_keyboard_sex"));
        TextView keyboard_sev = (TextView) view
                .findViewById(ResourceLookup.getId(this.context, "union_pay_keyboard_seven"));
        TextView keyboard_eig = (TextView) view
                .findViewById(ResourceLookup.getId(this.context, "union_pay_keyboard_eight"));
        TextView keyboard_nin = (TextView) view
                .findViewById(ResourceLookup.getId(this.context, "union_pay_keyboard_nine"));

        // 数字0-9的点击监听
        TextView[] strsMap = {keyboard_zero, keyboard_one, keyboard_two,
                keyboard_three, keyboard_four, keyboard_five, keyboard_six,
                keyboard_sev, keyboard_eig, keyboard_nin};
        // strsMap is ordered by digit value, so strsMap[i] is the key for digit i.
        for (int i = 0; i < 10; i++) {
            strsMap[i].setOnClickListener(this);
        }
        // 删除键，并增加监听
        ImageView keyboard_del = (ImageView) view
                .findViewById(ResourceLookup.getId(this.context, "union_pay_keyboard_del"));
        keyboard_del.setOnClickListener(this);
        addView(view);
    }

    /**
     * Static accessors over the public password field; setPassword returns the value it stored.
     */
    public static String getPassword(PassView view) {
        return view.password;
    }

    public static String setPassword(PassView view, String password) {
        view.password = password;
        return password;
    }

    private void appendDigit(String strO) {

        // Appends only while a box is free. At index 5 all six are filled and further presses are
        // ignored; from index 2 the digit goes into box 3 and index becomes 3.
        if (index >= -1 && index < 5) {
            boxViews[++index].setText(strO);
        }
    }

    public static TextView[] getBoxViews(PassView unionPayPasswordActivity) {
        return unionPayPasswordActivity.boxViews;
    }


    /**
     * 清空所有密码框
     */
    public final void clearDigits() {
        // Empties boxes from the last filled one back to box 0, leaving index at -1. With index
        // already -1 the loop does nothing.
        while (index - 1 >= -1) {
            boxViews[index--].setText("");
        }
    }

    public final void setPasswordListener(final VoidCallback callback)
    {
        // Only text changes in the sixth box, such as entering or deleting the sixth digit, reach
        // the PassTextWatcher built with this view and the callback.
        boxViews[5].addTextChangedListener(new PassTextWatcher(this, callback));
    }

    @Override
    public void onClick(View view) {

        TextView currentTextView = null;
        // Every branch is tested on each click, and each test resolves its key id by name again.
        if (view.getId() == ResourceLookup.getId(this.context, "union_pay_keyboard_one")) {
            appendDigit("1");
        }
        if (view.getId() == ResourceLookup.getId(this.context, "union_pay_keyboard_two")) {
            appendDigit("2");
        }
        if (view.getId() == ResourceLookup.getId(this.context, "union_pay_keyboard_three")) {
            appendDigit("3");
        }
        if (view.getId() == ResourceLookup.getId(this.context, "union_pay_keyboard_four")) {
            appendDigit("4");
        }
        if (view.getId() == ResourceLookup.getId(this.context, "union_pay_keyboard_five")) {
            appendDigit("5");
        }
        if (view.getId() == ResourceLookup.getId(this.context, "union_pay_keyboard_sex")) {
            appendDigit("6");
        }
        if (view.getId() == ResourceLookup.getId(this.context, "union_pay_keyboard_seven")) {
            appendDigit("7");
        }
        if (view.getId() == ResourceLookup.getId(this.context, "union_pay_keyboard_eight")) {
            appendDigit("8");
        }
        if (view.getId() == ResourceLookup.getId(this.context, "union_pay_keyboard_nine")) {
            appendDigit("9");
        }
        if (view.getId() == ResourceLookup.getId(this.context, "union_pay_keyboard_zero")) {
            appendDigit("0");
        }
        if (view.getId() == ResourceLookup.getId(this.context, "union_pay_keyboard_del")) {
            // Acts only when at least one box is filled. It empties box index and steps index
            // back, so from index 3 box 3 is cleared and index becomes 2.
            if (0 < index + 1) {// 防止defaultbox为空时执行
                if (index - 1 < -1)
                    currentTextView = boxViews[index--];// 当前面板是最后一个面板时
                else
                    currentTextView = boxViews[index--];// 当前面板是其他面板
                currentTextView.setText("");
            }
        }
    }
}
