/*
 * Types a keyword into the search field, presses search and waits until the ConsultAdapter has
 * items. It then checks that exactly one news item matched and that its title is on screen.
 */
package com.telterix.nanrenzhuangandroid;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.telterix.nanrenzhuangandroid.act.SearchConsultActivity;
import com.telterix.nanrenzhuangandroid.adapter.ConsultAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestBase {

    @Test
    public void searchListsTheNewsWithTheKeyword() {
        SearchConsultActivity search = start(SearchConsultActivity.class);
        ConsultAdapter results = (ConsultAdapter) ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter();
        ((EditText) search.findViewById(R.id.ed_search)).setText("大衣");
        click(search.findViewById(R.id.search));
        waitFor(() -> results.getItemCount() > 0);
        assertEquals(1, results.getItemCount());
        // The trailing newline requires the title to end a line of the screen text, not just to
        // appear inside a longer one.
        assertTrue(screenText(search).contains("冬季大衣怎么选\n"));

    }
}
