/*
 * An empty class that declares no fields or methods.
 */
package com.milelio.shanpao.common.net.net2.request;

public class BaseParam {
}
