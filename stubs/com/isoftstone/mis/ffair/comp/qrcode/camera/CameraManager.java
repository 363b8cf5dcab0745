// Stand-in for the iSoftStone scan component's CameraManager: the back camera through android.hardware.Camera, and the scan box.
package com.isoftstone.mis.ffair.comp.qrcode.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Opens the first back-facing camera, shows its preview on a SurfaceHolder turned to the screen, and
 * hands single preview frames (NV21, the camera's default) to a Handler. The scan box (framing rect)
 * is in screen pixels: areaWidth x areaHeight at areaTop, each -1 for the default, a centred square
 * of three quarters of the smaller screen side, from 240 to 810 pixels.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 810;
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    private final Context context;
    private final int areaWidth, areaHeight, areaTop;
    private Camera camera;
    private boolean previewing;
    private int previewWidth, previewHeight;
    private int displayOrientation;
    private Rect framingRect;

    public CameraManager(Context context, int areaWidth, int areaHeight, int areaTop) {
        this.context = context;
        this.areaWidth = areaWidth;
        this.areaHeight = areaHeight;
        this.areaTop = areaTop;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            Camera theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("No back-facing camera");
            }
            camera = theCamera;
        }
        camera.setPreviewDisplay(holder);
        displayOrientation = displayOrientation();
        camera.setDisplayOrientation(displayOrientation);

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        previewWidth = previewSize.width;
        previewHeight = previewSize.height;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as a Message of this what: arg1 the frame's width,
     * arg2 its height, obj its data (byte[], NV21). Asks nothing while the preview is stopped.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            final int width = previewWidth, height = previewHeight;
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    handler.obtainMessage(message, width, height, data).sendToTarget();
                }
            });
        }
    }

    /** The scan box in screen pixels. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int side = Math.min(boxSide(metrics.widthPixels), boxSide(metrics.heightPixels));
            int width = areaWidth > 0 ? areaWidth : side;
            int height = areaHeight > 0 ? areaHeight : side;
            int left = (metrics.widthPixels - width) / 2;
            int top = areaTop >= 0 ? areaTop : (metrics.heightPixels - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
        }
        return framingRect;
    }

    /**
     * The part of a preview frame (the Y plane of width x height, as requestPreviewFrame hands it)
     * under the scan box, turned as the screen shows it.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect box = getFramingRect();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        boolean turned = displayOrientation % 180 != 0;
        // the frame as the screen shows it: w x h
        int w = turned ? height : width, h = turned ? width : height;
        int left = box.left * w / metrics.widthPixels, right = box.right * w / metrics.widthPixels;
        int top = box.top * h / metrics.heightPixels, bottom = box.bottom * h / metrics.heightPixels;
        Rect shown = new Rect(left, top, right, bottom);
        if (!shown.intersect(0, 0, w, h)) {
            shown.set(0, 0, w, h);
        }
        if (displayOrientation == 0) {
            return new PlanarYUVLuminanceSource(data, width, height, shown.left, shown.top, shown.width(), shown.height(), false);
        }
        int outWidth = shown.width(), outHeight = shown.height();
        byte[] out = new byte[outWidth * outHeight];
        for (int y = 0; y < outHeight; y++) {
            for (int x = 0; x < outWidth; x++) {
                int sx = shown.left + x, sy = shown.top + y;
                int fx, fy; // the frame's pixel that shows at (sx, sy)
                if (displayOrientation == 90) {
                    fx = sy;
                    fy = height - 1 - sx;
                } else if (displayOrientation == 180) {
                    fx = width - 1 - sx;
                    fy = height - 1 - sy;
                } else {
                    fx = width - 1 - sy;
                    fy = sx;
                }
                out[y * outWidth + x] = data[fy * width + fx];
            }
        }
        return new PlanarYUVLuminanceSource(out, outWidth, outHeight, 0, 0, outWidth, outHeight, false);
    }

    private static int boxSide(int screenSide) {
        return Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, 3 * screenSide / 4));
    }

    /** Degrees to turn the back camera's image clockwise so that it stands as the screen does. */
    private int displayOrientation() {
        int sensorOrientation = 90; // how back cameras are mounted, when the device says nothing
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                sensorOrientation = info.orientation;
                break;
            }
        }
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        return (sensorOrientation - degrees + 360) % 360;
    }

    /** The supported size nearest the screen's shape (taken long side over short), the largest of those up to 1920x1080. */
    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screenRatio = (float) Math.max(metrics.widthPixels, metrics.heightPixels)
                / Math.min(metrics.widthPixels, metrics.heightPixels);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (size.width * size.height > MAX_PREVIEW_PIXELS) {
                continue;
            }
            float diff = Math.abs((float) Math.max(size.width, size.height) / Math.min(size.width, size.height) - screenRatio);
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
