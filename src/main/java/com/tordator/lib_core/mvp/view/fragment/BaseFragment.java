/*
 * Base fragment for MVP screens. onCreateView inflates the resource from onLayout only when the id
 * is positive. It then sets up the toast helper and status bar and calls setDagger, findViewById,
 * init and initData in that order before returning the view. A non-positive id yields no view and
 * skips all of that setup. onDestroy releases the presenter. The loading dialog and double-click
 * guard mirror the activity version, while toasts are also logged and only null messages are
 * dropped.
 */
package com.tordator.lib_core.mvp.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.example.lib_core.R;
import com.tordator.lib_core.mvp.presenter.IPresenter;
import com.tordator.lib_core.mvp.view.IView;
import com.tordator.user.util.LogUtil;
import com.tordator.user.util.StatusbarUtil;
import com.tordator.user.util.ToastUtil;

public abstract class BaseFragment<P extends IPresenter> extends Fragment implements IFragment, IView {
    protected P p;
    private static final String TAG = BaseFragment.class.getName();
    private Dialog dialog;
    private View view;
    private ImageView imageView;
    private ToastUtil toastUtil;
    private long mLastClickTime = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (onLayout() > 0) {
            // Inflated with no parent, so the root's layout_ attributes have no container to apply
            // to at this point.
            View view = LayoutInflater.from(getContext()).inflate(onLayout(), null);

            toastUtil = new ToastUtil(getContext());
            StatusbarUtil.getStatusbarUtil().setStatusbar(getActivity());
            StatusbarUtil.getStatusbarUtil().setAndroidNativeLightStatusBar(getActivity(), true);

            setDagger();
            // The inflated view is passed in because getView still returns null while onCreateView
            // is running.
            findViewById(view);
            init();
            initData();

            return view;
        }
        return null;

    }


    @Override
    public void showToast(String msg) {
        // Unlike the activity version, an empty string is still shown and logged.
        if (msg != null) {
            toastUtil.setToast(msg);
            LogUtil.d(TAG, msg);
        }
    }

    @Override
    public void showDialog() {
        // Only one dialog exists at a time; a second call while it is showing is ignored.
        if (dialog == null) {
            dialog = new Dialog(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_layout, null);
            imageView = view.findViewById(R.id.dialog_iv);
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(R.mipmap.jiazai)
                    .into(imageView);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Reset so the next showDialog builds a new dialog.
        dialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //页面销毁的时候p层解绑
        if(p!=null){
            p.Destroy();
        }
    }

    public int getStatusBar() {
        return StatusbarUtil.getStatusbarUtil().getStatusBarHeight(getActivity());
    }

    //防止用户快速点击导致点击两次
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        // Same 500 ms window as the activity: a tap 300 ms after the last accepted one returns
        // true and leaves mLastClickTime unchanged.
        if (0 <= timeD && timeD <= 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }
}
