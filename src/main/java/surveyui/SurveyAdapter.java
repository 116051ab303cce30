/*
 * Binds an array of surveys to plain TextView rows built in code, with no layout file.
 * onCreateViewHolder makes a padded, full-width row. onBindViewHolder fills in the row's text and
 * sets a tap handler that starts the web view activity from the fragment. The fragment is kept so
 * a tap can check that it still has a context before starting anything.
 */
package surveyui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.drawer.nmns_account.sign.SurveyWebViewActivity;
import com.dallavel.nmns.model.survey.Survey;

/**
 * The survey list (DelayedAction 11): one row per survey with its title and, when given, its
 * begin and end dates; a tap opens the survey page in SurveyWebViewActivity ("key_sv_url").
 */
public final class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.Holder> {
    public final Fragment fragment;
    public final Survey[] data;

    public SurveyAdapter(Fragment fragment, Survey[] data) {
        this.fragment = fragment;
        // A null array is replaced by an empty one, so getItemCount gives 0 and binding never
        // reads null. A non-null array is held as given.
        this.data = data == null ? new Survey[0] : data;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView row = new TextView(context);
        // 16 dp turned into pixels for this screen's density; for example, density 3 gives 48 px
        // on each side.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final Survey survey = data[position];
        StringBuilder text = new StringBuilder(survey.getTitle() == null ? "" : survey.getTitle());
        // The date line is added when either date is non-empty, and a missing side shows as blank.
        // For example, a survey with only a begin date shows that date followed by " ~ " and
        // nothing after it.
        if (!TextUtils.isEmpty(survey.getBegin_date()) || !TextUtils.isEmpty(survey.getEnd_date())) {
            text.append('\n').append(survey.getBegin_date() == null ? "" : survey.getBegin_date())
                    .append(" ~ ").append(survey.getEnd_date() == null ? "" : survey.getEnd_date());
        }
        holder.text.setText(text);
        // The listener is set again on each bind, so a recycled row always opens the survey it now
        // shows. An empty URL, or a fragment with no context, makes the tap do nothing.
        holder.text.setOnClickListener(v -> {
            if (TextUtils.isEmpty(survey.getUrl()) || fragment.getContext() == null) {
                return;
            }
            Intent intent = new Intent(fragment.getContext(), SurveyWebViewActivity.class);
            intent.putExtra("key_sv_url", survey.getUrl());
            fragment.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data.length;
    }
}
