/*
 * Returns the fixed name neoforge as the platform this build targets.
 */
package architectury_inject_dotcoinmod_common_6ae468b9f72a4bea91c7e9eb96d81636_1ee772523c70ec7fb32cecd1dd350fb2a05f4c2c4a4033d9e811af7b9d92ceeddotcoinmodcommon26190devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
