/*
 * Mod entry point that wires configuration, registries, event handlers and networking together.
 * The constructor records whether Curios is present, registers the common config spec, hooks the
 * setup and inter-mod listeners on the mod bus, and registers items, containers, this object's
 * Forge-bus handlers and the packet channel. Common setup then registers the gameplay event
 * handlers, and client setup attaches tooltips and binds the bag and purse container types to
 * their screens. When a player logs in, the server sends them its coin conversion rate.
 */
package uk.co.altemex.coin;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import top.theillusivec4.curios.api.SlotTypePreset;

import uk.co.altemex.coin.config.CoinCommonConfig;
import uk.co.altemex.coin.container.CoinBagScreen;
import uk.co.altemex.coin.container.CoinPurseScreen;
import uk.co.altemex.coin.container.ModContainers;
import uk.co.altemex.coin.events.InjectLivingDeathEvent;
import uk.co.altemex.coin.events.ItemPickupEvent;
import uk.co.altemex.coin.item.ModItems;
import uk.co.altemex.coin.packet.PacketHandler;
import uk.co.altemex.coin.packet.SendCoinConversionRatePacket;

@Mod(BaseClass.MODID)
public class BaseClass {
    public static final String MODID = "dotcoinmod";
    /**
     * Static and false until the constructor runs, so any code that reads it before the mod is
     * constructed sees false.
     */
    public static boolean isCuriosLoaded = false;

    public static final Logger LOGGER = LogManager.getLogger();

    private InjectLivingDeathEvent injectLivingDeathEvent;
    private ItemPickupEvent itemPickupEvent;

    public BaseClass() {
        isCuriosLoaded = ModList.get().isLoaded("curios");

        // Built here but registered on the Forge bus only in commonSetup, and the death handler
        // only when enabled by config.
        injectLivingDeathEvent = new InjectLivingDeathEvent();
        itemPickupEvent = new ItemPickupEvent();

        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        // commonSetup reads enableCoinDrops, which needs this spec registered with the loading
        // context first.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CoinCommonConfig.CONFIG_SPEC);

        bus.addListener(this::commonSetup);
        bus.addListener(this::clientSetup);
        bus.addListener(this::onInterModComms);

        ModItems.ITEMS.register(bus);
        ModContainers.CONTAINERS.register(bus);
        // Registers the @SubscribeEvent methods of this instance, such as onWorldLogin, on the
        // game event bus.
        MinecraftForge.EVENT_BUS.register(this);
        PacketHandler.register();
    }

    @SubscribeEvent
    public void onInterModComms(InterModEnqueueEvent event) {
        // Asks Curios, through inter-mod messaging, to register its preset belt slot type.
        InterModComms.sendTo("curios", "register_type", () -> SlotTypePreset.BELT.getMessageBuilder().build());
    }

    @SubscribeEvent
    public void onWorldLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!event.getPlayer().f_19853_.f_46443_) {
            // Sends the server's configured conversion rate to the joining player in a packet.
            PacketHandler.sendToClient(new SendCoinConversionRatePacket(CoinCommonConfig.coinConversionRate.get()), event.getPlayer());
        }
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Read once during setup: changing the setting later does not register or unregister the
        // death handler here.
        if (CoinCommonConfig.enableCoinDrops.get()) {
            MinecraftForge.EVENT_BUS.register(injectLivingDeathEvent);
        }

        MinecraftForge.EVENT_BUS.register(itemPickupEvent);
        ModItems.postInit();
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        ModItems.setTooltips();
        // Calling get() on the container types depends on the deferred register from the
        // constructor having filled them before client setup.
        MenuScreens.m_96206_(ModContainers.COIN_BAG.get(), (menu, inv, title) -> {
            return new CoinBagScreen(menu, inv, title);
        });
        MenuScreens.m_96206_(ModContainers.COIN_PURSE.get(), (menu, inv, title) -> {
            return new CoinPurseScreen(menu, inv, title);
        });
    }
}
