/*
 * Shows the launch layout as this activity's content when it is created, and does nothing else.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class BaseLaunchActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
    }
}
