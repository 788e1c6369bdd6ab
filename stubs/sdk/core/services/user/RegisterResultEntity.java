// Replacement for the mPass server SDK (sdk.core), which cannot be had here: the answer to register.
package sdk.core.services.user;

public class RegisterResultEntity {
    private final Integer code;

    public RegisterResultEntity(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
