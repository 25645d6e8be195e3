package protocol;

/** A U2F protocol version string that no ProtocolVersion names. */
public class ProtocolVersionException extends Exception {

    public ProtocolVersionException(String version) {
        super("Protocol version " + version + " not supported");
    }
}
