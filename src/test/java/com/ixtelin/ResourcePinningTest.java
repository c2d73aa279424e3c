package com.ixtelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Each number that the code's id tables pin names the resource of that name, in R and at run time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePinningTest {

    @Test
    public void everyPinNamesItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pins = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), "UTF-8");
        Matcher pin = Pattern.compile("type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x(\\w+)\"").matcher(pins);
        int count = 0;
        while (pin.find()) {
            int id = (int) Long.parseLong(pin.group(3), 16);
            int generated = Class.forName("com.ixtelin.R$" + pin.group(1)).getField(pin.group(2)).getInt(null);
            assertEquals(pin.group(1) + "/" + pin.group(2), id, generated);
            assertEquals(pin.group(2), res.getResourceEntryName(id));
            count++;
        }
        assertTrue(count > 0);
        assertEquals(ViewIds.title, R.id.title);
    }
}
