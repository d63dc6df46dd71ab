/*
 * Declares a public class that has no fields and no methods.
 */
package com.milelio.shanpao.ui.equip.electronic.main.model.impl;

public class ElectronicSearchingModelImpl {
}
