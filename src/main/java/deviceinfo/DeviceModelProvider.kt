/*
 * Supplies the device model that SendDeviceInfoUseCase reports; getting it may suspend.
 */
package deviceinfo

interface DeviceModelProvider {
    suspend fun getModel(): String
}
