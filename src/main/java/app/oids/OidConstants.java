package app.oids;

import k8.p_2;

/**
 * The identifier below is built once, when this class is loaded.
 */
public abstract class OidConstants {
  /** Identifier nested from 1.3.6.1.4.1.3029 through the parts 1, 5 and 1. */
  public static final p_2 leafOid =
      new p_2("1", new p_2("5", new p_2("1", new p_2("1.3.6.1.4.1.3029"))));
}
