/*
 * Opens an email composer for a ContactItem, addressed to its value, with its description as the
 * subject.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.norberen.registrasiolymptrade.R;

import app.model.ContactItem;

class EmailClickListener implements View.OnClickListener {

    final CtaAdapter adapter;
    final ContactItem item;

    EmailClickListener(CtaAdapter ctaAdapter, ContactItem contact) {
        adapter = ctaAdapter;
        item = contact;
    }

    @Override
    public void onClick(View view) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mailto. Uri.encode
        // percent-escapes both parts, so a subject of "Order 12" is sent as Order%2012.
        emailIntent.setData(Uri.parse("mailto:" + Uri.encode(item.value) + "?subject=" + Uri.encode(item.description)));
        try {
            adapter.context.startActivity(Intent.createChooser(emailIntent, adapter.context.getString(R.string.my_component_cta_email_chooser)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(adapter.context, "Belum ada aplikasi untuk kirim E-mail.", Toast.LENGTH_SHORT).show();
        }
    }

}
