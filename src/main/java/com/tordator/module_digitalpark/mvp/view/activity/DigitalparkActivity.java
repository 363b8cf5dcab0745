/*
 * Activity that only inflates activity_digitalpark in onCreate, after the superclass call, and
 * adds no further behaviour.
 */
package com.tordator.module_digitalpark.mvp.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tordator.module_digitalpark.R;

public class DigitalparkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digitalpark);

    }

}
