/*
 * Supplies one inflated add_instruction_adapter row per string in instructions, and the row count
 * follows the list size each time it is queried. Binding sets nothing, so every row shows the
 * layout as inflated, and the strings decide only how many rows appear.
 */
package adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.List;

public class InstructionAdapter extends RecyclerView.Adapter<InstructionAdapter.InstructionViewHolder> {

    public List<String> instructions;

    public InstructionAdapter(List<String> instructions) {
        this.instructions = instructions;
    }

    @Override
    public int getItemCount() {
        return instructions.size();
    }

    @Override
    public InstructionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.add_instruction_adapter, viewGroup, false);
        return new InstructionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InstructionViewHolder viewHolder, int i) {

    }

    class InstructionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Keeps no view references.
         */
        public InstructionViewHolder(View view) {
            super(view);

        }
    }
}
