/*
 * Callback carrying a rotation angle and the pivot point it turns about.
 */
package com.milelio.shanpao.ui.sportcamera.jigsaw;

interface OnRotateListener {
    void onRotate(float rotation, float pivotX, float pivotY);
}
