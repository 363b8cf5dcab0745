/*
 * Confirmation screen for cancelling an account. It shows the login name of the locally stored
 * user. The next button opens AccountActivity, and the back arrow just closes the screen. Nothing
 * is deleted in this class.
 */
package com.dravanix.module_me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravanix.module_me.mvp.view.activity.AccountActivity;
import com.dravanix.user.bean.UserBean;
import com.dravanix.user.db.UserDao;
import com.dravanix.user.util.StatusbarUtil;

import java.util.List;

public class CancellationActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ation_back;
    private TextView ation_name;
    private Button ation_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation);
        StatusbarUtil.getStatusbarUtil().setStatusBarColor(CancellationActivity.this, Color.WHITE);
        initView();
    }

    @SuppressLint("Range")
    private void initView() {
        ation_back = findViewById(R.id.ation_back);
        ation_name = findViewById(R.id.ation_name);
        ation_next = findViewById(R.id.ation_next);
        ation_back.setOnClickListener(this);
        ation_next.setOnClickListener(CancellationActivity.this);
        // Takes the first row from the local user store. The query must return at least one user,
        // otherwise get(0) throws and the screen fails to open.
        UserDao userDao = new UserDao(CancellationActivity.this);
        List<UserBean.DataDTO> userDaoQuery = userDao.query();
        String phone = userDaoQuery.get(0).getLoginName();
        ation_name.setText("您正在注销账号" + phone);

    }

    /**
     * Opening AccountActivity does not finish this screen, so going back from it returns here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ation_back) {
            finish();
        } else if (v.getId() == R.id.ation_next) {
            Intent intent = new Intent(CancellationActivity.this, AccountActivity.class);
            startActivity(intent);
        }
    }

}
