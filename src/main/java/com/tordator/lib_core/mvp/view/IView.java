/*
 * View callbacks for a loading dialog and short messages, implemented by BaseActivity and
 * BaseFragment.
 */
package com.tordator.lib_core.mvp.view;

public interface IView {
    void showDialog();

    void hideDialog();

    void showToast(String str);
}
