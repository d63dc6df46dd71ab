/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.milelio.shanpao.ui.equip.electronic.bean.request;

public class ElectronicRunEveDataRequest {
}
