/*
 * Keeps writers in two places: a concurrent map keyed by exact class and a list of type-writer
 * pairs in the order they were added. The static block builds one shared ValueWriter for each
 * kind.
 */
package json.writer;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

public final class WriterRegistry {
   public ConcurrentHashMap writersByType = new ConcurrentHashMap();
   public LinkedList entries = new LinkedList();
   public static final ValueWriter appendableWriter;
   public static final ValueWriter appendableAltWriter;
   public static final ValueWriter charSequenceWriter;
   public static final ValueWriter sequenceProviderWriter;
   public static final ValueWriter iterableWriter;
   public static final ValueWriter enumWriter;
   public static final ValueWriter mapWriter;
   public static final ValueWriter unsupportedWriter;
   public static final ValueWriter objectArrayWriter;
   public static final ValueWriter fallbackWriter;

   /**
    * Each listed type maps to the same writer, and a type already present has its writer replaced;
    * passing no types changes nothing.
    */
   public final void register(ValueAppender writer, Class... types) {
      for (Class type : types) {
         this.writersByType.put(type, writer);
      }
   }

   /**
    * Each new entry goes to the end of the list, so iteration follows the order of registration.
    */
   public final void addEntry(Class type, ValueWriter writer) {
      WriterEntry entry = new WriterEntry();
      entry.type = type;
      entry.writer = writer;
      this.entries.addLast(entry);
   }

   static {
      appendableWriter = new ValueWriter(3);
      appendableAltWriter = new ValueWriter(4);
      charSequenceWriter = new ValueWriter(5);
      sequenceProviderWriter = new ValueWriter(6);
      iterableWriter = new ValueWriter(7);
      enumWriter = new ValueWriter(8);
      mapWriter = new ValueWriter(9);
      unsupportedWriter = new ValueWriter(2);
      objectArrayWriter = new ValueWriter(0);
      // ValueWriter has no case for kind 10, so this writer falls to its default and appends
      // toString.
      fallbackWriter = new ValueWriter(10);
   }
}
