/*
 * Hosts ServiceFragment in the service_frame container of activity_service.
 */
package com.dravanix.module_service.mvp.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravanix.module_service.R;
import com.dravanix.module_service.mvp.view.fragment.ServiceFragment;

public class ServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set first, because the transaction below places the fragment
        // into service_frame inside it.
        setContentView(R.layout.activity_service);

        // A recreated activity gets its ServiceFragment back from the saved state.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            ServiceFragment fragment = new ServiceFragment();
            transaction.add(R.id.service_frame, fragment);
            // commit is asynchronous, so the fragment attaches after onCreate returns. show
            // changes nothing for a freshly added fragment, which is not hidden.
            transaction.show(fragment).commit();
        }



    }
}
