/*
 * Reports the OS as "Android <release>" and the API level as a string, reading Build on every
 * access.
 */
package app.device

import android.os.Build
import deviceinfo.OsInfoProvider

internal class AndroidOsInfoProvider : OsInfoProvider {

    override val name: String
        get() = "Android ${Build.VERSION.RELEASE}"

    override val sdkVersion: String
        get() = Build.VERSION.SDK_INT.toString()

    companion object
}
