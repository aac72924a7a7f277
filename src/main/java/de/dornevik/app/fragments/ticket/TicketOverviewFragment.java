/*
 * Shows the locally stored tickets in a sorted list with pull-to-refresh. On creation it loads the
 * tickets through the activity's ticket controller and sorts them. It then prunes uploaded
 * tickets, saves the offline set and binds the list to an adapter. A tap selects a ticket on the
 * controller and opens its detail, and a long press can delete a ticket. Refreshing, by swipe or
 * on creation, hands syncing to the activity.
 */
package de.dornevik.app.fragments.ticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.dornevik.app.R;
import de.dornevik.app.activities.TicketMainActivity;
import de.dornevik.app.comparator.TicketComparator;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.TicketController;
import de.dornevik.app.list_adapters.TicketListAdapter;
import de.dornevik.app.models.Ticket;

import java.util.ArrayList;
import java.util.Collections;

public class TicketOverviewFragment extends Fragment {
	private TicketMainActivity activity;
	private TicketController ticketController;
	private boolean update;
	private MainController controller;
	private ListView listView;
	private SwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * Passing true makes onCreateView start a refresh at once, but only when a network is
	 * available.
	 */
	public TicketOverviewFragment( boolean update ) {
		this.update = update;
	}

	/**
	 * The no-argument constructor, which Android uses when it recreates a fragment, leaves update
	 * at its default of false.
	 */
	public TicketOverviewFragment() {}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.fragment_ticket_overview, container, false );

		// The cast means only TicketMainActivity can host this fragment; its controllers are taken
		// from the activity rather than created here.
		activity = (TicketMainActivity) getActivity();

		controller = activity.getController();
		ticketController = activity.getTicketController();
		ticketController.loadTickets( activity );

		ArrayList< Ticket > tickets = ticketController.getTickets();
		Collections.sort( tickets, new TicketComparator() );

		// This runs after the list has been taken and sorted: uploaded tickets are pruned and the
		// remaining offline set is written back.
		activity.getTicketController().deleteUploadedTickets();
		activity.getTicketController().saveOfflineTickets( activity );

		listView = view.findViewById( R.id.ticket_list );

		final TicketListAdapter adapter = new TicketListAdapter( activity, R.layout.list_item_ticket, tickets );
		listView.setAdapter( adapter );

		listView.setOnItemLongClickListener( ( parent, clicked, position, id ) -> {
			Ticket ticket = ( Ticket ) parent.getItemAtPosition( position );
			// Only tickets with status -1 are removed; for any other ticket the long press does
			// nothing. Returning true still consumes the press, so no click follows.
			if( ticket.getStatus() == -1 ) {
				ticketController.deleteTicket(ticket);
				ticketController.saveOfflineTickets(activity);
				adapter.notifyDataSetChanged();
			}
			return true;
		} );

		listView.setOnItemClickListener( ( parent, clicked, position, id ) -> {
			Ticket ticket = ( Ticket ) parent.getItemAtPosition( position );
			ticketController.setTicket( ticket );
			activity.openTicketDetail();
		} );

		mSwipeRefreshLayout = view.findViewById(R.id.swiperefresh);
		mSwipeRefreshLayout.setOnRefreshListener(this::refreshListView);

		// The offline look of the label comes from the layout. The label is switched to the online
		// text and green colour only when a network is found.
		if( controller.isNetworkAvailable( activity ) ){
			TextView offline = view.findViewById( R.id.ticket_offline );

			offline.setText( getResources().getString( R.string.online ) );
			offline.setTextColor( getResources().getColor( R.color.ticketgreen ) );

			if(update) refreshListView();
		}

		return view;
	}

	private void refreshListView() {
		//If there are offline tickets waiting for upload, sync them first
		if( ticketController.getOfflineTickets().size() > 0) {
			activity.autoSyncOfflineTickets();
		}
		//otherwise sync data
		else {
			activity.syncData();
		}
	}
}
