/*
 * Opens the material list for an id and title and waits for its four goods, then pages once to the
 * empty end. It then checks the per-row rebate label and the tap into the detail screen, using the
 * server and helpers from ShopDetailTest.
 */
package com.zx.taokesdk.core.activity;

import static com.zx.taokesdk.core.activity.ShopDetailTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.by.zhangying.adhelper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopMaterialTest {

    @Before
    public void setUp() throws Exception {
        serve();
    }

    @Test
    public void materialListLoadsAndPages() throws Exception {
        TKMaterialActivity a = open(TKMaterialActivity.class, new Intent().putExtra("mid", "3757").putExtra("title", "好物榜"));
        RecyclerView list = a.findViewById(R.id.mat_recycler);
        await(() -> count(list) == 4);
        assertEquals("好物榜", text(a, R.id.mat_title));
        pageToEnd(a.findViewById(R.id.mat_smart_layout), list, 4);
        // Goods 3001 shows its rebate; its row, reused for goods without one, shows none.
        list.scrollToPosition(3);
        // Goods 3001 sits at position 3 and carries a rebate ending in 18.90.
        idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(3);
        TextView rebate = row.itemView.findViewById(R.id.mt_fanli);
        assertEquals(View.VISIBLE, rebate.getVisibility());
        assertTrue(rebate.getText().toString().endsWith("18.90"));
        // Binding position 0's goods into the same holder shows the adapter resets the label to
        // GONE instead of keeping the VISIBLE left by 3001.
        list.getAdapter().onBindViewHolder(row, 0);
        assertEquals(View.GONE, rebate.getVisibility());
        // Position 0 holds goods 1002, which is the sid expected in the detail intent.
        click(list, 0, R.id.mt_item);
        assertEquals("1002", started(a, TKDetailActivity.class).getStringExtra("sid"));
    }
}
