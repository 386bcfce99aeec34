/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.library;

public interface OnDismissListener {
    void onDismissListener();
}
