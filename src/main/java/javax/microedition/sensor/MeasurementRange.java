package javax.microedition.sensor;

/**
 * A range a channel measures in (JSR-256); no channel here reports one.
 */
public class MeasurementRange {
}
