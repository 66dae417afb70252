/*
 * Builds the mod's config spec once, in a static block, with a single boolean trading switch that
 * defaults to true.
 */
package uk.co.altemex.coin;

import net.minecraftforge.common.ForgeConfigSpec;

public class CoinCommonConfig
{
    //Settings
    public static final ForgeConfigSpec.BooleanValue enableTrading;
    public static final ForgeConfigSpec CONFIG_SPEC;

    static
    {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.comment("This is the config for the Dot Coin Mod.");

        enableTrading = builder.comment("Set to true to enable villager trading with coins. Default=true",
                "Warning - this will not remove any existing trade offers from spawned NPCs.")
                .define("enableTrading", true);
        // enableTrading must be defined before build(), because the built spec holds only the
        // entries added up to this point.
        CONFIG_SPEC = builder.build();
    }

}
