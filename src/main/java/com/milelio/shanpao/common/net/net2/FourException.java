/*
 * A checked exception type that declares no members of its own.
 */
package com.milelio.shanpao.common.net.net2;

public class FourException extends Exception {
}
