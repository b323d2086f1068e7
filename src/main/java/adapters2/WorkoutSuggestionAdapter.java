/*
 * Lists WorkoutItem suggestions with the name, the calorie-per-hour figure and the workout time
 * followed by the minutes string. Each row's how-to button opens a YouTube search for the
 * workout's name in a Custom Tab: openYoutubeSearch URL-encodes the name into the results URL, and
 * openUrl launches it with a toolbar tinted from R.color.orange_dark.
 */
package adapters2;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import analytics.ItemClickListener;
import app.diet.WorkoutItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class WorkoutSuggestionAdapter extends RecyclerView.Adapter<WorkoutSuggestionAdapter.WorkoutSuggestionViewHolder> {
    private List<WorkoutItem>  workouts;
    private ItemClickListener clickListener;

    private Context context;


    public WorkoutSuggestionAdapter(Context context,  List<WorkoutItem> recipes) {
        this.context = context;
        this.workouts = recipes;

    }

    private void openYoutubeSearch(WorkoutItem workoutItem, View review) {
        String name = workoutItem.getName();

        // URLEncoder turns spaces into "+" and escapes reserved characters, so "Jumping Jacks"
        // becomes "Jumping+Jacks".
        String encodedQuery = null;
        try {
            encodedQuery = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Uri webpage = Uri.parse("https://www.youtube.com/results?search_query=" + encodedQuery);
        openUrl(context, webpage.toString());
    }

    @Override
    public void onBindViewHolder(WorkoutSuggestionViewHolder holder, int position) {


        final WorkoutItem item = workouts.get(position);

        holder.nameView.setText(item.getName());
        item.getCaloriePerHour();
        String time = item.getWorkoutTime();
        // The calorie view shows the calorie-per-hour figure.
        holder.calorieView.setText(String.valueOf(item.getCaloriePerHour()));

        // The time is joined directly to the string resource, so any space between them must come
        // from the resource.
        holder.timeView.setText(time + context.getString(R.string.minutes));

        holder.howToDoButton.setOnClickListener((v) -> {
            // The item captured for this bind is the one searched when the button is tapped.
            openYoutubeSearch(item, v);
        });

    }

    @Override
    public int getItemCount() {
        return workouts.size();
    }


    @Override
    public WorkoutSuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestions_reps_item, parent, false);
        return new WorkoutSuggestionViewHolder(view);
    }

    public void openUrl(Context context, String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // Resources.getColor with one argument resolves the color without a theme.
        builder.setToolbarColor(context.getResources().getColor(R.color.orange_dark));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }


    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public class WorkoutSuggestionViewHolder extends RecyclerView.ViewHolder  {
        public TextView nameView;

        public Button expandButton;
        public TextView calorieView;
        public TextView timeView;
        public Button howToDoButton;



        public WorkoutSuggestionViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.workout_name);
            calorieView = itemView.findViewById(R.id.calorie);
            expandButton = itemView.findViewById(R.id.expand_icon);
            timeView = itemView.findViewById(R.id.time);
            howToDoButton = itemView.findViewById(R.id.how_to_do);
        }


    }
}
