/*
 * Binds the ticket overview layout, whose root is a FrameLayout. inflate builds the tree, bind
 * finds a SwipeRefreshLayout, a ListView, a TextView and a Button by id, and the private
 * constructor keeps them in final fields. The swiperefresh and ticket_list ids are also looked up
 * by the main menu binding, but each binding searches only beneath its own root. A missing id ends
 * bind with an exception that names it.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentTicketOverviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final ListView ticketList;

  @NonNull
  public final TextView ticketOffline;

  @NonNull
  public final Button ticketSort;

  private FragmentTicketOverviewBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull ListView ticketList,
      @NonNull TextView ticketOffline, @NonNull Button ticketSort) {
    this.rootView = rootView;
    this.swiperefresh = swiperefresh;
    this.ticketList = ticketList;
    this.ticketOffline = ticketOffline;
    this.ticketSort = ticketSort;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params. attachToParent true then adds root
    // to parent by hand and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_ticket_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketOverviewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it on the view that was absent; when
    // several are missing, the first in this order is named.
    missingId: {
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

      id = R.id.ticket_offline;
      TextView ticketOffline = ViewBindings.findChildViewById(rootView, id);
      if (ticketOffline == null) {
        break missingId;
      }

      id = R.id.ticket_sort;
      Button ticketSort = ViewBindings.findChildViewById(rootView, id);
      if (ticketSort == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all four lookups succeed, and it throws
      // ClassCastException for a root of another type.
      return new FragmentTicketOverviewBinding((FrameLayout) rootView, swiperefresh, ticketList,
          ticketOffline, ticketSort);
    }
    // getResourceName yields the package:type/entry name used in the message, so a missing
    // ticket_sort, for example, is reported by name rather than by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
