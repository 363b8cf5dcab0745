/*
 * Binds point-of-interest rows with a name and, only when all three location and Wi-Fi state
 * permissions are granted, a distance rounded to two decimals with a unit suffix.
 */
package com.tordator.module_home.adapter;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordator.module_home.R;
import com.tordator.user.bean.DistanceBean;

import java.math.BigDecimal;
import java.util.List;

public class PoiAdapter extends BaseQuickAdapter<DistanceBean, BaseViewHolder> {



    public PoiAdapter(int layoutResId, List<DistanceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistanceBean item) {

        helper.setText(R.id.poi_name, item.getDataDTO().getF_ITEM_NAME());

        if (checkPermissionAllGranted(permissions)) {

            // Rounds HALF_UP to two places, so 3.14159 gives 3.14 and 2.5061 gives 2.51.
            Double data = new BigDecimal(item.distance).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            helper.setText(R.id.poi_distance, data + "公里");
        }

    }

    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE
    };

    /**
     * Returns false at the first permission not granted to the adapter's context and true only
     * when all pass; an empty array returns true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
