/*
 * Edits the one alarm stored under id 1 and pushes it to the band. onCreate loads that Clock from
 * Location.dbManager, or inserts a default 7:00 alarm built from an all-zero cycle array when none
 * exists. findViews then unpacks the cycle byte so that flag 0 drives the on/off switch and flags
 * 1 to 7 drive the Monday-to-Sunday checkboxes. The save button runs saveDataAndNotifyBle, which
 * repacks those eight flags, updates the database, the activity result and a preference flag, and
 * sends the alarm through MainActivity.toothService when bound. A receiver for the CLOCK_SUCCESS
 * broadcast is registered in onCreate and unregistered in onDestroy, and it only shows a toast.
 */
package com.welrenor.menus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrenor.BaseActivity;
import com.welrenor.Location;
import com.welrenor.MainActivity;
import com.welrenor.R;
import com.welrenor.model.Clock;
import com.welrenor.util.ActivityStackControlUtil;
import com.welrenor.util.DateTimer;
import com.welrenor.util.GlobalConts;
import com.welrenor.util.SharedPrefereceUtil;
import com.welrenor.widget.CheckSwitchButton;

/**
 * 闹钟设置
 */
public class Clock_Settings extends BaseActivity implements
        View.OnClickListener {
    LayoutInflater inflate = null;

    private TextView title = null;

    private CheckBox oneBox, twoBox, threeBox, fourBox, fiveBox, sixBox,
            sevenBox;
    private Button btn_up, btn_save;
    private CheckSwitchButton checkbutton;
    private TextView tv_time;
    private ImageView btn_back;

    /**
     * The alarm being edited. It is loaded or created in onCreate and changed in place on save, so
     * the same object is written to the database and returned in the result Intent.
     */
    private Clock clock;
    /**
     * Packed repeat flags, one bit per flag. It is read from the clock in onCreate and rebuilt on
     * save, and it is also the accumulator that List2Cycle ORs into.
     */
    private byte cyc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.menu_clock);
        // Only the record with id 1 is queried; a null result means no alarm has been stored yet.
        clock = Location.dbManager.queryClock(1);
        if (clock == null) {
            // This local array shadows the byte field of the same name; the default alarm is built
            // from eight zero entries.
            int[] cyc = new int[8];
            clock = new Clock("7:00", cyc, true);
            Location.dbManager.addClock(clock);
        }
        // Must run before findViews, which sets the switch and checkboxes from this byte and reads
        // the clock's time.
        cyc = clock.getCycle();
        findViews();
        addListeners();
        ActivityStackControlUtil.add(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CLOCK_SUCCESS");
        // The receiver is kept in a field so onDestroy can unregister the same instance.
        clockReceiver = new ClockReceiver();
        this.registerReceiver(clockReceiver, intentFilter);

    }
    /**
     * Handles only the CLOCK_SUCCESS action from the filter in onCreate by showing a short toast;
     * it reads nothing from the intent.
     */
    class ClockReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Toast.makeText(Clock_Settings.this, "设置闹钟成功", Toast.LENGTH_SHORT)
			.show();
		}
	}
    ClockReceiver clockReceiver;
    @Override
    public void findViews() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_up = (Button) findViewById(R.id.btn_up);
        btn_up.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);// 标题栏
        title.setText(getResources().getString(R.string.bracelet_clock));
        checkbutton = (CheckSwitchButton) findViewById(R.id.checkSwitchButton);
        tv_time = (TextView) findViewById(R.id.tv_time);
        // When the stored time is null or empty, the time text from the layout stays.
        if (clock.getTime() != null && !"".equals(clock.getTime())) {
            tv_time.setText(clock.getTime());
        }
        btn_save = (Button) findViewById(R.id.btn_save);
        oneBox = (CheckBox) findViewById(R.id.check_monday);
        twoBox = (CheckBox) findViewById(R.id.check_tuesday);
        threeBox = (CheckBox) findViewById(R.id.check_wednesday);
        fourBox = (CheckBox) findViewById(R.id.check_thursday);
        fiveBox = (CheckBox) findViewById(R.id.check_friday);
        sixBox = (CheckBox) findViewById(R.id.check_saturday);
        sevenBox = (CheckBox) findViewById(R.id.check_sunday);
        // Example: cyc = 6 gives "110", which is reversed to "011" and padded to "01100000", so
        // positions 1 and 2 (Monday, Tuesday) hold 1 and position 0 (the switch) holds 0. A zero
        // byte gives "0", which pads to eight zeros.
        String str = Integer.toBinaryString(cyc);

        // 低位在前，补足8位
        str = new StringBuffer(str).reverse().toString();
        // Padding applies only to short strings. If bit 7 (Sunday) is set, the byte is negative
        // and toBinaryString sign-extends it to 32 characters. After reversal the first eight
        // characters still hold the low bits, and the extra ones are left in place.
        if (str.length() < 8) {

            if (str.length() == 1) {
                str = str + "0000000";
            } else if (str.length() == 2) {
                str = str + "000000";
            } else if (str.length() == 3) {
                str = str + "00000";
            } else if (str.length() == 4) {
                str = str + "0000";
            } else if (str.length() == 5) {
                str = str + "000";
            } else if (str.length() == 6) {
                str = str + "00";
            } else if (str.length() == 7) {
                str = str + "0";
            }
        }

        // Index i is read as flag i below: 0 for the switch and 1 to 7 for Monday to Sunday. Only
        // indexes 0 to 7 are used, even when the string is longer.
        int cy[] = GlobalConts.BinstrToIntArray(str);

        System.out.println(cy.length + "0000000000000000000000000");
        if (cy[0] == 1) {
            System.out.println("checkbutton");
            checkbutton.setChecked(true);
        } else {
            checkbutton.setChecked(false);
        }
        if (cy[1] == 1) {
            System.out.println("checkbutton");
            oneBox.setChecked(true);
        } else {
            oneBox.setChecked(false);
        }
        if (cy[2] == 1) {
            System.out.println("checkbutton");
            twoBox.setChecked(true);
        } else {
            twoBox.setChecked(false);
        }
        if (cy[3] == 1) {
            threeBox.setChecked(true);
        } else {
            threeBox.setChecked(false);
        }
        if (cy[4] == 1) {
            fourBox.setChecked(true);
        } else {
            fourBox.setChecked(false);
        }
        if (cy[5] == 1) {
            fiveBox.setChecked(true);
        } else {
            fiveBox.setChecked(false);
        }
        if (cy[6] == 1) {
            sixBox.setChecked(true);
        } else {
            sixBox.setChecked(false);
        }
        if (cy[7] == 1) {
            sevenBox.setChecked(true);
        } else {
            sevenBox.setChecked(false);
        }

    }

    /**
     * Scratch flags for saving, in the same order as the unpacked array. All eight entries are
     * rewritten on each save, so no earlier value carries over.
     */
    private int[] cyct = new int[8];

    /**
     * Copies the switch and the seven checkboxes into cyct and rejects a selection with no
     * weekday; otherwise it packs the flags, then stores and sends the alarm. Returns true once
     * the alarm is stored, whether or not it could be sent, and false when no weekday is checked,
     * in which case nothing is stored.
     */
    private boolean saveDataAndNotifyBle() {
        if (checkbutton.isChecked()) {
            cyct[0] = 1;
        } else {
            cyct[0] = 0;
        }
        if (oneBox.isChecked()) {
            cyct[1] = 1;
        } else {
            cyct[1] = 0;
        }
        if (twoBox.isChecked()) {
            cyct[2] = 1;
        } else {
            cyct[2] = 0;
        }
        if (threeBox.isChecked()) {
            cyct[3] = 1;
        } else {
            cyct[3] = 0;
        }
        if (fourBox.isChecked()) {
            cyct[4] = 1;
        } else {
            cyct[4] = 0;
        }
        if (fiveBox.isChecked()) {
            cyct[5] = 1;
        } else {
            cyct[5] = 0;
        }
        if (sixBox.isChecked()) {
            cyct[6] = 1;
        } else {
            cyct[6] = 0;
        }
        if (sevenBox.isChecked()) {
            cyct[7] = 1;
        } else {
            cyct[7] = 0;
        }

        // 至少选择一天
        boolean isRight = false;
        // Index 0 is skipped, so having only the switch on does not count as a chosen day.
        for (int i = 0; i < cyct.length; i++) {
            if (i > 0) {
                if (cyct[i] == 1) {
                    isRight = true;
                }
            }
        }

        if (isRight) {
            // Each flag is prepended, so the string reads cyct[7] first and cyct[0] last; for
            // example, switch on plus Monday gives "00000011".
            String binStr = "";
            for (int i = 0; i < cyct.length; i++) {
                binStr = cyct[i] + binStr;
            }
            int res = Integer.parseInt(GlobalConts.toD(binStr, 2));
            // The cast keeps only the low eight bits, so a cycle with Sunday set becomes a
            // negative byte; findViews reads it back through the sign-extended binary string.
            cyc = (byte) (res);

            clock.setSmart(checkbutton.isChecked());
            clock.setTime(tv_time.getText().toString());
            clock.setCycle(cyc);

            // The caller receives this result only once the activity finishes; saving does not
            // close the screen.
            Clock_Settings.this.setResult(1,
                    new Intent().putExtra("clock", clock));// 新构造的clock信息返回前一activity

            SharedPreferences spf = getSharedPreferences("data",
                    Context.MODE_PRIVATE);// 读取数据类，文件存储在data
            // Marks in the "data" preferences file that the alarm has changed.
            SharedPrefereceUtil.save(spf, "FLAG_CLOCK_CHANGE", true);

            // The database is updated before any send, so the stored alarm is current even when
            // the band is not connected.
            Location.dbManager.updateClock(clock);
            System.out.println(MainActivity.isConn + "2222222222222222");

            Toast.makeText(Clock_Settings.this, "正在设置闹钟...", Toast.LENGTH_SHORT)
                    .show();

            // When not bound, or when the service is absent, the alarm is saved locally but not
            // sent.
            if (MainActivity.isBind() && MainActivity.toothService != null) {// 发送闹钟给手环
                MainActivity.toothService.doSetClock0x03(clock);
            }
            return true;
        } else {
            Toast.makeText(Clock_Settings.this, "请选择重复时间", Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    @Override
    public void addListeners() {
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        checkbutton
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                    }
                });

        tv_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // tv_time is handed to the dialog; saving later uses whatever text tv_time holds
                // as the alarm time.
                new DateTimer().onCreateDialog(Clock_Settings.this, tv_time, 2)
                        .show();
            }
        });
        // The boolean result is ignored here; the rejected case has already shown its own toast.
        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View tv) {
                // The switch's state is saved too, so an alarm can be turned off.
                saveDataAndNotifyBle();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackControlUtil.remove(this);
        // Pairs with registerReceiver in onCreate and passes the same instance.
        unregisterReceiver(clockReceiver);

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * ORs one bit per day number into the cyc field and returns it, without clearing bits already
     * set. Example: cyc = 0 and days {1, 3} give 2 | 8 = 10. Day 7 makes the byte negative, so the
     * returned int is negative too, and day numbers of 8 or more are lost by the byte cast.
     */
    public int List2Cycle(int days[]) {

        int count = days.length;
        for (int j = 0; j < count; j++) {
            int day = days[j];
            cyc = (byte) (cyc | (1 << day));
        }
        return cyc;
    }
}
