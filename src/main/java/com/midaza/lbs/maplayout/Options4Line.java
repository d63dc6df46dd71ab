/*
 * Collects the style of a polyline: one colour or a list of colours, a gradient flag, width,
 * dashing, geodesic drawing and an optional texture. All of these are set through chainable
 * setters and read back by getters.
 */
package com.midaza.lbs.maplayout;

import java.util.List;

public class Options4Line extends Options4Overlay<Options4Line> {
    /**
     * The default colour as an ARGB int is opaque black.
     */
    private int color = 0xff000000;
    private boolean useGradient;
    /**
     * colors stays null until setColors is called. Nothing in this class ties it to useGradient.
     */
    private List<Integer> colors;
    /**
     * The default width is 10. setWidth takes only whole numbers and widens them to float here.
     */
    private float width = 10f;
    private boolean dottedLine;
    private boolean geodesic = true;
    private OverlayDescriptor texture;

    public Options4Line() {
    }

    public Options4Line(String kind, String id) {
        super(kind, id);
    }

    public Options4Line setColor(int color) {
        this.color = color;
        return this;
    }

    public Options4Line setColors(List<Integer> colors) {
        this.colors = colors;
        return this;
    }

    public Options4Line setUseGradient(boolean useGradient) {
        this.useGradient = useGradient;
        return this;
    }

    public Options4Line setWidth(int width) {
        this.width = width;
        return this;
    }

    public Options4Line setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public Options4Line setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
        return this;
    }

    public Options4Line setTexture(OverlayDescriptor texture) {
        this.texture = texture;
        return this;
    }

    public int getColor() {
        return color;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public boolean isUseGradient() {
        return useGradient;
    }

    public float getWidth() {
        return width;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public OverlayDescriptor getTexture() {
        return texture;
    }
}
