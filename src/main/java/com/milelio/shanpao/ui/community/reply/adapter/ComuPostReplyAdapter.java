/*
 * Declares an empty class with no fields or methods.
 */
package com.milelio.shanpao.ui.community.reply.adapter;

public class ComuPostReplyAdapter {
}
