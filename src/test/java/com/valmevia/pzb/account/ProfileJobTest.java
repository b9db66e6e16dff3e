/*
 * Walks from the home screen's user tab into the profile, company, settings and phone-change
 * screens, and checks each edit by relaunching the screen that shows it. untilFinished polls until
 * an editor closes itself; that is taken as the sign its save went through before a viewer is
 * relaunched. settings() serves the two settings tests and starts each time from a freshly loaded
 * admin home. Both logout and the phone change end at LoginActivity with login set to N.
 */
package com.valmevia.pzb.account;

import android.app.Activity;
import android.content.Intent;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.AboutActivity;
import com.valmevia.pzb.activity.EditNickActivity;
import com.valmevia.pzb.activity.HelpActivity;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.activity.LoginActivity;
import com.valmevia.pzb.activity.MyCompActivity;
import com.valmevia.pzb.activity.MyCompUpdateActivity;
import com.valmevia.pzb.activity.PersonActivity;
import com.valmevia.pzb.activity.SetActivity;
import com.valmevia.pzb.activity.UpdateMobActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A8 profile and company details, A9 settings and logout, A10 change of login phone. */
public class ProfileJobTest extends AccountSupport {

    private static void untilFinished(final Activity a) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    @Test
    public void profileAndCompanyAreShownAndEdited() throws Exception {
        Activity home = overviewLoaded(adminHome());
        click(home, R.id.layout_user);
        click(home, R.id.layout);
        Activity person = next();
        assertEquals(PersonActivity.class, person.getClass());
        untilShown(person, "张三");
        click(person, R.id.layout_nc);
        Activity nick = next();
        assertEquals(EditNickActivity.class, nick.getClass());
        // The nickname editor opens prefilled with the current nickname.
        assertEquals("张三", text(nick, R.id.edit));
        type(nick, R.id.edit, "张三丰");
        click(nick, R.id.layout_fin);
        untilFinished(nick);
        // A freshly launched PersonActivity must load the new nickname rather than reuse the old
        // screen's text.
        untilShown(launch(PersonActivity.class), "张三丰");

        click(home, R.id.layout_comp);
        Activity comp = next();
        assertEquals(MyCompActivity.class, comp.getClass());
        untilShown(comp, COMPANY);
        click(comp, R.id.layout_edit);
        Activity edit = next();
        untilShown(edit, COMPANY);
        click(edit, R.id.layout_faren);
        Activity update = next();
        assertEquals(MyCompUpdateActivity.class, update.getClass());
        // Saving an empty field is refused with a dialog and the editor stays open; a filled field
        // closes it.
        type(update, R.id.edit, "");
        click(update, R.id.layout_fin);
        dialogWith("请填写信息");
        type(update, R.id.edit, "刘法人");
        click(update, R.id.layout_fin);
        untilFinished(update);
        Activity again = launch(MyCompActivity.class);
        untilShown(again, "刘法人");
        // Editing this field leaves the company name in place.
        assertTrue(shown(again.getWindow().getDecorView()).contains(COMPANY));
    }

    private Activity settings() throws Exception {
        Activity home = overviewLoaded(adminHome());
        click(home, R.id.layout_user);
        click(home, R.id.layout_sz);
        Activity set = next();
        assertEquals(SetActivity.class, set.getClass());
        return set;
    }

    @Test
    public void settingsHelpAboutAndLogout() throws Exception {
        Activity set = settings();
        click(set, R.id.layout_help);
        Activity help = next();
        assertEquals(HelpActivity.class, help.getClass());
        // The help screen shows the service_mobile value stored in preferences.
        assertTrue(shown(help.getWindow().getDecorView()).contains(pref("service_mobile")));
        click(set, R.id.layout_about);
        Activity about = next();
        assertEquals(AboutActivity.class, about.getClass());
        assertTrue(shown(about.getWindow().getDecorView()).contains("版本 "));

        click(set, R.id.layout_out);
        tapInDialog("确定要退出吗？", R.id.sure);
        Intent out = nextIntent();
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        // Logout clears the task, sets login to N and empties the token.
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("N", pref("login"));
        assertEquals("", pref("token"));
        Activity login = launch(LoginActivity.class);
        idle();
        // Because login is N, the relaunched login screen stays open instead of forwarding to
        // home.
        assertFalse(login.isFinishing());
    }

    @Test
    public void changeLoginPhone() throws Exception {
        Activity set = settings();
        click(set, R.id.layout_account);
        Activity mob = next();
        assertEquals(UpdateMobActivity.class, mob.getClass());
        String phone = "13600000006";
        type(mob, R.id.phone, phone);
        getCode(mob, R.id.yzm);
        // A wrong code is refused first, and then the code from sms(phone) is accepted.
        type(mob, R.id.ed_yzm, "x");
        click(mob, R.id.next);
        dialogWith("手机号或验证码有误");
        type(mob, R.id.ed_yzm, sms(phone));
        click(mob, R.id.next);
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("N", pref("login"));

        login(ADMIN_PHONE, PASSWORD);
        // After the change, the old phone is unknown, and the new phone signs in and is stored as
        // user_login.
        dialogWith("该账号未注册");
        assertEquals(HomeNewActivity.class, signIn(phone, PASSWORD).getClass());
        assertEquals(phone, pref("user_login"));
    }
}
