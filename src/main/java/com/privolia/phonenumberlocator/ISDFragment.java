/*
 * Builds the ISD lookup tab: two toggle buttons swap between a country-to-code search panel and a
 * code-to-countries search panel, each with an autocomplete list loaded from DatabaseHandler when
 * the view is created. The country search writes the code returned by getISDCODEVal into two text
 * views. The code search turns each getCountry row into a map and hands the list to
 * CustomListAdapter for the ListView. Both searches share the subpress counter that decides when
 * an interstitial ad is requested, and the fragment, as its own AdListener, shows the ad once it
 * arrives; failed lookups put a red error on the matching input.
 */
package com.privolia.phonenumberlocator;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ISDFragment extends Fragment implements AdListener{

	Context context;
	
	private Button fidByCountry,findByISD;
	AdRequest adRequest;
	private InterstitialAd interstitial;
	RelativeLayout findcountryrel,findisdrel,tl1,tl2;
	Button findIsdcode,findCountry;
	AutoCompleteTextView autoCompleteTvCountry,autoCompleteTvIsdcode;
	TextView countrynameval,isdcodeval,countryname1val,isdcode1val;
	String[] countrys,isdcodes;
	/**
	 * Keys for each row map in DetailsList; getView reads the same literal strings back, so they
	 * must stay in step.
	 */
	private static final String COUNTRYNAME = "country";
	private static final String ISDCODEVAL = "isdcodeval";
	ListView listview;
	int backClick;
	int listpos;
	DatabaseHandler db;
	List<Contact> contacts;
	/**
	 * Cleared and refilled by each code search, and read directly by CustomListAdapter.getView.
	 */
	ArrayList<HashMap<String, String>> DetailsList = new ArrayList<HashMap<String,String>>();
	/**
	 * Starts at 3 so the very first ISD-code search raises it to 4 and requests an ad at once.
	 */
	int subpress=3;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		getArguments().getInt("position");
		
		context = getActivity().getApplicationContext();
		View v = inflater.inflate(R.layout.isdtab, container, false);
			
		// The listener is set before any loadAd call so onReceiveAd can show the ad when it
		// arrives.
		interstitial = new InterstitialAd(getActivity(), "YOUR_AD_UNIT_ID");
		adRequest = new AdRequest();
		interstitial.setAdListener(ISDFragment.this);
		
		fidByCountry = (Button) v.findViewById(R.id.fidbycountry);
		findByISD    = (Button)v.findViewById(R.id.fidbyisdcode);
        
		
		
		tl1= (RelativeLayout)v.findViewById(R.id.rellayout1);
		tl2=(RelativeLayout)v.findViewById(R.id.rellayout2);
	    
	    
		findcountryrel=(RelativeLayout)v.findViewById(R.id.findbycountryrel);
		findisdrel=(RelativeLayout)v.findViewById(R.id.findbyisdcoderel);
		findIsdcode=(Button)v.findViewById(R.id.findisdcode);
		countrynameval = (TextView)v.findViewById(R.id.countrynameVal);
		isdcodeval=(TextView)v.findViewById(R.id.isdcodeval);
		
		autoCompleteTvCountry = (AutoCompleteTextView)v.findViewById(R.id.autoCompleteTvCountry);
		findCountry=(Button)v.findViewById(R.id.findCountryVal);
		
		autoCompleteTvIsdcode=(AutoCompleteTextView)v.findViewById(R.id.autoCompleteTvIsdCode);
		
		listview=(ListView)v.findViewById(R.id.isd_list);
		
		// Database errors are ignored here, so isdcodes keeps its earlier value, which is null on
		// a fresh fragment.
		try{
		db = new DatabaseHandler(context);
	     isdcodes=db.getIsdCodes();
		}catch(Exception e){}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,R.layout.single_item ,isdcodes);  
		autoCompleteTvIsdcode.setAdapter(adapter);
  	  
		try{
		db = new DatabaseHandler(context);
		countrys=db.getCountryVal();
		}catch(Exception e){}
	
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context,R.layout.single_item ,countrys);  
		autoCompleteTvCountry.setAdapter(adapter1); 
	    
		
		
	    // The two toggles keep exactly one panel visible and mark the active one with the thick
	    // background.
	    fidByCountry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fidByCountry.setBackgroundResource(R.drawable.buttonthik);
				findByISD.setBackgroundResource(R.drawable.button);
				findcountryrel.setVisibility(View.VISIBLE);
				findisdrel.setVisibility(View.GONE);
			}
		});
	    findByISD.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fidByCountry.setBackgroundResource(R.drawable.button);
				findByISD.setBackgroundResource(R.drawable.buttonthik);
				findcountryrel.setVisibility(View.GONE);
				findisdrel.setVisibility(View.VISIBLE);
			}
		});
	    
	     findIsdcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The old result stays hidden unless this search finds a match.
				tl1.setVisibility(View.GONE);
				subpress++;
				// show an interstitial on every fourth search of either kind; the country search
				// also counts, so the counter may already have passed 4
                if(subpress >= 4 ){
                	interstitial.loadAd(adRequest);
                	subpress=0;
                }
				
				String countryval = autoCompleteTvCountry.getText().toString().trim();
				// A new DatabaseHandler is built for every search rather than reusing db.
				db = new DatabaseHandler(context);
				contacts = db.getISDCODEVal(countryval);
                if(contacts.size()>0){
                
        		// Each row writes into the same two views, so with several matches only the last
        		// one stays shown.
        		for (Contact cn : contacts) {
                    
        			countrynameval.setText(countryval);
                    isdcodeval.setText(String.valueOf(cn._iconval));
                    tl1.setVisibility(View.VISIBLE);
        			
                }
                }else{
    				ErrorMessege(true,"Invalid Country name.");
                }
			}
		});
	     
	     findCountry.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only counts here; the ad check runs in the other handler, and empty or
					// failed searches count too.
					subpress++;
					
					tl2.setVisibility(View.GONE);
					
			    	// Clearing first keeps rows from an earlier search out of the new list.
			    	DetailsList.clear();
					
					String isdcode = autoCompleteTvIsdcode.getText().toString().trim();
	                
					// Empty input gets an error without touching the database.
					if(isdcode.length()>0){
					db = new DatabaseHandler(ISDFragment.this.context);
					contacts = db.getCountry(isdcode);
					if(contacts.size()>0){
	        		   for (Contact cn : contacts) {
	        			   
	        			    HashMap<String, String> mhm = new HashMap<String,String>();
	        			    
	        				mhm.put(COUNTRYNAME, cn.getStatename());
	        				// Every row repeats the typed code beside its country name.
	        				mhm.put(ISDCODEVAL,isdcode);
	        				DetailsList.add(mhm);
	        				tl2.setVisibility(View.VISIBLE);
	                 }
	        		   // A new adapter over the same list is set on every successful search.
	        		   listview.setAdapter(new CustomListAdapter(context,DetailsList));
	               
					}else{
	                    ErrorMessege(false, "Invalid ISD code.");
	                }
					}else{
						ErrorMessege(false, "Enter any ISD code." );

					}	
					
				}
			}); 
	     
	     
	     
	    
	    
		return v;
	}
	
	/**
	 * err selects the field: true marks the country input, false the ISD input, and the red span
	 * covers the whole message.
	 */
	protected void ErrorMessege(boolean err, String msg) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
		ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
		if (err) {
			
			autoCompleteTvCountry.setError(ssbuilder);
		} else {
			autoCompleteTvIsdcode.setError(ssbuilder);
		}
	}
	
	
	@Override
	public void onDismissScreen(Ad arg0) {
		
	}




	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		String message = "onFailedToReceiveAd (" + arg1 + ")";
        // A failed ad is only logged; a later search that passes the counter check requests again.
        Log.d("Interstial Ad Fail", message);
	}


	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}


	@Override
	public void onPresentScreen(Ad arg0) {
		
	}


	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("OK", "Received ad");
        // Only the interstitial created in onCreateView is shown, and only once it has loaded.
        if (ad == interstitial) {
        	interstitial.show();
	 }
		
	}
	
	
	
	
	
	
	public class CustomListAdapter extends BaseAdapter {
	    private ArrayList<HashMap<String, Object>> listData;
	    private LayoutInflater layoutInflater;
	    public CustomListAdapter(Context context,ArrayList listData) {
	        this.listData = listData;
	        layoutInflater = LayoutInflater.from(context);
	    }
	    @Override
	    public int getCount() {
	        // The count comes from listData while getView reads DetailsList; they match because
	        // the adapter is always built on DetailsList.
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
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {

	        ViewHolder holder;
	        // New rows are inflated once and their two text views cached in a ViewHolder tag;
	        // recycled rows reuse that holder.
	        if (convertView == null) {

	            convertView = layoutInflater.inflate(R.layout.country_item, null);
	            holder = new ViewHolder();
	            holder.isd = (TextView) convertView.findViewById(R.id.tv2);
	            holder.country = (TextView) convertView.findViewById(R.id.tv1);
	          

	            convertView.setTag(holder);
	        } else {

	            holder = (ViewHolder) convertView.getTag();
	        }
	       
	          // These keys equal ISDCODEVAL and COUNTRYNAME used when the rows were built.
	          holder.isd.setText(DetailsList.get(position)
	                    .get("isdcodeval").toString());
	          holder.country.setText(DetailsList.get(position)
	                    .get("country").toString());

	        return convertView;
	    }

	    class ViewHolder {
	        TextView isd,country;
	    }
	}
	
	
	
	

}
