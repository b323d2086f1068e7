/*
 * Lists FAQ entries, pairing each question with an answer looked up by the question's own text in
 * an insertion-ordered map, and renders both as HTML.
 */
package adapters2;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.LinkedHashMap;
import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {
    private final LinkedHashMap<String, String> answers;

    /**
     * Row order and count come from this list; the answers map is used only as a lookup, so its
     * own order has no effect on the display.
     */
    public List<String> questions ;


    public FaqAdapter(Activity activity, List<String> questions, LinkedHashMap<String, String> answers) {
        this.questions = questions;
        this.answers = answers;
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.freq_ques_adapter_item, parent, false);
        return new FaqViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public void onBindViewHolder( FaqViewHolder holder, int position) {
        holder.question.setText(Html.fromHtml(questions.get(position)));
        holder.answer.setClickable(true);
        // LinkMovementMethod lets links inside the HTML answer respond to taps, which a TextView
        // does not do without it.
        holder.answer.setMovementMethod(LinkMovementMethod.getInstance());
        // The answer is found with the exact question string as key, so each question needs a
        // matching entry in the map.
        holder.answer.setText(Html.fromHtml(answers.get(questions.get(position))));
    }

    class FaqViewHolder extends RecyclerView.ViewHolder{

        public TextView question;
        public TextView answer;

        public FaqViewHolder( View itemView) {
            super(itemView);

            question = itemView.findViewById(R.id.item);
            answer = itemView.findViewById(R.id.desc);
        }

    }
}
