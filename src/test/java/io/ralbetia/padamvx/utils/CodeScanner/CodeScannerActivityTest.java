package io.ralbetia.padamvx.utils.CodeScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import camera.FrameSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CodeScannerActivityTest {

    @Test
    public void scannedTicketCodeGoesBackToTheCaller() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CodeScannerActivity activity = Robolectric.buildActivity(CodeScannerActivity.class).setup().get();

        // A frame without a code is skipped and the camera stays open.
        byte[] blank = new byte[64];
        java.util.Arrays.fill(blank, (byte) 255);
        FrameSource.feed(8, 8, blank);
        assertFalse(activity.isFinishing());

        int size = 200;
        BitMatrix matrix = new QRCodeWriter().encode("TICKET-42", BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = matrix.get(i % size, i / size) ? 0 : (byte) 255;
        }
        FrameSource.feed(size, size, frame);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("TICKET-42", shadowOf(activity).getResultIntent().getStringExtra(CodeScannerActivity.EXTRA_CODE));
        assertFalse(FrameSource.isOpen());
    }

    @Test
    public void refusedCameraClosesTheScreenWithoutCode() {
        CodeScannerActivity activity = Robolectric.buildActivity(CodeScannerActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(FrameSource.isOpen());
    }
}
