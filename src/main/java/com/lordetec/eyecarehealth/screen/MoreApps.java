/*
 * Inflates activity_more_apps and gives its two buttons their click handlers; the screen stores
 * nothing, so leaving it in either way carries no state.
 */
package com.lordetec.eyecarehealth.screen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.lordetec.eyecarehealth.R;

/**
 * Opened by Back on MainScreen: exit closes every activity of the app, cancel goes back home.
 */
public class MoreApps extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        Button exit = (Button) findViewById(R.id.exit);
        Button cancel = (Button) findViewById(R.id.cancel);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity ends this activity and every activity below it in the task that
                // shares its affinity, not just this screen.
                finishAffinity();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain finish removes only this screen, so whatever started it shows again.
                finish();
            }
        });
    }
}
