/*
 * Lists language names as single-choice chips: the row at selectedIndex is drawn filled with white
 * text and every other row hollow with black text. A tap records that row as selected, passes its
 * index to the listener, then redraws all rows so the old highlight clears. setSelectedIndex lets
 * the caller preset the choice, which starts at row 0.
 */
package adapters2;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class LanguageAdapter2 extends RecyclerView.Adapter<LanguageAdapter2.LanguageHolder> {
    public List<String> items;
    public LanguageSelectListener listener;
    /**
     * An index outside the list leaves no row highlighted, since no position will equal it.
     */
    private int selectedIndex=0;
    public LanguageAdapter2(List<String> items) {
        this.items = items;
    }

    @Override
    public LanguageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.language_adapter,parent,false);

        return new LanguageHolder(view);
    }

    public void setListener(LanguageSelectListener listener){
        this.listener=listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(LanguageHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.nameView.setText(items.get(position));
        if (position==selectedIndex){
            holder.nameView.setBackgroundResource(R.drawable.item_label_bg);
            holder.nameView.setTextColor(Color.WHITE);
        }else{
            holder.nameView.setBackgroundResource(R.drawable.item_label_hollow_blck_stroke);
            holder.nameView.setTextColor(Color.BLACK);
        }
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex=position;
                // The listener is called without a null check, so setListener has to run before
                // any row can be tapped.
                listener.onLanguageSelected(position);
              // A full redraw is needed because the previously highlighted row is not tracked and
              // must be rebound to lose its filled style.
              notifyDataSetChanged();
            }
        });

    }

    public interface LanguageSelectListener{
        void onLanguageSelected(int index);
    }

    class LanguageHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public LanguageHolder(@NonNull View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.item);
        }
    }
}
