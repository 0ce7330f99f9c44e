/*
 * Holds one operator record: a numeric prefix, operator and state names, an icon index and the
 * _lat and _lang strings, each reached through a plain getter and setter. CallLogsFragment uses
 * the names for display and the icon index to pick a drawable.
 */
package com.privolia.phonenumberlocator;

public class Contact{ 
	 	 
    //private variables 
    int _mobilenumber; 
    String _operatorname; 
    String _statename;
    String _lat;
    String _lang;
    int _iconval;
   
     
    // Empty constructor
    public Contact(){ 
     
    } 
    // constructor 
    public Contact(int mobilenumber,String operatorname, String statename, int iconval,String lat,String lang){ 
       // Nothing is checked, so an icon value outside the array range fails only when
       // CallLogsFragment uses it as an index.
       this._mobilenumber = mobilenumber; 
       this._operatorname = operatorname;
       this._statename = statename;
       this._iconval = iconval;
       this._lat=lat;
       this._lang=lang;
    } 
     
    // constructor 
    public Contact(String statename, int iconval){ 
    
       // Leaves _mobilenumber at 0 and the operator name, _lat and _lang null, so a display of the
       // operator name must handle null.
       this._statename = statename; 
       this._iconval = iconval; 
    } 
    // getting mobilenumber
    public int getMobilenumber(){ 
        return this._mobilenumber; 
    } 
     
    // setting mobilenumber
    public void setMobilenumber(int mobilenumber){ 
        this._mobilenumber = mobilenumber; 
    } 
     
    // getting operatorname
    public String getOperatorname(){ 
        return this._operatorname; 
    } 
     
    // setting operatorname
    public void setOperatorname(String operatorname){ 
        this._operatorname = operatorname; 
    }
    
 // getting statename
    public String getStatename(){ 
        return this._statename; 
    } 
     
    // setting statename
    public void setStatename(String statename){ 
        this._statename = statename; 
    }
    
 // getting iconval
    public int getIconVal(){ 
        // Used directly as an index into CallLogsFragment's icons array, so it must be 0 to 23.
        return this._iconval; 
    } 
     
    // setting iconval
    public void setIconVal(int iconval){ 
        this._iconval = iconval; 
    }
    
    public String getLat(){ 
        return this._lat; 
    } 
     
    // setting lat
    public void setLat(String lat){ 
        this._lat=lat; 
    }
    
    public String getLang(){ 
        return this._lang; 
    } 
     
    // setting lang
    public void setLang(String lang){ 
        this._lang=lang; 
    }
 
}
