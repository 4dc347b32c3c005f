package com.vivo.it.college.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vivo.it.college.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void signInOpensTheMainScreen() throws Exception {
        Activity screen = app.signIn("student", "study123");
        assertEquals(MainActivity.class, screen.getClass());
    }
}
