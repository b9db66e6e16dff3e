package com.valmevia.pzb.d;

import android.app.Activity;
import android.widget.CompoundButton;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.ShebaoPersonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** D9: an employee (no admin rights) sees their own insurance; they can't switch the service. */
public class PersonJobTest extends DSupport {

    private Activity employeeHome() throws Exception {
        company(true);
        post("register", "mobile", "13900000002", "password", PASSWORD, "name", "李四");
        String li = staff("李四", "13900000002");
        post("update_person_social", "userid", li, "social_path", "北京市", "social_base", "5000",
                "social_insurance_base", "5000.0_5000.0_5000.0_5000.0_5000.0", "social_insurance_rate", "0.16_0.1_0.004_0.008_0.008",
                "geren_social_insurance_rate", "0.08_0.02_0.002", "accumulation_fund_base", "5000",
                "accumulation_fund_rate", "0.12", "geren_accumulation_fund_rate", "0.1");
        return signIn("13900000002", PASSWORD);
    }

    @Test
    public void employeeSeesOwnInsurance() throws Exception {
        Activity home = employeeHome();
        click(home, R.id.layout_gong);
        click(home, R.id.sbgl);
        final Activity me = next();
        assertEquals(ShebaoPersonActivity.class, me.getClass());
        until(new Callable<Boolean>() {
            public Boolean call() {
                return text(me, R.id.name).equals("李四");
            }
        });
        assertEquals("北京市", text(me, R.id.cs));
        assertEquals("5000", text(me, R.id.js));
        assertEquals("16.0%", text(me, R.id.yanglao_rate));
        assertEquals("0.4%", text(me, R.id.gs_rate));
        assertEquals("8.0%", text(me, R.id.yanglao_gr));
        assertEquals("5000", text(me, R.id.gjj));
        assertEquals("12.0%", text(me, R.id.gjj_gs));
        assertEquals("10.0%", text(me, R.id.gjj_gr));
    }

    @Test
    public void employeeCannotSwitchService() throws Exception {
        Activity home = employeeHome();
        click(home, R.id.fw);
        Activity services = next();
        click(services, R.id.sbdl);
        Activity sw = next();
        ((CompoundButton) sw.findViewById(R.id.swich)).setChecked(true);
        assertEquals("您没有开通服务的权限", ShadowToast.getTextOfLatestToast());
        assertEquals("N", pref("service2"));
    }
}
