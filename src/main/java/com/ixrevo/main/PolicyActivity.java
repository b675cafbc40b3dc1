/*
 * Full-screen consent screen that must be accepted before play. It shows a red, underlined notice
 * whose links open the agreement pages in WebDetailActivity. Agreeing records consent through
 * UserPolicyStat.setAgree and closes the screen; refusing goes through a confirmation dialog and,
 * if confirmed, ends this activity, MainActivity and the process. The static instance and
 * wasDestroyed fields let checkShow reopen the screen once it has been created and then destroyed.
 */
package com.ixrevo.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.acngmhzc.gp.R;
import com.common.WebDetailActivity;
import com.ixrevo.main.other.DialogUtils;
import com.util.UserPolicyStat;

public class PolicyActivity extends Activity implements View.OnClickListener {
    private long keyDownBackTime;
    private static final String TAG = "PolicyActivity";
    private static int UI_STYLE = 1;
    private static PolicyActivity instance;
    private static boolean wasDestroyed;

    /**
     * Relaunches only when an instance was created earlier and onDestroy has since run; instance
     * is never cleared, so it stays non-null after destruction. MainActivity.activity must be
     * non-null here.
     */
    public static void checkShow() {
        if (instance != null && wasDestroyed) {
            Activity activity = MainActivity.activity;
            activity.startActivity(new Intent(activity, PolicyActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        // The window feature and fullscreen flags come before super.onCreate and setContentView,
        // because Android rejects requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On API 19 and later, IMMERSIVE_STICKY keeps the navigation bar hidden after the user
        // briefly swipes it back; older versions only get plain hiding, which the first touch
        // undoes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide nav bar
            decorView.setSystemUiVisibility(uiOptions);
        }

        super.onCreate(savedInstanceState);
        // Only style 1 wires btn_refush; style 2 instead relies on the checkbox that onClick
        // checks.
        if (UI_STYLE == 1) {
            setContentView(R.layout.policy_layout);
            Button btn_refush = findViewById(R.id.btn_refush);
            btn_refush.setOnClickListener(this);
        } else {
            setContentView(R.layout.policy_layout2);
        }
        Button start = findViewById(R.id.btn_start);

        TextView content = findViewById(com.rich.oauth.R.id.content);

        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setLinksClickable(true);


        start.setOnClickListener(this);
        String text = "感谢您使用本游戏。您使用本游戏前应当阅读并同意" + createLink("游戏用户协议", "1") + "、" + createLink("游戏隐私政策", "2") + "、" + createLink("第三方服务清单", "3") + "。如您拒绝，将无法进入游戏。";
        // Html.fromHtml turns each anchor from createLink into a URLSpan; copying the text into a
        // SpannableStringBuilder makes it mutable so that extra spans can be attached.
        Spanned html = Html.fromHtml(text);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(html);
        URLSpan[] urlSpans = stringBuilder.getSpans(0, html.length(), URLSpan.class);
        // open policy links inside the app's web page
        for (URLSpan span : urlSpans) {
            setLinkClickable(stringBuilder, span);
        }

        content.setText(stringBuilder);
    }

    private Toast toast;

    /**
     * Lays a ClickableSpan over the same start, end and flags as the given URLSpan, so a tap opens
     * its URL through WebDetailActivity. The URLSpan is removed, as it would otherwise take the tap
     * and open the browser, and any exception while opening is swallowed.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                try {
                    String url = urlSpan.getURL();
                    WebDetailActivity.open(PolicyActivity.this, url);
                } catch (Exception e) {
                }
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        clickableHtmlBuilder.removeSpan(urlSpan);
    }

    /**
     * Type "1", "2" or "3" picks the agreement, privacy or third-party page, and any other type
     * leaves href empty. The red font and underline tags make the link stand out after parsing.
     */
    private String createLink(String name, String type) {
        String url = "";
        if (type.equals("1")) {
            url = "https://game.example/xy.html";
        } else if (type.equals("2")) {
            url = "https://game.example/ys3_kdc.html";
        } else if (type.equals("3")) {
            url = "https://game.example/dsf.html";
        }
        String style = "";
        style += "<font color='#FF0000'>";
        style += "<u>";
        style += "<a href='" + url + "'>" + name + "</a>";
        style += "</u>";
        style += "</font>";
        return style;
    }

    @Override
    public void onClick(View v) {
        // btn_refush only asks for confirmation; the exit itself happens when the dialog's reject
        // button runs the Runnable.
        switch (v.getId()) {
            case R.id.btn_refush:
                showPrivacyDialog(this, new Runnable() {
                    @Override
                    public void run() {
                        exitGame();
                    }
                });
                break;
            case R.id.btn_start:
                // In style 2 the checkbox must be ticked; the previous toast is cancelled first,
                // so repeated taps replace the message instead of queueing several.
                if (UI_STYLE == 2) {
                    CheckBox checkBox = findViewById(R.id.checkBox);
                    if (!checkBox.isChecked()) {
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = Toast.makeText(this, "请先阅读并同意以上内容", Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }
                }
                UserPolicyStat.setAgree();
                finish();
                break;
        }
    }

    private void showPrivacyDialog(final Activity activity, final Runnable command) {
        // show comes before setContentView because AlertDialog installs its own layout while
        // showing; replacing the window content afterwards lets common_dialog take its place.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.common_dialog);
        final WindowManager.LayoutParams params = window.getAttributes();
        TextView content = window.findViewById(com.rich.oauth.R.id.content);
        content.setText("您确定拒绝服务协议吗？拒绝后将直接退出客户端，无法进入游戏哦。");
        Button btn_ok = window.findViewById(R.id.btn_ok);
        btn_ok.setText("返回");
        // The return button only closes the dialog and leaves the consent screen as it was; the
        // logged size is only diagnostic.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("PolicyActivity", params.width + "," + params.height);
                dialog.dismiss();
            }
        });
        Button btn_cancel = window.findViewById(R.id.btn_cancel);
        btn_cancel.setText("拒绝");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                command.run();
                dialog.dismiss();
            }
        });
        dialog.setOwnerActivity(activity);
        DialogUtils.showSelf(dialog);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Finishes this screen and MainActivity, then System.exit(0) ends the whole process.
     */
    private void exitGame() {
        finish();
        MainActivity.activity.finish();
        System.exit(0);
    }

    @Override
    public void onBackPressed() {
        // Two back presses within 600 ms exit. A first press at time t stores t and shows a hint;
        // a second press at t+400 gives 400 < 600 and exits, while one at t+800 just restarts the
        // timer. The zero check keeps the very first press from exiting.
        long delTime = System.currentTimeMillis() - keyDownBackTime;
        if (keyDownBackTime != 0 && delTime < 600)//点的太快
        {
            exitGame();
        } else {
            keyDownBackTime = System.currentTimeMillis();
            Toast.makeText(PolicyActivity.this, "再按一次退出游戏", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Marks destruction, so checkShow knows the screen is gone and can reopen it.
        wasDestroyed = true;
        super.onDestroy();
    }
}
