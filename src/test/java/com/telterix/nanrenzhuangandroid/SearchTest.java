package com.telterix.nanrenzhuangandroid;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.telterix.nanrenzhuangandroid.act.SearchConsultActivity;
import com.telterix.nanrenzhuangandroid.adapter.ConsultAdapter;
import com.telterix.nanrenzhuangandroid.entity.ConsultListBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestBase {

    @Test
    public void searchListsTheNewsWithTheKeywordAndAnEmptyKeywordDoesNothing() {
        SearchConsultActivity search = start(SearchConsultActivity.class);
        ConsultAdapter results = (ConsultAdapter) ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter();
        ((EditText) search.findViewById(R.id.ed_search)).setText("大衣");
        click(search.findViewById(R.id.search));
        waitFor(() -> results.getItemCount() > 0);
        for (ConsultListBean.DataBean item : results.getData()) {
            assertTrue(item.getTitle(), item.getTitle().contains("大衣"));
        }
        assertTrue(screenText(search).contains("冬季大衣怎么选\n"));

        ((EditText) search.findViewById(R.id.ed_search)).setText("");
        click(search.findViewById(R.id.search));
        waitFor(() -> true);
        assertEquals(1, results.getItemCount());
    }
}
