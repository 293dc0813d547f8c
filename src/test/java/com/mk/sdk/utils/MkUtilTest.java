package com.mk.sdk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The method parameter of a post string, wherever it stands after the first. */
@RunWith(RobolectricTestRunner.class)
public class MkUtilTest {

    @Test
    public void methodIsReadInTheMiddleAndAtTheEnd() {
        // Here method is neither first nor last. The next line has it last, with no trailing &.
        assertEquals("pay", MkUtil.getPostParamMethodName("a=1&method=pay&b=2"));
        assertEquals("pay", MkUtil.getPostParamMethodName("a=1&method=pay"));
    }
}
