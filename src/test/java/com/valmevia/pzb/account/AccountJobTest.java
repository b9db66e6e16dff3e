/*
 * Drives three account flows through the real screens against the test server: registration over
 * three screens, a password reset from the forgotten-password screen, and joining an existing
 * company by its invitation code. Each step first enters bad input and waits for the dialog that
 * refuses it, then corrects the input and follows the app to the next activity. SMS codes are read
 * from the server's store through sms(). Server state is prepared with post() or company() before
 * screens launch, and the final checks read saved preferences or the server's own record.
 */
package com.valmevia.pzb.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.AddCompanyActivity;
import com.valmevia.pzb.activity.ForgetPwdActivity;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.activity.LoginActivity;
import com.valmevia.pzb.activity.PerfectSalaActivity;
import com.valmevia.pzb.activity.RegisterActivity;
import com.valmevia.pzb.activity.RegisterNextActivity;
import com.valmevia.pzb.activity.SetPwdActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A3 register, A4 reset the login password, A5 join a company by its invitation code. */
public class AccountJobTest extends AccountSupport {

    @Test
    public void registerCreatesTheAccountThatLogsIn() throws Exception {
        String phone = "13900000009";
        Activity login = launch(LoginActivity.class);
        click(login, R.id.register);
        Activity reg = next();
        assertEquals(RegisterActivity.class, reg.getClass());
        type(reg, R.id.phone, phone);
        // getCode waits for the countdown, so the server has stored a code for this phone before
        // sms() reads it below.
        getCode(reg, R.id.yzm);
        // A wrong code comes first, so the error dialog must appear before the real code is tried.
        type(reg, R.id.pwd, "x");
        click(reg, R.id.next);
        dialogWith("手机号或验证码有误");
        // The code read from the server's store now passes the same check and leads on to
        // SetPwdActivity.
        type(reg, R.id.pwd, sms(phone));
        click(reg, R.id.next);

        Activity set = next();
        assertEquals(SetPwdActivity.class, set.getClass());
        type(set, R.id.pwd, "newpass1");
        // The two passwords differ on purpose, to raise the mismatch dialog before the matching
        // pair is entered.
        type(set, R.id.pwd_again, "newpass9");
        click(set, R.id.regist);
        dialogWith("请两次输入一致！");
        type(set, R.id.pwd_again, "newpass1");
        click(set, R.id.regist);

        Activity last = next();
        assertEquals(RegisterNextActivity.class, last.getClass());
        // Tapping register with company and name still empty must be refused first.
        click(last, R.id.regist);
        dialogWith("请填写公司名称和姓名");
        type(last, R.id.company, "新创科技有限公司");
        type(last, R.id.name, "赵六");
        click(last, R.id.regist);
        // The success dialog's button leads back to login; only the started intent is checked, and
        // the login screen itself is not launched.
        tapInDialog("注册成功，请登录", R.id.button);
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());

        // Signing in with the password chosen on SetPwdActivity proves the account exists, and the
        // company and name typed on the last screen end up in the preferences.
        assertEquals(HomeNewActivity.class, signIn(phone, "newpass1").getClass());
        assertEquals("新创科技有限公司", pref("company_name"));
        assertEquals("赵六", pref("name"));
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        company();
        // A second registered account gives a number that is known to the server but has no code
        // sent to it.
        post("register", "mobile", "13800000002", "password", PASSWORD, "company", "第二贸易有限公司", "name", "李四");
        Activity login = launch(LoginActivity.class);
        click(login, R.id.forget);
        Activity forget = next();
        assertEquals(ForgetPwdActivity.class, forget.getClass());
        // This number is not registered, so asking for a code must be refused before any code is
        // sent.
        type(forget, R.id.phone, "13700000000");
        click(forget, R.id.yzm);
        dialogWith("该手机号未注册");

        type(forget, R.id.phone, ADMIN_PHONE);
        getCode(forget, R.id.yzm);
        type(forget, R.id.ed_yzm, sms(ADMIN_PHONE));
        // The code was sent to ADMIN_PHONE; switching the phone field to the other registered
        // number must fail, so a code only counts for the phone it was sent to, and no activity
        // starts.
        type(forget, R.id.phone, "13800000002");
        click(forget, R.id.next);
        assertNull(shadowOf(app).getNextStartedActivity());
        tapInDialog("手机号或验证码有误，请重新输入！", R.id.button);

        // Restoring the phone the code was sent to, with the same code still typed, now passes.
        type(forget, R.id.phone, ADMIN_PHONE);
        click(forget, R.id.next);
        Activity set = next();
        type(set, R.id.pwd, "newpass2");
        type(set, R.id.pwd_again, "newpass2");
        click(set, R.id.regist);
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("N", pref("login"));

        // The old PASSWORD must now be refused, while newpass2 reaches the home screen.
        login(ADMIN_PHONE, PASSWORD);
        dialogWith("账号或密码错误");
        assertEquals(HomeNewActivity.class, signIn(ADMIN_PHONE, "newpass2").getClass());
    }

    @Test
    public void joinByInvitationCodeAndWaitForApproval() throws Exception {
        // c is the register reply's data, whose invitation_code is the code that must be accepted
        // below.
        JSONObject c = company();
        Activity login = launch(LoginActivity.class);
        click(login, R.id.join);
        Activity select = next();
        type(select, R.id.edit, "测试");
        final ListView list = (ListView) select.findViewById(R.id.listview);
        // The search reply arrives asynchronously, so the test polls until the adapter holds
        // exactly one row.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        // The row view is built from the adapter and its join button is clicked directly.
        list.getAdapter().getView(0, null, list).findViewById(R.id.join).performClick();
        ((EditText) dialogWith("请输入公司验证码").findViewById(R.id.text)).setText("000000x");
        // A wrong code is tried first and must be refused.
        tapInDialog("请输入公司验证码", R.id.sure);
        dialogWith("验证码错误");

        list.getAdapter().getView(0, null, list).findViewById(R.id.join).performClick();
        ((EditText) dialogWith("请输入公司验证码").findViewById(R.id.text)).setText(c.getString("invitation_code"));
        tapInDialog("请输入公司验证码", R.id.sure);
        Activity form = next();
        assertEquals(AddCompanyActivity.class, form.getClass());
        // The form arrives with the company's name already filled in.
        assertEquals(COMPANY, text(form, R.id.comp));

        type(form, R.id.name, "王五");
        type(form, R.id.phone, "13800000005");
        type(form, R.id.sfz, "110101199001011234");
        type(form, R.id.school, "北京大学");
        type(form, R.id.gangwei, "会计");
        // With the text fields filled but no picker used, submitting must ask for the education
        // first.
        click(form, R.id.btn);
        tapInDialog("请选择学历", R.id.button);

        click(form, R.id.layout_xueli);
        // The education picked here is read back below as education "3" in the server's record.
        ShadowDialog.getLatestDialog().findViewById(R.id.text3).performClick();
        click(form, R.id.layout_hukou);
        ShadowDialog.getLatestDialog().findViewById(R.id.text2).performClick();
        click(form, R.id.layout_address);
        // The address picker shows three list dialogs in turn, and row 0 is taken in each.
        pickItem(0);
        pickItem(0);
        pickItem(0);
        click(form, R.id.layout_hetong);
        ShadowDialog.getLatestDialog().findViewById(R.id.text1).performClick();
        click(form, R.id.layout_zhineng);
        // The duty screen is not launched; its reply, result code 3 with these extras, is
        // delivered straight to the form against the intent just started.
        shadowOf(form).receiveResult(nextIntent(), 3, new Intent().putExtra("zhi", "财务部").putExtra("duties_type", "2").putExtra("eid", ""));
        click(form, R.id.layout_time);
        shadowOf(form).receiveResult(nextIntent(), 2, new Intent().putExtra("zhi", "2024-03-01"));
        click(form, R.id.btn);
        tapInDialog("提交成功，请等待企业管理员审核。", R.id.button);

        Intent perfect = nextIntent();
        assertEquals(PerfectSalaActivity.class.getName(), perfect.getComponent().getClassName());
        // The new employee's record is fetched with the uid passed to PerfectSalaActivity;
        // check_status "0" is what the test expects while approval is pending.
        JSONObject joined = data(post("employ_info", "userid", perfect.getStringExtra("uid"))).getJSONObject("model");
        assertEquals("王五", joined.getString("name"));
        assertEquals(c.getString("cid"), joined.getString("cid"));
        assertEquals("0", joined.getString("check_status"));
        assertEquals("3", joined.getString("education"));
        assertEquals("2024-03-01", joined.getString("entry_time"));
    }
}
