package com.ralbedor.katrineholm;

import com.ralbedor.katrineholm.Database.DBUtility;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

/**
 * DBUtility keeps its database helper in a static field, which outlives Robolectric's reset of
 * the files between tests: this rule drops it before each test, so each one starts empty.
 */
public class FreshDatabase extends ExternalResource {
    @Override
    protected void before() throws Exception {
        Field instance = DBUtility.class.getDeclaredField("_sharedInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
