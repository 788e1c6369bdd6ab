// Replacement for the mPass server SDK (sdk.core), which cannot be had here: the answer to enableMobile.
package sdk.core.services.user;

public class EnableMobileResultEntity {
    private final Integer code;

    public EnableMobileResultEntity(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
