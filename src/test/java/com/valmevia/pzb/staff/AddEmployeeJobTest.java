/*
 * Drives the roster's add-employee flow from start to finish. A department is posted to the server
 * first so the duty picker has a row to tap. The form is reached through the roster's add dialog,
 * filled by fill and submitted. The result is then checked in the reopened roster and in the
 * record screen. The second test submits an empty form, then the admin's own phone, to see the
 * form's own prompt and then the server's refusal.
 */
package com.valmevia.pzb.staff;

import android.app.Activity;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.AddCompanyActivity;
import com.valmevia.pzb.activity.EmployeeListEditActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** B3: the admin adds an employee from the roster; the new person is listed and the record shows the form. */
public class AddEmployeeJobTest extends StaffSupport {

    @Test
    public void adminAddsAnEmployeeThroughTheForm() throws Exception {
        Activity home = adminHome();
        // Posted before the form opens because fill taps 研发部 in the duty list, which would
        // otherwise have no such row.
        post("add_department", "cid", pref("cid"), "department", "研发部", "duties_type", "4");
        Activity roster = roster(home);
        click(roster, R.id.layout_add);
        // The second choice of the roster's add dialog leads to the form; RosterJobTest picks
        // text1 from the same dialog to reach the invitation screen instead.
        inDialog(R.id.text2);
        Activity form = next();
        assertEquals(AddCompanyActivity.class, form.getClass());
        fill(form, "王五", "13900000003");
        click(form, R.id.btn);
        dialogWith("提交成功");

        Activity again = roster(home);
        // Someone the admin has just added is listed as awaiting confirmation, not as working.
        assertTrue(row(again, R.id.name_list, "王五").contains("[确认加入]"));
        tapRow(again, R.id.name_list, "王五");
        Activity record = next();
        assertEquals(EmployeeListEditActivity.class, record.getClass());
        shows(record, "110101199001011234");
        String s = screen(record);
        // The screen is checked as one string, so each value only has to appear somewhere on it;
        // the failure message prints the whole screen to show what was there instead.
        for (String t : new String[]{"13900000003", "本科", "城镇", "北京市北京市海淀区", "技术研发类", "工程师", "劳动合同",
                "中国工商银行", "6222020200001234567", "研发部", "普通职员", "北京大学"}) {
            assertTrue(t + " in\n" + s, s.contains(t));
        }
    }

    @Test
    public void formAsksForWhatIsMissingAndShowsTheServersRefusal() throws Exception {
        Activity home = adminHome();
        Activity roster = roster(home);
        click(roster, R.id.layout_add);
        inDialog(R.id.text2);
        Activity form = next();
        click(form, R.id.btn);
        dialogWith("请填写姓名");
        // The 姓名 prompt has to be dismissed before the form can be clicked again.
        inDialog(R.id.button);

        // Posted only now, after the empty submit, because fill taps 研发部 in the duty list.
        post("add_department", "cid", pref("cid"), "department", "研发部", "duties_type", "4");
        // The admin's own phone is already in the company, so the form's checks pass and the
        // refusal comes from the server's reply.
        fill(form, "张三", ADMIN_PHONE);
        click(form, R.id.btn);
        dialogWith("该手机号已在企业中");
    }

    /** Fills every field of the add form, pickers and child screens included. */
    private void fill(Activity form, String name, String phone) throws Exception {
        type(form, R.id.name, name);
        type(form, R.id.phone, phone);
        type(form, R.id.sfz, "110101199001011234");
        type(form, R.id.school, "北京大学");
        click(form, R.id.layout_xueli);
        inDialog(R.id.text3);
        click(form, R.id.layout_hukou);
        inDialog(R.id.text2);
        click(form, R.id.layout_address);
        // The address picker asks for three levels in turn, province, city and district, which is
        // why 北京市 is picked twice and the record later shows 北京市北京市海淀区.
        pickItem("北京市");
        pickItem("北京市");
        pickItem("海淀区");
        click(form, R.id.layout_zhineng);
        // Each child screen opened from the form is left with back before the next field is
        // touched, so the form is the active screen again.
        Activity dep = child();
        tapRow(dep, R.id.listview, "研发部");
        back(form, dep);
        type(form, R.id.gangwei, "工程师");
        click(form, R.id.layout_hetong);
        inDialog(R.id.text1);
        click(form, R.id.layout_time);
        Activity date = child();
        // The date screen is confirmed as it opens, with no date changed.
        click(date, R.id.sure);
        back(form, date);
        click(form, R.id.layout_yinhang);
        Activity bank = child();
        tapRow(bank, R.id.name_list, "中国工商银行");
        back(form, bank);
        type(form, R.id.kahao, "6222020200001234567");
        click(form, R.id.layout_sf);
        Activity sf = child();
        click(sf, R.id.chalv);
        back(form, sf);

    }
}
