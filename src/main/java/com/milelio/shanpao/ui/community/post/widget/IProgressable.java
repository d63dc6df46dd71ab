/*
 * Contract for views that show a current value against a maximum.
 */
package com.milelio.shanpao.ui.community.post.widget;

public interface IProgressable {
    void setMaxProgress(float maxProgress);
    void setCurrentProgress(float currentProgress);
}
