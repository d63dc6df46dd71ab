/*
 * Response type for the complaint post, holding one int, tid.
 */
package com.milelio.shanpao.ui.community.send.activity;

public class ComuResponse {
    public int tid;
}
