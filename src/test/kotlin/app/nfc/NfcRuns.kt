package app.nfc

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import app.nfc2.NfcPromptFragment
import com.teldabex.sdk.R
import harness.SdkRun
import harness.Sessions
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implements
import standin.CameraFeed
import standin.TextFeed
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** A passport run with NFC Optional, taken through the MRZ scan to the NFC instructions. */
internal object NfcRuns {
    /**
     * These are two 44-character passport lines. The second carries the number, birth 740812, sex
     * M and expiry 310415, which the scan test reads back as 1974.08.12 and 2031.04.15.
     */
    val PASSPORT_MRZ = listOf(
        "P<UTOMUSTERMANN<<HANS<PETER<<<<<<<<<<<<<<<<<",
        "C01X00T478UTO7408122M3104150<<<<<<<<<<<<<<00",
    )

    fun session() = Sessions.session(
        documents = """[{"name": "Passport", "parts": [{"name": "DataPage"}]}]""", consent = false, nfc = "Optional",
    )

    /**
     * Any valid JPEG bytes will do. This is a 48x64 image with every pixel zero.
     */
    fun jpeg(): ByteArray = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB), "jpg", it)
    }.toByteArray()

    /** The device has an NFC adapter, switched on or off. */
    fun SdkRun.nfc(on: Boolean): NfcAdapter {
        // getDefaultAdapter gives null on a device without the NFC feature, so the feature is set
        // first.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        return NfcAdapter.getDefaultAdapter(app).also { shadowOf(it).setEnabled(on) }
    }

    fun SdkRun.toNfcInstructions(): NfcPromptFragment {
        CameraFeed.image = jpeg()
        TextFeed.lines = listOf("PASSPORT") + PASSPORT_MRZ
        start { showStartScreen(false) }
        openMain()
        // The footer button is waited for before it is clicked, since clicking an absent view
        // fails.
        SdkRun.waitFor { screen()?.view?.findViewById<android.view.View>(R.id.tv_footer_ok_powered_by) != null }
        click(R.id.tv_footer_ok_powered_by)
        SdkRun.waitFor { screen() is mrz.MrzResultFragment }
        click(R.id.continue_button)
        return waitForScreen()
    }

    /** The platform hands a touched tag to MainActivity, as foreground dispatch asks. */
    fun SdkRun.touch(tag: Tag) {
        // main must already be open, which toNfcInstructions ensures.
        main!!.newIntent(Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
    }
}

/**
 * Robolectric fakes IsoDep with canned answers; these empty shadows put the platform's IsoDep back,
 * so it talks to the tag's NFC service (the chip stand-in).
 */
@Implements(IsoDep::class)
class PlatformIsoDep

/**
 * BasicTagTechnology is not public, so it is shadowed by its class name.
 */
@Implements(className = "android.nfc.tech.BasicTagTechnology")
class PlatformTagTechnology
