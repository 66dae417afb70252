/*
 * Sets up the mod under Forge: points the config file at dcm.json in the config directory, hands
 * the mod event bus to Architectury, registers the event handlers, then runs common
 * initialisation.
 */
package uk.co.altemex.coin.forge;

import dev.architectury.platform.forge.EventBuses;

import java.io.File;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.config.ConfigHandler;

@Mod("dotcoinmod")
public class DCMForge {
    public DCMForge() {
        ConfigHandler.file = new File(FMLPaths.CONFIGDIR.get().toFile(), "dcm.json");
        EventBuses.registerModEventBus("dotcoinmod", FMLJavaModLoadingContext.get().getModEventBus());
        // Forge load handler
        MinecraftForge.EVENT_BUS.register(new EventHandler());
        // clientInit is static, so it is added to the mod bus as a method reference; the instance
        // registration above only covers the game-bus handlers.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(EventHandler::clientInit);
        
        DCM.init();
    }
}
