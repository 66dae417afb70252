// Stand-in for Minecraft's GuiGraphicsExtractor: no renderer here, so it keeps what would be drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public final List<Blit> blits = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        blit(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, -1);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight, int color) {
        // Nothing is drawn: each blit is recorded, with u and v cut to ints.
        blits.add(new Blit(texture, x, y, (int) u, (int) v, width, height, color));
    }

    public void text(Font font, String text, int x, int y, int color) {
        texts.add(new Text(text, x, y, color));
    }

    public record Blit(Identifier texture, int x, int y, int u, int v, int width, int height, int color) {
    }

    public record Text(String text, int x, int y, int color) {
    }
}
