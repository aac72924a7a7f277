/*
 * Gives typed access to the views of the room survey layout: inflate builds the view tree from
 * R.layout.fragment_survey_room and hands its root to bind, which looks up thirty-two child views
 * by id and passes them with the root to the private constructor. Every field is final and set
 * once there, so an instance either holds all thirty-two views or is never made. If a view is
 * missing, bind throws a NullPointerException instead. getRoot returns the same root that bind
 * received, cast to LinearLayout.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

/**
 * Instances come only from bind, since the constructor is private; callers reach each view through
 * a public field instead of calling findViewById themselves.
 */
public final class FragmentSurveyRoomBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to LinearLayout only after all thirty-two lookups
   * succeed, so a missing view is reported first even when the root type is also wrong.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button allClean;

  @NonNull
  public final Button allDirty;

  @NonNull
  public final Button extraCamera;

  @NonNull
  public final Button extraFault;

  @NonNull
  public final Button extraText;

  /**
   * intensive0 to intensive4 are five separate buttons found under ids intensive_0 to intensive_4.
   * There is no array of them, so code that picks one by number has to name each field.
   */
  @NonNull
  public final Button intensive0;

  @NonNull
  public final Button intensive1;

  @NonNull
  public final Button intensive2;

  @NonNull
  public final Button intensive3;

  @NonNull
  public final Button intensive4;

  @NonNull
  public final LinearLayout intensiveButtons;

  @NonNull
  public final Button notSurveyed;

  @NonNull
  public final CardView roomAddExtras;

  @NonNull
  public final ListView roomAttributeList;

  @NonNull
  public final TextView roomAttributes;

  @NonNull
  public final CardView roomChangeAllAtt;

  @NonNull
  public final TextView roomClean;

  @NonNull
  public final ListView roomExtrasList;

  @NonNull
  public final TextView roomFloor;

  @NonNull
  public final TextView roomInterval;

  @NonNull
  public final TextView roomSL;

  @NonNull
  public final Button roomShowAttributes;

  @NonNull
  public final Button roomShowExtras;

  @NonNull
  public final Button roomShowIntensive;

  @NonNull
  public final TextView roomSize;

  @NonNull
  public final TextView roomStatus;

  @NonNull
  public final TextView roomTitle;

  @NonNull
  public final Button surveyRoomNotavailable;

  @NonNull
  public final CardView topInfoCard;

  /**
   * topInfoCardLeft, topInfoCardLl and topInfoCardRight are looked up under ids topInfoCard_left,
   * topInfoCard_ll and topInfoCard_right. Like every field here, each must exist in the layout or
   * bind throws.
   */
  @NonNull
  public final LinearLayout topInfoCardLeft;

  @NonNull
  public final LinearLayout topInfoCardLl;

  @NonNull
  public final LinearLayout topInfoCardRight;

  /**
   * Stores each argument unchanged and checks nothing itself; it relies on bind having already
   * rejected any null view.
   */
  private FragmentSurveyRoomBinding(@NonNull LinearLayout rootView, @NonNull Button allClean,
      @NonNull Button allDirty, @NonNull Button extraCamera, @NonNull Button extraFault,
      @NonNull Button extraText, @NonNull Button intensive0, @NonNull Button intensive1,
      @NonNull Button intensive2, @NonNull Button intensive3, @NonNull Button intensive4,
      @NonNull LinearLayout intensiveButtons, @NonNull Button notSurveyed,
      @NonNull CardView roomAddExtras, @NonNull ListView roomAttributeList,
      @NonNull TextView roomAttributes, @NonNull CardView roomChangeAllAtt,
      @NonNull TextView roomClean, @NonNull ListView roomExtrasList, @NonNull TextView roomFloor,
      @NonNull TextView roomInterval, @NonNull TextView roomSL, @NonNull Button roomShowAttributes,
      @NonNull Button roomShowExtras, @NonNull Button roomShowIntensive, @NonNull TextView roomSize,
      @NonNull TextView roomStatus, @NonNull TextView roomTitle,
      @NonNull Button surveyRoomNotavailable, @NonNull CardView topInfoCard,
      @NonNull LinearLayout topInfoCardLeft, @NonNull LinearLayout topInfoCardLl,
      @NonNull LinearLayout topInfoCardRight) {
    this.rootView = rootView;
    this.allClean = allClean;
    this.allDirty = allDirty;
    this.extraCamera = extraCamera;
    this.extraFault = extraFault;
    this.extraText = extraText;
    this.intensive0 = intensive0;
    this.intensive1 = intensive1;
    this.intensive2 = intensive2;
    this.intensive3 = intensive3;
    this.intensive4 = intensive4;
    this.intensiveButtons = intensiveButtons;
    this.notSurveyed = notSurveyed;
    this.roomAddExtras = roomAddExtras;
    this.roomAttributeList = roomAttributeList;
    this.roomAttributes = roomAttributes;
    this.roomChangeAllAtt = roomChangeAllAtt;
    this.roomClean = roomClean;
    this.roomExtrasList = roomExtrasList;
    this.roomFloor = roomFloor;
    this.roomInterval = roomInterval;
    this.roomSL = roomSL;
    this.roomShowAttributes = roomShowAttributes;
    this.roomShowExtras = roomShowExtras;
    this.roomShowIntensive = roomShowIntensive;
    this.roomSize = roomSize;
    this.roomStatus = roomStatus;
    this.roomTitle = roomTitle;
    this.surveyRoomNotavailable = surveyRoomNotavailable;
    this.topInfoCard = topInfoCard;
    this.topInfoCardLeft = topInfoCardLeft;
    this.topInfoCardLl = topInfoCardLl;
    this.topInfoCardRight = topInfoCardRight;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods without a cast. It returns the same root reference that bind was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller has to add getRoot() to a view tree itself.
   */
  @NonNull
  public static FragmentSurveyRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout params are made for it.
   * Attaching is always false there, so the inflater returns the layout root rather than the
   * parent, and bind receives that root. Attaching is done afterwards by addView. attachToParent
   * true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentSurveyRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_survey_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only one built by inflate. The id variable
   * always holds the id of the lookup in progress, so when a lookup returns null the code after
   * the block names exactly that view.
   */
  @NonNull
  public static FragmentSurveyRoomBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // Lookups run in a fixed order, from allClean to topInfoCard_right. If several views are
      // missing, only the first is reported: with both allClean and roomTitle absent, the
      // exception names allClean and roomTitle is never checked.
      id = R.id.allClean;
      Button allClean = ViewBindings.findChildViewById(rootView, id);
      if (allClean == null) {
        break missingId;
      }

      id = R.id.allDirty;
      Button allDirty = ViewBindings.findChildViewById(rootView, id);
      if (allDirty == null) {
        break missingId;
      }

      id = R.id.extraCamera;
      Button extraCamera = ViewBindings.findChildViewById(rootView, id);
      if (extraCamera == null) {
        break missingId;
      }

      id = R.id.extraFault;
      Button extraFault = ViewBindings.findChildViewById(rootView, id);
      if (extraFault == null) {
        break missingId;
      }

      id = R.id.extraText;
      Button extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // Resource ids here keep underscores (intensive_0) while the fields drop them (intensive0).
      // Renaming the id in the layout changes the R.id constant this line depends on.
      id = R.id.intensive_0;
      Button intensive0 = ViewBindings.findChildViewById(rootView, id);
      if (intensive0 == null) {
        break missingId;
      }

      id = R.id.intensive_1;
      Button intensive1 = ViewBindings.findChildViewById(rootView, id);
      if (intensive1 == null) {
        break missingId;
      }

      id = R.id.intensive_2;
      Button intensive2 = ViewBindings.findChildViewById(rootView, id);
      if (intensive2 == null) {
        break missingId;
      }

      id = R.id.intensive_3;
      Button intensive3 = ViewBindings.findChildViewById(rootView, id);
      if (intensive3 == null) {
        break missingId;
      }

      id = R.id.intensive_4;
      Button intensive4 = ViewBindings.findChildViewById(rootView, id);
      if (intensive4 == null) {
        break missingId;
      }

      id = R.id.intensive_buttons;
      LinearLayout intensiveButtons = ViewBindings.findChildViewById(rootView, id);
      if (intensiveButtons == null) {
        break missingId;
      }

      id = R.id.notSurveyed;
      Button notSurveyed = ViewBindings.findChildViewById(rootView, id);
      if (notSurveyed == null) {
        break missingId;
      }

      id = R.id.room_add_extras;
      CardView roomAddExtras = ViewBindings.findChildViewById(rootView, id);
      if (roomAddExtras == null) {
        break missingId;
      }

      id = R.id.room_attribute_list;
      ListView roomAttributeList = ViewBindings.findChildViewById(rootView, id);
      if (roomAttributeList == null) {
        break missingId;
      }

      id = R.id.roomAttributes;
      TextView roomAttributes = ViewBindings.findChildViewById(rootView, id);
      if (roomAttributes == null) {
        break missingId;
      }

      id = R.id.room_change_all_att;
      CardView roomChangeAllAtt = ViewBindings.findChildViewById(rootView, id);
      if (roomChangeAllAtt == null) {
        break missingId;
      }

      id = R.id.roomClean;
      TextView roomClean = ViewBindings.findChildViewById(rootView, id);
      if (roomClean == null) {
        break missingId;
      }

      id = R.id.room_extras_list;
      ListView roomExtrasList = ViewBindings.findChildViewById(rootView, id);
      if (roomExtrasList == null) {
        break missingId;
      }

      id = R.id.roomFloor;
      TextView roomFloor = ViewBindings.findChildViewById(rootView, id);
      if (roomFloor == null) {
        break missingId;
      }

      id = R.id.roomInterval;
      TextView roomInterval = ViewBindings.findChildViewById(rootView, id);
      if (roomInterval == null) {
        break missingId;
      }

      id = R.id.roomSL;
      TextView roomSL = ViewBindings.findChildViewById(rootView, id);
      if (roomSL == null) {
        break missingId;
      }

      id = R.id.room_show_attributes;
      Button roomShowAttributes = ViewBindings.findChildViewById(rootView, id);
      if (roomShowAttributes == null) {
        break missingId;
      }

      id = R.id.room_show_extras;
      Button roomShowExtras = ViewBindings.findChildViewById(rootView, id);
      if (roomShowExtras == null) {
        break missingId;
      }

      id = R.id.room_show_intensive;
      Button roomShowIntensive = ViewBindings.findChildViewById(rootView, id);
      if (roomShowIntensive == null) {
        break missingId;
      }

      id = R.id.roomSize;
      TextView roomSize = ViewBindings.findChildViewById(rootView, id);
      if (roomSize == null) {
        break missingId;
      }

      id = R.id.roomStatus;
      TextView roomStatus = ViewBindings.findChildViewById(rootView, id);
      if (roomStatus == null) {
        break missingId;
      }

      id = R.id.roomTitle;
      TextView roomTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomTitle == null) {
        break missingId;
      }

      id = R.id.survey_room_notavailable;
      Button surveyRoomNotavailable = ViewBindings.findChildViewById(rootView, id);
      if (surveyRoomNotavailable == null) {
        break missingId;
      }

      id = R.id.topInfoCard;
      CardView topInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (topInfoCard == null) {
        break missingId;
      }

      id = R.id.topInfoCard_left;
      LinearLayout topInfoCardLeft = ViewBindings.findChildViewById(rootView, id);
      if (topInfoCardLeft == null) {
        break missingId;
      }

      id = R.id.topInfoCard_ll;
      LinearLayout topInfoCardLl = ViewBindings.findChildViewById(rootView, id);
      if (topInfoCardLl == null) {
        break missingId;
      }

      id = R.id.topInfoCard_right;
      LinearLayout topInfoCardRight = ViewBindings.findChildViewById(rootView, id);
      if (topInfoCardRight == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups returned non-null. The LinearLayout cast is the
      // last check, so a root of another type fails with ClassCastException rather than the
      // missing-view message below.
      return new FragmentSurveyRoomBinding((LinearLayout) rootView, allClean, allDirty, extraCamera,
          extraFault, extraText, intensive0, intensive1, intensive2, intensive3, intensive4,
          intensiveButtons, notSurveyed, roomAddExtras, roomAttributeList, roomAttributes,
          roomChangeAllAtt, roomClean, roomExtrasList, roomFloor, roomInterval, roomSL,
          roomShowAttributes, roomShowExtras, roomShowIntensive, roomSize, roomStatus, roomTitle,
          surveyRoomNotavailable, topInfoCard, topInfoCardLeft, topInfoCardLl, topInfoCardRight);
    }
    // getResourceName gives the full package:type/entry form, so the message ends in, for example,
    // id/roomTitle when that lookup failed, instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull return promise: a caller never receives a binding with some
    // views left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
