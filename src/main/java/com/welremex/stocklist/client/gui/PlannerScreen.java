/*
 * Shows a full-screen planner with category tabs and a scrollable item grid on the left, and a
 * goal list plus material checklist on the right. `init` first refreshes the shared `PlannerState`
 * and takes its recipe graph, then lays out the geometry that drawing and hit-testing both read.
 * Clicking a grid cell or pressing Enter on a search adds a goal, and the panel buttons change or
 * remove goals. Each change to the goals is followed by `state.recompute`, so the checklist
 * reflects the new plan. Drawing and click handling compute the same rectangles separately, so a
 * layout change has to be made in both.
 */
package com.welremex.stocklist.client.gui;

import com.welremex.stocklist.client.PlannerState;
import com.welremex.stocklist.client.plan.PlanCategory;
import com.welremex.stocklist.client.plan.Planner;
import com.welremex.stocklist.client.plan.RecipeGraph;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.lwjgl.glfw.GLFW;

/**
 * The JEI-style planner: a category-tabbed item grid on the left and the STOCKLIST plan panel
 * (goal list + material checklist) on the right. Click an item cell to add it as a goal; edit
 * amounts and remove goals in the panel.
 */
public class PlannerScreen extends Screen {

    /**
     * Screen-space bounds of one category tab, filled by `layout()` and used for drawing and for
     * click hit-tests.
     */
    private record TabRect(PlanCategory category, int x, int y, int width, int height) {}

    private static final int MARGIN = 10;
    private static final int TITLE_Y = 6;
    private static final int SEARCH_Y = 20;
    private static final int SEARCH_H = 16;
    private static final int TABS_Y = 40;
    private static final int TAB_H = 16;
    private static final int CELL = 20;
    private static final int ROW_H = 20;
    private static final int AGG_ROW = 16;
    private static final int PANEL_HEADER_H = 12;
    private static final int PANEL_GAP = 22;
    /**
     * Cap on search matches; the scan stops as soon as this many items are found.
     */
    private static final int SEARCH_LIMIT = 400;

    private final PlannerState state = PlannerState.get();
    private final List<TabRect> tabRects = new ArrayList<>();
    private final List<Item> searchResults = new ArrayList<>();

    private RecipeGraph graph;
    private PlanCategory tab;
    private EditBox searchBox;
    private Button hudButton;
    private String query = "";
    /**
     * Grid scroll offset in pixels, clamped to the scrollable range each frame and on each wheel
     * event.
     */
    private int gridScroll;
    /**
     * Pixel scroll of the plan panel; goal rows and the checklist shift up by this amount.
     */
    private int listScroll;
    /**
     * Time in `System.currentTimeMillis()` until which the warning for a rejected goal is drawn.
     */
    private long messageUntil;

    // Layout computed in layout().
    private int contentTop;
    private int gridX;
    private int gridW;
    private int gridTop;
    private int gridCols;
    private int gridRows;
    private int panelX;
    private int panelW;

    public PlannerScreen() {
        super(Component.translatable("gui.stocklist.title"));
    }

    @Override
    protected void init() {
        // The state is ticked before the graph is read, so the grid uses whatever the tick
        // produced.
        state.tick(minecraft);
        graph = state.graph();
        // `init` runs again when the screen is resized, so the chosen tab and query survive
        // re-initialisation.
        if (tab == null) {
            tab = pickDefaultTab();
        }
        layout();
        buildSearchBox();
        buildHudButton();
        refreshSearch();
    }

    /**
     * Picks the first category, in enum order, that has any items; falls back to TOOLS when there
     * is no graph or all categories are empty.
     */
    private PlanCategory pickDefaultTab() {
        if (graph != null) {
            for (PlanCategory category : PlanCategory.values()) {
                if (!graph.itemsIn(category).isEmpty()) {
                    return category;
                }
            }
        }
        return PlanCategory.TOOLS;
    }

    /** Compute wrapped tab rows and the grid/panel rectangles for the current size. */
    private void layout() {
        tabRects.clear();
        int rowY = TABS_Y;
        int x = MARGIN;
        for (PlanCategory category : PlanCategory.values()) {
            String label = Component.translatable(category.translationKey()).getString();
            // Each tab is the label width plus 12 px of padding and sits 4 px after the previous
            // one; a tab that would cross the right margin starts a new row 18 px lower.
            int w = font.width(label) + 12;
            if (x + w > width - MARGIN) {
                x = MARGIN;
                rowY += TAB_H + 2;
            }
            tabRects.add(new TabRect(category, x, rowY, w, TAB_H));
            x += w + 4;
        }
        // The grid and panel start 6 px below the last tab row, so more wrapped rows push the
        // content down.
        contentTop = rowY + TAB_H + 6;

        // The panel takes a third of the width, clamped to 150..210 px. With width 600 this gives
        // panelW 200, panelX 390 and gridW 374, so the grid has 18 columns.
        panelW = Math.max(150, Math.min(210, width / 3));
        panelX = width - MARGIN - panelW;

        gridX = MARGIN;
        gridW = panelX - 6 - gridX;
        if (gridW < 90) {
            // Too narrow for both; give the grid a third of the width and the panel the rest.
            gridW = Math.max(60, width / 3);
            // For example, width 250 first gives panelW 150 and gridW 74. That is too narrow, so
            // gridW becomes 83, panelW becomes max(130, 141) = 141 and panelX becomes 99.
            panelW = Math.max(130, width - MARGIN - 6 - gridW - gridX);
            panelX = width - MARGIN - panelW;
            gridW = panelX - 6 - gridX;
        }
        gridTop = contentTop;
        // Both counts are at least 1, so the row and index arithmetic never divides by zero.
        gridCols = Math.max(1, gridW / CELL);
        gridRows = Math.max(1, (height - gridTop - MARGIN) / CELL);
    }

    private void buildSearchBox() {
        searchBox = new EditBox(font, gridX, SEARCH_Y, Math.min(gridW, 220), SEARCH_H,
                Component.translatable("gui.stocklist.search"));
        searchBox.setMaxLength(48);
        searchBox.setHint(Component.translatable("gui.stocklist.search"));
        // Every edit to the box flows through `onSearch`, which keeps `query` and the results in
        // step.
        searchBox.setResponder(this::onSearch);
        addRenderableWidget(searchBox);
        // Restores the query kept across a re-init, since the box is rebuilt from scratch.
        if (!query.isEmpty()) {
            searchBox.setValue(query);
        }
    }

    private void buildHudButton() {
        hudButton = Button.builder(hudLabel(), b -> {
            state.toggleHud();
            // The label is rebuilt after the toggle, so it shows the new pinned state.
            b.setMessage(hudLabel());
        }).bounds(width - MARGIN - 96, 6, 96, 16).build();
        addRenderableWidget(hudButton);
    }

    private static Component hudLabel() {
        boolean pinned = PlannerState.get().hudPinned();
        return Component.translatable(pinned ? "gui.stocklist.hud.on" : "gui.stocklist.hud.off");
    }

    private void onSearch(String text) {
        // A null is treated as empty. The scroll is reset because the result list has changed and
        // the old offset may point past its end.
        query = text == null ? "" : text;
        refreshSearch();
        gridScroll = 0;
    }

    /** Cross-tab item-name search used while the search box is non-empty. */
    private void refreshSearch() {
        searchResults.clear();
        String q = query.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty() || graph == null) {
            return;
        }
        for (PlanCategory category : PlanCategory.values()) {
            for (Item item : graph.itemsIn(category)) {
                if (new ItemStack(item).getHoverName().getString().toLowerCase(Locale.ROOT).contains(q)) {
                    searchResults.add(item);
                    if (searchResults.size() >= SEARCH_LIMIT) {
                        return;
                    }
                }
            }
        }
    }

    private boolean searching() {
        // Trimming means a query of only spaces counts as not searching, so the selected tab's
        // items are shown.
        return !query.trim().isEmpty();
    }

    private List<Item> visibleItems() {
        if (searching()) {
            return searchResults;
        }
        // Without a graph the grid gets an empty list, which `drawGrid` renders as the empty-tab
        // message.
        return graph == null ? List.of() : graph.itemsIn(tab);
    }

    private int panelViewTop() {
        return contentTop + PANEL_HEADER_H;
    }

    // Y of a goal row given the current list scroll.
    private int goalRowY(int index) {
        // Example: with `contentTop` 60 and `listScroll` 10, row 2 sits at 72 - 10 + 40 = 102.
        return panelViewTop() - listScroll + index * ROW_H;
    }

    private int panelContentHeight() {
        // Estimated scroll height: goal rows at 20 px each, a gap for the divider and total
        // header, checklist lines at 16 px each, plus 4 px of slack.
        return state.goals().size() * ROW_H + PANEL_GAP + state.materials().size() * AGG_ROW + 4;
    }

    private int panelMaxScroll() {
        int viewH = (height - MARGIN) - panelViewTop();
        // Never negative, so content that fits gives a maximum of 0 and the panel cannot scroll.
        return Math.max(0, panelContentHeight() - viewH);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        // The dimming fill is drawn after `super`, so everything below paints on top of it.
        g.fill(0, 0, width, height, 0xE0101014);
        g.text(font, title, MARGIN, TITLE_Y, 0xFFFFFFFF);

        drawTabs(g, mouseX, mouseY);

        // With no graph or no recipes the grid is replaced by a message, but the plan panel is
        // still drawn.
        if (graph == null || !graph.hasRecipes()) {
            g.text(font, Component.translatable("gui.stocklist.empty_tab"), gridX, contentTop, 0xFFA0A0A0);
            drawPanel(g, mouseX, mouseY);
            return;
        }

        drawGrid(g, mouseX, mouseY);
        drawPanel(g, mouseX, mouseY);

        // Shown for 1500 ms after `addGoal` is refused, centred just above the content area.
        if (System.currentTimeMillis() < messageUntil) {
            Component message = Component.translatable("gui.stocklist.todo_full");
            g.text(font, message, (width - font.width(message)) / 2, contentTop - 2, 0xFFFF5555);
        }
    }

    private void drawTabs(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        for (TabRect rect : tabRects) {
            // While searching, no tab is highlighted, because the grid is showing cross-tab
            // results.
            boolean selected = rect.category() == tab && !searching();
            boolean hovered = in(rect.x(), rect.y(), rect.width(), rect.height(), mouseX, mouseY);
            int bg = selected ? 0xFF3A5A9A : (hovered ? 0x80405070 : 0x60000000);
            g.fill(rect.x(), rect.y(), rect.x() + rect.width(), rect.y() + rect.height(), bg);
            Component label = Component.translatable(rect.category().translationKey());
            g.centeredText(font, label, rect.x() + rect.width() / 2,
                    rect.y() + (rect.height() - 8) / 2, 0xFFFFFFFF);
        }
    }

    /** JEI-style grid of the visible items. Click adds a goal. */
    private void drawGrid(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        List<Item> items = visibleItems();
        if (items.isEmpty()) {
            g.text(font, Component.translatable("gui.stocklist.empty_tab"), gridX, gridTop, 0xFFA0A0A0);
            return;
        }

        // Ceiling division: 37 items in 18 columns need 3 rows.
        int rows = (items.size() + gridCols - 1) / gridCols;
        int viewH = height - gridTop - MARGIN;
        int maxScroll = Math.max(0, rows * CELL - viewH);
        // Clamped every frame because the item list can shrink between frames, which would
        // otherwise leave the grid scrolled past its end.
        gridScroll = clamp(gridScroll, 0, maxScroll);

        g.enableScissor(gridX, gridTop, gridX + gridW, height - MARGIN);
        // Example: `gridScroll` 45 gives firstRow 2 and offset 5, so drawing starts at row 2
        // shifted up 5 px and the scissor clips the partial row.
        int firstRow = gridScroll / CELL;
        int offset = gridScroll % CELL;
        Item hovered = null;
        for (int row = firstRow; row < rows; row++) {
            int y = gridTop + (row - firstRow) * CELL - offset;
            if (y > height - MARGIN) {
                break;
            }
            for (int col = 0; col < gridCols; col++) {
                int index = row * gridCols + col;
                if (index >= items.size()) {
                    break;
                }
                int x = gridX + col * CELL;
                // The hover area is 18 px, leaving a 2 px gap between cells.
                boolean over = in(x, y, CELL - 2, CELL - 2, mouseX, mouseY);
                if (over) {
                    g.fill(x, y, x + CELL - 2, y + CELL - 2, 0x60FFFFFF);
                    hovered = items.get(index);
                }
                g.item(new ItemStack(items.get(index)), x + 1, y + 1);
            }
        }
        g.disableScissor();

        if (hovered != null) {
            // The tooltip is queued after the scissor is disabled, so it is not clipped to the
            // grid.
            g.setTooltipForNextFrame(new ItemStack(hovered).getHoverName(), mouseX, mouseY);
        }
    }

    /** The plan panel: header, goal rows (name/amount/-/+/x), then the aggregate checklist. */
    private void drawPanel(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        List<PlannerState.Goal> goals = state.goals();
        List<Planner.Line> total = state.materials();
        int right = panelX + panelW;

        g.text(font, Component.translatable("gui.stocklist.todo", goals.size()), panelX, contentTop, 0xFFFFFFFF);

        int viewTop = panelViewTop();
        int viewBottom = height - MARGIN;
        // Clamped each frame because goals and materials can change and shrink the scrollable
        // height.
        listScroll = clamp(listScroll, 0, panelMaxScroll());
        g.enableScissor(panelX, viewTop, right, viewBottom);

        int y = viewTop - listScroll;
        if (goals.isEmpty()) {
            // Each early return disables the scissor itself before leaving.
            g.textWithWordWrap(font, Component.translatable("gui.stocklist.todo.empty"), panelX, y, panelW, 0xFFA0A0A0);
            g.disableScissor();
            return;
        }

        // Goal list.
        for (int i = 0; i < goals.size(); i++) {
            drawGoalRow(g, i, mouseX, mouseY);
            y += ROW_H;
        }

        // Aggregate checklist.
        y += 4;
        g.fill(panelX, y, right, y + 1, 0x40FFFFFF);
        y += 5;
        g.text(font, Component.translatable("gui.stocklist.total", total.size()), panelX, y, 0xFFFFFFFF);
        y += PANEL_HEADER_H;

        if (total.isEmpty()) {
            g.textWithWordWrap(font, Component.translatable("gui.stocklist.have_enough"), panelX, y, panelW, 0xFF55FF55);
            g.disableScissor();
            return;
        }

        for (Planner.Line line : total) {
            drawMaterialLine(g, line, y, right, mouseX, mouseY);
            y += AGG_ROW;
        }
        g.disableScissor();
    }

    /** One aggregate checklist line: item, name, and the missing count or a green check mark. */
    private void drawMaterialLine(GuiGraphicsExtractor g, Planner.Line line, int y, int right, int mouseX, int mouseY) {
        g.item(line.stack(), panelX, y);
        g.text(font, truncate(line.stack().getHoverName().getString(), panelW - 48), panelX + 18, y + 4, 0xFFFFFFFF);
        // A missing count of 0 or less shows a green check mark instead of a number.
        String number = line.missing() > 0 ? Integer.toString(line.missing()) : "\u2714";
        int color = line.missing() > 0 ? 0xFFFF5555 : 0xFF55FF55;
        g.text(font, number, right - 2 - font.width(number), y + 4, color);
        // The tooltip lists need, have and missing counts for the hovered line.
        if (in(panelX, y, panelW, AGG_ROW, mouseX, mouseY)) {
            g.setTooltipForNextFrame(Component.translatable(
                    "gui.stocklist.line_tooltip", line.need(), line.have(), line.missing()), mouseX, mouseY);
        }
    }

    private void drawGoalRow(GuiGraphicsExtractor g, int index, int mouseX, int mouseY) {
        PlannerState.Goal goal = state.goals().get(index);
        int y = goalRowY(index);
        int right = panelX + panelW;
        boolean over = in(panelX, y, panelW, ROW_H - 2, mouseX, mouseY);
        if (over) {
            g.fill(panelX, y, right, y + ROW_H - 2, 0x30FFFFFF);
        }
        g.item(new ItemStack(goal.item()), panelX + 1, y + 1);

        // Controls are laid out from the right edge inwards: x box, + box 13 px left of it, the
        // amount 3 px left of +, then the - box 13 px further left. Example: right 590 and an
        // amount 12 px wide give xBox 579, plusBox 566, amountX 551, minusBox 538 and a name width
        // of 125 px from panelX 390.
        int xBox = right - 11;
        int plusBox = xBox - 13;
        String amount = Integer.toString(goal.amount());
        int amountX = plusBox - 3 - font.width(amount);
        int minusBox = amountX - 13;
        int nameMax = (minusBox - 3) - (panelX + 20);
        g.text(font, truncate(new ItemStack(goal.item()).getHoverName().getString(), nameMax), panelX + 20, y + 6, 0xFFFFFFFF);
        g.text(font, amount, amountX, y + 6, 0xFFFFFF55);
        drawBox(g, minusBox, y, "-");
        drawBox(g, plusBox, y, "+");
        drawBox(g, xBox, y, "x");

        if (over) {
            g.setTooltipForNextFrame(new ItemStack(goal.item()).getHoverName(), mouseX, mouseY);
        }
    }

    private void drawBox(GuiGraphicsExtractor g, int boxX, int rowY, String label) {
        // Boxes are 10×10 px, offset 5 px down so they sit centred in the 20 px row.
        int boxY = rowY + 5;
        g.fill(boxX, boxY, boxX + 10, boxY + 10, 0x80000000);
        g.text(font, label, boxX + (10 - font.width(label)) / 2, boxY + 1, 0xFFFFFFFF);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Widgets such as the search box and HUD button get the click first.
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        double mx = event.x();
        double my = event.y();

        for (TabRect rect : tabRects) {
            if (in(rect.x(), rect.y(), rect.width(), rect.height(), mx, my)) {
                tab = rect.category();
                // Choosing a tab clears the search, so the grid shows that tab instead of search
                // results.
                query = "";
                if (searchBox != null) {
                    searchBox.setValue("");
                }
                refreshSearch();
                gridScroll = 0;
                return true;
            }
        }

        if (graph != null && mx >= gridX && mx < gridX + gridW && my >= gridTop && my < height - MARGIN) {
            List<Item> items = visibleItems();
            // Grid scroll is added to the y offset. `col` can equal `gridCols` when `gridW` is not
            // a multiple of 20 (e.g. gridW 374 and mx at gridX + 365 gives col 18 with 18
            // columns), which is why the column is checked again below.
            int col = (int) ((mx - gridX) / CELL);
            int row = (int) ((my - gridTop + gridScroll) / CELL);
            int index = row * gridCols + col;
            if (col >= 0 && col < gridCols && index >= 0 && index < items.size()) {
                addGoal(items.get(index));
                return true;
            }
        }

        int right = panelX + panelW;
        int viewTop = panelViewTop();
        for (int i = 0; i < state.goals().size(); i++) {
            PlannerState.Goal goal = state.goals().get(i);
            int y = goalRowY(i);
            // Rows that are even partly outside the clipped panel view do not react to clicks.
            if (y < viewTop || y + ROW_H > height - MARGIN) {
                continue;
            }
            if (in(panelX, y, panelW, ROW_H - 2, mx, my)) {
                // A right-click anywhere on a row removes that goal.
                if (event.button() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
                    state.removeGoal(i);
                    state.recompute(minecraft);
                    return true;
                }
                // This box geometry repeats `drawGoalRow`; the two must stay identical or clicks
                // will miss the drawn boxes.
                int xBox = right - 11;
                int plusBox = xBox - 13;
                String amount = Integer.toString(goal.amount());
                int amountX = plusBox - 3 - font.width(amount);
                int minusBox = amountX - 13;
                int boxY = y + 5;
                if (my >= boxY && my < boxY + 10) {
                    if (mx >= minusBox && mx < minusBox + 10) {
                        state.adjustAmount(i, -1);
                        state.recompute(minecraft);
                        return true;
                    }
                    if (mx >= plusBox && mx < plusBox + 10) {
                        state.adjustAmount(i, 1);
                        state.recompute(minecraft);
                        return true;
                    }
                    if (mx >= xBox && mx < xBox + 10) {
                        state.removeGoal(i);
                        state.recompute(minecraft);
                        return true;
                    }
                }
                // A left-click on the row outside its boxes is still consumed, so it does not
                // reach other handlers.
                return true; // click inside the row body; nothing else to do
            }
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (graph != null && mouseX >= gridX && mouseX < gridX + gridW && mouseY >= gridTop && mouseY < height - MARGIN) {
            List<Item> items = visibleItems();
            int rows = (items.size() + gridCols - 1) / gridCols;
            int viewH = height - gridTop - MARGIN;
            int maxScroll = Math.max(0, rows * CELL - viewH);
            // One wheel notch moves the grid by one 20 px cell; a positive `scrollY` moves towards
            // the top.
            gridScroll = clamp(gridScroll - (int) (scrollY * CELL), 0, maxScroll);
            return true;
        }
        // The panel only takes the wheel when it has something to scroll; otherwise the event
        // falls through to `super`.
        if (mouseX >= panelX && mouseX < panelX + panelW
                && mouseY >= panelViewTop() && mouseY < height - MARGIN && panelMaxScroll() > 0) {
            // The panel scrolls by one 16 px checklist line per notch.
            listScroll = clamp(listScroll - (int) (scrollY * AGG_ROW), 0, panelMaxScroll());
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Enter adds the first search match, which is the first hit in category order.
        if (event.key() == GLFW.GLFW_KEY_ENTER && searching() && !searchResults.isEmpty()) {
            addGoal(searchResults.get(0));
            return true;
        }
        return super.keyPressed(event);
    }

    private void addGoal(Item item) {
        // A refused goal starts the 1.5 s warning and skips the recompute; an accepted one
        // recomputes materials at once.
        if (!state.addGoal(item)) {
            messageUntil = System.currentTimeMillis() + 1500L;
            return;
        }
        state.recompute(minecraft);
    }

    private String truncate(String text, int maxWidth) {
        // A zero or negative width, as when a long amount squeezes the name slot, gives an empty
        // string.
        if (maxWidth <= 0) {
            return "";
        }
        return font.plainSubstrByWidth(text, maxWidth);
    }

    /**
     * Half-open test: a point on the right or bottom edge is outside.
     */
    private static boolean in(int x, int y, int w, int h, double px, double py) {
        return px >= x && px < x + w && py >= y && py < y + h;
    }

    /**
     * When max is below min the result is min; every call here passes a max of at least 0.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
