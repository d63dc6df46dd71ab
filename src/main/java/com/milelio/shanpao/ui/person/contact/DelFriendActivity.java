/*
 * Declares an empty class with no fields or methods.
 */
package com.milelio.shanpao.ui.person.contact;

public class DelFriendActivity
{
}
