package app.order.detail;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Opens the dialer or the SMS composer for a phone number.
 */
final class ContactIntents {
    private ContactIntents() {
    }

    static void dial(Fragment fragment, String phone) {
        fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    static void sms(Fragment fragment, String phone) {
        fragment.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }
}
