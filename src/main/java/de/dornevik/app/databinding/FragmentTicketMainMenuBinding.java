/*
 * Binds the ticket main menu layout, whose root is a CoordinatorLayout. inflate builds the tree,
 * and bind finds a FloatingActionButton, a SwipeRefreshLayout, a ListView and an EditText by id.
 * The private constructor then stores them, with the root, in final fields. A missing id ends bind
 * with an exception that names it, so a returned binding always has all four views.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.dornevik.app.R;

public final class FragmentTicketMainMenuBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabTicketNew;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final ListView ticketList;

  @NonNull
  public final EditText ticketSearch;

  private FragmentTicketMainMenuBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabTicketNew, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull ListView ticketList, @NonNull EditText ticketSearch) {
    this.rootView = rootView;
    this.fabTicketNew = fabTicketNew;
    this.swiperefresh = swiperefresh;
    this.ticketList = ticketList;
    this.ticketSearch = ticketSearch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false, so parent only shapes the layout params. The attach is
    // done below when asked for, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ticket_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketMainMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break reports exactly the view that was absent.
    // Lookups go in field order, so when several are missing, the earliest in that order is named.
    missingId: {
      id = R.id.fab_ticket_new;
      FloatingActionButton fabTicketNew = ViewBindings.findChildViewById(rootView, id);
      if (fabTicketNew == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.ticket_list;
      ListView ticketList = ViewBindings.findChildViewById(rootView, id);
      if (ticketList == null) {
        break missingId;
      }

      id = R.id.ticket_search;
      EditText ticketSearch = ViewBindings.findChildViewById(rootView, id);
      if (ticketSearch == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a CoordinatorLayout fails
      // with ClassCastException only once every child has been found.
      return new FragmentTicketMainMenuBinding((CoordinatorLayout) rootView, fabTicketNew,
          swiperefresh, ticketList, ticketSearch);
    }
    // Turns the int id into a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
