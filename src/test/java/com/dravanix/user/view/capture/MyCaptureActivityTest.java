/*
 * Tests the QR scan screen started from a web page and its camera lifecycle. The first test runs
 * the whole path: a Card_num command on a page, granted permissions, the scan screen opened for a
 * result, a drawn QR frame decoded, and the result loaded back into the page as a coupon URL. The
 * second test checks that a camera opened by a permission grant arriving while the screen is
 * paused is closed when the screen is next paused. Both fire the preview surface's creation
 * callbacks by hand so the screen has a surface for the camera.
 */
package com.dravanix.user.view.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.R;
import com.dravanix.user.view.WebActivity;
import com.isoftstone.mis.ffair.comp.qrcode.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyCaptureActivityTest {

    /** A page's Card_num command scans a QR code with the camera, then opens the coupon page with the scanned number. */
    @Test
    public void cardNumScanOpensTheCouponPageWithTheScannedText() throws Exception {
        // The server is reset here because this class has no setUp.
        AppTestSupport.server().reset();
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("loadurl", "https://app.example/wisdom/static/page/AppTicket/MyCardVolume.html")).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) web.webView.getChildAt(0);
        // The number after "&" in the command returns later as the coupon page's type parameter
        // (2).
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://app.example/wisdom/Card_num&2");
        // Request code 101 answers the activity's own permission request. All three results are 0,
        // which is PERMISSION_GRANTED.
        web.onRequestPermissionsResult(101, permissions, new int[]{0, 0, 0});
        ShadowActivity.IntentForResult started = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(1006, started.requestCode);

        // the scan screen, its preview surface arriving, the camera opening
        ActivityController<MyCaptureActivity> controller = Robolectric.buildActivity(MyCaptureActivity.class, started.intent).setup();
        MyCaptureActivity capture = controller.get();
        SurfaceView surface = capture.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The fake holder does not announce its surface, so each registered callback is told it
        // was created. The camera opens only after this.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        CaptureActivityHandler handler = (CaptureActivityHandler) capture.getHandler();

        // a camera frame (640x480, NV21) showing a QR code at its centre goes to the decode thread
        BitMatrix qr = new QRCodeWriter().encode("CARD-20240001", BarcodeFormat.QR_CODE, 200, 200);
        // An NV21 frame is a 640×480 luminance plane of 307200 bytes plus 153600 interleaved
        // chroma bytes, 460800 in all. Filling with 0xFF makes it white.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (qr.get(x, y)) {
                    // Only the luminance plane is drawn on. The offsets are (640 − 200) / 2 = 220
                    // and (480 − 200) / 2 = 140, which centre the 200×200 code, and each dark
                    // module becomes 0.
                    frame[(140 + y) * 640 + 220 + x] = 0;
                }
            }
        }
        // arg1 and arg2 carry the width and height, and obj carries the frame, for the decode
        // thread.
        handler.decodeHandler.obtainMessage(R.id.decode, 640, 480, frame).sendToTarget();
        // Finishing is the sign that the decode succeeded and the result was set.
        AppTestSupport.await(capture::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        MyScanResult scan = (MyScanResult) result.getSerializableExtra(MyCaptureActivity.KEY_SCAN_RESULT);
        assertEquals("CARD-20240001", scan.result);
        assertEquals(MyScanResult.SCAN_RESULT_TYPE_QRCODE, scan.type);
        controller.pause().stop().destroy();

        // Delivering the scan result to the web screen makes it load the coupon page with the
        // scanned text and the command's type.
        shadowOf(web).receiveResult(started.intent, Activity.RESULT_OK, result);
        Uri coupon = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertTrue(coupon.getPath().endsWith("/AppTicket/CancelCoupLoading.html"));
        assertEquals("CARD-20240001", coupon.getQueryParameter("card_num"));
        assertEquals("2", coupon.getQueryParameter("type"));
    }

    /** Camera allowed at the scan screen's question: the camera opened then is the one the screen closes on leaving. */
    @Test
    public void cameraGrantedOnAskingIsReleasedOnLeaving() {
        // The screen is opened without a starting intent, unlike the first test.
        ActivityController<MyCaptureActivity> controller = Robolectric.buildActivity(MyCaptureActivity.class).setup();
        MyCaptureActivity capture = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // the permission dialog pauses the screen; its answer arrives before the screen resumes
        controller.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest asked = shadowOf(capture).getLastRequestedPermission();
        capture.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        CameraManager opened = capture.getCameraManager();
        // The grant opens the camera at once, even though the screen is paused.
        assertTrue(opened.isOpen());
        controller.resume().pause();
        // The camera opened during the pause is the one closed on the next pause, so it is not
        // left open.
        assertFalse(opened.isOpen());
        controller.stop().destroy();
    }
}
