/*
 * Fills a grid or list with challenge labels taken from WorkoutItem names, drawing white text on a
 * rounded background that is recolored every time the view is drawn. A recycled convertView is
 * reused when one is passed in. getItem and getItemId return the placeholders null and 0.
 */
package adapters2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.diet.WorkoutItem;

import com.jalrorex.diety.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChallengeAdapter extends BaseAdapter {
    private Context context;
    private List<WorkoutItem> challenges;
    private LayoutInflater inflater;
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private String[] colors = {"#EF4581", "#FCD837", "#2196F3", "#4CAF50"};

    public ChallengeAdapter(Context context, List<WorkoutItem> challenges) {
        this.context = context;
        this.challenges = challenges;
        this.inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return challenges.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflate the predefined layout
            convertView = inflater.inflate(R.layout.challenge_item, null);
        }

        TextView itemText = convertView.findViewById(R.id.item);
        itemText.setText(challenges.get(position).getName());

        // The background resource is reset here so there is a GradientDrawable to recolor. The
        // cast assumes item_label_bg inflates to one, and throws ClassCastException otherwise.
        itemText.setBackgroundResource(R.drawable.item_label_bg);
        GradientDrawable backgroundDrawable = (GradientDrawable) itemText.getBackground();

            Random rand = new Random(); // Instance of random class
            // nextInt(3) returns 0, 1 or 2, so the color is drawn from the first three entries of
            // colors. A label may also get a different color each time it is redrawn.
            backgroundDrawable.setColor(Color.parseColor(colors[rand.nextInt(3)]));
            itemText.setTextColor(Color.WHITE);

        return convertView;
    }
}
