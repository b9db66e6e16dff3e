package com.valmevia.pzb.e;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.valmevia.pzb.R;
import com.valmevia.pzb.activity.HomeNewActivity;
import com.valmevia.pzb.activity.WorkflowInfoActivity;
import com.valmevia.pzb.fragment.BillListFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E3: a photographed bill's detail from the home list: its amount corrected, an empty amount refused. */
public class BillDetailJobTest extends ESupport {

    @Test
    public void amountCorrected() throws Exception {
        adminHome();
        uploadBill("20");
        Activity home = launch(HomeNewActivity.class);
        View bills = fragment(home, BillListFragment.class).getView();
        rows(bills, R.id.listview);
        ((ListView) bills.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.layout).performClick();
        Activity info = next();
        assertEquals(WorkflowInfoActivity.class, info.getClass());
        assertEquals("20", text(info, R.id.text));

        click(info, R.id.update);
        click(info, R.id.save);
        assertTrue(dialogShown().contains("请填写金额！"));
        dialogClick(R.id.button);
        type(info, R.id.edit, "25.5");
        click(info, R.id.save);
        assertTrue(dialogShown().contains("确定修改金额？"));
        dialogClick(R.id.sure);
        until(() -> text(info, R.id.text).startsWith("25.5"));

        View again = fragment(launch(HomeNewActivity.class), BillListFragment.class).getView();
        assertTrue(rows(again, R.id.listview).contains("￥25.5"));
    }
}
