/*
 * Wraps one PopupWindow built from an inflated layout, together with the activity whose window is
 * dimmed while the popup shows. Callers first call setLayout or setLayout2, which create both
 * popupWindow and the inflated view. They then fetch child views with findViewById and open the
 * popup with show or showCenter. Calling any of those before a setLayout method touches fields
 * that are still null. show and showCenter drop the activity window to half alpha and onDismiss
 * raises it back to full, so the caller has to invoke onDismiss when the popup closes.
 */
package com.dravanix.user.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dravanix.user.R;

public class PopupWindowUtil {
    private Context context;
    public PopupWindow popupWindow;
    private View inflate;
    private Activity activity;
    public PopupWindowUtil(Context context){
        this.context=context;
    }
    public void setLayout(int layoutId,Activity activity){
        this.activity=activity;
       // Inflated with a null parent, so the root's own layout params are not applied; the width
       // and height set on the window below decide the size instead.
       inflate= LayoutInflater.from(context).inflate(layoutId,null);
        popupWindow=new PopupWindow();
        popupWindow.setContentView(inflate);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }
    public void setLayout2(int layoutId,Activity activity){
        this.activity=activity;
        inflate= LayoutInflater.from(context).inflate(layoutId,null);
        popupWindow=new PopupWindow();
        popupWindow.setContentView(inflate);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same steps as setLayout except the width, which is the fixed dp_240 dimension in pixels
        // instead of the full parent width.
        popupWindow.setWidth(activity.getResources().getDimensionPixelSize(R.dimen.dp_240));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }
    /**
     * 获取PopWindow布局中的各个控件
     * @param id 控件的id
     * @return 对应的控件
     */
    public <T extends View> T findViewById(int id){
        // Searches only the inflated popup layout, not the activity, and the result is cast to
        // whatever View type the caller assigns it to.
        return  inflate.findViewById(id);
    }
    /**
     * PopWindow布局设置完成之后执行
     */
    public void show(View parent){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha 0.5 applies to the whole activity window, which dims everything behind the popup
        // until onDismiss sets it back to 1.
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        //选择出现或者隐藏的效果
        popupWindow.setAnimationStyle(R.style.pop_window);
        // Anchored to the bottom of parent's window with no offset; with the MATCH_PARENT width
        // from setLayout, the popup spans the bottom edge.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 关闭PopWindow布局
     */
    public void hide(){
        //关闭选择框
        popupWindow.dismiss();
    }

    /**
     * PopWindow布局隐藏之后执行
     */
    public void onDismiss(){
        // Not registered as a dismiss listener here. It restores the activity given to the last
        // setLayout or showCenter call.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Dims the given activity, which need not be the one from setLayout; onDismiss restores it.
     * Centred on its decor view rather than bottom-aligned.
     */
    public void showCenter(Activity context){
        activity=context;
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.5f;
        context.getWindow().setAttributes(lp);
        // 选择出现或者隐藏的效果
        popupWindow.setAnimationStyle(R.style.pop_window);
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    public boolean getshow(){
       // Needs a prior setLayout or setLayout2 call, because popupWindow is null until one of them
       // runs.
       return popupWindow.isShowing();
    }
}
