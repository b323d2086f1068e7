/*
 * Shows a dialog where the user picks one of a fixed set of report reasons for a food item. If the
 * user picks the last option, they can type their own reason. The list adapter's row callback
 * stores the selection in this object's two fields, and the submit button reads those fields
 * afterwards. On submit, the food id, reason and measure text are attached as Crashlytics custom
 * keys. A non-fatal exception is then recorded so the report shows up as an event, and the dialog
 * closes.
 */
package com.jalrorex.healthydiet.utils;

import adapters2.ReportAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.diety.R;

import java.util.ArrayList;
import java.util.List;

public class FoodReportDialog {

    /**
     * Holds the label of the last tapped row. It is replaced by the typed text at submit time when
     * the free-text option is active. These fields belong to the instance, so repeated calls on
     * the same object share them.
     */
    private String reason = "";
    /**
     * True only while the last list entry is the current selection. It decides at submit time
     * whether the EditText content overrides the stored label.
     */
    private boolean otherReasonSelected = false;

    /**
     * Both id and measureItems are passed unchanged into the report keys.
     */
    public void showReportDialog(Context context, String id, String measureItems) {
        List<String> reportList = new ArrayList<>();
        reportList.add("Incorrect spelling/title");
        reportList.add("Wrong nutritional info");
        reportList.add("This food does not match my search");
        reportList.add("incorrect food rating");
        // This entry must stay last, because the row listener treats position reportList.size()-1
        // as the free-text option. Inserting a reason after it would turn that new reason into the
        // free-text trigger.
        reportList.add("Other");

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.report_dialog, null);
        RecyclerView reportRecyclerView = view.findViewById(R.id.report_recyclerview);
        EditText otherReasonEditText = view.findViewById(R.id.other_reason);
        Button submitButton = view.findViewById(R.id.submit);
        ReportAdapter reportAdapter = new ReportAdapter(reportList);
        reportRecyclerView.setAdapter(reportAdapter);
        // The callback receives the tapped row index into reportList. For example, with five
        // entries, index 4 shows the text field and indexes 0 to 3 hide it.
        reportAdapter.setListener(position -> {
            if(position == reportList.size()-1) {
                reason = reportList.get(position);
                otherReasonSelected = true;
                otherReasonEditText.setVisibility(View.VISIBLE);
            } else{
                reason = reportList.get(position);
                otherReasonSelected = false;
                otherReasonEditText.setVisibility(View.GONE);
            }
        });
        alertDialog.setView(view);
        // The dialog is built before the submit listener is attached so the lambda can capture it
        // and dismiss it.
        AlertDialog dialog = alertDialog.create();
        submitButton.setOnClickListener(v -> {
            // Report the food through Crashlytics
            if(otherReasonSelected){
                // The typed text is read only at submit time, so edits made after choosing the
                // option are included. An empty field sends an empty reason.
                reason = otherReasonEditText.getText().toString();
            }
            CustomKeysAndValues event = new CustomKeysAndValues.Builder()
                    .putString("food_id", id)
                    .putString("reason", reason)
                    .putString("measure_items", measureItems)
                    .build();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            // Keys are set before recording so they accompany this recorded event.
            crashlytics.setCustomKeys(event);
            // The exception is never thrown; it is only recorded as a non-fatal report carrying
            // the keys above.
            crashlytics.recordException(new RuntimeException("Food Reported"));
            dialog.dismiss();
        });
        dialog.show();
    }
}
