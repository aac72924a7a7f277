/*
 * Builds the two-signature step: two DrawingViews go below their name fields. The next button
 * requires both views drawn and both names filled. It then saves two PNGs that share one
 * timestamp, passes a pipe-joined string with type 3 to createRecords and opens the main menu.
 */
package de.dornevik.app.fragments.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import de.dornevik.app.R;
import de.dornevik.app.activities.ServiceMainActivity;
import de.dornevik.app.databinding.FragmentServiceTwoSigningBinding;
import de.dornevik.app.fragments.service.ServiceSigningFragment.DrawingView;

/**
 * Screen 8 of the service module, for clients that demand two signatures: two names and two
 * drawings. The record's verification is "name1|file1||name2|file2" (type 3).
 */
public class ServiceSigningTwoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentServiceTwoSigningBinding binding = FragmentServiceTwoSigningBinding.inflate(inflater, container, false);
        final ServiceMainActivity activity = (ServiceMainActivity) getActivity();

        // Each signing area goes below its name field.
        DrawingView dv1 = new DrawingView(activity, 400);
        DrawingView dv2 = new DrawingView(activity, 400);
        // The order matters: inserting dv1 at index 1 shifts later children up by one, so dv2 at
        // index 3 lands right after the child that was originally at index 1.
        binding.serviceSigningLinear.addView(dv1, 1);
        binding.serviceSigningLinear.addView(dv2, 3);

        binding.signingNextButton.setOnClickListener(v -> {
            String name1 = binding.signingNameEditview.getText().toString();
            String name2 = binding.signingNameEditview2.getText().toString();
            // As on the one-signature screen, signatures are checked before names, so a missing
            // drawing hides a missing name.
            if (!dv1.painted || !dv2.painted) {
                Toast.makeText(activity, R.string.handover_signature, Toast.LENGTH_LONG).show();
            } else if (name1.isEmpty() || name2.isEmpty()) {
                Toast.makeText(activity, R.string.handover_name_missing, Toast.LENGTH_LONG).show();
            } else {
                String stamp = "sign_" + System.currentTimeMillis();
                dv1.save(activity, stamp + "_1.png");
                dv2.save(activity, stamp + "_2.png");
                // With names A and B and stamp sign_T this gives "A|sign_T_1.png||B|sign_T_2.png",
                // a single pipe inside each signer pair and a double pipe between the pairs.
                activity.createRecords(name1 + "|" + stamp + "_1.png||" + name2 + "|" + stamp + "_2.png", 3);
                activity.openMainMenu();
            }
        });

        return binding.getRoot();
    }
}
