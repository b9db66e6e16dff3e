package com.valmevia.pzb.b;

import android.app.Activity;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.NoServiceEmployActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** B7: staff are put into the social-insurance service, one by one or all ticked at once. */
public class SocialServiceJobTest extends StaffSupport {

    @Test
    public void staffJoinTheServiceOneByOneAndTicked() throws Exception {
        Activity home = adminHome();
        String li = working("李四", "13900000002");
        String wang = working("王五", "13900000003");
        addEmp("赵六", "13900000004");
        settled(home);
        click(home, R.id.layout_gong);
        click(home, R.id.sbgl);
        Activity agency = open();
        click(agency, R.id.new_add);
        Activity none = open();
        assertEquals(NoServiceEmployActivity.class, none.getClass());

        tapRow(none, R.id.name_list, "赵六");
        dialogWith("请先确认入职！");
        inDialog(R.id.button);
        click(none, R.id.layout_add);
        dialogWith("请选择人员！");
        inDialog(R.id.button);

        tapRow(none, R.id.name_list, "李四");
        inDialog(R.id.text1);
        dialogWith("添加成功！");
        assertEquals("1", employee(li).getString("SBtype"));
        inDialog(R.id.button);
        closes(none);

        click(agency, R.id.new_add);
        none = open();
        row(none, R.id.name_list, "王五");
        click(none, R.id.all);
        click(none, R.id.layout_add);
        dialogWith("确定将选中人员添加社保服务？");
        inDialog(R.id.sure);
        inDialog(R.id.text2);
        dialogWith("添加成功！");
        assertEquals("2", employee(wang).getString("SBtype"));
        assertEquals("2", employee(pref("userid")).getString("SBtype"));
    }
}
