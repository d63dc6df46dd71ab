/*
 * Declares an empty class with no fields or methods.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.fragment;

public class NetworkChangedForHomeMap {
}
