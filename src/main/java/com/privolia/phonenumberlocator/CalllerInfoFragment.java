/*
 * Lets the user switch caller information on or off and choose incoming and outgoing calls,
 * storing the choices in the "myPrefs" shared preferences. onCreateView restores three booleans,
 * each defaulting to true, into the checkboxes and the toggle. The toggle's click listener reads
 * the current checkbox states and passes them with the new toggle state to setDetectEnabled, which
 * writes all three keys and updates the labels. Checking a box is saved only on the next toggle
 * click.
 */
package com.privolia.phonenumberlocator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.List;

public class CalllerInfoFragment extends Fragment {
	Context context;
	SharedPreferences app_Preferences;
		private Button LikeBtn;

		int backClick;
		List<Contact> contacts;
		CheckBox incoming,outgoing;
		private boolean incomingcall,outgoingcall;
		DatabaseHandler db;
		IncomingCallReceiver rc;
		OutgoingCallReceiver orc;
		String mobile;
		Boolean invalidmobile;
		Boolean isOn;
		Boolean in;
		Boolean out;
		private Button rateBtn;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			Bundle args = getArguments();
			
			// getArguments must be non-null here; the position read from it is not kept.
			args.getInt("position");
			context=getActivity().getApplicationContext();
			View v = inflater.inflate(R.layout.activity_maina, container, false);
			// Initialize your view here
			app_Preferences=context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
			incoming=(CheckBox)v.findViewById(R.id.incoming);
			outgoing=(CheckBox)v.findViewById(R.id.outgoing);
			 textViewDetectState = (TextView) v.findViewById(R.id.textViewDetectState);
		     buttonToggleDetect = (ToggleButton) v.findViewById(R.id.togglebtn);
			// With no stored values, both boxes start checked and the toggle starts ON.
			incomingcall = app_Preferences.getBoolean("inChecked",true);
			outgoingcall = app_Preferences.getBoolean("outChecked",true);
			isOn = app_Preferences.getBoolean("isOn",true);
			incoming.setChecked(incomingcall);
			outgoing.setChecked(outgoingcall);
			buttonToggleDetect.setChecked(isOn) ;
			 // The label tells the user what clicking will do, so the ON state explains how to
			 // disable.
			 if (buttonToggleDetect.isChecked()) {
			    	buttonToggleDetect.setText("ON");
			    	textViewDetectState.setText("To disable the Caller Information during Incoming or Outgoing Call. Please click on ON Button.");
			      }
				else {
					buttonToggleDetect.setText("OFF");
					textViewDetectState.setText("To enable the Caller Information during Incoming or Outgoing Call. Please click on OFF Button.");
				}
			 buttonToggleDetect.setOnClickListener(new View.OnClickListener() {
				     public void onClick(final View v) {
				    	 // Checkbox states are read at click time, so the latest ticks are saved
				    	 // with the toggle change.
				    	 if(incoming.isChecked()){
							  incomingcall=true;
							 
						 }else{
							 incomingcall=false;
						 }
						 if(outgoing.isChecked()){
							  outgoingcall=true;
						 }else{
							 outgoingcall=false;
						 }
						  // The ToggleButton has already flipped when onClick runs, so this is the
						  // new state.
						  boolean on = ((ToggleButton) v).isChecked();
						  if (on) {
						     setDetectEnabled(true,incomingcall,outgoingcall);
						    } else {
						     setDetectEnabled(false,incomingcall,outgoingcall);
						    }
							 }
					     });
			return v;
		}
		private ToggleButton buttonToggleDetect;
		/**
		 * Held in memory only; a recreated view reads isOn from the preferences instead.
		 */
		private boolean detectEnabled;
		private TextView textViewDetectState;
		/**
		 * Each put is committed at once, so isOn is saved before the checkbox values. Both
		 * branches store in and out the same way and differ only in toast and label texts.
		 */
		private void setDetectEnabled(boolean enable,boolean in,boolean out) {
		    detectEnabled = enable;
			SharedPreferences.Editor editor= app_Preferences.edit();
			editor.putBoolean("isOn", enable);
			editor.commit();
			if (enable){
			editor.putBoolean("inChecked", in);
			editor.commit();
			editor.putBoolean("outChecked", out);
			editor.commit();
			Toast.makeText(getActivity(),"Success. You are Registered for Caller Information.",Toast.LENGTH_SHORT).show();
		    buttonToggleDetect.setText("ON");
		    textViewDetectState.setText("To disable the Caller Information during Incoming or Outgoing Call. Please click on ON Button.");
		      }
			else {
				editor.putBoolean("inChecked", in);
				editor.commit();
				editor.putBoolean("outChecked", out);
				editor.commit();
				Toast.makeText(getActivity(),"Success. You are unregistered for Caller Information.",Toast.LENGTH_SHORT).show();
				buttonToggleDetect.setText("OFF");
				textViewDetectState.setText("To enable the Caller Information during Incoming or Outgoing Call. Please click on OFF Button.");
		}
		    }
}
