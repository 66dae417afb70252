/*
 * Defines a coin item that trades coins with its neighbours in a configured chain of coins.
 * ModItems links each coin to a superior and an inferior neighbour and pushes in the shared rate
 * and the disabled flag. On the server, use calls convert, which shrinks the held stack and
 * returns the new coins. That result is then handed to CoinUtil.depositCoins or dropped at the
 * player. appendCurrencyTooltip reads the same flags and neighbours that convert checks.
 */
package uk.co.altemex.coin.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import uk.co.altemex.coin.CoinUtil;
import uk.co.altemex.coin.DCM;
import uk.co.altemex.coin.entity.PlayerEntityExtension;

public class BasicCoin extends Item {
    /**
     * Fixed at construction and only read back through getCoinType.
     */
    private final int coinType;
    /**
     * Both links are set by setCurrencyConversions and stay null when there is no enabled
     * neighbour in that direction, which hides that tooltip line and makes convert return EMPTY.
     */
    public Item superiorCurrency;
    public Item inferiorCurrency;
    /**
     * Starts from the config value when the item is constructed and is replaced later by
     * setConversionRate; zero or below turns conversion off.
     */
    public int conversionRate;
    public int currencyId;
    public boolean isDisabled = false;
    /**
     * When false, the tooltip adds nothing and convert only sends the conversion-disabled message.
     */
    public boolean canConvert;

    public BasicCoin(ResourceKey<Item> id, int currencyId, boolean canConvert, int coinType) {
        super(new Properties().setId(id).arch$tab(CreativeModeTabs.TOOLS_AND_UTILITIES));
        this.currencyId = currencyId;
        this.canConvert = canConvert;
        this.coinType = coinType;
        this.conversionRate = DCM.modConfig.coinConfig.conversionRate;
    }

    /**
     * The checks run in priority order, so only the first status that applies (disabled, then rate
     * off) is shown, and neighbour lines appear only when neither applies.
     */
    public void appendCurrencyTooltip(List<Component> tooltip) {
        if (!this.canConvert) {
            return;
        }
        if (this.isDisabled) {
            tooltip.add(Component.translatable("tooltip.dotcoinmod.coin_disabled").withStyle(ChatFormatting.RED));
            return;
        }
        if (this.conversionRate <= 0) {
            tooltip.add(Component.translatable("tooltip.dotcoinmod.conversion_disabled").withStyle(ChatFormatting.GRAY));
            return;
        }
        if (this.superiorCurrency != null) {
            tooltip.add(
                    Component.translatable("tooltip.dotcoinmod.convert_to")
                            .append(" ")
                            .append(Component.translatable(this.superiorCurrency.getDescriptionId()))
                            .withStyle(ChatFormatting.GRAY)
            );
        }
        if (this.inferiorCurrency != null) {
            tooltip.add(
                    Component.translatable("tooltip.dotcoinmod.convert_to_shift")
                            .append(" ")
                            .append(Component.translatable(this.inferiorCurrency.getDescriptionId()))
                            .withStyle(ChatFormatting.GRAY)
            );
        }
    }

    public void setConversionRate(int conversionRate) {
        this.conversionRate = conversionRate;
    }

    public void setDisabled(boolean value) {
        this.isDisabled = value;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Conversion happens only on the server; the client side always falls through to
        // super.use.
        if (!level.isClientSide()) {
            ItemStack converted = this.convert(player.isCrouching(), player, player.getItemInHand(hand));
            // A reference comparison is enough because convert returns the ItemStack.EMPTY
            // constant itself whenever nothing was converted.
            if (converted != ItemStack.EMPTY) {
                // The cast requires the player object to implement PlayerEntityExtension.
                PlayerEntityExtension playerExt = (PlayerEntityExtension) player;
                if (playerExt.isAutoPickupEnabled()) {
                    CoinUtil.depositCoins(player, CoinUtil.getCoinType(converted), converted.getCount());
                } else {
                    player.drop(converted, false, Prediction.SERVER_ONLY);
                }
                return InteractionResult.PASS;
            }
        }
        return super.use(level, player, hand);
    }

    /**
     * Mutates currentStack in place and returns the coins produced. With a rate of 100, converting
     * up from a stack of 150 leaves 50 and returns one superior coin, while converting down from
     * any non-empty stack removes one and returns 100 inferior coins.
     */
    public ItemStack convert(boolean convertDown, Player player, ItemStack currentStack) {
        ItemStack toDrop = ItemStack.EMPTY;
        if (this.canConvert) {
            if (!this.isDisabled) {
                if (this.conversionRate > 0) {
                    if (convertDown) {
                        if (inferiorCurrency != null) {
                            if (currentStack.getCount() >= 1) {
                                currentStack.shrink(1);
                                ItemStack newStack = new ItemStack(inferiorCurrency);
                                newStack.setCount(this.conversionRate);
                                toDrop = newStack;
                            }
                        }
                    } else {
                        if (superiorCurrency != null) {
                            // The stack must hold a full rate's worth of coins. With a rate of 100
                            // and only 40 held, nothing is taken and the player gets a message
                            // naming 100.
                            if (currentStack.getCount() >= conversionRate) {
                                currentStack.shrink(conversionRate);
                                ItemStack newStack = new ItemStack(superiorCurrency);
                                newStack.setCount(1);
                                toDrop = newStack;
                            } else {
                                player.sendSystemMessage(Component.translatable("tooltip.dotcoinmod.convert_fail_prefix")
                                        .append(Component.literal(" " + this.conversionRate + " ")
                                                .append(Component.translatable("tooltip.dotcoinmod.convert_fail_suffix"))));
                            }
                        }
                    }
                }
            } else {
                player.sendSystemMessage(Component.translatable("tooltip.dotcoinmod.coin_disabled"));
            }
        } else {
            player.sendSystemMessage(Component.translatable("tooltip.dotcoinmod.conversion_disabled"));
        }
        return toDrop;
    }

    /**
     * Either argument may be null, which marks the end of the chain in that direction.
     */
    public void setCurrencyConversions(Item superiorCurrency, Item inferiorCurrency) {
        this.superiorCurrency = superiorCurrency;
        this.inferiorCurrency = inferiorCurrency;
    }

    public int getCoinType() {
        return this.coinType;
    }
}
