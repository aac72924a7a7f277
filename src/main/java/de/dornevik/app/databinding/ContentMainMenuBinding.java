/*
 * Turns the content_main_menu layout into an object with typed references to seventeen views. The
 * inflate methods build the view tree and pass its root to bind. bind looks up each id in a fixed
 * order, aborts at the first one missing with an exception that names it, and otherwise builds the
 * object through the private constructor. Every stored reference is final and non-null, so after
 * bind returns, callers use the fields without further null checks or lookups.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class ContentMainMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The thirteen mainMenuFunction fields are all LinearLayout. The lookup in bind accepts whatever
   * view carries the id, and the assignment then fails with ClassCastException if that view is not
   * a LinearLayout.
   */
  @NonNull
  public final LinearLayout mainMenuFunctionAbout;
  @NonNull
  public final LinearLayout mainMenuFunctionClose;
  @NonNull
  public final LinearLayout mainMenuFunctionHandover;
  @NonNull
  public final LinearLayout mainMenuFunctionHelp;
  @NonNull
  public final LinearLayout mainMenuFunctionInfo;
  @NonNull
  public final LinearLayout mainMenuFunctionLogout;
  @NonNull
  public final LinearLayout mainMenuFunctionMaintenance;
  @NonNull
  public final LinearLayout mainMenuFunctionService;
  @NonNull
  public final LinearLayout mainMenuFunctionSettings;
  @NonNull
  public final LinearLayout mainMenuFunctionSurvey;
  @NonNull
  public final LinearLayout mainMenuFunctionTest;
  @NonNull
  public final LinearLayout mainMenuFunctionTickets;
  @NonNull
  public final LinearLayout mainMenuFunctionTimer;
  /**
   * mainNewsLayout is a LinearLayout like the function fields. The three TextView fields below it
   * are looked up by their own ids, not searched for inside mainNewsLayout.
   */
  @NonNull
  public final LinearLayout mainNewsLayout;
  @NonNull
  public final TextView mainNewsTv;
  @NonNull
  public final TextView mainNewsTv2;
  @NonNull
  public final TextView mainmenuWarning;

  /**
   * Private, so bind is the only way to obtain an instance. Thirteen consecutive parameters share
   * the type LinearLayout, which means the compiler cannot catch two arguments swapped at the call
   * site in bind.
   */
  private ContentMainMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mainMenuFunctionAbout,
      @NonNull LinearLayout mainMenuFunctionClose,
      @NonNull LinearLayout mainMenuFunctionHandover,
      @NonNull LinearLayout mainMenuFunctionHelp,
      @NonNull LinearLayout mainMenuFunctionInfo,
      @NonNull LinearLayout mainMenuFunctionLogout,
      @NonNull LinearLayout mainMenuFunctionMaintenance,
      @NonNull LinearLayout mainMenuFunctionService,
      @NonNull LinearLayout mainMenuFunctionSettings,
      @NonNull LinearLayout mainMenuFunctionSurvey,
      @NonNull LinearLayout mainMenuFunctionTest,
      @NonNull LinearLayout mainMenuFunctionTickets,
      @NonNull LinearLayout mainMenuFunctionTimer, @NonNull LinearLayout mainNewsLayout,
      @NonNull TextView mainNewsTv, @NonNull TextView mainNewsTv2,
      @NonNull TextView mainmenuWarning) {
    this.rootView = rootView;
    this.mainMenuFunctionAbout = mainMenuFunctionAbout;
    this.mainMenuFunctionClose = mainMenuFunctionClose;
    this.mainMenuFunctionHandover = mainMenuFunctionHandover;
    this.mainMenuFunctionHelp = mainMenuFunctionHelp;
    this.mainMenuFunctionInfo = mainMenuFunctionInfo;
    this.mainMenuFunctionLogout = mainMenuFunctionLogout;
    this.mainMenuFunctionMaintenance = mainMenuFunctionMaintenance;
    this.mainMenuFunctionService = mainMenuFunctionService;
    this.mainMenuFunctionSettings = mainMenuFunctionSettings;
    this.mainMenuFunctionSurvey = mainMenuFunctionSurvey;
    this.mainMenuFunctionTest = mainMenuFunctionTest;
    this.mainMenuFunctionTickets = mainMenuFunctionTickets;
    this.mainMenuFunctionTimer = mainMenuFunctionTimer;
    this.mainNewsLayout = mainNewsLayout;
    this.mainNewsTv = mainNewsTv;
    this.mainNewsTv2 = mainNewsTv2;
    this.mainmenuWarning = mainmenuWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. The root comes back detached, and its
    // layout_ attributes are not converted to LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself here. A non-null parent only supplies LayoutParams,
    // and attaching is done by addView below. Calling with attachToParent true and a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.content_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind validates the new tree immediately, so a layout change that drops one of the ids fails
    // at inflation.
    return bind(root);
  }

  @NonNull
  public static ContentMainMenuBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still holds the id whose lookup
    // returned null.
    int id;
    missingId: {
      // Every step follows the same pattern: set id, look it up below rootView, and break on null.
      // Lookups after the first failure are skipped. Example: if main_menu_function_help is
      // missing, the about, close and handover lookups succeed, and the fourth breaks with id
      // equal to R.id.main_menu_function_help.
      id = R.id.main_menu_function_about;
      LinearLayout mainMenuFunctionAbout = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuFunctionAbout == null) {
        break missingId;
      }

      id = R.id.main_menu_function_close;
      LinearLayout mainMenuFunctionClose = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuFunctionClose == null) {
        break missingId;
      }

      id = R.id.main_menu_function_handover;
      LinearLayout mainMenuFunctionHandover = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuFunctionHandover == null) {
        break missingId;
      }

      id = R.id.main_menu_function_help;
      LinearLayout mainMenuFunctionHelp = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuFunctionHelp == null) {
        break missingId;
      }

      id = R.id.main_menu_function_info;
      LinearLayout mainMenuFunctionInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuFunctionInfo == null) {
        break missingId;
      }

      id = R.id.main_menu_function_logout;
      LinearLayout mainMenuFunctionLogout = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuFunctionLogout == null) {
        break missingId;
      }

      // Lookup order follows the field order, so the id reported on failure is the earliest
      // missing one in this sequence, not necessarily the only one.
      id = R.id.main_menu_function_maintenance;
      LinearLayout mainMenuFunctionMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuFunctionMaintenance == null) {
        break missingId;
      }

      id = R.id.main_menu_function_service;
      LinearLayout mainMenuFunctionService = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuFunctionService == null) {
        break missingId;
      }

      id = R.id.main_menu_function_settings;
      LinearLayout mainMenuFunctionSettings = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuFunctionSettings == null) {
        break missingId;
      }

      id = R.id.main_menu_function_survey;
      LinearLayout mainMenuFunctionSurvey = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuFunctionSurvey == null) {
        break missingId;
      }

      id = R.id.main_menu_function_test;
      LinearLayout mainMenuFunctionTest = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuFunctionTest == null) {
        break missingId;
      }

      id = R.id.main_menu_function_tickets;
      LinearLayout mainMenuFunctionTickets = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuFunctionTickets == null) {
        break missingId;
      }

      id = R.id.main_menu_function_timer;
      LinearLayout mainMenuFunctionTimer = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuFunctionTimer == null) {
        break missingId;
      }

      // Same null check as the function entries. A layout without main_news_layout fails here even
      // if every function entry was found.
      id = R.id.main_news_layout;
      LinearLayout mainNewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainNewsLayout == null) {
        break missingId;
      }

      id = R.id.main_news_tv;
      TextView mainNewsTv = ViewBindings.findChildViewById(rootView, id);
      if (mainNewsTv == null) {
        break missingId;
      }

      id = R.id.main_news_tv2;
      TextView mainNewsTv2 = ViewBindings.findChildViewById(rootView, id);
      if (mainNewsTv2 == null) {
        break missingId;
      }

      // Last lookup. Passing this check is the only way to reach the constructor call.
      id = R.id.mainmenu_warning;
      TextView mainmenuWarning = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuWarning == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ContentMainMenuBinding((ConstraintLayout) rootView, mainMenuFunctionAbout,
          mainMenuFunctionClose, mainMenuFunctionHandover, mainMenuFunctionHelp,
          mainMenuFunctionInfo, mainMenuFunctionLogout, mainMenuFunctionMaintenance,
          mainMenuFunctionService, mainMenuFunctionSettings, mainMenuFunctionSurvey,
          mainMenuFunctionTest, mainMenuFunctionTickets, mainMenuFunctionTimer, mainNewsLayout,
          mainNewsTv, mainNewsTv2, mainmenuWarning);
    }
    // Reached only through a break. getResourceName turns the stored int id into a name such as
    // package:id/main_menu_function_help, so the message points to the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
