package com.tortenia.iboss.activity.photo;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * The code scanner: shows the camera's preview and reads each frame for a bar or QR code. The
 * first code found goes back to the screen that started it as the extra SCAN_RESULT.
 */
public class CaptureActivity extends IBossBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	public static final String SCAN_RESULT = "SCAN_RESULT";

	private SurfaceView svPreview;
	private TextView tvBack;
	private Camera camera;
	private boolean hasSurface;

	private final MultiFormatReader reader = new MultiFormatReader();
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private final Handler mainHandler = new Handler();
	/** A frame is being read; later frames are skipped until it is done. */
	private volatile boolean decoding;
	private boolean found;

	@Override
	protected void initContentView() {
		setContentView(R.layout.zbar_capture);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		reader.setHints(hints);
	}

	@Override
	protected void findViewById() {
		svPreview = (SurfaceView) findViewById(R.id.capture_preview);
		tvBack = (TextView) findViewById(R.id.capture_back);
	}

	@Override
	protected void setOnclick() {
		tvBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	@Override
	protected void setTitleBar() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
		decoding = false;
		camera = Camera.open();
		camera.setPreviewCallback(this);
		SurfaceHolder holder = svPreview.getHolder();
		if (hasSurface) {
			startPreview(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		decodeThread.quit();
		super.onPause();
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.setDisplayOrientation(90);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			if (camera != null) {
				startPreview(holder);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * A frame of the preview (NV21: its first width x height bytes are the brightness of each
	 * point), read on the decoding thread.
	 */
	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		if (decoding || found || data == null) {
			return;
		}
		Camera.Size size = cam.getParameters().getPreviewSize();
		final int width = size.width;
		final int height = size.height;
		decoding = true;
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				final String text = decode(data, width, height);
				decoding = false;
				if (text != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							onCodeFound(text);
						}
					});
				}
			}
		});
	}

	/**
	 * The text of the code in the frame, or null when none is seen. The sensor lies across the
	 * upright phone, so a bar code held across the screen is tried turned a quarter too.
	 */
	private String decode(byte[] data, int width, int height) {
		String text = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
		if (text == null) {
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					rotated[x * height + height - y - 1] = data[y * width + x];
				}
			}
			text = decode(new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false));
		}
		return text;
	}

	private String decode(PlanarYUVLuminanceSource source) {
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	private void onCodeFound(String text) {
		if (found) {
			return;
		}
		found = true;
		Intent intent = new Intent();
		intent.putExtra(SCAN_RESULT, text);
		setResult(RESULT_OK, intent);
		finish();
	}
}
