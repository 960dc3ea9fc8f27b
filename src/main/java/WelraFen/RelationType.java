package WelraFen;

/**
 * Relación de un equipo con otro; se guarda por su nombre en minúsculas.
 */
public enum RelationType {
    NEUTRAL,
    ALLY;

    public String getName() {
        return name().toLowerCase();
    }

    public static RelationType fromString(String name) {
        for (RelationType type : values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return NEUTRAL;
    }
}
