/*
 * Activity that only inflates activity_digitalpark as its content and adds no views, listeners or
 * state beyond that layout.
 */
package com.dravanix.module_digitalpark.mvp.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dravanix.module_digitalpark.R;

public class DigitalparkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digitalpark);
    }
}
