// Stand-in for the iSoftStone scan component's FFScanConfig: the scan screen's options (null = default).
package com.isoftstone.mis.ffair.comp.qrcode.ui;

import java.io.Serializable;

public class FFScanConfig implements Serializable {
    /** Scan box size and top offset in pixels. */
    public Integer areaWidth, areaHeight, areaTop;
    public Boolean isScanMore, needSuccessBeepSound, isTouchBtnScan;
    public String touchBtnText;
}
