/*
 * Hosts the admin screen: it inflates a layout holding admin_frame and places one AdminFragment
 * there on first creation.
 */
package com.tordator.module_admin.mvp.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tordator.module_admin.R;
import com.tordator.module_admin.mvp.view.fragment.AdminFragment;

public class AdminActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);


        // A recreated activity gets its AdminFragment back from the saved state.
        if (savedInstanceState == null) {
            AdminFragment adminFragment = new AdminFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.admin_frame, adminFragment);
            // commit does not run at once; the fragment manager runs the transaction after
            // onCreate returns, and only then does the fragment get its view.
            transaction.show(adminFragment).commit();
        }

    }
}
