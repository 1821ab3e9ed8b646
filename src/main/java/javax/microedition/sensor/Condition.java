package javax.microedition.sensor;

/**
 * A condition on a channel's values (JSR-256); conditions are not supported here.
 */
public interface Condition {
}
