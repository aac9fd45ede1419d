/*
 * Single-method callback that receives whether the keyboard is now visible.
 */
package com.pelnenix.android.library.interfaces;

public interface KeyboardVisibilityListener {

    public void onKeyboardVisibilityChanged(boolean keyboardVisible);
}
