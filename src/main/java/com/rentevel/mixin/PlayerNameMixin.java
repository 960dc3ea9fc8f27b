/*
 * Same prefixing as for class_3222, here on class_1657's method_5476: a player with a team gets
 * the bracketed team name plus the returned text, styled with team.getColor() by method_27692, and
 * one without a team keeps the original result.
 */
package com.rentevel.mixin;

import WelraFen.Team;
import WelraFen.TeamManager;

import java.util.Optional;

import net.minecraft.class_1657;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerNameMixin {

    @Inject(
            method = "method_5476",
            at = @At("RETURN"),
            cancellable = true
    )
    private void addTeamPrefix(CallbackInfoReturnable<class_2561> cir) {
        class_1657 player = (class_1657) (Object) this;
        if (TeamManager.getInstance() == null) {
            return; // Вернуть оригинальное имя, если менеджер не инициализирован
        }

        // getInstance is called again after the null check; the lookup is by method_5667, and an
        // empty Optional leaves the result unchanged.
        Optional<Team> teamOpt = TeamManager.getInstance().getPlayerTeam(player.method_5667());
        if (teamOpt.isPresent()) {
            Team team = teamOpt.get();

            // Получаем оригинальное имя
            class_2561 originalName = cir.getReturnValue();

            // Создаем префикс команды
            class_2561 teamPrefix = class_2561.method_43470("[" + team.getName() + "] ");

            // Объединяем префикс с оригинальным именем
            class_2561 newDisplayName = teamPrefix.method_27661()
                    .method_10852(originalName)
                    .method_27692(team.getColor());

            // Needs cancellable = true; the returned value is used as is, without
            // ChatMessageMixin's null fallback.
            cir.setReturnValue(newDisplayName);
        }
    }
}
