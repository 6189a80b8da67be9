package com.store.app.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norberen.registrasiolymptrade.R;
import com.store.app.model.OrderItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The lines of an order: each row shows the title and "quantity x price".
 */
public class OrderLineAdapter extends ArrayAdapter<OrderItem> {
    private final int layout;

    public OrderLineAdapter(Context context, int layout, ArrayList<OrderItem> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        OrderItem item = getItem(position);
        ((TextView) view.findViewById(R.id.title)).setText(item.title);
        ((TextView) view.findViewById(R.id.order_line_quantity)).setText(getContext().getString(
                R.string.order_line_quantity_price, item.quantity,
                NumberFormat.getNumberInstance(Locale.getDefault()).format(item.price)));
        return view;
    }
}
