package javax.microedition.sensor;

/**
 * One measured quantity of a sensor (JSR-256); ChannelImpl is the one used.
 */
public interface Channel {
}
