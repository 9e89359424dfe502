// Stand-in for the LoopView wheel picker (not served): the selection callback.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
