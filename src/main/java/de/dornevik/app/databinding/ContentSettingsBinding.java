/*
 * Wraps the settings screen layout: it either inflates R.layout.content_settings or takes a view
 * that is already inflated, looks up every required child view by its id, and exposes them as
 * final public fields next to the root LinearLayout. Both inflate overloads end in bind, and bind
 * is the only caller of the private constructor, so an instance exists only after every lookup has
 * succeeded. A missing id stops binding with a NullPointerException that names the id. A child or
 * root of an unexpected type stops it with a ClassCastException. Callers keep the binding as long
 * as they need the views and read the fields directly.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

/**
 * Holds strong references to the views, so a binding kept after its screen is gone also keeps that
 * view tree reachable.
 */
public final class ContentSettingsBinding implements ViewBinding {
  /**
   * The top view of the layout, cast to LinearLayout in bind; getRoot hands back this same
   * instance.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is set once by the constructor and refers to the view bind found under
   * the matching R.id. The layout must keep a view with that id and of that type, or bind throws
   * instead of building the binding.
   */
  @NonNull
  public final TextView errorLogWarning;

  @NonNull
  public final Button filesDelete;

  @NonNull
  public final TextView filesWarning;

  @NonNull
  public final Spinner languageSpinner;

  @NonNull
  public final Switch settingsActivateNotifications;

  @NonNull
  public final EditText settingsApiUrlEditview;

  /**
   * The group and its three buttons are found separately by their own ids from the root, not
   * through the group, so each button id must be present on its own.
   */
  @NonNull
  public final RadioGroup settingsAttributes;

  @NonNull
  public final RadioButton settingsAttributesLeft;

  @NonNull
  public final RadioButton settingsAttributesRight;

  @NonNull
  public final RadioButton settingsAttributesTop;

  @NonNull
  public final Switch settingsAutoSave;

  @NonNull
  public final Button settingsBackButton;

  @NonNull
  public final Spinner settingsDarkmode;

  @NonNull
  public final Switch settingsDebuggingMode;

  @NonNull
  public final Switch settingsDeleteAuto;

  @NonNull
  public final Button settingsDeleteLog;

  @NonNull
  public final SeekBar settingsDeleteSeekbar;

  @NonNull
  public final TextView settingsDeleteTextview;

  @NonNull
  public final Button settingsSaveButton;

  @NonNull
  public final Switch settingsServicesAutoupload;

  @NonNull
  public final Switch settingsServicesGps;

  @NonNull
  public final Switch settingsShowAllSurveys;

  @NonNull
  public final Switch settingsSurveyGps;

  @NonNull
  public final Switch settingsTicketsAutoupload;

  @NonNull
  public final Switch settingsTicketsFast;

  @NonNull
  public final Switch settingsTicketsGps;

  @NonNull
  public final Switch settingsTimerAutoupload;

  @NonNull
  public final Switch settingsTimerGps;

  @NonNull
  public final Switch settingsUpdateSearch;

  @NonNull
  public final Button settingsUploadLog;

  @NonNull
  public final Button settingsUrlReset;

  @NonNull
  public final Spinner sortAttSpinner;

  @NonNull
  public final Spinner sortRoomSpinner;

  /**
   * Bound like every other field, so the layout must still contain a TextView with the id
   * textView5 or bind fails.
   */
  @NonNull
  public final TextView textView5;

  /**
   * Private, so bind is the only route to an instance. Arguments arrive in the order bind passes
   * them, so adding a view means updating the field, this parameter list and the call in bind
   * together.
   */
  private ContentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorLogWarning, @NonNull Button filesDelete,
      @NonNull TextView filesWarning, @NonNull Spinner languageSpinner,
      @NonNull Switch settingsActivateNotifications, @NonNull EditText settingsApiUrlEditview,
      @NonNull RadioGroup settingsAttributes, @NonNull RadioButton settingsAttributesLeft,
      @NonNull RadioButton settingsAttributesRight, @NonNull RadioButton settingsAttributesTop,
      @NonNull Switch settingsAutoSave, @NonNull Button settingsBackButton,
      @NonNull Spinner settingsDarkmode, @NonNull Switch settingsDebuggingMode,
      @NonNull Switch settingsDeleteAuto, @NonNull Button settingsDeleteLog,
      @NonNull SeekBar settingsDeleteSeekbar, @NonNull TextView settingsDeleteTextview,
      @NonNull Button settingsSaveButton, @NonNull Switch settingsServicesAutoupload,
      @NonNull Switch settingsServicesGps, @NonNull Switch settingsShowAllSurveys,
      @NonNull Switch settingsSurveyGps, @NonNull Switch settingsTicketsAutoupload,
      @NonNull Switch settingsTicketsFast, @NonNull Switch settingsTicketsGps,
      @NonNull Switch settingsTimerAutoupload, @NonNull Switch settingsTimerGps,
      @NonNull Switch settingsUpdateSearch, @NonNull Button settingsUploadLog,
      @NonNull Button settingsUrlReset, @NonNull Spinner sortAttSpinner,
      @NonNull Spinner sortRoomSpinner, @NonNull TextView textView5) {
    // Plain assignments with no checks; the non-null guarantee rests on bind having tested each
    // lookup before it calls this.
    this.rootView = rootView;
    this.errorLogWarning = errorLogWarning;
    this.filesDelete = filesDelete;
    this.filesWarning = filesWarning;
    this.languageSpinner = languageSpinner;
    this.settingsActivateNotifications = settingsActivateNotifications;
    this.settingsApiUrlEditview = settingsApiUrlEditview;
    this.settingsAttributes = settingsAttributes;
    this.settingsAttributesLeft = settingsAttributesLeft;
    this.settingsAttributesRight = settingsAttributesRight;
    this.settingsAttributesTop = settingsAttributesTop;
    this.settingsAutoSave = settingsAutoSave;
    this.settingsBackButton = settingsBackButton;
    this.settingsDarkmode = settingsDarkmode;
    this.settingsDebuggingMode = settingsDebuggingMode;
    this.settingsDeleteAuto = settingsDeleteAuto;
    this.settingsDeleteLog = settingsDeleteLog;
    this.settingsDeleteSeekbar = settingsDeleteSeekbar;
    this.settingsDeleteTextview = settingsDeleteTextview;
    this.settingsSaveButton = settingsSaveButton;
    this.settingsServicesAutoupload = settingsServicesAutoupload;
    this.settingsServicesGps = settingsServicesGps;
    this.settingsShowAllSurveys = settingsShowAllSurveys;
    this.settingsSurveyGps = settingsSurveyGps;
    this.settingsTicketsAutoupload = settingsTicketsAutoupload;
    this.settingsTicketsFast = settingsTicketsFast;
    this.settingsTicketsGps = settingsTicketsGps;
    this.settingsTimerAutoupload = settingsTimerAutoupload;
    this.settingsTimerGps = settingsTimerGps;
    this.settingsUpdateSearch = settingsUpdateSearch;
    this.settingsUploadLog = settingsUploadLog;
    this.settingsUrlReset = settingsUrlReset;
    this.sortAttSpinner = sortAttSpinner;
    this.sortRoomSpinner = sortRoomSpinner;
    this.textView5 = textView5;
  }

  /**
   * Returns the LinearLayout captured in bind; after the one-argument inflate this view has no
   * parent until the caller adds it somewhere.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so layout_* attributes on the root are not
   * resolved against any container; placing getRoot() in a hierarchy is left to the caller.
   */
  @NonNull
  public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it supplies the layout parameters for the inflated root, and
   * attachToParent decides whether the root is also added to it. With attachToParent true the
   * parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ContentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of parent, which is
    // the view bind needs; any attaching is then done by hand below.
    View root = inflater.inflate(R.layout.content_settings, parent, false);
    if (attachToParent) {
      // Appends the root as the last child of parent, using the layout parameters that inflation
      // already built from parent.
      parent.addView(root);
    }
    // bind runs after the optional attach, so the binding wraps the same view instance that now
    // sits inside parent.
    return bind(root);
  }

  /**
   * Works on any view that is already inflated. rootView must itself be a LinearLayout and contain
   * every required id; otherwise this throws instead of returning a partial binding.
   */
  @NonNull
  public static ContentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // The labeled block sends every failed lookup to the single error path after it, while a
    // complete run returns from inside the block and never reaches that path.
    missingId: {
      // id is reassigned before each lookup, so when the block is left it still holds the id of
      // the view that was not found. For example, if only settings_auto_save were absent, the ten
      // lookups before it succeed and id equals R.id.settings_auto_save at the break.
      id = R.id.error_log_warning;
      // findChildViewById is generic, so assigning its result to a TextView casts it; a view with
      // this id but of another type throws ClassCastException here instead of yielding null.
      TextView errorLogWarning = ViewBindings.findChildViewById(rootView, id);
      if (errorLogWarning == null) {
        break missingId;
      }

      id = R.id.files_delete;
      Button filesDelete = ViewBindings.findChildViewById(rootView, id);
      if (filesDelete == null) {
        break missingId;
      }

      id = R.id.files_warning;
      TextView filesWarning = ViewBindings.findChildViewById(rootView, id);
      if (filesWarning == null) {
        break missingId;
      }

      id = R.id.language_spinner;
      Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languageSpinner == null) {
        break missingId;
      }

      id = R.id.settings_activate_notifications;
      Switch settingsActivateNotifications = ViewBindings.findChildViewById(rootView, id);
      if (settingsActivateNotifications == null) {
        break missingId;
      }

      id = R.id.settings_api_url_editview;
      EditText settingsApiUrlEditview = ViewBindings.findChildViewById(rootView, id);
      if (settingsApiUrlEditview == null) {
        break missingId;
      }

      id = R.id.settings_attributes;
      RadioGroup settingsAttributes = ViewBindings.findChildViewById(rootView, id);
      if (settingsAttributes == null) {
        break missingId;
      }

      id = R.id.settings_attributes_left;
      RadioButton settingsAttributesLeft = ViewBindings.findChildViewById(rootView, id);
      if (settingsAttributesLeft == null) {
        break missingId;
      }

      id = R.id.settings_attributes_right;
      RadioButton settingsAttributesRight = ViewBindings.findChildViewById(rootView, id);
      if (settingsAttributesRight == null) {
        break missingId;
      }

      id = R.id.settings_attributes_top;
      RadioButton settingsAttributesTop = ViewBindings.findChildViewById(rootView, id);
      if (settingsAttributesTop == null) {
        break missingId;
      }

      id = R.id.settings_auto_save;
      Switch settingsAutoSave = ViewBindings.findChildViewById(rootView, id);
      if (settingsAutoSave == null) {
        break missingId;
      }

      id = R.id.settings_back_button;
      Button settingsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsBackButton == null) {
        break missingId;
      }

      id = R.id.settings_darkmode;
      Spinner settingsDarkmode = ViewBindings.findChildViewById(rootView, id);
      if (settingsDarkmode == null) {
        break missingId;
      }

      id = R.id.settings_debugging_mode;
      Switch settingsDebuggingMode = ViewBindings.findChildViewById(rootView, id);
      if (settingsDebuggingMode == null) {
        break missingId;
      }

      id = R.id.settings_delete_auto;
      Switch settingsDeleteAuto = ViewBindings.findChildViewById(rootView, id);
      if (settingsDeleteAuto == null) {
        break missingId;
      }

      id = R.id.settings_delete_log;
      Button settingsDeleteLog = ViewBindings.findChildViewById(rootView, id);
      if (settingsDeleteLog == null) {
        break missingId;
      }

      id = R.id.settings_delete_seekbar;
      SeekBar settingsDeleteSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (settingsDeleteSeekbar == null) {
        break missingId;
      }

      id = R.id.settings_delete_textview;
      TextView settingsDeleteTextview = ViewBindings.findChildViewById(rootView, id);
      if (settingsDeleteTextview == null) {
        break missingId;
      }

      id = R.id.settings_save_button;
      Button settingsSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsSaveButton == null) {
        break missingId;
      }

      id = R.id.settings_services_autoupload;
      Switch settingsServicesAutoupload = ViewBindings.findChildViewById(rootView, id);
      if (settingsServicesAutoupload == null) {
        break missingId;
      }

      id = R.id.settings_services_gps;
      Switch settingsServicesGps = ViewBindings.findChildViewById(rootView, id);
      if (settingsServicesGps == null) {
        break missingId;
      }

      id = R.id.settings_show_all_surveys;
      Switch settingsShowAllSurveys = ViewBindings.findChildViewById(rootView, id);
      if (settingsShowAllSurveys == null) {
        break missingId;
      }

      id = R.id.settings_survey_gps;
      Switch settingsSurveyGps = ViewBindings.findChildViewById(rootView, id);
      if (settingsSurveyGps == null) {
        break missingId;
      }

      id = R.id.settings_tickets_autoupload;
      Switch settingsTicketsAutoupload = ViewBindings.findChildViewById(rootView, id);
      if (settingsTicketsAutoupload == null) {
        break missingId;
      }

      id = R.id.settings_tickets_fast;
      Switch settingsTicketsFast = ViewBindings.findChildViewById(rootView, id);
      if (settingsTicketsFast == null) {
        break missingId;
      }

      id = R.id.settings_tickets_gps;
      Switch settingsTicketsGps = ViewBindings.findChildViewById(rootView, id);
      if (settingsTicketsGps == null) {
        break missingId;
      }

      id = R.id.settings_timer_autoupload;
      Switch settingsTimerAutoupload = ViewBindings.findChildViewById(rootView, id);
      if (settingsTimerAutoupload == null) {
        break missingId;
      }

      id = R.id.settings_timer_gps;
      Switch settingsTimerGps = ViewBindings.findChildViewById(rootView, id);
      if (settingsTimerGps == null) {
        break missingId;
      }

      // Lookups run in field order, so when several ids are missing only the earliest one in this
      // sequence is reported.
      id = R.id.settings_update_search;
      Switch settingsUpdateSearch = ViewBindings.findChildViewById(rootView, id);
      if (settingsUpdateSearch == null) {
        break missingId;
      }

      id = R.id.settings_upload_log;
      Button settingsUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (settingsUploadLog == null) {
        break missingId;
      }

      id = R.id.settings_url_reset;
      Button settingsUrlReset = ViewBindings.findChildViewById(rootView, id);
      if (settingsUrlReset == null) {
        break missingId;
      }

      id = R.id.sort_att_spinner;
      Spinner sortAttSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortAttSpinner == null) {
        break missingId;
      }

      id = R.id.sort_room_spinner;
      Spinner sortRoomSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortRoomSpinner == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast of rootView comes after all
      // the children have been found and throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new ContentSettingsBinding((LinearLayout) rootView, errorLogWarning, filesDelete,
          filesWarning, languageSpinner, settingsActivateNotifications, settingsApiUrlEditview,
          settingsAttributes, settingsAttributesLeft, settingsAttributesRight, settingsAttributesTop,
          settingsAutoSave, settingsBackButton, settingsDarkmode, settingsDebuggingMode,
          settingsDeleteAuto, settingsDeleteLog, settingsDeleteSeekbar, settingsDeleteTextview,
          settingsSaveButton, settingsServicesAutoupload, settingsServicesGps, settingsShowAllSurveys,
          settingsSurveyGps, settingsTicketsAutoupload, settingsTicketsFast, settingsTicketsGps,
          settingsTimerAutoupload, settingsTimerGps, settingsUpdateSearch, settingsUploadLog,
          settingsUrlReset, sortAttSpinner, sortRoomSpinner, textView5);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/files_delete, so the message shows the layout id rather than a number. An id
    // these resources do not know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is signalled as a NullPointerException, so callers that want to recover from
    // it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
