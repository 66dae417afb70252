package uk.co.altemex.coin.item;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;

import uk.co.altemex.coin.menu.PouchMenu;

/**
 * A pouch whose nine slots are kept in its stack; using it opens a PouchMenu for that hand.
 */
public abstract class AbstractPouchItem extends Item {

    public AbstractPouchItem(Properties properties) {
        super(properties);
    }

    public abstract Identifier getGuiTexture();

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide()) {
            ItemStack pouch = player.getItemInHand(hand);
            // The contents are written back into the pouch stack when the menu closes.
            SimpleContainer container = new SimpleContainer(9) {
                @Override
                public void stopOpen(Player p) {
                    pouch.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(getItems()));
                }
            };
            pouch.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(container.getItems());
            // PouchMenu's buffer constructor reads the hand on the client.
            MenuRegistry.openExtendedMenu((ServerPlayer) player,
                    new SimpleMenuProvider((id, inv, p) -> new PouchMenu(id, inv, container, hand),
                            Component.translatable(getDescriptionId())),
                    buf -> buf.writeEnum(hand));
        }
        return InteractionResult.SUCCESS;
    }
}
