/*
 * Lets an object be assigned a ParserConverter to use.
 */
package com.milelio.shanpao.ui.community.label.widget.text.listener;

public interface ParserFormatable {
    void setParserConverter(ParserConverter parserConverter);
}
