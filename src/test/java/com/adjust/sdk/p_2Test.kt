/*
 * Robolectric tests for p_2, built from an int kind, a target, a value and a boolean, then run.
 * Kinds 0 and 1 are checked through the actions an ActivityHandler records. Kind 2 is checked
 * through the application's NotificationManager delegate, a flag read back through f_2.r and a
 * TaskCompletionSource. The binder calling uid decides whether the delegate and the flag change,
 * while the task completes in every case shown.
 */
package com.adjust.sdk

import android.app.Application
import android.app.NotificationManager
import com.bumptech.glide.f_2
import com.google.android.gms.tasks.TaskCompletionSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBinder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class p_2Test {

    @Test
    fun actionsReachTheirHandler() {
        val handler = ActivityHandler()
        p_2(0, handler, "token", true).run()
        p_2(1, handler, "id", false).run()
        // Entries keep run order, and each carries the boolean and the string that its call
        // passed.
        assertEquals(listOf("s:true:token", "M:false:id"), handler.actions)
    }

    @Test
    fun delegateIsSetAndClearedOnlyForTheAppItself() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val done = TaskCompletionSource<Any?>()
        p_2(2, context, done, true).run()
        assertTrue(done.task.isSuccessful)
        assertTrue(f_2.r(context).getBoolean("proxy_notification_initialized", false))
        assertEquals("com.google.android.gms", manager.notificationDelegate)
        // Running kind 2 again with false clears the delegate that the run with true had set.
        p_2(2, context, TaskCompletionSource<Any?>(), false).run()
        assertNull(manager.notificationDelegate)

        // Another caller's uid changes nothing, but the task still completes.
        f_2.r(context).edit().clear().commit()
        // Adding one to the app's own uid makes the binder caller appear to be some other uid.
        ShadowBinder.setCallingUid(context.applicationInfo.uid + 1)
        val refused = TaskCompletionSource<Any?>()
        p_2(2, context, refused, true).run()
        assertTrue(refused.task.isSuccessful)
        assertFalse(f_2.r(context).contains("proxy_notification_initialized"))
        assertNull(manager.notificationDelegate)
    }
}
