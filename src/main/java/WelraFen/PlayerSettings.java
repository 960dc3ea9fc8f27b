/*
 * Holds five per-player boolean options and converts them to and from an NBT compound for saving.
 * The no-arg constructor and fromNbt use the same defaults: both alias flags and skipConfirmations
 * off, both notification flags on, so a compound missing a key gives the same value as a fresh
 * object. The same five names are used as the keys accepted by toggle and as the NBT keys, which
 * ties those three places together.
 */
package WelraFen;

import net.minecraft.class_2487;

/**
 * Almacena las configuraciones personales de un jugador.
 * Estas configuraciones se guardan persistentemente en el mundo.
 */
public class PlayerSettings {
    private boolean useTcAlias;
    private boolean skipConfirmations;
    private boolean useAcAlias;
    private boolean showTeamNotifications; // Mostrar notificaciones de equipo
    private boolean showAllianceNotifications; // Mostrar notificaciones de alianzas

    /**
     * Constructor con valores por defecto.
     * showTeamNotifications y showAllianceNotifications están activados por defecto.
     */
    public PlayerSettings() {
        this.useTcAlias = false;
        this.skipConfirmations = false;
        this.useAcAlias = false;
        this.showTeamNotifications = true;
        this.showAllianceNotifications = true;
    }

    /**
     * All-argument constructor used by fromNbt; the parameters follow the order the fields are
     * declared in.
     */
    public PlayerSettings(boolean useTcAlias, boolean skipConfirmations, boolean useAcAlias,
                          boolean showTeamNotifications, boolean showAllianceNotifications) {
        this.useTcAlias = useTcAlias;
        this.skipConfirmations = skipConfirmations;
        this.useAcAlias = useAcAlias;
        this.showTeamNotifications = showTeamNotifications;
        this.showAllianceNotifications = showAllianceNotifications;
    }

    // Getters y Setters

    public boolean isUseTcAlias() {
        return useTcAlias;
    }

    public void setUseTcAlias(boolean useTcAlias) {
        this.useTcAlias = useTcAlias;
    }

    public boolean isSkipConfirmations() {
        return skipConfirmations;
    }

    public void setSkipConfirmations(boolean skipConfirmations) {
        this.skipConfirmations = skipConfirmations;
    }

    public boolean isUseAcAlias() {
        return useAcAlias;
    }

    public void setUseAcAlias(boolean useAcAlias) {
        this.useAcAlias = useAcAlias;
    }

    public boolean isShowTeamNotifications() {
        return showTeamNotifications;
    }

    public void setShowTeamNotifications(boolean showTeamNotifications) {
        this.showTeamNotifications = showTeamNotifications;
    }

    public boolean isShowAllianceNotifications() {
        return showAllianceNotifications;
    }

    public void setShowAllianceNotifications(boolean showAllianceNotifications) {
        this.showAllianceNotifications = showAllianceNotifications;
    }

    /**
     * Alterna la configuración especificada.
     */
    public void toggle(String setting) {
        // Matching is exact and case-sensitive on the field names; an unknown or differently cased
        // name matches no case and leaves every flag unchanged, while a null name throws
        // NullPointerException from the string switch.
        switch (setting) {
            case "useTcAlias":
                useTcAlias = !useTcAlias;
                break;
            case "skipConfirmations":
                skipConfirmations = !skipConfirmations;
                break;
            case "useAcAlias":
                useAcAlias = !useAcAlias;
                break;
            case "showTeamNotifications":
                showTeamNotifications = !showTeamNotifications;
                break;
            case "showAllianceNotifications":
                showAllianceNotifications = !showAllianceNotifications;
                break;
        }
    }

    /**
     * Serializa las configuraciones a NBT.
     */
    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        // Keys must match the strings read back in fromNbt; if one is renamed only here, that flag
        // silently loads at its default afterwards.
        nbt.method_10556("useTcAlias", useTcAlias);
        nbt.method_10556("skipConfirmations", skipConfirmations);
        nbt.method_10556("useAcAlias", useAcAlias);
        nbt.method_10556("showTeamNotifications", showTeamNotifications);
        nbt.method_10556("showAllianceNotifications", showAllianceNotifications);
        return nbt;
    }

    /**
     * Crea una instancia de PlayerSettings desde NBT.
     * Usa valores por defecto (true) para las configuraciones de notificaciones
     * si no están presentes en el NBT.
     */
    public static PlayerSettings fromNbt(class_2487 nbt) {
        // Each missing key falls back to the same value the no-arg constructor sets, so a compound
        // written without some key loads that flag at its default.
        boolean useTcAlias = nbt.method_10577("useTcAlias").orElse(false);
        boolean skipConfirmations = nbt.method_10577("skipConfirmations").orElse(false);
        boolean useAcAlias = nbt.method_10577("useAcAlias").orElse(false);
        // Por defecto true para las notificaciones (explícitamente con .orElse(true))
        boolean showTeamNotifications = nbt.method_10577("showTeamNotifications").orElse(true);
        boolean showAllianceNotifications = nbt.method_10577("showAllianceNotifications").orElse(true);

        // Argument order must match the constructor's parameter order; swapping two booleans still
        // compiles but crosses the settings.
        return new PlayerSettings(useTcAlias, skipConfirmations, useAcAlias,
                showTeamNotifications, showAllianceNotifications);
    }
}
