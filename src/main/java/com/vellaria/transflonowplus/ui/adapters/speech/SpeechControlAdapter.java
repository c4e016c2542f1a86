/*
 * Shows each question on a platform simple_list_item_1 row, adding the double quotes when it
 * binds. The list is held, not copied, so later changes to it appear only after the adapter is
 * notified.
 */
package com.vellaria.transflonowplus.ui.adapters.speech;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The sample questions the driver can ask by voice, each shown quoted on its own row.
 */
public class SpeechControlAdapter extends RecyclerView.Adapter<SpeechControlAdapter.QuestionHolder> {

    private final List<String> mQuestions;

    public SpeechControlAdapter(List<String> questions) {
        mQuestions = questions;
    }

    @NonNull
    @Override
    public QuestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new QuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionHolder holder, int position) {
        // Example: What is my next stop? is shown as "What is my next stop?".
        holder.question.setText("\"" + mQuestions.get(position) + "\"");
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows, so onBindViewHolder is never reached with it.
        return mQuestions == null ? 0 : mQuestions.size();
    }

    static class QuestionHolder extends RecyclerView.ViewHolder {
        final TextView question;

        QuestionHolder(View itemView) {
            super(itemView);
            // text1 is the TextView id inside simple_list_item_1.
            question = itemView.findViewById(android.R.id.text1);
        }
    }
}
