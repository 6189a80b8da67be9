/*
 * Opens a contact item's value as a web link when its button is tapped.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppUtils;

import app.model.ContactItem;

class UrlClickListener implements View.OnClickListener {

    final CtaAdapter adapter;
    final ContactItem item;

    UrlClickListener(CtaAdapter ctaAdapter, ContactItem contact) {
        adapter = ctaAdapter;
        item = contact;
    }

    @Override
    public void onClick(View view) {
        String urlString = item.value;
        // Values that fail AppUtils.isValidUrl show the wrong_url_format toast. Valid ones go out
        // as an ACTION_VIEW intent, and the system picks the app that opens them.
        if (AppUtils.isValidUrl(urlString)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            adapter.context.startActivity(intent);
        } else {
            Toast.makeText(adapter.context, adapter.context.getString(R.string.wrong_url_format), Toast.LENGTH_SHORT).show();
        }
    }

}
