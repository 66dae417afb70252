/*
 * Client entry point: runs the shared DCM setup, then the client setup, and notifies
 * WorldJoinEvent each time this client joins a world.
 */
package uk.co.altemex.coin.fabric;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.events.WorldJoinEvent;

public class DCMFabricClient implements ClientModInitializer {
	
	@Override
	public void onInitializeClient() {
		DCM.initCommon();
		DCM.initClient();
		
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> WorldJoinEvent.onClientWorldLogin());
		
	}
}
