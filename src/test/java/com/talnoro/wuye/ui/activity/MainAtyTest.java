/*
 * Checks that the first four rows of MainAty start SytjAty, GlYdpdAty, GlZjlsAty and GlXzthdAty in
 * list order. Each started screen must also get through setup with the intent it was given.
 */
package com.talnoro.wuye.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.talnoro.wuye.AppTest;
import com.xiao.xiao.R;

import org.junit.Test;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainAtyTest extends AppTest {

    @Test
    public void eachEntryOpensItsScreen() {
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        ListView lv = main.findViewById(R.id.main_lv);
        List<Class<? extends Activity>> screens = Arrays.asList(SytjAty.class, GlYdpdAty.class, GlZjlsAty.class, GlXzthdAty.class);
        for (int i = 0; i < screens.size(); i++) {
            shadowOf(lv).performItemClick(i);
            // getNextStartedActivity removes the intent it returns, so each pass reads the one its
            // own click started.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), next.getComponent().getClassName());
            // The screen itself opens.
            Robolectric.buildActivity(screens.get(i), next).setup();
        }
    }
}
