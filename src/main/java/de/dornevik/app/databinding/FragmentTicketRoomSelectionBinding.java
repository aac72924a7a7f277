/*
 * Wraps the fragment_ticket_room_selection layout in a holder whose final fields point at its
 * views, so callers skip repeated lookups. inflate builds the view tree and passes its root to
 * bind, and bind can also be called on a root inflated elsewhere. bind checks each required child
 * in a fixed order and either builds the holder or throws, naming the first id it could not find.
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

public final class FragmentTicketRoomSelectionBinding implements ViewBinding {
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
   * Refers to the same object as rootView, since bind fills it by casting the root rather than by
   * looking up a child.
   */
  @NonNull
  public final LinearLayout timerSelection;

  private FragmentTicketRoomSelectionBinding(@NonNull LinearLayout rootView,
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
  public static FragmentTicketRoomSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketRoomSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the root here, and attaching happens below, so
    // with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_ticket_room_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketRoomSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id at the view that
    // failed. For example, a layout lacking info_building_search stops at the second step, and the
    // message names that id.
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

      // findChildViewById only searches below rootView, so the root's own view comes from this
      // cast. The cast throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout timerSelection = (LinearLayout) rootView;

      return new FragmentTicketRoomSelectionBinding((LinearLayout) rootView, infoBuildingList,
          infoBuildingSearch, textView, timerOffline, timerSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
