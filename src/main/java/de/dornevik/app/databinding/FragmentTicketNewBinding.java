/*
 * Binds the new ticket form layout, whose root is a ScrollView. inflate creates the tree and hands
 * it to bind, which first casts the root and then looks up fifteen child views by id. These are
 * three EditTexts, two Buttons, a Spinner, a LinearLayout and eight TextViews, which bind passes
 * to the private constructor. The root is stored both as rootView and as the public newTicket
 * field. A missing id stops bind with an exception naming the first view not found.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentTicketNewBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Same object as rootView; bind assigns it from the root instead of looking it up, so it can
   * never be missing.
   */
  @NonNull
  public final ScrollView newTicket;

  @NonNull
  public final TextView newTicketBuilding2;

  @NonNull
  public final Button newTicketCamera;

  @NonNull
  public final Button newTicketSend;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView ticketNewBuildingSelection;

  @NonNull
  public final EditText ticketNewCc;

  @NonNull
  public final EditText ticketNewMessage;

  @NonNull
  public final TextView ticketNewRoomSelection;

  @NonNull
  public final EditText ticketNewTitle;

  @NonNull
  public final LinearLayout ticketPictureLl;

  @NonNull
  public final Spinner typeSpinner;

  /**
   * Stores the seventeen references as given; only bind, its sole caller, makes sure they are all
   * present.
   */
  private FragmentTicketNewBinding(@NonNull ScrollView rootView, @NonNull ScrollView newTicket,
      @NonNull TextView newTicketBuilding2, @NonNull Button newTicketCamera,
      @NonNull Button newTicketSend, @NonNull TextView textView10, @NonNull TextView textView16,
      @NonNull TextView textView17, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView ticketNewBuildingSelection, @NonNull EditText ticketNewCc,
      @NonNull EditText ticketNewMessage, @NonNull TextView ticketNewRoomSelection,
      @NonNull EditText ticketNewTitle, @NonNull LinearLayout ticketPictureLl,
      @NonNull Spinner typeSpinner) {
    this.rootView = rootView;
    this.newTicket = newTicket;
    this.newTicketBuilding2 = newTicketBuilding2;
    this.newTicketCamera = newTicketCamera;
    this.newTicketSend = newTicketSend;
    this.textView10 = textView10;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.ticketNewBuildingSelection = ticketNewBuildingSelection;
    this.ticketNewCc = ticketNewCc;
    this.ticketNewMessage = ticketNewMessage;
    this.ticketNewRoomSelection = ticketNewRoomSelection;
    this.ticketNewTitle = ticketNewTitle;
    this.ticketPictureLl = ticketPictureLl;
    this.typeSpinner = typeSpinner;
  }

  /**
   * Returns rootView, which is the same ScrollView instance as newTicket.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so an attach happens only through the explicit addView below, using
    // the params the inflater derived from parent. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_ticket_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketNewBinding bind(@NonNull View rootView) {
    // Runs before any lookup and outside the labeled block, so a root that is not a ScrollView
    // throws ClassCastException at once instead of producing a missing-view message.
    ScrollView newTicket = (ScrollView) rootView;

    // Holds the id of the current lookup, so after a break it identifies the view that was absent.
    int id;
    // Lookups run in the order below, and the first null breaks out, so of several missing views
    // only the earliest is reported. For example, if both textView6 and ticket_new_cc are absent,
    // the message names textView6.
    missingId: {
      id = R.id.new_ticket_building2;
      TextView newTicketBuilding2 = ViewBindings.findChildViewById(rootView, id);
      if (newTicketBuilding2 == null) {
        break missingId;
      }

      id = R.id.new_ticket_camera;
      Button newTicketCamera = ViewBindings.findChildViewById(rootView, id);
      if (newTicketCamera == null) {
        break missingId;
      }

      id = R.id.new_ticket_send;
      Button newTicketSend = ViewBindings.findChildViewById(rootView, id);
      if (newTicketSend == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.ticket_new_building_selection;
      TextView ticketNewBuildingSelection = ViewBindings.findChildViewById(rootView, id);
      if (ticketNewBuildingSelection == null) {
        break missingId;
      }

      id = R.id.ticket_new_cc;
      EditText ticketNewCc = ViewBindings.findChildViewById(rootView, id);
      if (ticketNewCc == null) {
        break missingId;
      }

      id = R.id.ticket_new_message;
      EditText ticketNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (ticketNewMessage == null) {
        break missingId;
      }

      id = R.id.ticket_new_room_selection;
      TextView ticketNewRoomSelection = ViewBindings.findChildViewById(rootView, id);
      if (ticketNewRoomSelection == null) {
        break missingId;
      }

      id = R.id.ticket_new_title;
      EditText ticketNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketNewTitle == null) {
        break missingId;
      }

      id = R.id.ticket_picture_ll;
      LinearLayout ticketPictureLl = ViewBindings.findChildViewById(rootView, id);
      if (ticketPictureLl == null) {
        break missingId;
      }

      id = R.id.type_spinner;
      Spinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held in newTicket.
      return new FragmentTicketNewBinding((ScrollView) rootView, newTicket, newTicketBuilding2,
          newTicketCamera, newTicketSend, textView10, textView16, textView17, textView6, textView7,
          ticketNewBuildingSelection, ticketNewCc, ticketNewMessage, ticketNewRoomSelection,
          ticketNewTitle, ticketPictureLl, typeSpinner);
    }
    // The resource name comes back in package:type/entry form and is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever receives a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
