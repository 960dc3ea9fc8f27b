/*
 * Settings panel for five flags: the constructor seeds the settings map, method_25426 builds one
 * ToggleWidget per flag from it, and each click updates the map and sends a SettingTogglePayload.
 * Keys are plain strings that must match across the constructor, the addToggleWidget calls and
 * updateSettings. method_25420 paints the panel, border, title and labels at offsets tied to the
 * same 30-pixel rows used for the toggles.
 */
package com.rentevel.gui;

import WelraFen.network.SettingTogglePayload;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class TeamSettingsScreen extends class_437 {
    private static final int PANEL_WIDTH = 340;
    private static final int PANEL_HEIGHT = 260;
    private static final int PANEL_BACKGROUND_COLOR = 0x91474747;
    private static final int BORDER_COLOR = 0xFF000000;
    private static final int TEXT_COLOR = 0xFFFFFFFF;

    /**
     * Flag values by name; seeded by the constructor, changed by onToggle and updateSettings, and
     * read when widgets are created.
     */
    private final Map<String, Boolean> settings = new HashMap<>();
    /**
     * Empty until method_25426 runs, so updateSettings before then changes only the map, which
     * still seeds the widgets later.
     */
    private final Map<String, ToggleWidget> toggleWidgets = new HashMap<>();

    /**
     * Set in method_25426 and reused by the drawing code.
     */
    private int panelX;
    private int panelY;

    public TeamSettingsScreen(boolean useTcAlias, boolean skipConfirmations, boolean useAcAlias, boolean showTeamNotifications, boolean showAllianceNotifications) {
        super(class_2561.method_43470("Team Settings"));

        settings.put("useTcAlias", useTcAlias);
        settings.put("skipConfirmations", skipConfirmations);
        settings.put("useAcAlias", useAcAlias);
        settings.put("showTeamNotifications", showTeamNotifications);
        settings.put("showAllianceNotifications", showAllianceNotifications);
    }


    @Override
    protected void method_25426() {
        super.method_25426();

        // Offsets the panel by half the spare room: field_22789 = 480 and field_22790 = 320 give
        // panelX 70 and panelY 30.
        panelX = (this.field_22789 - PANEL_WIDTH) / 2;
        panelY = (this.field_22790 - PANEL_HEIGHT) / 2;

        // Rows start 40 below the panel top with toggles at panelX + 290; with panelY 30 the five
        // rows land at y 70, 100, 130, 160 and 190.
        int yOffset = panelY + 40;
        int labelX = panelX + 20;
        int toggleX = panelX + PANEL_WIDTH - 50;

        // Основные переключатели
        yOffset = addToggleWidget("useTcAlias", class_2561.method_43470("Use /teamx tc alias"),
                labelX, toggleX, yOffset);

        yOffset = addToggleWidget("skipConfirmations", class_2561.method_43470("Skip confirmations"),
                labelX, toggleX, yOffset);

        yOffset = addToggleWidget("useAcAlias", class_2561.method_43470("Use /teamx ac alias"),
                labelX, toggleX, yOffset);

        yOffset = addToggleWidget("showTeamNotifications", class_2561.method_43470("Team notifications"),
                labelX, toggleX, yOffset);

        yOffset = addToggleWidget("showAllianceNotifications", class_2561.method_43470("Alliance notifications"),
                labelX, toggleX, yOffset);

        // Кнопка закрытия
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Close"), button -> {
            // The button is 100 wide from field_22789 / 2 - 50, so it is centred on the x given to
            // the title, and sits 35 above the panel bottom.
            this.method_25419();
        }).method_46434(this.field_22789 / 2 - 50, panelY + PANEL_HEIGHT - 35, 100, 20).method_46431());
    }

    /**
     * Seeds the toggle from settings, false for an unknown name, registers it under settingName
     * and returns y + 30 as the next row.
     */
    private int addToggleWidget(String settingName, class_2561 label, int labelX, int toggleX, int y) {
        boolean initialValue = settings.getOrDefault(settingName, false);

        ToggleWidget toggle = new ToggleWidget(
                toggleX,
                y,
                label,
                initialValue,
                (newValue) -> onToggle(settingName, newValue)
        );

        toggleWidgets.put(settingName, toggle);
        method_37063(toggle);

        return y + 30;
    }

    /**
     * Only the name goes into the payload; newValue stays in the local map.
     */
    private void onToggle(String settingName, boolean newValue) {
        settings.put(settingName, newValue);
        SettingTogglePayload payload = new SettingTogglePayload(settingName);
        ClientPlayNetworking.send(payload);
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25420(graphics, mouseX, mouseY, partialTick);

        // Отрисовка фона панели
        graphics.method_25294(panelX, panelY,
                panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT,
                PANEL_BACKGROUND_COLOR);

        // Отрисовка черной рамки
        renderBorder(graphics, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT);

        // Заголовок
        graphics.method_27534(this.field_22793, this.field_22785,
                this.field_22789 / 2, panelY + 12, TEXT_COLOR);

        // Метки настроек
        renderSettingLabels(graphics);
    }

    /**
     * Starts 45 below the panel top and steps 30, placing each label 5 pixels below its toggle's
     * top; text and order must follow the toggles in method_25426.
     */
    private void renderSettingLabels(class_332 graphics) {
        int labelX = panelX + 20;
        int yOffset = panelY + 45;

        graphics.method_25303(this.field_22793, "Use /teamx tc alias",
                labelX, yOffset, TEXT_COLOR);
        yOffset += 30;

        graphics.method_25303(this.field_22793, "Skip confirmations",
                labelX, yOffset, TEXT_COLOR);
        yOffset += 30;

        graphics.method_25303(this.field_22793, "Use /teamx ac alias",
                labelX, yOffset, TEXT_COLOR);
        yOffset += 30;

        graphics.method_25303(this.field_22793, "Team notifications",
                labelX, yOffset, TEXT_COLOR);
        yOffset += 30;

        graphics.method_25303(this.field_22793, "Alliance notifications",
                labelX, yOffset, TEXT_COLOR);
    }

    /**
     * Paints a 2-pixel frame outside the rectangle; top and bottom strips reach 2 past each side
     * to cover the corners, while side strips span only the height, e.g. x 70 and width 340 give a
     * top strip from 68 to 412.
     */
    private void renderBorder(class_332 graphics, int x, int y, int width, int height) {
        final int borderSize = 2;

        // Верхняя граница
        graphics.method_25294(x - borderSize, y - borderSize,
                x + width + borderSize, y,
                BORDER_COLOR);

        // Нижняя граница
        graphics.method_25294(x - borderSize, y + height,
                x + width + borderSize, y + height + borderSize,
                BORDER_COLOR);

        // Левая граница
        graphics.method_25294(x - borderSize, y,
                x, y + height,
                BORDER_COLOR);

        // Правая граница
        graphics.method_25294(x + width, y,
                x + width + borderSize, y + height,
                BORDER_COLOR);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    // Обновление состояния
    public void updateSettings(boolean useTcAlias, boolean skipConfirmations,boolean useAcAlias , boolean showTeamNotifications, boolean showAllianceNotifications) {
        // Overwrites all five entries, then pushes them into existing widgets through setValue,
        // which skips onToggle, so nothing is sent.
        settings.put("useTcAlias", useTcAlias);
        settings.put("skipConfirmations", skipConfirmations);
        settings.put("useAcAlias", useAcAlias);
        settings.put("showTeamNotifications", showTeamNotifications);
        settings.put("showAllianceNotifications", showAllianceNotifications);

        // Обновляем все виджеты
        toggleWidgets.forEach((name, widget) -> {
            widget.setValue(settings.get(name));
        });
    }
}
