/*
 * Dedicated-server entry point that runs only the shared DCM setup.
 */
package uk.co.altemex.coin.fabric;

import net.fabricmc.api.DedicatedServerModInitializer;

import uk.co.altemex.coin.DCM;

public class DCMFabricDedicatedServer implements DedicatedServerModInitializer {
	@Override
	public void onInitializeServer() {
		DCM.initCommon();
	}
}
