/*
 * Runs the scanning loop on the main thread. The constructor merges the decode hints, starts a
 * decode thread, starts the camera preview and requests the first frame. Each frame reaches
 * decodeHandler on that thread, which tries ZXing and posts decode_succeeded or decode_failed back
 * here. Failures and rejected results request another frame, while an accepted result goes to the
 * activity with a greyscale crop and stops the loop until restart_preview arrives.
 * quitSynchronously stops the preview and the thread and drops queued results.
 */
package com.dravanix.user.view.capture;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.isoftstone.mis.ffair.comp.qrcode.camera.CameraManager;
import com.dravanix.user.R;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码界面的消息处理：开启预览，把相机帧交给解码线程，解码成功后把结果交给 MyCaptureActivity
 */
public final class CaptureActivityHandler extends Handler {

    private final MyCaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    /**
     * Bound to the decode thread's looper; frames requested from the camera are delivered to it as
     * decode messages.
     */
    final Handler decodeHandler;
    /**
     * PREVIEW while frames are being requested, SUCCESS after a result has been handed over, DONE
     * once stopped; only restartPreviewAndDecode reads it.
     */
    private State state;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    public CaptureActivityHandler(MyCaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        // Bound to the main looper, so handleMessage and the activity calls it makes run on the UI
        // thread whichever thread sent the message.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;

        // A fresh EnumMap copy leaves the caller's base hints untouched; the explicit formats and
        // character set then override any entries with the same key.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // A null or empty format list is left out, so the reader falls back to its default set of
        // formats.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // The reader is captured by the decode handler and used only from the decode thread.
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);

        //解码线程
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                // obj is read as the frame bytes, and arg1 and arg2 as its width and height.
                if (message.what == R.id.decode) {
                    decode(multiFormatReader, (byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };

        // Starting from SUCCESS lets the restart below pass its guard and request the first frame.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // restart_preview only acts after a success; while frames are being requested it is
        // ignored.
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            Result result = (Result) message.obj;
            //未开始扫描或类型不符时继续识别下一帧
            if (!activity.isAutoScan() || (activity.getAcceptScanType() != MyScanResult.BARCODE_TYPE_ALL
                    && activity.getAcceptScanType() != MyCaptureActivity.getBarcodeType(result.getBarcodeFormat().toString()))) {
                // Back to PREVIEW with a fresh frame request, so the loop continues without
                // telling the activity.
                state = State.PREVIEW;
                cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
                return;
            }
            // SUCCESS ends the loop: no further frame is requested until restart_preview arrives.
            state = State.SUCCESS;
            // The greyscale crop that decode stored under the same key.
            Bitmap barcode = message.getData().getParcelable("barcode_bitmap");
            activity.handleDecode(result, barcode, 1f);
        } else if (message.what == R.id.decode_failed) {
            //识别失败，继续识别下一帧
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
        }
    }

    public void quitSynchronously() {
        // DONE blocks any later restart, since restartPreviewAndDecode requires SUCCESS.
        state = State.DONE;
        cameraManager.stopPreview();
        // quit lets the decode thread end, and join waits up to 500 ms for it; an interrupt only
        // cuts the wait short.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Results already queued on the main thread are removed, so they are not handled after
        // stopping.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        // Because the state moves to PREVIEW here, a repeated restart_preview cannot queue a
        // second frame request.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
            // The activity redraws its viewfinder each time scanning resumes.
            activity.drawViewfinder();
        }
    }

    /**
     * 在解码线程中识别一帧预览数据（扫描框内的部分），结果发回本 Handler
     */
    private void decode(MultiFormatReader multiFormatReader, byte[] data, int width, int height) {
        Result rawResult = null;
        LuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        // A null source skips decoding and is reported as a failure, so the loop still continues.
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                // decodeWithState reuses the hints set once in the constructor; a ReaderException
                // means no code was found in this frame and leaves rawResult null.
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // continue
            } finally {
                // reset clears the reader's per-decode state after either outcome, before the next
                // frame.
                multiFormatReader.reset();
            }
        }

        if (rawResult != null) {
            // The message targets this handler, so the result crosses back to the main thread.
            Message message = Message.obtain(this, R.id.decode_succeeded, rawResult);
            // source cannot be null here, because a result only exists when a source was built.
            message.getData().putParcelable("barcode_bitmap", toBitmap(source));
            message.sendToTarget();
        } else {
            Message.obtain(this, R.id.decode_failed).sendToTarget();
        }
    }

    //扫描框内的灰度图，供扫码成功后显示
    private static Bitmap toBitmap(LuminanceSource source) {
        // getMatrix holds one luminance byte per pixel, row by row, width times height in length.
        byte[] matrix = source.getMatrix();
        int[] pixels = new int[matrix.length];
        for (int i = 0; i < matrix.length; i++) {
            // Masking with 0xff turns Java's signed byte into 0..255.
            int grey = matrix[i] & 0xff;
            // Multiplying by 0x010101 copies the grey into red, green and blue, with full alpha
            // added; for example grey 0x80 gives 0xFF808080.
            pixels[i] = 0xFF000000 | (grey * 0x00010101);
        }
        // The bitmap has the crop's size, not the whole frame's.
        return Bitmap.createBitmap(pixels, source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
