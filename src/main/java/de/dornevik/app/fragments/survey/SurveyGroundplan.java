/*
 * Shows the floor plan of the current survey room and marks the room's position on it. The plan is
 * read from app-private storage under the last segment of the room's groundplan path, decrypted
 * with AesCipher, and Base64-decoded into image bytes. Those bytes become a mutable bitmap in a
 * TouchImageView. When both room coordinates are nonzero, a red dot is drawn onto the bitmap at
 * those coordinates. Any failure in this chain shows a toast, writes a log entry and deletes the
 * local plan file.
 */
package de.dornevik.app.fragments.survey;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import de.dornevik.app.R;
import de.dornevik.app.TouchImageView;
import de.dornevik.app.activities.SurveyMainActivity;
import de.dornevik.app.controller.AesCipher;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.SurveyController;
import de.dornevik.app.models.SurveyRoom;

import java.io.FileInputStream;

public class SurveyGroundplan extends Fragment {

    private MainController controller;
    private SurveyController surveyController;
    /**
     * Fixed key passed to AesCipher.decrypt for the stored plan file.
     */
    private final String key = "YOUR_16_BYTE_KEY";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_survey_groundplan, container, false);
        final SurveyMainActivity activity = (SurveyMainActivity) getActivity();
        controller = activity.getController();
        surveyController = activity.getSurveyController();

        SurveyRoom room = surveyController.getSurvey().getSurveyRooms().get(surveyController.getRoomPosition());
        TextView tFloor = rootView.findViewById(R.id.floor_groundplan);
        tFloor.setText(room.getFloor());


        // Only the last path segment names the local file; for example "plans/house7/floor2.enc"
        // is looked up as "floor2.enc" in the app's private files.
        String[] parts = room.getGroundplan().split("/");
        String filename = parts[parts.length - 1];
        try {
            //decrypt
            FileInputStream inputStream = activity.openFileInput(filename);
            String encrypted = SurveyController.getFileContent(inputStream);
            // The decrypted text is itself Base64, so it is decoded once more to get the raw image
            // bytes that BitmapFactory reads.
            byte[] source = Base64.decode(AesCipher.decrypt(key, encrypted).getData().getBytes(), Base64.DEFAULT);

            //bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A Canvas can only draw onto a mutable bitmap, so without this flag the marker step
            // would throw.
            options.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length, options);

            //set image
            TouchImageView imgView = rootView.findViewById(R.id.touchimg);
            imgView.setImageBitmap(bitmap);

            // A coordinate of 0 on either axis counts as unset, so a room lying exactly on the top
            // or left edge gets no marker.
            if (room.getxPos() != 0 && room.getyPos() != 0) {
                //mark the room position with a point
                Canvas canvas = new Canvas(bitmap);

                Paint paint = new Paint();
                paint.setColor(Color.RED);
                paint.setStrokeWidth(25);
                // The dot has a radius of 20 bitmap pixels, centred on the room's stored
                // coordinates in the plan's own pixel space.
                canvas.drawCircle(room.getxPos(), room.getyPos(), 20, paint);
                // The bitmap is set again after drawing so the view shows the changed pixels.
                imgView.setImageBitmap(bitmap);
            }

        } catch (Exception e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.survey_groundplans_error), Toast.LENGTH_LONG).show();
            controller.getSettingsController().appendLog("Ein Fehler beim Laden der Grundrisse: " + e.getMessage(), activity);
            // The file is removed on any failure, whether in reading, decrypting, Base64 decoding
            // or drawing.
            activity.deleteFile(filename);
        }


        return rootView;
    }
}
