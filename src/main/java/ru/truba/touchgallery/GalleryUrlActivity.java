/*
 * Shows a list of image URLs as a swipeable full-screen gallery with a "current/total" position
 * label. A caller starts it through startMe, which packs the URL list and a starting index into
 * the Intent. onCreate inflates the layout, finds the pager and label, and then calls init, which
 * reads those same Intent extras back. init builds a UrlPagerAdapter over the list, hooks its
 * item-change callback to the label, and selects the starting page. The extra keys "urls" and
 * "currentItem" must match exactly between startMe and init.
 */
package ru.truba.touchgallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class GalleryUrlActivity extends Activity
{
    /**
     * Pager that hosts one page per URL; it is assigned in onCreate and configured in init.
     */
    private GalleryViewPager mViewPager;
    /**
     * Label showing the one-based position and the total, such as "3/10"; it is updated only from
     * the adapter's item-change callback.
     */
    private TextView tvIndex = null;

    /**
     * URL list read from the Intent in init; the callback reads its size each time the label
     * changes.
     */
    private ArrayList<String> urls = null;
    /**
     * Page to select first; startMe has already clamped it into range, and it falls back to 0 when
     * the extra is absent.
     */
    private int mInitialItemIndex = 0;

    /**
     * Entry point for other screens: it checks the input, stores it as Intent extras and starts
     * the activity. With a null or empty list it returns without starting anything. An
     * out-of-range index is reset to the first page, so currentItem 7 with 5 URLs becomes 0, and
     * so does -1.
     */
    public static void startMe(Context ctx, int currentItem, ArrayList<String> urls)
    {
        if (urls == null || urls.size() <= 0)
            return;
        if (currentItem < 0 || currentItem >= urls.size())
            currentItem = 0;
        // The extra keys set here are the ones init reads back with getStringArrayListExtra and
        // getIntExtra.
        Intent it = new Intent(ctx, GalleryUrlActivity.class);
        it.putStringArrayListExtra("urls", urls);
        it.putExtra("currentItem", currentItem);
        ctx.startActivity(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they have no views
        // to find.
        setContentView(R.layout.activity_gallery_url);

        // 1. init view components:
        // 2. init data
        mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        
        // Runs after both views are found, because init configures mViewPager and its callback
        // writes to tvIndex.
        init();
    }

    /**
     * Wires the data to the pager in a fixed order: the listener is attached before setAdapter,
     * and setAdapter runs before setCurrentItem. The callback can then label whatever page the
     * adapter reports, and the starting index refers to the adapter's list.
     */
    private void init()
    {
         urls = getIntent().getStringArrayListExtra("urls");
         mInitialItemIndex = getIntent().getIntExtra("currentItem", 0);

        // The adapter gets the same list instance that the label callback measures, so the total
        // shown matches the list handed to the adapter.
        final UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, urls);
        pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener()
        {
            @Override
            public void onItemChange(int currentPosition)
            {
                // Positions are zero-based and the label is one-based. For example, position 0 in
                // a 5-URL list shows "1/5", and position 4 shows "5/5".
                tvIndex.setText(String.valueOf(currentPosition + 1) + "/" + urls.size());
            }
        });

        // Sets the pager's offscreen page limit to 3. This is done before the adapter is attached.
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.setAdapter(pagerAdapter);

        // Moves the pager to the page chosen by the caller once the adapter exists. For
        // startMe(ctx, 2, list), the gallery opens on the third URL.
        mViewPager.setCurrentItem(mInitialItemIndex);
    }

    /**
     * Builds a fixed list of image URLs and stores it in the urls field, replacing whatever list
     * the field held.
     */
    private void addTestData()
    {
        String[] urlArr = new String[]
        {
            "http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535782158.jpg",
            "http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535794135.jpg",
            "http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535803396.jpg",
            "http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535811647.jpg",
            "http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535817314.jpg",
            "http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535825976.jpg",
            "http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535832879.jpg",
            "http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535841832.jpg",
            "http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1437535856627.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/09/00/ChMlWlWvECyIWjzfAAXWecp_TLEAAHeUwOiHFgABdaR833.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0D/08/ChMlWlWspo-ICxilAARdj-Lbjw8AAHZmAKEc7MABF2n568.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0D/08/Cg-4WVWspo-IWpeuAAeBICq9Wr8AAHZmAKJFokAB4E4058.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0D/08/Cg-4WVWsppGIF64WAAXWZcxBQIYAAHZmAKWw7oABdZ9501.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0D/08/ChMlWlWsppGIFqlsAAbyoNThd1IAAHZmAKdZaYABvK4263.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0D/08/Cg-4WVWsppGIY7IpAAeSnAwpLowAAHZmAKktDMAB5K0701.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0D/08/Cg-4WVWsppGIFgOOAAh27lhdLJcAAHZmAKscn0ACHcG799.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0D/08/Cg-4WVWsppGIOq2CAAkaiZoucLEAAHZmAK1I2QACRqh930.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0D/08/Cg-4WVWsppGIaauBAAaEkGao5EkAAHZmAK-e60ABoSo419.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0D/08/Cg-4WVWsppGIJF4UAAjAutGe-68AAHZmALFLGcACMDS623.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0D/08/Cg-4WVWsppGIR4ZZAANusPnYvTsAAHZmALOa1wAA27I374.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/Cg-4WVWnJGmIVOIBAAdpgzNcY60AAHOXgBR7J0AB2mb452.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/ChMlWlWnJGmIP8rlAAer7qhw8qIAAHOXgBZh3cAB6wG239.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/ChMlWlWnJGqIH1ybAA2Y6LvT22gAAHOXgBjetQADZkA208.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/Cg-4WVWnJGqIWCsGAAgpzI1yCzsAAHOXgB0KyEACCnk418.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/ChMlWlWnJGuIbLiAAAiPX93LrocAAHOXgB9ll0ACI93158.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/Cg-4WVWnJGuICAOMAAxiDpVdnSkAAHOXgCG5EUADGIm148.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/Cg-4WVWnJGyIQIEKAAqiUsw0LbcAAHOXgCV7YQACqJq561.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/ChMlWlWnJGyIXGVAAApxSwyewCUAAHOXgChltMACnFj443.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/ChMlWlWnJG2IABa6AA5Hd6b_fZEAAHOXgCsf2AADkeP053.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/Cg-4WVWnJG2IPHGzAAgxnQEWDVcAAHOXgC7Lo4ACDG1545.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/ChMlWlWnJG2IaMbCAAyYqXu43YYAAHOXgDDm4kADJjB110.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/0B/ChMlWlWnJG6IBL1mAA77cmE65vYAAHOXgDZqlAADvuK645.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/03/Cg-4WVWmDuOIXEAoAAc_hPbwPRUAAHMeAJWC5kABz-c103.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/03/Cg-4WVWmDuOIKE-jAAduQ-UCDS8AAHMeAJeI8cAB25b034.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/03/ChMlWlWmDuOIYt7dAAybdwdNZlwAAHMeAJnyzcADJuP505.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/03/ChMlWlWmDuOIDe7IAAddJJs2pEIAAHMeAJ0yJ4AB108930.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/03/ChMlWlWmDuOIXMcnAAi62EbjBOsAAHMeAJ8XSwACLrw084.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/03/ChMlWlWmDuOIY__dAAfhbH0PPQsAAHMeAKGHLsAB-GE639.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/03/Cg-4WVWmDuSIBq2IAAeIscT_DScAAHMeAKOOfMAB4jJ049.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/03/Cg-4WVWmDuSIVMMKAAbUpsRxKsQAAHMeAKV-ZIABtS-653.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/03/ChMlWlWmDuSIKzjcAAgAWFAzKdkAAHMeAKdAlEACABw067.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/03/Cg-4WVWmDuSIB_GIAAfdc2vXqvsAAHMeAKsbmgAB92L715.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/0A/03/Cg-4WVWmDuSIcSk_AAVncSaYzFkAAHMeAK1mmAABWeJ943.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/09/0B/Cg-4WVWk2YWIZk3EAAdn3Dh2GgIAAHKcwEmOVkAB2f0097.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/09/0B/ChMlWlWk2YWIUELuAAmnkDsNzdkAAHKcwEt36AACaeo965.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/09/0B/Cg-4WVWk2YWIQmyKAAUxxK224owAAHKcwE306wABTHc272.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/09/0B/ChMlWlWk2YWISlqmAAX2D9aEld4AAHKcwE94QIABfYn160.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/09/0B/ChMlWlWk2YaIIuVJAAclQ5LWKUoAAHKcwFFqWcAByVb734.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/09/0B/Cg-4WVWk2YaIYUhqAAcuAAly0i4AAHKcwFNgWEABy4Y250.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/09/0B/ChMlWlWk2YeIYjqBAAvAdNa1SRQAAHKcwFU5EwAC8CM890.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/09/0B/Cg-4WVWk2YeIFyWOABCfAE5_rHcAAHKcwGTqv8AEJ8Y174.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/09/0B/Cg-4WVWk2YqIDikdAAm74SsWnyMAAHKcwGtjnUACbv5960.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/09/0B/ChMlWlWk2YqIDtj3AAUbejeYieoAAHKcwG3k88ABRuS470.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/08/07/Cg-4WVWjdv-IeUWtAATGX1XS788AAHFYAOK4PUABMZ3193.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/08/07/ChMlWlWjdwCISYQSAAPn-FSoavIAAHFYAOezM8AA-gQ245.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/08/07/ChMlWlWjdwCIeMUlAAXHfqYAVUYAAHFYAOjywkABceW728.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/08/07/Cg-4WVWjdwCIOx8HAAkEyLqbYXoAAHFYAO9BrEACQTg718.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/02/0A/ChMlWlWcy-GIXm_3AAcJzc_Sk8gAAGuQAN2Gt0ABwnl351.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/02/0A/Cg-4WVWcy-GIFD2wAAUcupegvzEAAGuQAOBsMUABRzS844.jpg",
            "http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1436338678573.jpg",
            "http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1436338684919.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/02/0A/Cg-4WVWcy6-IRWUKAAa-60L57zkAAGuQAEcLvAABr8D360.jpg",
            "http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1436338695968.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/02/0A/ChMlWlWcy-GIXm_3AAcJzc_Sk8gAAGuQAN2Gt0ABwnl351.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/02/07/ChMlWlWch7mIBQv6AAZxo2SWi3oAAGthQH4b5IABnG7183.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/02/07/Cg-4WVWchTyIP135AAeSnAwpLowAAGteANewCAAB5K0710.jpg",
            "http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1436320259963.jpg",
            "http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1436320336681.jpg",
            "http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1436320365793.jpg",
            "http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1436320382948.jpg",
            "http://b.zol-img.com.cn/desk/bizhi/image/6/960x600/1436235036195.jpg",
            "http://desk.fd.zol-img.com.cn/g2/M00/01/0B/Cg-4WVWbO7GIL6tfAA8YHPF-jdoAAGqaAK4JssADxg0420.jpg" };
        // A fresh ArrayList is created, and Collections.addAll appends the array's entries in
        // order. Array position i therefore becomes page index i.
        urls = new ArrayList<String>();
        Collections.addAll(urls, urlArr);
    }
}
