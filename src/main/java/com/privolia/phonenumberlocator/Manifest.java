/*
 * Holds the app's maps receive permission name as a constant.
 */
package com.privolia.phonenumberlocator;

public final class Manifest { 
	public final static class permission {
		public final static String MAPS_RECEIVE = "com.privolia.phonenumberlocator.permission.MAPS_RECEIVE";
	};
}
