package animation.model;

import app.ui.PaymentMethodViewHolder;

import java.util.ArrayList;

/**
 * An element that can be matched against a {@link KeyPath} and have values applied to it.
 */
public interface KeyPathElement {

    void setValue(PaymentMethodViewHolder holder, Object layerAnimation);

    /**
     * Here depth is an index into keyPath.keys, as KeyPath's matching methods expect.
     */
    void resolveKeyPath(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentElement);

}
