/*
 * Callbacks a presenter can use to show messages and the loading dialog.
 */
package com.dravanix.lib_core.mvp.view;

public interface IView {
    void showToast(String message);
    void showDialog();
    void hideDialog();
}
