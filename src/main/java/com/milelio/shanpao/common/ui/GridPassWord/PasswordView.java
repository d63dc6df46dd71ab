/*
 * Declares the operations a grid password widget offers: setting, reading and clearing the entered
 * text, choosing its PasswordType and showing or hiding the characters.
 */
package com.milelio.shanpao.common.ui.GridPassWord;

import com.jungly.gridpasswordview.GridPasswordView;

interface PasswordView {
    void setPassword(String password);

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener onPasswordChangedListener);

    String getPassWord();

    void clearPassword();

    void setPasswordType(PasswordType passwordType);

    void setPasswordVisibility(boolean visible);

    void togglePasswordVisibility();
}
