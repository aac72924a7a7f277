/*
 * Binds the facility selection layout. inflate creates the tree, and bind collects a ListView, an
 * EditText and two TextViews by id before the private constructor stores them in final fields. The
 * root must be a LinearLayout and is stored twice, as rootView and as the public timerSelection. A
 * missing id stops bind with an exception that names it.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentTicketFacilitySelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView infoBuildingList;

  @NonNull
  public final EditText infoBuildingSearch;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView timerOffline;

  /**
   * Same object as rootView, exposed publicly under this name; getRoot returns the same instance.
   */
  @NonNull
  public final LinearLayout timerSelection;

  private FragmentTicketFacilitySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ListView infoBuildingList, @NonNull EditText infoBuildingSearch,
      @NonNull TextView textView, @NonNull TextView timerOffline,
      @NonNull LinearLayout timerSelection) {
    this.rootView = rootView;
    this.infoBuildingList = infoBuildingList;
    this.infoBuildingSearch = infoBuildingSearch;
    this.textView = textView;
    this.timerOffline = timerOffline;
    this.timerSelection = timerSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketFacilitySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketFacilitySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation: a given parent only supplies layout params, and the attach
    // is done by hand when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ticket_facility_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketFacilitySelectionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed. The four
    // lookups run in declaration order, so the first missing one in that order is reported.
    missingId: {
      id = R.id.info_building_list;
      ListView infoBuildingList = ViewBindings.findChildViewById(rootView, id);
      if (infoBuildingList == null) {
        break missingId;
      }

      id = R.id.info_building_search;
      EditText infoBuildingSearch = ViewBindings.findChildViewById(rootView, id);
      if (infoBuildingSearch == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.timer_offline;
      TextView timerOffline = ViewBindings.findChildViewById(rootView, id);
      if (timerOffline == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so it can never be missing. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout timerSelection = (LinearLayout) rootView;

      return new FragmentTicketFacilitySelectionBinding((LinearLayout) rootView, infoBuildingList,
          infoBuildingSearch, textView, timerOffline, timerSelection);
    }
    // getResourceName gives the package:type/entry form that is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
