package com.mitano.clife.view;

/**
 * Told by SlipButton when its switch changes; checked is the new state.
 */
public interface OnChangeStateListener {

    void onChangeState(boolean checked);
}
