package com.milelio.shanpao.core.sport;

import android.os.IInterface;

/**
 * The run screen's listener that RunCollectService keeps for its run updates.
 */
public interface IRunCollectLintener extends IInterface {
}
