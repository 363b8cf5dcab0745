/*
 * Binds menu entries into grid cells, each with a name and a Glide-loaded icon that shows
 * card_error while loading and on failure. A tap first passes a 500 ms repeat guard. If UserClass
 * reports no login, the user is sent to the login route through ARouter. Otherwise the tap
 * branches on jump_type: "wy" opens the link in WebActivity, "wbcx" posts the link on EventBus
 * under "weixinApp", and "app" launches the installed package named by the link.
 */
package com.dravanix.module_admin.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravanix.module_admin.R;
import com.dravanix.user.bean.MenusBean;
import com.dravanix.user.bean.MessageWrap;
import com.dravanix.user.sp.UserClass;
import com.dravanix.user.view.WebActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdminAdapter extends BaseQuickAdapter<MenusBean.DataDTO, BaseViewHolder> {
    /**
     * Shared by all cells of one adapter. VpAdapter creates a new AdminAdapter for each bound
     * page, so each page keeps its own guard.
     */
    private long                    mLastClickTime = 0;

    public AdminAdapter(int layoutResId, List<MenusBean.DataDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenusBean.DataDTO item) {

        helper.setText(R.id.administration_Adapter_tv,item.getName());
        ImageView imageView = helper.getView(R.id.administration_Adapter_iv);
        LinearLayout admin_menu = helper.getView(R.id.admin_menu);
        Glide.with(imageView).load(item.getPic()).placeholder(com.dravanix.user.R.mipmap.card_error).error(com.dravanix.user.R.mipmap.card_error).into(imageView);
        admin_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastDoubleClick())return;
                // The login check runs after the tap guard, so a dropped tap never opens the login
                // screen.
                if (!UserClass.getInstance().getSuccess(getContext())){
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                    return;
                }
                // The literal sits on the left, so a null jump_type, like any value other than the
                // three handled, falls through and the tap does nothing.
                if ("wy".equals(item.getJump_type())){
                    // Only the entry named exactly 楼层指引 also posts a "floor" statistics event and
                    // gets "?type=2" appended to its link.
                    if (item.getName().equals("楼层指引")){
                        EventBus.getDefault().post(new MessageWrap("statistics","floor"));
                        WebActivity.intentFor(getContext(), item.getLinkUrl() + "?type=2");
                    }else {
                        WebActivity.intentFor(getContext(), item.getLinkUrl());
                    }
                }else if ("wbcx".equals(item.getJump_type())){
                    EventBus.getDefault().post(new MessageWrap("weixinApp",item.getLinkUrl()));
                }else if ("app".equals(item.getJump_type())){
                    // The package manager returns null when the package is not installed or has no
                    // launcher activity, and the branch below then shows a "未安装" toast.
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(item.getLinkUrl());
                    if (intent==null){
                        Toast.makeText(getContext(), "未安装", Toast.LENGTH_LONG).show();
                    }else {
                        getContext().startActivity(intent);
                    }

                }
            }
        });

    }
    /**
     * Same rule as the announcement list: taps within 500 ms of the last accepted one return true
     * and leave the stored time unchanged.
     */
    public   boolean isFastDoubleClick() {
        // 两次点击事件间的最小时间间隔
        final int MIN_CLICK_DELAY_TIME = 500;
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - mLastClickTime;
        if (timeD >= 0 && timeD <= MIN_CLICK_DELAY_TIME) {
            return true;
        } else {
            mLastClickTime = currentTime;
            return false;
        }
    }
}
