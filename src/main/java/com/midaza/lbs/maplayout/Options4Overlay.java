/*
 * Base for the overlay option classes, holding what they share: kind, id, z-index, visibility and
 * changeEdge. The type parameter is the concrete subclass, so these setters return it and a chain
 * can go on with the subclass's own setters. OverlayDescriptor names an image source as a Bitmap,
 * a View or an int resid.
 */
package com.midaza.lbs.maplayout;

import android.graphics.Bitmap;
import android.view.View;

public abstract class Options4Overlay<T extends Options4Overlay> {
    private String kind;
    private String id;
    private float zIndex = 10;
    private boolean visible = true;
    private boolean changeEdge = true;

    /**
     * This is an unchecked cast of this to the subclass type, and it is what each setter below
     * returns.
     */
    private T real = (T) this;

    Options4Overlay() {
    }

    Options4Overlay(String kind, String id) {
        this.kind = kind;
        this.id = id;
    }

    public String getKind() {
        return kind;
    }

    public T setKind(String kind) {
        this.kind = kind;
        return real;
    }

    public String getId() {
        return id;
    }

    public T setId(String id) {
        this.id = id;
        return real;
    }

    public float getzIndex() {
        return zIndex;
    }

    public T setzIndex(float zIndex) {
        this.zIndex = zIndex;
        return real;
    }

    public boolean isVisible() {
        return visible;
    }

    public T setVisible(boolean visible) {
        this.visible = visible;
        return real;
    }

    public boolean isChangeEdge() {
        return changeEdge;
    }

    public T setChangeEdge(boolean changeEdge) {
        this.changeEdge = changeEdge;
        return real;
    }

    /**
     * Each constructor fills one source only. The other two stay null, and resid stays 0 when a
     * Bitmap or View is given.
     */
    public static class OverlayDescriptor {
        private Bitmap bitmap;
        private View view;
        private int resid;

        public OverlayDescriptor(Bitmap bitmapResid) {
            this.bitmap = bitmapResid;
        }

        public OverlayDescriptor(View viewResid) {
            this.view = viewResid;
        }

        public OverlayDescriptor(int resid) {
            this.resid = resid;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public View getView() {
            return view;
        }

        public int getResid() {
            return resid;
        }
    }
}
