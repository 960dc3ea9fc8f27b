/*
 * Models one team: a name fixed at creation, an owner, a member set, a display color, a map of
 * relations to other teams keyed by their names, and an optional home position with dimension.
 * Mutators act on the live collections, while getMembers and getRelations hand out copies, so
 * changes must go through addMember, removeMember or setRelation. writeNbt and fromNbt round-trip
 * all of it through an NBT compound. The home is written only when all four parts are set and read
 * back only when all four keys exist.
 */
package WelraFen;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

public class Team {
    /**
     * Final; other teams' relation maps and the saved TargetTeam entries refer to this team by
     * this string.
     */
    private final String name;
    private UUID owner;
    private final Set<UUID> members;
    private class_124 color; // Color del equipo para nametags
    private final Map<String, RelationType> relations; // Relaciones con otros equipos
    /**
     * Boxed so null can mean no home; hasHome needs all four home fields non-null.
     */
    private Integer homeX; // Coordenada X del warp de casa
    private Integer homeY; // Coordenada Y del warp de casa
    private Integer homeZ; // Coordenada Z del warp de casa
    private String homeDimension; // Dimensión del warp de casa (e.g., "minecraft:overworld")

    /**
     * A new team starts with no relations and no home; only the owner is a member.
     */
    public Team(String name, UUID owner) {
        this.name = name;
        this.owner = owner;
        this.members = new HashSet<>();
        this.members.add(owner); // El owner es automáticamente miembro
        this.color = class_124.field_1068; // Color por defecto
        this.relations = new HashMap<>();
    }

    // Constructor para cargar desde NBT
    private Team(String name, UUID owner, Set<UUID> members, class_124 color,
                 Map<String, RelationType> relations, Integer homeX, Integer homeY, Integer homeZ,
                 String homeDimension) {
        this.name = name;
        this.owner = owner;
        this.members = members;
        this.color = color;
        // A null relations map becomes an empty one so the relation methods never see null;
        // members is stored as given, without a copy.
        this.relations = relations != null ? relations : new HashMap<>();
        this.homeX = homeX;
        this.homeY = homeY;
        this.homeZ = homeZ;
        this.homeDimension = homeDimension;
    }

    public String getName() {
        return name;
    }

    public UUID getOwner() {
        return owner;
    }

    /**
     * Because a copy is returned, a caller can loop over it while calling addMember or
     * removeMember without a ConcurrentModificationException.
     */
    public Set<UUID> getMembers() {
        return new HashSet<>(members); // Devolver copia
    }

    public boolean isMember(UUID playerId) {
        return members.contains(playerId);
    }

    public boolean isOwner(UUID playerId) {
        // A null playerId returns false.
        return owner.equals(playerId);
    }

    public void addMember(UUID playerId) {
        members.add(playerId);
    }

    public void removeMember(UUID playerId) {
        members.remove(playerId);
    }

    /**
     * Includes the owner, whom the constructor adds, so a freshly created team returns 1.
     */
    public int getMemberCount() {
        return members.size();
    }

    public class_124 getColor() {
        return color;
    }

    public void setColor(class_124 color) {
        this.color = color;
    }

    /**
     * Only replaces the owner; members is not touched, so the caller must make sure the new owner
     * is already a member.
     */
    public void setOwner(UUID newOwner) {
        this.owner = newOwner;
    }

    // Métodos para manejo de relaciones entre equipos

    public Map<String, RelationType> getRelations() {
        return new HashMap<>(relations); // Devolver copia
    }

    public RelationType getRelationWith(String teamName) {
        // Any name with no stored entry, including a team that does not exist, reports NEUTRAL.
        return relations.getOrDefault(teamName, RelationType.NEUTRAL);
    }

    public void setRelation(String teamName, RelationType relationType) {
        // Removing instead of storing NEUTRAL keeps only non-neutral relations in the map, so
        // getRelations and the saved list contain no neutral entries created here.
        if (relationType == RelationType.NEUTRAL) {
            // No almacenar relaciones neutrales
            relations.remove(teamName);
        } else {
            relations.put(teamName, relationType);
        }
    }

    /**
     * Same effect as setRelation with NEUTRAL.
     */
    public void removeRelation(String teamName) {
        relations.remove(teamName);
    }

    // Métodos para el warp de casa (home)

    public void setHome(int x, int y, int z, String dimension) {
        // Setting all four together makes hasHome true, provided dimension is not null.
        this.homeX = x;
        this.homeY = y;
        this.homeZ = z;
        this.homeDimension = dimension;
    }

    public boolean hasHome() {
        return homeX != null && homeY != null && homeZ != null && homeDimension != null;
    }

    public Integer getHomeX() {
        return homeX;
    }

    public Integer getHomeY() {
        return homeY;
    }

    public Integer getHomeZ() {
        return homeZ;
    }

    public String getHomeDimension() {
        return homeDimension;
    }

    // Serialización

    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Name", name);
        nbt.method_10582("Owner", owner.toString());
        // The color is saved as the string from method_15434 and parsed back with method_533 in
        // fromNbt.
        nbt.method_10582("Color", color.method_15434());

        // Serializar miembros
        class_2499 membersList = new class_2499();
        // Each member becomes its own compound with a single UUID string; fromNbt casts every list
        // element back to a compound.
        for (UUID memberId : members) {
            class_2487 memberNbt = new class_2487();
            memberNbt.method_10582("UUID", memberId.toString());
            membersList.add(memberNbt);
        }
        nbt.method_10566("Members", membersList);

        // Serializar relaciones
        class_2499 relationsList = new class_2499();
        // RelationType is written by getName and read back through RelationType.fromString, so
        // those two must agree on the names.
        for (Map.Entry<String, RelationType> entry : relations.entrySet()) {
            class_2487 relationNbt = new class_2487();
            relationNbt.method_10582("TargetTeam", entry.getKey());
            relationNbt.method_10582("RelationType", entry.getValue().getName());
            relationsList.add(relationNbt);
        }
        nbt.method_10566("Relations", relationsList);

        // Serializar home (si existe)
        if (hasHome()) {
            nbt.method_10569("HomeX", homeX);
            nbt.method_10569("HomeY", homeY);
            nbt.method_10569("HomeZ", homeZ);
            nbt.method_10582("HomeDimension", homeDimension);
        }

        return nbt;
    }

    public static Team fromNbt(class_2487 nbt) {
        String name = nbt.method_10558("Name").orElse("");
        // The Owner string and each member UUID go through UUID.fromString, which throws
        // IllegalArgumentException on a malformed string and aborts loading the team.
        UUID owner = UUID.fromString(nbt.method_10558("Owner").orElse(""));

        String colorName = nbt.method_10558("Color").orElse("white");
        class_124 color = class_124.method_533(colorName);
        // An unrecognised color name yields null here and falls back to the same default color the
        // public constructor uses.
        if (color == null) {
            color = class_124.field_1068; // Color por defecto si no se encuentra
        }

        // Cargar miembros
        Set<UUID> members = new HashSet<>();
        // Unlike Relations, Members is read without a null check; writeNbt always writes it.
        class_2499 membersList = (class_2499) nbt.method_10580("Members");
        for (int i = 0; i < membersList.size(); i++) {
            class_2487 memberNbt = (class_2487) membersList.method_10534(i);
            members.add(UUID.fromString(memberNbt.method_10558("UUID").orElse("")));
        }

        // Cargar relaciones
        Map<String, RelationType> relations = new HashMap<>();
        class_2499 relationsList = (class_2499) nbt.method_10580("Relations");
        // A compound without Relations loads with an empty map.
        if (relationsList != null) {
            for (int i = 0; i < relationsList.size(); i++) {
                class_2487 relationNbt = (class_2487) relationsList.method_10534(i);
                String targetTeam = relationNbt.method_10558("TargetTeam").orElse("");
                // Entries go straight into the map without passing through setRelation, so
                // whatever fromString returns is kept as is.
                String relationTypeName = relationNbt.method_10558("RelationType").orElse("neutral");
                RelationType relationType = RelationType.fromString(relationTypeName);
                relations.put(targetTeam, relationType);
            }
        }

        // Cargar coordenadas del home (si existen)
        Integer homeX = null;
        Integer homeY = null;
        Integer homeZ = null;
        String homeDimension = null;

        // Verificar si las coordenadas existen
        if (nbt.method_10545("HomeX") && nbt.method_10545("HomeY") && nbt.method_10545("HomeZ") && nbt.method_10545("HomeDimension")) {
            homeX = nbt.method_10550("HomeX").orElse(0);
            homeY = nbt.method_10550("HomeY").orElse(0);
            homeZ = nbt.method_10550("HomeZ").orElse(0);
            homeDimension = nbt.method_10558("HomeDimension").orElse(null);
        }

        // Goes through the private constructor, so the owner is not re-added; membership is
        // exactly what was saved.
        return new Team(name, owner, members, color, relations, homeX, homeY, homeZ, homeDimension);
    }
}
