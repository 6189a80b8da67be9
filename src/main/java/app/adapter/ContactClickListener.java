package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.norberen.registrasiolymptrade.R;

import app.model.ContactItem;

/**
 * Base of the contact buttons that open one address built from item.value: starts action on
 * prefix + item.value, or toasts when no app handles it.
 */
abstract class ContactClickListener implements View.OnClickListener {

    final CtaAdapter adapter;
    final ContactItem item;
    private final String action;
    private final String prefix;

    ContactClickListener(CtaAdapter ctaAdapter, ContactItem contact, String action, String prefix) {
        adapter = ctaAdapter;
        item = contact;
        this.action = action;
        this.prefix = prefix;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(action, Uri.parse(prefix + Uri.encode(item.value)));
        try {
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(adapter.context, R.string.cart_no_app_error, Toast.LENGTH_SHORT).show();
        }
    }

}
