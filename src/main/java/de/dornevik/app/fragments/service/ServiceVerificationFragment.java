/*
 * Builds the screen where a finished service is verified: the user rates the service, then picks
 * QR scan, signing, NFC or PIN. onCreateView reads the client's settings through the
 * ServiceController held by ServiceMainActivity and uses them to hide disabled options and the
 * rating card. It lists the selected services and wires the click listeners. The rating listeners
 * set the fragment's rated flag and the activity's feedback field. The QR, signing and PIN
 * listeners check rated and only show a toast until it is set, so rating has to come first; the
 * screens themselves are opened by the activity.
 */
package de.dornevik.app.fragments.service;

import android.app.AlertDialog;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import de.dornevik.app.R;
import de.dornevik.app.activities.ServiceMainActivity;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.ServiceController;
import de.dornevik.app.list_adapters.SimpleServiceListAdapter;

/**
 * rated is a field of the fragment instance and is not reset in onCreateView, so if the same
 * instance builds its view again, an earlier rating still unlocks verification even though the
 * rating card is shown again.
 */
public class ServiceVerificationFragment extends Fragment {

    private ServiceController serviceController;
    private MainController controller;
    /**
     * Assigned only inside the NFC click listener; it stays null until that button is tapped.
     */
    private NfcAdapter mNfcAdapter;

    /**
     * The user must give feedback to rate the service before starting
     * the verification
     */

    private boolean rated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_service_verification,
                container, false);

        // get objects
        final ServiceMainActivity activity = (ServiceMainActivity) getActivity();
        // The cast above requires the host to be a ServiceMainActivity; any other host throws
        // ClassCastException.
        controller = activity.getController();
        serviceController = activity.getServiceController();

        final Button back = v.findViewById(R.id.verification_back);
        final Button qrCode = v.findViewById(R.id.verification_qrcode);
        final Button signing = v.findViewById(R.id.verification_signing);
        final Button nfc = v.findViewById(R.id.verification_nfc);
        final Button pin = v.findViewById(R.id.verification_pin);

        // Going back to the service record needs no rating.
        back.setOnClickListener(view -> activity.openServiceRecord());

        qrCode.setOnClickListener(view -> {
            if (rated) {
                activity.openBarcodeReader();
            } else {
                Toast.makeText(activity, activity
                                .getResources()
                                .getString(R.string.services_feedback_missing),
                        Toast.LENGTH_SHORT).show();
            }
        });

        signing.setOnClickListener(view -> {
            if (rated) {
                // A two-sign value of exactly 1 opens the two-signature screen; any other value
                // opens the single-signature screen.
                if (serviceController.getClient().getVerification_twosign() == 1) {
                    activity.openServiceSigningTwo();
                } else {
                    activity.openServiceSigning();
                }
            } else {
                Toast.makeText(activity, activity
                                .getResources()
                                .getString(R.string.services_feedback_missing),
                        Toast.LENGTH_SHORT).show();
            }
        });

        nfc.setOnClickListener(view -> {
            // The adapter is looked up again on each tap. A null adapter means the device has no
            // NFC, which is checked before isEnabled. Unlike QR, signing and PIN, this listener
            // does not check rated and opens no screen; every branch only shows a toast.
            mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);

            if (mNfcAdapter == null) {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.services_noNFC),
                        Toast.LENGTH_LONG).show();
            } else if (!mNfcAdapter.isEnabled()) {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.services_deactivatedNFC),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.services_nfc_activated),
                        Toast.LENGTH_LONG).show();

            }
        });

        // PIN entry, like QR scanning and signing, waits until the user has given feedback.
        pin.setOnClickListener(view -> {
            if (!rated) {
                Toast.makeText(activity, activity.getResources().getString(R.string.services_feedback_missing), Toast.LENGTH_SHORT).show();
                return;
            }
            // A one-element array is used because the OK lambda can only capture effectively final
            // locals but must store the text.
            final String[] enteredPin = {""};

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.services_enter_PIN));

            final EditText input = new EditText(activity);
            input.setText("");
            // Combining number class with password variation gives a numeric keyboard and masks
            // the digits.
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            builder.setView(input);

            builder.setPositiveButton(activity.getResources().getString(R.string.ok), (dialog, which) -> {
                // The text is read when OK is pressed. Nothing here checks it, so an empty entry
                // is passed on as it is.
                enteredPin[0] = input.getText().toString();

                // save in service record
                activity.createRecords(enteredPin[0], 5);
                // After the record is created the main menu opens; Abort only closes the dialog
                // and records nothing.
                activity.openMainMenu();
            });
            builder.setNegativeButton(activity.getResources().getString(R.string.abort), (dialog, which) -> dialog.cancel());

            builder.show();
        });

        // handle verification settings
        int lastHidden = 0;

        //Check First Sign
        if(serviceController.getClient().getVerification_sign() == 0 && serviceController.getClient().getVerification_twosign() == 0) {
            // Signing is hidden only when both the single and the two-sign setting are 0. If
            // either is on, the button stays and its listener picks the screen.
            signing.setVisibility(View.GONE);
            RelativeLayout rlSign = v.findViewById(R.id.second_oder);
            rlSign.setVisibility(View.GONE);
        }

        //Check QR
        if(serviceController.getClient().getVerification_qr() == 0){
            qrCode.setVisibility(View.GONE);
            RelativeLayout rlqr = v.findViewById(R.id.first_oder);
            rlqr.setVisibility(View.GONE);
            // lastHidden holds only the last hidden option. If both QR and NFC are off, NFC's 3
            // replaces QR's 2, so only the second_oder row is hidden below.
            lastHidden = 2;
        }

        //Check NFC
        if(serviceController.getClient().getVerification_nfc() == 0){
            nfc.setVisibility(View.GONE);
            RelativeLayout nfcr = v.findViewById(R.id.third_oder);
            nfcr.setVisibility(View.GONE);
            lastHidden = 3;
        }

        //Check PIN
        if(serviceController.getClient().getVerification_pin() == 0){
            // PIN has no row layout of its own, so only its button is hidden and lastHidden is
            // left alone.
            pin.setVisibility(View.GONE);
        }

        // Trace: with QR off and NFC on, lastHidden is 2 and first_oder is hidden, which the QR
        // block already did. With NFC off, lastHidden is 3, so second_oder is hidden along with
        // third_oder, even when signing is enabled.
        if(lastHidden == 2){
            RelativeLayout first = v.findViewById(R.id.first_oder);
            first.setVisibility(View.GONE);
        }else if (lastHidden == 3){
            RelativeLayout second = v.findViewById(R.id.second_oder);
            second.setVisibility(View.GONE);
        }

        // show recognized services
        final ListView recognizedList = v.findViewById(R.id.service_done_services);
        // The adapter shows the services selected in the ServiceController together with its
        // facility.
        SimpleServiceListAdapter adapter = new SimpleServiceListAdapter(
                activity, R.layout.list_item_record,
                serviceController.getSelectedServices(), serviceController.getFacility()
        );
        recognizedList.setAdapter(adapter);

        // get all views for rating
        final LinearLayout feedback_ll = v.findViewById(R.id.feedback_ll);
        final TextView feedbackInfo = v.findViewById(R.id.service_feedback_info);
        final CardView feedbackCardview = v.findViewById(R.id.feedback_cardview);
        final ImageButton goodFeedback = v.findViewById(R.id.feedback_good);
        final ImageButton midFeedback = v.findViewById(R.id.feedback_mid);
        final ImageButton badFeedback = v.findViewById(R.id.feedback_bad);

        // if ratings deactivated, hide them
        if (serviceController.getClient().getRatings() == 0) {
            // With ratings off, the rating step counts as already done and feedback is preset to
            // 1, the same value the good button sets.
            rated = true;
            activity.feedback = 1;
            feedbackCardview.setVisibility(View.GONE);
        }

        // handle rate selection
        goodFeedback.setOnClickListener(view -> {
            // The buttons write 1 for good, 2 for mid and 3 for bad into the activity's feedback
            // field; that field, not this fragment, carries the rating on.
            activity.feedback = 1;
            Animation fadeOut = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
            midFeedback.setAnimation(fadeOut);
            midFeedback.setVisibility(View.INVISIBLE);
            badFeedback.setAnimation(fadeOut);
            badFeedback.setVisibility(View.INVISIBLE);
            // rated becomes true right away, so the verification buttons work before the
            // one-second animation ends.
            rated = true;

            // Handler() binds to the looper of the click thread, the main thread, so the runnable
            // runs there after 1000 ms. It fades out the chosen button, slides the rating row away
            // and changes the info text to say a rating is already set.
            new Handler().postDelayed(() -> {
                Animation fadeOutChosen = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
                goodFeedback.setAnimation(fadeOutChosen);
                goodFeedback.setVisibility(View.INVISIBLE);

                Animation slideOut = AnimationUtils.loadAnimation(activity, android.R.anim.slide_out_right);
                feedback_ll.setAnimation(slideOut);
                feedback_ll.setVisibility(View.GONE);
                feedbackInfo.setText(R.string.service_feedback_already_set);
            }, 1000);
        });

        midFeedback.setOnClickListener(view -> {
            // Same sequence as the good button, but it stores 2 and keeps the mid button visible
            // until the delay.
            activity.feedback = 2;
            Animation fadeOut = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
            goodFeedback.setAnimation(fadeOut);
            goodFeedback.setVisibility(View.INVISIBLE);
            badFeedback.setAnimation(fadeOut);
            badFeedback.setVisibility(View.INVISIBLE);
            rated = true;

            new Handler().postDelayed(() -> {
                Animation fadeOutChosen = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
                midFeedback.setAnimation(fadeOutChosen);
                midFeedback.setVisibility(View.INVISIBLE);

                Animation slideOut = AnimationUtils.loadAnimation(activity, android.R.anim.slide_out_right);
                feedback_ll.setAnimation(slideOut);
                feedback_ll.setVisibility(View.GONE);
                feedbackInfo.setText(R.string.service_feedback_already_set);
            }, 1000);
        });

        badFeedback.setOnClickListener(view -> {
            // Same sequence, storing 3, with the bad button kept until the delay.
            activity.feedback = 3;
            Animation fadeOut = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
            midFeedback.setAnimation(fadeOut);
            midFeedback.setVisibility(View.INVISIBLE);
            goodFeedback.setAnimation(fadeOut);
            goodFeedback.setVisibility(View.INVISIBLE);
            rated = true;

            new Handler().postDelayed(() -> {
                Animation fadeOutChosen = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
                badFeedback.setAnimation(fadeOutChosen);
                badFeedback.setVisibility(View.INVISIBLE);

                Animation slideOut = AnimationUtils.loadAnimation(activity, android.R.anim.slide_out_right);
                feedback_ll.setAnimation(slideOut);
                feedback_ll.setVisibility(View.GONE);
                feedbackInfo.setText(R.string.service_feedback_already_set);
            }, 1000);
        });

        return v;
    }

}
