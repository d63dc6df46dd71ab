/*
 * Has no fields, constructors or methods.
 */
package com.midaza.lbs.maplayout;

public class Options4Map {
}
