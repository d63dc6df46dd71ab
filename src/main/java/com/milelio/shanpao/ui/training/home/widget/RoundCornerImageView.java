/*
 * An empty class with no fields or methods.
 */
package com.milelio.shanpao.ui.training.home.widget;

public class RoundCornerImageView {

}
