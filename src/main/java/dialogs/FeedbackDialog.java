/*
 * Shows a five-star rating bar in an AlertDialog and reads the threshold and the address back from
 * the fragment arguments that show stored. On Submit, the chosen stars are compared with the
 * threshold. A high rating sets the rated flag and opens the store page, and a low rating opens a
 * mail chooser. Both go through open, which turns a missing handler app into a toast.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jalrorex.healthydiet.prefs.Prefs;

/**
 * The rating prompt: the user picks 1 to 5 stars. A rating at or above the threshold marks the app
 * rated and opens its store page; a lower one opens an e-mail to the feedback address.
 */
public class FeedbackDialog extends DialogFragment {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.example.nutrition";

    public static void show(FragmentManager fragmentManager, Context context, int threshold, String email) {
        FeedbackDialog dialog = new FeedbackDialog();
        Bundle args = new Bundle();
        // The values travel as arguments rather than fields because the system recreates a
        // DialogFragment through its empty constructor, and fields would be lost.
        args.putInt("threshold", threshold);
        args.putString("email", email);
        dialog.setArguments(args);
        dialog.show(fragmentManager, "feedback_dialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getInt yields 0 when the key is absent, which would send every rating, even zero stars,
        // down the store branch.
        final int threshold = requireArguments().getInt("threshold");
        final String email = requireArguments().getString("email");
        final RatingBar ratingBar = new RatingBar(requireContext());
        ratingBar.setNumStars(5);
        // A step of 1 keeps ratings whole. With a threshold of 4, choosing 4 or 5 stars opens the
        // store, and 1 to 3 opens mail.
        ratingBar.setStepSize(1f);
        return new AlertDialog.Builder(requireContext())
                .setTitle("How do you like the app?")
                .setView(ratingBar)
                .setPositiveButton("Submit", (dialog, which) -> {
                    Context context = requireContext();
                    if (ratingBar.getRating() >= threshold) {
                        Prefs.setIsAppRated(context, true);
                        open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL)));
                    } else {
                        // A mailto URI with ACTION_SENDTO limits the chooser to apps that send
                        // mail.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                        open(context, Intent.createChooser(intent, "Send feedback..."));
                    }
                })
                .setNegativeButton("Later", null)
                .create();
    }

    /**
     * Catching ActivityNotFoundException means a device with no app for the intent shows a toast
     * instead of crashing.
     */
    private static void open(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app can open this", Toast.LENGTH_SHORT).show();
        }
    }
}
