/*
 * Callback reporting whether a parse succeeded, with a frame index.
 */
package com.milelio.shanpao.ui.motion.indoorrun.gif;

public interface GifAction {
    void parseOk(boolean parseStatus, int frameIndex);
}
