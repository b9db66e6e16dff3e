// Stands in for citypickerview's CityPicker (com.lljjcoder.citypickerview.widget, old Builder API),
// which no registry serves. A real choice from a small built-in table: a list dialog of
// provinces, then of that province's cities, then (unless onlyShowProvinceAndCity) of the
// city's districts. onSelected gets [province, city, district, zip code]; with
// onlyShowProvinceAndCity the district is "" and the zip is the city's first district's.
// The colour, size and wheel setters style nothing here.
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * show opens a list dialog for each level in turn, and each pick opens the next list, where the
 * real library uses one wheel popup. column builds each list from the built-in rows that match the
 * picks so far, and row finds the zip, giving "" when no row matches. Cancelling any list, or
 * having no listener set, delivers nothing.
 */
public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    /** province, city, district, zip */
    private static final String[][] AREAS = {
            {"北京市", "北京市", "东城区", "100010"},
            {"北京市", "北京市", "西城区", "100032"},
            {"北京市", "北京市", "朝阳区", "100020"},
            {"北京市", "北京市", "海淀区", "100080"},
            {"北京市", "北京市", "昌平区", "102200"},
            {"上海市", "上海市", "黄浦区", "200001"},
            {"上海市", "上海市", "徐汇区", "200030"},
            {"上海市", "上海市", "浦东新区", "200120"},
            {"天津市", "天津市", "和平区", "300041"},
            {"天津市", "天津市", "南开区", "300100"},
            {"河北省", "石家庄市", "长安区", "050011"},
            {"河北省", "石家庄市", "桥西区", "050051"},
            {"河北省", "保定市", "竞秀区", "071052"},
            {"广东省", "广州市", "天河区", "510630"},
            {"广东省", "广州市", "越秀区", "510030"},
            {"广东省", "深圳市", "福田区", "518048"},
            {"广东省", "深圳市", "南山区", "518051"},
            {"江苏省", "南京市", "玄武区", "210018"},
            {"江苏省", "南京市", "鼓楼区", "210009"},
            {"江苏省", "苏州市", "姑苏区", "215008"},
            {"浙江省", "杭州市", "上城区", "310002"},
            {"浙江省", "杭州市", "西湖区", "310013"},
            {"山东省", "济南市", "历下区", "250014"},
            {"山东省", "青岛市", "市南区", "266001"},
            {"四川省", "成都市", "锦江区", "610021"},
            {"四川省", "成都市", "武侯区", "610041"},
    };

    private final Context context;
    private final String title;
    private final boolean onlyProvinceAndCity;
    private OnCityItemClickListener listener;

    private CityPicker(Builder b) {
        this.context = b.context;
        this.title = b.title;
        this.onlyProvinceAndCity = b.onlyShowProvinceAndCity;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final List<String> provinces = column(0, null, null);
        dialog(provinces, new Picked() {
            @Override
            public void picked(final String province) {
                final List<String> cities = column(1, province, null);
                dialog(cities, new Picked() {
                    @Override
                    public void picked(final String city) {
                        if (onlyProvinceAndCity) {
                            deliver(province, city, "", row(province, city, null)[3]);
                            return;
                        }
                        dialog(column(2, province, city), new Picked() {
                            @Override
                            public void picked(String district) {
                                deliver(province, city, district, row(province, city, district)[3]);
                            }
                        });
                    }
                });
            }
        });
    }

    private void deliver(String province, String city, String district, String zip) {
        if (listener != null) {
            listener.onSelected(province, city, district, zip);
        }
    }

    private interface Picked {
        void picked(String name);
    }

    private void dialog(final List<String> names, final Picked next) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        next.picked(names.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Distinct values of one column among the rows matching the given province (and city). */
    private static List<String> column(int col, String province, String city) {
        List<String> out = new ArrayList<>();
        for (String[] r : AREAS) {
            if (province != null && !r[0].equals(province)) continue;
            if (city != null && !r[1].equals(city)) continue;
            if (!out.contains(r[col])) out.add(r[col]);
        }
        return out;
    }

    private static String[] row(String province, String city, String district) {
        for (String[] r : AREAS) {
            if (r[0].equals(province) && r[1].equals(city) && (district == null || r[2].equals(district))) {
                return r;
            }
        }
        return new String[]{province, city, "", ""};
    }

    public static class Builder {
        private final Context context;
        private String title = "";
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int size) {
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            return this;
        }

        public Builder confirTextColor(String color) {
            return this;
        }

        public Builder cancelTextColor(String color) {
            return this;
        }

        /**
         * The argument is ignored here, as are those of city and district below. In the library
         * these set the wheels' starting selection; this stub always starts on the full province
         * list with nothing chosen.
         */
        public Builder province(String province) {
            return this;
        }

        public Builder city(String city) {
            return this;
        }

        public Builder district(String district) {
            return this;
        }

        public Builder textColor(int color) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
