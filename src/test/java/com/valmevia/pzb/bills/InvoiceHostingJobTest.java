/*
 * Drives one invoice-hosting journey through the app's screens, checking each step by the class of
 * the activity that opens next. It goes from home to services, then to invoice hosting and the
 * special-invoice form. A form with no line, and a line with no content or amount, are each
 * refused with a dialog before the form is sent. The invoice list is then reopened to find the
 * record, and its line's amount is edited and checked again on reload. Activities are kept from
 * earlier steps and returned to with back, so the order of clicks and returns matters.
 */
package com.valmevia.pzb.bills;

import android.app.Activity;
import android.view.View;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.AddInvoiceActivity;
import com.valmevia.pzb.activity.FaPiaoActivity;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.activity.ReplaceEditZhuanActivity;
import com.valmevia.pzb.activity.ReplaceRecordActivity;
import com.valmevia.pzb.activity.UpdateInvoiceActivity;
import com.valmevia.pzb.activity.ReplaceZhuanInvoiceActivity;
import com.valmevia.pzb.activity.ServiceActivity;
import com.valmevia.pzb.fragment.FirstNewFragment;
import com.valmevia.pzb.fragment.PaymentNewFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E10: a VAT special invoice requested through invoice hosting, from the home screen's services, then its line corrected
 *  from the record's editor and seen on reload; incomplete forms refused. */
public class InvoiceHostingJobTest extends BillsSupport {

    @Test
    public void specialInvoiceRequestedAndListed() throws Exception {
        adminHome();
        Activity home = launch(HomeNewActivity.class);
        View pay = fragment(home, PaymentNewFragment.class).getView();
        // Waits for the payment tab's bishu to be filled, so the home screen has loaded before the
        // services entry is tapped.
        until(() -> text(pay, R.id.bishu).length() > 0);
        fragment(home, FirstNewFragment.class).getView().findViewById(R.id.fw).performClick();
        Activity service = next();
        assertEquals(ServiceActivity.class, service.getClass());
        click(service, R.id.fptg);
        Activity fapiao = next();
        assertEquals(FaPiaoActivity.class, fapiao.getClass());
        click(fapiao, R.id.pjfk);
        Activity form = next();
        assertEquals(ReplaceZhuanInvoiceActivity.class, form.getClass());

        type(form, R.id.edit_mc, "买方科技有限公司");
        type(form, R.id.edit_sh, "91110000123456789X");
        type(form, R.id.edit_dz, "北京市海淀区");
        type(form, R.id.phone, "010-12345678");
        type(form, R.id.edit_bankname, "工商银行");
        type(form, R.id.edit_banknum, "6222000011112222");
        type(form, R.id.shou_name, "王五");
        type(form, R.id.shou_phone, "13900000005");
        type(form, R.id.shou_dz, "北京市朝阳区");
        // Every text field is filled and a type is picked here, yet submitting is still refused
        // until a line is added below.
        click(form, R.id.type);
        dialogClick(R.id.text2);
        click(form, R.id.btn);
        assertTrue(dialogShown().contains("请完善开票信息！"));
        dialogClick(R.id.button);

        click(form, R.id.image_add);
        Activity line = next();
        assertEquals(AddInvoiceActivity.class, line.getClass());
        // The empty line screen is refused first; the same screen is then filled and submitted
        // again.
        click(line, R.id.btn);
        assertTrue(dialogShown().contains("请至少填写内容和金额！"));
        dialogClick(R.id.button);
        type(line, R.id.edit_content, "技术服务费");
        type(line, R.id.edit_money, "3000");
        click(line, R.id.btn);
        // back(form, line) returns to the form, whose list must now show the line just added.
        back(form, line);
        assertTrue(rows(form.getWindow().getDecorView(), R.id.listview).contains("技术服务费"));
        click(form, R.id.btn);
        // Waits until the form closes after sending, before the list is launched again.
        until(form::isFinishing);

        Activity again = launch(FaPiaoActivity.class);
        assertTrue(rows(again.getWindow().getDecorView(), R.id.listview).contains("买方科技有限公司"));
        tapRow(again.getWindow().getDecorView(), R.id.listview, 0);
        Activity record = next();
        assertEquals(ReplaceRecordActivity.class, record.getClass());
        String seen = shown(record.getWindow().getDecorView());
        // The record shows the added line and the send type 税局自取, which the reload at the end must
        // still show after the edit.
        assertTrue(seen, seen.contains("技术服务费") && seen.contains("税局自取"));

        // The record's line corrected in its editor (an emptied amount refused) and sent again.
        click(record, R.id.btn);
        Activity edit = next();
        assertEquals(ReplaceEditZhuanActivity.class, edit.getClass());
        tapRow(edit.getWindow().getDecorView(), R.id.listview, 0);
        Activity upd = next();
        assertEquals(UpdateInvoiceActivity.class, upd.getClass());
        // The editor opens with the amount saved earlier, 3000; clearing it must be refused with
        // the same message as an empty new line.
        assertEquals("3000", text(upd, R.id.edit_money));
        type(upd, R.id.edit_money, "");
        click(upd, R.id.btn);
        assertTrue(dialogShown().contains("请至少填写内容和金额！"));
        dialogClick(R.id.button);
        type(upd, R.id.edit_money, "3500");
        click(upd, R.id.btn);
        back(edit, upd);
        click(edit, R.id.btn);
        until(edit::isFinishing);

        // Seen on reload: the new amount, the send type kept.
        Activity list = launch(FaPiaoActivity.class);
        tapRow(list.getWindow().getDecorView(), R.id.listview, 0);
        String after = shown(next().getWindow().getDecorView());
        // ￥3500 present and ￥3000 absent shows that the correction replaced the line's amount
        // rather than adding a second line.
        assertTrue(after, after.contains("￥3500") && !after.contains("￥3000") && after.contains("税局自取"));
    }
}
