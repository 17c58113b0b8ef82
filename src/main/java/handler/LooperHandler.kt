package handler

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** A Handler that serves as an Executor: the runnable is posted to its looper. */
class LooperHandler(looper: Looper) : Handler(looper), Executor {
    override fun execute(command: Runnable) {
        post(command)
    }
}
