/*
 * Gives typed access to the dialog_maintenance_edit layout: a LinearLayout root, the Button
 * maintenance_edit_done and the TextView ticket_edit_title. inflate creates the tree and passes
 * its root to bind. bind requires both children and returns the binding only when both lookups
 * succeed.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class DialogMaintenanceEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button maintenanceEditDone;

  @NonNull
  public final TextView ticketEditTitle;

  private DialogMaintenanceEditBinding(@NonNull LinearLayout rootView,
      @NonNull Button maintenanceEditDone, @NonNull TextView ticketEditTitle) {
    this.rootView = rootView;
    this.maintenanceEditDone = maintenanceEditDone;
    this.ticketEditTitle = ticketEditTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaintenanceEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMaintenanceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, the root is added below with
    // addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_maintenance_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaintenanceEditBinding bind(@NonNull View rootView) {
    int id;
    // The button is checked before the title. If both are missing, the exception names
    // maintenance_edit_done, because the first failed lookup breaks out with id still set to that
    // ID.
    missingId: {
      id = R.id.maintenance_edit_done;
      Button maintenanceEditDone = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceEditDone == null) {
        break missingId;
      }

      id = R.id.ticket_edit_title;
      TextView ticketEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketEditTitle == null) {
        break missingId;
      }

      // The constructor order is root, button, title. Passing the TextView where the Button is
      // expected would not compile.
      return new DialogMaintenanceEditBinding((LinearLayout) rootView, maintenanceEditDone,
          ticketEditTitle);
    }
    // Reached only after a break; id is the ID of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
