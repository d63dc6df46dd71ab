/*
 * Single-method callback interface whose implementer is asked to refresh contacts.
 */
package com.milelio.shanpao.ui.runeveryday.callback;

public interface OnRefreshContactsListener {

    void onRefreshContacts();
}
