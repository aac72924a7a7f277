/*
 * Holds direct, typed references to every view of the ticket detail layout so callers can reach
 * them without repeated id lookups. Either inflate overload creates the layout and passes its root
 * to bind. bind looks up seventeen child views by id and hands them, with the root, to the private
 * constructor, so bind is the only way to get an instance. Every field is final and assigned once,
 * so a binding always reflects the single view tree it was built from. A layout lacking any
 * required id makes bind throw an exception naming the first missing id, instead of yielding a
 * partly filled binding.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentTicketDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is private, so callers reach it only through getRoot, which returns
   * it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ticketDetailButtons;

  @NonNull
  public final CardView ticketDetailCommentbox;

  @NonNull
  public final LinearLayout ticketDetailComments;

  @NonNull
  public final TextView ticketDetailCommenttv;

  @NonNull
  public final TextView ticketDetailDate;

  @NonNull
  public final TextView ticketDetailDatelabel;

  @NonNull
  public final Button ticketDetailEdit;

  @NonNull
  public final TextView ticketDetailFacility;

  @NonNull
  public final CardView ticketDetailPicture;

  @NonNull
  public final TextView ticketDetailPicturetv;

  @NonNull
  public final TextView ticketDetailRoom;

  @NonNull
  public final TextView ticketDetailStatus;

  @NonNull
  public final TextView ticketDetailText;

  @NonNull
  public final TextView ticketDetailTitle;

  @NonNull
  public final TextView ticketDetailType;

  @NonNull
  public final TextView ticketOffline;

  @NonNull
  public final LinearLayout ticketPhotoLayout;

  /**
   * Only stores the references and checks nothing, so bind, its sole caller, must make sure every
   * argument is non-null before calling it.
   */
  private FragmentTicketDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ticketDetailButtons, @NonNull CardView ticketDetailCommentbox,
      @NonNull LinearLayout ticketDetailComments, @NonNull TextView ticketDetailCommenttv,
      @NonNull TextView ticketDetailDate, @NonNull TextView ticketDetailDatelabel,
      @NonNull Button ticketDetailEdit, @NonNull TextView ticketDetailFacility,
      @NonNull CardView ticketDetailPicture, @NonNull TextView ticketDetailPicturetv,
      @NonNull TextView ticketDetailRoom, @NonNull TextView ticketDetailStatus,
      @NonNull TextView ticketDetailText, @NonNull TextView ticketDetailTitle,
      @NonNull TextView ticketDetailType, @NonNull TextView ticketOffline,
      @NonNull LinearLayout ticketPhotoLayout) {
    this.rootView = rootView;
    this.ticketDetailButtons = ticketDetailButtons;
    this.ticketDetailCommentbox = ticketDetailCommentbox;
    this.ticketDetailComments = ticketDetailComments;
    this.ticketDetailCommenttv = ticketDetailCommenttv;
    this.ticketDetailDate = ticketDetailDate;
    this.ticketDetailDatelabel = ticketDetailDatelabel;
    this.ticketDetailEdit = ticketDetailEdit;
    this.ticketDetailFacility = ticketDetailFacility;
    this.ticketDetailPicture = ticketDetailPicture;
    this.ticketDetailPicturetv = ticketDetailPicturetv;
    this.ticketDetailRoom = ticketDetailRoom;
    this.ticketDetailStatus = ticketDetailStatus;
    this.ticketDetailText = ticketDetailText;
    this.ticketDetailTitle = ticketDetailTitle;
    this.ticketDetailType = ticketDetailType;
    this.ticketOffline = ticketOffline;
    this.ticketPhotoLayout = ticketPhotoLayout;
  }

  /**
   * Returns the same LinearLayout that was passed to the constructor, not a fresh lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the result stays detached, and its root gets no layout
   * params from a container.
   */
  @NonNull
  public static FragmentTicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params
    // for root. A non-null parent therefore gives root its XML layout attributes even when it is
    // not attached.
    View root = inflater.inflate(R.layout.fragment_ticket_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported only after root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any already inflated tree, not only one made by inflate. rootView itself must be a
   * LinearLayout, or the cast at the end throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static FragmentTicketDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the resource id of
    // the view that was not found.
    int id;
    // Each step stores its resource id in id and then breaks out of this block on null; reaching
    // the end means all seventeen views exist. Lookups run in field order, so when several are
    // missing the earliest is reported: if both ticket_detail_date and ticket_offline are absent,
    // the message names ticket_detail_date.
    missingId: {
      id = R.id.ticket_detail_buttons;
      LinearLayout ticketDetailButtons = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailButtons == null) {
        break missingId;
      }

      id = R.id.ticket_detail_commentbox;
      CardView ticketDetailCommentbox = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailCommentbox == null) {
        break missingId;
      }

      id = R.id.ticket_detail_comments;
      LinearLayout ticketDetailComments = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailComments == null) {
        break missingId;
      }

      id = R.id.ticket_detail_commenttv;
      TextView ticketDetailCommenttv = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailCommenttv == null) {
        break missingId;
      }

      id = R.id.ticket_detail_date;
      TextView ticketDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailDate == null) {
        break missingId;
      }

      id = R.id.ticket_detail_datelabel;
      TextView ticketDetailDatelabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailDatelabel == null) {
        break missingId;
      }

      id = R.id.ticket_detail_edit;
      Button ticketDetailEdit = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailEdit == null) {
        break missingId;
      }

      id = R.id.ticket_detail_facility;
      TextView ticketDetailFacility = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailFacility == null) {
        break missingId;
      }

      id = R.id.ticket_detail_picture;
      CardView ticketDetailPicture = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailPicture == null) {
        break missingId;
      }

      id = R.id.ticket_detail_picturetv;
      TextView ticketDetailPicturetv = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailPicturetv == null) {
        break missingId;
      }

      id = R.id.ticket_detail_room;
      TextView ticketDetailRoom = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailRoom == null) {
        break missingId;
      }

      id = R.id.ticket_detail_status;
      TextView ticketDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailStatus == null) {
        break missingId;
      }

      id = R.id.ticket_detail_text;
      TextView ticketDetailText = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailText == null) {
        break missingId;
      }

      id = R.id.ticket_detail_title;
      TextView ticketDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailTitle == null) {
        break missingId;
      }

      id = R.id.ticket_detail_type;
      TextView ticketDetailType = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailType == null) {
        break missingId;
      }

      id = R.id.ticket_offline;
      TextView ticketOffline = ViewBindings.findChildViewById(rootView, id);
      if (ticketOffline == null) {
        break missingId;
      }

      id = R.id.ticket_photo_layout;
      LinearLayout ticketPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketPhotoLayout == null) {
        break missingId;
      }

      // The root cast is the last check, so a root of another type fails with ClassCastException
      // rather than with the missing-view message.
      return new FragmentTicketDetailBinding((LinearLayout) rootView, ticketDetailButtons,
          ticketDetailCommentbox, ticketDetailComments, ticketDetailCommenttv, ticketDetailDate,
          ticketDetailDatelabel, ticketDetailEdit, ticketDetailFacility, ticketDetailPicture,
          ticketDetailPicturetv, ticketDetailRoom, ticketDetailStatus, ticketDetailText,
          ticketDetailTitle, ticketDetailType, ticketOffline, ticketPhotoLayout);
    }
    // Converts the numeric id into its resource name, in package:type/entry form, so the message
    // names the layout entry rather than a number. Reusing missingId as a variable name is legal
    // because labels and local variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller of bind never receives a binding with an
    // unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
