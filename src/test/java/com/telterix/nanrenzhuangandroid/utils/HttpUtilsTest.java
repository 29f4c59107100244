package com.telterix.nanrenzhuangandroid.utils;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class HttpUtilsTest {

    @Test
    public void expandTemplatesFillsSimpleAndQueryExpressions() {
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> vars = new HashMap<>();
        vars.put("host", "example.com");
        vars.put("a", "x y/z");
        vars.put("b", "");
        vars.put("c", "男-._~");

        assertEquals("http://example.com/p?a=x%20y%2Fz&b=&c=%E7%94%B7-._~",
                httpUtils.expandTemplates("http://{host}/p{?a,b,c}", vars));
        // undefined variables are left out, and so is an expression without any defined one
        assertEquals("/p?b=", httpUtils.expandTemplates("/p{?missing,b}", vars));
        assertEquals("/p", httpUtils.expandTemplates("/p{?missing}", vars));
        assertEquals("x%20y%2Fz,example.com", httpUtils.expandTemplates("{a,missing,host}", vars));
        assertEquals("/plain?q=1&r={", httpUtils.expandTemplates("/plain?q=1&r={", vars));
    }
}
