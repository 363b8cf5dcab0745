/*
 * Displays an agreement text. onCreate styles the status bar, reads the title from the intent
 * extra keyed "用户协议", and uses it to pick one of two asset files. readAssertFile opens that asset
 * and passes the stream to readTextFile, which copies it into memory and returns it as a string.
 * Clicking the back icon closes the screen.
 */
package com.dravanix.module_me;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravanix.user.util.StatusbarUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AgreementActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView imageView;
    private TextView agreement_title;
    private TextView agreement_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtil.getStatusbarUtil().setAndroidNativeLightStatusBar(this, true);
        StatusbarUtil.getStatusbarUtil().setStatusBarColor(this,Color.WHITE);
        setContentView(R.layout.activity_agreement);
        imageView=findViewById(R.id.agreement_back);
        agreement_title=findViewById(R.id.agreement_title);
        agreement_tv=findViewById(R.id.agreement_tv);//文本内容
        // The activity is its own click listener, and only the back icon is registered here.
        imageView.setOnClickListener(this);

        Intent intent=getIntent();
        String title = intent.getStringExtra("用户协议");
        // Only an exact match of the title selects privacy_policy2.txt; any other title falls
        // through to privacy_policy.txt, and the title text is shown either way.
        if (title.equals("深智慧APP用户协议")){
            agreement_title.setText(title);
            String privacyPolicy=readAssertFile(this,"privacy_policy2.txt");
            agreement_tv.setText(privacyPolicy);
        }else {

            agreement_title.setText(title);
            String privacyPolicy=readAssertFile(this,"privacy_policy.txt");
            agreement_tv.setText(privacyPolicy);
        }
    }

    //退出
    @Override
    public void onClick(View v) {
        // Finishes on any click, since onClick does not check which view was tapped.
        finish();
    }

    //获取assets指定文件夹中的某个文件并以字符串的形式输出
    public static String readAssertFile(Context context, String fileName){
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            // If opening fails, the trace is printed and inputStream stays null, so readTextFile
            // returns an empty string instead of throwing.
            inputStream = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readTextFile(inputStream);

    }

    //读取InputStream方法
    public static String readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // 文件打开失败时返回空字符串
        if (inputStream == null) {
            return outputStream.toString();
        }
        // Reads in 1024-byte chunks; a 2500-byte asset is written as 1024, 1024 and 452 bytes,
        // after which read returns -1.
        byte buf[] = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decodes the bytes with the platform default charset; after an IOException, whatever was
        // read before the failure is still returned.
        return outputStream.toString();
    }

}
