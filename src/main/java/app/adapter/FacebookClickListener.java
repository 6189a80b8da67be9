package app.adapter;

import android.content.Intent;

import app.model.ContactItem;

/**
 * Opens the Facebook page whose id is item.value.
 */
class FacebookClickListener extends ContactClickListener {

    FacebookClickListener(CtaAdapter ctaAdapter, ContactItem contact) {
        super(ctaAdapter, contact, Intent.ACTION_VIEW, "https://www.facebook.com/");
    }

}
