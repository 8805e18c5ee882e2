/*
 * Draws the goal panel as a HUD element each frame, reading goals, readiness and shortfall lists
 * from PlannerState, which computes them on client ticks. A measuring pass first sizes the panel
 * from the widest text row and the row count. The pose is then translated to the top-right corner
 * and scaled, so all drawing uses unscaled panel-local coordinates. Measuring and drawing both go
 * through the same text and shownMaterials helpers, so the measured size always matches what is
 * drawn.
 */
package com.welremex.stocklist.client;

import com.welremex.stocklist.client.plan.Planner;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;

/**
 * Compact glass panel in the top-right corner: each goal, with the ingredients it is still short of
 * listed directly beneath it. Rendered at a small scale.
 */
public final class PlannerHud implements HudElement {
    /**
     * Applied to the whole panel through the pose, so every size below is in unscaled units; at
     * 0.42 a panel 106 units wide covers about 44.5 GUI pixels.
     */
    private static final float SCALE = 0.42f;
    private static final int MARGIN = 4;
    private static final int PAD = 4;
    private static final int ICON = 16;
    private static final int GAP = 5;
    /**
     * Height of one goal or material row, two more than the item icon; text is centred in it
     * assuming a 9-unit line height.
     */
    private static final int ROW = 18;
    private static final int BLOCK_GAP = 5;
    /**
     * Caps the material rows under one goal; both the measured height and the drawn rows go
     * through shownMaterials, so they obey the same cap.
     */
    private static final int MAT_LIMIT = 8;

    /**
     * Colours are ARGB; the 0xCC alpha leaves the background slightly see-through.
     */
    private static final int BG_TOP = 0xCC161A20;
    private static final int BG_BOTTOM = 0xCC0B0E12;
    private static final int BORDER_THICKNESS = 2;
    private static final int BORDER = 0x66A8E0B8;
    private static final int DIVIDER = 0x33FFFFFF;
    private static final int ACCENT = 0xFF8CE0A0;
    private static final int TEXT = 0xFFF2F2F2;
    private static final int MUTED = 0xFFB8BCC4;
    private static final int COUNT = 0xFFFF8A8A;

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, DeltaTracker delta) {
        PlannerState state = PlannerState.get();
        // Nothing is drawn while the panel is unpinned, while there are no goals, without a world
        // or player, or while any screen is open.
        if (!state.hudPinned() || state.goals().isEmpty()) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null || mc.gui.screen() != null) return;

        int contentWidth = 0;
        for (PlannerState.Goal goal : state.goals()) {
            // Each row's width is its name, the gap and its right-aligned amount or count, e.g. a
            // name of 60 and an amount of 12 give 77.
            contentWidth = Math.max(contentWidth, mc.font.width(name(goal)) + GAP + mc.font.width(amount(goal)));
            for (Planner.Line line : shownMaterials(goal)) {
                contentWidth = Math.max(contentWidth,
                        mc.font.width(matName(line)) + GAP + mc.font.width(matCount(line)));
            }
        }
        // With contentWidth 77 this gives 4 + 16 + 5 + 77 + 4 = 106 units.
        int width = PAD + ICON + GAP + contentWidth + PAD;
        int height = 2 * PAD + bodyHeight(state);
        float panelRight = g.guiWidth() - MARGIN;
        float scaledW = width * SCALE;
        int y0 = MARGIN;

        Matrix3x2fStack pose = g.pose();
        pose.pushMatrix();
        // Subtracting the scaled width keeps the panel's right edge MARGIN real pixels from the
        // screen edge, whatever the content width.
        pose.translate(panelRight - scaledW, y0);
        pose.scale(SCALE, SCALE);

        // All panel-local coordinates below start at the panel's own origin.
        int px = 0;
        int py = 0;

        g.fillGradient(px, py, px + width, py + height, BG_TOP, BG_BOTTOM);
        drawBorder(g, px, py, width, height, BORDER);

        int iconX = px + PAD;
        int textX = iconX + ICON + GAP;
        int rightX = px + width - PAD;
        int y = py + PAD;

        List<PlannerState.Goal> goals = state.goals();
        for (int gi = 0; gi < goals.size(); gi++) {
            PlannerState.Goal goal = goals.get(gi);

            if (gi > 0) {
                // The divider line sits in the middle of the block gap, (5 - 1) / 2 = 2 units
                // below the previous block's last row.
                int dy = y + (BLOCK_GAP - 1) / 2;
                g.fill(iconX, dy, rightX, dy + 1, DIVIDER);
                y += BLOCK_GAP;
            }

            // (18 - 9) / 2 = 4 centres the text vertically beside the 16-unit icon.
            int nameY = y + (ROW - 9) / 2;
            g.item(new ItemStack(goal.item()), iconX, y);
            int nameColor = goal.ready() ? ACCENT : TEXT;
            int amtColor = goal.ready() ? ACCENT : MUTED;
            String amt = amount(goal);
            g.text(mc.font, name(goal), textX, nameY, nameColor, true);
            // Subtracting the text width right-aligns the amount against the inner padding.
            g.text(mc.font, amt, rightX - mc.font.width(amt), nameY, amtColor, true);
            y += ROW;

            // Missing ingredients of the goal, shown directly under it.
            for (Planner.Line line : shownMaterials(goal)) {
                int mnameY = y + (ROW - 9) / 2;
                g.item(line.stack(), iconX, y);
                g.text(mc.font, matName(line), textX, mnameY, MUTED, true);
                String mcount = matCount(line);
                g.text(mc.font, mcount, rightX - mc.font.width(mcount), mnameY, COUNT, true);
                y += ROW;
            }
        }

        // Must pair with the push above, so that the translation and scale do not carry over to
        // later HUD elements.
        pose.popMatrix();
    }

    private static void drawBorder(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
        int t = BORDER_THICKNESS;
        g.fill(x, y, x + w, y + t, color);
        g.fill(x, y + h - t, x + w, y + h, color);
        g.fill(x, y + t, x + t, y + h - t, color);
        g.fill(x + w - t, y + t, x + w, y + h - t, color);
    }

    private static int bodyHeight(PlannerState state) {
        int rows = 0;
        for (PlannerState.Goal goal : state.goals()) {
            rows += 1 + shownMaterials(goal).size(); // goal row plus its material rows
        }
        // Dividers only come between blocks: goals with 0 and 3 material rows give 4 rows * 18 + 1
        // gap * 5 = 77.
        return rows * ROW + Math.max(0, state.goals().size() - 1) * BLOCK_GAP;
    }

    /** The shortfall rows shown for a goal: at most MAT_LIMIT, and only when it isn't ready. */
    private static List<Planner.Line> shownMaterials(PlannerState.Goal goal) {
        if (goal.ready() || goal.missing().isEmpty()) return List.of();
        // For example, eleven missing lines show only the first eight.
        return goal.missing().subList(0, Math.min(goal.missing().size(), MAT_LIMIT));
    }

    private static String name(PlannerState.Goal goal) {
        return new ItemStack(goal.item()).getHoverName().getString();
    }

    private static String amount(PlannerState.Goal goal) {
        return "x" + goal.amount();
    }

    private static String matName(Planner.Line line) {
        return line.stack().getHoverName().getString();
    }

    private static String matCount(Planner.Line line) {
        return Integer.toString(line.missing());
    }
}
