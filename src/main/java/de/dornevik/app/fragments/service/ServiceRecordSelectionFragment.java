package de.dornevik.app.fragments.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.dornevik.app.R;
import de.dornevik.app.activities.ServiceMainActivity;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.ServiceController;
import de.dornevik.app.list_adapters.ServiceListAdapter;
import de.dornevik.app.models.Service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the services of the selected facility, or only those of the selected room, and records the
 * chosen ones with or without a signature.
 */
public class ServiceRecordSelectionFragment extends Fragment {

    private ServiceController serviceController;
    private MainController controller;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_record_selection, container, false);
        ServiceMainActivity activity = (ServiceMainActivity) getActivity();
        controller = activity.getController();
        serviceController = activity.getServiceController();

        //if no facility object could be fetched, return to main menu to avoid selecting no facility.
        if(serviceController.getFacility() == null){
            Toast.makeText(activity, "Das Gebäude konnte nicht geladen werden. Bitte versuchen Sie es erneut.", Toast.LENGTH_LONG).show();
            activity.openMainMenu();
        }else {

            //Set text for the facilities name
            TextView tv = rootView.findViewById(R.id.service_facility_description);
            tv.setText(serviceController.getFacility().toFullName());

            //Set text for the facilities street
            tv = rootView.findViewById(R.id.service_facility_street);
            tv.setText(serviceController.getFacility().getStreet());

            //Set text for the facilities post code and city
            tv = rootView.findViewById(R.id.service_facility_city);
            tv.setText(serviceController.getFacility().getZip()+" "+serviceController.getFacility().getCity());

            //If a room was selected, show it via TextView. The filtered service list is only containing services from the selected room.
            tv = rootView.findViewById(R.id.service_room_tv);

            // Without a room the facility's own list is used directly instead of this new one, so
            // the adapter then works on the facility data.
            List<Service> filteredServices = new ArrayList<>();
            if(serviceController.getRoom() == null){
                tv.setVisibility(TextView.GONE);
                filteredServices = serviceController.getFacility().getServices();
            }else{
                tv.setVisibility(TextView.VISIBLE);
                tv.setText(serviceController.getRoom().getRoomName() + "(Nr.: "+serviceController.getRoom().getRoomNumber()+")");
                for (Service obj : serviceController.getFacility().getServices()) {
                    // Services are matched to the room by rid using ==, which compares values only
                    // while getRid returns a primitive.
                    if(obj.getRid() == serviceController.getRoom().getRid()){
                        filteredServices.add(obj);
                    }
                }
            }

            //Get the list of services which belong to the selected Facility or room. Create ListAdapter which is associated with the ListView and the array.
            ListView lv = rootView.findViewById(R.id.servicelistview);
            // One click flag per displayed service, all starting unselected; the array length must
            // match the filtered list.
            boolean[] clicks = new boolean[filteredServices.size()];
            Arrays.fill(clicks, Boolean.FALSE);

            ServiceListAdapter arrayAdapter = new ServiceListAdapter(activity, R.layout.list_item_service, filteredServices, serviceController.isEventToday(), clicks);
            lv.setAdapter(arrayAdapter);

            //Sets the OnClickListener to the button that records the selected services without verification.
            Button noSignature = rootView.findViewById(R.id.services_no_verification);
            noSignature.setOnClickListener(v -> {
                // Both buttons need at least one selected service; with none, the user gets a
                // message and is sent back to the main menu.
                if (serviceController.getSelectedServices().size() > 0) {
                    //Asks for a comment, then creates the records.
                    final String[] comment = {""};

                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setTitle(activity.getResources().getString( R.string.services_add_comment));

                    final EditText input = new EditText(activity);
                    input.setText("");
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    dialog.setView(input);

                    //On confirmation, takes the entered comment and creates the records.
                    dialog.setPositiveButton(activity.getResources().getString( R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            comment[0] = input.getText().toString();
                            // feedback -1 is set before createRecords is called for records made
                            // without signature.
                            activity.feedback = -1;
                            activity.createRecords(comment[0],0);
                            activity.openMainMenu();
                        }
                    });

                    dialog.setNegativeButton(activity.getResources().getString( R.string.abort), (dialog1, which) -> dialog1.cancel());
                    dialog.show();
                } else {
                    Toast.makeText(v.getContext(), activity.getResources().getString( R.string.services_no_selection), Toast.LENGTH_LONG).show();
                    activity.openMainMenu();
                }
            });

            //If client has enabled the "two signatures" setting, hide the button and the layout below it
            if(serviceController.getClient().getVerification_twosign() == 1){
                noSignature.setVisibility(Button.GONE);
                RelativeLayout rl = rootView.findViewById(R.id.service_record_oder);
                rl.setVisibility(View.GONE);
            }

            //Sets the on click listener to the button that opens the verification
            Button sign_btn = rootView.findViewById(R.id.services_verification);
            sign_btn.setOnClickListener(v -> {
                if (serviceController.getSelectedServices().size() > 0) {
                    activity.openServiceVerification();
                } else {
                    Toast.makeText(v.getContext(), activity.getResources().getString( R.string.services_no_selection), Toast.LENGTH_LONG).show();
                    activity.openMainMenu();
                }
            });
        }
        return rootView;
    }
}
