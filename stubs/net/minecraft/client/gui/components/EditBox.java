// Stand-in for Minecraft 26.2's text field: typed characters and backspace edit its value, and every
// change of the value is handed to its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (responder != null) responder.accept(this.value);
    }

    @Override
    public void onClick() {
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Only backspace is handled, on the last character; Minecraft's field edits at its cursor
        // and handles more keys.
        if (event.key() != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) return false;
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public boolean charTyped(char character) {
        // Minecraft also drops characters that are not allowed in chat.
        setValue(value + character);
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font) {
        int textY = y + (height - 8) / 2;
        if (value.isEmpty() && hint != null) graphics.text(font, hint, x + 4, textY, 0xFF707070);
        else graphics.text(font, value, x + 4, textY, 0xFFE0E0E0);
    }
}
