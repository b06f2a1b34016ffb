/*
 * Forwards reminder add and remove calls to one of two helpers, picked once by the device's SDK
 * level.
 */
package rennelia.farmgraze.control;

import android.os.Build;

import rennelia.farmgraze.ui.Button5;

public class Reminder {
	
	/**
	 * The constructor sets only one of these; the other stays null.
	 */
	private ReminderICS_Plus reminderICS;
	private Reminder_GingerBread_Under reminderGingerBread;


	public Reminder(Button5 act){
		
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			reminderICS=new ReminderICS_Plus(act);
		}else{
			reminderGingerBread=new Reminder_GingerBread_Under(act);	
		}
		
	}	
	
	public void add(int day1,int day2){
		// Same test as the constructor, so the created helper is used.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			reminderICS.add(day1,day2);
		}else{
			reminderGingerBread.add(day1,day2);		
		}
	}
	
	
	public void remove(){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			reminderICS.remove();
		}else{
			reminderGingerBread.remove();	
		}
	}
	
}
