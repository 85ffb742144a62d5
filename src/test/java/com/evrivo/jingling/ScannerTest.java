/*
 * Tests MipcaActivityCapture with made-up NV21 frames. A blank frame must keep the scanner
 * running, a frame with a drawn QR code must finish it with the code's text, pausing must release
 * the camera, and back must cancel. MainActivityTest also uses frame to feed a real scan to the
 * address screen.
 */
package com.evrivo.jingling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** 扫描界面。 */
public class ScannerTest extends AppTest {
	/** 一帧 NV21 预览画面：白底，text 不为空时亮度平面上有它的二维码。 */
	static byte[] frame(Camera camera, String text) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 holds a full-size luminance plane followed by half as many chroma bytes, hence
		// width*height*3/2; 640x480 gives 460800.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// 255 makes the luminance plane white; the decoder ignores the chroma bytes.
		Arrays.fill(nv21, (byte) 255);
		if (text != null) {
			try {
				// The code is a square with side equal to the preview height, drawn from the
				// top-left corner, and QRCodeWriter includes its own quiet margin.
				BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
				for (int y = 0; y < code.getHeight(); y++) {
					for (int x = 0; x < code.getWidth(); x++) {
						if (code.get(x, y)) {
							// Each dark module sets luminance 0 at offset y*width+x in the
							// row-major plane.
							nv21[y * size.width + x] = 0;
						}
					}
				}
			} catch (WriterException e) {
				throw new AssertionError(e);
			}
		}
		return nv21;
	}

	@Test
	public void decodesAFrameAndReturnsItsText() {
		ActivityController<MipcaActivityCapture> controller = Robolectric.buildActivity(MipcaActivityCapture.class).setup();
		MipcaActivityCapture scanner = controller.get();
		Camera camera = scanner.camera;
		SurfaceView preview = scanner.findViewById(R.id.surfaceView1);
		// Calling surfaceCreated on each registered callback by hand makes the scanner attach the
		// holder and start the preview.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		assertTrue(shadowOf(camera).isPreviewing());

		shadowOf(camera).invokePreviewCallback(frame(camera, null));
		assertFalse(scanner.isFinishing());
		shadowOf(camera).invokePreviewCallback(frame(camera, "http://www.site-three.example/a.php"));
		assertTrue(scanner.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		assertEquals("http://www.site-three.example/a.php", shadowOf(scanner).getResultIntent().getStringExtra("result"));
		// Pausing runs onPause, which must release the camera.
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void backCancels() {
		MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
		// No result was set before back, so the caller sees the default RESULT_CANCELED.
		scanner.onBackPressed();
		assertTrue(scanner.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
	}
}
