package com.dallavel.nmns.manager

import android.os.Handler
import android.os.HandlerThread

/**
 * API 버전 처리용 백그라운드 Handler 생성
 * - 낮은 우선순위의 전용 "ApiVersionHandler" 스레드의 Looper 사용
 */
internal object ApiVersionHandlerInitializer : () -> Handler {
    /**
     * Each call starts a new HandlerThread that is never quit here, so every invocation leaves one
     * more live thread and Looper behind.
     */
    override fun invoke(): Handler {
        val thread = HandlerThread("ApiVersionHandler")
        // Thread priority 1 is Thread.MIN_PRIORITY, so work posted to this handler yields to
        // normal-priority threads.
        thread.priority = 1
        thread.start()
        // getLooper blocks until the started thread has prepared its Looper, so start must come
        // first; called before start it returns null.
        val looper = thread.looper
        return Handler(looper)
    }
}
