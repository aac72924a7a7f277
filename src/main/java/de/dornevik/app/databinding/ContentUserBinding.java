/*
 * Gives typed access to the views of the content_user layout: a LinearLayout root holding two
 * LinearLayouts, two CardViews and 33 TextViews. inflate turns the layout resource into a view
 * tree and passes its root to bind. bind looks up all 37 required children one by one and builds
 * the binding only when every lookup succeeds. The first missing view stops the search and is
 * reported by its resource name, so a layout edit that drops or renames one of these IDs fails in
 * bind rather than later, when a field is read.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

/**
 * Instances come only through bind, which returns only after all 37 lookups found a view, so every
 * field is non-null once an instance exists.
 */
public final class ContentUserBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it is given to LinearLayout only in its final
   * return, after every lookup has succeeded, so a root of another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under R.id.function_icon_2. The declared type is enforced by the assignment in bind,
   * so if that view is not a LinearLayout, bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout functionIcon2;

  @NonNull
  public final LinearLayout functionIcon4;

  /**
   * impressumText1 to impressumText5 are looked up under IDs spelled exactly like the fields. The
   * function_icon and user_ fields differ: their IDs use underscores.
   */
  @NonNull
  public final TextView impressumText1;

  @NonNull
  public final TextView impressumText2;

  @NonNull
  public final TextView impressumText3;

  @NonNull
  public final TextView impressumText4;

  @NonNull
  public final TextView impressumText5;

  /**
   * openSource1 through openSource25 are declared in string order of their names (1, 10, 11 … 19,
   * 2, 20 … 25, 3 … 9). The constructor, the lookups in bind and the final return all follow that
   * same order.
   */
  @NonNull
  public final TextView openSource1;

  @NonNull
  public final TextView openSource10;

  @NonNull
  public final TextView openSource11;

  @NonNull
  public final TextView openSource12;

  @NonNull
  public final TextView openSource13;

  @NonNull
  public final TextView openSource14;

  @NonNull
  public final TextView openSource15;

  @NonNull
  public final TextView openSource16;

  @NonNull
  public final TextView openSource17;

  @NonNull
  public final TextView openSource18;

  @NonNull
  public final TextView openSource19;

  @NonNull
  public final TextView openSource2;

  @NonNull
  public final TextView openSource20;

  @NonNull
  public final TextView openSource21;

  @NonNull
  public final TextView openSource22;

  @NonNull
  public final TextView openSource23;

  @NonNull
  public final TextView openSource24;

  @NonNull
  public final TextView openSource25;

  @NonNull
  public final TextView openSource3;

  @NonNull
  public final TextView openSource4;

  @NonNull
  public final TextView openSource5;

  @NonNull
  public final TextView openSource6;

  @NonNull
  public final TextView openSource7;

  @NonNull
  public final TextView openSource8;

  @NonNull
  public final TextView openSource9;

  /**
   * Required like every other field: a layout without a view with ID textView18 makes bind throw.
   */
  @NonNull
  public final TextView textView18;

  /**
   * thirdpartysoftware and userInformation are the only CardView references. The views with those
   * IDs in the layout must be CardViews or subclasses for the assignments in bind to succeed.
   */
  @NonNull
  public final CardView thirdpartysoftware;

  @NonNull
  public final CardView userInformation;

  /**
   * Looked up under R.id.user_username.
   */
  @NonNull
  public final TextView userUsername;

  @NonNull
  public final TextView versionname;

  /**
   * Private, so instances come only from bind. Most parameters are TextViews of one type, so the
   * compiler cannot catch two swapped arguments. The call in bind must list them in exactly this
   * order, or fields would point at the wrong views.
   */
  private ContentUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout functionIcon2,
      @NonNull LinearLayout functionIcon4, @NonNull TextView impressumText1,
      @NonNull TextView impressumText2, @NonNull TextView impressumText3,
      @NonNull TextView impressumText4, @NonNull TextView impressumText5,
      @NonNull TextView openSource1, @NonNull TextView openSource10,
      @NonNull TextView openSource11, @NonNull TextView openSource12,
      @NonNull TextView openSource13, @NonNull TextView openSource14,
      @NonNull TextView openSource15, @NonNull TextView openSource16,
      @NonNull TextView openSource17, @NonNull TextView openSource18,
      @NonNull TextView openSource19, @NonNull TextView openSource2,
      @NonNull TextView openSource20, @NonNull TextView openSource21,
      @NonNull TextView openSource22, @NonNull TextView openSource23,
      @NonNull TextView openSource24, @NonNull TextView openSource25,
      @NonNull TextView openSource3, @NonNull TextView openSource4, @NonNull TextView openSource5,
      @NonNull TextView openSource6, @NonNull TextView openSource7, @NonNull TextView openSource8,
      @NonNull TextView openSource9, @NonNull TextView textView18,
      @NonNull CardView thirdpartysoftware, @NonNull CardView userInformation,
      @NonNull TextView userUsername, @NonNull TextView versionname) {
    this.rootView = rootView;
    this.functionIcon2 = functionIcon2;
    this.functionIcon4 = functionIcon4;
    this.impressumText1 = impressumText1;
    this.impressumText2 = impressumText2;
    this.impressumText3 = impressumText3;
    this.impressumText4 = impressumText4;
    this.impressumText5 = impressumText5;
    this.openSource1 = openSource1;
    this.openSource10 = openSource10;
    this.openSource11 = openSource11;
    this.openSource12 = openSource12;
    this.openSource13 = openSource13;
    this.openSource14 = openSource14;
    this.openSource15 = openSource15;
    this.openSource16 = openSource16;
    this.openSource17 = openSource17;
    this.openSource18 = openSource18;
    this.openSource19 = openSource19;
    this.openSource2 = openSource2;
    this.openSource20 = openSource20;
    this.openSource21 = openSource21;
    this.openSource22 = openSource22;
    this.openSource23 = openSource23;
    this.openSource24 = openSource24;
    this.openSource25 = openSource25;
    this.openSource3 = openSource3;
    this.openSource4 = openSource4;
    this.openSource5 = openSource5;
    this.openSource6 = openSource6;
    this.openSource7 = openSource7;
    this.openSource8 = openSource8;
    this.openSource9 = openSource9;
    this.textView18 = textView18;
    this.thirdpartysoftware = thirdpartysoftware;
    this.userInformation = userInformation;
    this.userUsername = userUsername;
    this.versionname = versionname;
  }

  /**
   * Returns LinearLayout instead of View, so callers get the concrete root type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent. The inflater then has no parent to generate layout
   * params from, so the root's layout_ attributes are not applied until it is added to a
   * container.
   */
  @NonNull
  public static ContentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false. When attachToParent is true, the root is added
    // afterwards with addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.content_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, including one inflated elsewhere. The lookups search rootView's descendants,
   * and the cast of rootView itself happens last.
   */
  @NonNull
  public static ContentUserBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, on a break, it still holds the ID of the view that
    // was not found.
    int id;
    // Labeled block: every failed lookup breaks out to the shared error path below instead of
    // repeating the throw 37 times. Only the return at the end of the block leaves the method
    // normally.
    missingId: {
      id = R.id.function_icon_2;
      LinearLayout functionIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (functionIcon2 == null) {
        break missingId;
      }

      id = R.id.function_icon_4;
      LinearLayout functionIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (functionIcon4 == null) {
        break missingId;
      }

      id = R.id.impressumText1;
      TextView impressumText1 = ViewBindings.findChildViewById(rootView, id);
      if (impressumText1 == null) {
        break missingId;
      }

      id = R.id.impressumText2;
      TextView impressumText2 = ViewBindings.findChildViewById(rootView, id);
      if (impressumText2 == null) {
        break missingId;
      }

      id = R.id.impressumText3;
      TextView impressumText3 = ViewBindings.findChildViewById(rootView, id);
      if (impressumText3 == null) {
        break missingId;
      }

      id = R.id.impressumText4;
      TextView impressumText4 = ViewBindings.findChildViewById(rootView, id);
      if (impressumText4 == null) {
        break missingId;
      }

      id = R.id.impressumText5;
      TextView impressumText5 = ViewBindings.findChildViewById(rootView, id);
      if (impressumText5 == null) {
        break missingId;
      }

      // openSource views are checked in name string order, so openSource10 is checked before
      // openSource2. If both are missing, the exception names openSource10.
      id = R.id.openSource1;
      TextView openSource1 = ViewBindings.findChildViewById(rootView, id);
      if (openSource1 == null) {
        break missingId;
      }

      id = R.id.openSource10;
      TextView openSource10 = ViewBindings.findChildViewById(rootView, id);
      if (openSource10 == null) {
        break missingId;
      }

      id = R.id.openSource11;
      TextView openSource11 = ViewBindings.findChildViewById(rootView, id);
      if (openSource11 == null) {
        break missingId;
      }

      id = R.id.openSource12;
      TextView openSource12 = ViewBindings.findChildViewById(rootView, id);
      if (openSource12 == null) {
        break missingId;
      }

      id = R.id.openSource13;
      TextView openSource13 = ViewBindings.findChildViewById(rootView, id);
      if (openSource13 == null) {
        break missingId;
      }

      id = R.id.openSource14;
      TextView openSource14 = ViewBindings.findChildViewById(rootView, id);
      if (openSource14 == null) {
        break missingId;
      }

      id = R.id.openSource15;
      TextView openSource15 = ViewBindings.findChildViewById(rootView, id);
      if (openSource15 == null) {
        break missingId;
      }

      id = R.id.openSource16;
      TextView openSource16 = ViewBindings.findChildViewById(rootView, id);
      if (openSource16 == null) {
        break missingId;
      }

      id = R.id.openSource17;
      TextView openSource17 = ViewBindings.findChildViewById(rootView, id);
      if (openSource17 == null) {
        break missingId;
      }

      id = R.id.openSource18;
      TextView openSource18 = ViewBindings.findChildViewById(rootView, id);
      if (openSource18 == null) {
        break missingId;
      }

      id = R.id.openSource19;
      TextView openSource19 = ViewBindings.findChildViewById(rootView, id);
      if (openSource19 == null) {
        break missingId;
      }

      id = R.id.openSource2;
      TextView openSource2 = ViewBindings.findChildViewById(rootView, id);
      if (openSource2 == null) {
        break missingId;
      }

      id = R.id.openSource20;
      TextView openSource20 = ViewBindings.findChildViewById(rootView, id);
      if (openSource20 == null) {
        break missingId;
      }

      id = R.id.openSource21;
      TextView openSource21 = ViewBindings.findChildViewById(rootView, id);
      if (openSource21 == null) {
        break missingId;
      }

      id = R.id.openSource22;
      TextView openSource22 = ViewBindings.findChildViewById(rootView, id);
      if (openSource22 == null) {
        break missingId;
      }

      id = R.id.openSource23;
      TextView openSource23 = ViewBindings.findChildViewById(rootView, id);
      if (openSource23 == null) {
        break missingId;
      }

      id = R.id.openSource24;
      TextView openSource24 = ViewBindings.findChildViewById(rootView, id);
      if (openSource24 == null) {
        break missingId;
      }

      id = R.id.openSource25;
      TextView openSource25 = ViewBindings.findChildViewById(rootView, id);
      if (openSource25 == null) {
        break missingId;
      }

      id = R.id.openSource3;
      TextView openSource3 = ViewBindings.findChildViewById(rootView, id);
      if (openSource3 == null) {
        break missingId;
      }

      id = R.id.openSource4;
      TextView openSource4 = ViewBindings.findChildViewById(rootView, id);
      if (openSource4 == null) {
        break missingId;
      }

      id = R.id.openSource5;
      TextView openSource5 = ViewBindings.findChildViewById(rootView, id);
      if (openSource5 == null) {
        break missingId;
      }

      id = R.id.openSource6;
      TextView openSource6 = ViewBindings.findChildViewById(rootView, id);
      if (openSource6 == null) {
        break missingId;
      }

      id = R.id.openSource7;
      TextView openSource7 = ViewBindings.findChildViewById(rootView, id);
      if (openSource7 == null) {
        break missingId;
      }

      id = R.id.openSource8;
      TextView openSource8 = ViewBindings.findChildViewById(rootView, id);
      if (openSource8 == null) {
        break missingId;
      }

      id = R.id.openSource9;
      TextView openSource9 = ViewBindings.findChildViewById(rootView, id);
      if (openSource9 == null) {
        break missingId;
      }

      // Checked after all openSource views, so a missing textView18 is reported only if every
      // openSource view exists.
      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      // The generic lookup result is cast on assignment, so a view with this ID that is not a
      // CardView throws ClassCastException here, not the missing-view NullPointerException.
      id = R.id.thirdpartysoftware;
      CardView thirdpartysoftware = ViewBindings.findChildViewById(rootView, id);
      if (thirdpartysoftware == null) {
        break missingId;
      }

      id = R.id.user_information;
      CardView userInformation = ViewBindings.findChildViewById(rootView, id);
      if (userInformation == null) {
        break missingId;
      }

      id = R.id.user_username;
      TextView userUsername = ViewBindings.findChildViewById(rootView, id);
      if (userUsername == null) {
        break missingId;
      }

      id = R.id.versionname;
      TextView versionname = ViewBindings.findChildViewById(rootView, id);
      if (versionname == null) {
        break missingId;
      }

      // Reached only when all 37 lookups found a view. The argument order mirrors the constructor,
      // which matters because most parameters are TextViews.
      return new ContentUserBinding((LinearLayout) rootView, functionIcon2, functionIcon4,
          impressumText1, impressumText2, impressumText3, impressumText4, impressumText5,
          openSource1, openSource10, openSource11, openSource12, openSource13, openSource14,
          openSource15, openSource16, openSource17, openSource18, openSource19, openSource2,
          openSource20, openSource21, openSource22, openSource23, openSource24, openSource25,
          openSource3, openSource4, openSource5, openSource6, openSource7, openSource8, openSource9,
          textView18, thirdpartysoftware, userInformation, userUsername, versionname);
    }
    // getResourceName turns the integer in id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if rootView's resources do not know that ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind never yields a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
