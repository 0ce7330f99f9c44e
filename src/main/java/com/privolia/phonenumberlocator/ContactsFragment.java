/*
 * Builds a list of the device's contacts that have a phone number and labels each one with an
 * operator, a state and an operator icon, looked up from a short series taken from the number.
 * onCreateView inflates the layout and starts the getCallDetails AsyncTask. Its background step
 * clears the static CantactList and fills it through the getCallDetails method, which reads the
 * contacts provider and asks DatabaseHandler about each series. onPostExecute then binds
 * CantactList to the ListView through CustomListAdapter, or shows a message in the info view when
 * the list is empty or binding throws. Tapping a row stores its position in the static listpos,
 * raises subpress and starts ContactsCall.
 */
package com.privolia.phonenumberlocator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Some fields are shared between threads: the background step writes mobile, mobileno, name, valid
 * and CantactList, and onPostExecute reads CantactList afterwards on the UI thread.
 */
public class ContactsFragment extends Fragment {
    public Context context;
    int backClick;
    ListView listview;
    TextView info;
    LayoutInflater inflater;
    ProgressDialog Dialog;
    /**
     * Static, so the index of the last tapped row outlives this fragment instance and can be read
     * through the class.
     */
    static int listpos;
    /**
     * Static counter that starts at 2 and rises by one on each row tap.
     */
    static int subpress = 2;

    Cursor c, phones;

    AssetManager assetManager;
    InputStream is;
    List<Contact> contacts;
    Boolean exception = false, invalidmobile = false;


    public ContactsFragment() {
    }

    boolean first;
    String operator, state, operatorVal, stateVal, mobile, mobileno, name;
    Boolean valid = true;
    DatabaseHandler db;

    /**
     * One map per listed contact, keyed by NAME, NO, OPERATOR, STATE and ICON. Because it is
     * static, every instance shares it, so each background load clears it first.
     */
    static ArrayList<HashMap<String, Object>> CantactList = new ArrayList<HashMap<String, Object>>();
    int operatoricon = 0;

    private static final String NO = "no";
    private static final String NAME = "name";
    private static final String DURATION = "duration";
    private static final String STATE = "state";
    private static final String ICON = "icon";
    private static final String DATE = "date";
    private static final String OPERATOR = "operator";
    private static final String PHNo = "phno";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments().getInt("position");
        context = getActivity().getApplicationContext();
        View v = inflater.inflate(R.layout.calllog, container, false);
        info = (TextView) v.findViewById(R.id.info);
        listview = (ListView) v.findViewById(R.id.log_list);
        // The load runs asynchronously, so the list stays empty until onPostExecute attaches the
        // adapter; the click listener below is set straight away.
        new getCallDetails().execute();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                listview.getItemAtPosition(position);
                // The adapter is built over CantactList, so this position is also the index of the
                // tapped contact in that list.
                listpos = position;
                subpress++;
                Intent intent = new Intent(getActivity().getBaseContext(), ContactsCall.class);
                getActivity().startActivity(intent);

            }
        });


        return v;
    }

    /**
     * Runs on the AsyncTask's background thread and adds one map to CantactList for each contact
     * with a phone number, unless an exception while building the entry skips it. A known series
     * gets the operator, state and icon from its row; an unknown or too short number gets "Number
     * not found.", an empty state and icons[0].
     */
    private void getCallDetails() {
        // The iconval stored with each series indexes this table, and index 0 is the fallback for
        // numbers with no match. An iconval outside 0 to 23 throws in the lookup below, and that
        // contact is dropped.
        Integer[] icons = {
                R.drawable.invalid,
                R.drawable.aircel,
                R.drawable.airtel,
                R.drawable.bsnlcdma,
                R.drawable.bsnlgsm,
                R.drawable.datacom,
                R.drawable.mtnldolphin,
                R.drawable.etisalatindia,
                R.drawable.idea,
                R.drawable.loopmobile,
                R.drawable.mtsindia,
                R.drawable.pingcdma,
                R.drawable.reliancemobilecdma,
                R.drawable.reliancemobilegsm,
                R.drawable.spicecommunications,
                R.drawable.stel,
                R.drawable.ttewntyfour,
                R.drawable.tatadocomo,
                R.drawable.tataindicom,
                R.drawable.uninor,
                R.drawable.virginmobilecdma,
                R.drawable.virginmobilegsm,
                R.drawable.vodafone,
                R.drawable.videoconmobile};

        // The application context stays valid if the fragment is detached while this runs.
        c = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        // The cursor starts before the first row, so moveToNext visits every contact.
        while (c.moveToNext()) {
            String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String hasphoneno = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            if (hasphoneno.equalsIgnoreCase("1")) {

                // Restricts the phone query to data rows whose CONTACT_ID equals this contact's
                // _ID.
                phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                phones.moveToFirst();
                try {
                    // Only the first phone row of the contact is read, and data1 holds its number.
                    // Every character other than 0 to 9 is removed. With no phone row the read
                    // throws, and the null number leaves this contact out of the list.
                    mobileno = phones.getString(phones.getColumnIndex("data1"));
                    mobileno = mobileno.replaceAll("[^0-9]", "");
                } catch (Exception mbnexc) {
                    mobileno = null;
                }
                // Closed for each contact before the next query, so at most one phone cursor is
                // open at a time.
                phones.close();
                try {
                    name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                } catch (Exception nmeexc) {

                }
                // valid is a field, so it is reset here; otherwise a failure on the previous
                // contact would carry over.
                valid = true;
                // A fresh map for each contact, so entries already in CantactList are not changed.
                HashMap<String, Object> map = new HashMap<String, Object>();
                try {
                    // strip the country prefix and keep the number series used for the operator lookup
                    if (mobileno.length() > 0 && mobileno.length() > 4) {
                        try {
                            if (mobileno.contains("+91")) {
                                mobile = mobileno.substring(3, 7);
                            } else if (mobileno.contains("+1")) {
                                mobile = mobileno.substring(2, 5);
                            } else if (mobileno.contains("+001")) {
                                mobile = mobileno.substring(4, 7);
                            } else if (mobileno.length() > 10 && mobileno.substring(0, 2).contains("91")) {
                                mobile = mobileno.substring(2, 6);
                            } else if (mobileno.substring(0, 1).contains("1")) {
                                mobile = mobileno.substring(1, 4);
                            } else if (mobileno.substring(0, 3).contains("001")) {
                                mobile = mobileno.substring(3, 6);
                            } else if (mobileno.substring(0, 1).contains("0")) {
                                mobile = mobileno.substring(1, 5);
                            } else if (mobileno.substring(0, 1).contains("+")) {
                                mobile = mobileno.substring(1, 5);
                            } else {
                                // Example: a ten-digit 9876543210 matches none of the tests above
                                // and gives 9876.
                                mobile = mobileno.substring(0, 4);
                            }
                        } catch (Exception mobileexc) {
                            // A substring that runs past the end, as with the five digits 00123 in
                            // the 001 branch, marks the number invalid instead of skipping the
                            // contact.
                            valid = false;
                        }
                    } else valid = false;
                    if (valid) {
                        DatabaseHandler db = new DatabaseHandler(context);
                        // mobilenumber is the table's primary key, so at most one row comes back;
                        // an empty list means the series is unknown.
                        contacts = db.getContactVal(mobile);
                        if (contacts.size() > 0) {
                            for (Contact cn : contacts) {
                                String log = "OperatorName: " + cn.getOperatorname() + " ,State Name: " + cn.getStatename() + " ,Icon Val: " + cn.getIconVal();
                                map.put(OPERATOR, cn.getOperatorname());
                                map.put(STATE, cn.getStatename());
                                // ICON stores the drawable id itself, and getView casts it back to
                                // int.
                                map.put(ICON, icons[cn.getIconVal()]);
                                Log.d("Name: ", log);
                            }
                        } else {
                            map.put(OPERATOR, "Number not found.");
                            map.put(STATE, "");
                            map.put(ICON, icons[0]);
                        }
                    } else {
                        map.put(OPERATOR, "Number not found.");
                        map.put(STATE, "");
                        map.put(ICON, icons[0]);
                    }
                    // Name and digits are stored on the not-found path too, so every listed
                    // contact shows both.
                    map.put(NAME, name);
                    map.put(NO, mobileno);
                    // Reached only if nothing above threw. Any exception skips the contact, and
                    // the empty catch logs nothing.
                    CantactList.add(map);

                } catch (Exception e) {

                }
            }
    }
    // The contacts cursor is closed once the whole list is built.
    c.close();
}

/**
 * An inner class, so getView can reach the fragment's getResources and the static CantactList
 * directly.
 */
public class CustomListAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, Object>> listData;
    private LayoutInflater layoutInflater;

    /**
     * onPostExecute passes CantactList itself, so listData and CantactList refer to the same list.
     */
    public CustomListAdapter(Context context, ArrayList listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count comes from listData while getView reads CantactList; the two agree because
        // they are one list.
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // ViewHolder stored in its tag.
        if (convertView == null) {


            convertView = layoutInflater.inflate(R.layout.calllog_list_item, null);
            holder = new ViewHolder();
            holder.callType = (ImageView) convertView.findViewById(R.id.calltype);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.phNo = (TextView) convertView.findViewById(R.id.tv1);
            holder.duration = (TextView) convertView.findViewById(R.id.tv2);
            holder.date = (TextView) convertView.findViewById(R.id.tv3);
            holder.operator = (TextView) convertView.findViewById(R.id.tv4);
            holder.state = (TextView) convertView.findViewById(R.id.tv5);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // ICON holds a boxed drawable id from the icons table, and it is unboxed here.
            int iconId = (int) CantactList.get(position).get(ICON);

            holder.icon.setImageDrawable(getResources().getDrawable(iconId));
            // The text slots do not follow their field names: phNo shows the contact name, date
            // the state, operator the digits and state the operator.
            holder.phNo.setText(CantactList.get(position).get(NAME).toString());
            // Hidden on every call, so a recycled row never shows them either; this adapter puts
            // nothing in them.
            holder.duration.setVisibility(View.GONE);
            holder.callType.setVisibility(View.GONE);
            holder.date.setText(CantactList.get(position).get(STATE).toString());
            holder.operator.setText(CantactList.get(position).get(NO).toString());
            holder.state.setText(CantactList.get(position).get(OPERATOR).toString());
        } catch (Exception operimulti) {

        }
        return convertView;
    }

    /**
     * Caches the seven child views of one row, so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        ImageView callType, icon;
        TextView phNo, duration, date, state, operator;

    }

}

/**
 * Runs the contact load off the UI thread behind a progress dialog; onPreExecute and onPostExecute
 * run on the UI thread.
 */
private class getCallDetails extends AsyncTask<String, Void, String> {
    @Override
    protected void onPreExecute() {
        Dialog = new ProgressDialog(getActivity());
        // Not cancelable, so the dialog stays until onPostExecute dismisses it.
        Dialog.setCancelable(false);
        Dialog.setMessage("Please wait...");

        Dialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        // Cleared first because the list is static and would otherwise keep rows from an earlier
        // load.
        CantactList.clear();
        getCallDetails();
        // Returns the series of the last contact handled; onPostExecute decides by CantactList
        // alone.
        return mobile;
    }

    @Override
    protected void onPostExecute(String result) {
        if (Dialog.isShowing()) {
            Dialog.dismiss();
        }
        // An empty list, from no contacts or from every contact being skipped, shows the
        // no-contacts message instead of an adapter.
        if (CantactList.size() > 0) {
            try {
                CustomListAdapter customList = new CustomListAdapter(context, CantactList);
                listview.setAdapter(customList);
            } catch (Exception multiLanuge) {
                info.setText("Exception occured while retriving your contacts.");
                info.setVisibility(View.VISIBLE);
            }


        } else {
            info.setText("No contacts Exists.");
            info.setVisibility(View.VISIBLE);
        }
    }
}

}
