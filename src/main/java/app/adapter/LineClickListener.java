package app.adapter;

import android.content.Intent;

import app.model.ContactItem;

/**
 * Opens the LINE profile whose id is item.value.
 */
class LineClickListener extends ContactClickListener {

    LineClickListener(CtaAdapter ctaAdapter, ContactItem contact) {
        super(ctaAdapter, contact, Intent.ACTION_VIEW, "https://line.me/ti/p/~");
    }

}
