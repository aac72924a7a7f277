/*
 * Binds the fragment_service_record_selection layout: three facility text views, a RelativeLayout,
 * a room text view, a list, two buttons and a further text view. The inflate overloads build the
 * tree and pass it to bind. bind resolves all nine children by ID in field order and returns an
 * instance only when every one exists. Unlike several sibling bindings, no field aliases the root,
 * so the LinearLayout root is reachable only through getRoot().
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentServiceRecordSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView serviceFacilityCity;

  @NonNull
  public final TextView serviceFacilityDescription;

  @NonNull
  public final TextView serviceFacilityStreet;

  /**
   * Typed as RelativeLayout, so the view with this ID must be a RelativeLayout or a subclass.
   */
  @NonNull
  public final RelativeLayout serviceRecordOder;

  @NonNull
  public final TextView serviceRoomTv;

  @NonNull
  public final ListView servicelistview;

  @NonNull
  public final Button servicesNoVerification;

  @NonNull
  public final Button servicesVerification;

  @NonNull
  public final TextView tvText;

  private FragmentServiceRecordSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView serviceFacilityCity, @NonNull TextView serviceFacilityDescription,
      @NonNull TextView serviceFacilityStreet, @NonNull RelativeLayout serviceRecordOder,
      @NonNull TextView serviceRoomTv, @NonNull ListView servicelistview,
      @NonNull Button servicesNoVerification, @NonNull Button servicesVerification,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.serviceFacilityCity = serviceFacilityCity;
    this.serviceFacilityDescription = serviceFacilityDescription;
    this.serviceFacilityStreet = serviceFacilityStreet;
    this.serviceRecordOder = serviceRecordOder;
    this.serviceRoomTv = serviceRoomTv;
    this.servicelistview = servicelistview;
    this.servicesNoVerification = servicesNoVerification;
    this.servicesVerification = servicesVerification;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceRecordSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the result's root must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceRecordSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true the root is added below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_service_record_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceRecordSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Nine lookups run in the order of the fields, each storing its ID in id first. If the first
    // six succeed and services_no_verification is missing, the break leaves id at
    // R.id.services_no_verification, services_verification and tvText are skipped, and the message
    // names that ID.
    missingId: {
      id = R.id.service_facility_city;
      TextView serviceFacilityCity = ViewBindings.findChildViewById(rootView, id);
      if (serviceFacilityCity == null) {
        break missingId;
      }

      id = R.id.service_facility_description;
      TextView serviceFacilityDescription = ViewBindings.findChildViewById(rootView, id);
      if (serviceFacilityDescription == null) {
        break missingId;
      }

      id = R.id.service_facility_street;
      TextView serviceFacilityStreet = ViewBindings.findChildViewById(rootView, id);
      if (serviceFacilityStreet == null) {
        break missingId;
      }

      id = R.id.service_record_oder;
      RelativeLayout serviceRecordOder = ViewBindings.findChildViewById(rootView, id);
      if (serviceRecordOder == null) {
        break missingId;
      }

      id = R.id.service_room_tv;
      TextView serviceRoomTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceRoomTv == null) {
        break missingId;
      }

      // The ID and the field share the same all-lowercase name, so no conversion takes place
      // between them.
      id = R.id.servicelistview;
      ListView servicelistview = ViewBindings.findChildViewById(rootView, id);
      if (servicelistview == null) {
        break missingId;
      }

      id = R.id.services_no_verification;
      Button servicesNoVerification = ViewBindings.findChildViewById(rootView, id);
      if (servicesNoVerification == null) {
        break missingId;
      }

      id = R.id.services_verification;
      Button servicesVerification = ViewBindings.findChildViewById(rootView, id);
      if (servicesVerification == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. A root that is not a LinearLayout
      // surfaces as ClassCastException at this point rather than earlier.
      return new FragmentServiceRecordSelectionBinding((LinearLayout) rootView,
          serviceFacilityCity, serviceFacilityDescription, serviceFacilityStreet,
          serviceRecordOder, serviceRoomTv, servicelistview, servicesNoVerification,
          servicesVerification, tvText);
    }
    // Reached only when a lookup came back null. getResourceName converts the stored id into the
    // name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
