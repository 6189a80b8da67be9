package app.adapter;

import android.content.Intent;

import app.model.ContactItem;

/**
 * Opens the dialer with the number in item.value.
 */
class PhoneClickListener extends ContactClickListener {

    PhoneClickListener(CtaAdapter ctaAdapter, ContactItem contact) {
        super(ctaAdapter, contact, Intent.ACTION_DIAL, "tel:");
    }

}
