// Replacement for the mPass server SDK (sdk.core), which cannot be had here: what enableMobile sends.
package sdk.core.services.user;

public class EnableMobileDetailsEntity {
    private String advertisingId, androidDeviceToken, phoneId, deviceId, phoneNumber, password;

    public void setAdvertisingId(String advertisingId) { this.advertisingId = advertisingId; }
    public void setAndroidDeviceToken(String androidDeviceToken) { this.androidDeviceToken = androidDeviceToken; }
    public void setPhoneId(String phoneId) { this.phoneId = phoneId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public void setPassword(String password) { this.password = password; }

    public String getPhoneNumber() { return phoneNumber; }
    public String getPassword() { return password; }
}
