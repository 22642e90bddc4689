/*
 * Shows the band's last known battery level and lets the user unbind the band. onCreate reads the
 * level from the "data" preferences under DEVICE_ENERGY, picks one of four battery icons by
 * threshold, and writes the percentage into the label, replacing the 100% placeholder that
 * findViews sets. The unbind button clears the stored device address and marks MainActivity as
 * unbound. When MainActivity.toothService exists, it also sends the unbind command and calls the
 * service's own unbind; in every case it then closes the screen.
 */
package com.welrenor.menus;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrenor.BaseActivity;
import com.welrenor.MainActivity;
import com.welrenor.R;
import com.welrenor.util.ActivityStackControlUtil;
import com.welrenor.util.SharedPrefereceUtil;

/**
 * 设备的信息
 */
public class Device_Info extends BaseActivity implements
        View.OnClickListener {

    LayoutInflater inflate = null;

    private TextView title = null;
    private Button btn_up;
    private ImageView btn_back;
    private Button btn_unbind;// 解绑按钮
    private TextView tv_deveice_power;// 设备当前电量
    private int device_energy;// 设备电量
    private SharedPreferences spf;
    private ImageView img_power;

    private ReceiveBroadCast receiveBroadCast;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            setContentView(R.layout.deveice_info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read both by the battery lookup below and by the unbind handler.
        spf = getSharedPreferences("data", Context.MODE_PRIVATE);

        findViews();
        addListeners();

        ActivityStackControlUtil.add(this);

        // With no stored value, the screen shows 100% and the fullest icon.
        device_energy = spf.getInt("DEVICE_ENERGY", 100);
        System.out.println("设备电量为：" + device_energy);
        // Ranges are 90 and up, 50 to 89, 20 to 49 and 0 to 19; for example, 65 selects
        // icon_power3. A negative value matches no branch, so the icon from the layout stays.
        if (device_energy >= 90) {
            img_power.setImageDrawable(getResources().getDrawable(
                    R.drawable.icon_power4));
        } else if (device_energy < 90 && device_energy >= 50) {
            img_power.setImageDrawable(getResources().getDrawable(
                    R.drawable.icon_power3));
        } else if (device_energy < 50 && device_energy >= 20) {
            img_power.setImageDrawable(getResources().getDrawable(
                    R.drawable.icon_power2));
        } else if (device_energy < 20 && device_energy >= 0) {
            img_power.setImageDrawable(getResources().getDrawable(
                    R.drawable.icon_power));
        }

        // Replaces the 100% placeholder from findViews with the stored level, for example the
        // deveice_power text followed by 65%.
        tv_deveice_power.setText(getString(R.string.deveice_power)
                + device_energy + "%");

    }

    @Override
    public void findViews() {
        img_power = (ImageView) findViewById(R.id.imgpower);
        btn_back = (ImageView) findViewById(R.id.btn_back);// 返回按钮
        btn_back.setVisibility(View.VISIBLE);
        btn_up = (Button) findViewById(R.id.btn_up);
        btn_up.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);// 标题栏
        title.setText(getResources().getString(R.string.device_info));
        tv_deveice_power = (TextView) findViewById(R.id.tv_deveice_power);// 设备电量
        btn_unbind = (Button) findViewById(R.id.btn_unbind);// 解绑按钮
        // Placeholder shown until onCreate writes the stored level.
        tv_deveice_power.setText(getResources().getString(
                R.string.deveice_power)
                + "100%");
    }

    @Override
    public void addListeners() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Local state is cleared first and unconditionally, so the app treats the band as unbound
        // even when toothService is null and no command is sent. The command to the band goes out
        // before the service's own unbind call.
        btn_unbind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SharedPrefereceUtil.save(spf, "DEVICE_ADDRESS", "");
                MainActivity.setBind(false);
                if (MainActivity.toothService != null) {
                    MainActivity.toothService.doUnBindDevice0x07();// 向手环发送解除绑定
                    MainActivity.toothService.unBindDevice();// 解绑设备
                }
                // The success toast and finish happen whether or not anything was sent.
                Toast.makeText(Device_Info.this, "解除绑定成功", Toast.LENGTH_SHORT).show();
                Device_Info.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the activity stack helper that onCreate added it to.
        ActivityStackControlUtil.remove(this);
    }

    @Override
    public void onClick(View arg0) {

    }

    private class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("data");

        }

    }

}
