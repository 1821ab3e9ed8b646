package javax.microedition.sensor;

/**
 * Describes a Channel (JSR-256); ChannelInfoImpl is the one used.
 */
public interface ChannelInfo {
}
