package WelraFen;

import net.minecraft.class_2487;

/**
 * Representa una solicitud de alianza entre equipos.
 * Estas solicitudes tienen un tiempo de expiración de 60 segundos.
 */
public class AllianceRequest {
    private final String fromTeam;
    private final String toTeam;
    /**
     * Timestamp is in epoch milliseconds, since isExpired and getTimeRemaining compare it against
     * System.currentTimeMillis().
     */
    private final long timestamp;

    // Tiempo de expiración en milisegundos (60 segundos)
    public static final long REQUEST_TIMEOUT = 60 * 1000L;

    public AllianceRequest(String fromTeam, String toTeam, long timestamp) {
        this.fromTeam = fromTeam;
        this.toTeam = toTeam;
        this.timestamp = timestamp;
    }

    public String getFromTeam() { return fromTeam; }
    public String getToTeam() { return toTeam; }
    public long getTimestamp() { return timestamp; }

    /**
     * Verifica si la solicitud ha expirado (más de 60 segundos).
     */
    public boolean isExpired() {
        // The check is strictly greater, so a request exactly 60000 ms old is not yet expired,
        // though getTimeRemaining already returns 0.
        return System.currentTimeMillis() - timestamp > REQUEST_TIMEOUT;
    }

    /**
     * Obtiene tiempo restante antes de que expire la solicitud (en milisegundos).
     */
    public long getTimeRemaining() {
        long remaining = REQUEST_TIMEOUT - (System.currentTimeMillis() - timestamp);
        return Math.max(0, remaining);
    }

    /**
     * Obtiene tiempo restante antes de que expire la solicitud (en segundos).
     */
    public long getTimeRemainingSeconds() {
        // Integer division truncates: 59999 ms remaining reports 59 seconds.
        return getTimeRemaining() / 1000L;
    }

    /**
     * Crea una clave única para identificar esta solicitud en el mapa.
     */
    public String getKey() {
        return makeKey(fromTeam, toTeam);
    }

    public static String makeKey(String fromTeam, String toTeam) {
        // Keys stay distinct only while team names do not contain "->".
        return fromTeam + "->" + toTeam;
    }

    // Serialización

    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("FromTeam", fromTeam);
        nbt.method_10582("ToTeam", toTeam);
        nbt.method_10544("Timestamp", timestamp);
        return nbt;
    }

    public static AllianceRequest fromNbt(class_2487 nbt) {
        String fromTeam = nbt.method_10558("FromTeam").orElse("");
        String toTeam = nbt.method_10558("ToTeam").orElse("");
        // Missing fields load as empty team names and timestamp 0, which isExpired treats as long
        // expired.
        long timestamp = nbt.method_10537("Timestamp").orElse(0L);
        return new AllianceRequest(fromTeam, toTeam, timestamp);
    }
}
