/*
 * Binds one service row made of a check box, a card view and four text views. Inflate feeds the
 * inflated row to bind, which requires every id to be present and each found view to match its
 * field's type. The first absent id ends binding with an exception naming it.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class ListItemServiceBinding implements ViewBinding {
  /**
   * Root of the row; the card view is a separate child found by id, not this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView lastServiceDate;

  @NonNull
  public final CardView listitemServiceCardview;

  @NonNull
  public final TextView serviceDate;

  @NonNull
  public final TextView serviceIntervall;

  @NonNull
  public final TextView serviceName;

  /**
   * The single construction point, used by bind after all six views are found.
   */
  private ListItemServiceBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView lastServiceDate, @NonNull CardView listitemServiceCardview,
      @NonNull TextView serviceDate, @NonNull TextView serviceIntervall,
      @NonNull TextView serviceName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.lastServiceDate = lastServiceDate;
    this.listitemServiceCardview = listitemServiceCardview;
    this.serviceDate = serviceDate;
    this.serviceIntervall = serviceIntervall;
    this.serviceName = serviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the row; when a parent is given it only shapes the
    // layout parameters until addView below.
    View root = inflater.inflate(R.layout.list_item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The generic lookup casts to the declared type, so a view with this id that is not a
      // CheckBox throws ClassCastException rather than breaking out.
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.last_service_date;
      TextView lastServiceDate = ViewBindings.findChildViewById(rootView, id);
      if (lastServiceDate == null) {
        break missingId;
      }

      id = R.id.listitem_service_cardview;
      // The same type rule applies for CardView; an absent card view instead reports
      // listitem_service_cardview in the exception.
      CardView listitemServiceCardview = ViewBindings.findChildViewById(rootView, id);
      if (listitemServiceCardview == null) {
        break missingId;
      }

      id = R.id.service_date;
      TextView serviceDate = ViewBindings.findChildViewById(rootView, id);
      if (serviceDate == null) {
        break missingId;
      }

      id = R.id.service_intervall;
      TextView serviceIntervall = ViewBindings.findChildViewById(rootView, id);
      if (serviceIntervall == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      return new ListItemServiceBinding((LinearLayout) rootView, checkBox, lastServiceDate,
          listitemServiceCardview, serviceDate, serviceIntervall, serviceName);
    }
    // Reached only via a break, with id naming the first of the six views that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
