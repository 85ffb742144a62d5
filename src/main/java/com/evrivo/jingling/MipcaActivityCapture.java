/*
 * Scans codes from the camera preview. onResume opens the camera and registers this class for
 * frames, surfaceCreated attaches the surface and starts the preview, and each frame goes to
 * onPreviewFrame until one decodes. On success the text goes back under "result" with RESULT_OK
 * and the screen finishes. onPause releases the camera, and the field stays null until the next
 * onResume.
 */
package com.evrivo.jingling;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 二维码/条码扫描界面：打开摄像头预览，逐帧解码，识别出的文字放在 "result" 中以 RESULT_OK 返回。
 * 按返回键时 Activity 默认以 RESULT_CANCELED 返回。
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.capture);
		((SurfaceView)findViewById(R.id.surfaceView1)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		camera.setPreviewCallback(this);
	}

	//离开界面时释放摄像头
	@Override
	protected void onPause() {
		super.onPause();
		// The callback is cleared before stopping so that no frame is delivered to a released
		// camera.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	//预览画面准备好后开始预览
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	//解码每一帧预览画面（NV21，亮度在前）
	public void onPreviewFrame(byte[] data, Camera cam) {
		Camera.Size size = cam.getParameters().getPreviewSize();
		// Only the luminance plane, the first width*height bytes of NV21, is read. For a 640x480
		// preview that is 307200 bytes, cropped to the whole frame and not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			// Each frame gets a new reader that tries all its formats; a frame without a code
			// throws NotFoundException and the next frame is awaited.
			String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			Intent intent = new Intent();
			intent.putExtra("result", text);
			setResult(RESULT_OK, intent);
			finish();
		} catch (NotFoundException e) {
			//本帧没有识别到，等下一帧
		}
	}
}
