/*
 * Declares nothing of its own, so every method of b is left to subclasses.
 */
package com.newland.mtypex.d;

public abstract class c_2 implements b {
}
