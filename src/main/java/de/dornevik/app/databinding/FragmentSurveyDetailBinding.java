/*
 * Wraps the fragment_survey_detail layout, whose root must be a ConstraintLayout, in typed
 * references to twelve required child views. inflate creates the view tree and always ends in
 * bind. bind checks each id in turn and passes the found views to the private constructor, which
 * only stores them. A missing view stops the process with an exception naming it, so a returned
 * binding never has a null field.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentSurveyDetailBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the given view to ConstraintLayout, and a different root
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is filled only by bind after a successful non-null lookup
   * and never changes afterwards.
   */
  @NonNull
  public final TextView surveyCommentTv;

  @NonNull
  public final TextView surveyInfoBuilding;

  @NonNull
  public final TextView surveyInfoCity;

  @NonNull
  public final Button surveyInfoCommentButton;

  @NonNull
  public final ImageButton surveyInfoContactButton;

  @NonNull
  public final TextView surveyInfoDate;

  @NonNull
  public final ImageButton surveyInfoMessageButton;

  @NonNull
  public final Button surveyInfoNotSurveyableButton;

  @NonNull
  public final TextView surveyInfoRooms;

  @NonNull
  public final TextView surveyInfoStatus;

  @NonNull
  public final TextView surveyInfoStreet;

  @NonNull
  public final ListView surveyMenuRoomList;

  private FragmentSurveyDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView surveyCommentTv, @NonNull TextView surveyInfoBuilding,
      @NonNull TextView surveyInfoCity, @NonNull Button surveyInfoCommentButton,
      @NonNull ImageButton surveyInfoContactButton, @NonNull TextView surveyInfoDate,
      @NonNull ImageButton surveyInfoMessageButton, @NonNull Button surveyInfoNotSurveyableButton,
      @NonNull TextView surveyInfoRooms, @NonNull TextView surveyInfoStatus,
      @NonNull TextView surveyInfoStreet, @NonNull ListView surveyMenuRoomList) {
    // Assignments only; all checks happen in bind before this constructor is reached.
    this.rootView = rootView;
    this.surveyCommentTv = surveyCommentTv;
    this.surveyInfoBuilding = surveyInfoBuilding;
    this.surveyInfoCity = surveyInfoCity;
    this.surveyInfoCommentButton = surveyInfoCommentButton;
    this.surveyInfoContactButton = surveyInfoContactButton;
    this.surveyInfoDate = surveyInfoDate;
    this.surveyInfoMessageButton = surveyInfoMessageButton;
    this.surveyInfoNotSurveyableButton = surveyInfoNotSurveyableButton;
    this.surveyInfoRooms = surveyInfoRooms;
    this.surveyInfoStatus = surveyInfoStatus;
    this.surveyInfoStreet = surveyInfoStreet;
    this.surveyMenuRoomList = surveyMenuRoomList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout parameters and no attachment; the caller places
    // getRoot() in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only supplies layout parameters here, and
    // the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_survey_detail, parent, false);
    // Calling with attachToParent true and a null parent makes addView run on null and throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because attachment already happened, a failing bind leaves the root inside parent while the
    // exception propagates.
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id left on the id that was not found, and
    // that value is used after the block to build the error message.
    missingId: {
      // Trace: if survey_comment_tv is absent, the very first check breaks with id equal to
      // R.id.survey_comment_tv, and no other lookup runs.
      id = R.id.survey_comment_tv;
      TextView surveyCommentTv = ViewBindings.findChildViewById(rootView, id);
      if (surveyCommentTv == null) {
        break missingId;
      }

      id = R.id.survey_info_building;
      TextView surveyInfoBuilding = ViewBindings.findChildViewById(rootView, id);
      if (surveyInfoBuilding == null) {
        break missingId;
      }

      id = R.id.survey_info_city;
      TextView surveyInfoCity = ViewBindings.findChildViewById(rootView, id);
      if (surveyInfoCity == null) {
        break missingId;
      }

      id = R.id.survey_info_comment_button;
      Button surveyInfoCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (surveyInfoCommentButton == null) {
        break missingId;
      }

      id = R.id.survey_info_contact_button;
      ImageButton surveyInfoContactButton = ViewBindings.findChildViewById(rootView, id);
      if (surveyInfoContactButton == null) {
        break missingId;
      }

      id = R.id.survey_info_date;
      TextView surveyInfoDate = ViewBindings.findChildViewById(rootView, id);
      if (surveyInfoDate == null) {
        break missingId;
      }

      id = R.id.survey_info_message_button;
      ImageButton surveyInfoMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (surveyInfoMessageButton == null) {
        break missingId;
      }

      id = R.id.survey_info_not_surveyable_button;
      Button surveyInfoNotSurveyableButton = ViewBindings.findChildViewById(rootView, id);
      if (surveyInfoNotSurveyableButton == null) {
        break missingId;
      }

      id = R.id.survey_info_rooms;
      TextView surveyInfoRooms = ViewBindings.findChildViewById(rootView, id);
      if (surveyInfoRooms == null) {
        break missingId;
      }

      id = R.id.survey_info_status;
      TextView surveyInfoStatus = ViewBindings.findChildViewById(rootView, id);
      if (surveyInfoStatus == null) {
        break missingId;
      }

      id = R.id.survey_info_street;
      TextView surveyInfoStreet = ViewBindings.findChildViewById(rootView, id);
      if (surveyInfoStreet == null) {
        break missingId;
      }

      id = R.id.survey_menu_room_list;
      ListView surveyMenuRoomList = ViewBindings.findChildViewById(rootView, id);
      if (surveyMenuRoomList == null) {
        break missingId;
      }

      // Only reached after all twelve lookups succeeded, in the order listed above.
      return new FragmentSurveyDetailBinding((ConstraintLayout) rootView, surveyCommentTv,
          surveyInfoBuilding, surveyInfoCity, surveyInfoCommentButton, surveyInfoContactButton,
          surveyInfoDate, surveyInfoMessageButton, surveyInfoNotSurveyableButton, surveyInfoRooms,
          surveyInfoStatus, surveyInfoStreet, surveyMenuRoomList);
    }
    // Resolves the id to its full resource name so the message names the view instead of showing a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
