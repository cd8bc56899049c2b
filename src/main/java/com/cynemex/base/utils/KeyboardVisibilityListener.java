/*
 * Callback passed a flag telling whether the keyboard is now visible.
 */
package com.cynemex.base.utils;

public interface KeyboardVisibilityListener {
    void onKeyboardVisibilityChanged(boolean keyboardVisible);
}
