/*
 * Walks the service hub and the help book from the administrator's home screen, using
 * FinanceSupport steps: pick runs the category picker and hands its result back, and until waits
 * for server-loaded content before checking text.
 */
package com.valmevia.pzb.finance;

import android.app.Activity;
import android.webkit.WebView;

import com.valmevia.pzb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F7: a service request sent from the service hub shows in its history; F8: help pages come from the server. */
public class ServicesJobTest extends FinanceSupport {

    @Test
    public void serviceRequestShowsInHistory() throws Exception {
        Activity home = settled(adminHome());
        click(home, R.id.fw);
        Activity hub = next();
        click(hub, R.id.gwcc);
        Activity demand = next();
        click(demand, R.id.btn);
        // Sending with no category or text must first show a dialog; it is dismissed so the later
        // dialog lookups find the new one.
        assertTrue(dialogShown().length() > 0);
        ShadowDialog.getLatestDialog().dismiss();

        click(demand, R.id.layout_xuqiu);
        // The picker's chalv row is tapped and its result returned to the demand screen, which
        // must show 税务类.
        pick(demand, a -> click(a, R.id.chalv));
        assertEquals("税务类", text(demand, R.id.xuqiu));
        type(demand, R.id.edittext, "代办季度纳税申报");
        click(demand, R.id.btn);
        dialogShown();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        final Activity history = next();
        // The history list loads from the server after opening, so its text is awaited before the
        // category and 待处理 status are checked.
        until(() -> shown(history.getWindow().getDecorView()).contains("代办季度纳税申报"));
        String s = shown(history.getWindow().getDecorView());
        assertTrue(s, s.contains("税务类") && s.contains("待处理"));
    }

    @Test
    public void helpPageIsServedByTheServer() throws Exception {
        Activity home = settled(adminHome());
        click(home, R.id.layout_user);
        click(home, R.id.layout_hand);
        Activity book = next();
        click(book, R.id.layout_yg);
        Activity page = next();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.getUrl() + "help_invite", url);
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html, html.contains("<"));
    }
}
