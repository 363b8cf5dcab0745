package com.dravanix.module_admin.mvp.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravanix.module_admin.R;
import com.dravanix.module_admin.mvp.view.fragment.AdminFragment;

/**
 * Hosts a single AdminFragment in R.id.admin_frame and adds no behaviour of its own.
 */
public class AdminActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        // A recreated activity gets its AdminFragment back from the saved state, so one is added
        // only on the first create.
        if (savedInstanceState == null) {
            AdminFragment fragment = new AdminFragment();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(R.id.admin_frame, fragment);
            ft.show(fragment).commit();
        }
    }
}
