/*
 * Empty type with no fields or methods, so only its class identity can set it apart.
 */
package com.milelio.shanpao.ui.training.customized.modle;

public class CustomizedChooseTypeHeaderBean {
}
