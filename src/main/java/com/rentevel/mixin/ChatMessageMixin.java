/*
 * Mixin that, whenever class_3222's method_14206 returns, looks up the player's team by
 * method_5667 and, if one exists, replaces the result with the team name in brackets before the
 * original text, styled with team.getColor() by method_27692.
 */
package com.rentevel.mixin;

import WelraFen.Team;
import WelraFen.TeamManager;

import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class ChatMessageMixin {

    @Inject(
            method = "method_14206",
            at = @At("RETURN"),
            cancellable = true
    )
    private void addTeamPrefix(CallbackInfoReturnable<class_2561> cir) {
        // The double cast through Object is needed because the compiler sees this mixin class,
        // while at runtime this is the class_3222 instance.
        class_3222 player = (class_3222) (Object) this;

        Optional<Team> teamOpt = TeamManager.getInstance().getPlayerTeam(player.method_5667());
        if (teamOpt.isPresent()) {
            Team team = teamOpt.get();

            // Получаем оригинальное имя игрока
            class_2561 originalName = cir.getReturnValue();
            // Если у нас возвращается null, используем имя игрока
            if (originalName == null) {
                originalName = player.method_5477();
            }

            // Создаем префикс команды
            class_2561 teamPrefix = class_2561.method_43470("[" + team.getName() + "] ");

            // Объединяем префикс с оригинальным именем
            class_2561 newDisplayName = teamPrefix.method_27661()
                    .method_10852(originalName)
                    .method_27692(team.getColor());

            // Requires cancellable = true; with team Red and name Steve the result reads [Red]
            // Steve.
            cir.setReturnValue(newDisplayName);
        }
    }
}
