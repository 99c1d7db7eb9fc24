/*
 * Builds the lock-screen settings screen entirely in code and handles taps on it. onCreate creates
 * an empty PreferenceScreen, and initializePrefsLayout fills it with three categories: background
 * options, unlock options and an on/off switch. The checkboxes save their own state under their
 * keys. The password, home-key and switch items instead open a dialog or another activity, and the
 * dialogs write their results through PrefsUtil. Turning the lock screen off stops
 * LockScreenService, records that, and then ends the app's own process by finding its PID in "ps"
 * output.
 */
package com.quavenor.lockscreen.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.other.Constants;
import com.quavenor.lockscreen.other.LockScreenService;
import com.quavenor.lockscreen.util.EditTextWatcherUtil;
import com.quavenor.lockscreen.util.PrefsUtil;
import com.quavenor.lockscreen.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class SettingsActivity extends PreferenceActivity {
  /**
   * Set to this activity in onCreate, so the anonymous listeners below can build dialogs and
   * toasts from it.
   */
  private  Context mContext;
  private PreferenceScreen prefScreen;
  private  PreferenceCategory LockScreenBgPrefCategory;
  private  CheckBoxPreference dateAndTimeDisplayPref;
  private  PreferenceCategory deblokingPrefCategory;
  private  CheckBoxPreference deblokingSucceedVibratePref;
  private  Preference shutLockScreenPreference;
  private PreferenceCategory switchLockScreenCategory;
  private CheckBoxPreference automaticChangeBgPref;
  private Preference CodePreference;
  private CheckBoxPreference startCodePreference;
private Preference invalidHomePref;

@Override
protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  mContext=this;
  // The screen is created empty and attached first; initializePrefsLayout then adds to this same
  // prefScreen object, so it must run after this assignment.
  prefScreen=getPreferenceManager().createPreferenceScreen(mContext);
  setPreferenceScreen(prefScreen);
  initializePrefsLayout();
  overridePendingTransition(R.anim.activity_right_in,R.anim.activity_left_out);
}
  
  
  /**
   * 初始化选项
   */
  private void initializePrefsLayout() {
  		
		//锁屏背景
		LockScreenBgPrefCategory = new PreferenceCategory(this);
		LockScreenBgPrefCategory.setTitle("背景设置");
		prefScreen.addPreference(LockScreenBgPrefCategory);
		
		 automaticChangeBgPref = new CheckBoxPreference(this);
		automaticChangeBgPref.setTitle("自动更换背景");
		automaticChangeBgPref.setSummary("每次点亮屏幕时自动更换锁屏背景");
		// With a key set, the checkbox stores its checked state under that key itself; the default
		// applies only while nothing is stored yet.
		automaticChangeBgPref.setDefaultValue(false);
		automaticChangeBgPref.setKey(Constants.PREF_SETTING_AUTOMATIC_CHANGE_BG);
		LockScreenBgPrefCategory.addPreference(automaticChangeBgPref);
		
		dateAndTimeDisplayPref=new CheckBoxPreference(mContext);
		dateAndTimeDisplayPref.setTitle("日期时间");
		dateAndTimeDisplayPref.setSummary("是否在锁屏界面显示日期和时间");
		dateAndTimeDisplayPref.setDefaultValue(false);
		dateAndTimeDisplayPref.setKey(Constants.PREF_SETTING_DATE_AND_TIME_DISPLAY);
		LockScreenBgPrefCategory.addPreference(dateAndTimeDisplayPref);
		
		
		/**
		 * 解锁设置
		 */
		deblokingPrefCategory=new PreferenceCategory(mContext);
		deblokingPrefCategory.setTitle("解锁设置");
		prefScreen.addPreference(deblokingPrefCategory);
		
		deblokingSucceedVibratePref=new CheckBoxPreference(mContext);
		deblokingSucceedVibratePref.setTitle("震动提示");
		deblokingSucceedVibratePref.setSummary("解锁成功时提示震动");
		deblokingSucceedVibratePref.setDefaultValue(true);
		deblokingSucceedVibratePref.setKey(Constants.PREF_SETTING_DEBLOKING_SUCCEED_VIBERATE);
		deblokingPrefCategory.addPreference(deblokingSucceedVibratePref);
		
		
		startCodePreference = new CheckBoxPreference(mContext);
		startCodePreference.setTitle("密码锁屏");
		startCodePreference.setSummary("启用密码锁屏");
		startCodePreference.setDefaultValue(false);
		startCodePreference.setKey(Constants.PREF_SETTING_CODE_LOCKSCREEN);
		deblokingPrefCategory.addPreference(startCodePreference);
		
		// Clicking opens a two-field dialog. A valid entry is saved under
		// PREF_SETTING_CODE_LOCKSCREEN_ID, a different key from the enable checkbox above.
		CodePreference = new Preference(this);
		CodePreference.setTitle("设置密码");
		CodePreference.setSummary("设置解锁密码,默认为:0000");
		CodePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
			
				AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
				builder.setTitle("输入四位数字的锁屏密码");
				final EditText et1,et2;
				// One LayoutParams object, with a width from LSApp.int4scalX(150), is shared by
				// both password fields so they line up.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LSApp.int4scalX(150), LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout linearLayout=new LinearLayout(mContext);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				 et1=new EditText(mContext);
		    et1.setLayoutParams(lp);
		    et1.addTextChangedListener(new  EditTextWatcherUtil(4,et1));
		    et1.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		    
		    LinearLayout line1=new LinearLayout(mContext);
		    TextView tv1=new TextView(mContext);
		    tv1.setText("  输入密码: ");
		    line1.addView(tv1);
		    line1.addView(et1);
		    
		    et2=new EditText(mContext);
				    et2.setLayoutParams(lp);
				    et2.addTextChangedListener(new  EditTextWatcherUtil(4,et2));
				    et2.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
				    
				    LinearLayout line2=new LinearLayout(mContext);
				    TextView tv2=new TextView(mContext);
				    tv2.setText("  重复密码: ");
				    line2.addView(tv2);
				    line2.addView(et2);
				    
				    linearLayout.addView(line1);
				    linearLayout.addView(line2);
				    builder.setView(linearLayout);
				    
					    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String code1=et1.getText().toString();
								String code2=et2.getText().toString();
								//至少四位
								if(code1.length()>=4&&code2.length()>=4){
									//2次密码不一致
									if(!code1.equals(code2)){
										ToastUtil.getInstance(mContext).makeText("失败,两次输入密码不相同" );
									}else{
										PrefsUtil.getDefPrefs(mContext).edit().putString(Constants.PREF_SETTING_CODE_LOCKSCREEN_ID, code1).commit();
										ToastUtil.getInstance(mContext).makeText("设置成功!解锁密码为 "+code1,Toast.LENGTH_LONG );
									}
								}else{
									ToastUtil.getInstance(mContext).makeText( "失败,密码须为四位数字" );
								}
							}
						});
					
					Dialog d=builder.create();
					d.show();
				// Returning false leaves the click unconsumed; the dialog is already showing by
				// this point.
				return false;
			}

		});
		deblokingPrefCategory.addPreference(CodePreference);
		// Set after the item is added, so the checkbox with this key can be looked up in the
		// hierarchy. The password item is then disabled while "密码锁屏" is unchecked.
		CodePreference.setDependency(Constants.PREF_SETTING_CODE_LOCKSCREEN);
		
		
		/*******    屏蔽HOME键 ****************/
		invalidHomePref = new Preference(mContext);
		invalidHomePref.setTitle("屏蔽HOME键");
		invalidHomePref.setSummary("仅在锁屏界面屏蔽HOME键");
		invalidHomePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent intent = new Intent();
				intent.setClass(mContext, HomeHelpActivity.class);
				// The extra flag tells HomeHelpActivity it was opened from here.
				intent.putExtra(Constants.INTENT_DISPLAY_HOMEHELPACTIVITY, true);
				startActivity(intent);
				
				return false;
			}
		});
		deblokingPrefCategory.addPreference(invalidHomePref);
		
		
	switchLockScreenCategory =new PreferenceCategory(this);
	switchLockScreenCategory.setTitle("锁屏开关");
	prefScreen.addPreference(switchLockScreenCategory);
	
	shutLockScreenPreference =new Preference(this);
	shutLockScreenPreference.setTitle("选择开关");
	shutLockScreenPreference.setSummary("开启或关闭动漫锁屏");
	// Shows a two-button dialog. "开启" starts the service, "关闭" stops it, and each records the
	// choice under PREF_LAUNCHED_LOCK_SCREEN_SERVICE.
	shutLockScreenPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		
		@Override
		public boolean onPreferenceClick(Preference preference) {
			AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
			builder.setTitle("锁屏开关");
			builder.setMessage("选择开启或关闭动漫锁屏?");
			builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//开启锁屏服务
					LockScreenService.startLSService(mContext );
					// commit writes synchronously, so the flag is stored before the dialog closes.
					PrefsUtil.getDefPrefs(mContext).edit().putBoolean(Constants.PREF_LAUNCHED_LOCK_SCREEN_SERVICE, true).commit();
				}
			});
			builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					LockScreenService.stopLSservice(mContext);
					// The false flag is committed before killProcess runs, so it is already
					// written when the process ends.
					PrefsUtil.getDefPrefs(mContext).edit().putBoolean(Constants.PREF_LAUNCHED_LOCK_SCREEN_SERVICE, false).commit();
					// Runs last because it ends this process; nothing after it in the handler
					// would execute.
					killProcess(getApplicationContext());
				
				}
			});
			Dialog d=builder.create();
			d.show();
			return false;
		}
	});
	switchLockScreenCategory.addPreference(shutLockScreenPreference);
	
}
    
    @Override
		public void finish() {
    	// Reverses the slide used on entry in onCreate, so leaving animates the opposite way.
    	super.finish();
    	overridePendingTransition(R.anim.activity_left_in,R.anim.activity_right_out);
			
		}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause, paired with the onResume call below so the agent sees matching session
		// boundaries.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/**
	   * 结束本应用的进程
	   * @param context
	   */
	  private void killProcess (Context context) { 
	        // The package name is the text searched for in each line of ps output.
	        String packname = context.getPackageName(); 
	        String processID = ""; 
	        try { 
	            Runtime r = Runtime.getRuntime(); 
	            // Runs the shell "ps" listing and reads its standard output line by line.
	            Process p = r.exec("ps"); 
	            BufferedReader br = new BufferedReader ( 
	                    new InputStreamReader(p.getInputStream())); 
	  
	            String inline; 
	            // Stops at the first line that contains the package name anywhere; inline then
	            // holds that line, or null if none matched.
	            while ((inline = br.readLine()) != null) { 
	                if (inline.contains( packname)) { 
	                    break; 
	                } 
	            } 
	            br.close(); 
	            // No line names the package: there is no PID to kill.
	            if (inline == null) {
	                return;
	            }
	            StringTokenizer processInfoTokenizer = 
	                    new StringTokenizer(inline); 
	            // Splits the line on whitespace and keeps the second token. For example, in
	            // "u0_a12 4321 180 ... com.quavenor.lockscreen" the loop stops at count 2 with
	            // processID "4321". A one-token line leaves processID as that single token.
	            int count = 0; 
	            while (processInfoTokenizer.hasMoreTokens()) { 
	                count++; 
	                processID = processInfoTokenizer.nextToken();// 第二个就是进程PID 
	                if (count == 2) { 
	                    break; 
	                } 
	            } 
	            // Sends signal 15 (SIGTERM) to the PID found. Any IOException from exec or reading
	            // is caught and ignored, so a failed lookup just leaves the process running.
	            r.exec("kill -15" + " " +  processID); 
	        } catch (IOException e) { 
	        } 
	    } 
	
	
	
	
	
	
}
