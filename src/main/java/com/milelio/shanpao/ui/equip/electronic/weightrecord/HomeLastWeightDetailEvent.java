/*
 * Empty class with no fields or methods, so instances carry only their type.
 */
package com.milelio.shanpao.ui.equip.electronic.weightrecord;

public class HomeLastWeightDetailEvent {
}
