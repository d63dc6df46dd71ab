/*
 * Callback through which a checked-state change reaches CompetitionFragment to show or hide past
 * competitions.
 */
package com.milelio.shanpao.ui.challenge;

import android.widget.CompoundButton;

public interface ShowPassedChallengeListener {
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
}
