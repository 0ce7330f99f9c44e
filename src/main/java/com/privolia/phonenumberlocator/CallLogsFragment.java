/*
 * Reads the device call log on a background task, turns each call into a map of display text and
 * drawable ids, and lists them. The static CallLogList is cleared and refilled by getCallDetails
 * on the worker thread, then handed to CustomListAdapter in onPostExecute. The adapter's getCount
 * uses the list it was given, while getView reads CallLogList directly, so both see the same
 * object. For each call, an operator prefix is cut from the number and looked up through
 * DatabaseHandler.getContactVal, and the matching Contact supplies operator, state and an index
 * into the icon array. Tapping a row stores its position statically and opens CallActivity.
 */
package com.privolia.phonenumberlocator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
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
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CallLogsFragment extends Fragment {
	/**
	 * Static, so it outlives this fragment; rows are keyed by the constants below, with ICON and
	 * CALLTYPE holding drawable ids and the others display text.
	 */
	static ArrayList<HashMap<String, Object>> CallLogList = new ArrayList<HashMap<String, Object>>();
	ListView listview;
	/**
	 * The intent that starts CallActivity carries no extras, so the tapped row is passed only
	 * through this static field.
	 */
	static int listpos;
	/**
	 * Starts at 2 and grows by one on every row tap.
	 */
	static int subpress=2;
	public Context context;
	LayoutInflater inflater;
	private static final String DURATION = "duration";
	private static final String OPERATOR = "operator";
	int backClick;
	private static final String STATE = "state";
	private static final String PHNo = "phno";
	private static final String PATH = "path";
	private static final String NO = "no";
	private static final String DATE = "date";
	private static final String ICON = "icon";
	private static final String CALLTYPE = "calltype";
	public class CustomListAdapter extends BaseAdapter {

		private ArrayList<HashMap<String, Object>> listData;

		private LayoutInflater layoutInflater;

		public CustomListAdapter(Context context, ArrayList listData) {
			this.listData = listData;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a new
		 * view is inflated.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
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
			// CALLTYPE is unboxed first, so a row whose call type set no CALLTYPE throws here and
			// gets neither image; the texts below still bind because they are in a separate try.
			try{
				int photoId=(int)CallLogList.get(position).get(CALLTYPE);
				int iconId=(int)CallLogList.get(position).get(ICON);
				holder.callType.setImageDrawable(getResources().getDrawable(photoId));
				holder.icon.setImageDrawable(getResources().getDrawable(iconId));
			}catch(Exception e){
			}
			// A missing key throws at toString and leaves the remaining fields of that row showing
			// whatever the recycled view held.
			try{
			holder.phNo.setText(CallLogList.get(position)
					.get(PHNo).toString());
			holder.duration.setText(CallLogList.get(position)
					.get(DURATION).toString());
			holder.date.setText(CallLogList.get(position)
					.get(DATE).toString());
			holder.operator.setText(CallLogList.get(position)
					.get(OPERATOR).toString());
			holder.state.setText(CallLogList.get(position)
					.get(STATE).toString());
			}catch(Exception e){}
			return convertView;
		}

		class ViewHolder {
			ImageView callType;
			ImageView icon;
			TextView date;
			TextView duration;
			TextView operator;
			TextView state;
			TextView phNo;
		}
	}
	String operator,state, operatorVal, stateVal;
	List<Contact> contacts;
	Boolean exception=false;
	Boolean invalidmobile=false;
	InputStream is;
	AssetManager assetManager;
	int operatoricon=0;
	DatabaseHandler db;
	String mobileno,mobile;
	TextView info;
	Boolean valid=true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		
		// getArguments must be non-null here; the position read from it is not kept.
		args.getInt("position");
		context=getActivity().getApplicationContext();
		View v = inflater.inflate(R.layout.calllog, container, false);
		info=(TextView)v.findViewById(R.id.info);
		listview=(ListView)v.findViewById(R.id.log_list);
		// Loading and the click listener both run on the main thread, so taps can only arrive
		// after this method returns.
		new getCallDetails().execute();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,int position, long id) {
				listview.getItemAtPosition(position);
				listpos=position;
				subpress++;
				Intent subClassname = new Intent(getActivity().getBaseContext(),
						CallActivity.class);
				getActivity().startActivity(subClassname);
				
			}
		});
		return v;
	}
	ProgressDialog Dialog;
	/**
	 * onPreExecute shows a non-cancelable dialog, doInBackground rebuilds CallLogList, and
	 * onPostExecute hides the dialog and attaches the adapter or writes a message into info.
	 */
	private class getCallDetails extends AsyncTask<String, Void, String> {
		protected void onPreExecute() {
	
			Dialog = new ProgressDialog(getActivity());
			Dialog.setCancelable(false);
			Dialog.setMessage("Please wait...");
			
			Dialog.show();
			// Show something like a progress bar
		}

		@Override
		protected String doInBackground(String... urls) {
			// Clearing here means every run of the task starts from an empty list.
			CallLogList.clear();
			getCallDetails();
			// The prefix of the last processed row is returned; onPostExecute does not use it.
			return mobile;
		}

		@Override
		protected void onPostExecute(String result) {
			if(Dialog.isShowing()){
			Dialog.dismiss();
			}
			// An empty list covers both no calls and a failure on the first row; either way the
			// "No call logs" text is shown.
			if(CallLogList.size()>0){
			try{
			listview.setAdapter(new CustomListAdapter(context,CallLogList));
			}catch(Exception e){
				exception=true;
			}
			// Also set when a row failed and ended the loop, which cuts the list short there.
			if(exception){
				info.setText("Exception occured while retriving your call logs.");
				info.setVisibility(View.VISIBLE);
			}
			}else{
				info.setText("No call logs Exists.");
				info.setVisibility(View.VISIBLE);
			}
			}
	}

	private void getCallDetails() {
		// Indexed by the switch below: 0 incoming, 1 missed, 2 outgoing.
		Integer[] photos = {R.drawable.in,R.drawable.miscall,R.drawable.out};
		// Index 0 is used when no operator is found; other entries are picked by
		// Contact.getIconVal, which must be 0 to 23, since an index beyond the array throws and
		// ends the loop.
		Integer[] icons={R.drawable.invalid,R.drawable.aircel,R.drawable.airtel,R.drawable.bsnlcdma,R.drawable.bsnlgsm,R.drawable.datacom,R.drawable.mtnldolphin,R.drawable.etisalatindia,R.drawable.idea,
				R.drawable.loopmobile,R.drawable.mtsindia,R.drawable.pingcdma,R.drawable.reliancemobilecdma,R.drawable.reliancemobilegsm,R.drawable.spicecommunications,R.drawable.stel,R.drawable.ttewntyfour,R.drawable.tatadocomo,R.drawable.tataindicom,R.drawable.uninor,R.drawable.virginmobilecdma,R.drawable.virginmobilegsm,R.drawable.vodafone,R.drawable.videoconmobile};
		Cursor managedCursor = getActivity().getContentResolver().query(
				CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
		int name = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
		int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
		int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
		// The query is sorted date DESC. Starting after the last row, the backward walk reads
		// every row and adds older calls before newer ones.
		managedCursor.moveToPosition(managedCursor.getCount());
		
		try{
		// Any exception in a row stops the loop. Rows already added stay, and exception is set so
		// that the error message is shown with them.
		while (managedCursor.moveToPrevious()) {
			valid=true;
			invalidmobile=false;
			operatoricon=0;
			String cname = managedCursor.getString(name);
			mobileno = managedCursor.getString(number);
			String caltype = managedCursor.getString(type);
			long dateTimeMillis = managedCursor.getLong(managedCursor
					.getColumnIndex(CallLog.Calls.DATE));
			String dateval = DateFormat.getDateTimeInstance().format(
					new Date(dateTimeMillis));
			long durationMillis = managedCursor.getLong(managedCursor
					.getColumnIndex(CallLog.Calls.DURATION));
			// The DURATION column holds seconds, so it is scaled to milliseconds for getDuration:
			// 125 becomes 125000 and "00:2:5".
			String callDuration = getDuration(durationMillis * 1000);

			HashMap<String, Object> map = new HashMap<String, Object>();
	
			// Extract the operator prefix from the number, skipping any country code
			if(mobileno.length() > 0 && mobileno.length()>4){
				try{
			// The tests use contains and run in order, so "+91" is checked before "+1":
			// "+919876543210" gives "9876" and "+14155550123" gives "415".
			if (mobileno.contains("+91")) {
				mobile = mobileno.substring(3, 7);
			}else if(mobileno.contains("+1")){
				mobile = mobileno.substring(2, 5);
			}else if(mobileno.contains("+001")){
				mobile = mobileno.substring(4, 7);
			}
			else if (mobileno.length() > 10 && mobileno.substring(0, 2).contains("91")) {
				mobile = mobileno.substring(2, 6);
			}else if(mobileno.substring(0, 1).contains("1")){
				mobile = mobileno.substring(1, 4);
			}else if(mobileno.substring(0, 3).contains("001")){
				mobile = mobileno.substring(3, 6);
			}else if(mobileno.substring(0, 1).contains("0")){
				mobile = mobileno.substring(1, 5);
			}else if(mobileno.substring(0, 1).contains("+")){
				mobile = mobileno.substring(1, 5);
			} else {
				mobile = mobileno.substring(0, 4);
			}
			}catch(Exception e){
				valid=false;
			}
			}else{
				valid=false;
			}
			
			if(valid){
			// A new handler is built for each valid row, and this local hides the db field.
			DatabaseHandler db = new DatabaseHandler(context);
			contacts = db.getContactVal(mobile);
			// When several contacts match, each one overwrites the map values, so the last match
			// wins.
			if (contacts.size() > 0) { 
			for (Contact cn : contacts) {
				String log = "OperatorName: " + cn.getOperatorname()
						+ " ,State Name: " + cn.getStatename() + " ,Icon Val: "
						+ cn.getIconVal();
			
				map.put(OPERATOR, cn.getOperatorname());
				map.put(STATE, cn.getStatename());
				map.put(ICON,icons[cn.getIconVal()]);
				// Writing Contacts to log
				Log.d("Name: ", log);
			}
		}else{
			map.put(OPERATOR,"Number not found.");
			map.put(STATE,"");
			map.put(ICON,icons[0]);
		}
			}else{
			map.put(OPERATOR,"Number not found.");
			map.put(STATE,"");
			map.put(ICON,icons[0]);
			}
			
			// The cached contact name is preferred for display, while NO always keeps the raw
			// number.
			if(cname!=null)
			{
				map.put(PHNo, cname);
			}else{
				map.put(PHNo, mobileno);
			}
			map.put(NO, mobileno);
			map.put(DATE, dateval);
			map.put(DURATION, callDuration);
			// Call types other than the three cases leave CALLTYPE unset, and the adapter then
			// shows no images for that row.
			int dircode = Integer.parseInt(caltype);
			switch (dircode) {
			case CallLog.Calls.INCOMING_TYPE:
			
				map.put(CALLTYPE, photos[0]);
				break;

			case CallLog.Calls.OUTGOING_TYPE:
				map.put(CALLTYPE, photos[2]);
				
				break;
			case CallLog.Calls.MISSED_TYPE:
				map.put(CALLTYPE, photos[1]);
			}
			CallLogList.add(map);

		}
		}catch(Exception e){
			exception=true;
		}
		// Placed after the catch, so the cursor is closed both when the loop ends normally and
		// when a row fails.
		managedCursor.close();

	}

	/**
	 * Fields are not zero-padded and hours wrap at 24: 3725000 ms gives "1:2:5", 59000 gives
	 * "00:00:59" and 0 gives "00:00:00".
	 */
	private String getDuration(long milliseconds) {
		int seconds = (int) (milliseconds / 1000) % 60;
		int minutes = (int) ((milliseconds / (1000 * 60)) % 60);
		int hours = (int) ((milliseconds / (1000 * 60 * 60)) % 24);
		if (hours < 1) {
			if (minutes < 1)
				if (seconds < 1)
					return "00:00:00";
				else
					return "00:00:" + seconds;
			else
				return "00:" + minutes + ":" + seconds;
		}
		return hours + ":" + minutes + ":" + seconds;
	}
}
