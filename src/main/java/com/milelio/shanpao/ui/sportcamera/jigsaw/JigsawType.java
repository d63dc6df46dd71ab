/*
 * Collage kinds named by how many photos they hold, one to four.
 */
package com.milelio.shanpao.ui.sportcamera.jigsaw;

public enum JigsawType {
    
    ONE_PHOTO,
    TWO_PHOTO,
    THREE_PHOTO,
    FOUR_PHOTO;
    
}
