/*
 * Tests the social-insurance staff screens. From the agency screen, NoServiceEmployActivity adds
 * staff to the service either by tapping a row or by ticking all and adding, and each person's
 * SBtype is read back from the server. It then enrols li through add_sb and opens
 * SheBaoEmployActivity in its Service_z and Service_j modes. This checks whom each mode lists and
 * what their add or cut screens start with. The second test reloads a cut list under a row still
 * on screen.
 */
package com.valmevia.pzb.staff;

import android.app.Activity;
import android.content.Intent;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.AddPersonActivity;
import com.valmevia.pzb.activity.JianPersonActivity;
import com.valmevia.pzb.activity.NoServiceEmployActivity;
import com.valmevia.pzb.activity.SheBaoEmployActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** B7: staff are put into the social-insurance service, one by one or all ticked at once; the 增员 and 减员 lists. */
public class SocialServiceJobTest extends StaffSupport {

    @Test
    public void staffJoinTheServiceOneByOneAndTicked() throws Exception {
        Activity home = adminHome();
        String li = working("李四", "13900000002");
        String wang = working("王五", "13900000003");
        // 赵六 is added but not confirmed, so the list refuses him.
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
        // Adding with nobody ticked is refused.
        click(none, R.id.layout_add);
        dialogWith("请选择人员！");
        inDialog(R.id.button);

        tapRow(none, R.id.name_list, "李四");
        // The choice in the popup sets the service state: text1 here gives SBtype 1, while text2
        // for the ticked group below gives 2.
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
        // Ticking all also took in the signed-in admin, whose SBtype becomes 2 as well.
        assertEquals("2", employee(pref("userid")).getString("SBtype"));

        // 增员 lists the staff in the service, 减员 those of them enrolled; each opens with the times still to choose.
        post("add_sb", "cid", pref("cid"), "userid", li, "shebao", "1", "gongjijin", "0", "shebao_type", "1");
        Activity adding = launch(SheBaoEmployActivity.class, new Intent().putExtra("from", "Service_z"));
        // The 增员 list shows both 王五, who is only in the service, and 李四, who is also enrolled.
        assertTrue(row(adding, R.id.name_list, "王五") != null && row(adding, R.id.name_list, "李四") != null);
        tapRow(adding, R.id.name_list, "王五");
        Activity add = open();
        assertEquals(AddPersonActivity.class, add.getClass());
        assertEquals("请选择增员时间", text(add, R.id.time_sb));
        Activity cutting = launch(SheBaoEmployActivity.class, new Intent().putExtra("from", "Service_j"));
        tapRow(cutting, R.id.name_list, "李四");
        // Only 李四 was enrolled through add_sb, so the 减员 list has exactly one row.
        assertEquals(1, ((android.widget.ListView) cutting.findViewById(R.id.name_list)).getAdapter().getCount());
        Activity cut = open();
        assertEquals(JianPersonActivity.class, cut.getClass());
        assertEquals("请选择减员时间", text(cut, R.id.time_sb));
        // li was enrolled with gongjijin 0, so the housing fund time reads 未增员.
        assertEquals("未增员", text(cut, R.id.time_gjj));
    }

    /** The 减员 list comes back empty once its last enrolled person is cut; the row still shown stays safe to tap. */
    @Test
    public void cutListReloadedEmptyStaysSafeToTap() throws Exception {
        adminHome();
        String li = working("李四", "13900000002");
        post("add_sb", "cid", pref("cid"), "userid", li, "shebao", "1", "gongjijin", "0", "shebao_type", "1");
        ActivityController<SheBaoEmployActivity> controller = Robolectric.buildActivity(SheBaoEmployActivity.class,
                new Intent(app, SheBaoEmployActivity.class).putExtra("from", "Service_j")).setup();
        Activity cutting = controller.get();
        row(cutting, R.id.name_list, "李四");
        // cut_sb removes li's last enrolment on the server while the screen still shows his row.
        post("cut_sb", "cid", pref("cid"), "userid", li, "shebao", "1", "gongjijin", "0");
        controller.pause().resume();
        final Dispatcher calls = OkHttpUtils.getOkHttpClient().dispatcher();
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Running and queued calls are both counted, so the reload that resume started has
                // finished and is not merely waiting to start.
                return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            }
        });
        // Runs the reply's main-thread work, so the empty reload has landed while the old row is
        // still shown.
        idle();
        tapRow(cutting, R.id.name_list, "李四");
        // Tapping the stale row still opens the cut screen rather than throwing.
        assertEquals(JianPersonActivity.class, open().getClass());
    }
}
