package uk.co.altemex.coin.forge;

import dev.architectury.registry.registries.RegistrySupplier;

import java.util.Random;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.events.WorldJoinEvent;
import uk.co.altemex.coin.item.BasicCoin;
import uk.co.altemex.coin.item.ItemLikeAsSpecificItem;
import uk.co.altemex.coin.item.ModItems;

/**
 * Bridges Forge events to the mod's shared code. Client setup calls DCM.initClient, and player
 * login passes the player to WorldJoinEvent. Each chest loot table that loads gains an extra pool
 * of coins when the config allows it. DCMForge puts the instance methods on the game bus and
 * clientInit on the mod bus.
 */
public class EventHandler {
    public static void clientInit(FMLClientSetupEvent event) {
        DCM.initClient();
    }
    
    @SubscribeEvent
    public void onWorldLogin(PlayerEvent.PlayerLoggedInEvent event) {
        WorldJoinEvent.onWorldLogin(event.getEntity());
    }
    
    @SubscribeEvent
    public void onLootLoad(LootTableLoadEvent event) {
        if (DCM.modConfig.loot.generateChestLoot) {
            
            String prefix = "minecraft:chests/";
            String name = event.getName().toString();
            // Only vanilla chest tables such as minecraft:chests/simple_dungeon match; entity and
            // block tables stay unchanged.
            if (name.startsWith(prefix)) {
                // Gives 1 to chestLootLimit inclusive: a limit of 3 yields 1, 2 or 3. The limit
                // must be positive, or nextInt throws.
                int randomVal = new Random().nextInt(DCM.modConfig.loot.chestLootLimit) +1;
                
                LootPool.Builder pool = LootPool.m_79043_()
                    .m_165133_(ConstantValue.m_165692_(randomVal));
                for (RegistrySupplier<BasicCoin> coin : ModItems.ALL_COINS) {
                    // Disabled coins get no entry. Each enabled coin's entry takes the value
                    // CoinUtil.getDropratesFor returns for its currencyId.
                    if(!coin.get().isDisabled){
                        pool.m_79076_(LootItem.m_79579_(new ItemLikeAsSpecificItem(coin.get()))
                                .m_79707_(CoinUtil.getDropratesFor(coin.get().currencyId)));
                    }
                }
                // Added as a new pool, so the table's existing pools still roll as before.
                event.getTable().addPool(pool.m_79082_());
            }
            
        }
    }
}
