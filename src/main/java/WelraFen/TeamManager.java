package WelraFen;

import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2703;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Process-wide singleton. initialize must run before any team method, because until then
 * persistentState is null and every lookup throws NullPointerException. A null server only
 * disables display refreshes and messages.
 */
public class TeamManager {
    private static final TeamManager INSTANCE = new TeamManager();

    private MinecraftServer server;
    private TeamPersistentState persistentState;

    private TeamManager() {
    }

    public static TeamManager getInstance() {
        return INSTANCE;
    }

    public void initialize(MinecraftServer server) {
        this.server = server;
        this.persistentState = TeamPersistentState.getServerState(server);
    }

    // Getters para acceso al estado persistente
    private Map<String, Team> getTeams() {
        return persistentState.getTeams();
    }

    private Map<UUID, String> getPlayerTeams() {
        return persistentState.getPlayerTeams();
    }

    public boolean createTeam(String teamName, UUID ownerId) {
        // Team names are unique, and a player may own or belong to only one team.
        if (getTeams().containsKey(teamName)) {
            return false;
        }

        if (getPlayerTeams().containsKey(ownerId)) {
            return false;
        }

        Team team = new Team(teamName, ownerId);
        persistentState.addTeam(team);
        // The owner's mapping is recorded together with the team, so isInTeam sees it at once.
        persistentState.setPlayerTeam(ownerId, teamName);

        // Refrescar nametag del owner
        refreshPlayerDisplay(ownerId);

        return true;
    }

    public boolean joinTeam(String teamName, UUID playerId) {
        // Players already mapped to any team, including this one, are rejected.
        if (getPlayerTeams().containsKey(playerId)) {
            return false;
        }

        Team team = getTeams().get(teamName);
        if (team == null) {
            return false;
        }

        team.addMember(playerId);
        persistentState.setPlayerTeam(playerId, teamName);
        persistentState.method_80();

        // Refrescar nametag del jugador
        refreshPlayerDisplay(playerId);

        // Notificar a los miembros del equipo que se unió un nuevo compañero
        if (server != null) {
            // Notifications need the joining player online to get a name; if they are offline, the
            // join still succeeds with no message.
            class_3222 joiningPlayer = server.method_3760().method_14602(playerId);
            if (joiningPlayer != null) {
                class_2561 joinMessage = class_2561.method_43470("§a" + joiningPlayer.method_5477().getString() + " §ejoined the team!");

                for (UUID memberId : team.getMembers()) {
                    if (!memberId.equals(playerId)) { // No notificar al que se unió
                        PlayerSettings memberSettings = persistentState.getPlayerSettings(memberId);
                        if (memberSettings.isShowTeamNotifications()) {
                            class_3222 member = server.method_3760().method_14602(memberId);
                            if (member != null) {
                                member.method_64398(joinMessage);
                            }
                        }
                    }
                }
            }
        }

        return true;
    }

    public boolean leaveTeam(UUID playerId) {
        String teamName = getPlayerTeams().get(playerId);
        if (teamName == null) {
            return false;
        }

        Team team = getTeams().get(teamName);
        if (team == null) {
            return false;
        }

        // Obtener nombre del jugador antes de que se vaya
        String playerName = null;
        // The name is read before removal, and only from an online player; an offline leaver
        // produces no message.
        if (server != null) {
            class_3222 leavingPlayer = server.method_3760().method_14602(playerId);
            if (leavingPlayer != null) {
                playerName = leavingPlayer.method_5477().getString();
            }
        }

        // An owner leaving disbands the team for everyone instead of passing ownership on.
        if (team.isOwner(playerId)) {
            // El owner abandona = disolver equipo
            disbandTeam(teamName);
        } else {
            team.removeMember(playerId);
            persistentState.setPlayerTeam(playerId, null);
            persistentState.method_80();

            // Refrescar nametag del jugador que se fue
            refreshPlayerDisplay(playerId);

            // Notificar a los miembros restantes que el jugador se fue
            if (server != null && playerName != null) {
                class_2561 leaveMessage = class_2561.method_43470("§c" + playerName + " §eleft the team!");

                // The leaver was already removed, so only the remaining members are messaged.
                for (UUID memberId : team.getMembers()) {
                    PlayerSettings memberSettings = persistentState.getPlayerSettings(memberId);
                    if (memberSettings.isShowTeamNotifications()) {
                        class_3222 member = server.method_3760().method_14602(memberId);
                        if (member != null) {
                            member.method_64398(leaveMessage);
                        }
                    }
                }
            }
        }

        return true;
    }

    public void disbandTeam(String teamName) {
        Team team = getTeams().get(teamName);
        if (team == null) {
            return;
        }

        // Remover a todos los miembros
        for (UUID memberId : team.getMembers()) {
            // This iterates a copy from getMembers, so each member's mapping is cleared and their
            // display refreshed while the team still exists.
            persistentState.setPlayerTeam(memberId, null);
            refreshPlayerDisplay(memberId);
        }

        // Limpiar todas las relaciones que otros equipos tienen con este equipo
        for (Team otherTeam : getTeams().values()) {
            // Removes the relations other teams hold towards this one, so none point at a deleted
            // name.
            if (!otherTeam.getName().equals(teamName)) {
                otherTeam.removeRelation(teamName);
            }
        }

        // Cancelar todas las solicitudes de alianza que involucran a este equipo
        persistentState.cleanupRequestsForTeam(teamName);

        // The team is removed last, after its members, relations and requests are cleared.
        persistentState.removeTeam(teamName);
    }

    public Optional<Team> getTeam(String teamName) {
        return Optional.ofNullable(getTeams().get(teamName));
    }

    public Optional<Team> getPlayerTeam(UUID playerId) {
        String teamName = getPlayerTeams().get(playerId);
        if (teamName == null) {
            return Optional.empty();
        }
        // Also empty when the player's mapping names a team that no longer exists.
        return Optional.ofNullable(getTeams().get(teamName));
    }

    public boolean isInTeam(UUID playerId) {
        return getPlayerTeams().containsKey(playerId);
    }

    public boolean teamExists(String teamName) {
        return getTeams().containsKey(teamName);
    }

    public boolean changeTeamColor(String teamName, UUID playerId, class_124 newColor) {
        Team team = getTeams().get(teamName);
        if (team == null) {
            return false;
        }

        if (!team.isOwner(playerId)) {
            return false;
        }

        team.setColor(newColor);
        persistentState.method_80();

        // Refrescar nametags de todos los miembros
        refreshAllTeamMemberDisplays(teamName);

        return true;
    }

    public boolean transferOwnership(String teamName, UUID currentOwnerId, UUID newOwnerId) {
        Team team = getTeams().get(teamName);
        if (team == null) {
            return false;
        }

        // The caller must pass the current owner. The new owner must already be a member, and the
        // old owner remains one.
        if (!team.isOwner(currentOwnerId)) {
            return false;
        }

        // Verificar que el nuevo owner sea miembro del equipo
        if (!team.isMember(newOwnerId)) {
            return false;
        }

        team.setOwner(newOwnerId);
        persistentState.method_80();

        return true;
    }

    public boolean setTeamRelation(String teamName, UUID requestingPlayerId, String targetTeamName, RelationType relationType) {
        Team team = getTeams().get(teamName);
        if (team == null) {
            return false;
        }

        // Solo el owner puede establecer relaciones
        if (!team.isOwner(requestingPlayerId)) {
            return false;
        }

        // Verificar que el equipo objetivo exista
        Team targetTeam = getTeams().get(targetTeamName);
        if (targetTeam == null) {
            return false;
        }

        // No permitir establecer relación consigo mismo
        if (teamName.equals(targetTeamName)) {
            return false;
        }

        // One-sided: only this team's view changes, and the target's relation towards it is
        // untouched. NEUTRAL clears the entry.
        team.setRelation(targetTeamName, relationType);
        persistentState.method_80();
        return true;
    }

    public Optional<RelationType> getTeamRelation(String teamName, String targetTeamName) {
        Team team = getTeams().get(teamName);
        if (team == null) {
            return Optional.empty();
        }

        // An existing team with no stored entry reports NEUTRAL; only an unknown source team gives
        // empty.
        return Optional.of(team.getRelationWith(targetTeamName));
    }

    public Map<String, RelationType> getAllTeamRelations(String teamName) {
        Team team = getTeams().get(teamName);
        if (team == null) {
            return Map.of();
        }

        return team.getRelations();
    }

    /**
     * Despite the name, this is a union: a team counts if either side declared ALLY. Example: A
     * sets B as ALLY and B sets nothing; then getBidirectionalAllies("A") contains B and
     * getBidirectionalAllies("B") contains A.
     */
    public Set<String> getBidirectionalAllies(String teamName) {
        Set<String> allies = new HashSet<>();

        Team team = getTeams().get(teamName);
        if (team == null) {
            return allies;
        }

        // Aliados declarados por este equipo
        Map<String, RelationType> relations = team.getRelations();
        for (Map.Entry<String, RelationType> entry : relations.entrySet()) {
            if (entry.getValue() == RelationType.ALLY) {
                allies.add(entry.getKey());
            }
        }

        // Aliados que han declarado este equipo como aliado (bidireccional)
        for (Map.Entry<String, Team> entry : getTeams().entrySet()) {
            String otherTeamName = entry.getKey();
            Team otherTeam = entry.getValue();

            if (!otherTeamName.equals(teamName)) {
                RelationType otherRelation = otherTeam.getRelationWith(teamName);
                if (otherRelation == RelationType.ALLY) {
                    allies.add(otherTeamName);
                }
            }
        }

        return allies;
    }

    /**
     * Actualiza el nametag de todos los miembros de un equipo
     */
    public void refreshAllTeamMemberDisplays(String teamName) {
        Team team = getTeams().get(teamName);
        if (team == null) {
            return;
        }

        // Refrescar nametag de todos los miembros
        for (UUID memberId : team.getMembers()) {
            refreshPlayerDisplay(memberId);
        }
    }

    /**
     * Método auxiliar para enviar paquetes de actualización de nombre a todos los jugadores
     */
    private void refreshPlayerDisplay(UUID playerId) {
        if (server == null) {
            return;
        }

        // Offline players are skipped.
        class_3222 player = server.method_3760().method_14602(playerId);
        if (player != null) {
            // Enviar paquete UPDATE_DISPLAY_NAME a todos los jugadores conectados
            class_2703 packet = new class_2703(
                class_2703.class_5893.field_29139,
                player
            );
            server.method_3760().method_14581(packet);
        }
    }

    /**
     * Crea una alianza bidireccional entre dos equipos.
     */
    public boolean createBidirectionalAlliance(String team1Name, String team2Name, UUID requestingPlayerId) {
        // Either team's owner may call this alone; no consent from the other team is checked here.
        // Both sides are set to ALLY, overwriting any existing relation.
        Team team1 = getTeams().get(team1Name);
        Team team2 = getTeams().get(team2Name);

        if (team1 == null || team2 == null) {
            return false;
        }

        // Verificar que el jugador que realiza la acción sea owner de alguno de los equipos
        if (!team1.isOwner(requestingPlayerId) && !team2.isOwner(requestingPlayerId)) {
            return false;
        }

        // Establecer alianza bidireccional
        team1.setRelation(team2Name, RelationType.ALLY);
        team2.setRelation(team1Name, RelationType.ALLY);
        persistentState.method_80();

        return true;
    }

    /**
     * Envía un mensaje a todos los miembros de un equipo.
     */
    public void notifyTeamMembers(Team team, class_2561 message) {
        if (server == null) {
            return;
        }

        // Sends to every online member regardless of their notification settings;
        // notifyTeamMembersAlliance filters by them.
        for (UUID memberId : team.getMembers()) {
            class_3222 member = server.method_3760().method_14602(memberId);
            if (member != null) {
                member.method_64398(message);
            }
        }
    }

    /**
     * Envía un mensaje al owner del equipo.
     */
    public void notifyTeamOwner(Team team, class_2561 message) {
        if (server == null) {
            return;
        }

        // Nothing is sent if the owner is offline; the message is not kept for later.
        class_3222 owner = server.method_3760().method_14602(team.getOwner());
        if (owner != null) {
            owner.method_64398(message);
        }
    }

    /**
     * Obtiene el estado persistente de equipos.
     */
    public TeamPersistentState getPersistentState() {
        return persistentState;
    }

    /**
     * Envía un mensaje a los miembros de un equipo si tienen habilitadas las notificaciones de alianzas.
     */
    public void notifyTeamMembersAlliance(Team team, class_2561 message) {
        if (server == null) {
            return;
        }

        for (UUID memberId : team.getMembers()) {
            PlayerSettings memberSettings = persistentState.getPlayerSettings(memberId);
            if (memberSettings.isShowAllianceNotifications()) {
                class_3222 member = server.method_3760().method_14602(memberId);
                if (member != null) {
                    member.method_64398(message);
                }
            }
        }
    }

    /**
     * Envía un mensaje al owner del equipo si tiene habilitadas las notificaciones de alianzas.
     */
    public void notifyTeamOwnerAlliance(Team team, class_2561 message) {
        if (server == null) {
            return;
        }

        PlayerSettings ownerSettings = persistentState.getPlayerSettings(team.getOwner());
        if (ownerSettings.isShowAllianceNotifications()) {
            class_3222 owner = server.method_3760().method_14602(team.getOwner());
            if (owner != null) {
                owner.method_64398(message);
            }
        }
    }
}
