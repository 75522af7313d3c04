/*
 * Supplies the OS name and version, sent as osName and OsVersionInfo.
 */
package deviceinfo

interface OsInfoProvider {
    val name: String
    val sdkVersion: String
}
