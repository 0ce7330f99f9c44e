/*
 * Wraps a string array in an ArrayAdapter that uses the single_item layout for both the closed
 * spinner and its drop-down rows, keeping the array's order.
 */
package com.privolia.phonenumberlocator;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Builds the adapter of a spinner over a fixed list of choices, in their order.
 */
public class SpinnerAdapterFactory {
    public ArrayAdapter<String> createAdapter(String[] items, Context context) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.single_item, items);
        adapter.setDropDownViewResource(R.layout.single_item);
        return adapter;
    }
}
