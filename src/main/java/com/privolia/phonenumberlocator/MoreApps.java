package com.privolia.phonenumberlocator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

public class MoreApps extends Activity{
	DatabaseHandler db;
	ImageView App1,App2,App3,App4;
	
	  Button exit,cancel;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapps);
		App1 = (ImageView)findViewById(R.id.app1);
		App2 = (ImageView)findViewById(R.id.app2);
		App3 = (ImageView)findViewById(R.id.app3);
		App4 = (ImageView)findViewById(R.id.app4);
		
		exit = (Button) findViewById(R.id.exit);
		cancel = (Button) findViewById(R.id.cancel);
        // Hidden, so only the four app images take input on this screen.
        exit.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        
        
        
        // One Animation object is shared by all four images, so they zoom in together.
        Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        
        App1.setAnimation(zoomin);
        App2.setAnimation(zoomin);
        App3.setAnimation(zoomin);
        App4.setAnimation(zoomin);
       // The four listeners differ only in the package id put into the market URI. Any exception,
       // such as no installed app handling market links, becomes a short toast instead of a crash.
       App1.setOnClickListener(new View.OnClickListener() 
        {
     	   
             public void onClick(View v) {
                    try {
                  	  Intent i3;
                  	  i3 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(String
                                .format("market://details?id=%1$s", "com.example.mobilelocationtracker")));
                          startActivity(i3);
                    } catch (Exception ex) {
                    	  Toast.makeText(MoreApps.this,"Exception occured", Toast.LENGTH_SHORT).show();
                    }
            }
    });
       
       // Same pattern as the first image, with a different package id.
       App2.setOnClickListener(new View.OnClickListener() 
       {
        	   
                public void onClick(View v) {
                       try {
                     	  Intent i3;
                     	  i3 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(String
                                   .format("market://details?id=%1$s", "com.example.vehiclelocationtracker")));
                             startActivity(i3);
                       } catch (Exception ex) {
                       	  Toast.makeText(MoreApps.this,"Exception occured", Toast.LENGTH_SHORT).show();
                       }
               }
       });
     
       App3.setOnClickListener(new View.OnClickListener() 
       {
        	   
                public void onClick(View v) {
                       try {
                     	  Intent i3;
                     	  i3 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(String
                                   .format("market://details?id=%1$s", "com.example.flashlight")));
                             startActivity(i3);
                       } catch (Exception ex) {
                       	  Toast.makeText(MoreApps.this,"Exception occured", Toast.LENGTH_SHORT).show();
                       }
               }
       });
       
       
       App4.setOnClickListener(new View.OnClickListener() 
       {
        	   
                public void onClick(View v) {
                       try {
                     	  Intent i3;
                     	  i3 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(String
                                   .format("market://details?id=%1$s", "com.example.mynamelivewallpaper")));
                             startActivity(i3);
                       } catch (Exception ex) {
                       	  Toast.makeText(MoreApps.this,"Exception occured", Toast.LENGTH_SHORT).show();
                       }
               }
       });
}
	@Override
	public void onResume() {
		super.onResume();

    	db = new DatabaseHandler(this);
        
        /*
         * Check whether the database file exists in the application's database folder
         * */
    	File database = getApplicationContext().getDatabasePath("mobileNumberfinderdatabase");
    	// When the file is missing, Splash is started on top; this activity is not finished, so it
    	// stays underneath in the back stack.
    	if (false == database.exists()) {
	              Intent i1 = new Intent(this, Splash.class);
	              startActivity(i1);
	        }
	}

}
