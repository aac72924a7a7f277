/*
 * Binds the test screen layout: the two inflate overloads, or a caller with an existing view, pass
 * the root to bind. bind looks up each listed child by id inside the LinearLayout root and only
 * then calls the private constructor, so every field of a returned binding refers to a found view.
 * Lookups run in field order and stop at the first absent id, whose resource name goes into a
 * NullPointerException. A view of the wrong type, or a root that is not a LinearLayout, ends in
 * ClassCastException instead.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

/**
 * Keeping this object also keeps every view it references reachable.
 */
public final class ContentTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are public and final, so callers read them directly; each was checked for null in bind
   * before construction.
   */
  @NonNull
  public final TextView nfcTextview;

  @NonNull
  public final Button qrCodeOpen;

  @NonNull
  public final TextView qrCodeResult;

  @NonNull
  public final TextView serverConnectionTv;

  @NonNull
  public final TextView testAnalyseSurveyxml;

  @NonNull
  public final TextView testConnection;

  @NonNull
  public final TextView testLoadSurveyxml;

  @NonNull
  public final TextView testSaveFile;

  @NonNull
  public final TextView testSaveSurveyxml;

  @NonNull
  public final Button testStartNotification;

  /**
   * The numbered TextView fields keep their layout ids as they stand and are required just like
   * the named ones; removing one from the layout makes bind fail.
   */
  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Parameter order must match the call in bind; every value is stored without further checks.
   */
  private ContentTestBinding(@NonNull LinearLayout rootView, @NonNull TextView nfcTextview,
      @NonNull Button qrCodeOpen, @NonNull TextView qrCodeResult,
      @NonNull TextView serverConnectionTv, @NonNull TextView testAnalyseSurveyxml,
      @NonNull TextView testConnection, @NonNull TextView testLoadSurveyxml,
      @NonNull TextView testSaveFile, @NonNull TextView testSaveSurveyxml,
      @NonNull Button testStartNotification, @NonNull TextView textView12,
      @NonNull TextView textView13, @NonNull TextView textView14, @NonNull TextView textView15,
      @NonNull TextView textView4, @NonNull TextView textView8, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.nfcTextview = nfcTextview;
    this.qrCodeOpen = qrCodeOpen;
    this.qrCodeResult = qrCodeResult;
    this.serverConnectionTv = serverConnectionTv;
    this.testAnalyseSurveyxml = testAnalyseSurveyxml;
    this.testConnection = testConnection;
    this.testLoadSurveyxml = testLoadSurveyxml;
    this.testSaveFile = testSaveFile;
    this.testSaveSurveyxml = testSaveSurveyxml;
    this.testStartNotification = testStartNotification;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView4 = textView4;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  /**
   * Returns the same LinearLayout that bind received and cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes are not applied until the caller adds getRoot()
   * to a container.
   */
  @NonNull
  public static ContentTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ContentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root instead of parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.content_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout that contains every id looked up below.
   */
  @NonNull
  public static ContentTestBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // A complete run returns inside the block; any break skips to the error path, which turns the
    // last assigned id into a name.
    missingId: {
      // For example, if test_connection were the only id missing, the five lookups before it
      // succeed and id holds R.id.test_connection when the block is left.
      id = R.id.nfc_textview;
      TextView nfcTextview = ViewBindings.findChildViewById(rootView, id);
      if (nfcTextview == null) {
        break missingId;
      }

      id = R.id.qr_code_open;
      Button qrCodeOpen = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeOpen == null) {
        break missingId;
      }

      id = R.id.qr_code_result;
      TextView qrCodeResult = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeResult == null) {
        break missingId;
      }

      id = R.id.server_connection_tv;
      TextView serverConnectionTv = ViewBindings.findChildViewById(rootView, id);
      if (serverConnectionTv == null) {
        break missingId;
      }

      id = R.id.test_analyse_surveyxml;
      TextView testAnalyseSurveyxml = ViewBindings.findChildViewById(rootView, id);
      if (testAnalyseSurveyxml == null) {
        break missingId;
      }

      id = R.id.test_connection;
      TextView testConnection = ViewBindings.findChildViewById(rootView, id);
      if (testConnection == null) {
        break missingId;
      }

      id = R.id.test_load_surveyxml;
      TextView testLoadSurveyxml = ViewBindings.findChildViewById(rootView, id);
      if (testLoadSurveyxml == null) {
        break missingId;
      }

      id = R.id.test_save_file;
      TextView testSaveFile = ViewBindings.findChildViewById(rootView, id);
      if (testSaveFile == null) {
        break missingId;
      }

      id = R.id.test_save_surveyxml;
      TextView testSaveSurveyxml = ViewBindings.findChildViewById(rootView, id);
      if (testSaveSurveyxml == null) {
        break missingId;
      }

      id = R.id.test_start_notification;
      // Assigning the generic lookup result to a Button casts it, so a view with this id of
      // another type throws ClassCastException here.
      Button testStartNotification = ViewBindings.findChildViewById(rootView, id);
      if (testStartNotification == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The cast of rootView runs only after all children were found, so a wrong root type is
      // reported after the id checks.
      return new ContentTestBinding((LinearLayout) rootView, nfcTextview, qrCodeOpen, qrCodeResult,
          serverConnectionTv, testAnalyseSurveyxml, testConnection, testLoadSurveyxml, testSaveFile,
          testSaveSurveyxml, testStartNotification, textView12, textView13, textView14, textView15,
          textView4, textView8, textView9);
    }
    // getResourceName yields a package:type/entry name, such as one ending in id/test_connection;
    // an id unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
