/*
 * Tests forwarding a pending reimbursement to a colleague from WaitWorkActivity. requestToAdmin
 * sends li's bill to the signed-in admin over the API and returns its workflow id; the approver
 * then picks a colleague. One test forwards by tapping a row in the picker reached through the
 * forward icon, the other with the forward button. Both read the workflow back from the server to
 * check who approves it now.
 */
package com.valmevia.pzb.staff;

import android.app.Activity;
import android.content.Intent;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.WaitWorkActivity;
import com.valmevia.pzb.activity.WorkDetailActivity;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** B10: the approver picks a colleague to forward a pending request to. */
public class PickPersonJobTest extends StaffSupport {

    @Test
    public void approverForwardsToAPickedColleague() throws Exception {
        adminHome();
        String li = working("李四", "13900000002");
        String wang = working("王五", "13900000003");
        // 赵六 is added but not confirmed, so the picker refuses him.
        addEmp("赵六", "13900000004");
        String wf = requestToAdmin(li);

        // As the pending-approval list opens it.
        Activity work = launch(WaitWorkActivity.class, new Intent().putExtra("workflowid", wf));
        click(work, R.id.layout_zs);
        Activity picker = child();
        tapRow(picker, R.id.name_list, "赵六");
        // Picking someone not yet confirmed is refused with a prompt, and the picker stays open
        // for another pick.
        dialogWith("请先在花名册中同意加入");
        inDialog(R.id.button);
        tapRow(picker, R.id.name_list, "王五");
        back(work, picker);
        // A pick made through the forward row only fills the forward field; nothing has been sent
        // yet.
        assertEquals("王五", text(work, R.id.zsr));

        click(work, R.id.image_zs);
        picker = open();
        tapRow(picker, R.id.name_list, "王五");
        // From the icon's picker, confirming the pick sends the forward and starts the work detail
        // screen.
        inDialog(R.id.sure);
        Intent detail = nextIntent();
        assertEquals(WorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        JSONObject w = new JSONObject(post("get_approve", "workflowid", wf)).getJSONObject("content").getJSONObject("data").getJSONObject("result");
        assertEquals(wang, w.getString("approve_userid"));
    }

    @Test
    public void approverForwardsWithTheForwardButton() throws Exception {
        adminHome();
        String li = working("李四", "13900000002");
        String wang = working("王五", "13900000003");
        String wf = requestToAdmin(li);

        Activity work = launch(WaitWorkActivity.class, new Intent().putExtra("workflowid", wf));
        click(work, R.id.layout_zs);
        Activity picker = child();
        tapRow(picker, R.id.name_list, "王五");
        back(work, picker);
        click(work, R.id.zhuanshen);
        assertTrue(dialogShown().contains("确定同意转审吗？"));
        inDialog(R.id.sure);
        dialogWith("请求成功");
        JSONObject w = new JSONObject(post("get_approve", "workflowid", wf)).getJSONObject("content").getJSONObject("data").getJSONObject("result");
        assertEquals(wang, w.getString("approve_userid"));
    }

    /** A reimbursement of one bill that li sends to the signed-in admin; its workflow id. */
    private String requestToAdmin(String li) throws Exception {
        // The bill is uploaded as li, so the request is li's and the signed-in admin is its
        // approver.
        JSONObject bill = new JSONObject(post("upload", "ImageData", "aGVsbG8=", "userid", li, "cid", pref("cid")));
        JSONObject sent = new JSONObject(post("submit_bill", "userid", li, "cid", pref("cid"), "bill_newtype", "1",
                "billids", bill.getJSONObject("content").getJSONObject("data").getString("id"), "approve_userid", pref("userid")));
        return sent.getJSONObject("content").getJSONObject("data").getString("workflow_id");
    }
}
