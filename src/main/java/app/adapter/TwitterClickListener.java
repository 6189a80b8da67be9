package app.adapter;

import android.content.Intent;

import app.model.ContactItem;

/**
 * Opens the Twitter profile whose id is item.value.
 */
class TwitterClickListener extends ContactClickListener {

    TwitterClickListener(CtaAdapter ctaAdapter, ContactItem contact) {
        super(ctaAdapter, contact, Intent.ACTION_VIEW, "https://twitter.com/");
    }

}
