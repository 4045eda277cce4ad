/*
 * Robolectric tests check that taps on the work and more fragments and on several secondary
 * screens start the expected activity or finish the screen. They also check that the vote screen's
 * web view is configured and loads links itself. host puts a fragment into the main activity's
 * container after openMain has signed in and waited for the contacts list. opens clicks a view and
 * compares the next started activity's class name with the expected screen. Each
 * getNextStartedActivity call takes one intent off the application's queue, so the checks must
 * follow tap order.
 */
package com.example.administrator.yycm;

import android.app.Activity;
import android.app.Fragment;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.administrator.yycm.Activity.IntegralActivity;
import com.example.administrator.yycm.Activity.MainActivity;
import com.example.administrator.yycm.Activity.ReportFormActivity;
import com.example.administrator.yycm.Activity.SineActivity;
import com.example.administrator.yycm.Activity.VoteActivity;
import com.example.administrator.yycm.Fragment.MoreFragment;
import com.example.administrator.yycm.Fragment.WorkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.example.administrator.yycm.TestHelper.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /** Shows the fragment in the main screen's container, as a host does. */
    private static MainActivity host(Fragment fragment) {
        MainActivity activity = openMain("11", "101");
        activity.getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        // Without this the commit would run later, and the fragment's views would not yet be found
        // by findViewById in opens.
        activity.getFragmentManager().executePendingTransactions();
        return activity;
    }

    private static void opens(Activity activity, int viewId, Class<?> screen) {
        activity.findViewById(viewId).performClick();
        // If the tap started nothing, getNextStartedActivity gives null and this line throws
        // before the assertion runs.
        assertEquals(screen.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fragmentTaps() {
        MainActivity work = host(WorkFragment.newInstance());
        opens(work, R.id.sine, SineActivity.class);
        opens(work, R.id.report_form, ReportFormActivity.class);

        MainActivity more = host(MoreFragment.newInstance());
        opens(more, R.id.vote, VoteActivity.class);
        opens(more, R.id.integral_mall, IntegralActivity.class);
        more.findViewById(R.id.problem_feedback).performClick();
        // The earlier opens calls already consumed their intents, so null here means the feedback
        // tap started no activity.
        assertNull(shadowOf(more.getApplication()).getNextStartedActivity());
    }

    @Test
    public void activitiesTapsAndReturns() {
        SineActivity sine = Robolectric.buildActivity(SineActivity.class).setup().get();
        opens(sine, R.id.iv_gold, IntegralActivity.class);
        sine.findViewById(R.id.title_return).performClick();
        assertTrue(sine.isFinishing());

        // Only built and set up: this passes if IntegralActivity reaches the resumed state without
        // throwing.
        Robolectric.buildActivity(IntegralActivity.class).setup();
        ReportFormActivity report = Robolectric.buildActivity(ReportFormActivity.class).setup().get();
        report.findViewById(R.id.title_return).performClick();
        assertTrue(report.isFinishing());

        VoteActivity vote = Robolectric.buildActivity(VoteActivity.class).setup().get();
        WebView web = (WebView) vote.findViewById(R.id.webView);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());
        ShadowWebView shadow = shadowOf(web);
        // A true return together with the same URL as the last loaded one shows the client loads
        // the link into this web view and reports it as handled.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://school.example/vote/2"));
        assertEquals("http://school.example/vote/2", shadow.getLastLoadedUrl());
        vote.findViewById(R.id.registration_return).performClick();
        assertTrue(vote.isFinishing());
    }
}
