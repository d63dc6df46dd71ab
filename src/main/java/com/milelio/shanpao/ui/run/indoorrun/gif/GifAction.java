/*
 * Callback reporting whether GIF parsing succeeded, with a frame index.
 */
package com.milelio.shanpao.ui.run.indoorrun.gif;

public interface GifAction {

	 void parseOk(boolean parseStatus, int frameIndex);
}
