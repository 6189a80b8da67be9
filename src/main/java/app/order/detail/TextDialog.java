package app.order.detail;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.norberen.registrasiolymptrade.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for a text, and a star rating for a review, then sends the text as textField (and the
 * rating as "rating") with the order and the extra fields. An empty text is refused with a
 * toast and nothing is sent.
 */
final class TextDialog implements DialogInterface.OnClickListener {
    private final OrderDetailFragment fragment;
    private final View button;
    private final String url;
    private final String textField;
    private final String[] fields;
    private final EditText text;
    private final RatingBar rating;

    private TextDialog(OrderDetailFragment fragment, View dialogView, View button, String url,
                       String textField, String[] fields) {
        this.fragment = fragment;
        this.button = button;
        this.url = url;
        this.textField = textField;
        this.fields = fields;
        text = dialogView.findViewById(R.id.order_dialog_text);
        rating = dialogView.findViewById(R.id.order_dialog_rating);
    }

    static void show(OrderDetailFragment fragment, int title, boolean withRating, View button,
                     String url, String textField, String... fields) {
        View view = fragment.getLayoutInflater().inflate(R.layout.order_dialog_text, null);
        TextDialog listener = new TextDialog(fragment, view, button, url, textField, fields);
        listener.rating.setVisibility(withRating ? View.VISIBLE : View.GONE);
        OrderDialogs.show(new AlertDialog.Builder(fragment.getContext())
                .setTitle(title)
                .setView(view)
                .setPositiveButton(R.string.order_detail_send, listener)
                .setNegativeButton(R.string.order_detail_close, null));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = text.getText().toString().trim();
        if (value.isEmpty()) {
            Toast.makeText(fragment.getContext(), R.string.order_detail_empty_text, Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> all = new ArrayList<>(Arrays.asList(fields));
        all.add(textField);
        all.add(value);
        if (rating.getVisibility() == View.VISIBLE) {
            all.add("rating");
            all.add(String.valueOf(Math.round(rating.getRating())));
        }
        OrderRequest.sendAction(fragment, button, url, all.toArray(new String[0]));
    }
}
