package com.bumptech.glide;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EcFieldHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void processNameInTheMainAndASecondProcess() {
        assertEquals(context.getPackageName(), EcFieldHelper.getProcessName(context));
        ShadowApplication.setProcessName(context.getPackageName() + ":push");
        assertEquals(context.getPackageName() + ":push", EcFieldHelper.getProcessName(context));
    }
}
