// Stand-in for the LoopView widget's (com.weigan.loopview) selection listener.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
