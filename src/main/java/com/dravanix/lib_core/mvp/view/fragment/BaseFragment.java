/*
 * Base fragment for the MVP screens. onCreateView inflates the layout from onLayout, creates the
 * toast helper and applies the status bar styling to the host activity. It then runs setDagger,
 * findViewById, init and initData against the new view. Its IView side mirrors BaseActivity:
 * toasts are also logged, and a single non-cancelable GIF loading dialog is shown and dismissed.
 * onDestroy tells the subclass presenter p to Destroy, and isFastDoubleClick gives the same 500 ms
 * guard.
 */
package com.dravanix.lib_core.mvp.view.fragment;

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
import com.dravanix.lib_core.mvp.presenter.IPresenter;
import com.dravanix.lib_core.mvp.view.IView;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.util.StatusbarUtil;
import com.dravanix.user.util.ToastUtil;

public abstract class BaseFragment<P extends IPresenter> extends Fragment implements IFragment, IView {
    protected P p;
    private static final String TAG=BaseFragment.class.getName();
    private Dialog dialog;
    private View view;
    private ImageView imageView;
    private ToastUtil toastUtil;
    private long mLastClickTime = 0;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of zero or less returns no view and skips every hook, including the toast
        // helper setup.
        if(onLayout()>0){
            // The view is inflated without a parent, so the root element's layout params are not
            // resolved against the container.
            View view=LayoutInflater.from(getContext()).inflate(onLayout(),null);
            toastUtil=new ToastUtil(getContext());
            StatusbarUtil.getStatusbarUtil().setStatusbar(getActivity());
            StatusbarUtil.getStatusbarUtil().setAndroidNativeLightStatusBar(getActivity(),true);
            setDagger();
            // findViewById receives the inflated view before init, because getView returns null
            // until this method has returned.
            findViewById(view);
            init();
            initData();
            return view;
        }

        return null;
    }




    @Override
    public void showToast(String message) {
        // Only null is filtered here, so an empty string still reaches the toast and the log,
        // unlike in BaseActivity.
        if(message!=null){
            toastUtil.setToast(message);
            LogUtil.d(TAG,message);
        }

    }

    @Override
    public void showDialog() {
        // Same single-dialog rule as BaseActivity: nothing is built while a dialog is held.
        if(dialog==null){
            dialog=new Dialog(getContext());
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

            view= LayoutInflater.from(getContext()).inflate(R.layout.dialog_layout,null);

            imageView=view.findViewById(R.id.dialog_iv);

            Glide.with(imageView.getContext())
                    .asGif()
                    .load(R.mipmap.jiazai)
                    .into(imageView);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public int getStatusBar(){
        return StatusbarUtil.getStatusbarUtil().getStatusBarHeight(getActivity());
    }

    @Override
    public void hideDialog() {
        if(dialog!=null){
            dialog.dismiss();
        }
        dialog=null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(p!=null){
            p.Destroy();
        }
    }
    public boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - mLastClickTime;
        // Same 500 ms window as BaseActivity; a blocked click does not move mLastClickTime.
        if (timeInterval >= 0 && timeInterval <= 500) {
            return true;
        }
        mLastClickTime = currentTime;
        return false;
    }
}
