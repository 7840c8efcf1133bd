// Adapter: org.joda.time.format.I_2 is an obfuscated name of joda-time's DateTimePrinter.
package org.joda.time.format;

public interface I_2 extends DateTimePrinter {
}
