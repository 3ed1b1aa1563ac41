package com.lordetec.eyecarehealth.screen;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.lordetec.eyecarehealth.R;
import com.lordetec.eyecarehealth.utils.PaddyApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen: runs a 50 ms timer for timed animations and opens MainScreen after 80 ticks.
 */
public class PaddySplashActivity extends Activity{
    private ProgressBar progressload;
    private TimerTask timerTask; // Hàm chạy ngầm
    private  Timer timer; // Quản lý chế độ background và thao tác hàm hủy các worker hàm chạy ngầm
    /**
     * Created on the main thread with the activity, so posted runnables touch views on the UI
     * thread while the Timer runs on its own thread.
     */
    private  Handler handler = new Handler(); // Handler gắn với main thread
    private int timelapsed=0; //Biến lưu giá trị thời gian qua
    private Shimmer myshimmer;
    private ShimmerTextView text_name_app,text_name_group;
    private ImageView image_logo_splash;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paddy_splash_activity);

        bindView();
        setListener();
    }

    private void bindView() {
        progressload = (ProgressBar) findViewById(R.id.progressload);
        image_logo_splash = (ImageView) findViewById(R.id.image_logo_splash);
        text_name_app = (ShimmerTextView) findViewById(R.id.text_name_app);
        text_name_group =  (ShimmerTextView) findViewById(R.id.text_name_group);

        //set font
        text_name_app.setTypeface(PaddyApplication.MY_TYPEFACE);
        text_name_group.setTypeface(PaddyApplication.MY_TYPEFACE);

        // set shimmertextview

        if (myshimmer != null && myshimmer.isAnimating()) {
            myshimmer.cancel();
        } else {
            myshimmer = new Shimmer();
            myshimmer.setDuration(1000);
            // Repeats the shimmer without end; it is never cancelled here.
            myshimmer.setRepeatCount(ValueAnimator.INFINITE);
            myshimmer.start(text_name_app);
            myshimmer.start(text_name_group);
        }


    }


    private void setListener() {
        startTimer();
    }



    public void initializeTimerTask() { // thiết lập hàm chạy ngầm để lắng nghe hành động
        timerTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() { // tạo luồng ngầm truy cập main thread
                    public void run() {
                        // Only changed inside posted runnables, so it is updated on the main
                        // thread only.
                        timelapsed ++;
                        // With delay 0 and period 50 ms, tick 2 falls at about 50 ms, tick 10 at
                        // about 450 ms and tick 80 at about 3950 ms.
                        if(timelapsed <80) {
                            if (timelapsed == 2) {
                                image_logo_splash.startAnimation(AnimationUtils.loadAnimation(PaddySplashActivity.this, R.anim.zoom_in));
                                image_logo_splash.setVisibility(View.VISIBLE);
                                Animation bottom_down = AnimationUtils.loadAnimation(
                                        PaddySplashActivity.this, R.anim.bottom_down);
                                progressload.startAnimation(bottom_down);

                            }
                            if (timelapsed == 10) {
                                text_name_app.startAnimation(AnimationUtils.loadAnimation(PaddySplashActivity.this, R.anim.slide_in_right));
                                text_name_app.setVisibility(View.VISIBLE);
                                text_name_group.startAnimation(AnimationUtils.loadAnimation(PaddySplashActivity.this, R.anim.slide_in_left));
                            }
                        }
                        // Nếu qua 80 lần gọi (4s) thì timer mất và đi vào main activity
                        else if(timelapsed==80){


                             // The == 80 test opens MainScreen only once. Runnables already queued
                             // when the timer is cancelled see values above 80 and do nothing.
                             Intent mainActivity = new Intent(PaddySplashActivity.this,
                            MainScreen.class);
                            startActivity(mainActivity);
                            finish();
                            stoptimertask();
                        }
                    }
                });
            }
        };
    }
    public void startTimer() {
        // A new Timer on each start; stoptimertask cancels it and clears the field.
        timer = new Timer();
        //thiết lập quản lý hàm chạy ngầm timer.
        initializeTimerTask();
        //chạy timer delay 0 ms. và thực hiện hàm chạy ngầm
        //từ khởi động sau mỗi 50ms
        timer.schedule(timerTask, 0, 50);
    }
    /**
     * Closed before tick 80 (Back, or the system), the splash stops its timer so that MainScreen is
     * not opened later.
     */
    @Override
    protected void onDestroy() {
        stoptimertask();
        super.onDestroy();
    }

    public void stoptimertask() { //Hùy hàm
        //ngừng timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
