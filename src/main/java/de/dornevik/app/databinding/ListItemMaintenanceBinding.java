/*
 * Holds typed references to the eight text views of one maintenance list row so they can be filled
 * without repeated lookups. Both inflate methods inflate the row layout and pass its root to bind.
 * Bind finds each child by resource id in a fixed order and throws at the first one that is
 * absent; only when all are found does it call the private constructor. A binding therefore exists
 * only with every view present, and its fields never change afterwards.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class ListItemMaintenanceBinding implements ViewBinding {
  /**
   * Top view of the row; bind casts its argument to LinearLayout only after all eight lookups have
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView maintenanceListitemClient;

  @NonNull
  public final TextView maintenanceListitemDate;

  @NonNull
  public final TextView maintenanceListitemFacility;

  @NonNull
  public final TextView maintenanceListitemInfo;

  @NonNull
  public final TextView maintenanceListitemObject;

  @NonNull
  public final TextView maintenanceListitemRoom;

  @NonNull
  public final TextView maintenanceListitemStatus;

  @NonNull
  public final TextView maintenanceListitemTitle;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   */
  private ListItemMaintenanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView maintenanceListitemClient, @NonNull TextView maintenanceListitemDate,
      @NonNull TextView maintenanceListitemFacility, @NonNull TextView maintenanceListitemInfo,
      @NonNull TextView maintenanceListitemObject, @NonNull TextView maintenanceListitemRoom,
      @NonNull TextView maintenanceListitemStatus, @NonNull TextView maintenanceListitemTitle) {
    this.rootView = rootView;
    this.maintenanceListitemClient = maintenanceListitemClient;
    this.maintenanceListitemDate = maintenanceListitemDate;
    this.maintenanceListitemFacility = maintenanceListitemFacility;
    this.maintenanceListitemInfo = maintenanceListitemInfo;
    this.maintenanceListitemObject = maintenanceListitemObject;
    this.maintenanceListitemRoom = maintenanceListitemRoom;
    this.maintenanceListitemStatus = maintenanceListitemStatus;
    this.maintenanceListitemTitle = maintenanceListitemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater generates no layout parameters for the row and attaches it
   * nowhere.
   */
  @NonNull
  public static ListItemMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, because attaching here would make inflate return the parent
    // rather than the row that bind needs; a given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.list_item_maintenance, parent, false);
    // Attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMaintenanceBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so after a break it names the first view that was not
    // found.
    int id;
    // A miss breaks out past the return to the throw. Order decides the message: with date and
    // room both missing, the date id is reported because it is checked first.
    missingId: {
      id = R.id.maintenance_listitem_client;
      TextView maintenanceListitemClient = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceListitemClient == null) {
        break missingId;
      }

      id = R.id.maintenance_listitem_date;
      TextView maintenanceListitemDate = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceListitemDate == null) {
        break missingId;
      }

      id = R.id.maintenance_listitem_facility;
      TextView maintenanceListitemFacility = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceListitemFacility == null) {
        break missingId;
      }

      id = R.id.maintenance_listitem_info;
      TextView maintenanceListitemInfo = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceListitemInfo == null) {
        break missingId;
      }

      id = R.id.maintenance_listitem_object;
      TextView maintenanceListitemObject = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceListitemObject == null) {
        break missingId;
      }

      id = R.id.maintenance_listitem_room;
      TextView maintenanceListitemRoom = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceListitemRoom == null) {
        break missingId;
      }

      id = R.id.maintenance_listitem_status;
      TextView maintenanceListitemStatus = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceListitemStatus == null) {
        break missingId;
      }

      id = R.id.maintenance_listitem_title;
      TextView maintenanceListitemTitle = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceListitemTitle == null) {
        break missingId;
      }

      return new ListItemMaintenanceBinding((LinearLayout) rootView, maintenanceListitemClient,
          maintenanceListitemDate, maintenanceListitemFacility, maintenanceListitemInfo,
          maintenanceListitemObject, maintenanceListitemRoom, maintenanceListitemStatus,
          maintenanceListitemTitle);
    }
    // Turns the failing id into its resource name so the message names the view, for example
    // "Missing required view with ID: de.dornevik.app:id/maintenance_listitem_date".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null lets callers of bind and inflate rely on a non-null
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
