/*
 * Offers the actions that change a ticket: comment, mark done, deactivate, approve, request an
 * extension, and reactivate. Each button opens an AlertDialog prompt on the activity and passes
 * the result to TicketMainActivity.editTicket as an action code, a text and, for extensions only,
 * a date. onCreate inflates the layout, attaches every listener, and then hides buttons, first by
 * the user's role and the client's close-all flag, then by the ticket's status. The context given
 * to the constructor must be a TicketMainActivity.
 */
package de.dornevik.app.fragments.ticket;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import de.dornevik.app.R;
import de.dornevik.app.activities.TicketMainActivity;
import de.dornevik.app.models.Ticket;

/**
 * TicketEditDialog
 */
class TicketEditDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Dialog d;
    /**
     * Casted context; provides resources, the AlertDialog context, editTicket and the controllers
     * for the role checks.
     */
    public TicketMainActivity activity;
    /**
     * Ticket whose status decides which buttons remain visible.
     */
    public Ticket ticket;

    /**
     * The context is cast without a check, so passing anything other than a TicketMainActivity
     * throws ClassCastException here.
     */
    public TicketEditDialog(Context context, Ticket t) {
        super(context);

        // Activity und Ticket setzen
        activity = (TicketMainActivity) context;
        this.ticket = t;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_ticket_edit);

        final Button editComment = findViewById(R.id.ticket_edit_comment);
        // The prompt's EditText lives on the AlertDialog, so the typed text is still readable in
        // the OK handler after this dialog is cancelled.
        editComment.setOnClickListener(v -> {

            // Each action button opens a confirmation prompt with an optional text field. It then
            // cancels this dialog, so the prompt outlives it. The action codes sent to editTicket
            // are 1 for comment, 2 for done, 3 for deactivate, 6 for approve, 5 for reactivate and
            // 4 for extension.
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.comment));
            builder.setMessage(activity.getResources().getString(R.string.ticket_add_a_comment));

            // Set up the input
            final EditText input = new EditText(activity);
            // Specify the type of input expected
            input.setText("");
            // Single-line plain text; an untouched field sends "" as the comment.
            input.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
            builder.setView(input);

            // Set up the buttons
            builder.setPositiveButton(activity.getResources().getString(R.string.ok), (dialog, which) -> activity.editTicket(1, input.getText().toString(), ""));
            // Abort closes only the prompt; this dialog is already gone, so no action is sent.
            builder.setNegativeButton(activity.getResources().getString(R.string.abort), (dialog, which) -> dialog.cancel());
            builder.show();
            this.cancel();
        });

        // Hidden for statuses 1, 7 and 9, and also for roles 5 and 8 when the client's
        // ticket_close_all is 0.
        final Button editDone = findViewById(R.id.ticket_edit_done);
        editDone.setOnClickListener(v -> {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.ticket_mark_as_completed));
            builder.setMessage(activity.getResources().getString(R.string.ticket_mark_as_completed_info));

            // Set up the input
            final EditText input = new EditText(activity);
            // Specify the type of input expected
            input.setText("");
            input.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
            builder.setView(input);

            // Set up the buttons
            builder.setPositiveButton(activity.getResources().getString(R.string.ok), (dialog, which) -> activity.editTicket(2, input.getText().toString(), ""));
            builder.setNegativeButton(activity.getResources().getString(R.string.abort), (dialog, which) -> dialog.cancel());
            builder.show();
            this.cancel();
        });

        // Hidden for roles 5 and 8 and for status 9.
        final Button editDeactivate = findViewById(R.id.ticket_edit_deactivate);
        editDeactivate.setOnClickListener(v -> {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.ticket_mark_as_deactivated));
            builder.setMessage(activity.getResources().getString(R.string.ticket_mark_as_deactivated_info));

            // Set up the input
            final EditText input = new EditText(activity);
            // Specify the type of input expected
            input.setText("");
            input.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
            builder.setView(input);

            // Set up the buttons
            builder.setPositiveButton(activity.getResources().getString(R.string.ok), (dialog, which) -> activity.editTicket(3, input.getText().toString(), ""));
            builder.setNegativeButton(activity.getResources().getString(R.string.abort), (dialog, which) -> dialog.cancel());
            builder.show();
            this.cancel();
        });

        // Opens the approval prompt; hidden for roles 5 and 8 and for status 9.
        final Button editFinish = findViewById(R.id.ticket_edit_finish);
        editFinish.setOnClickListener(v -> {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.ticket_mark_as_approve));
            builder.setMessage(activity.getResources().getString(R.string.ticket_mark_as_approve_info));

            // Set up the input
            final EditText input = new EditText(activity);
            // Specify the type of input expected
            input.setText("");
            input.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
            builder.setView(input);

            // Set up the buttons
            builder.setPositiveButton(activity.getResources().getString(R.string.ok), (dialog, which) -> activity.editTicket(6, input.getText().toString(), ""));
            builder.setNegativeButton(activity.getResources().getString(R.string.abort), (dialog, which) -> dialog.cancel());
            builder.show();
            this.cancel();
        });

        // Hidden for statuses 1, 7 and 9; the extension sends a fixed German text instead of user
        // input.
        final Button extraTime = findViewById(R.id.ticket_edit_extratime);
        extraTime.setOnClickListener(v -> {

            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Fristverl\u00e4ngerung beantragen");
            builder.setMessage("W\u00e4hlen Sie das Datum aus (12 Uhr)");

            // The picker starts at its own default date; no current deadline is preset.
            final DatePicker picker = new DatePicker(activity);
            builder.setView(picker);

            // Set up the buttons
            builder.setPositiveButton(activity.getResources().getString(R.string.ok), (dialog, which) -> {
                // The requested extension is built as "yyyy-MM-dd 12:00:00". DatePicker months are
                // zero-based, so a month below 9 gets a leading zero before the +1. A day below 10
                // gets one too, so 5 March becomes "2024-03-05 12:00:00".
                String date = "";
                date = picker.getYear() + "-";
                if(picker.getMonth()<9) date+="0";
                // The month comparison is made before adding 1, so index 8 gets "0" then "9"
                // giving "09", while index 9 gets no padding and gives "10".
                date+= picker.getMonth()+1 + "-";
                if(picker.getDayOfMonth()<10) date+="0";
                date+= picker.getDayOfMonth();
                date+=" 12:00:00";
                activity.editTicket(4, "Fristverl\u00e4ngerung beantragt", date);
            });
            builder.setNegativeButton(activity.getResources().getString(R.string.abort), (dialog, which) -> dialog.cancel());
            builder.show();
            this.cancel();
        });

        // reactivated
        final Button reactivate = findViewById(R.id.ticket_edit_reactivate);
        // Hidden for statuses -1, 0, 6, 8 and 9 and for roles 5 and 8.
        reactivate.setOnClickListener(v -> {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getResources().getString(R.string.ticket_mark_as_reactivated));
            builder.setMessage(activity.getResources().getString(R.string.ticket_mark_as_reactivated_info));

            // Set up the input
            final EditText input = new EditText(activity);
            // Specify the type of input expected
            input.setText("");
            input.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
            builder.setView(input);

            // Set up the buttons
            builder.setPositiveButton(activity.getResources().getString(R.string.ok), (dialog, which) -> activity.editTicket(5, input.getText().toString(), ""));
            builder.setNegativeButton(activity.getResources().getString(R.string.abort), (dialog, which) -> dialog.cancel());
            builder.show();
            this.cancel();
        });

        //Anpassen der Buttons
        int userrole;
        // Role of the logged-in user from the settings controller; it is read once when the dialog
        // is created.
        userrole=activity.getController().getSettingsController().getUser().getRole();
        // Roles 5 and 8 lose deactivate, reactivate and approve, and keep "done" only when the
        // client's ticket_close_all is non-zero.
        if((userrole==5) || userrole==8 )
        {
            editDeactivate.setVisibility(View.GONE);
            reactivate.setVisibility(View.GONE);
            editFinish.setVisibility(View.GONE);
            // Writes the client name and its close-all flag to the error log for each dialog shown
            // to these roles.
            Log.e("Client",activity.getTicketController().getClient().getName()+" "+activity.getTicketController().getClient().getTicket_close_all());
            if(activity.getTicketController().getClient().getTicket_close_all()==0)
                editDone.setVisibility(View.GONE);
        }
        // Buttons
        if(ticket.getStatus() == 1 || ticket.getStatus() == 7)
        {
            // The status rules below only hide buttons and never show them, so a button hidden by
            // the role check stays hidden whatever the status.
            editDone.setVisibility(View.GONE);
            extraTime.setVisibility(View.GONE);
            editComment.setVisibility(View.GONE);
        }
        if(ticket.getStatus()==-1 || ticket.getStatus()==0 || ticket.getStatus()==6|| ticket.getStatus()==8)
        {
            // Reactivation is hidden for the new (-1), open (0), overdue open (6) and already
            // reactivated (8) statuses.
            reactivate.setVisibility(View.GONE);
        }
        if(ticket.getStatus()==9)
        {
            // Status 9 hides all six action buttons and retitles the dialog, so nothing can be
            // sent from it.
            TextView editTitle = findViewById(R.id.ticket_edit_title);
            editTitle.setText("Ticket bereits abgeschlossen!");
            editComment.setVisibility(View.GONE);
            editDone.setVisibility(View.GONE);
            editDeactivate.setVisibility(View.GONE);
            editFinish.setVisibility(View.GONE);
            extraTime.setVisibility(View.GONE);
            reactivate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {}
}
