package app.adapter;

import android.content.Intent;

import app.model.ContactItem;

/**
 * Opens the Instagram profile whose id is item.value.
 */
class InstagramClickListener extends ContactClickListener {

    InstagramClickListener(CtaAdapter ctaAdapter, ContactItem contact) {
        super(ctaAdapter, contact, Intent.ACTION_VIEW, "https://www.instagram.com/");
    }

}
