package app.equipment.draw;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A function handed on as a callback: kind 6 is the error dialog's positive button, kind 7 the
 * show case's wait for its target's layout, kind 8 the show case itself. Each runs the function it
 * holds; a null function does nothing.
 */
public final class Invoker implements Function0 {
    public final Function0<?> function;
    public final int kind;

    public Invoker(Function0<?> function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.function != null) {
            this.function.invoke();
        }
        return Unit.INSTANCE;
    }
}
