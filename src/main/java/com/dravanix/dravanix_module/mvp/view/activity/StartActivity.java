/*
 * Runs the first-launch consent flow and a paged welcome screen. onCreate checks a stored status
 * flag. When the flag is already set, it hands straight over to LunchActivity and finishes.
 * Otherwise it shows a non-cancelable privacy dialog and wires the pager through init followed by
 * initView. The dialog buttons and the skip button all route through onClick, which drops repeats
 * within 500 ms. Agreeing saves the consent flags, enables JCollectionAuth and starts a six-second
 * timer; when the timer finishes it sets the status flag and opens MainActivity, and the skip
 * button fires that finish early.
 */
package com.dravanix.dravanix_module.mvp.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.jiguang.api.utils.JCollectionAuth;

import com.dravanix.user.sp.UserClass;
import com.dravanix.user.util.StatusbarUtil;
import com.dravanix.dravanix_module.R;
import com.dravanix.dravanix_module.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends Activity implements View.OnClickListener {
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private Button button;
    /**
     * Drawable resource ids, one per pager page; its size decides how many indicator buttons
     * initView creates.
     */
    private List<Integer> list;
    /**
     * Indicator buttons kept index-aligned with list, so page position n checks button n; the list
     * is created in init, so init must run before initView.
     */
    private List<RadioButton> radioButtonList;
    /**
     * Null until the user agrees, then holds the running six-second timer until onFinish or
     * onDestroy clears it; start_back uses the null check to know whether there is a countdown to
     * skip.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        StatusbarUtil.getStatusbarUtil().setAndroidNativeLightStatusBar(this, true);
        StatusbarUtil.getStatusbarUtil().setStatusBarColor(this, Color.WHITE);

        // Collection stays off until the user taps agree, where it is switched on.
        JCollectionAuth.setAuth(this, false);

        // A false status means the welcome flow has not completed, so the consent dialog is shown;
        // the status only becomes true when the countdown finishes.
        if (!UserClass.getInstance().getStatus(this)) {
            policyDiaLog = new Dialog(this);
            final View view = LayoutInflater.from(this).inflate(R.layout.agreement_layout, null);
            TextView agreement_text = view.findViewById(R.id.agreement_text);
            TextView agreement_title = view.findViewById(R.id.agreement_title);
            TextView agreement_tv = view.findViewById(R.id.agreement_tv);
            Button agreement_ok = view.findViewById(R.id.agreement_ok);
            Button agreement_no = view.findViewById(R.id.agreement_no);
            agreement_ok.setOnClickListener(this);
            agreement_no.setOnClickListener(this);

            ImageView agreement_close = view.findViewById(R.id.agreement_close);
            agreement_close.setOnClickListener(this);

            agreement_title.setText("云管家APP隐私政策");

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(" 欢迎您使用云管家APP。我们将通过《隐私政策》帮助您了解我们收集、使用、存储和共享个人信息的情况。");

            // The range 18 to 24 (end exclusive) is counted from the leading space of the text
            // above: characters 18 and 23 are the book-title brackets, so the clickable part is
            // the bracketed policy title including its brackets. Editing the sentence shifts these
            // offsets, and the same pair is repeated in the next two spans.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(StartActivity.this, WebViewActivity.class);
                    intent.putExtra("weburl", "https://privacy.app.example/wisdom/static/privacyAgreementAD.html");
                    startActivity(intent);
                }
            }, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Keeps the link color on the title but turns off the underline that a ClickableSpan
            // would otherwise draw.
            ssb.setSpan(new NoUnderlineSpan(), 18, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            agreement_tv.setMovementMethod(LinkMovementMethod.getInstance());
            agreement_tv.setText(ssb);

            agreement_text.setText("云管家（简称“我们”）深知个人信息对您的重要性，我们将按照法律法规的规定，保护您的个人信息及隐私安全。我们制定本“隐私条款”并特别提示:希望您在使用云管家及相关服务前仔细阅读并理解本隐私条款，以便做出适当的选择。如果您不同意以下任何内容，请立刻停止访问/使用本网站或其他任何移动应用或软件。");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            policyDiaLog.addContentView(view, layoutParams);
            // Back presses and outside taps cannot dismiss the dialog, so the only ways out are
            // the agree, disagree and close controls.
            policyDiaLog.setCancelable(false);
            policyDiaLog.show();

            getWindowManager().getDefaultDisplay();
            // The size is applied after show(), making the dialog window wrap its content.
            WindowManager.LayoutParams layoutParams1 = policyDiaLog.getWindow().getAttributes();
            layoutParams1.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams1.height = WindowManager.LayoutParams.WRAP_CONTENT;

            policyDiaLog.getWindow().setAttributes(layoutParams1);
        } else {
            Intent intent = new Intent(StartActivity.this, LunchActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
            // Returning here skips init and initView, which a finishing activity does not need.
            return;
        }

        // init must run first: it finds the views and creates radioButtonList, which initView then
        // fills.
        init();
        initView();
    }

    /**
     * Paints text in the paint's link color with no underline; used to strip the underline from
     * the clickable policy title.
     */
    class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Builds three pages and one radio indicator per page. It adds the indicators to radioGroup in
     * order with a 25-pixel right margin and checks the first. onPageSelected keeps the checked
     * indicator in step with the pager.
     */
    private void initView() {
        list = new ArrayList<>();
        list.add(R.mipmap.aaa);
        list.add(R.mipmap.bbb);
        list.add(R.mipmap.ccc);

        for (int i = 0; i < list.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setButtonDrawable(R.drawable.radio_button_select);
            radioButtonList.add(radioButton);
        }

        for (int i = 0; i < radioButtonList.size(); i++) {
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 25, 0);
            radioGroup.addView(radioButtonList.get(i), i, layoutParams);
        }
        radioButtonList.get(0).setChecked(true);
        ViewPagerAdapter adapter = new ViewPagerAdapter(this, list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes radioButtonList directly, which works because both lists were
                // built with the same size and order.
                radioButtonList.get(position).setChecked(true);
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void init() {
        viewPager = findViewById(R.id.vp);
        radioGroup = findViewById(R.id.start_rg);
        button = findViewById(R.id.start_back);
        radioButtonList = new ArrayList<>();
        button.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();

        if (list != null) {
            list.clear();
            list = null;
        }

        if (radioButtonList != null) {
            radioButtonList.clear();
            radioButtonList = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A user who leaves before the countdown ends is not taken to MainActivity later.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Zero means no click has been accepted yet, so the first click's gap is the full epoch time
     * and it passes.
     */
    private long mLastClickTime = 0;

    /**
     * Treats a click as a repeat when it comes within 500 ms of the last accepted one; only
     * accepted clicks update mLastClickTime. Example: after a click accepted at 1000, a click at
     * 1300 (gap 300) is dropped and one at 1600 (gap 600) is accepted. A negative gap, from the
     * clock moving back, counts as accepted.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (0 <= timeD && timeD <= 500) {
            return true;
        } else {
            mLastClickTime = time;
            return false;
        }
    }

    private Dialog policyDiaLog; // 隐私政策dialog

    @Override
    public void onClick(View view) {

        // The guard covers every button here, so a tap on skip within 500 ms of agree is ignored.
        if (isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            // 不同意，退出app
            case R.id.agreement_no:
                // System.exit ends the whole process without saving the status, so the dialog
                // appears again on the next launch.
                System.exit(0);
                break;
            // 不同意，退出app
            case R.id.agreement_close:
                System.exit(0);
                break;
            // 同意
            case R.id.agreement_ok:

                // The dialog is dismissed and dropped before consent is stored, so agree cannot be
                // tapped a second time.
                policyDiaLog.cancel();
                policyDiaLog = null;

                // 隐私政策
                UserClass.getInstance().setPolicy(this, true);
                // Both consent flags are stored right away, but the status flag that controls the
                // dialog waits for the countdown.
                UserClass.getInstance().setBoolean(this, true);

                JCollectionAuth.setAuth(this, true);

                // The timer runs 6000 ms in total with 1000 ms ticks; onTick does nothing, so only
                // onFinish has an effect.
                countDownTimer = new CountDownTimer(6000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        // Setting the status here makes the next onCreate go straight to
                        // LunchActivity.
                        UserClass.getInstance().setStatus(StartActivity.this, true);
                        Intent intent = new Intent(StartActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();

                        // cancel matters when start_back called onFinish directly: it stops the
                        // still-running timer so onFinish does not run a second time.
                        countDownTimer.cancel();
                        countDownTimer = null;

                    }
                }.start();

                break;
            case R.id.start_back:
                if (countDownTimer != null) {
                    // Calling onFinish directly skips the rest of the six seconds; before
                    // agreement the timer is null and the button does nothing.
                    countDownTimer.onFinish();
                }
                break;
            default:
                break;
        }
    }
}
