package com.ixnofen.android;

import android.support.v7.widget.RecyclerView;

import com.ixnofen.android.activity.MainActivity;

import org.junit.Test;

import java.util.List;

/**
 * The README's start command: launches the launcher activity against the server stand-in and
 * prints the first screen.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        MainActivity main = startApp();
        final RecyclerView rows = (RecyclerView) main.findViewById(R.id.rv_first_tab);
        // The rows come from the server's reply, so the titles are read only once the adapter
        // holds more than two items.
        waitFor("the first tab's rows", () -> rows.getAdapter().getItemCount() > 2);
        List<String> titles = texts(rows, R.id.tv_title);
        System.out.println("Started " + main.getClass().getSimpleName() + "; 清单 tab rows: " + titles);
    }
}
