package com.milelio.shanpao.ui.runeveryday.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside the contacts list: draws # and A-Z top to bottom, reports the letter under
 * the finger, and highlights the letter of the section that the list shows (a character code, as
 * ContactsListAdapter.getSectionForPosition gives it).
 */
public class ContactLetterListView extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private int chosen = -1;

    public interface OnTouchingLetterChangedListener {
        boolean onTouchingLetterChanged(String s);
    }

    public ContactLetterListView(Context context) {
        super(context);
    }

    public ContactLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights the letter whose character code is section; other codes clear the highlight.
     */
    public void updateLetterIndexView(int section) {
        int index = -1;
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].charAt(0) == section) {
                index = i;
            }
        }
        if (index != chosen) {
            chosen = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight() * 1f / LETTERS.length;
        paint.setTextSize(Math.min(height * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#00C07F") : Color.parseColor("#666666"));
            canvas.drawText(LETTERS[i], getWidth() / 2f, height * (i + 1) - height * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            return true;
        }
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (index >= 0 && index < LETTERS.length && listener != null) {
            if (listener.onTouchingLetterChanged(LETTERS[index])) {
                updateLetterIndexView(LETTERS[index].charAt(0));
            }
        }
        return true;
    }
}
