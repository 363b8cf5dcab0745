/*
 * Builds an encoded door-access QR payload for the devices that createQR selects from a
 * LLingOpenDoorConfig. createQR filters the configured keys through deviceVerifyUtils, then picks
 * either the visitor or the owner format. Both formats are comma-separated text carrying creation
 * and expiry times in milliseconds, and both pass through DesJniDeviceUtil.encode before being
 * returned.
 */
package com.ralrelia.qr.handler;

import android.content.Context;

import com.izhihuicheng.api.a.a_2;
import com.izhihuicheng.api.lling.LLingOpenDoorConfig;
import com.izhihuicheng.api.lling.utils.g;
import com.izhihuicheng.api.lling.utils.j;
import com.izhihuicheng.api.lling.utils.l;
import com.izhihuicheng.api.lling.utils.p;
import com.ralrelia.b.b.d;
import com.smart.ssm.util.DesJniDeviceUtil;

import java.util.List;
import java.util.UUID;

public class LLingQRHelper {
    Context context = null;
    j parse;
    a_2 cache;
    String packName;

    public LLingQRHelper(Context context) {
        this.context = context;
        this.parse = j.a();
        this.cache = a_2.a(context);
        this.packName = p.b(context);

        this.deviceVerifyUtils = new g(context);
    }

    /**
     * Field initializers run before the constructor body, so this null is replaced by the
     * constructor's assignment rather than overwriting it.
     */
    g deviceVerifyUtils = null;
    private String getOwnerQR(List devices, String[] accounts, int validSeconds) {
        StringBuffer stringBuffer = new StringBuffer();
        //uuid
        stringBuffer.append(cache.a()).append(",");

        //设备列表 did|did
        for (Object item : devices){
            com.ralrelia.b.b.a_2 deviceDesc = (com.ralrelia.b.b.a_2) item;
            stringBuffer.append(deviceDesc.h()).append("|");
        }
        // With no devices the loop adds nothing, the device field is empty and two commas appear
        // in a row.
        stringBuffer.append(",");

        // One timestamp feeds createTime, expireTime and the last field. 1000L keeps the expiry
        // math in long: with validSeconds 3,000,000 the 3,000,000,000 ms offset would overflow an
        // int.
        long createTime = System.currentTimeMillis();
        //createTime
        stringBuffer.append(createTime).append(",");
        //expireTime
        stringBuffer.append(createTime + 1000L * validSeconds).append(",");
        //validCount
        stringBuffer.append("3").append(",");
        //保留
        stringBuffer.append("0").append(",");
        //保留
        stringBuffer.append("0|").append(",");
        //数据版本
        stringBuffer.append("V1.2").append(",");
        stringBuffer.append("01").append(",");
        stringBuffer.append(createTime);
        l.a("getOwnerQR");
        return DesJniDeviceUtil.encode(stringBuffer.toString());
    }

    private String getVisitorQR(List devices, int validSeconds) {
        StringBuffer stringBuffer = new StringBuffer();
        // A fresh random UUID per call makes every visitor payload distinct, unlike the owner
        // payload, whose first field comes from cache.
        String uuid = UUID.randomUUID().toString();
        //uuid
        stringBuffer.append(uuid).append(",");

        StringBuffer stringBuffer2 = new StringBuffer();
        for (Object item : devices){
            com.ralrelia.b.b.a_2 deviceDesc = (com.ralrelia.b.b.a_2) item;
            // Every device here must also be a d, or the cast throws ClassCastException.
            d desc = (d)deviceDesc;
            l.a("deviceDesc.getFid()=" + desc.c());
            stringBuffer2.append(desc.c()).append("|");
        }
        stringBuffer.append(stringBuffer2.toString()).append(",");
        long createTime = System.currentTimeMillis();
        //createTime
        stringBuffer.append(createTime).append(",");
        //expireTime
        stringBuffer.append(createTime + 1000L * validSeconds).append(",");
        //validCount
        stringBuffer.append("1").append(",");
        //保留
        stringBuffer.append("0").append(",");
        //保留
        stringBuffer.append("0|");

        l.a("getVisitorQR");
        return DesJniDeviceUtil.encode(stringBuffer.toString());
    }

    public String createQR(LLingOpenDoorConfig config, int validSeconds){
        List devices = deviceVerifyUtils.a(config.getOpenKeys(),true,config.getpType());
        // 只要有一个设备不是业主设备，就生成访客二维码
        for (Object item : devices){
            com.ralrelia.b.b.a_2 device = (com.ralrelia.b.b.a_2)item;
            if (!device.o()){
                return getVisitorQR(devices, validSeconds);
            }
        }
        // An empty device list skips the loop and falls through to the owner payload.
        return getOwnerQR(devices, config.getAccounts(), validSeconds);
    }
}
