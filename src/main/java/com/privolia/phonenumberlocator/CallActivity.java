/*
 * Fills ContactsCall's detail views from the HashMap row at CallLogsFragment.listpos in the shared
 * CallLogsFragment.CallLogList, so that list and index must be set before this screen opens. Text
 * fields are read with toString, and the two images come from drawable resource ids stored in the
 * row as integers.
 */
package com.privolia.phonenumberlocator;

import java.util.HashMap;

/**
 * Detail screen for the call-log row at CallLogsFragment.listpos: ContactsCall's screen, with its
 * Call and Message buttons, showing every field of that call.
 */
public class CallActivity extends ContactsCall {
	@Override
	void showDetails() {
		HashMap<String, Object> row = CallLogsFragment.CallLogList.get(CallLogsFragment.listpos);
		// A missing key throws and leaves the remaining views unset.
		try {
			name.setText(row.get(PHNo).toString());
			no.setText(row.get(NO).toString());
			operator.setText(row.get(OPERATOR).toString());
			state.setText(row.get(STATE).toString());
			date.setText(row.get(DATE).toString());
			duration.setText(row.get(DURATION).toString());
			icon.setImageDrawable(getResources().getDrawable((int) row.get(ICON)));
			callType.setImageDrawable(getResources().getDrawable((int) row.get(CALLTYPE)));
		} catch (Exception e) {

		}
		// Every fourth row tap requests the interstitial, shown from onReceiveAd once loaded.
		if (CallLogsFragment.subpress == 4) {
			interstitial.loadAd(adRequest);
			// Resetting the counter starts the next count of four.
			CallLogsFragment.subpress = 0;
		}
	}
}
