/*
 * Binds the four text views of one record row into final fields. Inflating always goes through
 * bind, which checks the views by id in declaration order and throws a NullPointerException naming
 * the first absent one; otherwise it wraps them together with the LinearLayout root.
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

public final class ListItemRecordBinding implements ViewBinding {
  /**
   * The cast in bind means a root that is not a LinearLayout throws ClassCastException once all
   * four children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView serviceListDate;

  @NonNull
  public final TextView serviceListTitle;

  @NonNull
  public final TextView serviceListVkst;

  @NonNull
  public final TextView serviceStatus;

  private ListItemRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView serviceListDate,
      @NonNull TextView serviceListTitle, @NonNull TextView serviceListVkst,
      @NonNull TextView serviceStatus) {
    this.rootView = rootView;
    this.serviceListDate = serviceListDate;
    this.serviceListTitle = serviceListTitle;
    this.serviceListVkst = serviceListVkst;
    this.serviceStatus = serviceStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching keeps its layout parameters yet returns the row,
    // which bind requires as its root.
    View root = inflater.inflate(R.layout.list_item_record, parent, false);
    // A non-null parent is required when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view jumps out of this block; with serviceListVkst missing, id still holds
    // R.id.service_list_vkst when the message is built.
    missingId: {
      id = R.id.service_list_date;
      TextView serviceListDate = ViewBindings.findChildViewById(rootView, id);
      if (serviceListDate == null) {
        break missingId;
      }

      id = R.id.service_list_title;
      TextView serviceListTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceListTitle == null) {
        break missingId;
      }

      id = R.id.service_list_vkst;
      TextView serviceListVkst = ViewBindings.findChildViewById(rootView, id);
      if (serviceListVkst == null) {
        break missingId;
      }

      id = R.id.service_status;
      TextView serviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (serviceStatus == null) {
        break missingId;
      }

      return new ListItemRecordBinding((LinearLayout) rootView, serviceListDate, serviceListTitle,
          serviceListVkst, serviceStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
