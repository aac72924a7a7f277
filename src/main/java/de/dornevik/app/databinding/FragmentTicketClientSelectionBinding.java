/*
 * Gives typed access to the client selection layout: inflate builds
 * R.layout.fragment_ticket_client_selection, and bind finds three child views by id. bind then
 * stores the root twice, once as rootView and once as timerSelection. A missing child ends bind
 * with a NullPointerException that names its resource; otherwise the private constructor receives
 * all five references.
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

public final class FragmentTicketClientSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText infoBuildingSearch;

  @NonNull
  public final ListView ticketClientList;

  @NonNull
  public final TextView timerOffline;

  /**
   * Same object as rootView. bind assigns the root cast to LinearLayout instead of searching for
   * it, since findChildViewById looks only beneath the root.
   */
  @NonNull
  public final LinearLayout timerSelection;

  private FragmentTicketClientSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText infoBuildingSearch, @NonNull ListView ticketClientList,
      @NonNull TextView timerOffline, @NonNull LinearLayout timerSelection) {
    this.rootView = rootView;
    this.infoBuildingSearch = infoBuildingSearch;
    this.ticketClientList = ticketClientList;
    this.timerOffline = timerOffline;
    this.timerSelection = timerSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketClientSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the layout root that bind expects. Attaching
   * happens afterwards via addView and needs a non-null parent.
   */
  @NonNull
  public static FragmentTicketClientSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ticket_client_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketClientSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      id = R.id.info_building_search;
      EditText infoBuildingSearch = ViewBindings.findChildViewById(rootView, id);
      if (infoBuildingSearch == null) {
        break missingId;
      }

      id = R.id.ticket_client_list;
      ListView ticketClientList = ViewBindings.findChildViewById(rootView, id);
      if (ticketClientList == null) {
        break missingId;
      }

      id = R.id.timer_offline;
      TextView timerOffline = ViewBindings.findChildViewById(rootView, id);
      if (timerOffline == null) {
        break missingId;
      }

      // Casting here means a root that is not a LinearLayout fails with ClassCastException before
      // the constructor call. The return then repeats the same cast on the same object.
      LinearLayout timerSelection = (LinearLayout) rootView;

      return new FragmentTicketClientSelectionBinding((LinearLayout) rootView, infoBuildingSearch,
          ticketClientList, timerOffline, timerSelection);
    }
    // Names whichever of info_building_search, ticket_client_list or timer_offline was sought
    // last, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
