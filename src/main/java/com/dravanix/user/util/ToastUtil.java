/*
 * Shows messages in a custom toast layout. The constructor inflates the layout once and keeps its
 * text view, and each setToast call swaps the text and reuses the same Toast, placed above the
 * bottom edge.
 */
package com.dravanix.user.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dravanix.user.R;

public class ToastUtil {
        private Toast toast;
        private Context context;
        private TextView textView;
        private View view;

        public ToastUtil(Context context) {
            this.context = context;
            toast = new Toast(context);
            view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
            textView = view.findViewById(R.id.toast_tv);
            toast.setView(view);

        }

        public void setToast(int id) {
            // A string resource id is shown with LENGTH_LONG, while the String overload uses
            // LENGTH_SHORT.
            textView.setText(id);
            // The vertical offset is the dp_100 dimension in pixels, measured up from the bottom
            // edge.
            toast.setGravity(Gravity.BOTTOM, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }

        public void setToast(String text) {
            textView.setText(text);
            toast.setGravity(Gravity.BOTTOM, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();

        }
    }
