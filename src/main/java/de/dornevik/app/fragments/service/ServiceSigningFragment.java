/*
 * Builds the single-signature step of the service flow. A DrawingView is inserted into the
 * inflated layout, and the next button checks that at least one stroke was finished and that a
 * name was typed. It then saves the drawing as a timestamped PNG, passes that file name with type
 * 1 to the activity's createRecords and returns to the main menu. DrawingView keeps finished
 * strokes in an offscreen bitmap and the stroke in progress in a Path. The two-signature screen
 * reuses this view.
 */
package de.dornevik.app.fragments.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import de.dornevik.app.R;
import de.dornevik.app.activities.ServiceMainActivity;
import de.dornevik.app.databinding.FragmentServiceSigningBinding;
import de.dornevik.app.fragments.survey.SurveySigningFragment;

/**
 * Screen 5 of the service module: one signature with the signer's name verifies the selected
 * services. The record's verification is the signature's file name (type 1).
 */
public class ServiceSigningFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentServiceSigningBinding binding = FragmentServiceSigningBinding.inflate(inflater, container, false);
        // The cast requires a ServiceMainActivity host; any other activity throws
        // ClassCastException here.
        final ServiceMainActivity activity = (ServiceMainActivity) getActivity();

        // The signing area goes between the name field and the button.
        DrawingView dv = new DrawingView(activity, 500);
        // Index 2 makes the view the third child of mainLinear, so the layout needs at least two
        // children before it; a larger index than the child count makes addView throw.
        binding.mainLinear.addView(dv, 2);

        binding.signingNextButton.setOnClickListener(v -> {
            // The name is only checked for being empty; the record created below receives the file
            // name alone.
            String name = binding.signingNameEditview.getText().toString();
            // The signature is checked before the name, so when both are missing only the
            // signature toast shows.
            if (!dv.painted) {
                Toast.makeText(activity, R.string.handover_signature, Toast.LENGTH_LONG).show();
            } else if (name.isEmpty()) {
                Toast.makeText(activity, R.string.handover_name_missing, Toast.LENGTH_LONG).show();
            } else {
                // The millisecond clock makes the name unique per press, e.g. sign_<millis>.png.
                String file = "sign_" + System.currentTimeMillis() + ".png";
                // The PNG is written under the same name that createRecords then stores, so the
                // record points at the saved file.
                dv.save(activity, file);
                activity.createRecords(file, 1);
                activity.openMainMenu();
            }
        });

        return binding.getRoot();
    }

    /**
     * Canvas for a pen signature. Finished strokes are committed to an offscreen bitmap; painted
     * is set after the first finished stroke.
     */
    public static class DrawingView extends View {
        /**
         * The button handlers read this flag. Only ACTION_UP sets it, so a touch that never lifts
         * does not count as a signature.
         */
        public boolean painted = false;
        /**
         * The bitmap is created in onSizeChanged, so it stays null until the view has been laid
         * out; onDraw and ACTION_UP depend on it existing.
         */
        private Bitmap mBitmap;
        private Canvas mCanvas;
        private final Path mPath = new Path();
        private final Paint mPaint = new Paint();

        public DrawingView(Context c, int height) {
            super(c);
            // Full width and a fixed height in pixels, not dp (500 or 400 from the fragments).
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.WHITE);
            shape.setCornerRadius(5);
            shape.setStroke(1, Color.BLACK);
            setBackground(shape);
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeWidth(12);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Any size change replaces the bitmap with a blank one, so strokes drawn before the
            // change are lost.
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Committed strokes are drawn first and the live path on top, so the stroke in
            // progress shows while the finger moves.
            canvas.drawBitmap(mBitmap, 0, 0, null);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each stroke starts a fresh path; earlier strokes survive only in mBitmap.
                    mPath.reset();
                    mPath.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    mPath.lineTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    mPath.lineTo(event.getX(), event.getY());
                    // commit the stroke to the offscreen canvas
                    mCanvas.drawPath(mPath, mPaint);
                    // Clearing the path after the commit keeps onDraw from drawing the same stroke
                    // a second time over the bitmap.
                    mPath.reset();
                    painted = true;
                    break;
            }
            invalidate();
            // Returning true consumes ACTION_DOWN, which is needed for the MOVE and UP events of
            // the same gesture to keep arriving.
            return true;
        }

        /**
         * Saves the signature with its white background as a PNG in the app's files dir.
         */
        public void save(Context c, String file) {
            // The whole view, background shape included, is rendered at its current size. The view
            // must have a nonzero width and height, or createBitmap throws.
            Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(b));
            SurveySigningFragment.saveFile(c, b, file);
        }
    }
}
