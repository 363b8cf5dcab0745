/*
 * Binds points of interest to rows with a name and, only when all three location and Wi-Fi
 * permissions are granted, a distance in 公里 rounded to two places.
 */
package com.dravanix.module_home.adapter;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravanix.module_home.R;
import com.dravanix.user.bean.DistanceBean;

import java.math.BigDecimal;
import java.util.List;

public class PoiAdapter extends BaseQuickAdapter<DistanceBean, BaseViewHolder> {
    private String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE};

    public PoiAdapter(int layoutResId, @Nullable List<DistanceBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, DistanceBean bean) {

        holder.setText(R.id.poi_name, bean.getDataDTO().getF_ITEM_NAME());
        // If any permission is missing, the distance text is left unset for this bind.
        if (checkPermissionAllGranted(permissions)) {
            BigDecimal bigDecimal = new BigDecimal(bean.distance)   ;
            // Rounds half-up to two places: 3.14159 becomes 3.14 and 2.6789 becomes 2.68, shown as
            // "2.68公里"; a whole value prints as, for example, "3.0公里".
            Double distance = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            holder.setText(R.id.poi_distance, distance + "公里");
        }
    }

    /**
     * Checks each permission in order against the adapter's context.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }


}
