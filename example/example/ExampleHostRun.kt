package example

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import backend.BackendStandIn
import com.teldabex.sdk.R
import com.teldabex.sdk.ui.launcher.LauncherActivity
import com.teldabex.sdk.ui.main.MainActivity
import di.BACKEND_URL_PROPERTY
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Runs the example host under Robolectric against the backend stand-in (example/session.json),
 * until the flow's first screen shows; a screenshot of it goes to target/example-first-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleHostRun {

    @Test
    fun run() {
        val backend = BackendStandIn(File("example/example/session.json").readText())
        System.setProperty(BACKEND_URL_PROPERTY, backend.start())
        val app = RuntimeEnvironment.getApplication()
        // Camera permission is granted before any activity is built, so the flow sees it as
        // already held.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)

        val host = Robolectric.buildActivity(ExampleHostActivity::class.java,
            Intent().putExtra(ExampleHostActivity.EXTRA_ID, "iv-example")).setup().get()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        var mainIntent: Intent? = null
        // Intents whose component is not MainActivity are passed over, and polling continues until
        // MainActivity's intent arrives.
        until { shadowOf(launcher).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == MainActivity::class.java.name }?.also { mainIntent = it } != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        until { main.supportFragmentManager.findFragmentById(R.id.k)?.view != null }

        val screen = main.supportFragmentManager.findFragmentById(R.id.k)!!
        println("EXAMPLE: first screen ${screen.javaClass.name}")
        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/example-first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        backend.shutdown()
    }

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Running the queued main-thread tasks lets posted values and fragment transactions
            // take effect before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // After ten seconds without the condition holding, check throws
            // IllegalStateException("timed out").
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
