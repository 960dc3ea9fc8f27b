/*
 * Holds the mod's saved world data in four in-memory maps: teams by name, each player's team name
 * by UUID, per-player settings by UUID, and pending alliance requests keyed by each request's own
 * key. The TYPE descriptor gives the game's storage a way to create an empty instance and a codec
 * that converts an instance to and from an NBT compound through createFromNbt and writeNbt.
 * getServerState fetches or registers the one instance kept in a world's storage. Callers change
 * the data through the add, remove and set methods, each of which calls method_80 after changing a
 * map, while request lookups purge expired requests before reading.
 */
package WelraFen;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_26;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class TeamPersistentState extends class_18 {
    
    private static final String DATA_NAME = "welrafen_data";
    /**
     * The second lambda supplies a fresh empty state, and the third builds a codec per call by
     * mapping the compound codec through createFromNbt and writeNbt, passing both the registry
     * lookup taken from the context; writeNbt always writes into a new compound here.
     */
    private static final class_10741<TeamPersistentState> TYPE = new class_10741<>(
        DATA_NAME,
        context -> new TeamPersistentState(),
        context -> {
            class_7225.class_7874 registries = context.method_67417().method_30349();
            return class_2487.field_25128.xmap(
                tag -> TeamPersistentState.createFromNbt(tag, registries),
                state -> state.writeNbt(new class_2487(), registries)
            );
        },
        class_4284.field_19212
    );
    
    private final Map<String, Team> teams = new HashMap<>();
    /**
     * Never written by writeNbt: createFromNbt rebuilds it from each team's member list, so after
     * a reload it only holds players that some Team lists as a member.
     */
    private final Map<UUID, String> playerTeams = new HashMap<>(); // Maps player UUID to team name
    private final Map<UUID, PlayerSettings> playerSettings = new HashMap<>(); // Maps player UUID to settings
    /**
     * Filled with put on the request's key, so a new request with the same key replaces the older
     * one.
     */
    private final Map<String, AllianceRequest> pendingRequests = new HashMap<>(); // Maps request key to AllianceRequest
    
    public static TeamPersistentState createFromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
        TeamPersistentState state = new TeamPersistentState();
        
        // Each of the three lists is looked up separately; when a key is absent the method returns
        // null and that map simply stays empty.
        class_2499 teamsList = (class_2499) nbt.method_10580("Teams");
        if (teamsList != null) {
            for (int i = 0; i < teamsList.size(); i++) {
                class_2487 teamNbt = (class_2487) teamsList.method_10534(i);
                Team team = Team.fromNbt(teamNbt);
                // Teams sharing a name overwrite one another, so the last one in the list wins.
                state.teams.put(team.getName(), team);
                
                // Rebuild player-team mapping
                for (UUID memberId : team.getMembers()) {
                    // A player listed as a member of two teams ends up mapped to whichever of them
                    // is loaded later.
                    state.playerTeams.put(memberId, team.getName());
                }
            }
        }
        
        // Load player settings
        class_2499 settingsList = (class_2499) nbt.method_10580("PlayerSettings");
        if (settingsList != null) {
            for (int i = 0; i < settingsList.size(); i++) {
                class_2487 settingsNbt = (class_2487) settingsList.method_10534(i);
                // The PlayerId is expected in the form writeNbt stores, the string from
                // UUID.toString(), which UUID.fromString parses back.
                UUID playerId = UUID.fromString(settingsNbt.method_10558("PlayerId").orElse(""));
                // If the Settings compound is absent, the settings are read from an empty compound
                // instead.
                PlayerSettings settings = PlayerSettings.fromNbt(settingsNbt.method_10562("Settings").orElse(new class_2487()));
                state.playerSettings.put(playerId, settings);
            }
        }
        
        // Load pending alliance requests
        class_2499 requestsList = (class_2499) nbt.method_10580("AllianceRequests");
        if (requestsList != null) {
            for (int i = 0; i < requestsList.size(); i++) {
                class_2487 requestNbt = (class_2487) requestsList.method_10534(i);
                AllianceRequest request = AllianceRequest.fromNbt(requestNbt);
                // Requests are loaded without any expiry check; expired ones are only dropped by a
                // later cleanup or lookup.
                state.pendingRequests.put(request.getKey(), request);
            }
        }
        
        return state;
    }
    
    /**
     * Writes teams, settings and requests into the compound it is given and returns that same
     * compound; the team-per-player map is left out because createFromNbt derives it from team
     * members.
     */
    public class_2487 writeNbt(class_2487 nbt, class_7225.class_7874 provider) {
        class_2499 teamsList = new class_2499();
        for (Team team : teams.values()) {
            teamsList.add(team.writeNbt());
        }
        nbt.method_10566("Teams", teamsList);
        
        // Save player settings
        class_2499 settingsList = new class_2499();
        for (Map.Entry<UUID, PlayerSettings> entry : playerSettings.entrySet()) {
            class_2487 settingsNbt = new class_2487();
            // Each entry pairs the UUID string and the settings compound under PlayerId and
            // Settings, the two keys createFromNbt reads back.
            settingsNbt.method_10582("PlayerId", entry.getKey().toString());
            settingsNbt.method_10566("Settings", entry.getValue().writeNbt());
            settingsList.add(settingsNbt);
        }
        nbt.method_10566("PlayerSettings", settingsList);
        
        // Save pending alliance requests
        class_2499 requestsList = new class_2499();
        for (AllianceRequest request : pendingRequests.values()) {
            // Requests are written as stored, so expired ones are saved too unless a cleanup ran
            // first.
            requestsList.add(request.writeNbt());
        }
        nbt.method_10566("AllianceRequests", requestsList);
        
        return nbt;
    }
    
    /**
     * Looks the state up in the storage of the world named by class_1937.field_25179; when that
     * returns null, a new empty state is created and registered under TYPE so later calls get this
     * same instance.
     */
    public static TeamPersistentState getServerState(MinecraftServer server) {
        class_26 storage = server.method_3847(class_1937.field_25179).method_17983();
        TeamPersistentState state = storage.method_20786(TYPE);
        if (state == null) {
            state = new TeamPersistentState();
            storage.method_123(TYPE, state);
        }
        return state;
    }
    
    /**
     * Returns the live map rather than a copy; changes made through it do not call method_80.
     */
    public Map<String, Team> getTeams() {
        return teams;
    }
    
    public Map<UUID, String> getPlayerTeams() {
        return playerTeams;
    }
    
    public void addTeam(Team team) {
        teams.put(team.getName(), team);
        this.method_80(); // Mark dirty to persist
    }
    
    /**
     * Only the team entry is removed; player mappings naming it and requests involving it remain
     * until setPlayerTeam and cleanupRequestsForTeam are called.
     */
    public void removeTeam(String teamName) {
        teams.remove(teamName);
        this.method_80(); // Mark dirty to persist
    }
    
    /**
     * A null team name deletes the player's mapping instead of storing null.
     */
    public void setPlayerTeam(UUID playerId, String teamName) {
        if (teamName == null) {
            playerTeams.remove(playerId);
        } else {
            playerTeams.put(playerId, teamName);
        }
        this.method_80(); // Mark dirty to persist
    }
    
    /**
     * Creates and stores default settings for a player with no entry, but does not call method_80;
     * callers that change the returned object in place, such as the toggle receiver, call
     * method_80 themselves.
     */
    public PlayerSettings getPlayerSettings(UUID playerId) {
        return playerSettings.computeIfAbsent(playerId, k -> new PlayerSettings());
    }
    
    public void setPlayerSettings(UUID playerId, PlayerSettings settings) {
        playerSettings.put(playerId, settings);
        this.method_80(); // Mark dirty to persist
    }
    
    public void addAllianceRequest(String fromTeam, String toTeam) {
        // The request is stamped with the current wall-clock time in milliseconds.
        AllianceRequest request = new AllianceRequest(fromTeam, toTeam, System.currentTimeMillis());
        pendingRequests.put(request.getKey(), request);
        this.method_80();
    }
    
    public void removeAllianceRequest(String key) {
        pendingRequests.remove(key);
        this.method_80();
    }
    
    /**
     * The parameters are (toTeam, fromTeam) but makeKey takes (fromTeam, toTeam); for example,
     * team B asking about a request from A looks up makeKey(A, B).
     */
    public Optional<AllianceRequest> getIncomingRequest(String toTeam, String fromTeam) {
        cleanupExpiredRequests();
        String key = AllianceRequest.makeKey(fromTeam, toTeam);
        return Optional.ofNullable(pendingRequests.get(key));
    }
    
    /**
     * If a team had several outgoing requests, which one is returned would follow HashMap
     * iteration order.
     */
    public Optional<AllianceRequest> getOutgoingRequest(String fromTeam) {
        cleanupExpiredRequests();
        return pendingRequests.values().stream()
            .filter(req -> req.getFromTeam().equals(fromTeam))
            .findFirst();
    }
    
    public boolean hasOutgoingRequest(String teamName) {
        cleanupExpiredRequests();
        return pendingRequests.values().stream()
            .anyMatch(req -> req.getFromTeam().equals(teamName));
    }
    
    /**
     * Calls method_80 only when at least one request was removed, so a purge that finds nothing
     * leaves the flag unchanged.
     */
    public void cleanupExpiredRequests() {
        boolean removed = pendingRequests.entrySet().removeIf(entry -> entry.getValue().isExpired());
        if (removed) {
            this.method_80();
        }
    }
    
    /**
     * Drops every request in which the team is either sender or receiver.
     */
    public void cleanupRequestsForTeam(String teamName) {
        boolean removed = pendingRequests.entrySet().removeIf(entry -> 
            entry.getValue().getFromTeam().equals(teamName) || 
            entry.getValue().getToTeam().equals(teamName));
        if (removed) {
            this.method_80();
        }
    }
    
    /**
     * Returns the live map; removals through it skip method_80.
     */
    public Map<String, AllianceRequest> getPendingRequests() {
        return pendingRequests;
    }
}
