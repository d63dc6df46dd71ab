/*
 * Four input-field kinds; InputTypeSwitchMap maps them to switch case numbers.
 */
package app.pay.ui;

/**
 * 输入框类型
 *
 */
public enum InputType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB
}
