/*
 * Leg travel modes; LegCreator restores them by constant name through valueOf.
 */
package app.model;

public enum TransportMode {
   walking,
   bus,
   metro,
   train,
   tramway;
}
