/*
 * Provides the system settings screen. findViews binds the views and restores the all-day-sync
 * switch from the private "data" preferences. addListeners wires five actions: back, device
 * reboot, password change, persisting the switch, and a data-sync button. The reboot and sync
 * actions talk to the device through the static MainActivity.toothService, and only when that
 * service exists and connect() returns true. Otherwise, the sync button sends a broadcast instead
 * and the reboot does nothing. onCreate must call findViews before addListeners, because the
 * listeners are attached to the fields findViews fills.
 */
package com.welrenor.menus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrenor.BaseActivity;
import com.welrenor.MainActivity;
import com.welrenor.R;
import com.welrenor.sys_setting.ChangePwd;
import com.welrenor.util.ActivityStackControlUtil;
import com.welrenor.util.SharedPrefereceUtil;
import com.welrenor.widget.CheckSwitchButton;

public class Sys_Settings extends BaseActivity implements View.OnClickListener{


	/** 布局加载器 */
	LayoutInflater inflate = null;
	private ImageView btn_back;
	private Button btn_up ;
	private TextView title = null ;
	
	private TextView tv_sys_about ;
	private TextView tv_sys_firmware ;
	private TextView tv_sys_reboot ;
	private TextView tv_sys_syn ;
	
	private TextView tv_sys_unit ;
	private TextView tv_sys_language ;
	private Button btn_tongbu ;
	private TextView tv_changepwd ;
	
	private CheckSwitchButton checkSwitchButton ;
	
	
	@Override
	public void findViews() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_up = (Button) findViewById(R.id.btn_up);
		btn_up.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.sys_set));
		
		tv_sys_about = (TextView) findViewById(R.id.tv_sys_about);
		tv_sys_firmware = (TextView) findViewById(R.id.tv_sys_firmware);
		tv_sys_reboot = (TextView) findViewById(R.id.tv_sys_reboot);
		tv_sys_syn = (TextView) findViewById(R.id.tv_sys_syn);
		tv_sys_unit = (TextView) findViewById(R.id.tv_sys_unit);
		tv_sys_language = (TextView) findViewById(R.id.tv_sys_language);
		tv_changepwd = (TextView) findViewById(R.id.tv_changepwd);
		checkSwitchButton = (CheckSwitchButton)findViewById(R.id.checkSwitchButton);
		btn_tongbu = (Button)findViewById(R.id.btn_tongbu) ;
		SharedPreferences spf = getSharedPreferences("data", MODE_PRIVATE) ;
		// When the key is missing or stored as false, the switch keeps whatever state the layout
		// gives it; it is only ever switched on here, never off.
		if(spf.contains("ALL_DAY_SYNC"))
		{
			if(spf.getBoolean("ALL_DAY_SYNC", false))
				checkSwitchButton.setChecked(true);
		}
	}


	@Override
	public void addListeners() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Sys_Settings.this.finish();
			}
		});
		tv_sys_reboot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The service must exist and connect() must succeed. If it doesn't, the tap does
				// nothing and shows no message.
				if(MainActivity.toothService != null && MainActivity.toothService.connect())
				{
					MainActivity.toothService.doResetDevice0x00();
					Toast.makeText(Sys_Settings.this, "正在重启设备...", Toast.LENGTH_SHORT).show();
				}
			}
		});
		tv_changepwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Sys_Settings.this, ChangePwd.class);
				Sys_Settings.this.startActivity(intent);
			}
		});
		
		// Every toggle is saved at once, so the value findViews reads next time is the last
		// position the user chose.
		checkSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				System.out.println(isChecked);
				setAllDaySync(isChecked) ;
			}
		}) ;
		
		
		btn_tongbu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same connect check as reboot. On success the device is asked to start sending
				// sport data.
				if(MainActivity.toothService != null && MainActivity.toothService.connect())
				{
					Toast.makeText(Sys_Settings.this, "正在同步数据...", Toast.LENGTH_SHORT).show();
					MainActivity.toothService.doStartSportData0x13();
				}else{
					
					//发送一个不带数据的广播
					Intent intent = new Intent("tongbushuju");
					// The broadcast has no extras; any receiver registered for the "tongbushuju"
					// action gets it when the device is not reachable here.
					sendBroadcast(intent) ;
				}
			}
		});
		

	}


	@Override
	public void onClick(View v) {
		
	}
	
	
	/**
	 * 设置是否为全天同步
	 * @param isAllDaySync
	 */
	public void setAllDaySync(boolean isAllDaySync)
	{
		// Uses the same "data" file and "ALL_DAY_SYNC" key that findViews reads, so both stay in
		// step.
		SharedPreferences spf = getSharedPreferences("data", MODE_PRIVATE) ;
		SharedPrefereceUtil.save(spf, "ALL_DAY_SYNC", isAllDaySync) ;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the add in onCreate so the activity stack does not keep a finished screen.
		ActivityStackControlUtil.remove(this) ;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sys_setting);
		findViews();
		addListeners();
		// Registered only after the views and listeners are ready.
		ActivityStackControlUtil.add(this) ;
	}
}
