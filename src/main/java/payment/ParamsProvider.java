/*
 * Common contract for objects that supply request parameters as a map.
 */
package payment;

import java.util.HashMap;

public interface ParamsProvider {

    HashMap getParams();
}
