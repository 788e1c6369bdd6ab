// Replacement for the mPass server SDK (sdk.core) and its server, which cannot be had here:
// the client keeps the registered accounts in memory and answers as the server would.
package sdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.core.lang.RespondCodes;
import sdk.core.services.user.EnableMobileDetailsEntity;
import sdk.core.services.user.EnableMobileResultEntity;
import sdk.core.services.user.RegisterResultEntity;
import sdk.core.services.user.UserDetailsEntity;

public class SDKClient {

    /** Registered accounts: phone number to password. */
    private final Map<String, String> accounts = new ConcurrentHashMap<String, String>();

    public RegisterResultEntity register(UserDetailsEntity details) {
        String known = accounts.putIfAbsent(details.getPhoneNumber(), details.getPassword());
        return new RegisterResultEntity(known == null ? RespondCodes.SUCCESS : RespondCodes.USER_ALREADY_EXISTS);
    }

    public EnableMobileResultEntity enableMobile(EnableMobileDetailsEntity details) {
        String password = accounts.get(details.getPhoneNumber());
        if (password == null) {
            return new EnableMobileResultEntity(RespondCodes.USER_NOT_FOUND);
        }
        return new EnableMobileResultEntity(password.equals(details.getPassword())
                ? RespondCodes.SUCCESS : RespondCodes.WRONG_PASSWORD);
    }

    public String handleRespondCode(Integer code) {
        switch (code) {
            case RespondCodes.SUCCESS:
                return "Success.";
            case RespondCodes.USER_NOT_FOUND:
                return "This mobile number is not registered.";
            case RespondCodes.WRONG_PASSWORD:
                return "The password is not correct.";
            case RespondCodes.USER_ALREADY_EXISTS:
                return "This mobile number is already registered.";
            default:
                return "Unknown respond code: " + code;
        }
    }
}
