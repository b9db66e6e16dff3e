package com.valmevia.pzb.f;

import android.app.Activity;

import com.valmevia.pzb.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** F6: fixed assets added through the four pickers, listed with their depreciation, then sold. */
public class AssetsJobTest extends FSupport {

    @Test
    public void addListAndSellAnAsset() throws Exception {
        Activity caiWu = caiWu();
        click(caiWu, R.id.qingdan);
        Activity first = next();
        click(first, R.id.add);
        Activity add = next();
        click(add, R.id.layout_lx);
        pick(add, a -> click(a, R.id.bangong));
        click(add, R.id.layout_mc);
        pick(add, a -> { type(a, R.id.edit, "笔记本电脑"); click(a, R.id.layout_fin); });
        click(add, R.id.layout_yz);
        pick(add, a -> { type(a, R.id.edit, "12000"); click(a, R.id.layout_fin); });
        click(add, R.id.layout_qj);
        pick(add, a -> { type(a, R.id.edit, "36"); click(a, R.id.layout_fin); });
        click(add, R.id.add);
        until(add::isFinishing);

        click(caiWu, R.id.qingdan);
        final Activity list = next();
        until(() -> text(list, R.id.yuanzhi).equals("12000.0"));
        assertEquals("333.33", text(list, R.id.zhejiu));
        assertEquals("12000.0", text(list, R.id.yue));
        String row = shown(list.findViewById(R.id.listview));
        assertTrue(row, row.contains("笔记本电脑") && row.contains("电子设备") && row.contains("36") && row.contains("333.33")
                && row.contains("处置"));

        row(list, R.id.listview, 0);
        Activity cz = next();
        click(cz, R.id.sure);
        assertTrue(dialogShown().contains("请完善信息"));
        click(cz, R.id.layout_lx);
        sheet(R.id.btn_take_photo);
        type(cz, R.id.ed, "8000");
        click(cz, R.id.layout_fs);
        sheet(R.id.btn_take_photo);
        click(cz, R.id.sure);
        until(cz::isFinishing);

        click(caiWu, R.id.qingdan);
        final Activity after = next();
        until(() -> shown(after.findViewById(R.id.listview)).contains("已变卖"));
        assertEquals("0.0", text(after, R.id.yuanzhi));
    }
}
