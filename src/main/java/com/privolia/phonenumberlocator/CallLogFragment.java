/*
 * Shows the stored call log as a list. onCreateView opens the BlockedNumberDb helper and finds the
 * list and empty-text views. onResume calls loadCallLogs to query a fresh cursor, and the inner
 * adapter draws one row per cursor row. The cursor field is shared state that the adapter reads
 * directly, so the list follows whichever cursor was loaded last. onDestroyView closes both the
 * cursor and the database, so a load only works between view creation and view destruction.
 */
package com.privolia.phonenumberlocator;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class CallLogFragment extends Fragment {
    ListView listView;
    Cursor cursor;
    TextView idIcon;
    RelativeLayout circleLayout;
    CallLogAdapter adapter;
    BlockedNumberDb callLogHelper;
    public Context appContext;
    /**
     * Row circle colors, cycled by list position: with eight entries, row 10 gets colors[10 % 8],
     * which is colors[2].
     */
    private int[] colors = new int[]{
            Color.parseColor("#00FFFF"), Color.parseColor("#DDA0DD"),
            Color.parseColor("#9ACD32"), Color.parseColor("#CD853F"), Color.parseColor("#6495ED"),
            Color.parseColor("#FFC0CB"), Color.parseColor("#8FBC8F"),
            Color.parseColor("#E9967A")};
    TextView emptyText;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        appContext = getActivity().getApplicationContext();
        View rootView = inflater.inflate(
                R.layout.calllog_frgmt, container, false);


        // The database is opened here and closed in onDestroyView. loadCallLogs runs in onResume,
        // which follows view creation.
        callLogHelper = new BlockedNumberDb(getActivity());
        callLogHelper.open();
        listView = (ListView) rootView.findViewById(R.id.listView1);
        emptyText = (TextView) rootView.findViewById(R.id.textview);

        return rootView;
    }

    /**
     * Exceptions in the query or view updates are caught and dropped, so a failed load shows no
     * message.
     */
    void loadCallLogs() {
        try {
            // Each load replaces the shared cursor field that the adapter reads from, closing the
            // previous one.
            if (cursor != null) cursor.close();
            cursor = callLogHelper.queryCallLogs();
            // A new adapter is built on each load. It takes only a context and reads whatever the
            // cursor field holds.
            adapter = new CallLogAdapter(getActivity());
            try {
                // The empty-state text shows only when the query returned zero rows.
                if (cursor.getCount() > 0) {
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }
            listView.setAdapter(adapter);

        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            loadCallLogs();
        } catch (Exception e) {

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cursor and the database opened in onCreateView are released with the view.
        if (cursor != null) cursor.close();
        callLogHelper.close();
    }

    /**
     * Adapter over the fragment's cursor field. getItem and getItemId return null and 0, so
     * position is the only thing that identifies a row.
     */
    class CallLogAdapter extends BaseAdapter {
        Context con;

        public CallLogAdapter(Context context) {
            con = context;
        }

        @Override
        public int getCount() {
            return cursor.getCount();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            try {
                LayoutInflater vi = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A fresh row is inflated on every call and the recycled view passed in is
                // replaced, so no state carries over between rows.
                view = vi.inflate(R.layout.block_calllogs_fragment, parent,
                        false);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "exception at listview.", Toast.LENGTH_SHORT).show();
                return view;
            }


            try {
                // Columns 0, 1 and 2 of the current row fill the three text views in that order.
                cursor.moveToPosition(position);
                circleLayout = (RelativeLayout) view.findViewById(R.id.circlerel);
                idIcon = (TextView) view.findViewById(R.id.idicon);
                TextView mTextView1 = (TextView) view.findViewById(R.id.textview1);
                TextView mTextView2 = (TextView) view.findViewById(R.id.textview2);
                TextView mTextView3 = (TextView) view.findViewById(R.id.textview3);
                mTextView1.setText(cursor.getString(0));
                mTextView2.setText(cursor.getString(1));
                mTextView3.setText(cursor.getString(2));

                try {
                    // The icon shows the upper-cased first character of column 0. A null or empty
                    // value throws here, and the row then shows "U" and "Unknown" instead.
                    idIcon.setText(cursor.getString(0).substring(0, 1).toUpperCase().trim());
                } catch (Exception e) {
                    idIcon.setText("U");
                    mTextView1.setText("Unknown");
                }

            } catch (Exception e) {
                Toast.makeText(getActivity(), "exception at listview.", Toast.LENGTH_SHORT).show();
                return view;
            }

            int index = position % colors.length;

            try {
                // The circle background must be a LayerDrawable holding a GradientDrawable with id
                // shape_id. Any other drawable makes a cast or lookup fail, and the row keeps its
                // default color.
                LayerDrawable layerDrawable = (LayerDrawable) circleLayout.getBackground();
                GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.shape_id);
                gradientDrawable.setColor(colors[index]);
            } catch (Exception e) {

            }

            return view;
        }

    }
}
