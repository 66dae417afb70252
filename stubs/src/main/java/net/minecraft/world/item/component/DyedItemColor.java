// Stand-in for Minecraft's DyedItemColor: the dyed colour of a stack, and mixing dyes into it.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

public record DyedItemColor(int rgb) {
    public static int getOrDefault(ItemStack stack, int fallback) {
        DyedItemColor color = stack.get(DataComponents.DYED_COLOR);
        return color == null ? fallback : color.rgb();
    }

    /** Averages the colours (the stack's own one too) and scales by the average of their brightest channels. */
    public static ItemStack applyDyes(ItemStack stack, List<DyeColor> dyes) {
        List<Integer> colors = new ArrayList<>();
        DyedItemColor own = stack.get(DataComponents.DYED_COLOR);
        if (own != null) colors.add(own.rgb());
        dyes.forEach(dye -> colors.add(dye.getTextureDiffuseColor()));
        int r = 0, g = 0, b = 0, brightest = 0;
        for (int c : colors) {
            r += c >> 16 & 255;
            g += c >> 8 & 255;
            b += c & 255;
            brightest += Math.max(c >> 16 & 255, Math.max(c >> 8 & 255, c & 255));
        }
        int n = colors.size();
        r /= n;
        g /= n;
        b /= n;
        float scale = (float) (brightest / n) / Math.max(1, Math.max(r, Math.max(g, b)));
        ItemStack result = stack.copy();
        result.setCount(1);
        result.set(DataComponents.DYED_COLOR, new DyedItemColor((int) (r * scale) << 16 | (int) (g * scale) << 8 | (int) (b * scale)));
        return result;
    }
}
