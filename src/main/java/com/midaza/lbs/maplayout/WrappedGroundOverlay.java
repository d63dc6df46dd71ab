/*
 * Pairs ground overlay options with an object of type G. Both are fixed at construction, since
 * there are no setters.
 */
package com.midaza.lbs.maplayout;

class WrappedGroundOverlay<G> {
    private Options4GroundOverlay options;
    private G groundOverlay;

    WrappedGroundOverlay(Options4GroundOverlay options, G groundOverlay) {
        this.options = options;
        this.groundOverlay = groundOverlay;
    }

    Options4GroundOverlay getOptions() {
        return options;
    }

    G getGroundOverlay() {
        return groundOverlay;
    }
}
