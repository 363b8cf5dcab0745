/*
 * Hosts ServiceFragment in the service_frame container of its layout, adding it only on a fresh
 * start.
 */
package com.tordator.module_service.mvp.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tordator.module_service.R;
import com.tordator.module_service.mvp.view.fragment.ServiceFragment;

public class ServiceActivity  extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView ( R.layout.activity_service );
        // A recreated activity gets its ServiceFragment back from the saved state.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            ServiceFragment fragment = new ServiceFragment ();
            transaction.add(R.id.service_frame, fragment);
            // show has no effect on a freshly added fragment, which is not hidden; commit
            // schedules the transaction rather than running it at once.
            transaction.show(fragment).commit();
        }
    }



}
