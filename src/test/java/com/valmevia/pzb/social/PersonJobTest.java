/*
 * Signs in as an employee without admin rights, after setting company defaults through
 * update_comp. It then checks that the personal insurance screen shows those defaults, and that
 * the service switch refuses the employee. employeeHome sets up and signs in; each test starts
 * from it.
 */
package com.valmevia.pzb.social;

import android.app.Activity;
import android.widget.CompoundButton;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.ShebaoPersonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** D9: an employee (no admin rights) sees their own insurance, which starts from the company's defaults; they can't switch the service. */
public class PersonJobTest extends SocialSupport {

    /**
     * Order matters here: company defaults are set before the staff record is created, so the new
     * employee starts from them. The user is registered before signIn.
     */
    private Activity employeeHome() throws Exception {
        company(true);
        // The company's defaults (C10), which a new employee's insurance starts from.
        post("update_comp", "cid", cid, "social_path", "北京市", "social_base", "5000",
                "social_insurance_base", "5000.0_5000.0_5000.0_5000.0_5000.0", "social_insurance_rate", "0.16_0.1_0.004_0.008_0.008",
                "geren_social_insurance_rate", "0.08_0.02_0.002", "accumulation_fund_base", "5000",
                "accumulation_fund_rate", "0.12", "geren_accumulation_fund_rate", "0.1");
        post("register", "mobile", "13900000002", "password", PASSWORD, "name", "李四");
        staff("李四", "13900000002");
        return signIn("13900000002", PASSWORD);
    }

    @Test
    public void employeeSeesOwnInsurance() throws Exception {
        Activity me = dashboard(employeeHome());
        assertEquals(ShebaoPersonActivity.class, me.getClass());
        assertEquals("李四", text(me, R.id.name));
        assertEquals("北京市", text(me, R.id.cs));
        assertEquals("5000", text(me, R.id.js));
        // Stored rates are fractions shown as percentages: 0.16 becomes "16.0%" and 0.004 becomes
        // "0.4%".
        assertEquals("16.0%", text(me, R.id.yanglao_rate));
        assertEquals("0.4%", text(me, R.id.gs_rate));
        assertEquals("8.0%", text(me, R.id.yanglao_gr));
        assertEquals("5000", text(me, R.id.gjj));
        assertEquals("12.0%", text(me, R.id.gjj_gs));
        // The personal fund rate of 0.1 shows as "10.0%".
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
        // A refused switch leaves the stored service flag at "N".
        assertEquals("N", pref("service2"));
    }
}
