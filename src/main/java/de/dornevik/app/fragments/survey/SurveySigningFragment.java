/*
 * Collects and shows the handover signatures for a survey, one signature slot per fragment
 * instance, chosen by the survey controller's signing position (0 to 3). onCreateView first shows
 * the handover minutes, scaled up when only a sample of the building's rooms was surveyed. It then
 * scans the survey's extras for a stored signature for the current slot. If one exists, its signer
 * name and saved image are shown read-only. Otherwise a DrawingView is added for the signer to
 * draw on. Both buttons save any new drawing through saveFile, add it to the survey as an extra,
 * advance the signing position and then open either the next slot or the survey.
 */
package de.dornevik.app.fragments.survey;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.dornevik.app.R;
import de.dornevik.app.activities.SurveyMainActivity;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.SurveyController;
import de.dornevik.app.models.Extras;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class handle the view from "survey_signing" and is only a helping tool to ask the client
 * for a signature via digital pen and display a previous signature again
 */
public class SurveySigningFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * setup happens in onCreateView.
     */
    public SurveySigningFragment() {
    }

    /**
     * Stroke paint used by DrawingView both for the live stroke and when committing it; it is only
     * created when the slot needs a new drawing.
     */
    private Paint mPaint;
    /**
     * Stays null when a stored signature is shown; the button handlers only read it when
     * showDrawing is true.
     */
    private DrawingView dv;
    private EditText signer_tv;
    private int position;
    private String signer;
    private Button next;
    private SurveyController surveyController;
    private MainController controller;
    /**
     * True while the current slot has no stored signature, so the user can draw one; both button
     * handlers branch on it.
     */
    private boolean showDrawing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_survey_signing, container, false);

        final SurveyMainActivity activity = (SurveyMainActivity) getActivity();
        controller = activity.getController();
        surveyController = activity.getSurveyController();
        // Base handover time in minutes for the surveyed rooms, shown as the first sum and used as
        // the base for the extrapolated total.
        float handoverMinutes = this.surveyController.calculateHandoverSurvey();
        this.position = surveyController.getSigningPosition();


        TextView instruction = v.findViewById(R.id.instruction);
        TextView sumView = v.findViewById(R.id.sum1_sign);
        sumView.append(" " + handoverMinutes + " " + activity.getResources().getString(R.string.handover_minutes));
        float extrapolatedMinutes = handoverMinutes;
        // Extrapolation applies only when fewer rooms were surveyed than the building has; for
        // example 12 of 40 rooms gives a factor of 40 / 12 = 3.333..., so 15 minutes becomes 50
        // minutes in total.
        if(surveyController.getSurvey().getRoomCount() < surveyController.getSurvey().getBuildingSize()) {
            TextView factorView = v.findViewById(R.id.factor_sign);
            float sampleFactor = (float) surveyController.getSurvey().getBuildingSize() / surveyController.getSurvey().getRoomCount();
            // Rounds the factor to two decimals for display: 3.333 * 100 = 333.33, rounded to 333,
            // divided by 100 gives 3.33.
            factorView.append(" " + Math.round(sampleFactor * 100) / 100f + " " + activity.getResources().getString(R.string.handover_sample));
            extrapolatedMinutes = sampleFactor * handoverMinutes;
        }
        else {
            TextView factorView = v.findViewById(R.id.factor_sign);
            factorView.setVisibility(View.GONE);
        }

        TextView totalView = v.findViewById(R.id.sum3_sign);
        totalView.append(" " + Math.round(extrapolatedMinutes * 100) / 100f + " " + activity.getResources().getString(R.string.handover_minutes));

        Extras newSign = null;
        Extras oldSign = null;
        Extras inspectorSign = null;
        Extras clientSign = null;

        // The last entry of each type wins, so a later signature for the same slot replaces an
        // earlier one here. Signatures are stored with room 0; a fault is also type 5 but carries
        // its room's id, so it never stands in for the client signature.
        for(Extras e : this.surveyController.getSurvey().getExtras()) {
            if(e.getType() == 2) newSign = e;
            else if(e.getType() == 3) oldSign = e;
            else if(e.getType() == 4) inspectorSign = e;
            else if(e.getType() == 5 && e.getRoomid() == 0) clientSign = e;
        }

        // Starts by assuming the user must draw; it is cleared below only when the current slot
        // already has a stored signature.
        showDrawing = true;

        LinearLayout linearLayout = v.findViewById(R.id.signing_linear);
        TextView title = v.findViewById(R.id.title_signing);
        signer_tv = v.findViewById(R.id.name_signer);

        // Stored input has the form "name|fileName", so after splitting, index 0 is the signer and
        // index 1 is the image file; the empty defaults are used only when drawing.
        String [] input = { "","" };
        // Positions 0, 1, 2 and 3 map to extra types 2, 3, 4 and 5, matching the type written on
        // save as position + 2.
        if(this.position == 0){
            instruction.setText(activity.getResources().getString(R.string.handover_signature_instruction_0));
            title.setText(activity.getResources().getString(R.string.handover_signature_new));
            if (newSign != null) {
                showDrawing = false;
                input = newSign.getInput().split("\\|");
            }
        } else if (this.position == 1) {
            instruction.setText(activity.getResources().getString(R.string.handover_signature_instruction_1));
            title.setText(activity.getResources().getString(R.string.handover_signature_old));
            if (oldSign != null) {
                showDrawing = false;
                input = oldSign.getInput().split("\\|");
            }
        } else if (this.position == 2) {
            instruction.setText(activity.getResources().getString(R.string.handover_signature_instruction_2));
            title.setText(activity.getResources().getString(R.string.handover_signature_inspector));
            if (inspectorSign != null) {
                showDrawing = false;
                input = inspectorSign.getInput().split("\\|");
            }
        } else if (this.position == 3) {
            instruction.setText(activity.getResources().getString(R.string.handover_signature_instruction_3));
            title.setText(activity.getResources().getString(R.string.handover_signature_client));
            if (clientSign != null) {
                showDrawing = false;
                input = clientSign.getInput().split("\\|");
            }
        }

        if (showDrawing) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.WHITE);
            shape.setCornerRadius(5);
            shape.setStroke(1, Color.BLACK);
            dv = new DrawingView(getContext());
            // Fixed 500 pixel height at full width; saveFile later rescales the captured image to
            // 600 x 300.
            dv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
            // Inserting at index 2 places the pad between the layout's existing children, so that
            // layout must already hold at least two.
            linearLayout.addView(dv, 2);
            dv.setBackground(shape);
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeWidth(12);
        } else {
            // Shows the stored signer's name; the name field stays editable, but the handlers
            // never read it in this mode.
            signer_tv.setText(input[0]);
            ImageView iv = new ImageView(activity);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
            linearLayout.addView(iv, 2);

            // Reads the image from the app's private files, where saveFile writes it; any failure
            // is only logged and leaves the image view empty.
            try (InputStream in = activity.openFileInput(input[1])) {
                Bitmap b = BitmapFactory.decodeStream(in);
                iv.setImageBitmap(b);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        next = v.findViewById(R.id.signing_next_button);
        // Moves forward to the next slot, first saving a new drawing if there is one.
        next.setOnClickListener(view -> {
            if (showDrawing) {
                // A drawing without a signer name is refused with a dialog, and the position does
                // not change.
                if (dv.painted && signer_tv.getText().toString().isEmpty()) {
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getResources().getString(R.string.handover_signature))
                            .setMessage(activity.getResources().getString(R.string.handover_name_missing))
                            .setPositiveButton(activity.getResources().getString(R.string.close), (dialog, which) -> {})
                            .show();
                } else {
                    if (dv.painted && !signer_tv.getText().toString().isEmpty()) {
                        // Disables the button so a second tap cannot save and add the same
                        // signature twice before the next fragment opens.
                        next.setClickable(false);
                        dv.setDrawingCacheEnabled(true);
                        dv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                        // Captures the view as it is drawn on screen, including the committed
                        // strokes held in its bitmap.
                        Bitmap bmp = dv.getDrawingCache();

                        // The file name joins the survey checksum and a one-based slot number,
                        // e.g. position 2 gives "<checksum>_3.png", so redrawing a slot overwrites
                        // the same file.
                        String fileName = surveyController.getSurvey().getChecksum() + "_" + (position + 1) + ".png";
                        saveFile(activity, bmp, fileName);
                        signer = signer_tv.getText().toString();
                        String signatureInput = signer + "|" + fileName;
                        // Type position + 2 lets the scan in onCreateView find this entry for the
                        // same slot when the fragment is built again.
                        Extras signature = new Extras(0, (position + 2), signatureInput, 0);

                        surveyController.getSurvey().getExtras().add(signature);
                        surveyController.saveSurvey(surveyController.getSurvey(), activity, false, false);
                        // Advancing the position before reopening makes the new fragment build the
                        // next slot.
                        surveyController.setSigningPosition(surveyController.getSigningPosition() + 1);
                        activity.openSigningFragment();
                    } else {
                        // Nothing was drawn, so the slot is skipped without storing any signature.
                        surveyController.setSigningPosition(surveyController.getSigningPosition() + 1);
                        activity.openSigningFragment();
                    }
                }
            } else {
                surveyController.setSigningPosition(surveyController.getSigningPosition() + 1);
                activity.openSigningFragment();
            }
        });


        Button backButton = v.findViewById(R.id.signing_back_button);
        // Works like the next button, saving in the same way and also advancing the position, but
        // it returns to the survey instead of opening the next slot.
        backButton.setOnClickListener(view -> {
            if (showDrawing) {
                if (dv.painted && signer_tv.getText().toString().isEmpty()) {
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getResources().getString(R.string.handover_signature))
                            .setMessage(activity.getResources().getString(R.string.handover_name_missing))
                            .setPositiveButton(activity.getResources().getString(R.string.close), (dialog, which) -> {})
                            .show();
                } else {
                    if (dv.painted && !signer_tv.getText().toString().isEmpty()) {
                        // Blocks repeated taps while the signature is saved, as on the next
                        // button.
                        backButton.setClickable(false);
                        dv.setDrawingCacheEnabled(true);
                        dv.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                        Bitmap bmp = dv.getDrawingCache();
                        String fileName = surveyController.getSurvey().getChecksum() + "_" + (position + 1) + ".png";
                        saveFile(activity, bmp, fileName);
                        signer = signer_tv.getText().toString();
                        String signatureInput = signer + "|" + fileName;
                        Extras signature = new Extras(0, (position + 2), signatureInput, 0);
                        surveyController.getSurvey().getExtras().add(signature);
                        surveyController.saveSurvey(surveyController.getSurvey(), activity, false, false);
                        surveyController.setSigningPosition(surveyController.getSigningPosition()+1);
                        // The position was already advanced, so reopening the signing flow later
                        // starts at the following slot.
                        activity.openSurvey();
                    } else {
                        surveyController.setSigningPosition(surveyController.getSigningPosition()+1);
                        activity.openSurvey();
                    }
                }
            } else {
                surveyController.setSigningPosition(surveyController.getSigningPosition() + 1);
                activity.openSurvey();
            }
        });

        return v;
    }

    /**
     * Finger drawing pad. Each finished stroke is burned into an offscreen bitmap, and only the
     * stroke in progress is kept as a path; it relies on the enclosing fragment's mPaint.
     */
    public class DrawingView extends View {

        /**
         * Becomes true after the first completed stroke; the buttons use it to decide whether to
         * save anything.
         */
        public boolean painted = false;

        Context context;
        /**
         * Holds every committed stroke; onDraw copies it to the screen before drawing the live
         * stroke.
         */
        private Bitmap mBitmap;
        private Canvas mCanvas;
        private final Path mPath;
        private final Paint mBitmapPaint;
        private final Paint circlePaint;
        private final Path circlePath;

        public DrawingView(Context c) {
            super(c);
            context=c;
            // we set a new Path
            mPath = new Path();
            // and we set a new Paint with the desired attributes
            mBitmapPaint = new Paint(Paint.DITHER_FLAG);
            circlePaint = new Paint();
            circlePath = new Path();
            circlePaint.setAntiAlias(true);
            circlePaint.setColor(Color.BLACK);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeJoin(Paint.Join.MITER);
            circlePaint.setStrokeWidth(4f);
        }

        /**
         * A new blank bitmap is created at the new size, so strokes drawn before a size change are
         * dropped.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // your Canvas will draw onto the defined Bitmap
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // draw the mPath with the mPaint on the canvas when onDraw
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            // Draws the stroke still being drawn, with the ring at the finger drawn on top of it.
            canvas.drawPath(mPath, mPaint);
            canvas.drawPath(circlePath, circlePaint);
        }

        private float mX, mY;
        /**
         * Minimum movement in pixels on either axis before a move extends the path, which filters
         * out jitter.
         */
        private static final float TOUCH_TOLERANCE = 4;

        private void touch_start(float x, float y) {
            mPath.reset();
            mPath.moveTo(x, y);
            mX = x;
            mY = y;
        }

        private void touch_move(float x, float y) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                // Smooths the line by curving toward the midpoint: moving from (100,100) to
                // (110,104) adds a curve with control point (100,100) that ends at (105,102).
                mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
                mX = x;
                mY = y;

                circlePath.reset();
                // A 30 pixel ring that follows the finger as a cursor; touch_up clears it.
                circlePath.addCircle(mX, mY, 30, Path.Direction.CW);
            }
        }

        /**
         * Ends the stroke at the last accepted point, then copies it into the bitmap and clears
         * the path so it is not drawn twice. A simple tap also leaves a dot and counts as painted.
         */
        private void touch_up() {
            mPath.lineTo(mX, mY);
            circlePath.reset();
            // commit the path to our offscreen canvas
            mCanvas.drawPath(mPath, mPaint);
            // kill this so we don't double draw
            mPath.reset();
            painted = true;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up();
                    invalidate();
                    break;
            }
            // Returning true for every event keeps the MOVE and UP events of the gesture coming to
            // this view.
            return true;
        }
    }
    /**
     * Writes the bitmap as a PNG into the app's private files under picName, replacing any file
     * with that name; IO errors are only logged.
     */
    public static void saveFile(Context context, Bitmap b, String picName){
        FileOutputStream fos;
        try {
            fos = context.openFileOutput(picName, Context.MODE_PRIVATE);
            // Stretches to 600 x 300 whatever the view's size, without filtering, so the stored
            // image has a 2:1 ratio.
            Bitmap resized = Bitmap.createScaledBitmap(b, 600, 300, false);
            // PNG is lossless, so the quality value of 50 has no effect on the output.
            resized.compress(Bitmap.CompressFormat.PNG, 50, fos);
            fos.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }


}
