/*
 * Bound service that builds the shared recorder for a given config and hands itself to clients
 * through LocalBinder. A client binds, takes the service from the binder, then calls
 * startRecorder. On API 26 and above it first goes foreground with a notification and waits 500 ms
 * on the main thread before replacing RecorderHolder.recorder. Below API 26 it replaces the
 * recorder at once. onDestroy removes the foreground notification before the service is torn down.
 */
package com.teldabex.sdk.recorder

import android.app.Application
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import recording.NotificationFactory
import recording.Recorder
import recording.RecorderHolder
import app.recording.RecordingConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RecorderService: Service() {

    val binder = LocalBinder()

    fun startRecorder(config: RecordingConfig) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            GlobalScope.launch(Dispatchers.Main) {
                val notificationFactory = NotificationFactory()
                val notification = notificationFactory.create(this@RecorderService)
                startForeground(3324, notification)
                delay(500)
                // The old recorder is dropped before the new one is built, so the holder reads
                // null while the constructor runs.
                RecorderHolder.recorder = null
                RecorderHolder.recorder =
                    Recorder(this@RecorderService.applicationContext as Application, config)
            }
        } else {
            RecorderHolder.recorder = null
            RecorderHolder.recorder =
                Recorder(applicationContext as Application, config)
        }
    }

    override fun onDestroy() {
        stopForeground(true)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    companion object {}

    inner class LocalBinder: Binder() {
        /**
         * Returns the enclosing service instance to a client bound in the same process.
         */
        val service: RecorderService get() = this@RecorderService
    }
}
