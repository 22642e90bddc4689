/*
 * Edits the daily step goal and sleep goal and syncs them with the band and a web service.
 * onCreate fills the seek bars from the goals held on the Location application object and posts a
 * request for the user's saved goals. A successful reply overwrites both the application values
 * and the seek bars through initTargetData(int, int). The seek bar listeners keep sport_step,
 * sleep_time and the labels in step with the bars, and the save button writes those fields to
 * preferences, the application object, the band when bound, and the server.
 */
package com.welrenor.menus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welrenor.BaseActivity;
import com.welrenor.Location;
import com.welrenor.MainActivity;
import com.welrenor.R;
import com.welrenor.util.ActivityStackControlUtil;
import com.welrenor.util.SharedPrefereceUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class Health_Goal extends BaseActivity {
    private SeekBar sportSeekBar;// 运动目标SeekBar
    private SeekBar sleepSeekBar;// 睡眠目标SeekBar

    /**
     * The sleep bar's progress is an offset above 360 minutes, so 0 to 240 covers 6 to 10 hours.
     */
    private int step_max = 20000;// SeekBar 最大值
    private int sleep_max = 240;// SeekBar 睡眠最大值

    private int sport_step;
    /**
     * Sleep goal in minutes (progress + 360); it stays 360 until the bar first sets it.
     */
    private int sleep_time = 360;// 单位分钟
    /**
     * Recomputed as hour * 60 + minute of the same sum, so it equals sleep_time after every bar
     * update or initTargetData call.
     */
    private int sleep_time_m;

    private Button btn_save;

    private LayoutInflater inflate = null;

    private TextView tv_sport_step;
    private TextView tv_sleep_time;
    private TextView title = null;// 标题栏
    private Button btn_up;
    private ImageView btn_back;

    private static SharedPreferences spf;

    boolean network = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.health_goal);
        spf = getSharedPreferences("data", Context.MODE_PRIVATE);

        findViews();
        addListeners();
        // Set before the request below, which needs the user id for its URL.
        loc = (Location) getApplicationContext();

        ActivityStackControlUtil.add(this);

        FinalHttp fh = new FinalHttp();
        // The post returns before the reply arrives, and the callbacks run later.
        fh.post(
                "http://apis.bracelet.example/api/app/bangle/target/healrhGoal?userid="
                        + loc.getUserid(), new AjaxCallBack<Object>() {
            @Override
            public void onSuccess(Object t) {
                Log.w("eeeeeeeeeee---", t.toString());
                try {

                    System.out.println(t.toString());
                    String json = t.toString();

                    // Only the first entry of the infor array is used; an empty array leaves
                    // everything unchanged.
                    JSONArray jso = new JSONObject(json)
                            .getJSONArray("infor");
                    if (jso.length() > 0) {
                        JSONObject json2 = jso.getJSONObject(0);
                        // These values are discarded, but a missing key still throws, and the
                        // catch then skips the whole update.
                        json2.getString("createdate");
                        json2.getString("fDatetimeCurrent");
                        int sleepGoal = json2.getInt("sleepGoal");
                        int sportGoal = json2.getInt("sportGoal");

                        sport_step = sportGoal;
                        ((Location) getApplication())
                                .setSportGoal(sportGoal);
                        ((Location) getApplication())
                                .setSleepGoal(sleepGoal);

                        initTargetData(sportGoal, sleepGoal);
                        // Set inside the callback, normally after the check below has already run.
                        // The local goals are therefore shown first, and this reply replaces them.
                        network = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On failure, the bars keep the values filled from the application object.
                System.out.println(strMsg);

            }
        });
        // Fills the bars from the application object's goals while the request is pending.
        if (!network) {
            initTargetData();
        }

    }

    Location loc;

    @Override
    public void findViews() {
        btn_back = (ImageView) findViewById(R.id.btn_back);// 返回按钮
        btn_back.setVisibility(View.VISIBLE);
        btn_up = (Button) findViewById(R.id.btn_up);
        btn_up.setVisibility(View.GONE);

        title = (TextView) findViewById(R.id.title);// 标题栏
        title.setText(getResources().getString(R.string.health_target));
        sportSeekBar = (SeekBar) this.findViewById(R.id.health_goal_sport_seekbar);
        sportSeekBar.setMax(step_max);
        sleepSeekBar = (SeekBar) this.findViewById(R.id.health_goal_sleep_seekbar);
        sleepSeekBar.setMax(sleep_max);
        tv_sport_step = (TextView) findViewById(R.id.tv_sport_step);
        tv_sleep_time = (TextView) findViewById(R.id.tv_sleep_time);
        btn_save = (Button) findViewById(R.id.btn_save);

    }

    /**
     * Because addListeners has already run, setProgress fires onProgressChanged whenever the value
     * changes, which updates sport_step and the step label before the label is rewritten from
     * sport_step at the end. A sleep goal outside 360 to 600 minutes is clamped by the bar; for
     * example, 300 shows as 6小时0分钟.
     */
    public void initTargetData() {
        sportSeekBar.setProgress(((Location)getApplication()).getSportGoal());

        sleepSeekBar.setProgress(((Location)getApplication()).getSleepGoal() - 360);
        int hour = (sleepSeekBar.getProgress() + 360) / 60;
        int minute = (sleepSeekBar.getProgress() + 360) % 60;
        sleep_time_m = hour * 60 + minute;
        tv_sleep_time.setText(hour + "小时" + minute + "分钟");
        sleep_time = sleepSeekBar.getProgress() + 360;
        tv_sport_step.setText(sport_step + "");
    }

    /**
     * Takes the server goals instead of the application object's. Example: sleepTarget 450 sets
     * progress 90 and shows 7小时30分钟. Step goals above 20000 are clamped to the bar's maximum.
     */
    public void initTargetData(int sportTarget, int sleepTarget) {

        sport_step = sportTarget;
        sportSeekBar.setProgress(sportTarget);

        sleepSeekBar.setProgress(sleepTarget - 360);
        int hour = (sleepSeekBar.getProgress() + 360) / 60;
        int minute = (sleepSeekBar.getProgress() + 360) % 60;
        sleep_time_m = hour * 60 + minute;
        tv_sleep_time.setText(hour + "小时" + minute + "分钟");
        sleep_time = sleepSeekBar.getProgress() + 360;
        tv_sport_step.setText(sportTarget + "");
    }

    @Override
    public void addListeners() {
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        sportSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar != null) {
                    tv_sport_step.setText(seekBar.getProgress() + "");
                    sport_step = seekBar.getProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Fires for programmatic setProgress as well as for drags, so sport_step follows every
            // change; onStopTrackingTouch repeats the same update.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (seekBar != null) {
                    tv_sport_step.setText(seekBar.getProgress() + "");
                    sport_step = seekBar.getProgress();
                }
            }
        });

        sleepSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar != null) {
                    int hour = (seekBar.getProgress() + 360) / 60;
                    int minute = (seekBar.getProgress() + 360) % 60;
                    sleep_time_m = hour * 60 + minute;
                    tv_sleep_time.setText(hour + "小时" + minute + "分钟");
                    sleep_time = seekBar.getProgress() + 360;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Example: progress 90 gives 450 minutes, shown as 7小时30分钟, with sleep_time and
            // sleep_time_m both 450.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (seekBar != null) {
                    int hour = (seekBar.getProgress() + 360) / 60;
                    int minute = (seekBar.getProgress() + 360) % 60;
                    sleep_time_m = hour * 60 + minute;
                    tv_sleep_time.setText(hour + "小时" + minute + "分钟");
                    sleep_time = seekBar.getProgress() + 360;
                }
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    final int sportGoal = sport_step;
                    final int sleepGoal = sleep_time;
                    System.out.println(sportGoal + " " + sleepGoal);
                    // 计步目标
                    SharedPrefereceUtil.save(spf, "USER_RUN_TARGET", sport_step);
                    // Stored as the bar offset (minutes minus 360), unlike the application object,
                    // which gets full minutes; for example, 450 minutes stores 90.
                    SharedPrefereceUtil.save(spf, "USER_SLEEP_TARGET", sleep_time
                            - 360);
                    ((Location) getApplication())
                            .setSleepGoal(sleep_time_m);
                    ((Location) getApplication())
                            .setSportGoal(sport_step);

                    // The band receives the step goal and the sleep goal in minutes.
                    if (MainActivity.isBind()) {// 绑定着上传
                        MainActivity.toothService.doSetTarget0x04(sport_step,
                                sleep_time);
                    }

                    FinalHttp fh;
                    fh = new FinalHttp();
                    String str = "http://apis.bracelet.example/api/app/bangle/target/insertTargetData?userid="
                            + loc.getUserid()
                            + "&sportGoal="
                            + sportGoal
                            + "&sleepGoal=" + sleepGoal;
                    System.out.println(str);
                    // Sends sleep_time_m, which equals sleep_time, as the sleep goal.
                    fh.post(
                            "http://apis.bracelet.example/api/app/bangle/target/insertTargetData?userid="
                                    + loc.getUserid() + "&sportGoal=" + sportGoal
                                    + "&sleepGoal=" + sleep_time_m,
                            new AjaxCallBack<Object>() {
                                @Override
                                public void onSuccess(Object t) {
                                    Log.w("eeeeeeeeeee---", t.toString());
                                    try {

                                        System.out.println(t.toString());

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t, int errorNo,
                                                      String strMsg) {
                                    System.out.println(strMsg);
                                    // This appears after the saved toast has already been shown,
                                    // because the local save does not wait for the server.
                                    Toast.makeText(Health_Goal.this, getResources().getString(R.string.conn), Toast.LENGTH_SHORT).show();

                                }
                            });
                    Toast.makeText(Health_Goal.this, "目标已保存", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the activity stack helper that onCreate added it to.
        ActivityStackControlUtil.remove(this);
    }
}
