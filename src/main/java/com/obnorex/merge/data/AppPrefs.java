/*
 * Keeps the app's counters, flags, identifiers, rule strings and ad logs in Android
 * SharedPreferences through static methods. Most methods open one of four named preference files,
 * read or write one or a few keys, and commit synchronously before returning. Many of them compare
 * a stored yyyy-MM-dd string with today's date, formatted in the device's default time zone, so
 * that a count resets or applies to one calendar day only. Most methods store nothing and return a
 * default when the Context is null. Lists of ad source, ad position and module logs are each kept
 * as a JSON array in a single string key.
 */
package com.obnorex.merge.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.obnorex.merge.model.AdPosLog;
import com.obnorex.merge.model.AdSourceStat;
import com.obnorex.merge.model.ModuleLog;
import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.util.LogInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 配置参数类
 */
public final class AppPrefs {

	/**
	 * Single lazily created instance returned by getInstance. Every other method is static and
	 * keeps no instance state, so this object carries no data of its own.
	 */
	public static AppPrefs instance = null;



    /**
     * Name of the preference file that holds most keys in this class. Each method reads this field
     * at call time, so reassigning it sends later reads and writes to another file and leaves the
     * values already stored out of reach.
     */
    public static String mainPrefsName = "adListInfoData"; // SharedPreferences 配置名称
    /**
     * Preference file for the young-mode prompt date, certification value, password, real name and
     * id card number. It is kept apart from the main file.
     */
    public static String youngModePrefsName = "young_model_ue"; // 青少年模式 配置名称
    /**
     * Preference file that holds only the two rule strings, under the keys reyun_condition and
     * kuaishou_condition.
     */
    public static String reyunRulePrefsName = "sdk_rey_rule";// 热云规则配置名称
    /**
     * Preference file that holds one integer count per caller-supplied pid, plus the date key
     * current_save_datetime. clearFreqDataIfNewDay wipes all of it.
     */
    public static String freqPrefsName = "sdk_freq_data_limit";// 频控规则配置名称


	/**
	 * Private, so getInstance is the only way to create the instance.
	 */
	private AppPrefs() {

	}
	
	// 静态工厂方法   
    public static synchronized AppPrefs getInstance() { 	
        // The check and the creation run inside the synchronized method, so concurrent first calls
        // still produce a single instance.
        if (instance == null) {  
            instance = new AppPrefs();  
        }   
        return instance;  
    }
	
    
    /**
     * 设置支付产生金额
     * @param txamount
     * @param context
     */
    public static void addTxAmount(Context context, float txamount) {
    	// A null context skips the update silently. The caller gets no signal that nothing was
    	// stored.
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
    		// The running total starts at 0 when the key is absent. For example, a stored 1.5 plus
    		// a txamount of 2.0 stores 3.5. A negative amount lowers the total.
    		float prevamount = spf.getFloat("txamount_value", 0);
    		float curamount = prevamount + txamount;
    		Editor editor = spf.edit();
    		editor.putFloat("txamount_value", curamount);
    		// commit writes to disk synchronously and blocks the calling thread until the write
    		// finishes. Its boolean result is ignored.
    		editor.commit();	
		} 
    	
    }
    
 
    /**
     * 激活天数
     * @param context
     */
    public static void incrementActiveDays(Context context) {
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
    		// There is no date check here, so two calls on the same day add two. Whether a call
    		// counts as a new day is up to the caller.
    		int prevvalue = spf.getInt("activeDays_value", 0);
    		int curvalue = prevvalue + 1;
    		Editor editor = spf.edit();
    		editor.putInt("activeDays_value", curvalue);
    		editor.commit();	
		} 
    	    
    }
    
    
    public static void incrementRewardVideoAdCount(Context context) {
    	
    	// The count starts from 0 when the key is absent and goes up by one per call.
    	// resetRewardVideoAdCount puts it back to 0.
    	int result = 0;
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
    		result = spf.getInt("reward_video_ad_ct", 0);            
    		
    		result++;
    		 
    		Editor editor = spf.edit();
    		editor.putInt("reward_video_ad_ct", result);
    		editor.commit();	
		} 
       
	
    }
    
    public static void resetRewardVideoAdCount(Context context) {
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
    		
    		 
    		Editor editor = spf.edit();
    		// Writes 0 rather than removing the key. A read with default 0 sees the same value
    		// either way.
    		editor.putInt("reward_video_ad_ct", 0);
    		editor.commit();	
		} 
 
	
    }
    
    /**
     * One-way flag: it is only ever set to true. No method in this class sets ks_event6 back to
     * false.
     */
    public static void markKsEvent6(Context context) {
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
    		
    		 
    		Editor editor = spf.edit();
    		editor.putBoolean("ks_event6", true);
    		editor.commit();	
		} 
  	
    }
    
    
    /**
     * Returns false both for a null context and when markKsEvent6 has never run.
     */
    public static boolean isKsEvent6(Context context) {
    	
    	boolean result = false;
    	

    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
          	 result = spf.getBoolean("ks_event6", false);
		} 
       
    	
    	return result ;  	
    }
    
    
    /**
     * Same one-way flag pattern as markKsEvent6, under the key ks_event0.
     */
    public static void markKsEvent0(Context context) {
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
    		
    		 
    		Editor editor = spf.edit();
    		editor.putBoolean("ks_event0", true);
    		editor.commit();	
		} 
  	
    }  
    
    
    /**
     * Returns false for a null context or when the flag was never set.
     */
    public static boolean isKsEvent0(Context context) {
    	
    	boolean result = false;
    	

    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
          	 result = spf.getBoolean("ks_event0", false);
		} 
       
    	
    	return result ;  	
    }
    
    /**
     * One-way flag under the key ks_event1. Nothing in this class clears it.
     */
    public static void markKsEvent1(Context context) {
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
    	  
    		Editor editor = spf.edit();
    		editor.putBoolean("ks_event1", true);
    		editor.commit();	
		} 
  	
    }
    
    
    /**
     * Reads ks_event1 and returns false when the flag is absent.
     */
    public static boolean isKsEvent1(Context context) {
    	
    	boolean result = false;
    	

    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
          	 result = spf.getBoolean("ks_event1", false);
		} 
       
    	
    	return result ;  	
    }
    
    /**
     * One-way flag under the key ks_event7.
     */
    public static void markKsEvent7(Context context) {
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
    	  
    		Editor editor = spf.edit();
    		editor.putBoolean("ks_event7", true);
    		editor.commit();	
		} 
  	
    }
    
    
    /**
     * Reads ks_event7 and returns false when the flag is absent.
     */
    public static boolean isKsEvent7(Context context) {
    	
    	boolean result = false;
    	

    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
          	 result = spf.getBoolean("ks_event7", false);
		} 
       
    	
    	return result ;  	
    }

    
    /**
     * One-way flag under the key ks_event143.
     */
    public static void markKsEvent143(Context context) {
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
    		 
    		Editor editor = spf.edit();
    		editor.putBoolean("ks_event143", true);
    		editor.commit();	
		} 
  	
    }
    
    
    /**
     * Reads ks_event143 and returns false when the flag is absent.
     */
    public static boolean isKsEvent143(Context context) {
    	
    	boolean result = false;
    	

    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
          	 result = spf.getBoolean("ks_event143", false);
		} 
       
    	
    	return result ;  	
    }

 
    
    
    
    
    /**
     * Per-day counter. When the stored date differs from today, the count restarts at 1 and
     * today's date is stored. Otherwise it goes up by one. For example, with skeya at 5 and a date
     * of yesterday, the next call stores 1 and a second call today stores 2.
     */
    public static void incrementSkeyaCount(Context context) {
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);

    		
    		int cur = spf.getInt("skeya", 0);
    		String timestr = spf.getString("skeya_datetime", "");
    		
    		Date currentDate = new Date();
    		// A new formatter is made on each call. It uses the default locale and time zone, so
    		// the day boundary is local midnight.
    		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
    		String currentYMD = formater.format(currentDate);
    		
    		int result = 0;
    		
    		Editor editor = spf.edit();
    		// The default empty string never equals a formatted date, so the very first call also
    		// takes the restart branch.
    		if(!timestr.equals(currentYMD)){
    			result = 1;

    			editor.putString("skeya_datetime", currentYMD);
    		}else {
        		result = cur + 1 ;
			}
    		
    		// The count and, when it changes, the date are committed together, so the two keys
    		// cannot end up out of step after one call.
    		editor.putInt("skeya", result);
    		editor.commit();	
		} 
  	
    
    }
    
    
    /**
     * Same per-day counter as incrementSkeyaCount, using the keys skeyb and skeyb_datetime.
     */
    public static void incrementSkeybCount(Context context) {
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);

    		
    		int cur = spf.getInt("skeyb", 0);
    		String timestr = spf.getString("skeyb_datetime", "");
    		
    		Date currentDate = new Date();
    		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
    		String currentYMD = formater.format(currentDate);
    		
    		int result = 0;
    		
    		Editor editor = spf.edit();
    		if(!timestr.equals(currentYMD)){
    			result = 1;

    			editor.putString("skeyb_datetime", currentYMD);
    		}else {
        		result = cur + 1 ;
			}
    		
    		editor.putInt("skeyb", result);
    		editor.commit();	
		} 
    
    }
    
    
    /**
     * Same per-day counter, using the keys skeyc and skeyc_datetime. getSkeycToday reads these two
     * keys.
     */
    public static void incrementSkeycCount(Context context) {
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);

    		
    		int cur = spf.getInt("skeyc", 0);
    		String timestr = spf.getString("skeyc_datetime", "");
    		
    		Date currentDate = new Date();
    		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
    		String currentYMD = formater.format(currentDate);
    		
    		int result = 0;
    		
    		Editor editor = spf.edit();
    		if(!timestr.equals(currentYMD)){
    			result = 1;

    			editor.putString("skeyc_datetime", currentYMD);
    		}else {
        		result = cur + 1 ;
			}
    		
    		editor.putInt("skeyc", result);
    		editor.commit();	
		} 
    
    }

    /**
     * Returns today's skeyc count, or 0 when the stored date is not today. It never writes, so an
     * old count stays stored until incrementSkeycCount restarts it.
     */
    public static int getSkeycToday(Context context) {


    	int result = 0;
    	

    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		String timestr = spf.getString("skeyc_datetime", "");
    		

    		Date currentDate = new Date();
    		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
    		String currentYMD = formater.format(currentDate);
    		
    		// Logs the stored and current dates so a mismatch that returns 0 can be traced.
    		LogInfo.info("a time:" + timestr);
    		LogInfo.info("a ymd:" + currentYMD);

    		
    		if(!timestr.equals(currentYMD)){
    			result = 0;
    		}else {
    			result = spf.getInt("skeyc", 0);     
			}
    		
		}
    	
    	
    	
    	return result;

    	
    }
    
    
    /**
     * Plain read of key14_ipu. It returns 0 when the key is absent or the context is null.
     */
    public static int getKey14Ipu(Context context) {
    	
    	int result = 0;
    	

    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
          	 result = spf.getInt("key14_ipu", 0);
		} 
       
    	
    	return result ;  	
    }
    
    
    /**
     * Plain read of key14_ipu_kuaishou, with 0 as the default.
     */
    public static int getKey14IpuKuaishou(Context context) {
    	
    	int result = 0;
    	

    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
          	 result = spf.getInt("key14_ipu_kuaishou", 0);
		} 
       
    	
    	return result ;  	
    }
	

	
    /**
     * Stores the caller's string unchanged. There is no format check.
     */
    public static void setCurrentDate(Context context, String currentdate) {
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
    		Editor editor = spf.edit();
    		editor.putString("current_date", currentdate);
    		editor.commit();	
		}    	
    }
    
    /**
     * Returns null for a null context, but an empty string when nothing was stored. Callers must
     * allow for both.
     */
    public static String getCurrentDate(Context context) {
    	String result = null;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
          	 result = spf.getString("current_date", "");
		}      	

    	return result; 	
    }
 
    
    /**
     * Unlike most setters here, there is no null check, so a null context throws
     * NullPointerException.
     */
    public static void setTestFlag(Context context, String flag) {
    	SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    	 
        Editor editor = spf.edit();
        editor.putString("test_flag", flag);
        editor.commit();
    }
    
    
    /**
     * Write-once value: the timestamp is stored only while the stored value is still 0. For
     * example, with nothing stored, a call with 1000 stores 1000 and a later call with 2000 leaves
     * 1000. Passing 0 leaves the value unset, so a later call can still set it.
     */
    public static void setNewUserFirstTimestampIfAbsent(Context context, long timestamp) {
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
			 
              long   storedTimestamp = spf.getLong("new_user_first_timestamp", 0);
              
              if (storedTimestamp == 0 ) {
            	  
            	
            	  
            	  Editor editor = spf.edit();
            	  editor.putLong("new_user_first_timestamp", timestamp);
            	  editor.commit();	 
            	  
            	 
            	  
			}
		}
    	
    
    	
    }
    
    
    
    
    /**
     * Returns 0 both when the timestamp was never set and when the context is null.
     */
    public static long getNewUserFirstTimestamp(Context context) {
    	
    	long result = 0 ;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
			 
              result = spf.getLong("new_user_first_timestamp", 0);
              

             
        }
    	
    	return result;
    }
    
    
    /**
     * Overwrites any earlier value each time. There is no write-once guard like the one in
     * setNewUserFirstTimestampIfAbsent.
     */
    public static void setGeneUuid(Context context, String uuid) {
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putString("gene_UUID", uuid);
    		editor.commit();	
		} 
    }
    
    /**
     * Returns null for a null context and an empty string when nothing is stored.
     */
    public static String getGeneUuid(Context context) {
    	String result = null;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		result = spf.getString("gene_UUID", "");
		} 
    	
    	return result ;
    }
    
    
    
    
    /**
     * 热云规则
     * @param context
     * @param rule
     */
    public static void setReyunCondition(Context context, String rule){
    	// Writes to the rule preference file, not the main one.
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(reyunRulePrefsName, Context.MODE_PRIVATE);
    		
    		Editor editor = spf.edit();
    		editor.putString("reyun_condition", rule);
    		editor.commit();	
		} 
    	
    }
    
    /**
     * Returns null for a null context and an empty string when no rule was stored.
     */
    public static String getReyunCondition(Context context) {
    	String result = null ;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(reyunRulePrefsName, Context.MODE_PRIVATE);
    		
          	 result = spf.getString("reyun_condition", "");
		} 
    	
    	return result;  	
    }
    
    /**
     * Stores kuaishou_condition in the same rule file as reyun_condition.
     */
    public static void setKuaishouCondition(Context context, String cond){
    	if (context != null) {
    		
    		
    		SharedPreferences spf = context.getSharedPreferences(reyunRulePrefsName, Context.MODE_PRIVATE);
    		
    		Editor editor = spf.edit();
    		editor.putString("kuaishou_condition", cond);
    		editor.commit();	
		} 
    	
    }
    
    /**
     * Returns null for a null context and an empty string when unset.
     */
    public static String getKuaishouCondition(Context context) {
    	String result = null ;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(reyunRulePrefsName, Context.MODE_PRIVATE);
    		
          	 result = spf.getString("kuaishou_condition", "");
		} 
    	
    	return result;  	
    }
    
    
    
    /**
     * 频次控制
     * @param context
     * @param pid
     */
    public static void incrementFreqCount(Context context, String pid){
    	// The pid string is used directly as the key in the frequency file. Each pid therefore has
    	// its own count, which starts at 0 and lasts until clearFreqDataIfNewDay wipes the file.
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(AppPrefs.freqPrefsName, Context.MODE_PRIVATE);	    		
    		int prevvalue = spf.getInt(pid, 0);
    		int curvalue = prevvalue + 1;
    		Editor editor = spf.edit();
    		editor.putInt(pid, curvalue);
    		editor.commit();	
		} 
    }
    

	/**
	 * Reads and writes the same file and pid key as incrementFreqCount. Calls to either method
	 * raise the same counter.
	 */
	public static void incrementFreqTimes(Context context, String pid){
		if (context != null) {
			SharedPreferences spf = context.getSharedPreferences(AppPrefs.freqPrefsName, Context.MODE_PRIVATE);
			int prevvalue = spf.getInt(pid, 0);
			int curvalue = prevvalue + 1;
			Editor editor = spf.edit();
			editor.putInt(pid, curvalue);
			editor.commit();
		}
	}



	/**
     * 隔天清空频控
     * @param context
     */
    public static void clearFreqDataIfNewDay(Context context)
    {
        // Returns without any effect when there is no context.
        if (context == null) {
            return;
        }

        SharedPreferences freqSp = context.getSharedPreferences(AppPrefs.freqPrefsName, Context.MODE_PRIVATE);
        String timestr = freqSp.getString("current_save_datetime", "");


        Date currentDate = new Date();
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        String currentYMD = formater.format(currentDate);


        // The default empty string never equals today's date, so the first run also wipes the
        // file. That is harmless when the file is still empty.
        if(!currentYMD.equals(timestr)) //隔天,清空频控
        {
            LogInfo.info( "隔天清空 s:" + currentYMD + " c:" + timestr);

            Editor editor = freqSp.edit();
            // The first commit empties the whole file, removing every pid count and the old date.
            // The second commit then stores today's date so later calls on the same day skip the
            // wipe. For example, if the stored date is yesterday's, the first call today clears
            // all counts and stores today.
            editor.clear();
            editor.commit();

            editor.putString("current_save_datetime", currentYMD);
            editor.commit();

        }


        return ;
    }


    
    
    /**
     * One-way flag under new_user_reward_video10. Nothing in this class resets it.
     */
    public static void markNewUserRewardVideo10(Context context) {
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putBoolean("new_user_reward_video10", true);
    		editor.commit();	
		} 
    	  	
    }
    
    
    /**
     * Returns false until markNewUserRewardVideo10 has run.
     */
    public static boolean isNewUserRewardVideo10(Context context) {
    	
    	boolean result = false;
    	

    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
          	 result = spf.getBoolean("new_user_reward_video10", false);
		} 
       
    	
    	return result ;  	
    }
    
    /**
     * One-way flag under new_user_reward_event7.
     */
    public static void markNewUserRewardEvent7(Context context) {
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putBoolean("new_user_reward_event7", true);
    		editor.commit();	
		} 
    	  	
    }
    
    
    /**
     * Returns false until markNewUserRewardEvent7 has run.
     */
    public static boolean isNewUserRewardEvent7(Context context) {
    	
    	boolean result = false;
    	

    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
          	 result = spf.getBoolean("new_user_reward_event7", false);
		} 
       
    	
    	return result ;  	
    }
    
    
    
    
    /**
     * Stores the caller's integer as given under key13_active.
     */
    public static void setKey13Active(Context context, int value) {
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putInt("key13_active", value);
    		editor.commit();	
		} 	
    }
    
    

    
    
    
    
    /**
     * Unlike the mark methods, this can store false as well as true.
     */
    public static void setKey12Active(Context context, boolean value) {
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putBoolean("key12_active", value);
    		editor.commit();	
		} 	
    }
    
    /**
     * Returns false when the key is absent or the context is null.
     */
    public static boolean isKey12Active(Context context) {
    	
    	boolean result = false;
    	

    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
          	 result = spf.getBoolean("key12_active", false);
		} 
       
    	
    	return result ;  	
    }
    
    /**
     * Stores the caller's integer as given. No range is enforced.
     */
    public static void setCacheAdTimes(Context context, int times){
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putInt("cache_ad_times", times);
    		editor.commit();	
		} 	
    }
    
    /**
     * The initial 1 is returned only for a null context. With a context, an absent key yields 0.
     */
    public static int getCacheAdTimes(Context context) {
    	
    	int result = 1;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		

         	 result = spf.getInt("cache_ad_times", 0);
		} 
    	
    	return result;  	
    }
    
    /**
     * Stores the caller's timestamp as given.
     */
    public static void setLastCacheAdStartTime(Context context, long timestamp) {
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putLong("last_cache_ad_start_time", timestamp);
    		editor.commit();	
		} 	
    }
    
    /**
     * As with getCacheAdTimes, 1 is returned only for a null context. An absent key yields 0.
     */
    public static long getLastCacheAdStartTime(Context context) {
    	
    	long result = 1;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		

         	 result = spf.getLong("last_cache_ad_start_time", 0);
		} 
    	
    	return result;  	
    }
    
    /**
     * One-way flag. This class has no getter or reset for buy_active.
     */
    public static void markBuyActive(Context context) {
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putBoolean("buy_active", true);
    		editor.commit();	
		}
    }
    
    /**
     * Writes 0 into first_active. Before this runs, getFirstActive reports 1.
     */
    public static void markNotFirstActive(Context context) {
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putInt("first_active", 0);
    		editor.commit();	
		}
    }
    
    /**
     * Returns 1 until markNotFirstActive has stored 0, and also returns 1 for a null context.
     */
    public static int getFirstActive(Context context) {
    	int result = 1;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
         	 result = spf.getInt("first_active", 1);
		} 
    	
    	return result;  	
    }
    
    /**
     * Stores the date string exactly as the caller formats it.
     */
    public static void setFirstShowadDate(Context context, String date){
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putString("first_showad_date", date);
    		editor.commit();	
		} 	
    }
    
    /**
     * Returns null for a null context and an empty string when unset.
     */
    public static String getFirstShowadDate(Context context) {

    	String result = null;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		

         	 result = spf.getString("first_showad_date", "");
		} 
    	
    	return result;  	
    }
    
    /**
     * No null check, so a null context throws NullPointerException.
     */
    public static void setAdDataSource(Context context, String dataSource) {
    	SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("AdDataSource", dataSource);
        editor.commit();
    }
    
    /**
     * No null check. Returns an empty string when nothing is stored.
     */
    public static String getAdDataSource(Context context) {
    	SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        return spf.getString("AdDataSource", "");
    }
    
    /**
     * No null check. Plain read of device_aaid with an empty-string default.
     */
    public static String getDeviceAaid(Context context) {
    	SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        return spf.getString("device_aaid", "");
    }
    
    
    /**
     * Overwrites weixin_nickname. This class has no matching getter.
     */
    public static void setWeixinNickname(Context context, String weixinNickname) {
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putString("weixin_nickname", weixinNickname);
    		editor.commit();	
		}    	
    }
    
    /**
     * Overwrites weixin_openid, which getWeixinOpenid reads back.
     */
    public static void setWeixinOpenid(Context context, String weixinOpenid) {
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putString("weixin_openid", weixinOpenid);
    		editor.commit();	
		} 
 
    }
    
    /**
     * Stores under weixin_userid, which is a separate key from wechat_userid.
     */
    public static void setWeixinUserid(Context context, String userid) {
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putString("weixin_userid", userid);
    		editor.commit();	
		} 
 
    }
    
    /**
     * Returns null for a null context and an empty string when unset.
     */
    public static String getWeixinOpenid(Context context) {
    	String result = null;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		

    		result = spf.getString("weixin_openid", "");
		} 
    	
    	return result ;
    }
    
    /**
     * Returns null for a null context and an empty string when unset.
     */
    public static String getWeixinUserid(Context context) {
    	String result = null;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		

    		result = spf.getString("weixin_userid", "");
		} 
    	
    	return result ;
    }
    
    
    /**
     * Stores under wechat_userid, independent of weixin_userid above.
     */
    public static void setWechatUserid(Context context, String userid){
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putString("wechat_userid", userid);
    		editor.commit();	
		} 
    }
    
    /**
     * Returns null for a null context and an empty string when unset.
     */
    public static String getWechatUserid(Context context){
		String result = null;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        	result = spf.getString("wechat_userid", "");
		} 
    	return result ;
    }
    
    /**
     * Plain read of alipay_userid. This class has no setter for it.
     */
    public static String getAlipayUserid(Context context){
		String result = null;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        	result = spf.getString("alipay_userid", "");
		} 
    	return result ;
    }
    
    /**
     * Stores the string under pay_notify_url as given.
     */
    public static void setPayNotifyUrl(Context context, String payNotifyUrl){
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putString("pay_notify_url", payNotifyUrl);
    		editor.commit();	
		} 
    }
	

    
    /**
     * Returns null for a null context and an empty string when unset.
     */
    public static String getMasterWeixinUserid(Context context){
		String result = null;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        	result = spf.getString("master_weixin_userid", "");
		} 
    	return result ;
    }
    
    /**
     * Overwrites master_weixin_userid.
     */
    public static void setMasterWeixinUserid(Context context, String userid){
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putString("master_weixin_userid", userid);
    		editor.commit();	
		} 
    }
    
    /**
     * Overwrites channel_userid.
     */
    public static void setChannelUserid(Context context, String userid){
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putString("channel_userid", userid);
    		editor.commit();	
		} 
    }
    
    /**
     * Returns null for a null context and an empty string when unset.
     */
    public static String getChannelUserid(Context context){
		String result = null;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        	result = spf.getString("channel_userid", "");
		} 
    	return result ;
    }
    
    
    
    
    
    /**
     * Overwrites weixin_headurl. This class has no matching getter.
     */
    public static void setWeixinHeadurl(Context context, String weixinHeadurl) {
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putString("weixin_headurl", weixinHeadurl);
    		editor.commit();	
		}    	
    }

  
    /**
     * Always writes 1. No method here sets the status back to 0.
     */
    public static void setCanReyunInitStatus(Context context) {
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putInt("can_reyun_init_status", 1);
    		editor.commit();	
		} 
 
    }
    
    /**
     * Returns 0 until setCanReyunInitStatus has run, then 1.
     */
    public static int getCanReyunInitStatus(Context context) {
    	int result = 0;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		

    		result = spf.getInt("can_reyun_init_status", 0);
		} 
    	
    	return result ;
    }
    
    /**
     * 青少年模式: 每天首次调用时记录当天日期并返回 true
     * @param context
     * @return
     */
    public static boolean checkNewDayPromptYoungModel(Context context) {
    	// Starts as true, so a null context also reports a new day.
    	boolean result = true;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(youngModePrefsName, Context.MODE_PRIVATE);
    		String timestr = spf.getString("new_day_prompt_young_model", "");
    		
    		Date currentDate = new Date();
    		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
    		String currentYMD = formater.format(currentDate);
    		
    		Editor editor = spf.edit();
    		// On the first call of a local day, today's date is stored and the method returns
    		// true. Any later call that day finds the date already stored and returns false. For
    		// example, a first call at 09:00 returns true and a call at 15:00 returns false.
    		if(!timestr.equals(currentYMD)){
    			editor.putString("new_day_prompt_young_model", currentYMD);
    		}else {
    			result = false;
			}
    		// Commits on both branches. When the date is unchanged, the editor holds no changes.
    		editor.commit();	
		} 
    	
    	return result ;
    }
    
    /**
     * Stores any integer as given. The getter uses -1 to mean unset.
     */
    public static void setYoungModelRealnameCertification(Context context, int val) {
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(youngModePrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putInt("young_model_realname_certification", val);
    		editor.commit();	
		} 
 
    }
    
    /**
     * Returns -1 when the key is absent, but 0 when the context is null. The two cases can be told
     * apart only because of these different defaults.
     */
    public static int getYoungModelRealnameCertification(Context context) {
    	int result = 0;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(youngModePrefsName, Context.MODE_PRIVATE);
    		

    		result = spf.getInt("young_model_realname_certification", -1);
		} 
    	
    	return result ;
    }
    
    /**
     * No null check, so a null context throws NullPointerException.
     */
    public static void setYoungModelPassword(Context context, String password) {
    	SharedPreferences spf = context.getSharedPreferences(youngModePrefsName, Context.MODE_PRIVATE);
		Editor editor = spf.edit();
		editor.putString("young_model_password", password);
		editor.commit();	

    }

    /**
     * Stores the name as given in the young-mode file.
     */
    public static void setYoungModelRealName(Context context, String realName) {
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(youngModePrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putString("young_model_real_name", realName);
    		editor.commit();	
		} 
 
    }
    
    /**
     * Stores the id card number as given in the young-mode file.
     */
    public static void setYoungModelIdCardNo(Context context, String idcard) {
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(youngModePrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putString("young_model_idCardNo", idcard);
    		editor.commit();	
		} 
 
    }
    
    /**
     * Returns null for a null context and an empty string when unset.
     */
    public static String getYoungModelPassword(Context context) {
    	String result = null;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(youngModePrefsName, Context.MODE_PRIVATE);
    	
    		result = spf.getString("young_model_password", "");
		} 
    	
    	return result ;
    	
    }
    
    /**
     * Returns null for a null context and an empty string when unset.
     */
    public static String getYoungModelRealName(Context context) {
    	String result = null;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(youngModePrefsName, Context.MODE_PRIVATE);
    		

    		result = spf.getString("young_model_real_name", "");
		} 
    	
    	return result ;
    }
    
    /**
     * Returns null for a null context and an empty string when unset.
     */
    public static String getYoungModelIdCardNo(Context context) {
    	String result = null;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(youngModePrefsName, Context.MODE_PRIVATE);
     
    		result = spf.getString("young_model_idCardNo", "");
		} 
    	
    	return result ;
    }
    
    /**
     * Plain read of the lifetime total reward_video_times, with 0 as the default.
     */
    public static int getRewardVideoTimes(Context context){
    	int  result  = 0;

    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        	 result = spf.getInt("reward_video_times", 0);
		}     	
    	return result;
    }
    
    /**
     * Returns the stored daily count only when its stored date is today, and 0 otherwise. Nothing
     * is written, so an old value stays stored.
     */
    public static int  getRewardVideoTimesToday(Context context){
    	int  result  = 0;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
    		
    		
    		String timestr = spf.getString("reward_video_times_today_datetime", "");
    		
    		Date currentDate = new Date();
    		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
    		String currentYMD = formater.format(currentDate);
    		if(timestr.equals(currentYMD)){
    			result = spf.getInt("reward_video_times_today", 0);
   		 	}
		}    	
    	
    
    	return result;
    }
    

    public static void clearRewardHbAmount(){
	    // Takes its context from the SdkManager2 instance rather than from a parameter. If that
	    // context is null, nothing changes.
	    Context context = SdkManager2.getInstance().context;
		if (context != null) {
			SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
			Editor editor = spf.edit();
			// Writes 0 under hbAmount_value, the key getHbAmountValue reads.
			editor.putInt("hbAmount_value", 0);
			editor.commit();
		}
    }

    /**
     * Tracks 4-hour windows aligned to hours 0, 4, 8, 12, 16 and 20. Within the current window it
     * returns the stored count. When a new window begins, it sets the count to 0 and returns 0. It
     * never raises the count itself. For example, with a start of 8 and a count of 3: at hour 10
     * it returns 3; at hour 13 it moves the start to 12, writes a count of 0 and returns 0.
     */
    public static int getRewardVideoTimesSplit4Hour(Context context) {
    	int result = 0;
    	
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
    		// Count for the current window, or 0 when the key is absent.
    		int times = spf.getInt("reward_video_times_split_4hour", 0);
    		
    		//4小时前的datetime
    		int windowStartHour = spf.getInt("reward_video_times_split_4hour_datetime", 0);
    		
    		
    		
    		
    		String timestr = spf.getString("new_day_4hour_datetime", "");
    		
    		Date currentDate = new Date();
    		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
    		String currentYMD = formater.format(currentDate);
    		
    		Editor editor = spf.edit();
    		// When the day changes, the window start goes back to 0 and the count to 0, kept at
    		// once. This keeps hour 0 to 3 of a new day from being measured against yesterday's
    		// window.
    		if(!timestr.equals(currentYMD)){
    			editor.putString("new_day_4hour_datetime", currentYMD);
    			windowStartHour = 0;
    			times = 0;
    			editor.putInt("reward_video_times_split_4hour", 0);
    			editor.putInt("reward_video_times_split_4hour_datetime", 0);
    			editor.commit();
    		}
    		
    		
    		
    		
    		// Calendar.getInstance uses the same default time zone as the date formatter, so the
    		// stored day and this hour agree.
    		Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            
            if(hour >= windowStartHour){
            	int hoursSinceStart = hour - windowStartHour;
            	// While the current hour is less than 4 hours past the stored window start, the
            	// stored count is returned and nothing more is written.
            	if(hoursSinceStart < 4){
            		//在四小时以内, 返回当前有效次数
            		return times;
            	}
            	
            	// Rounds the hour down to the start of its 4-hour block. For example, 13 becomes
            	// 12 and 7 becomes 4.
            	windowStartHour = hour - (hour % 4);
            	
            	editor.putInt("reward_video_times_split_4hour_datetime", windowStartHour);
            	
            }else {
            	// The current hour can fall below the stored start on the same day only if the
            	// clock went back. The window then restarts from hour 0.
            	windowStartHour = 0;
            	editor.putInt("reward_video_times_split_4hour_datetime", windowStartHour);

			}
			

    		// Every path that reaches this point has started a new window, so the count is reset
    		// and the method returns its initial 0.
    		editor.putInt("reward_video_times_split_4hour", 0);
    		editor.commit();	
		} 
    	
    	return result;
    }

	/**
	 * Returns the daily interstitial count only when interstitial_times_today_datetime is today,
	 * and 0 otherwise. It never writes.
	 */
	public static int getInterstitialTimesToday(Context context){
		int  result  = 0;

		if (context != null) {
			SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);

			String timestr = spf.getString("interstitial_times_today_datetime", "");

			Date currentDate = new Date();
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
			String currentYMD = formater.format(currentDate);
			if(timestr.equals(currentYMD)){
				result = spf.getInt("interstitial_times_today", 0);
			}
		}

		return result;
	}

	/**
	 * Plain read of the lifetime total interstitial_times.
	 */
	public static int getInterstitialTimes(Context context){
		int  result  = 0;

		if (context != null) {
			SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
			result = spf.getInt("interstitial_times", 0);
		}

		return result;
	}


	/**
	 * Plain read of half_interstitial_times, with 0 as the default.
	 */
	public static int getHalfInterstitialTimes(Context context){
		int  result  = 0;

		if (context != null) {
			SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
			result = spf.getInt("half_interstitial_times", 0);
		}

		return result;
	}


	/**
	 * Plain read of message_times, with 0 as the default.
	 */
	public static int getMessageTimes(Context context){
		int  result  = 0;

		if (context != null) {
			SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
			result = spf.getInt("message_times", 0);
		}

		return result;
	}

    
    /**
     * Returns 0 when the key is absent or the context is null.
     */
    public static float getRewardVideoTotalEcpm(Context context){
    	float result = 0;
    	if (context != null) {
    		
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        	 result = spf.getFloat("reward_video_total_ecpm", 0);
		}     	
    	return result;
    }


	/**
	 * Plain read of interstitial_total_ecpm, with 0 as the default.
	 */
	public static float getInterstitialTotalEcpm(Context context){
		float result = 0;
		if (context != null) {

			SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
			result = spf.getFloat("interstitial_total_ecpm", 0);
		}
		return result;
	}

	/**
	 * Plain read of half_interstitial_total_ecpm.
	 */
	public static float getHalfInterstitialTotalEcpm(Context context){
		float result = 0;
		if (context != null) {

			SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
			result = spf.getFloat("half_interstitial_total_ecpm", 0);
		}
		return result;
	}


	/**
	 * Plain read of message_total_ecpm.
	 */
	public static float getMessageTotalEcpm(Context context){
		float result = 0;
		if (context != null) {

			SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
			result = spf.getFloat("message_total_ecpm", 0);
		}
		return result;
	}

    
    
    /**
     * Plain read of reward_video_first_ecpm. This class has no setter for it.
     */
    public static float getRewardVideoFirstEcpm(Context context){
    	float result = 0;
    	if (context != null) {
    		
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        	 result = spf.getFloat("reward_video_first_ecpm", 0);
		}     	
    	return result;
    }
    
    
    /**
     * Plain read of reward_video_total_ltv, with 0 as the default.
     */
    public static float getRewardVideoTotalLtv(Context context){
    	float result = 0;
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        	 result = spf.getFloat("reward_video_total_ltv", 0);
		}     	
    	return result;
    }
   
    
    /**
     * Plain read of adsClick_value, with 0 as the default.
     */
    public static int getAdsClickValue(Context context){
    	int result = 0;
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        	 result = spf.getInt("adsClick_value", 0);
		}     	
    	return result;
    }
    
    
    /**
     * 支付金额
     * @param context
     * @return
     */
    public static float getTxamountValue(Context context) {
    	// Returns the running total built up by addTxAmount, or 0 before the first payment.
    	float result = 0;
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        	 result = spf.getFloat("txamount_value", 0);
		}   	
    	return result;
    	
    }
    
    /**
     * 支付次数
     * @param context
     */
    public static void incrementTxcountTimes(Context context) {
    	// Adds one per call, starting from 0. There is no date scoping, so the count covers the
    	// app's whole stored history.
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        	 int prev_result = spf.getInt("txcount_times", 0);
        	 
        	 int curresult = prev_result + 1 ;
        	 
        	 Editor editor = spf.edit();
        	 editor.putInt("txcount_times", curresult);
        	 editor.commit();        	 
		}    		
    }
    
    /**
     * Returns the count kept by incrementTxcountTimes.
     */
    public static int getTxcountTimes(Context context) {
    	int result = 0;
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        	 result = spf.getInt("txcount_times", 0);
		}   	
    	return result;
    	
    }
    
    
    
    /**
     * 游戏时长
     * @param context
     * @param gametime
     */
    public static void addGameTime(Context context, int gametime) {
    	// Adds gametime to the stored int. A negative value lowers it, and a total past
    	// Integer.MAX_VALUE wraps to a negative number.
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		int timevalue = spf.getInt("gameTime_value", 0);
    		int curvalue = timevalue + gametime;
    		Editor editor = spf.edit();
    		editor.putInt("gameTime_value", curvalue);
    		editor.commit();	
		} 
    	
    }
    
    /**
     * Returns the total built up by addGameTime.
     */
    public static int getGameTimeValue(Context context) {
    	int result = 0;
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        	 result = spf.getInt("gameTime_value", 0);
		}   	
    	return result;
    }
    
    
    /**
     * Reads hbAmount_value, which clearRewardHbAmount sets to 0.
     */
    public static int getHbAmountValue(Context context) {
    	int result = 0;
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        	 result = spf.getInt("hbAmount_value", 0);
		}   	
    	return result;
    	
    }
    
    /**
     * 激活天数
     * @param context
     * @return
     */
    public static int getActiveDaysValue(Context context) {
    	// Returns the count kept by incrementActiveDays.
    	int result = 0;
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
        	 result = spf.getInt("activeDays_value", 0);
		}     	
    	return result;
    	
    }
    
    /**
     * The whole list replaces the stored array, so entries not passed in are dropped. An empty
     * list stores an empty JSON array, which the getter reads back as null.
     */
    public static void saveAdSourceOperates(Context context, ArrayList<AdSourceStat> stats){
    	try {
    		JSONArray retJsonArray = new JSONArray();
    		for(int i = 0; i < stats.size(); i ++){
    			
    			AdSourceStat stat = stats.get(i);
    			// Each entry's own toJson decides the stored shape. getAdSourceOperates reads back
    			// only sourceName, requestTimes, fillTimes, showTimes and clickTimes, so those
    			// names must match for the values to survive.
    			JSONObject sourceitem = stat.toJson();
    			
    			retJsonArray.put(sourceitem);
    		}
    		
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
	       	Editor editor = spf.edit();
	    	editor.putString("AdSourceOperates", retJsonArray.toString());
	    	editor.commit();	
	    	
	    	
		} catch (Throwable e) {
		    e.printStackTrace();
		}    
    	
    	
    }
    
    /**
     * Returns null when nothing is stored, when the stored array is empty, or when parsing fails
     * before the list is created. A null context throws, because the preference lookup sits
     * outside the try.
     */
    public static ArrayList<AdSourceStat> getAdSourceOperates(Context context){
    	
    	
    	ArrayList<AdSourceStat> ret = null;

		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
		String json = spf.getString("AdSourceOperates", "");
    	try {
	    	if(json.length() > 0){
	    		JSONArray jsonArray = new JSONArray(json);
	    		if(jsonArray.length() > 0){
	    			// The list is created before the loop. If an element fails to cast or read
	    			// partway through, the caught exception leaves the entries read so far in the
	    			// returned list.
	    			ret = new ArrayList<AdSourceStat>();
	    			for(int i =0;i < jsonArray.length(); i ++){
	    				JSONObject object = (JSONObject)jsonArray.get(i);
	    				AdSourceStat s = new AdSourceStat();
	    				// opt reads give an empty string or 0 for missing fields rather than
	    				// throwing.
	    				s.sourceName = object.optString("sourceName");
	    				s.requestTimes = object.optInt("requestTimes");
	    				s.fillTimes = object.optInt("fillTimes");
	    				s.showTimes = object.optInt("showTimes");
	    				s.clickTimes = object.optInt("clickTimes");
	    				ret.add(s);
	    			}
	    		
	    		}
	    	}
	    	
		} catch (Throwable e) {
		    
		}

    	
    	return ret;
    	
    }
    
    /**
     * Replaces the stored AdPositionOperates array with the given list, using the same pattern as
     * saveAdSourceOperates.
     */
    public static void saveAdPositionOperates(Context context, ArrayList<AdPosLog> logs){
    	try {
    		JSONArray retJsonArray = new JSONArray();
    		for(int i = 0; i < logs.size(); i ++){
    			
    			AdPosLog log = logs.get(i);
    			// getAdPositionOperates restores only positionName, sourceName, showTimes and
    			// clickTimes from each stored object.
    			JSONObject logItem = log.toJson();
    			
    			retJsonArray.put(logItem);
    		}
    		
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
	       	Editor editor = spf.edit();
	    	editor.putString("AdPositionOperates", retJsonArray.toString());
	    	editor.commit();	
	    	
	    	
		} catch (Throwable e) {
		    e.printStackTrace();
		}    
    	
    	
    }
    
    /**
     * Returns null when nothing is stored or the array is empty. A failure partway through returns
     * the entries read so far, and a null context throws.
     */
    public static ArrayList<AdPosLog> getAdPositionOperates(Context context){
    	
    	
    	ArrayList<AdPosLog> ret = null;

		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
		String json = spf.getString("AdPositionOperates", "");
    	try {
	    	if(json.length() > 0){
	    		JSONArray jsonArray = new JSONArray(json);
	    		if(jsonArray.length() > 0){
	    			ret = new ArrayList<AdPosLog>();
	    			for(int i =0;i < jsonArray.length(); i ++){
	    				JSONObject object = (JSONObject)jsonArray.get(i);
	    				AdPosLog s = new AdPosLog();
	    				s.positionName = object.optString("positionName");
	    				s.sourceName = object.optString("sourceName");
	    				s.showTimes = object.optInt("showTimes");
	    				s.clickTimes = object.optInt("clickTimes");
	    				ret.add(s);
	    			}
	    		
	    		}
	    	}
	    	
		} catch (Throwable e) {
		    
		}

    	
    	return ret;
    	
    }




	/**
	 * Replaces the stored RecommendLogs array with the given list. Any failure is printed and the
	 * old value is kept.
	 */
	public static void saveRecommendLogs(Context context, ArrayList<ModuleLog> moduleLogList){
		try {
			JSONArray retJsonArray = new JSONArray();
			for(int i = 0; i < moduleLogList.size(); i ++){

				ModuleLog log = moduleLogList.get(i);
				JSONObject moduleItem = log.toJson();

				retJsonArray.put(moduleItem);
			}

			SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
			Editor editor = spf.edit();
			editor.putString("RecommendLogs", retJsonArray.toString());
			editor.commit();

		} catch (Throwable e) {
			e.printStackTrace();
		}


	}

	/**
	 * Same read pattern as the two getters above. The only difference is that a parse failure is
	 * printed instead of ignored. Null means nothing was stored or the array was empty.
	 */
	public static ArrayList<ModuleLog> getRecommendLogs(Context context){


		ArrayList<ModuleLog> ret = null;

		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
		String json = spf.getString("RecommendLogs", "");
		try {
			if(json.length() > 0){
				JSONArray jsonArray = new JSONArray(json);
				if(jsonArray.length() > 0){
					ret = new ArrayList<ModuleLog>();
					for(int i =0;i < jsonArray.length(); i ++){
						JSONObject object = (JSONObject)jsonArray.get(i);
						ModuleLog s = new ModuleLog();
						// Restores moduleId, itemId, views, clicks and impressions, with 0 for any
						// missing field.
						s.moduleId = object.optInt("moduleId");
						s.itemId = object.optInt("itemId");
						s.views = object.optInt("views");
						s.clicks = object.optInt("clicks");
						s.impressions = object.optInt("impressions");
						ret.add(s);
					}

				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}


		return ret;

	}

    
    /**
     * Stores today's local date. isSavedOneDayAgo then measures the elapsed time from that date's
     * midnight.
     */
    public static void saveSecondSaveDatetime(Context context) {
    	if (context != null) {
    		Date currentDate = new Date();
    		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
    		String currentYMD = formater.format(currentDate);
    		
    		
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		Editor editor = spf.edit();
    		editor.putString("second_save_datetime", currentYMD);
    		editor.commit();	
    		
		} 
    }
    
    
    /**
     * Returns true only when a date is stored, it is not today, and the time from that date's
     * local midnight to now is more than one day but less than two. For example, a date saved on
     * day D gives true at 10:00 on day D+1 (34 hours), false at midnight exactly (24 hours), and
     * false at 01:00 on D+2 (49 hours).
     */
    public static boolean isSavedOneDayAgo(Context context){
    	boolean savedOneDayAgo = false;
    	if (context != null) {
    		SharedPreferences spf = context.getSharedPreferences(mainPrefsName, Context.MODE_PRIVATE);
    		
          	String savedDate = spf.getString("second_save_datetime", "");
    		
    		Date currentDate = new Date();
    		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
    		
    		String currentYMD = formater.format(currentDate);
    		
    		// An empty stored date means saveSecondSaveDatetime never ran, and the result stays
    		// false.
    		if(!TextUtils.isEmpty(savedDate)){
    			if(!savedDate.equals(currentYMD)){
    				Date lastdate = null;
    				long lastDateTime = 0;
    				
    				try {
						// Parsing uses the same formatter and time zone that wrote the date, so
						// the result is that day's local midnight.
						lastdate = formater.parse(savedDate);
						
						lastDateTime = lastdate.getTime();
						
					} catch (ParseException e) {
						// On a parse failure, lastDateTime stays 0. The elapsed time is then the
						// whole epoch offset, far over two days, so the result is false.
						e.printStackTrace();
					}
    				    				
    				long currentTime = System.currentTimeMillis() ;
    				
    				LogInfo.info("lastDateTime:" + lastDateTime);
    				LogInfo.info("currentTime:" + currentTime);
    				
    				long elapsed = currentTime - lastDateTime;
    				
    				// 3600 × 1000 × 24 = 86,400,000 fits in an int before widening to long. twoDay
    				// is computed in long arithmetic.
    				long oneDay = 3600 * 1000 * 24;
    				//只允许隔1天使用
    				long twoDay = oneDay * 2 ;
    				
    				if(elapsed > oneDay && elapsed < twoDay){
    					savedOneDayAgo = true;
    				}
    			}
    		}
		}
    	
    	return savedOneDayAgo;
    }
   
    
 
}
