// Stand-in for the elevator controller vendor's QRUtils: the code text is a plain ';'-delimited list of the QrConfig's fields.
package com.ralrelia.qr.handler;

import android.content.Context;

import java.util.List;

public class QRUtils {

    /** The vendor's SDK reads its configuration here; the stand-in has none to read. */
    public static void loadConfig(Context context) {
    }

    /**
     * The elevator code text: card id; QR type; user type; valid count; valid time; authorised floors
     * (','-joined); target floor; base floor; SDK keys (','-joined); timestamp in seconds (now when the
     * config holds none).
     */
    public static String createMfDoorControlQR(Context context, QrConfig config) {
        long timestamp = config.getTimestamp() != 0 ? config.getTimestamp() : System.currentTimeMillis() / 1000;
        return config.getLlId()
                + ";" + config.getQrType()
                + ";" + config.getUserType()
                + ";" + config.getValidCount()
                + ";" + config.getValidTime()
                + ";" + join(config.getAuthFloorList())
                + ";" + config.getAuthFloor()
                + ";" + config.getBaseFloor()
                + ";" + join(config.getSdkKey())
                + ";" + timestamp;
    }

    private static String join(List<?> items) {
        StringBuilder text = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (text.length() > 0) {
                    text.append(',');
                }
                text.append(item);
            }
        }
        return text.toString();
    }
}
