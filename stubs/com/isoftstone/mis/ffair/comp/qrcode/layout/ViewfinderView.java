// Stand-in for the iSoftStone scan component's ViewfinderView: dims the screen around the scan box and frames it.
package com.isoftstone.mis.ffair.comp.qrcode.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.isoftstone.mis.ffair.comp.qrcode.camera.CameraManager;

/** Drawn over the camera preview; after a scan, the decoded frame shows in the box until drawViewfinder(). */
public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int RESULT_MASK_COLOR = 0xB0000000;
    private static final int FRAME_COLOR = 0xFFFFFFFF;
    private static final int CORNER_COLOR = 0xFF00C853;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private CameraManager cameraManager;
    private Bitmap resultBitmap;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    /** Shows the scanned frame in the box; null goes back to the live view. */
    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    public void drawViewfinder() {
        drawResultBitmap(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth(), height = getHeight();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(resultBitmap != null ? RESULT_MASK_COLOR : MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        if (resultBitmap != null) {
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(CORNER_COLOR);
        int thick = Math.round(4 * density), len = Math.round(20 * density);
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, paint);
    }
}
