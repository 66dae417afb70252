// Stand-in for the Fabric loader's dedicated server entrypoint type.
package net.fabricmc.api;

public interface DedicatedServerModInitializer {
    void onInitializeServer();
}
