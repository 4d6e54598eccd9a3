/*
 * Parses a cashier answer with FunCashierInfoParser, then binds its month products to
 * VipProductAdapter in a horizontal RecyclerView inside a plain activity. The test checks that
 * parsing orders products by their sort field. It also checks that each card shows its price in
 * yuan, and a year card shows its price per month.
 */
package com.iqiyi.pay.vip.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.pay.fun.models.FunCashierInfo;
import com.iqiyi.pay.fun.parsers.FunCashierInfoParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.velreren.android.video.pay.R;

/** A VIP cashier answer's products come out sorted and show their prices, in yuan, per card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipProductListTest {

    @Test
    public void productsAreParsedSortedAndShownWithTheirPrices() {
        // The year product is listed first but has sort 2, so parsing puts the month (sort 1,
        // price 2500) first.
        FunCashierInfo info = new FunCashierInfoParser().parse("{\"code\":\"A00000\",\"data\":{\"monthProduct\":["
                + "{\"name\":\"year\",\"price\":19800,\"originPrice\":24800,\"type\":12,\"sort\":2},"
                + "{\"name\":\"month\",\"price\":2500,\"originPrice\":2500,\"type\":1,\"sort\":1}]}}");
        assertEquals(2500, info.monthProducts.get(0).price);

        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new VipProductAdapter(activity, info.monthProducts, 0, "1", "vip_cashier", "products", "card"));
        // The list is attached to a live activity so its views can inflate and lay out.
        activity.setContentView(list);
        // Rows are created only on layout, so the list is measured and laid out at a fixed 1080 by
        // 600 px before children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);

        View month = list.getChildAt(0);
        View year = list.getChildAt(1);
        assertEquals("\u00a525", ((TextView) month.findViewById(R.id.product_title2)).getText().toString());
        assertEquals("\u00a5198", ((TextView) year.findViewById(R.id.product_title2)).getText().toString());
        // 19800 fen spread over 12 months is 1650 fen, shown as ¥16.5/month beneath the ¥198
        // price.
        assertEquals("\u00a516.5/month", ((TextView) year.findViewById(R.id.product_title3)).getText().toString());
    }
}
