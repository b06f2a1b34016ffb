package rennelia.farmgraze.control;

import android.os.Build;

import rennelia.farmgraze.ui.Button5;

/**
 * Holds one of two implementations picked by SDK level. The other field stays null.
 */
public class Reminder {
	
	private ReminderICS_Plus reminderA;
	private Reminder_GingerBread_Under reminderB;


	public Reminder(Button5 act){
		
		// The same SDK_INT test must guard add and remove, or they would call the null field.
		if(Build.VERSION.SDK_INT>=14){
			//if API14 or above (ICS platform)
			reminderA=new ReminderICS_Plus(act);
		}else{
			reminderB=new Reminder_GingerBread_Under(act);	
		}
		
	}	
	
	public void add(int month,int day){
		if(Build.VERSION.SDK_INT>=14){
			//if API14 or above (ICS platform)
			reminderA.add(month,day);
		}else{
			reminderB.add(month,day);		
		}
	}
	
	
	public void remove(){
		if(Build.VERSION.SDK_INT>=14){
			//if API14 or above (ICS platform)
			reminderA.remove();
		}else{
			reminderB.remove();	
		}
	}
	
}
