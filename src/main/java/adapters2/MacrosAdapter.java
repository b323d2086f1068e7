/*
 * Lists diet plan cards, each with a title, a description, protein, carb and fat targets as
 * progress bars with "percent%(grams g)" labels, and an apply button. Cards come from a map looked
 * up by row index as key, so the keys must be 0 to size minus one. A tap on apply hands the row
 * index and its card to the OnMacroClickListener set through setListener, which must be set before
 * any tap. Fasting cards hide the percentage block, and the first row hides its expand icon.
 */
package adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.diet.DietCard;

import com.jalrorex.diety.R;

import java.util.LinkedHashMap;

public class MacrosAdapter extends RecyclerView.Adapter<MacrosAdapter.MacrosViewHolder> {

    /**
     * Row data keyed by position; getItemCount uses the map size, so a gap in the keys would leave
     * a row without a card.
     */
    private LinkedHashMap<Integer, DietCard> macros;
    private OnMacroClickListener listener;

    public MacrosAdapter(LinkedHashMap<Integer, DietCard> macros) {
        this.macros = macros;
    }

    public interface OnMacroClickListener {
        /**
         * Receives the tapped row's index together with the card already fetched for it, so the
         * receiver need not look it up again.
         */
        void onMacroClick(int position,DietCard dietCard);
    }

    @NonNull
    @Override
    public MacrosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.macros_recycler_adapter_item, parent, false);
        return new MacrosViewHolder(view);
    }

    public void setListener(OnMacroClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return macros.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MacrosViewHolder holder, int position) {
        DietCard card = macros.get(position);
        holder.title.setText(card.getTitle());

        holder.proteinBar.setProgress(card.getProteinPercentage());
        holder.carbBar.setProgress(card.getCarbPercentage());
        holder.fatBar.setProgress(card.getFatPercentage());

        // With 30 percent and 120 grams of protein the label reads "30%(120 g)"; the grams value
        // is appended in its own string form.
        holder.proteinText.setText(String.valueOf(card.getProteinPercentage()) + "%(" + card.getTotalProteinNeeded() + " g)");
        holder.carbText.setText(String.valueOf(card.getCarbPercentage()) + "%(" + card.getTotalCarbNeeded() + " g)");
        holder.fatText.setText(String.valueOf(card.getFatPercentage()) + "%(" + card.getTotalFatNeeded() + " g)");

        holder.descText.setText(card.getDesc());
      // Both branches set visibility because recycled holders keep the previous row's state;
      // without the else, a fasting row would leave the block hidden for a later regular card.
      if(card.isFastingCard()){
          holder.pctLayout.setVisibility(View.GONE);
      }else{
          holder.pctLayout.setVisibility(View.VISIBLE);
      }

        // The handler captures this bind's position and card, so it reports the data shown when
        // the row was last bound.
        holder.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMacroClick(position, card);
            }
        });


        // Only the first card hides the expand icon; every other position shows it, set in both
        // branches for recycled holders.
        if(position==0) {
            holder.expandIcon.setVisibility(View.GONE);
        }else {
            holder.expandIcon.setVisibility(View.VISIBLE);

        }

    }

    class MacrosViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView expandIcon;
        public TextView proteinText;
        public ProgressBar proteinBar;
        public TextView carbText;
        public ProgressBar carbBar;
        public TextView fatText;
        public ProgressBar fatBar;
        public TextView descText;

        public RelativeLayout pctLayout;
        public Button applyButton;

        public MacrosViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.card_title);
            expandIcon = itemView.findViewById(R.id.expand_icon);
            proteinText = itemView.findViewById(R.id.total_protien);
            proteinBar = itemView.findViewById(R.id.progress_bar_protien);
            carbText = itemView.findViewById(R.id.total_carbs);
            carbBar = itemView.findViewById(R.id.progress_bar_carb);
            fatText = itemView.findViewById(R.id.total_fat);
            fatBar = itemView.findViewById(R.id.progress_bar_fat);
            descText = itemView.findViewById(R.id.desc);
            pctLayout=itemView.findViewById(R.id.macros_pct_layout);
            applyButton = itemView.findViewById(R.id.apply);
        }
    }
}
