/*
 * Drives the scan screen with fake camera frames. Each test builds the activity, reads its private
 * camera field, and feeds the preview callback an NV21 frame sized from the camera's preview size.
 * showFrame draws a QR or CODE_128 code, upright or turned a quarter, into that frame. The tests
 * then wait for the activity to finish and read SCAN_RESULT from its result intent. A blank frame
 * must leave the activity open with its decoding flag cleared, so that a later frame can still be
 * read.
 */
package com.tortenia.iboss.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.tortenia.iboss.activity.photo.CaptureActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Scan: a camera frame that holds a code goes back to the starting screen as SCAN_RESULT. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void qrCodeInTheFrameIsReturnedAsScanResult() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        showFrame(activity, BarcodeFormat.QR_CODE, "PS20240115001", false);
        // The frame is handed over, and the finish is then polled through TestLogin.waitFor rather
        // than asserted at once.
        TestLogin.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("PS20240115001", shadowOf(activity).getResultIntent().getStringExtra("SCAN_RESULT"));
    }

    /** The sensor lies across the upright phone: a bar code held across the screen comes in turned. */
    @Test
    public void barCodeTurnedAQuarterIsRead() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        showFrame(activity, BarcodeFormat.CODE_128, "6901234567892", true);
        TestLogin.waitFor(activity::isFinishing);
        assertEquals("6901234567892", shadowOf(activity).getResultIntent().getStringExtra("SCAN_RESULT"));
    }

    @Test
    public void frameWithoutCodeKeepsScanning() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame is a full-size luma plane followed by half as many chroma bytes, so it is
        // width*height*3/2 bytes; a 640x480 preview gives 460800.
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        // Every byte is 200, which makes a flat grey picture with no dark modules, so no code can
        // be found in it.
        java.util.Arrays.fill(blank, (byte) 200);
        shadowOf(camera).invokePreviewCallback(blank);
        // This waits until the activity has dealt with the blank frame and cleared its decoding
        // flag, so isFinishing is checked after the decode attempt rather than before it; the
        // second frame then proves that scanning still goes on.
        TestLogin.waitFor(() -> !(Boolean) ReflectionHelpers.getField(activity, "decoding"));
        assertFalse(activity.isFinishing());
        showFrame(activity, BarcodeFormat.QR_CODE, "second frame", false);
        TestLogin.waitFor(activity::isFinishing);
        assertEquals("second frame", shadowOf(activity).getResultIntent().getStringExtra("SCAN_RESULT"));
    }

    /** Hands the camera's preview callback a frame (NV21) showing the code, as the camera would. */
    private static void showFrame(CaptureActivity activity, BarcodeFormat format, String text, boolean turned) throws Exception {
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        // A turned code is encoded h*3/4 wide and w/3 high and then drawn a quarter turn round, so
        // its long side runs down the frame's height; an upright QR is a square of h*3/4.
        BitMatrix code = turned
                ? new MultiFormatWriter().encode(text, format, h * 3 / 4, w / 3)
                : new MultiFormatWriter().encode(text, format, h * 3 / 4, h * 3 / 4);
        byte[] frame = new byte[w * h * 3 / 2];
        // The fill value 128 is neutral chroma, so the colour half stays grey; the loop below
        // overwrites only the first w*h luma bytes.
        java.util.Arrays.fill(frame, (byte) 128);
        // These are the code's width and height as it lies on the frame, swapped when the code is
        // turned.
        int cw = turned ? code.getHeight() : code.getWidth();
        int ch = turned ? code.getWidth() : code.getHeight();
        // The code is centred; for example, w=640 and a 360-wide code give left=140.
        int left = (w - cw) / 2, top = (h - ch) / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int cx = x - left, cy = y - top;
                boolean dark = false;
                if (cx >= 0 && cy >= 0 && cx < cw && cy < ch) {
                    // For a turned code, screen pixel (cx, cy) reads the code's column cy and row
                    // cw-1-cx, so the code's top row lies along the right edge of its box.
                    dark = turned ? code.get(cy, cw - 1 - cx) : code.get(cx, cy);
                }
                // Only the luma plane is written, with 16 for dark and 235 for light, the
                // video-range black and white levels.
                frame[y * w + x] = (byte) (dark ? 16 : 235);
            }
        }
        // This hands the frame to the preview callback that the activity set on the camera, as a
        // real preview would.
        shadowOf(camera).invokePreviewCallback(frame);
    }
}
