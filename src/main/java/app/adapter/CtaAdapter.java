/*
 * Binds a list of ContactItem objects to rows that show the item's description and, for type codes
 * 0 to 7, a styled call-to-action button. getView inflates or reuses a row and finds its views
 * through CtaViewHolder. It then switches on item.type to pick a border and fill color, a label,
 * an icon and a click listener, and any other type hides the button. Every listener is built with
 * this adapter and the item, and reads the adapter's context field to start activities or show
 * toasts, so that field must stay set for as long as rows can be clicked.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norberen.registrasiolymptrade.R;

import app.model.ContactItem;

import java.util.ArrayList;

public class CtaAdapter extends ArrayAdapter<ContactItem> {

    /**
     * Package-visible so the click listeners in this package can reach it as adapter.context; it
     * is also the context used for colors and strings while binding.
     */
    Context context;
    private int layoutResId;
    /**
     * Rows are read from this list, not from ArrayAdapter's own storage, which the constructor
     * leaves empty.
     */
    private ArrayList<ContactItem> items;

    public CtaAdapter(Context context, int layoutResourceId, ArrayList<ContactItem> items) {
        // Only the context and layout id go to ArrayAdapter; the list is kept in items, which is
        // why getCount below must report its size.
        super(context, layoutResourceId);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.items = items;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows, so getView is never asked for a position.
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so one is inflated from
        // layoutResId; attachToRoot is false because the list view adds the row itself.
        View rowView = convertView;
        if (rowView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }
        // The views are looked up on every call, recycled row or not, and the holder is stored as
        // the row's tag.
        CtaViewHolder holder = new CtaViewHolder(rowView);
        rowView.setTag(holder);

        // position lies within 0 to getCount() - 1, so it indexes items directly.
        ContactItem item = items.get(position);

        holder.description.setText(item.description);

        // Codes 0 through 7 each show the button, and any other value hides it. Each shown case
        // sets visibility again because a recycled row may come from an item whose button the
        // default case hid.
        switch (item.type) {
            case 0:
                holder.ctaLayout.setVisibility(View.VISIBLE);

                // A new GradientDrawable per bind keeps rows from sharing one mutable background;
                // setStroke takes its width in pixels, so the border is one pixel wide at any
                // screen density.
                GradientDrawable waShape = new GradientDrawable();
                waShape.setStroke(1, ContextCompat.getColor(context, R.color.cta_wa_border));
                waShape.setColor(ContextCompat.getColor(context, R.color.cta_wa_background));

                // View.setBackground exists only from API 16 (JELLY_BEAN); older devices use
                // setBackgroundDrawable, which does the same job there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.ctaLayout.setBackgroundDrawable(waShape);
                } else {
                    holder.ctaLayout.setBackground(waShape);
                }
                holder.callText.setTextColor(ContextCompat.getColor(context, R.color.cta_wa_text));
                holder.callText.setText(context.getString(R.string.my_component_cta_button_wa_call));
                // setAllCaps changes only how the label is displayed; the string resource is left
                // as it is.
                holder.callText.setAllCaps(true);
                holder.icon.setImageResource(R.drawable.ic_wa);
                // The listener captures this item, so a recycled row's button acts on the item
                // bound last, not on the one the row showed before.
                holder.ctaLayout.setOnClickListener(new WhatsAppClickListener(this, item));
                break;

            // Same steps as type 0, with the cta_line colors, label and icon; clicks go to
            // LineClickListener.
            case 1:
                holder.ctaLayout.setVisibility(View.VISIBLE);

                GradientDrawable lineShape = new GradientDrawable();
                lineShape.setStroke(1, ContextCompat.getColor(context, R.color.cta_line_border));
                lineShape.setColor(ContextCompat.getColor(context, R.color.cta_line_background));

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.ctaLayout.setBackgroundDrawable(lineShape);
                } else {
                    holder.ctaLayout.setBackground(lineShape);
                }
                holder.callText.setTextColor(ContextCompat.getColor(context, R.color.cta_line_text));
                holder.callText.setText(context.getString(R.string.my_component_cta_button_line_call));
                holder.callText.setAllCaps(true);
                holder.icon.setImageResource(R.drawable.ic_line_messenger);
                holder.ctaLayout.setOnClickListener(new LineClickListener(this, item));
                break;

            // Type 2 uses the cta_phone resources and PhoneClickListener.
            case 2:
                holder.ctaLayout.setVisibility(View.VISIBLE);

                GradientDrawable callShape = new GradientDrawable();
                callShape.setStroke(1, ContextCompat.getColor(context, R.color.cta_phone_border));
                callShape.setColor(ContextCompat.getColor(context, R.color.cta_phone_background));

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.ctaLayout.setBackgroundDrawable(callShape);
                } else {
                    holder.ctaLayout.setBackground(callShape);
                }
                holder.callText.setTextColor(ContextCompat.getColor(context, R.color.cta_phone_text));
                holder.callText.setText(context.getString(R.string.my_component_cta_button_phone_call));
                holder.callText.setAllCaps(true);
                holder.icon.setImageResource(R.drawable.ic_phone);
                holder.ctaLayout.setOnClickListener(new PhoneClickListener(this, item));
                break;

            // Type 3 uses the cta_email resources; EmailClickListener opens a mail composer
            // addressed to item.value.
            case 3:
                holder.ctaLayout.setVisibility(View.VISIBLE);

                GradientDrawable emailShape = new GradientDrawable();
                emailShape.setStroke(1, ContextCompat.getColor(context, R.color.cta_email_border));
                emailShape.setColor(ContextCompat.getColor(context, R.color.cta_email_background));

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.ctaLayout.setBackgroundDrawable(emailShape);
                } else {
                    holder.ctaLayout.setBackground(emailShape);
                }
                holder.callText.setTextColor(ContextCompat.getColor(context, R.color.cta_email_text));
                holder.callText.setText(context.getString(R.string.my_component_cta_button_email_call));
                holder.callText.setAllCaps(true);
                holder.icon.setImageResource(R.drawable.ic_mail);
                holder.ctaLayout.setOnClickListener(new EmailClickListener(this, item));
                break;

            // Type 4 uses the cta_facebook resources and FacebookClickListener.
            case 4:
                holder.ctaLayout.setVisibility(View.VISIBLE);

                GradientDrawable fbShape = new GradientDrawable();
                fbShape.setStroke(1, ContextCompat.getColor(context, R.color.cta_facebook_border));
                fbShape.setColor(ContextCompat.getColor(context, R.color.cta_facebook_background));

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.ctaLayout.setBackgroundDrawable(fbShape);
                } else {
                    holder.ctaLayout.setBackground(fbShape);
                }
                holder.callText.setTextColor(ContextCompat.getColor(context, R.color.cta_facebook_text));
                holder.callText.setText(context.getString(R.string.my_component_cta_button_facebook_call));
                holder.callText.setAllCaps(true);
                holder.icon.setImageResource(R.drawable.ic_facebook);
                holder.ctaLayout.setOnClickListener(new FacebookClickListener(this, item));
                break;

            // Type 5 uses the cta_twitter resources and TwitterClickListener.
            case 5:
                holder.ctaLayout.setVisibility(View.VISIBLE);

                GradientDrawable twitterShape = new GradientDrawable();
                twitterShape.setStroke(1, ContextCompat.getColor(context, R.color.cta_twitter_border));
                twitterShape.setColor(ContextCompat.getColor(context, R.color.cta_twitter_background));

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.ctaLayout.setBackgroundDrawable(twitterShape);
                } else {
                    holder.ctaLayout.setBackground(twitterShape);
                }
                holder.callText.setTextColor(ContextCompat.getColor(context, R.color.cta_twitter_text));
                holder.callText.setText(context.getString(R.string.my_component_cta_button_twitter_call));
                holder.callText.setAllCaps(true);
                holder.icon.setImageResource(R.drawable.ic_twitter);
                holder.ctaLayout.setOnClickListener(new TwitterClickListener(this, item));
                break;

            // Type 6 uses the cta_instagram resources and InstagramClickListener.
            case 6:
                holder.ctaLayout.setVisibility(View.VISIBLE);

                GradientDrawable igShape = new GradientDrawable();
                igShape.setStroke(1, ContextCompat.getColor(context, R.color.cta_instagram_border));
                igShape.setColor(ContextCompat.getColor(context, R.color.cta_instagram_background));

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.ctaLayout.setBackgroundDrawable(igShape);
                } else {
                    holder.ctaLayout.setBackground(igShape);
                }
                holder.callText.setTextColor(ContextCompat.getColor(context, R.color.cta_instagram_text));
                holder.callText.setText(context.getString(R.string.my_component_cta_button_instagram_call));
                holder.callText.setAllCaps(true);
                holder.icon.setImageResource(R.drawable.ic_instagram);
                holder.ctaLayout.setOnClickListener(new InstagramClickListener(this, item));
                break;

            // Type 7 uses the cta_link resources; UrlClickListener checks item.value with
            // AppUtils.isValidUrl before opening it.
            case 7:
                holder.ctaLayout.setVisibility(View.VISIBLE);

                GradientDrawable linkShape = new GradientDrawable();
                linkShape.setStroke(1, ContextCompat.getColor(context, R.color.cta_link_border));
                linkShape.setColor(ContextCompat.getColor(context, R.color.cta_link_background));

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.ctaLayout.setBackgroundDrawable(linkShape);
                } else {
                    holder.ctaLayout.setBackground(linkShape);
                }
                holder.callText.setTextColor(ContextCompat.getColor(context, R.color.cta_link_text));
                holder.callText.setText(context.getString(R.string.my_component_cta_button_link_call));
                holder.callText.setAllCaps(true);
                holder.icon.setImageResource(R.drawable.ic_link);
                holder.ctaLayout.setOnClickListener(new UrlClickListener(this, item));
                break;

            // Unknown types, negative ones included, show only the description. A listener from an
            // earlier bind may still be attached to the button, but a GONE view receives no
            // clicks.
            default:
                holder.ctaLayout.setVisibility(View.GONE);
                break;
        }

        return rowView;
    }

    /**
     * Caches the four views a row needs. The layout given to the adapter must contain the ids
     * description, cta_button_layout, call_text and image; otherwise these fields are null and
     * binding throws a NullPointerException.
     */
    public static class CtaViewHolder {
        public final TextView description;
        public final RelativeLayout ctaLayout;
        public final TextView callText;
        public final ImageView icon;

        public CtaViewHolder(View v) {
            description = v.findViewById(R.id.description);
            ctaLayout = v.findViewById(R.id.cta_button_layout);
            callText = v.findViewById(R.id.call_text);
            icon = v.findViewById(R.id.image);
        }
    }
}
