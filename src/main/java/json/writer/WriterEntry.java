/*
 * Mutable pairing of a class with the writer used for it.
 */
package json.writer;

public final class WriterEntry {
   public Class type;
   public ValueAppender writer;
}
