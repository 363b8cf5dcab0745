/*
 * Inflates a banner with an icon, a title and a message into a full-width PopupWindow. Callers
 * fill it with setMsg, show it pinned to the top of a parent view, and hide it when done. The
 * PopupWindow field is public.
 */
package com.dravanix.user.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravanix.user.R;

/**
 * 权限使用说明: shown at the top while the system permission dialog is up
 */
public class PermissionsPop {
    public PopupWindow popupWindow;
    private ImageView permissions_img;
    private TextView permissions_title, permissions_msg;

    public PermissionsPop(Context context) {
        // With a null root the layout root's own layout params are dropped, so the popup's
        // MATCH_PARENT by WRAP_CONTENT size applies instead.
        View view = LayoutInflater.from(context).inflate(R.layout.permissions_layout, null);
        permissions_img = view.findViewById(R.id.permissions_img);
        permissions_title = view.findViewById(R.id.permissions_title);
        permissions_msg = view.findViewById(R.id.permissions_msg);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setMsg(int img, String title, String msg) {
        permissions_img.setImageResource(img);
        permissions_title.setText(title);
        permissions_msg.setText(msg);
    }

    public void show(View parent) {
        // Gravity.TOP with zero offsets places it at the top edge; parent only supplies the window
        // token, so it must already be attached to a window.
        popupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
    }

    public void hide() {
        popupWindow.dismiss();
    }
}
