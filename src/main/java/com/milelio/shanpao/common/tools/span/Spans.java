/*
 * Holds span objects in a list so that Span.apply(text, Spans) can put all of them on one piece;
 * addSpan returns this for chaining.
 */
package com.milelio.shanpao.common.tools.span;

import java.util.ArrayList;
import java.util.List;

public class Spans {

  private List<Object> mSpans;

  public Spans() {
    mSpans = new ArrayList<>();
  }

  public Spans(List<Object> spans) {
    mSpans = spans;
  }

  public List<Object> getSpans() {
    return mSpans;
  }

  public Spans addSpan(Object object) {
    mSpans.add(object);
    return this;
  }
}
