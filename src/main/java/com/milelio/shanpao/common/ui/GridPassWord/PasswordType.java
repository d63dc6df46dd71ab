/*
 * Lists the input modes a grid password widget can be set to.
 */
package com.milelio.shanpao.common.ui.GridPassWord;

public enum PasswordType {
    /**
     * 数字密码
     */
    NUMBER,
    /**
     * 不显示密码
     */
    TEXT,
    /**
     * 显示密码
     */
    TEXTVISIBLE,
    TEXTWEB;
}
