/*
 * Class with no fields or methods, so instances carry no data beyond their type.
 */
package com.milelio.shanpao.ui.runeveryday.event;

public class EventOpenRedPackage {
}
