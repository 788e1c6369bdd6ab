// Replacement for the mPass server SDK (sdk.core), which cannot be had here: the codes that its answers carry.
package sdk.core.lang;

public class RespondCodes {
    public static final int SUCCESS = 0;
    public static final int USER_NOT_FOUND = 1;
    public static final int WRONG_PASSWORD = 2;
    public static final int USER_ALREADY_EXISTS = 3;
}
