/*
 * Runs a camera preview through a QR-only barcode detector and ends with the first code found.
 * onCreate checks the permission and the detector first, then wires the detector to a result
 * processor and to a CameraSource. The camera starts only once the preview surface exists and
 * stops when the surface goes away. Each failure path goes through cancel, which shows a toast and
 * finishes with the result set at the top. onDestroy releases the camera and the detector,
 * checking for null because the early returns leave them unset.
 */
package de.dornevik.app.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import de.dornevik.app.R;

/**
 * Scans a QR code with the camera and returns it as the Parcelable extra "Barcode" with
 * RESULT_OK. Without the camera permission or a working detector it finishes with RESULT_CANCELED.
 */
public class BarcodeCaptureActivity extends AppCompatActivity {

    private BarcodeDetector detector;
    private CameraSource cameraSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_capture);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // Because CANCELED is set first, every exit without a detection reports cancellation,
        // including the back button and the early returns below.
        setResult(RESULT_CANCELED);

        // The permission is only checked, not requested; without it the screen closes at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cancel(R.string.barcode_no_permission);
            return;
        }
        detector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE).build();
        // The detector's native part comes with Google Play services; without them it never
        // reports anything.
        if (!detector.isOperational()) {
            cancel(R.string.barcode_not_operational);
            return;
        }
        detector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(@NonNull Detector.Detections<Barcode> detections) {
                SparseArray<Barcode> barcodes = detections.getDetectedItems();
                // Frames with no codes are ignored. When a frame holds several codes, the first
                // entry in the sparse array is returned.
                if (barcodes.size() > 0) {
                    Intent data = new Intent();
                    data.putExtra("Barcode", barcodes.valueAt(0));
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        cameraSource = new CameraSource.Builder(this, detector).setAutoFocusEnabled(true).build();

        SurfaceView preview = findViewById(R.id.camera_preview);
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                try {
                    // start needs a live surface, so it is called here and not in onCreate. If it
                    // throws, for example because the camera cannot be opened, the screen closes.
                    cameraSource.start(holder);
                } catch (Exception e) {
                    cancel(R.string.service_camera_error);
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // Frees the camera when the preview surface is destroyed; a new surface runs
                // surfaceCreated and starts the camera again.
                cameraSource.stop();
            }
        });
    }

    private void cancel(int reason) {
        Toast.makeText(this, getResources().getString(reason), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are still null when onCreate returned early.
        if (cameraSource != null) {
            cameraSource.release();
        }
        if (detector != null) {
            detector.release();
        }
    }
}
