/*
 * Shows a floating caller-details popup over the screen while a call rings. Each broadcast saves
 * the context and intent, reads the position and on/off settings, and on first use registers one
 * static call-state listener per process. When the phone rings, the listener derives an operator
 * prefix from the number and resolves operator, region and icon. It then queries contacts for a
 * name, id and photo and the call log for the last call time, inflates the popup and adds it as a
 * system overlay. The popup can be dragged or closed, and it is removed when the call state turns
 * idle.
 */
package com.privolia.phonenumberlocator;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.List;

public class IncomingCallContactsDetails extends BroadcastReceiver
{

    public Context receiverContext;
    /**
     * Rebuilt from appContext on every lookup.
     */
    ActivityHelper operatorLookup;
    SharedPreferences prefs;
    /**
     * Static, so only one listener is registered per process. Being an inner class, it keeps
     * reading the fields of the receiver instance that created it; the intent and settings that
     * each broadcast refreshes are static, so it reads the latest ones.
     */
    static CallStateListener callStateListener;
    private WindowManager windowManager;
    String contactId;
    SharedPreferences overlayPrefs;

    Context appContext;
    static Intent callIntent;
    LayoutInflater inflater;
    String phoneNumber,lastCallTime,contactName,operatorName,stateName;
    int iconResId;
    Bitmap contactPhoto;
    BufferedInputStream photoStream;
    Uri callLogUri;
    RelativeLayout rootLayout;
    /**
     * Read from the inChecked and outChecked settings, both true when unset; static so the single
     * listener sees the values from the latest broadcast.
     */
    public static boolean outgoingEnabled,incomingEnabled;
    Boolean  overlayEnabled=true, isPakistan=false;

    /**
     * Finger position and window offset recorded on ACTION_DOWN, used as the base for each later
     * ACTION_MOVE.
     */
    int touchDownX;
    int touchDownY;
    int viewStartX;
    int viewStartY;
    // New X position
    int newX;
    // New Y position
    int newY;
    String[] phoneProjection = new String[]
            {
                    "name",
                    "number"};
    /**
     * Null means no popup exists; a non-null value is the guard that stops a second popup being
     * built for the same call.
     */
    RelativeLayout overlayView=null;

    /**
     * Serves as both the call-state callback and the popup's touch listener, so showing, hiding
     * and dragging share overlayView, windowManager and the drag fields.
     */
    private class CallStateListener extends PhoneStateListener implements View.OnTouchListener
    {

        @Override
        public void onCallStateChanged(int state, String incomingNumber)
        {
            DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
            final int winWidth = metrics.widthPixels;
            final int winHeight = metrics.heightPixels;

            // The overlay is built only when the phone rings, incoming popups are enabled, and the
            // latest call broadcast was not an outgoing-call one.
            if(!(callIntent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) && state == TelephonyManager.CALL_STATE_RINGING && incomingEnabled)
            {
                phoneNumber= null;

                // Repeated RINGING callbacks for one call find overlayView set and do nothing, so
                // popups never stack.
                if(overlayView==null)
                {

                    // Every lookup result is reset first because lookupOperator only assigns the
                    // ones it resolves; otherwise values from the previous caller would show.
                    phoneNumber=incomingNumber;
                    operatorName=null;
                    stateName=null;
                    iconResId=0;
                    contactName=null;
                    isPakistan=false;
                    prefix=null;

                    try
                    {
                        // Numbers with *, # or a space skip the operator lookup; a null number
                        // throws here and is caught, leaving every operator field unset.
                        if ( !phoneNumber.contains("*") && !phoneNumber.contains("#") && !phoneNumber.contains(" ")  )
                        {

                            lookupOperator(phoneNumber);


                        }
                    }
                    catch(Exception e)
                    {

                    }

                    // queryContactName runs the same query and writes contactId again; the photo
                    // lookup below parses it.
                    contactId = queryContactId(phoneNumber);

                    contactName= queryContactName(phoneNumber);

                    // The call log is matched by exact string equality on the number as the system
                    // passed it.
                    String[] selectionArgs = new String[]{phoneNumber};
                    lastCallTime=queryLastCallTime(selectionArgs);

                    // Android O and later accept only TYPE_APPLICATION_OVERLAY for app overlays;
                    // older releases use TYPE_PHONE.
                    int LAYOUT_FLAG;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

                    }

                    else
                    {
                        LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;

                    }

                    // Full width and content height. Not focusable, so keys and focus stay with
                    // the call screen. No layout limits, so a drag can push it partly off screen.
                    // WATCH_OUTSIDE_TOUCH delivers ACTION_OUTSIDE, which onTouch declines.
                    final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                            LAYOUT_FLAG,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                            PixelFormat.TRANSLUCENT);

                    // positionPref comes from the pos setting: 1 centres the popup, 2 puts it at
                    // the bottom, and 0 or any other value puts it at the top.
                    if(positionPref==1)
                    {
                        params.gravity = Gravity.CENTER;
                    }
                    else if(positionPref==2)
                    {
                        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    }

                    else
                    {
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    }


                    windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
                    // Inflated with no parent, because the window manager supplies the layout
                    // params when the view is added.
                    overlayView = (RelativeLayout)inflater.inflate(R.layout.call_tracker, null);
                    overlayView.setOnTouchListener(this);

                    // Keeps the screen on while the popup is attached.
                    overlayView.setKeepScreenOn(true);


                    numberView= (TextView)overlayView.findViewById(R.id.number);
                    numberView.setText(phoneNumber);
                    Button closeButton=(Button)overlayView.findViewById(R.id.button);

                    ImageView contactPhotoView=(ImageView)overlayView.findViewById(R.id.logoimage);
                    ImageView operatorLogo=(ImageView)overlayView.findViewById(R.id.imgv2);
                    TextView contactNameView= (TextView)overlayView.findViewById(R.id.username);
                    TextView callLogTextView= (TextView)overlayView.findViewById(R.id.timestamp);
                    TextView carrierTextView=(TextView)overlayView.findViewById(R.id.network);
                    TextView stateTextView=(TextView)overlayView.findViewById(R.id.state);
                    rootLayout=(RelativeLayout)overlayView.findViewById(R.id.root);

                    try
                    {
                        if(contactName==null)
                        {
                            contactNameView.setText("Unknown Number");
                        }

                        else
                        {
                            contactNameView.setText(contactName);
                        }
                    }
                    catch(Exception e)
                    {

                    }

                    // A null lastCallTime means no call-log row was read for the number.
                    if(lastCallTime==null){
                        callLogTextView.setText("New Incoming Call");
                    }

                    else{
                        callLogTextView.setText("Last Call " +lastCallTime);
                    }

                    try
                    {

                        // With no matching contact, contactId is null and parseLong throws; the
                        // catch leaves the layout's default image in place.
                        Uri photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));

                        InputStream photo_stream = ContactsContract.Contacts.openContactPhotoInputStream(appContext.getContentResolver(), photoUri);
                        if (photo_stream != null) {
                            try{
                                photoStream = new BufferedInputStream(photo_stream);

                                contactPhoto = BitmapFactory.decodeStream(photoStream);
                                contactPhotoView.setImageBitmap(contactPhoto);
                            }
                            catch(Exception e)
                            {

                            }
                        }

                        photo_stream.close();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }


                    try
                    {
                        if(operatorName==null)
                        {

                            carrierTextView.setText("Operator not found");
                        }
                        else
                        {
                            carrierTextView.setText(operatorName);
                        }
                    }
                    catch (Exception ee){

                    }


                    try
                    {
                        if(stateName==null)
                        {

                            stateTextView.setText("State not found");
                        }
                        else
                        {
                            stateTextView.setText(stateName);
                        }
                    }
                    catch (Exception ee){

                    }



                    try
                    {
                        if(iconResId==0)
                        {

                            operatorLogo.setImageResource(R.drawable.icon);
                        }

                        else
                        {
                            operatorLogo.setImageResource(iconResId);
                        }
                    }
                    catch (Exception ee){

                    }


                    // Closing clears overlayView so the next ringing call can build a fresh popup.
                    closeButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            try{
                                windowManager.removeViewImmediate(overlayView);
                                overlayView = null;
                            }
                            catch(Exception e){

                            }
                        }
                    });



                    // The view is built even when the number is null or has *, # or a space, but
                    // it is attached only for a plain number. An unattached view still blocks new
                    // popups until the state turns idle.
                    if(phoneNumber!=null && !phoneNumber.contains("*") && !phoneNumber.contains("#") && !phoneNumber.contains(" "))
                    {
                        overlayPrefs = PreferenceManager.getDefaultSharedPreferences(receiverContext);


                        if(incomingEnabled)
                        {

                            // From Android M the overlay permission is granted at run time;
                            // without it the popup is quietly not shown.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            {
                                //Check if the permission is granted or not.
                                if(Settings.canDrawOverlays(receiverContext))
                                {

                                    windowManager.addView(overlayView, params);
                                }

                            }
                            else
                            {
                                windowManager.addView(overlayView, params);

                            }


                        }
                    }
                }
            }

            else if( (state >= 3) || state == TelephonyManager.CALL_STATE_IDLE)
            {
                // OFFHOOK matches neither branch, so the popup stays visible after the call is
                // answered and is removed only here. Removing a null or unattached view throws and
                // is caught; the reference is cleared either way, so the next call builds a popup.
                try
                {
                    windowManager.removeViewImmediate(overlayView);

                }
                catch(Exception e)
                {

                }
                overlayView=null;
            }


        }

        /**
         * Returns the _ID of the last row PhoneLookup matches for the number, or null when nothing
         * matches or the query throws.
         */
        private String queryContactId(String incomingNumber)
        {
            contactId=null;
            try
            {

                ContentResolver cr=appContext.getContentResolver();
                Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,Uri.encode(incomingNumber));
                Cursor cursor = cr.query(uri,new String[]{PhoneLookup.DISPLAY_NAME,PhoneLookup._ID}, null, null, null);
                if(cursor != null)
                {
                    while (cursor.moveToNext())
                    {
                        contactId = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup._ID));

                    }

                    cursor.close();
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return contactId;
        }

        // Returns the display name of the last matching contact; also updates contactId
        private String queryContactName(String incomingNumber)
        {
            String foundName=null;
            try
            {

                ContentResolver cr=appContext.getContentResolver();
                Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,Uri.encode(incomingNumber));
                Cursor cursor = cr.query(uri,new String[]{PhoneLookup.DISPLAY_NAME,PhoneLookup._ID}, null, null, null);
                if(cursor != null)
                {
                    String lastName=null;
                    while (cursor.moveToNext())
                    {
                        lastName = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));
                        contactId = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup._ID));

                    }

                    cursor.close();
                    foundName=lastName;
                }

            }
            catch (Exception e)
            {

            }
            return foundName;
        }

        /**
         * Formats the date of the row moveToLast lands on as a relative span such as "5 minutes
         * ago", measured against now with a 0 ms minimum resolution. With no matching rows,
         * moveToLast fails, getLong throws, and the catch returns null, which the popup shows as a
         * new incoming call.
         */
        private String queryLastCallTime(String selectionArgs[])
        {
            String diplay_time=null;
            Cursor managedcursor=null;

            try{

                String where = android.provider.CallLog.Calls.NUMBER +" = ? ";
                String sortOrder = "";

                managedcursor = appContext.getContentResolver().query(
                        CallLog.Calls.CONTENT_URI, null, where, selectionArgs, sortOrder);

                int date = managedcursor.getColumnIndex(CallLog.Calls.DATE);

                managedcursor.moveToLast();

                Long call_time=managedcursor.getLong(date);

                Long time_now=System.currentTimeMillis();

                CharSequence time_string = DateUtils.getRelativeTimeSpanString(call_time, time_now,0);


                diplay_time=(String) time_string;

                managedcursor.close();

            } catch (Exception e){
                if(managedcursor!=null) managedcursor.close();
            }

            return diplay_time;
        }

        /**
         * Drags the popup. ACTION_DOWN records the finger's raw screen position and the window's x
         * and y, and each ACTION_MOVE sets the window offset to that start offset plus the
         * finger's travel. Returning true for DOWN is what makes the system send the later MOVE
         * events; unlisted actions such as ACTION_OUTSIDE return false.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            try
            {
                // Get finger position on screen
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                // Handle motion event:
                WindowManager.LayoutParams params = null;
                // A view that yields no window layout params can't be dragged, so it is removed
                // and dropped; params then stays null, and the cases below throw and are caught.
                try{
                    params = (WindowManager.LayoutParams) overlayView.getLayoutParams();
                }
                catch (Exception e){
                    try{
                        windowManager.removeView(overlayView);
                        overlayView=null;

                    }
                    catch(Exception ee){

                    }
                }


                switch (event.getActionMasked()) {

                    case MotionEvent.ACTION_DOWN:

                        try{
                            touchDownX = x;
                            touchDownY = y;
                            viewStartX = params.x;
                            viewStartY = params.y;
                        }
                        catch (Exception ex){

                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;

                    case MotionEvent.ACTION_POINTER_UP:

                        break;

                    case MotionEvent.ACTION_MOVE:

                        try{
                            // Calculate position of the whole bubble view in screen
                            // Calculate the X and Y coordinates of the view.
                            int  deltaX = x - touchDownX;
                            int  deltaY = y - touchDownY;

                            // Example: down at (100, 500) with the window at (0, 0), then a move
                            // to (130, 450). deltaX is 30 and deltaY is -50, so x becomes 30, and
                            // y becomes -50 for top or centre gravity or 50 for bottom gravity.
                            newX = viewStartX + deltaX;
                            // With bottom gravity y is measured upward from the bottom.
                            newY = (params.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? viewStartY - deltaY : viewStartY + deltaY;

                            // Update the layout with new X & Y coordinate
                            params.x= newX;
                            params.y=newY;
                            windowManager.updateViewLayout(overlayView, params);
                        }
                        catch (Exception ex){

                        }

                        break;

                    default:
                        return false;
                }
                overlayView.invalidate();

            } catch (Exception e){

            }
            return true;
        }


    }


    TextView numberView;

    /**
     * Digits left after the country or trunk code is stripped; numbers of four characters or fewer
     * don't assign it, so the caller resets it before each lookup.
     */
    String prefix;
    /**
     * Operator icons indexed by the icon value of each operator entry; index 0 is the invalid
     * icon.
     */
    Integer operatorIcons[]= new Integer[]{R.drawable.invalid, R.drawable.aircel, R.drawable.airtel, R.drawable.bsnlcdma, R.drawable.bsnlgsm, R.drawable.datacom, R.drawable.mtnldolphin, R.drawable.etisalatindia,
                                            R.drawable.idea, R.drawable.loopmobile, R.drawable.mtsindia, R.drawable.pingcdma, R.drawable.reliancemobilecdma, R.drawable.reliancemobilegsm, R.drawable.spicecommunications,
                                            R.drawable.stel, R.drawable.ttewntyfour, R.drawable.tatadocomo, R.drawable.tataindicom, R.drawable.uninor, R.drawable.virginmobilecdma, R.drawable.virginmobilegsm,
                                            R.drawable.vodafone, R.drawable.videoconmobile,  R.drawable.reliancejio};

    /**
     * Pakistani operator icons, picked by fixed index in lookupOperator's prefix switch.
     */
    Integer pakistanIcons[]= new Integer[]{R.drawable.invalid, R.drawable.moblink, R.drawable.telenor, R.drawable.ufone, R.drawable.warid, R.drawable.zong};
    List<Contact> operatorResults;
    /**
     * Static so the listener reads the position saved by the latest broadcast.
     */
    static int positionPref=0;

    /**
     * Runs for each call broadcast the receiver gets. It sets callIntent, appContext and inflater,
     * all of which the listener uses, and registers that listener only after setting them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try
        {

            receiverContext = context;
            callIntent = intent;


            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL" ))
            {

            }

            inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            try{

                prefs = PreferenceManager.getDefaultSharedPreferences(context);

                // The setting is stored as a string. A non-numeric value throws before the two
                // flags are read, so they keep their previous values, which are false before any
                // successful read.
                String posi=prefs.getString("pos","0");

                positionPref=Integer.parseInt(posi);
                incomingEnabled=prefs.getBoolean("inChecked",true);
                outgoingEnabled=prefs.getBoolean("outChecked",true);


            }
            catch (Exception ex){

            }

            callLogUri = Uri.parse("content://call_log/calls");

            appContext = context;
            // Registers only once per process; later broadcasts refresh the static intent and
            // settings that the listener reads.
            if (callStateListener == null)
            {

                callStateListener = new CallStateListener();

                TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // LISTEN_CALL_STATE reports the current state once on registration and then every
                // change to onCallStateChanged.
                tmgr.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);


            }


        } catch (Exception e)
        {
            Log.e("Phone receive error"," " + e);
        }
    }

    /**
     * Derives a prefix by stripping a country or trunk code, then sets operatorName, stateName and
     * iconResId. Non-Pakistani prefixes are looked up through ActivityHelper and the first result
     * is used; Pakistani ones are mapped from their first two digits. Fields it can't resolve keep
     * their previous values, so the caller resets them first.
     */
    public void lookupOperator(String tempPhoneNumber){



        try{


            String cleanPhoneNumber=tempPhoneNumber;


            // Numbers of four characters or fewer leave prefix null, so no operator matches.
            if (cleanPhoneNumber.length() > 0 )
            {
                if (cleanPhoneNumber.length() > 4)
                {
                    try
                    {

                        // contains matches anywhere in the number, and branch order matters:
                        // "+919876543210" takes the +91 branch and gives prefix "9876", while
                        // "+923001234567" takes the +92 branch and gives "300".
                        if(cleanPhoneNumber.contains("+91"))
                        {
                            prefix=cleanPhoneNumber.substring(3,7);
                        }
                        else if(cleanPhoneNumber.contains("+1"))
                        {
                            prefix=cleanPhoneNumber.substring(2,5);
                        }
                        else if(cleanPhoneNumber.contains("+001"))
                        {
                            prefix=cleanPhoneNumber.substring(4,7);
                        }
                        else if(cleanPhoneNumber.contains("+92"))
                        {
                            prefix=cleanPhoneNumber.substring(3,6);
                            isPakistan=true;
                        }


                        // A bare 91 or 92 is a country code only before a full ten-digit number;
                        // a ten-digit Indian mobile number may itself start with 91 or 92.
                        else if(cleanPhoneNumber.length() > 10 && (cleanPhoneNumber.substring(0, 2).contains("91"))){
                            // Example: "919876543210" has twelve characters, so prefix is "9876".
                            prefix = cleanPhoneNumber.substring(2, 6);
                        }
                        else if(cleanPhoneNumber.length() > 10 && cleanPhoneNumber.substring(0,2).contains("92"))
                        {
                            isPakistan=true;
                            // Example: "923001234567" gives "300".
                            prefix=cleanPhoneNumber.substring(2,5);
                        }


                        else if(cleanPhoneNumber.substring(0, 1).contains("1")){
                            // Example: "15551234567" fails both 91/92 tests and gives "555".
                            prefix = cleanPhoneNumber.substring(1, 4);
                        }

                        else if((cleanPhoneNumber.substring(0, 3).contains("001")))
                        {
                            prefix = cleanPhoneNumber.substring(3, 6);
                        }

                        else if ((cleanPhoneNumber.substring(0, 1).contains("0")))
                        {
                            // A leading trunk 0 is dropped: "09876543210" gives "9876". Numbers
                            // starting 001 were caught by the branch above first.
                            prefix = cleanPhoneNumber.substring(1, 5);
                        }

                        else if ((cleanPhoneNumber.substring(0, 1).contains("+")))
                        {
                            prefix = cleanPhoneNumber.substring(1, 5);
                        }

                        else
                        {
                            // A plain ten-digit number such as "9876543210" gives "9876".
                            prefix=cleanPhoneNumber.substring(0,4);
                        }

                    } catch (Exception e)
                    {
                    }
                }

            }

            try
            {

                // findOperators receives a null prefix when the number had four characters or
                // fewer or slicing threw; any exception here clears the results.
                operatorLookup = new ActivityHelper(appContext);

                if(!isPakistan)
                {
                    operatorResults=operatorLookup.findOperators(prefix);
                }
                else
                {
                    operatorResults=null;
                }

            }
            catch (Exception ex)
            {

                operatorResults=null;
            }
            if(operatorResults!=null && operatorResults.size() >0) {


                // Only the first result is applied; the break ends the loop after it.
                for (Contact operatorInfo : operatorResults) {

                    Log.d("Name: ", "OperatorName: " + operatorInfo.getOperatorname() + " ,State Name: " + operatorInfo.getStatename()+" ,Icon Val: "+operatorInfo.getIconVal());
                    operatorName=operatorInfo.getOperatorname();
                    stateName=operatorInfo.getStatename();

                    // The icon value indexes operatorIcons, where 0 is the invalid icon. An
                    // out-of-range index throws after name and state are set, so those are still
                    // shown with the default icon.
                    iconResId=operatorIcons[operatorInfo.getIconVal()];

                    break;



                }

            }

            else if(isPakistan)
            {

                // Only the first two digits pick a Pakistani operator: prefix "300" becomes "30",
                // which maps to Mobilink.
                prefix = prefix.substring(0, 2);


                // Prefixes outside 30 to 35 leave operator and state unset, so the popup shows its
                // not-found texts.
                if (prefix.equals("31") || prefix.equals("32") || prefix.equals("33") || prefix.equals("34") ||
                        prefix.equals("35") || prefix.equals("30"))
                {

                    try
                    {

                        if (prefix.equals("30")) {
                            //PK-MobILINK
                            operatorName="Mobilink";
                            iconResId=pakistanIcons[1];

                        }
                        else if (prefix.equals("31")) {
                            //PK-ZONG
                            operatorName="ZONG";
                            iconResId=pakistanIcons[5];

                        }
                        else if (prefix.equals("32")) {
                            //PK-WARID
                            operatorName="Warid";
                            iconResId=pakistanIcons[4];

                        }
                        else if (prefix.equals("33")) {
                            //PK-UFONE
                            operatorName="Ufone";
                            iconResId=pakistanIcons[3];


                        }
                        else if (prefix.equals("34")) {
                            //PK-TELENOR
                            operatorName="Telenor";
                            iconResId=pakistanIcons[2];

                        }

                        else if (prefix.equals("35")) {
                            //PK-SCOM
                            operatorName="SCOM";
                            iconResId=pakistanIcons[0];

                        }


                        else
                        {
                            operatorName="Operator not found";
                        }


                        // Every matched Pakistani prefix reports Pakistan as the state.
                        stateName="Pakistan";

                    } catch (Exception ed) {
                        operatorName="Operator not found";
                        stateName="Pakistan";

                    }

                }

            }

        }
        catch(Exception e)
        {

        }

    }

}
