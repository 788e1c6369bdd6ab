// Replacement for the mPass server SDK (sdk.core), which cannot be had here: what register sends.
package sdk.core.services.user;

import java.sql.Timestamp;

public class UserDetailsEntity {
    private String phoneNumberExt, phoneNumber, password, email, fullName, ageRange, gender;
    private String secretQuestion, securityAnswer, countryCode, mac, deviceType;
    private String applicationName, miscData, systemInfo, networkName;
    private int realmId;
    private Timestamp registrationTime;

    public void setPhoneNumberExt(String phoneNumberExt) { this.phoneNumberExt = phoneNumberExt; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public void setPassword(String password) { this.password = password; }
    public void setEmail(String email) { this.email = email; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public void setAgeRange(String ageRange) { this.ageRange = ageRange; }
    public void setGender(String gender) { this.gender = gender; }
    public void setSecretQuestion(String secretQuestion) { this.secretQuestion = secretQuestion; }
    public void setSecurityAnswer(String securityAnswer) { this.securityAnswer = securityAnswer; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public void setMac(String mac) { this.mac = mac; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public void setRealmId(int realmId) { this.realmId = realmId; }
    public void setRegistrationTime(Timestamp registrationTime) { this.registrationTime = registrationTime; }
    public void setApplicationName(String applicationName) { this.applicationName = applicationName; }
    public void setMiscData(String miscData) { this.miscData = miscData; }
    public void setSystemInfo(String systemInfo) { this.systemInfo = systemInfo; }
    public void setNetworkName(String networkName) { this.networkName = networkName; }

    public String getPhoneNumber() { return phoneNumber; }
    public String getPassword() { return password; }
}
