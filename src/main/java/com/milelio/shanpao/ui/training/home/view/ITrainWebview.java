/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.milelio.shanpao.ui.training.home.view;

public interface ITrainWebview {
}
