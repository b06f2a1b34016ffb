package rennelia.farmgraze;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import rennelia.farmgraze.data.Constraints;
import rennelia.farmgraze.data.Field;
import rennelia.farmgraze.data.FieldData;
import rennelia.farmgraze.data.Globals;
import rennelia.farmgraze.ui.Disclaimer;
import rennelia.farmgraze.ui.StartScreen;

import mobi.rennelia.farmgraze_free.R;

public class FarmGrazeActivity extends Activity {
		/**
		 * Splash duration in milliseconds, counted down by runProgram in 100 ms steps.
		 */
		final int delay=1000*4; // 4 seconds
		private Intent i=null;
        /** Called when the activity is first created. */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            
        	// Cleared before anything else, because this static flag outlives the activity and a
        	// leftover true would make onResume close the splash at once.
        	Globals.finishApp=false;
        	super.onCreate(savedInstanceState); 
         
            setContentView(R.layout.splash);
          
            SharedPreferences settings = getSharedPreferences(Constraints.PREFS_NAME, MODE_PRIVATE);
            
            Globals.ApplicationContext=getApplicationContext();
            Globals.currentFieldData=new FieldData(getApplicationContext()); //only create the current obj once here, reset as needed
            Globals.currentField=new Field(getApplicationContext()); //only create the current obj once here, reset as needed
            
            // Defaults to false, so the Disclaimer screen opens instead of StartScreen until
            // agreement has been saved.
            boolean disclaimer_agree=settings.getBoolean(Constraints.PREF_DISCLAIMER_AGREE,false);
            	
            if(disclaimer_agree){
            	i=new Intent().setClass(this,StartScreen.class);
            	
            	
            }else{
            	i=new Intent().setClass(this,Disclaimer.class);
            	
            						
            }
            
            
            // i must be set before this call, because the thread reads it when the delay ends.
            runProgram();
            
        } 
        
      
        
        @Override
    	public void onResume() {
    		super.onResume();
    		// Another screen sets this flag to close the app. When the splash comes back to the
    		// front, it finishes instead of staying open.
    		if(Globals.finishApp){
    			finish();
    		}
    	}
        
        
        public void runProgram(){
        	   // Sleeps in 100 ms steps, so a 4000 ms delay takes 40 sleeps.
        	   Thread splashThread = new Thread() {
                   @Override
                   public void run() {
                       try {
                           int waited = 0;
                           while (waited < delay) {
                               sleep(100);
                               waited += 100;
                           }
                           
                       } catch (InterruptedException e) {
                           // interrupted: go on to the next screen straight away
                       } finally {
                           // Kept in finally so the next screen still opens when the wait is
                           // interrupted, but not once Back has closed the splash.
                           if(!isFinishing()) startActivity(i);
                       }
                   }
               };
               splashThread.start();
        }  
        
        
        
}
