package com.welbelix.game.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** reflectInvoke calls a method found by its name on a new instance of the named class. */
@RunWith(RobolectricTestRunner.class)
public class MKUtilTest {

    /**
     * Public and static with a no-argument constructor, so reflectInvoke can create it.
     */
    public static class Target {
        public String repeat(String text, int times) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < times; i++) {
                sb.append(text);
            }
            return sb.toString();
        }
    }

    @Test
    public void primitiveParametersAreMatched() {
        // 2 arrives boxed as an Integer, yet it must match the int parameter of repeat.
        assertEquals("abab", MKUtil.reflectInvoke(Target.class.getName(), "repeat", "ab", 2));
    }
}
