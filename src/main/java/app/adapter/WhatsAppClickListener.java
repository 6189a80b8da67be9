package app.adapter;

import android.content.Intent;

import app.model.ContactItem;

/**
 * Opens a WhatsApp chat with the number in item.value.
 */
class WhatsAppClickListener extends ContactClickListener {

    WhatsAppClickListener(CtaAdapter ctaAdapter, ContactItem contact) {
        super(ctaAdapter, contact, Intent.ACTION_VIEW, "https://wa.me/");
    }

}
