package rennelia.farmgraze.control;

import android.util.Log;

import rennelia.farmgraze.data.Constraints;
import rennelia.farmgraze.data.FieldData;

import java.util.ArrayList;

/**
 * Scores a field's average sward measurement against threshold tables chosen by unit and grazing
 * system and keyed by stock type and season. lookup_table is shared static state, so each populate
 * call replaces what earlier calls built.
 */
public class CalcEngine {

	//info for progress bar to show good target overlay range
	//not used in calculations
	
	public static int DAIRY_TARGET_CONTINUOUS_KG=2300;
	public static int DAIRY_TARGET_ROTATIONAL_U_KG=3000;
	public static int DAIRY_TARGET_ROTATIONAL_L_KG=1600;
	
	public static float DAIRY_TARGET_CONTINUOUS_CM=7.1f;
	public static float DAIRY_TARGET_ROTATIONAL_U_CM=12.5f;
	public static float DAIRY_TARGET_ROTATIONAL_L_CM=7.0f;
	
	public static int BEEF_TARGET_CONTINUOUS_KG=2000;
	public static int BEEF_TARGET_ROTATIONAL_U_KG=2600;
	public static int BEEF_TARGET_ROTATIONAL_L_KG=1500;
	
	public static float BEEF_TARGET_CONTINUOUS_CM=7.0f;
	public static float BEEF_TARGET_ROTATIONAL_U_CM=12.0f;
	public static float BEEF_TARGET_ROTATIONAL_L_CM=6.0f;
	
	public static int SHEEP_TARGET_CONTINUOUS_KG=1800;
	public static int SHEEP_TARGET_ROTATIONAL_U_KG=2200;
	public static int SHEEP_TARGET_ROTATIONAL_L_KG=1400;
	
	public static float SHEEP_TARGET_CONTINUOUS_CM=5f;
	public static float SHEEP_TARGET_ROTATIONAL_U_CM=9f;
	public static float SHEEP_TARGET_ROTATIONAL_L_CM=4f;
	
	// one row per entry of LOOKUP_REFS, four score thresholds per row
	
private static final int[][] TABLE_ROTATIONAL_KGDMHA = {
					{ 1500, 1800, 2300, 2650 },
						 {1500, 2000, 2150, 2300 },
						 {1600, 1700, 1900, 2100 },
						 {1600, 1700, 2000, 2200 },
						 {1800, 1950, 2300, 2650 },
						 {1600, 1700, 1900, 2100 },
						 {1600, 2700, 2900, 3300 },
						 {2000, 2400, 2800, 3000 },
						 {1500, 2600, 3000, 3300 },
						 {1600, 2700, 2900, 3300 },
						 {1500, 1600, 1800, 2200 },
						 {1500, 1600, 1800, 2000 },
						 {1500, 1600, 1800, 2000 },
						 {1500, 1600, 1800, 2200 },
						 {1500, 1600, 1800, 2200 },
						 {1500, 1600, 1800, 2000 },
						 {1500, 1600, 1800, 2000 },
						 {1500, 1600, 1800, 2200 },
						 {1600, 2700, 3000, 3300 },
						 {1500, 1700, 2500, 3000 },
						 {1500, 1700, 2500, 2800 },
						 {1600, 2700, 3000, 3300 },
						 {1500, 2200, 2800, 3200 },
						 {1500, 1800, 2100, 2400 },
						 {1500, 2100, 2800, 3000 },
						 {1500, 2200, 2800, 3200 },
						 {1600, 2700, 3000, 3300 },
						 {1500, 1700, 2500, 3000 },
						 {1500, 1700, 2500, 2800 },
						 {1600, 2700, 3000, 3300 }};
				
	/**
	 * Row x belongs to LOOKUP_REFS[x], as in the rotational table. Each row's four values rise so
	 * the score bands stay in order.
	 */
	private static final int[][] TABLE_CONTINUOUS_KGDMHA = {
					{ 1500, 1575, 1725, 1800},
						 { 1600, 1700, 1800, 2000 },
						 { 1600, 1700, 1900, 2100 },
						 { 1800, 1950, 2300, 2650 },
						 { 1800, 1950, 2300, 2650 },
						 { 1600, 1700, 1900, 2100 },
						 { 2200, 2300, 2400, 2500 },
						 { 1800, 1900, 2100, 2200 },
						 { 2000, 2100, 2200, 2300 },
						 { 2200, 2300, 2400, 2500 },
						 { 1800, 1850, 1950, 2000 },
						 { 1600, 1700, 1800, 2000 },
						 { 1600, 1700, 1800, 2000 },
						 { 1800, 1850, 1950, 2000 },
						 { 1800, 1850, 1950, 2000 },
						 { 1600, 1700, 1800, 2000 },
						 { 1600, 1700, 1800, 2000 },
						 { 1800, 1850, 1950, 2000 },
						 { 2200, 2300, 2400, 2500 },
						 { 1800, 1900, 2100, 2200 },
						 { 2000, 2100, 2200, 2300 },
						 { 2200, 2300, 2400, 2500 },
						 { 2000, 2300, 2500, 2600 },
						 { 1800, 1900, 2100, 2200 },
						 { 2000, 2100, 2200, 2300 },
						 { 2000, 2300, 2500, 2600 },
						 { 2200, 2300, 2400, 2500 },
						 { 1800, 1900, 2100, 2200 },
						 { 2000, 2100, 2200, 2300 },
						 { 2200, 2300, 2400, 2500 }};
					
	private static final float[][] TABLE_ROTATIONAL_CM = {
					{ 4.0f, 5.0f, 6.5f, 10.1f},
						{ 3.0f, 3.3f, 3.8f, 4.1f},
						{ 3.5f, 4.0f, 5.1f, 6.1f},
						{ 5f, 7f, 10f, 12.1f},
						{ 5f, 7f, 10f, 12.1f},
						{ 3.5f, 4.0f, 5.1f, 6.1f},
						{ 7.0f, 9.6f, 13f, 15.1f},
						{ 6f, 8f, 12f, 14.1f},
						{ 7.0f, 9.5f, 12.5f, 15.1f},
						{ 7.0f, 9.6f, 13f, 15.1f},
						{ 5f, 5.6f, 6.4f, 7.1f},
						{ 4f, 4.5f, 4.8f, 5.1f},
						{ 4f, 4.6f, 5.3f, 6.1f},
						{ 5f, 5.6f, 6.4f, 7.1f},
						{ 5f, 5.6f, 6.4f, 7.1f},
						{ 4f, 4.5f, 4.8f, 5.1f},
						{ 4f, 4.6f, 5.3f, 6.1f},
						{ 5f, 5.6f, 6.4f, 7.1f},
						{ 7.0f, 9.6f, 13f, 15.1f},
						{ 5f, 7.1f, 10f, 12.1f},
						{ 6f, 9.1f, 12f, 14.1f},
						{ 7.0f, 9.6f, 13f, 15.1f},
						{ 7.0f, 9.6f, 13f, 15.1f}, 
						{ 6f, 9.5f, 12.6f, 15.1f},
						{ 9.0f, 12.1f, 16f, 18.1f},
						{ 7.0f, 9.6f, 13f, 15.1f},
						{ 7.0f, 9.6f, 13f, 15.1f},
						{ 5f, 7.1f, 10f, 12.1f},
						{ 6f, 9.1f, 12f, 14.1f},
						{ 7.0f, 9.6f, 13f, 15.1f}};
					

	private static final float[][] TABLE_CONTINUOUS_CM = {
					{ 3.5f, 4.0f, 5.1f, 6.1f},
						 { 3.0f, 3.3f, 3.7f, 4.1f},
						 {3.0f, 3.5f, 4.5f, 5f },
						 { 6f, 6.5f, 7.6f, 8.1f},
						 { 6f, 6.5f, 7.6f, 8.1f},
						 { 3.0f, 3.5f, 4.5f, 5f },
						 { 7f, 7.6f, 8.6f, 9.1f},
						 { 5f, 5.5f, 5.9f, 6.1f},
						 { 7.0f, 7.3f, 7.7f, 8.1f},
						 { 7f, 7.6f, 8.6f, 9.1f},
						 { 4.0f, 4.6f, 5.3f, 6.1f},
						 { 4f, 4.5f, 4.8f, 5.1f},
						 { 4f, 4.6f, 5.3f, 6.1f},
						 { 4.0f, 4.6f, 5.3f, 6.1f},
						 { 4.0f, 4.6f, 5.3f, 6.1f},
						 { 4f, 4.5f, 4.8f, 5.1f},
						 { 4f, 4.6f, 5.3f, 6.1f},
						 { 4.0f, 4.6f, 5.3f, 6.1f},
						 { 7f, 7.3f, 7.7f, 8.1f},
						 { 5f, 5.5f, 5.9f, 6.1f},
						 { 6f, 6.3f, 6.6f, 7.1f},
						 { 7f, 7.3f, 7.7f, 8.1f},
						 { 8f, 8.6f, 8.8f, 9.1f},
						 { 6f, 6.3f, 6.6f, 7.1f},
						 { 7.0f, 7.5f, 8.5f, 9.1f},
						 { 8f, 8.6f, 8.8f, 9.1f},
						 { 7f, 7.3f, 7.7f, 8.1f},
						 { 5f, 5.5f, 5.9f, 6.1f},
						 { 6f, 6.3f, 6.6f, 7.1f},
						 { 7f, 7.3f, 7.7f, 8.1f} };
					
	
	/**
	 * Keys are stock_type + season/10 and must stay ascending for vlookup. Stock 8, season 2 gives
	 * 8.2. Keys 1.0 to 6.0 carry no season, so stock 3, season 2 gives 3.2 and still lands on the
	 * 3.0 row.
	 */
	private static final float LOOKUP_REFS[] = {1.0f, 2.0f, 3.0f, 4.0f, 5.0f, 6.0f,
						7.0f, 7.1f, 7.2f, 7.3f,
						8.0f, 8.1f, 8.2f, 8.3f,
						9.0f, 9.1f, 9.2f, 9.3f,
						10.0f, 10.1f, 10.2f, 10.3f,
						11.0f, 11.1f, 11.2f, 11.3f,
						12.0f, 12.1f, 12.2f, 12.3f};
	
	
	/**
	 * Column 0 holds the key and columns 1 to 4 hold that row's four thresholds.
	 */
	private static float[][] lookup_table = new float[LOOKUP_REFS.length][5];
	
	/**
	 * Stores the average as result_value and the score as result_type on f, then returns the
	 * score. The score is 1 to 5, or 6 to 10 when supplimentary_system is Constraints.YES. It is 0 (or 5) when
	 * the average is not above zero.
	 */
	public static int genResult(FieldData fd){
		ArrayList m=fd.getMeasurements().getMeasurements();
		int input_type=fd.getInput_type();
		int grazing_type=fd.getGrazing_type();
		int stock_type=fd.getSelectedLivestock();
		int season=fd.getSeason();
		int supplimentary_system=fd.getSupplimentary_system();
		
		// An empty list gives 0/0, which is NaN. NaN is not above zero, so the score falls to 0
		// plus offset.
		float avg=calcAverage(input_type,m);
		
		//if we need to, round the average to the nearest integer value
		if(input_type==Constraints.KGDMHA){
			// Only kg readings are rounded, so cm averages keep their fraction. Math.round(NaN) is
			// 0.
			avg=Math.round(avg);
		}
		
		fd.setResult_value(avg);
		
		populateLookupTable(input_type,grazing_type);
			
		// Example: stock 2, season 3 gives 2.3.
		float num=stock_type+(season/10f);
			
		
		float result1=vlookup(num,lookup_table,1);
		float result2=vlookup(num,lookup_table,2);
		float result3=vlookup(num,lookup_table,3);
		float result4=vlookup(num,lookup_table,4);
		
		int offset=0;
		if(supplimentary_system==Constraints.YES){
			offset=5;
			//supp system=light add 5 to the result score instead
		}
		
		// Each threshold is an exclusive upper bound. With the first rotational kg row (1500,
		// 1800, 2300, 2650), an average of 2300 scores 4 and 2299 scores 3.
		if(avg>0){ //score between 1 and 5
			if(avg<result1){
				fd.setResult_type(1+offset);			
			}else{
				if(avg<result2){
					fd.setResult_type(2+offset);
				}else{
					if(avg<result3){
						fd.setResult_type(3+offset);
					}else{
						if(avg<result4){
							fd.setResult_type(4+offset);
						}else{
							fd.setResult_type(5+offset);
						}
					}
				}
			}
		}else{
			fd.setResult_type(0+offset);
		}
	
		
		
		return fd.getResult_type();
	}
	
	
	
	
	
	
	
	/**
	 * Returns the 1-based position of stocktype in Constraints.STOCK_TYPE, which matches the
	 * integer part of the LOOKUP_REFS keys. Returns -1 when absent. A null stocktype throws
	 * NullPointerException.
	 */
	public static int resolveStockType(String stocktype){
		int ret=-1;
		
		for(int i=0;i<Constraints.STOCK_TYPE.length;i++){
			if(stocktype.equals(Constraints.STOCK_TYPE[i])){
				ret=i+1;
				break;
			}
		}
		
		return ret;
	}
	
	
	
	/**
	 * Elements must be Float for cm (input_type 2) and Integer for kg (input_type 1), or the cast
	 * throws. Any other input_type sums nothing and returns 0, or NaN on an empty list.
	 */
	public static float calcAverage(int input_type, ArrayList m){
		float avg=0;
		for(int i=0;i<m.size();i++){
			
			if(input_type==Constraints.SWORD_HEIGHT){
				Float t = (Float)m.get(i);
				avg+=t;
			}else if(input_type==Constraints.KGDMHA){
				Integer t = (Integer)m.get(i);
				avg+=t;
			}
		}
		avg=avg/m.size();
		
		return avg;
	}
	
	
	/**
	 * Rebuilds every row of the shared table. When input_type or grazing_type is not valid, every
	 * threshold becomes -1.
	 */
	public static void populateLookupTable(int input_type, int grazing_type){
	
		//load the top row of the 2D array with the descriptive values
		for(int x=0;x<LOOKUP_REFS.length;x++){
			
			lookup_table[x][0]=LOOKUP_REFS[x];
		}
		//load the other columns with the regular rows from the main data table
		
			for(int y=1;y<5;y++){
				for(int x=0;x<LOOKUP_REFS.length;x++){
					
						float v=getLookupValue(input_type,grazing_type,x,y-1);
						lookup_table[x][y]=v;
					
				}
			}
		
			printLookupTable();
				
				
	}
	
	
	public static void printLookupTable(){
		
		String s="LOOKUP TABLE\n===========\n";
		
		for(int y=0;y<4;y++){
			for(int x=0;x<LOOKUP_REFS.length;x++){
				
					s=s+lookup_table[x][y]+"   ";
			}
			s=s+"\n";
		}
		
		Log.v("farmgraze",s);
	}
	
	//simple utility function that returns the value at the nominated row/column from the lookup tables
	public static float getLookupValue(int input_type, int grazing_type, int row, int column){
		
		// -1 flags an invalid request: an index out of range, an input_type other than KGDMHA or
		// SWORD_HEIGHT, or a grazing_type other than ROTATIONAL or CONTINUOUS. Callers only pass columns 0 to 3.
		float result=-1;
		
		 if(column<0 || row<0 || column>3 || row>LOOKUP_REFS.length-1 || (input_type!=Constraints.KGDMHA && input_type!=Constraints.SWORD_HEIGHT) || (grazing_type!=Constraints.ROTATIONAL && grazing_type!=Constraints.CONTINUOUS) ){
			 //dont raise an exception here, just return -1
		 }else{
		
			result=0;
			
			 if(input_type==Constraints.KGDMHA){
				
				 if(grazing_type==Constraints.ROTATIONAL){
					 //KGDMHA Rotational Table
					 
					 result= TABLE_ROTATIONAL_KGDMHA[row][column];
					
				 }else if(grazing_type==Constraints.CONTINUOUS){
					 //KGDMHA Continuous Table
					 
					 result= TABLE_CONTINUOUS_KGDMHA[row][column];
				 	
				 }
				
			 }else if(input_type==Constraints.SWORD_HEIGHT){
				 
				 if(grazing_type==Constraints.ROTATIONAL){
					 //CM Rotational Table
					 
					 result= TABLE_ROTATIONAL_CM[row][column];
					
				 }else if(grazing_type==Constraints.CONTINUOUS){
					 //CM Continuous Table
					 
					 result= TABLE_CONTINUOUS_CM[row][column];
					 
				 }
				 
			 }	
			 
		 }
		
		return result;
	}
		
	
	/**
	 * Stops at the first key larger than match_val and returns the chosen column of the row before
	 * it. For example, 7.15 stops at 7.2 and uses the 7.1 row. Returns -1 when match_val is below
	 * 1.0. When no key is larger, the last row is the match.
	 */
	public static float vlookup(float match_val, float[][] lookupTable, int column){
		
		float ret=-1;
		
		
		// The row count comes from LOOKUP_REFS, so the table passed in needs at least that many
		// rows.
		int lookupTable_length=LOOKUP_REFS.length; //should match lookupTable.length;
		int lookupTable_width=4;
		
		Log.v("farmgraze","VLookup lookupTable_length: "+lookupTable_length+"lookupTable_width: "+lookupTable_width+" Column: "+column);
		for(int i = 0; i < lookupTable_length;i++){
	
				Log.v("farmgraze","i="+i);
			if(i>=1){
				Log.v("farmgraze","i="+i+" value = "+lookupTable[i - 1][column]);
			}
		    if(lookupTable[i][0] > match_val ){
		    //if match_val is below the current reference value, take the previous row
		        if(i > 0){
		        	ret=lookupTable[i - 1][column];
		        }
		        break;
		    }
		    if(i == lookupTable_length - 1){
		        ret=lookupTable[i][column];
		    }
		}
	    
		return ret;
	}
	
	/**
	 * Columns 2 and 3 bound the score 3 band, so this returns that band. It also repopulates the
	 * shared table, replacing whatever genResult last loaded.
	 */
	public static float[] getTargetForSwordHeight(int season, int stock_type, int grazing_type){
		
		populateLookupTable(Constraints.SWORD_HEIGHT,grazing_type);
		
		float num=stock_type+(season/10f);
		
		float targetLower=vlookup(num,lookup_table,2);
		float targetUpper=vlookup(num,lookup_table,3);	

		float[] f={targetLower,targetUpper};
		return f;
		
	}
	
	/**
	 * Works as getTargetForSwordHeight does, but for kg readings.
	 */
	public static float[] getTargetForKGDMHA(int season, int stock_type, int grazing_type){
			
			populateLookupTable(Constraints.KGDMHA,grazing_type);
			
			float num=stock_type+(season/10f);
			
			float targetLower=vlookup(num,lookup_table,2);
			float targetUpper=vlookup(num,lookup_table,3);	

			float[] f={targetLower,targetUpper};
			return f;
			
		}
	
}
