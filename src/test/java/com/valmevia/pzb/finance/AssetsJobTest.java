/*
 * Checks fixed assets from adding to selling. One asset is added through the add screen's four
 * pickers and another is posted with a start three months back. The list's totals are then
 * compared with the balance sheet, and one asset is sold. The figures follow straight-line
 * depreciation: 12000 over 36 months is 333.33 a month, and 3600 over 12 is 300 a month, or 900
 * after three months. The second test lists the assets again under a locale that writes a decimal
 * comma.
 */
package com.valmevia.pzb.finance;

import android.app.Activity;
import android.widget.ListView;

import com.valmevia.pzb.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** F6: fixed assets added through the four pickers, listed with their depreciation and booked, then sold. */
public class AssetsJobTest extends FinanceSupport {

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
        // A truck added three months ago: 3600 over 12 months, depreciated for the three months since.
        String started = java.time.YearMonth.now().minusMonths(3) + "-15 10:00:00";
        post("add_asset", "cid", pref("cid"), "userid", pref("userid"), "name", "货车", "cateId", "4", "totalvalue", "3600",
                "passedmonth", "0", "depreciationmonth", "12", "create_time", started);

        click(caiWu, R.id.qingdan);
        final Activity list = next();
        until(() -> text(list, R.id.yuanzhi).equals("15600.0") && ((ListView) list.findViewById(R.id.listview)).getAdapter() != null);
        // zhejiu sums the monthly depreciation, 333.33 + 300 = 633.33, while yue is cost less what
        // has been depreciated so far: 15600 − 900 = 14700, with none taken on the new laptop yet.
        assertEquals("633.33", text(list, R.id.zhejiu));
        assertEquals("14700.0", text(list, R.id.yue));
        String row = rows((ListView) list.findViewById(R.id.listview));
        // The truck row reads monthly 300.0, term 12, 3 months elapsed, cost 3600.0 and book value
        // 3600 − 900 = 2700.0.
        assertTrue(row, row.contains("笔记本电脑") && row.contains("电子设备") && row.contains("36") && row.contains("333.33")
                && row.contains("处置") && row.contains("货车\n300.0\n12\n3\n3600.0\n2700.0"));
        // F4: bought from the bank, depreciated since: the balance sheet agrees with the list.
        assertEquals("15600.0 900.0 14700.0", assets(caiWu));

        // Row 0 is the one disposed of; the later cost of 3600.0 shows that it was the laptop.
        row(list, R.id.listview, 0);
        Activity cz = next();
        click(cz, R.id.sure);
        // Confirming before the type, amount and method are set is refused.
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
        assertEquals("3600.0", text(after, R.id.yuanzhi));
        // The sold laptop leaves cost and book value, while the truck's 900 of depreciation stays.
        assertEquals("3600.0 900.0 2700.0", assets(caiWu));
    }

    /** A phone set to a language that writes a decimal comma lists the assets with their monthly depreciation. */
    @Test
    public void listedOnADecimalCommaPhone() throws Exception {
        Activity caiWu = caiWu();
        post("add_asset", "cid", pref("cid"), "userid", pref("userid"), "name", "笔记本电脑", "cateId", "2", "totalvalue", "12000",
                "passedmonth", "0", "depreciationmonth", "36");
        java.util.Locale was = java.util.Locale.getDefault();
        // Germany writes a decimal comma, so a number formatted by the default locale would read
        // 333,33; the row must still contain 333.33, and the old default is restored in finally.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            click(caiWu, R.id.qingdan);
            final Activity list = next();
            until(() -> ((ListView) list.findViewById(R.id.listview)).getAdapter() != null);
            String row = rows((ListView) list.findViewById(R.id.listview));
            assertTrue(row, row.contains("笔记本电脑") && row.contains("333.33"));
        } finally {
            java.util.Locale.setDefault(was);
        }
    }

    /** The balance sheet's fixed-asset lines at the end of this month: cost, depreciation, book value. */
    private String assets(Activity caiWu) throws Exception {
        click(caiWu, R.id.fzb);
        final Activity balance = next();
        until(() -> tree(balance.findViewById(R.id.listview1)).contains("固定资产账面价值"));
        java.util.List<String> shown = java.util.Arrays.asList(tree(balance.findViewById(R.id.listview1)).split("\n"));
        StringBuilder b = new StringBuilder();
        // Each label is followed by two figures in the tree text, and +2 takes the second; for
        // example 固定资产原价, 0.0, 15600.0 yields 15600.0.
        for (String line : new String[]{"固定资产原价", "减：累计折旧", "固定资产账面价值"}) b.append(shown.get(shown.indexOf(line) + 2)).append(' ');
        return b.toString().trim();
    }
}
