// Stand-in for Architectury's Platform: this build runs on Fabric.
package dev.architectury.platform;

public class Platform {
    public static boolean isNeoForge() {
        return false;
    }
}
