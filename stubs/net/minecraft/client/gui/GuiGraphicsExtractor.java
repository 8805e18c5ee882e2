// Stand-in for Minecraft 26.2's GUI drawing: prints each text, item and tooltip draw that falls inside
// the current scissor, at its position after the pose transform; fills are not printed.
package net.minecraft.client.gui;

import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final PrintStream out;
    private final int width;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<float[]> scissors = new ArrayDeque<>();
    private Component tooltip;

    public GuiGraphicsExtractor(PrintStream out, int width) {
        this.out = out;
        this.width = width;
    }

    public int guiWidth() {
        return width;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
    }

    public void item(ItemStack stack, int x, int y) {
        draw(x, y, "item", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        draw(x, y, "text", String.format("#%08X \"%s\"", color, text));
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x, y, color);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x - font.width(text) / 2, y, color);
    }

    /** Breaks the text between words into lines no wider than the width. */
    public void textWithWordWrap(Font font, Component text, int x, int y, int width, int color) {
        String line = "";
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && font.width(line + " " + word) > width) {
                text(font, line, x, y, color);
                y += font.lineHeight;
                line = "";
            }
            line = line.isEmpty() ? word : line + " " + word;
        }
        text(font, line, x, y, color);
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        Vector2f from = pose.transformPosition(x0, y0, new Vector2f());
        Vector2f to = pose.transformPosition(x1, y1, new Vector2f());
        scissors.push(new float[] {from.x, from.y, to.x, to.y});
    }

    public void disableScissor() {
        scissors.pop();
    }

    /**
     * The position is ignored here, while the game draws the tooltip near x and y.
     */
    public void setTooltipForNextFrame(Component text, int x, int y) {
        tooltip = text;
    }

    /** Ends the frame: the tooltip is drawn last, over everything else. */
    public void renderDeferredElements() {
        if (tooltip != null) out.println("tooltip \"" + tooltip.getString() + "\"");
    }

    private void draw(int x, int y, String kind, String what) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        // Only the innermost scissor is checked here, while the game clips to its intersection
        // with the outer ones.
        float[] clip = scissors.peek();
        if (clip == null || (at.x >= clip[0] && at.x < clip[2] && at.y >= clip[1] && at.y < clip[3])) {
            out.println(kind + " " + Math.round(at.x) + " " + Math.round(at.y) + " " + what);
        }
    }
}
