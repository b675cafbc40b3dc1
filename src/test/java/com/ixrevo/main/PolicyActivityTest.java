/*
 * Tests PolicyActivity, the consent screen MainActivity opens on first start. The tests cover its
 * notice text and links, the pages those links open in WebDetailActivity, agreeing, refusing, the
 * back key and reopening after destruction. startPolicy sets up the main controller and builds the
 * screen from the intent MainActivity started.
 */
package com.ixrevo.main;

import static com.util.TestSupport.exits;
import static com.util.TestSupport.idle;
import static com.util.TestSupport.logs;
import static com.util.TestSupport.startPolicy;
import static com.util.TestSupport.startWithConsent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.acngmhzc.gp.R;
import com.common.WebDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {
    /**
     * JUnit makes a new test object for each test, so each test gets a new, not yet created
     * MainActivity.
     */
    private final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);

    private static Spanned notice(PolicyActivity policy) {
        // The notice is styled text in R.id.content, so its links are spans and not separate
        // views.
        return (Spanned) ((TextView) policy.findViewById(R.id.content)).getText();
    }

    @Test
    public void firstStartShowsFullScreenNoticeWithRedUnderlinedLinks() {
        PolicyActivity policy = startPolicy(main).get();
        // The screen must hide the status bar through FLAG_FULLSCREEN.
        assertTrue((policy.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Spanned text = notice(policy);
        assertTrue(text.toString().startsWith("感谢您使用本游戏"));
        StringBuilder names = new StringBuilder();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            names.append(text.subSequence(start, end)).append(' ');
            // Each link's text must be red, read from the first foreground-colour span over it,
            // and carry exactly one underline.
            assertEquals(Color.RED, text.getSpans(start, end, ForegroundColorSpan.class)[0].getForegroundColor());
            assertEquals(1, text.getSpans(start, end, UnderlineSpan.class).length);
        }
        // Names are joined with a trailing space in the order getSpans returns the links.
        assertEquals("游戏用户协议 游戏隐私政策 第三方服务清单 ", names.toString());
    }

    @Test
    public void tappingEachLinkOpensItsPageInTheApp() {
        PolicyActivity policy = startPolicy(main).get();
        TextView content = policy.findViewById(R.id.content);
        Spanned text = notice(policy);
        Set<String> pages = new HashSet<String>();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // The span's midpoint keeps the lookup off a boundary shared with a neighbour: a span
            // from 10 to 16 is looked up at 13.
            int middle = (text.getSpanStart(link) + text.getSpanEnd(link)) / 2;
            // LinkMovementMethod hands a tap to the first clickable span at the touched offset.
            text.getSpans(middle, middle, ClickableSpan.class)[0].onClick(content);
            Intent page = shadowOf(policy).getNextStartedActivity();
            assertEquals(new ComponentName(policy, WebDetailActivity.class), page.getComponent());
            WebDetailActivity web = Robolectric.buildActivity(WebDetailActivity.class, page).setup().get();
            // setContentView made the WebView the only child of the content frame.
            WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            pages.add(shadowOf(view).getLastLoadedUrl());
        }
        // Compared as a set, the three links must open three different pages, in any order.
        assertEquals(new HashSet<String>(Arrays.asList("https://game.example/xy.html",
                "https://game.example/ys3_kdc.html", "https://game.example/dsf.html")), pages);
    }

    @Test
    public void agreeingStartsTheGameAndIsRemembered() {
        startWithConsent();
        idle();
        // After consent, idle lets the channel SDK finish its login.
        assertTrue(logs().contains("登录成功"));
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        // The second MainActivity starts no consent screen, so the consent survived in
        // SharedPreferences.
        assertNull(shadowOf(again.get()).getNextStartedActivity());
    }

    @Test
    public void refusingAsksFirstThenEndsTheGame() {
        final PolicyActivity policy = startPolicy(main).get();
        policy.findViewById(R.id.btn_refush).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // The first refusal only shows a dialog; its OK button closes the dialog and leaves the
        // screen open.
        assertFalse(policy.isFinishing());

        policy.findViewById(R.id.btn_refush).performClick();
        final Dialog confirm = ShadowDialog.getLatestDialog();
        // After the first refusal, a second refusal shows the confirm dialog. There, btn_cancel
        // ends the game.
        assertTrue(exits(new Runnable() {
            public void run() {
                confirm.findViewById(R.id.btn_cancel).performClick();
            }
        }));
        assertTrue(policy.isFinishing());
        // Ending the game finishes both the screen and MainActivity before System.exit.
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void backTwiceQuicklyExits() {
        final PolicyActivity policy = startPolicy(main).get();
        policy.onBackPressed();
        // The first back press only warns with a toast; a second press soon after ends the game.
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(exits(new Runnable() {
            public void run() {
                policy.onBackPressed();
            }
        }));
    }

    @Test
    public void screenDestroyedWithoutConsentReopens() {
        startPolicy(main).pause().stop().destroy();
        // Resuming MainActivity without consent runs PolicyActivity.checkShow, which starts the
        // destroyed screen again.
        main.pause().resume();
        assertEquals(PolicyActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
