/*
 * Exercises the record screen of one employee. Each row opens an editor or picker, and the record
 * is resumed after that screen closes to show the saved value. Starting work and giving it up go
 * through confirm dialogs, and an unset or empty salary adds a second dialog. The failure cases
 * stop the server or slow the network, then check dialogs, toasts and which screens open. Saved
 * values are read back from the server with employee.
 */
package com.valmevia.pzb.staff;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.EmployeeListEditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B2: one employee's record, opened from the roster, edited through its editors, with ID and diploma images. */
public class RecordJobTest extends StaffSupport {

    @Test
    public void recordIsEditedFieldByFieldWithItsImages() throws Exception {
        Activity home = adminHome();
        addEmp("李四", "13900000002");
        Activity roster = roster(home);
        tapRow(roster, R.id.name_list, "李四");
        Activity record = open();
        assertEquals(EmployeeListEditActivity.class, record.getClass());
        shows(record, "13900000002");
        // No image has been uploaded yet, so nothing on the record reads 已上传.
        assertFalse(screen(record).contains("已上传"));

        click(record, R.id.layout_name);
        Activity editor = open();
        assertEquals("李四", text(editor, R.id.edit));
        type(editor, R.id.edit, "李小四");
        click(editor, R.id.layout_fin);
        closes(editor);
        resume(record);
        shows(record, "李小四");

        click(record, R.id.layout_xl);
        editor = open();
        // The fuli choice in the education editor saves 本科, which the record shows once resumed.
        click(editor, R.id.fuli);
        closes(editor);
        resume(record);
        shows(record, "本科");

        click(record, R.id.layout_sf);
        editor = open();
        click(editor, R.id.bangong);
        ((EditText) dialogWith("取消").findViewById(R.id.text)).setText(".");
        inDialog(R.id.sure);
        dialogWith("投资额不能为0元！");
        inDialog(R.id.button);
        assertFalse(editor.isFinishing());

        click(record, R.id.layout_shenfenimage);
        Activity id = open();
        shows(id, "李小四的身份证");
        click(id, R.id.layout_qian);
        pickImage(id);
        dialogWith("上传成功");
        inDialog(R.id.button);
        click(record, R.id.layout_xuewei);
        Activity diploma = open();
        click(diploma, R.id.layout_image);
        pickImage(diploma);
        dialogWith("上传成功");
        resume(record);
        // Both image rows read 已上传 only after the resumed record reloads; yicun had no upload here
        // and must not.
        until(() -> text(record, R.id.shenfenimage).equals("已上传") && text(record, R.id.xueweiimage).equals("已上传"));
        assertFalse(text(record, R.id.yicun).equals("已上传"));
    }

    @Test
    public void startingSomeoneOnZeroPayAsksTwiceThenShowsThemWorking() throws Exception {
        Activity home = adminHome();
        addEmp("李四", "13900000002");
        Activity roster = roster(home);
        tapRow(roster, R.id.name_list, "李四");
        Activity record = open();
        shows(record, "13900000002");
        click(record, R.id.confirm);
        dialogWith("确认员工入职？");
        inDialog(R.id.sure);
        // No salary was set, so confirming asks a second time about a zero contract salary before
        // starting.
        dialogWith("确定员工合同工资为0？");
        inDialog(R.id.sure);
        shows(record, "在职");
        // After starting, the server's Isleave for 李四 must be 0.
        assertEquals("0", employee(pref("cid").equals("") ? "" : idOf("李四")).getString("Isleave"));
    }

    /** Pay saved empty in its editor, or not loaded yet: 确认入职 asks about the zero pay instead of crashing. */
    @Test
    public void startingSomeoneWithNoPayOnFileOrBeforeTheRecordLoadsAsksAboutZeroPay() throws Exception {
        Activity home = adminHome();
        String li = addEmp("李四", "13900000002");
        Activity record = record(home, "李四");
        click(record, R.id.layout_hetong);
        Activity pay = open();
        // The pay editor opens empty and is saved empty, so the server keeps salary as an empty
        // string rather than a number.
        assertEquals("", text(pay, R.id.edit));
        click(pay, R.id.layout_fin);
        closes(pay);
        assertEquals("", employee(li).getString("salary"));
        resume(record);
        click(record, R.id.confirm);
        dialogWith("确认员工入职？");
        inDialog(R.id.sure);
        dialogWith("确定员工合同工资为0？");
        inDialog(R.id.sure);
        shows(record, "在职");

        String wang = addEmp("王五", "13900000003");
        // With the network slowed, confirm is clicked before the record's data arrives; it still
        // asks about zero pay, and the start is seen on the server only later.
        try (AutoCloseable slow = slowNetwork()) {
            Activity loading = launch(EmployeeListEditActivity.class, new Intent().putExtra("uid", wang));
            click(loading, R.id.confirm);
            dialogWith("确认员工入职？");
            inDialog(R.id.sure);
            dialogWith("确定员工合同工资为0？");
            inDialog(R.id.sure);
        }
        until(() -> employee(wang).getString("Isleave").equals("0"));
    }

    /** No network: starting, giving up and the 户籍 address each say they failed; a record that cannot load says so and its rows don't crash,
     *  the duty and identity rows open the duty editor with nothing chosen. */
    @Test
    public void recordSaysWhenItsRequestsFail() throws Exception {
        Activity home = adminHome();
        String li = addEmp("李四", "13900000002");
        Activity record = record(home, "李四");
        // Stopping the server makes every later request fail, including those of the record
        // launched below.
        server.stop();
        click(record, R.id.confirm);
        inDialog(R.id.sure);
        dialogWith("确定员工合同工资为0？");
        inDialog(R.id.sure);
        dialogWith("网络异常，请稍后重试");
        inDialog(R.id.button);
        click(record, R.id.forgive);
        dialogWith("是否确认放弃入职？");
        inDialog(R.id.sure);
        dialogWith("网络异常，请稍后重试");
        inDialog(R.id.button);
        click(record, R.id.layout_huji);
        // The failure dialog appears only after the third address level is picked.
        pickItem("北京市");
        pickItem("北京市");
        pickItem("海淀区");
        dialogWith("网络异常，请稍后重试");
        assertFalse(record.isFinishing());

        Activity failed = launch(EmployeeListEditActivity.class, new Intent().putExtra("uid", li));
        until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        click(failed, R.id.layout_lz);
        click(failed, R.id.layout_isstate);
        // When the record has failed to load, neither the leave row nor the state row starts a
        // screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        click(failed, R.id.layout_zw);
        // The duty and identity rows both open the duty editor with its amount layout hidden.
        assertEquals(View.GONE, next().findViewById(R.id.layout_je).getVisibility());
        click(failed, R.id.layout_sf);
        assertEquals(View.GONE, next().findViewById(R.id.layout_je).getVisibility());
    }

    /**
     * Finds an employee's user_id by name in the server's roster; the first match wins, and null
     * comes back if there is none.
     */
    private String idOf(String name) throws Exception {
        org.json.JSONArray staff = employees().getJSONArray("list");
        for (int i = 0; i < staff.length(); i++) if (staff.getJSONObject(i).getString("name").equals(name)) return staff.getJSONObject(i).getString("user_id");
        return null;
    }
}
