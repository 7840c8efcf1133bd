// Adapter: ec.CurveOperand is an obfuscated merge of bouncycastle's ECFieldElement (this holds one) and
// ECMultiplier (see CombMultiplier).
package ec;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECFieldElement;

public class CurveOperand {
    public final ECFieldElement element;

    public CurveOperand(ECFieldElement element) {
        this.element = element;
    }

    /** ECMultiplier.multiply(point, k); only a multiplier has it */
    public CurvePoint multiply(CurvePoint point, BigInteger k) {
        throw new UnsupportedOperationException("not a multiplier");
    }

    public CurveOperand multiply(CurveOperand other) {
        return new CurveOperand(element.multiply(other.element));
    }

    public CurveOperand square() {
        return new CurveOperand(element.square());
    }

    public boolean isZero() {
        return element.isZero();
    }

    public BigInteger toBigInteger() {
        return element.toBigInteger();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CurveOperand && element.equals(((CurveOperand) other).element);
    }

    @Override
    public int hashCode() {
        return element.hashCode();
    }
}
