/*
 * Two scope values: ADDRESSES_AND_NODES or LOCAL_NODES_ONLY.
 */
package app.search;

public enum NodeScope {
    ADDRESSES_AND_NODES,
    LOCAL_NODES_ONLY
}
