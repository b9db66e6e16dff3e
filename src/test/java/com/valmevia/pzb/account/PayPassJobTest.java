/*
 * Sets the admin's first pay password from the service screen, then changes it twice from the pay
 * center: once by typing the old password and once by an SMS code. payCenter reaches the pay
 * center through the home screen's user tab. Both changes start from the same center activity. The
 * last check proves that the SMS-route password replaced the earlier one.
 */
package com.valmevia.pzb.account;

import android.app.Activity;
import android.widget.CompoundButton;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.SetPaypassActivity;
import com.valmevia.pzb.activity.UpdatePassActivity;
import com.valmevia.pzb.activity.UpdatePassNewActivity;
import com.valmevia.pzb.activity.UpdatePassVcodeActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** A11: the first pay password switches a paid service on; change it by old password or by SMS code. */
public class PayPassJobTest extends AccountSupport {

    private Activity payCenter(Activity home) throws Exception {
        click(home, R.id.layout_user);
        click(home, R.id.layout_pay);
        return next();
    }

    @Test
    public void setThenChangeByOldPasswordAndBySmsCode() throws Exception {
        Activity home = overviewLoaded(adminHome());
        // There is no pay password yet, so switching the paid service on must first open
        // SetPaypassActivity.
        assertEquals("false", pref("payPass"));
        home.findViewById(R.id.fw).performClick();
        Activity service = next();
        click(service, R.id.sbdl);
        Activity h5 = next();
        ((CompoundButton) h5.findViewById(R.id.swich)).setChecked(true);
        Activity set = next();
        assertEquals(SetPaypassActivity.class, set.getClass());
        type(set, R.id.code_edit1, "123456");
        tapInDialog("支付密码设置成功！", R.id.button);
        // service2 is polled rather than asserted at once, because it may turn Y only after the
        // dialog is dismissed.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return pref("service2").equals("Y");
            }
        });
        assertEquals("true", pref("payPass"));

        Activity center = payCenter(home);
        click(center, R.id.layout_update);
        Activity old = next();
        assertEquals(UpdatePassActivity.class, old.getClass());
        type(old, R.id.code_edit1, "000000");
        // A wrong old password keeps the user on this screen; the right one opens the new-password
        // screen.
        tapInDialog("密码输入有误！", R.id.button);
        type(old, R.id.code_edit1, "123456");
        Activity fresh = next();
        assertEquals(UpdatePassNewActivity.class, fresh.getClass());
        type(fresh, R.id.code_edit1, "654321");
        dialogWith("更新支付密码成功！");

        click(center, R.id.layout_forget);
        Activity sms = next();
        assertEquals(UpdatePassVcodeActivity.class, sms.getClass());
        getCode(sms, R.id.yzm);
        type(sms, R.id.ed_yzm, sms(ADMIN_PHONE));
        click(sms, R.id.next);
        Activity fresh2 = next();
        assertEquals(UpdatePassNewActivity.class, fresh2.getClass());
        type(fresh2, R.id.code_edit1, "111111");
        dialogWith("更新支付密码成功！");

        // 654321 was replaced by 111111 through the SMS route, so it is now refused.
        click(center, R.id.layout_update);
        Activity check = next();
        type(check, R.id.code_edit1, "654321");
        tapInDialog("密码输入有误！", R.id.button);
        type(check, R.id.code_edit1, "111111");
        assertEquals(UpdatePassNewActivity.class, next().getClass());
    }
}
