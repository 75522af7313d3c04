package com.teldabex.sdk.ui.launcher

import harness.SdkRun
import harness.Sessions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.startscreen.StartScreenFragment

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val run = SdkRun(Sessions.passport())

    @After
    fun tearDown() = run.finish()

    @Test
    fun startsTheSessionAndOpensTheFlow() {
        run.start()
        run.openMain()
        run.waitForScreen<StartScreenFragment>()
        assertEquals(
            listOf(
                "POST /api/v1/identity-verifications/iv-1/token",
                "POST /api/v2/identity-verifications/iv-1/token",
                "POST /api/v1/identity-verifications/setup",
                "POST /api/v1/identity-verifications/setup",
                "POST /api/v1/identity-verifications/iv-1/session",
                "POST /api/v1/kyc-identifications",
                "GET /api/v1/kyc-identifications/kyc-1/config",
            ),
            run.backend.calls.filterNot { it.endsWith("/events") },
        )
    }
}
