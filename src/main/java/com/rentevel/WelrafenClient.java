/*
 * Client entrypoint that listens for SettingsSyncPayload and answers each one by opening a new
 * TeamSettingsScreen filled with the packet's five flags. No state is kept between packets; a
 * fresh screen object is built per packet rather than calling updateSettings on one already shown.
 */
package com.rentevel;

import WelraFen.network.SettingsSyncPayload;

import com.rentevel.gui.TeamSettingsScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class WelrafenClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Регистрация клиентского обработчика GUI
        ClientPlayNetworking.registerGlobalReceiver(SettingsSyncPayload.ID, (payload, context) -> {
            // execute hands the work to the client's executor, so the screen is created there
            // instead of on the thread that delivered the packet.
            context.client().execute(() -> {
                // Открываем GUI настроек, передавая текущие значения из пакета
                class_310.method_1551().method_1507(
                        new TeamSettingsScreen(
                                payload.useTcAlias(),      // useTcAlias
                                payload.skipConfirmations(), // skipConfirmations
                                payload.useAcAlias(),      // useAcAlias
                                payload.showTeamNotifications(), // showTeamNotifications
                                payload.showAllianceNotifications() // showAllianceNotifications
                        )
                );
            });
        });
    }
}
