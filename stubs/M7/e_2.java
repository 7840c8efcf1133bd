// Adapter: M7.e_2 is an obfuscated name of Kotlin's TransformingSequence (SequencesKt.map).
package M7;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class e_2<T, R> implements Sequence<R> {
    private final Sequence<R> mapped;

    public e_2(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer) {
        this.mapped = SequencesKt.map(sequence, transformer);
    }

    @Override
    public Iterator<R> iterator() {
        return mapped.iterator();
    }
}
