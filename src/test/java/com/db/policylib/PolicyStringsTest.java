package com.db.policylib;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The policy library's string ids stay as given, beside the app's own R, which names its own ids.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyStringsTest {

    @Test
    public void thePolicyIdsAreKeptApartFromTheAppsResources() {
        // The library's ids must stay at these fixed numbers, while the app's app_name, read
        // through the lib_vivo R below, must still be "Merge".
        assertEquals(0x7f0d001b, R$string.app_name);
        assertEquals(0x7f0d005d, R$string.rationale_ask);
        assertEquals("Merge", RuntimeEnvironment.getApplication()
                .getString(com.minigame.lib_vivo.R.string.app_name));
    }
}
