package com.milelio.shanpao.ui.sportcamera.jigsaw;

/**
 * A collage layout: points are "x,y" pairs in fractions of the collage (0 to 1) joined by ";";
 * polygons are the photo cells, each four point indices (top-left, top-right, bottom-right,
 * bottom-left) joined by ",", cells joined by "/".
 */
public class Template {
    private final JigsawType type;
    private final String points;
    private final String polygons;

    public Template(JigsawType type, String points, String polygons) {
        this.type = type;
        this.points = points;
        this.polygons = polygons;
    }

    public JigsawType getType() {
        return type;
    }

    public String getPoints() {
        return points;
    }

    public String getPolygons() {
        return polygons;
    }
}
